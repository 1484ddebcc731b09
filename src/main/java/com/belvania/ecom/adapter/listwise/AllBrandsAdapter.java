/*
 * Binds a list of brand maps to RecyclerView rows that show a name, a product count and an image.
 * When a row is tapped, the tapped brand's slug and name are written to static fields, and then
 * view_brand_list is called on the context. The context must therefore be a ViewAll instance, or
 * the click's cast fails. Each bind reuses shared instance fields as scratch space for the current
 * row.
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
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

public class AllBrandsAdapter extends RecyclerView.Adapter {
    ArrayList<HashMap<String, String>> data = new ArrayList();


    Context context;
    String filterString, type, id, cat_name, brd_name, pro_name, brand, brandid, proid;
    public static String str_show_name;

    String pro_slug;
    public static String item_id;

    public static String str_slug;

    public static String str_cat_name;
    /**
     * Keeps a reference to the caller's list rather than a copy, so getItemCount and binding
     * always read its current contents.
     */
    public AllBrandsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // supplies the correct layout params.
        View itemView= LayoutInflater.from(context).inflate(R.layout.brands_items,parent,false);
        RecyclerView.ViewHolder viewHolder=new UserViewHolder(itemView);
        return viewHolder;
    }

    String item_image, item_mrp, item_sell_price, brandslug, str_name;
    String item_stock, item_unit, item_spec, dis_offer_type, dis_offer_value, item_markup, str_images, brandimage, brandproducts, brandname;
    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position) {
        // Each bind overwrites the adapter-wide fields below, so they only hold the most recently
        // bound row's values.
        HashMap hm = new HashMap();
        hm = data.get(position);
        final UserViewHolder userViewHolder = (UserViewHolder) holder;
        brandid = (String) hm.get("brandid");
        brandname = (String) hm.get("brandname");

        brandslug = (String) hm.get("brandslug");

        brandimage = (String) hm.get("brandimage");

        brandproducts = (String) hm.get("brandproducts");

        // An empty image or the literal text "null" gives an empty URL, which later selects the
        // placeholder drawable; "a.png" becomes Home.graceuploadpath + "a.png".
        if (brandimage.equals("")) {
            str_images = "";
        } else {
            if (!(brandimage.equals("null"))) {
                str_images = Home.graceuploadpath + brandimage;
            } else {
                str_images = "";
            }
        }

        userViewHolder.txt_name.setText(brandname);
        userViewHolder.txt_brand_count.setVisibility(View.VISIBLE);
        // The literal "null" count is shown as zero: "12" displays "12 + Products", and "null"
        // displays "0 + Products".
        if(!brandproducts.equalsIgnoreCase("null")){
            userViewHolder.txt_brand_count.setText(brandproducts+" + Products");
        }else {
            userViewHolder.txt_brand_count.setText("0 + Products");
        }

        if (!str_images.equals("")) {

            Picasso.with(context).load(str_images).into(userViewHolder.img_brands);
        } else {
            Picasso.with(context).load(R.drawable.loading_fade_ic).into(userViewHolder.img_brands);
        }
            // The listener looks up data at the bind-time position, so it reads whatever map
            // occupies that index when tapped.
            userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap hm = new HashMap();

                    hm = data.get(position);

                    // Both static fields are set before view_brand_list runs, so they hold this
                    // brand's values during that call.
                    str_slug = (String) hm.get("brandslug");
                    str_show_name = (String) hm.get("brandname");
                    Log.i("str_show_name++++++", "==========================================" + str_show_name);

                    ((ViewAll) context).view_brand_list();
                }
            });

    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's three views once, so binding doesn't repeat findViewById.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView img_brands;

        TextView txt_name,txt_brand_count;

        public UserViewHolder(View itemView) {
            super(itemView);
            txt_name=(TextView)itemView.findViewById(R.id.txt_name);
            img_brands=(ImageView)itemView.findViewById(R.id.img_brands);
            txt_brand_count=(TextView)itemView.findViewById(R.id.txt_brand_count);

        }
    }
}
