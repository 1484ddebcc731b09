/*
 * Builds Home's expandable category drawer. Group titles and their child lists come from a title
 * list and a title-keyed map. A parallel data list, index-aligned with the titles, holds each
 * category's id, name and comma-joined sub-category ids and slugs. A child tap resolves the
 * child's id and slug by splitting those strings at the child's position. It then writes all five
 * statics and, unless the child is the placeholder text, calls Home.view_navi_cat_list(). Group
 * rows never show an arrow.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Home's drawer panel of categories. Groups are the category names, children their sub-category
 * names. data is index-aligned with the groups; its "subcatid" and "subcatclug" are comma-joined
 * lists aligned with that group's children. A child tap stores the choice in the statics and
 * calls Home.view_navi_cat_list(). The context must be a Home.
 */
public class NaviSubCat extends BaseExpandableListAdapter {

    /**
     * Written when a child is tapped, then read by Home.view_navi_cat_list().
     */
    public static String str_main_cat_id, str_sub_cat_id, str_sub_name, str_show_name;
    /**
     * The slug of the tapped sub-category, taken from "subcatclug".
     */
    public static String str_slug;

    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;

    /**
     * The constructor replaces this with the caller's list. Entry i must describe group i of
     * expandableListTitle, or a tap reads another category.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();

    //Constructor
    public NaviSubCat(Context context, List<String> expandableListTitle, HashMap<String, List<String>> expandableListDetail,
                      ArrayList<HashMap<String, String>> data) {

        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.data = data;

        Log.i("expandableListTitle", "" + expandableListTitle);
        Log.i("expandableListDetail", "" + expandableListDetail);
        Log.i("data", "" + data);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // The title must be a key in the map, or get() returns null and this throws a
        // NullPointerException.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Child text, which is also what gets stored in str_sub_name when the child is tapped.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getGroupId(int listPosition) {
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

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);

        listTitleTextView.setText(listTitle);

        ImageView img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);

        // The expand arrow is hidden on every group row.
        img_arrow.setVisibility(View.GONE);

        // Rows are recycled, so the arrow is hidden on every bind, not only when the row is
        // inflated.
        return convertView;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Final so that the click listener below can capture it.
        final String child_name = (String) getChild(listPosition, expandedListPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_items, null);
        }

        TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);

        expandedListTextView.setText(child_name);

        // A new listener is attached on each bind, so a recycled row resolves its current group
        // and child positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data entry is picked by group position, which relies on data being aligned
                // with expandableListTitle.
                HashMap<String, String> resultp = data.get(listPosition);
                str_show_name = resultp.get("cat_name");
                str_main_cat_id = resultp.get("id");

                // "subcatid" and "subcatclug" are indexed by the same child position.
                List<String> idList = new ArrayList<String>(Arrays.asList(resultp.get("subcatid").split(",")));
                // For example, "12, 15,20" splits into "12", " 15" and "20", so child 1 gives "15"
                // after trim. Fewer ids than children throws IndexOutOfBoundsException, and a
                // missing key throws NullPointerException.
                str_sub_cat_id = idList.get(expandedListPosition).trim();

                List<String> slugList = new ArrayList<String>(Arrays.asList(resultp.get("subcatclug").split(",")));
                // The slug is resolved the same way, so "subcatclug" must list slugs in the same
                // child order as "subcatid".
                str_slug = slugList.get(expandedListPosition).trim();

                // The statics are all written before the placeholder check, so tapping the
                // placeholder still replaces the previous choice.
                str_sub_name = child_name;

                Log.i("str_slug", "" + str_slug);
                Log.i("str_show_name", "" + str_show_name);
                Log.i("str_sub_cat_id", "" + str_sub_cat_id);
                Log.i("str_sub_name", "" + str_sub_name);

                // The placeholder child "No categories here" does not open a list.
                if (!str_sub_name.equals("No categories here")) {
                    ((Home) context).view_navi_cat_list();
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
