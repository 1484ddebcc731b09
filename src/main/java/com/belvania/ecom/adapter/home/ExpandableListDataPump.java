/*
 * Builds a new map from three group titles to child lists: "SHOP BY CATEGORIES" gets the shared
 * Home.List_data list itself, not a copy, and "New" and "Common" get fresh empty lists; HashMap
 * keeps no group order.
 */
package com.belvania.ecom.adapter.home;

import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> new_in = new ArrayList<String>();
        List<String> common = new ArrayList<String>();

        expandableListDetail.put("SHOP BY CATEGORIES", Home.List_data);
        expandableListDetail.put("New", new_in);

        expandableListDetail.put("Common", common);

        return expandableListDetail;
    }
}
