/*
 * Lists sub-sub categories as text rows in a RecyclerView, each name taken from the row's
 * "categoryname" with its first letter upper-cased and the rest lower-cased. A tap stores the
 * row's "id1", "catslug" and "categoryname" in public static fields, copies the name into
 * str_color_changed, and then calls sub_cat_loaded on the hosting context cast to CommonProList.
 * The statics are assigned before that call, so the activity can read the tapped row from them.
 */
package com.belvania.ecom.adapter.listwise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.CommonProList;

import java.util.ArrayList;
import java.util.HashMap;

public class SubSubCatAdapter extends RecyclerView.Adapter {

    Context context;

    String str_name;

    String filterString;

    /**
     * Name of the last tapped row; it starts empty and is shared by every instance.
     */
    public static String str_color_changed = "";

    ArrayList<HashMap<String, String>> data = new ArrayList<>();

    public static String str_slug, item_id, str_cat_name, str_show_name;
    String id, proid, item_spec, item_unit, item_stock, item_mrp, item_sell_price, item_markup, pro_slug, pro_name,
    cat_name, dis_offer_value, dis_offer_type, type, brand, str_images, item_image, brd_name;

    /**
     * Stores the caller's list reference, not a copy.
     */
    public SubSubCatAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sub_sub_items, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        UserViewHolder userViewHolder = ((UserViewHolder) holder);

        HashMap<String, String> resultp = new HashMap<String, String>();

        String category_name = data.get(position).get("categoryname");

        // "FRESH juice" shows as "Fresh juice"; the name needs at least one character, because
        // substring(0, 1) throws on an empty string.
        userViewHolder.txt_sub_cat.setText(category_name.substring(0, 1).toUpperCase() + category_name.substring(1).toLowerCase());

        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("klghjghgjgjgjhghj", "sssssssssssssssssssssss");

                HashMap<String, String> resultp = new HashMap<String, String>();
                // The row is read at tap time by the position captured when it was bound.
                resultp = data.get(position);
                item_id = resultp.get("id1");
                str_slug = resultp.get("catslug");
                str_show_name = resultp.get("categoryname");

                // Set before sub_cat_loaded runs, so it already names the tapped row during that
                // call.
                str_color_changed = str_show_name;

                ((CommonProList) context).sub_cat_loaded();

            }
        });
        
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView txt_sub_cat;


        public UserViewHolder(View itemView) {
            super(itemView);
            txt_sub_cat = (TextView) itemView.findViewById(R.id.txt_sub_cat);

        }
    }

}
