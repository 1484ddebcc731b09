/*
 * Binds customer review rows, each a map of strings, into rating_items views inside a
 * RecyclerView. The constructor keeps the caller's list, onCreateViewHolder inflates one row and
 * caches its widgets in UserViewHolder, and onBindViewHolder copies the map at the given position
 * into adapter-wide string fields before writing date, name, star rating and message into that
 * holder. Because those fields belong to the adapter rather than to a row, they only ever hold the
 * values of the most recently bound row.
 */
package com.belvania.ecom.adapter.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvania.ecom.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RatingRevAdapter extends  RecyclerView.Adapter{

    ArrayList<HashMap<String,String>> data=new ArrayList<>();
    ArrayList<HashMap<String,String>> dummy_data=new ArrayList<>();


    public static String str_product_id;
    String str_rs="₹";
    ArrayList<String> arrayList_spec_unit=new ArrayList<String>();
    ArrayList<String> arrayList_unit=new ArrayList<String>();
    public static String str_item_id;
    Context context;
    String filterString;
    public static String str_slug,item_id;

    public static String str_cat_name;

    public RatingRevAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        // The list is kept by reference, so items the caller adds later are shown once the adapter
        // is notified; getItemCount reads its size directly.
        this.data=data;
        Log.i("data_data",""+this.data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.rating_items, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        HashMap<String,String> mapList=new HashMap<>();
        mapList=data.get(position);

        final UserViewHolder holder1 = (UserViewHolder) holder;

        id=mapList.get("id");
        review_membername=mapList.get("review_membername");
        review_memberemail=mapList.get("review_memberemail");
        review_rating=mapList.get("review_rating");
        review_message=mapList.get("review_message");
        review_editby=mapList.get("review_editby");
        review_updated=mapList.get("review_updated");

        holder1.date.setText(review_updated);
        holder1.txt_name.setText(review_membername);
        // Float.parseFloat throws if review_rating is missing or not numeric; a value such as
        // "4.5" becomes 4.5f and fills four and a half stars.
        holder1.ratingBar.setRating(Float.parseFloat(review_rating));
        holder1.txt_desc.setText(review_message);

    }

    @Override
    public int getItemCount() {

        return data.size();

    }

    /**
     * Every onBindViewHolder call overwrites these fields, so outside a bind they describe
     * whichever row was bound last, not any fixed row.
     */
    String str_name,str_images,id,review_membername,review_memberemail,review_rating,review_message,review_editby,review_updated;
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView date,txt_name,txt_desc;
        RatingBar ratingBar;
        ImageView img_pro;


        public UserViewHolder(View itemView) {
            super(itemView);

            date=itemView.findViewById(R.id.date);
            txt_name=itemView.findViewById(R.id.txt_name);
            ratingBar=itemView.findViewById(R.id.ratingBar);
            txt_desc=itemView.findViewById(R.id.txt_desc);

        }
    }

}
