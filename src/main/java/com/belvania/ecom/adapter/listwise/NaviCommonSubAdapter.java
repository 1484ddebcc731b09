/*
 * Feeds an ExpandableListView that lists category groups and their sub category names as a
 * navigation menu. Group titles come from expandableListTitle and child names from
 * expandableListDetail keyed by title. data holds one map per group, in the same order, whose
 * "parentslug" and "id2" values are comma-separated lists aligned by index with that group's
 * children. A child row is shaded grey when its slug equals CommonProList.str_slug_checking. A tap
 * copies the group's name and id and the child's sub id, slug and name into public statics and,
 * unless the child is the "No categories here" placeholder, calls sub_cat_loaded_from_navi on the
 * hosting CommonProList.
 */
package com.belvania.ecom.adapter.listwise;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.CommonProList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NaviCommonSubAdapter extends BaseExpandableListAdapter {

    /**
     * Shared by every instance and overwritten on each child tap, so they describe only the last
     * tapped child.
     */
    public static String str_main_cat_id, str_sub_cat_id, str_sub_name, str_show_name;
    public static String s_selectedNavMenusTitAns, s_selectedAppInfoName_Key;
    public static String str_slug;

    int count_assert_img = 1;

    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;
    private HashMap<Integer, String> expandableDetails;

    /**
     * Indexed by group position, in the same order as expandableListTitle.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();

    //Constructor
    public NaviCommonSubAdapter(Context context, List<String> expandableListTitle, HashMap<String, List<String>> expandableListDetail,
                                ArrayList<HashMap<String, String>> data) {

        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.data = data;

        Log.i("expandableListTitle1111", "" + expandableListTitle);
        Log.i("expandableListDetail111", "" + expandableListDetail);
        Log.i("data", "" + data);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Each group title must have an entry in expandableListDetail, since its list is looked up
        // by title and sized directly.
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
        // Ids are plain positions, which change whenever the lists change; hasStableIds below
        // reports this.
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
        Log.i("listTitle", "" + listTitle);

        // Inflates only when no recycled view is supplied, with no parent, so the layout's own
        // root parameters are not applied from the list.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);

        listTitleTextView.setText(listTitle);

        ImageView img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);

        // The arrow is hidden for every group.
        img_arrow.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        final String child_position = (String) getChild(listPosition, expandedListPosition);
        Log.i("child_position123", "" + child_position);
        Log.i("child_position123", "" + expandedListPosition);

        if (child_position.equalsIgnoreCase("No categories here")) {

        }

        // Lets the list take drawable states such as pressed from its child views.
        parent.setAddStatesFromChildren(true);

        final String str_slug_group_position = (String) getGroup(listPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_items, null);
        }


        TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);

        expandedListTextView.setText(child_position);

        String str_slug = data.get(listPosition).get("parentslug");
        // The group's slugs are split on commas and trimmed, so "fruits, veg" gives "veg" for
        // child 1; each group needs at least as many slugs as children.
        List<String> slugList = new ArrayList<String>(Arrays.asList(str_slug.split(",")));

        String j_slug = slugList.get(expandedListPosition).toString().trim();

        // Highlight the currently selected sub category
        if (CommonProList.str_slug_checking.equalsIgnoreCase(j_slug)) {
            // Both branches set a colour, so a recycled view never keeps the grey from the row it
            // showed before.
            convertView.setBackgroundColor(Color.parseColor("#C8C8C8"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("str_slug_group_position", "" + listPosition);
                Log.i("str_slug_child_position", "" + expandedListPosition);

                HashMap<String, String> resultp = new HashMap<String, String>();
                // The group's map is read again at tap time by the positions captured at bind
                // time.
                resultp = data.get(listPosition);
                str_show_name = resultp.get("categoryname");
                str_main_cat_id = resultp.get("id");


                String str_parent_slug = resultp.get("parentslug");

                String str_sub_id = resultp.get("id2");
                Log.i("str_sub_id", "++++++++++++++++++++" + str_sub_id);
                // Sub ids follow the same comma-separated, index-aligned layout as the slugs.
                List<String> itemsList = new ArrayList<String>(Arrays.asList(str_sub_id.split(",")));

                str_sub_cat_id = itemsList.get(expandedListPosition).toString().trim();


                List<String> slugList = new ArrayList<String>(Arrays.asList(str_parent_slug.split(",")));

                // Qualified with the class name because the local str_slug in getChildView would
                // otherwise be the variable named here, leaving the static field unchanged.
                NaviCommonSubAdapter.str_slug = slugList.get(expandedListPosition).toString().trim();
                str_sub_name = (String) getChild(listPosition, expandedListPosition);

                Log.i("str_slug", "1111111" + NaviCommonSubAdapter.str_slug);
                Log.i("str_show_name", "1111111" + str_show_name);
                Log.i("str_sub_cat_id", "1111111" + str_sub_cat_id);
                Log.i("str_sub_name", "1111111" + str_sub_name);

                // Tapping the placeholder child still sets the statics but does not trigger a
                // load.
                if (!str_sub_name.equals("No categories here")) {
                    ((CommonProList) context).sub_cat_loaded_from_navi();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Children report themselves as not selectable; taps are handled by the listener set on
        // each child view instead.
        return false;
    }
}
