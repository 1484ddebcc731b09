/*
 * Shows the items of a combo as product cards with an image, name, spec and unit, and a price.
 * onBindViewHolder reads one map per row, picks the image source, and fills the TextViews. A tap
 * on a card starts the Details activity with that product's slug and also stores the slug in a
 * static field. The image comes either from a fallback image held in Home or from Home's upload
 * path with the item's file name appended.
 */
package com.belvania.ecom.adapter.details;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

public class ComboItemAdapter extends RecyclerView.Adapter {

    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dummy_data = new ArrayList<>();
    /**
     * Unicode escape for the Indian rupee sign, placed before every price.
     */
    String str_rs = "\u20B9";
    public static String item_id;
    String filterString;
    /**
     * Static, so the slug of the last tapped card is visible to any class that reads
     * ComboItemAdapter.str_slug.
     */
    public static String str_slug;
    public static String str_cat_name;
    public static String str_item_id;
    public static String str_product_id;

    String itemid;
    String product_name;
    String product_slug;
    String item_spec;
    String unit;
    String item_price;
    String str_name;
    String product_id;
    String item_stock;
    String item_gracecoins;
    ArrayList<String> arrayList_spec_unit = new ArrayList<>();
    ArrayList<String> arrayList_unit = new ArrayList<>();
    int int_offer_count;
    String str_images;
    String item_image;

    Context context;

    public ComboItemAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.data = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Uses the same card layout as the related products list.
            View userView = LayoutInflater.from(context).inflate(R.layout.related_pro_items, parent, false);
            return new UserViewHolder(userView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        HashMap<String, String> hashMapuser = new HashMap<>();
        // The map at this position replaces the new empty map created on the line above.
        hashMapuser = data.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) holder;

        itemid = hashMapuser.get("itemid");
        product_name = hashMapuser.get("product_name");
        product_slug = hashMapuser.get("product_slug");
        item_spec = hashMapuser.get("item_spec");
        product_id = hashMapuser.get("product_id");
        unit = hashMapuser.get("unit");
        item_price = hashMapuser.get("item_price");
        item_stock = hashMapuser.get("item_stock");
        item_gracecoins = hashMapuser.get("item_gracecoins");

        // item_image must be present in every map, since the equals calls below run on it
        // directly.
        item_image = hashMapuser.get("item_image");
        if (!item_image.equals("")) {
            // Spaces are encoded so the joined URL is valid; for example "red box.jpg" becomes
            // "red%20box.jpg".
            item_image = item_image.replaceAll(" ", "%20");
        }
        Log.i("ddddddddddddd", Home.graceuploadpath + item_image);
        // An empty file name falls back to Home.grcoinimage; otherwise the name is appended to
        // Home.graceuploadpath.
        if (item_image.equals("")) {
            Picasso.with(context).load(Home.grcoinimage).into(userViewHolder.img_pro);
        } else {
            Picasso.with(context).load(Home.graceuploadpath + item_image).into(userViewHolder.img_pro);
        }

        userViewHolder.txt_pro.setText(product_name);
        userViewHolder.spec_unit.setText(item_spec + " " + unit);
        userViewHolder.price.setText(str_rs + " " + item_price);

        // Both fields are made visible on every bind, so a reused holder never keeps an earlier
        // hidden state.
        userViewHolder.spec_unit.setVisibility(View.VISIBLE);
        userViewHolder.price.setVisibility(View.VISIBLE);


        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slug is read again from the list when the card is tapped rather than taken
                // from the product_slug field, which holds the slug of the last row bound.
                str_slug = data.get(position).get("product_slug");
                Intent intent=new Intent(context,Details.class);
                // Details receives the extra "name" set to "Details" and the product's slug as
                // "slug_name".
                intent.putExtra("name","Details");
                intent.putExtra("slug_name",str_slug);
                context.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {

        return data.size();

    }


    /*** UserViewHolder ***/
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView txt_pro, spec_unit,price;
        ImageView img_pro;


        public UserViewHolder(View itemView) {

            super(itemView);
            txt_pro = (TextView) itemView.findViewById(R.id.txt_pro);
            img_pro = (ImageView) itemView.findViewById(R.id.img_pro);
            spec_unit = (TextView) itemView.findViewById(R.id.spec_unit);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }



}
