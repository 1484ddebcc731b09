/*
 * Shows a list of categories in a RecyclerView, where each row is a map whose "cat_name" and
 * "cat_image" values fill a text view and an image loaded with Picasso. A tap on a row copies that
 * row's "slug_name", "cat_name" and "id" into public static fields and then calls view_cat_list()
 * on the hosting context cast to ViewAll. The statics are assigned before that call, so anything
 * that reads them during it sees the tapped row. The context must be a ViewAll, or the cast fails
 * on the first tap.
 */
package com.belvania.ecom.adapter.listwise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.ViewAll;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoriesAllAdapter extends RecyclerView.Adapter {
    Context context;

    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> original_data = new ArrayList<>();

    /**
     * Shared by every instance of this adapter and overwritten on each tap, so they describe only
     * the most recently tapped row; item_id and str_cat_name are not assigned in this class.
     */
    public static String str_slug, str_show_name, item_id, str_cat_id, str_cat_name;

    /**
     * Scratch values for the row being bound, overwritten on each bind; click handlers do not use
     * them and re-read the row from data instead.
     */
    String str_images, str_name;

    String filterString;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here
     * after the adapter is notified.
     */
    public CategoriesAllAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_items_old, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        HashMap<String, String> resultp = new HashMap<String, String>();
        // The row map from data replaces the new HashMap created just above.
        resultp = data.get(position);

        UserViewHolder userViewHolder = ((UserViewHolder) holder);
        Log.i("userViewHolder", "userViewHolder " +  position);
        str_name = resultp.get("cat_name");
        str_images = resultp.get("cat_image");


        Log.i("userViewHolder", "userViewHolder " +  str_images);



        /************SHOW CATEGORIES DETAILS***********/

        userViewHolder.txt_cat.setText(str_name);

        // An empty image URL falls back to the bundled loading_fade_ic drawable, so a recycled row
        // never keeps the previous row's picture.
        if (!str_images.equals("")) {
            Picasso.with(context).load(str_images).into(userViewHolder.img_cat);
        } else {
            Picasso.with(context).load(R.drawable.loading_fade_ic).into(userViewHolder.img_cat);
        }

        /*********SHOW CATEGORY PRODUCT LIST*************/
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is looked up again at tap time by the position captured at bind time.
                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = data.get(position);
                str_slug = resultp.get("slug_name");
                str_show_name = resultp.get("cat_name");
                str_cat_id = resultp.get("id");
                Log.i("str_slug", "" + str_slug);

                ((ViewAll) context).view_cat_list();

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the image and text views once per inflated layout, so binding only sets their
     * content.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView img_cat;
        TextView txt_cat;


        public UserViewHolder(View itemView) {
            super(itemView);

            img_cat = (ImageView) itemView.findViewById(R.id.img_cat);
            txt_cat= (TextView) itemView.findViewById(R.id.txt_cat);

        }
    }

}
