/*
 * Binds a list of area rows to RecyclerView rows that show only the pincode; each row is a map
 * with keys such as pincode, area, id, city, state and country. A tap copies the tapped row's
 * values into public static fields that all instances share. For some source tags it then calls
 * back into the hosting activity so that activity can read those fields. The source string given
 * at construction decides which callback runs, if any.
 */
package com.belvania.ecom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvania.ecom.PinCodeArea;
import com.belvania.ecom.ProfileModules.CommonForms;
import com.belvania.ecom.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaPinCode extends RecyclerView.Adapter {

    /**
     * Static, so they hold the last tapped row from any instance until the next tap overwrites
     * them.
     */
    public static String  s_cityName,s_stateName,s_areaId,str_name,item_id,s_countryName;
    ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
    /**
     * Starts empty and is never filled in this class; only data backs the list.
     */
    ArrayList<HashMap<String,String>> original_data = new ArrayList<HashMap<String,String>>();
    Context context;
    String filterString, source;

    /**
     * The list is stored as given, so later changes to it show up once the adapter is notified.
     * The source must be one of the tags tested in onBindViewHolder for a tap to have any effect.
     */
    public AreaPinCode(Context context, ArrayList<HashMap<String,String>> stringList, String source) {
        this.context=context;
        this.data = stringList;
        this.source = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater is used to inflate the XML.
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Generate a View using the XML file.
        View userView = layoutInflater.inflate(R.layout.list_text, parent, false);
        // Return the view holder.
        return new AreaPinCode.UserViewHolder(userView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Shows only the "pincode" value, so a row without that key shows empty text.
        HashMap<String,String> item = data.get(position);
        AreaPinCode.UserViewHolder holder1 = (AreaPinCode.UserViewHolder) holder;
        holder1.txtSpinner.setText(item.get("pincode"));
        Log.i("filterString","filterString");
        // Each branch copies the same six values. The "pin_code" branch needs the context to be a
        // PinCodeArea, and the two CommonForms branches need a CommonForms; any other context
        // throws ClassCastException on tap. The "register", "Login" and shipping branches only set
        // the fields and call nothing. An unknown tag does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (source.equals("register")){
                    HashMap<String,String> item = new HashMap<String, String>();
                    item = data.get(position);
                    item_id = item.get("pincode");
                    str_name = item.get("area");
                    s_areaId = item.get("id");
                    s_cityName = item.get("city");
                    s_stateName = item.get("state");
                    s_countryName = item.get("country");
                } else if (source.equals("pin_code")){
                    HashMap<String,String> item = new HashMap<String, String>();
                    item = data.get(position);
                    item_id = item.get("pincode");
                    str_name = item.get("area");
                    s_areaId = item.get("id");
                    s_cityName = item.get("city");
                    s_stateName = item.get("state");
                    s_countryName = item.get("country");

                    // area_pin is called after the fields are set, so it reads the tapped row.
                    PinCodeArea pincode = (PinCodeArea)context;
                    pincode.area_pin();

                } else if (source.equals("Login")){
                    HashMap<String,String> item = new HashMap<String, String>();
                    item = data.get(position);
                    item_id = item.get("pincode");
                    str_name = item.get("area");
                    s_areaId = item.get("id");
                    s_cityName = item.get("city");
                    s_stateName = item.get("state");
                    s_countryName = item.get("country");
                } else if (source.equals("shippingAddressWice_GetDatas")){
                    HashMap<String,String> item = new HashMap<String, String>();
                    item = data.get(position);
                    item_id = item.get("pincode");
                    str_name = item.get("area");
                    s_areaId = item.get("id");
                    s_cityName = item.get("city");
                    s_stateName = item.get("state");
                    s_countryName = item.get("country");
                } else if (source.equals("updateORviewUserAllProfileWice_GetDatas")){
                    HashMap<String,String> item = new HashMap<String, String>();
                    item = data.get(position);
                    item_id = item.get("pincode");
                    str_name = item.get("area");
                    s_areaId = item.get("id");
                    s_cityName = item.get("city");
                    s_stateName = item.get("state");
                    s_countryName = item.get("country");
                    // Both CommonForms branches set the fields first and then call a different
                    // method, area_pin or area_pin_ContactUs.
                    CommonForms commonForms = (CommonForms)context;
                     commonForms.area_pin();
                }else if (source.equals("contactUsUserAllProfileWice_GetDatas")){
                    HashMap<String,String> item = new HashMap<String, String>();
                    item = data.get(position);
                    item_id = item.get("pincode");
                    str_name = item.get("area");
                    s_areaId = item.get("id");
                    s_cityName = item.get("city");
                    s_stateName = item.get("state");
                    s_countryName = item.get("country");
                    CommonForms commonForms = (CommonForms)context;
                    commonForms.area_pin_ContactUs();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // Holds the reference of the view for faster access
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView txtSpinner;

        public UserViewHolder(View userView) {

            super(userView);
            // Looks up the text view once per holder, so binding does not search the view tree
            // again.
            txtSpinner = (TextView) userView.findViewById(R.id.txt);


        }

    }
}
