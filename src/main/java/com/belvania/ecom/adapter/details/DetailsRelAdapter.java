/*
 * Shows related products as cards with an image and a name, and opens the Details activity for the
 * card the user taps. Each row reads product fields from one map in the list. The image is loaded
 * with Glide and a fading placeholder, and Home.grcoinimage is used when the image path is empty.
 * Unlike the combo list, product_image is loaded as a complete URL, with no upload path added in
 * front of it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailsRelAdapter extends RecyclerView.Adapter {

    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dummy_data = new ArrayList<>();
    String str_rs = "\u20B9";
    public static String item_id;
    String filterString;
    public static String str_slug;
    public static String str_cat_name;
    public static String str_item_id;
    public static String str_product_id;

    String product_id;
    String product_items;
    String product_name;
    String product_slug;
    String item_spec;
    String item_unit;
    String item_price;
    String item_old_price;
    String str_name;
    String product_image;
    String product_brand;
    String item_stock;
    String offer_id;
    String offer_type;
    String offer_percentage;
    String item_grace_coins;
    ArrayList<String> arrayList_spec_unit = new ArrayList<>();
    ArrayList<String> arrayList_unit = new ArrayList<>();
    int int_offer_count;
    String str_images;

    Context context;

    public DetailsRelAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.data = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View userView = LayoutInflater.from(context).inflate(R.layout.related_pro_items, parent, false);
            return new UserViewHolder(userView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        HashMap<String, String> hashMapuser = new HashMap<>();
        // The row's map replaces the new empty map created just above it.
        hashMapuser = data.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) holder;


        product_id = hashMapuser.get("product_id");
        // product_image must be present in every map, because replace is called on it without a
        // null check.
        product_image = hashMapuser.get("product_image");
        product_name = hashMapuser.get("product_name");
        product_slug = hashMapuser.get("product_slug");
        product_brand = hashMapuser.get("product_brand");

        Log.i("product_image_product_image",""+product_image);


        product_image = product_image.replace(" ","%20");
        if (product_image.equals("")){
            // The placeholder drawable is shown while Glide fetches the image, and again when a
            // reused holder is rebound.
            Glide.with(context).load(Home.grcoinimage).apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic)).into(userViewHolder.img_pro);
        }else {
            Glide.with(context).load(product_image).apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic)).into(userViewHolder.img_pro);
        }

        // Capitalises only the first letter: "RED APPLE" becomes "Red apple". product_name must be
        // non-empty, because substring(0, 1) needs at least one character.
        userViewHolder.txt_pro.setText((product_name.substring(0, 1).toUpperCase()) + product_name.substring(1).toLowerCase());


        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("itemView_itemView","itemView");
                // The slug is looked up again from the list at tap time, because the product_slug
                // field holds whichever row was bound last.
                str_slug = data.get(position).get("product_slug");
                Intent intent=new Intent(context,Details.class);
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

        TextView txt_pro;
        ImageView img_pro;


        public UserViewHolder(View itemView) {

            super(itemView);
            txt_pro = (TextView) itemView.findViewById(R.id.txt_pro);
            img_pro = (ImageView) itemView.findViewById(R.id.img_pro);
        }
    }



}
