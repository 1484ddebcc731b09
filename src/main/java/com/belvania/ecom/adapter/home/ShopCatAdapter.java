/*
 * Binds each category map in the list to an inflated grid_items_old cell, showing its "cat_name"
 * text and its "cat_image" picture through Picasso. The list passed to the constructor is kept as
 * the adapter's data, so getItemCount and every bind read it directly. A tap hands its row to Home
 * through three static fields that hold only the most recent tap from any instance of this
 * adapter.
 */
package com.belvania.ecom.adapter.home;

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
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home's row of shop categories. A tap copies the tapped row's slug, name and id into the static
 * fields and then calls Home.view_cat_list().
 */
public class ShopCatAdapter extends RecyclerView.Adapter {
    Context context;

    ArrayList<HashMap<String, String>> data = new ArrayList<>();

    public static String str_slug, str_show_name, str_cat_id;

    /**
     * The context must be a Home activity, because the click handler casts it to Home.
     */
    public ShopCatAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; the parent is still
        // passed so the layout's params take effect.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_items_old, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        HashMap<String, String> resultp = data.get(position);

        UserViewHolder userViewHolder = ((UserViewHolder) holder);
        String str_name = resultp.get("cat_name");
        String str_images = resultp.get("cat_image");

        userViewHolder.txt_cat.setText(str_name);

        // An empty "cat_image" loads the placeholder drawable instead of a URL.
        if (!str_images.equals("")) {
            Picasso.with(context).load(str_images).into(userViewHolder.img_cat);
        } else {
            Picasso.with(context).load(R.drawable.loading_fade_ic).into(userViewHolder.img_cat);
        }

        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the holder was bound, looked up in data at
                // the time of the tap.
                HashMap<String, String> resultp = data.get(position);
                str_slug = resultp.get("slug_name");
                str_show_name = resultp.get("cat_name");
                str_cat_id = resultp.get("id");
                Log.i("str_slug", "" + str_slug);

                ((Home) context).view_cat_list();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the image and text views once per inflated cell, so binding a recycled cell does not
     * search its layout again.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView img_cat;
        TextView txt_cat;

        public UserViewHolder(View itemView) {
            super(itemView);

            img_cat = (ImageView) itemView.findViewById(R.id.img_cat);
            txt_cat = (TextView) itemView.findViewById(R.id.txt_cat);
        }
    }

}
