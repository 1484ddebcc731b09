/*
 * Binds a RecyclerView of brand tiles from four parallel string lists passed to the constructor:
 * array_home_brand sets the item count by its size alone, and the name, image and slug lists are
 * read at the same index, so each must be at least that long. Each tile shows the brand name with
 * only its first letter upper-cased and the image at Home.graceuploadpath plus the image value,
 * loaded with Glide. A tap trims and stores that brand's slug and name in the static str_slug and
 * str_show_name, then calls view_brand_list on the context, which must be a Home.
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

import com.bumptech.glide.Glide;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandAdapter extends RecyclerView.Adapter{
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> original_data = new ArrayList<>();
    Context context;
    String filterString;
    /**
     * Shared by all instances, these statics hold the slug and display name of the last tapped
     * brand and are written just before view_brand_list is called.
     */
    public static String str_slug;
    public static String item_id;
    String item_spec;
    String item_unit;
    String pro_name,pro_slug;
    String item_image;
    String item_markup;
    String item_mrp;
    String item_sell_price;
    String item_stock;
    String cat_name,proid,brand,dis_offer_type,dis_offer_value,brd_name;
    String type, id;

    String str_images,str_name;
    public static String str_cat_name,str_show_name;



    /**
     * These empty lists are replaced by the constructor's references, so later changes to the
     * caller's lists are seen by this adapter.
     */
    ArrayList<String> array_home_brand=new ArrayList<String>();
    ArrayList<String> array_brand_name=new ArrayList<String>();
    ArrayList<String> array_brand_image=new ArrayList<String>();
    ArrayList<String> array_brand_slug=new ArrayList<String>();


    public BrandAdapter(Context context, ArrayList<String> array_home_brand, ArrayList<String> array_brand_name, ArrayList<String> array_brand_image,ArrayList<String> array_brand_slug) {
        this.context = context;
        this.array_home_brand=array_home_brand;
        this.array_brand_name=array_brand_name;
        this.array_brand_image=array_brand_image;
        this.array_brand_slug=array_brand_slug;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.brands_items, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BrandAdapter.UserViewHolder userViewHolder = (BrandAdapter.UserViewHolder) holder;

        str_images =  Home.graceuploadpath+array_brand_image.get(position);
        Log.i("str_images_imgaes","===================="+str_images);

        // "GREEN valley" becomes "Green valley"; an empty name makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        userViewHolder.txt_name.setText(array_brand_name.get(position).substring(0, 1).toUpperCase() + array_brand_name.get(position).substring(1).toLowerCase());
        Glide.with(context).load(str_images).into(userViewHolder.img_brands);


        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The lists are read at tap time through the captured position, so the values
                    // come from whatever sits at that index then.
                    str_slug=array_brand_slug.get(position).toString().trim();
                    str_show_name=array_brand_name.get(position).toString().trim();
                    Log.i("str_slug++++++", "==========================================" + str_slug);
                    ((Home) context).view_brand_list();
                }
            });


    }

    @Override
    public int getItemCount() {
        return array_home_brand.size();
    }



    /**
     * Looks up the two child views once per inflated row, so each bind only sets the text and the
     * image.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {


        TextView txt_name;

        ImageView img_brands;

        public UserViewHolder(View itemView) {
            super(itemView);

            txt_name = (TextView) itemView.findViewById(R.id.txt_name);

            img_brands = (ImageView)itemView. findViewById(R.id.img_brands);

        }
    }




}
