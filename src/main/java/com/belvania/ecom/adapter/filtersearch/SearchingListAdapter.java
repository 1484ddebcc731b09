/*
 * Renders search result maps as single text rows of the form "name - spec unit". When the list
 * type is "SearchingListWise", a tap copies that row's product id, slug and item id into static
 * fields and then asks the hosting SearchingList screen to open product details. The static fields
 * are the only way the shown code passes the choice, so they are written before the screen is
 * called, and the context has to be a SearchingList because it is cast directly.
 */
package com.belvania.ecom.adapter.filtersearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.filtersearch.SearchingList;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchingListAdapter extends  RecyclerView.Adapter{






    ArrayList<HashMap<String,String>> data=new ArrayList<>();
    ArrayList<HashMap<String,String>> original_data=new ArrayList<>();

    public static String s_srchKeyProdIds;
    Context context;
    public static String item_id;
    public static String s_srchKeyProdSlug;
    String listType;
    String filterString;


    public SearchingListAdapter(Context context, ArrayList<HashMap<String, String>> data,String listType) {
        this.context = context;
        // Stored by reference, so the caller's later changes to the list show up after a notify.
        this.data=data;

        this.listType=listType;


    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the list_text layout, whose single text view is cached in UserViewHolder.
        View v = LayoutInflater.from(context).inflate(R.layout.list_text, parent, false);
        return new UserViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        HashMap<String,String> mapList=new HashMap<>();
        mapList=data.get(position);

        UserViewHolder holder1 = (UserViewHolder) holder;

        String s_product_pack=mapList.get("product_pack");


        // Missing keys print as "null"; {product_name=Soap, product_spec=100, product_unit=g}
        // shows "Soap - 100 g".
        holder1.txtSpinner.setText(mapList.get("product_name")+" - "+mapList.get("product_spec")+" "+mapList.get("product_unit"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listType throws here on tap, and any value other than "SearchingListWise"
                // makes the tap do nothing.
                if(listType.equals("SearchingListWise")) {

                    HashMap<String, String> mapList = new HashMap<>();
                    // The map is re-read from data using the position captured at bind time, so
                    // the list must be rebound after it changes.
                    mapList = data.get(position);


                    s_srchKeyProdIds = mapList.get("product_id");

                    s_srchKeyProdSlug = mapList.get("product_slug");

                    // The cast throws ClassCastException if the adapter was built with a context
                    // that is not a SearchingList.
                    item_id = mapList.get("item_id");
                    ((SearchingList)context).Product_Details_pageSendingIntent();

                }
                else if(listType.equals(""))
                {




                }
            }


        });




    }

    @Override
    public int getItemCount() {

        return data.size();

    }



    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView txtSpinner;


        public UserViewHolder(View itemView) {
            super(itemView);

            txtSpinner=itemView.findViewById(R.id.txt);
        }
    }

}
