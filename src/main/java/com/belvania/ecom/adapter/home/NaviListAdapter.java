/*
 * Builds Home's expandable drawer menu from a list of group titles and a map from each title to
 * its child texts. Group positions follow the order of the title list, and child lookups go
 * through the map by title. Group rows show an arrow only when the title's child list is not
 * empty. A child row's click handler writes the static key first and then calls a Home method,
 * chosen by the exact title of the child's group.
 */
package com.belvania.ecom.adapter.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home's main drawer menu. Groups are the menu titles from expandableListTitle; only "Offers" and
 * "App Informations & Terms" have children. Group taps are handled by Home's expand listener; a
 * child tap stores the child's text in s_selectedAppInfoName_Key and calls Home. The context must
 * be a Home.
 */
public class NaviListAdapter extends BaseExpandableListAdapter {

    /**
     * The text of the last tapped child, read by Home.view_navi_offer_list() and
     * Home.view_navi_appCommonInfoDetailsOptions_Fns().
     */
    public static String s_selectedAppInfoName_Key;

    private Context context;
    /**
     * The order of this list fixes the group positions used everywhere else in the adapter.
     */
    private List<String> expandableListTitle;
    /**
     * Every title needs an entry here, with an empty list for groups that have no children. A
     * missing title makes get() return null, and the next call throws a NullPointerException.
     */
    private HashMap<String, List<String>> expandableListDetail;

    //Constructor
    public NaviListAdapter(Context context, List<String> expandableListTitle, HashMap<String, List<String>> expandableListDetail,
                           ArrayList<HashMap<String, String>> data) {

        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;

        Log.i("expandableListTitle", "" + expandableListTitle);
        Log.i("expandableListDetail", "" + expandableListDetail);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // The title's child list, looked up through the title at this position. For example, a
        // group with an empty list returns 0, so the group shows no arrow and cannot open.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getGroupId(int listPosition) {
        // Ids are just positions; because hasStableIds() is false, the list does not rely on them
        // across data changes.
        return listPosition;
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String listTitle = (String) getGroup(listPosition);

        // Rows are recycled, so the title and arrow visibility are both set on every call rather
        // than only on inflation.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);

        listTitleTextView.setText(listTitle);

        ImageView img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);

        // The arrow shows only on the groups that open a child list.
        if (getChildrenCount(listPosition) > 0) {
            img_arrow.setVisibility(View.VISIBLE);
        } else {
            img_arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Kept final so that the click listener below can capture the text of this child.
        final String child_name = (String) getChild(listPosition, expandedListPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_items, null);
        }

        TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);

        expandedListTextView.setText(child_name);

        // A new listener is attached on every bind, so a recycled row acts on its current child,
        // not on an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group title is looked up at tap time from the captured position.
                String str_group_name = (String) getGroup(listPosition);
                Log.i("str_group_name", "" + str_group_name);

                // Set before the call, since Home reads the static.
                s_selectedAppInfoName_Key = child_name;
                Log.i("s_selectedAppInfoName_Key", "" + s_selectedAppInfoName_Key);

                // Titles must match exactly. For example, a child under "Offers" calls
                // view_navi_offer_list(). A child under any other title only updates the static,
                // and nothing opens.
                if (str_group_name.equals("Offers")) {
                    ((Home) context).view_navi_offer_list();
                } else if (str_group_name.equals("App Informations & Terms")) {
                    ((Home) context).view_navi_appCommonInfoDetailsOptions_Fns();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Children are not selectable through the list; the row's own click listener handles taps.
        return false;
    }
}
