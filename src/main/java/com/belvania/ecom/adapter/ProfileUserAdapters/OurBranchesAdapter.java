/*
 * Shows a list of branch records in a RecyclerView, one card per entry of the list passed to the
 * constructor. Each entry is a map keyed by branch fields such as brch_name and brch_city.
 * onBindViewHolder copies the fields of one map into instance strings and then formats them into
 * six TextViews of the card. Because those strings are adapter fields, they always hold the values
 * of whichever row was bound last.
 */
package com.belvania.ecom.adapter.ProfileUserAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvania.ecom.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OurBranchesAdapter extends RecyclerView.Adapter {

    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> original_data = new ArrayList<>();

    public static String item_id;
    public static String str_show_name;
    String filterString;
    public static String str_slug;
    public static String str_cat_name;

    String s_allBranchIdsKey;
    String s_allBranchNamesKey;
    String s_allBranchAreasKey;
    String s_allBranchPincodesKey;
    String s_allBranchAddressKey;
    String s_allBranchCityKey;
    String s_allBranchStatesKey;
    String s_allBranchCountriesKey;
    String s_allBranchPhoneKey;
    String s_allBranchMobileKey;

    Context context;

    public OurBranchesAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        // Keeps the caller's list itself, so changes to it appear after the caller notifies the
        // adapter.
        this.data = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same grid item layout; the view type is ignored.
        View userView = LayoutInflater.from(context).inflate(R.layout.prof_ourbranches_griditems, parent, false);

        return new UserViewHolder(userView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            /*** UserViewHolder ***/

        HashMap<String, String> hashMapuser = new HashMap<>();
        // The map at this position is read directly; the newly created map above it is replaced
        // before any use.
        hashMapuser = data.get(position);


        UserViewHolder userViewHolder = (UserViewHolder) holder;

        Log.i("userViewHolder", "userViewHolder " + position);

        // A missing key gives null, and string concatenation below then shows the text "null" in
        // that place.
        s_allBranchIdsKey = hashMapuser.get("id");
        s_allBranchNamesKey = hashMapuser.get("brch_name");
        s_allBranchAreasKey = hashMapuser.get("brch_area");
        s_allBranchPincodesKey = hashMapuser.get("brch_pincode");
        s_allBranchAddressKey = hashMapuser.get("brch_address");
        s_allBranchCityKey = hashMapuser.get("brch_city");
        s_allBranchStatesKey = hashMapuser.get("brch_state");
        s_allBranchCountriesKey = hashMapuser.get("brch_country");
        s_allBranchPhoneKey = hashMapuser.get("brch_phone");
        s_allBranchMobileKey = hashMapuser.get("brch_mobile");

        // Numbering starts at 1: position 0 with brch_name "Main" shows "1. Main".
        userViewHolder.id_ourBrch_branchName_txtVw.setText((position + 1) + ". " + s_allBranchNamesKey);
        userViewHolder.id_ourBrch_branchAddress_txtVw.setText(s_allBranchAddressKey);
        // City and pincode are joined with a hyphen, giving "city-pincode".
        userViewHolder.id_ourBrch_branchCityAndPin_txtVw.setText(s_allBranchCityKey + "-" + s_allBranchPincodesKey);
        userViewHolder.id_ourBrch_branchStateAndCountry_txtVw.setText(s_allBranchStatesKey + ", " + s_allBranchCountriesKey);
        // Phone and mobile are shown with fixed English labels in front of them.
        userViewHolder.id_ourBrch_branchPhone_txtVw.setText("Phone : " + s_allBranchPhoneKey);
        userViewHolder.id_ourBrch_branchMobile_txtVw.setText("Mobile : "+ s_allBranchMobileKey);


    }

    @Override
    public int getItemCount() {
        // Unlike the notifications adapter this has no null check, so the list passed in must not
        // be null.
        return data.size();

    }


    /*** UserViewHolder ***/
    private class UserViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is looked up once per created row and then reused whenever the holder is
         * rebound.
         */
        TextView id_ourBrch_branchName_txtVw, id_ourBrch_branchAddress_txtVw, id_ourBrch_branchCityAndPin_txtVw;
        TextView id_ourBrch_branchStateAndCountry_txtVw, id_ourBrch_branchPhone_txtVw,id_ourBrch_branchMobile_txtVw;

        public UserViewHolder(View itemView) {

            super(itemView);

            id_ourBrch_branchName_txtVw = (TextView) itemView.findViewById(R.id.id_ourBrch_branchName_txtVw);
            id_ourBrch_branchAddress_txtVw = (TextView) itemView.findViewById(R.id.id_ourBrch_branchAddress_txtVw);
            id_ourBrch_branchCityAndPin_txtVw = (TextView) itemView.findViewById(R.id.id_ourBrch_branchCityAndPin_txtVw);
            id_ourBrch_branchStateAndCountry_txtVw = (TextView) itemView.findViewById(R.id.id_ourBrch_branchStateAndCountry_txtVw);
            id_ourBrch_branchPhone_txtVw = (TextView) itemView.findViewById(R.id.id_ourBrch_branchPhone_txtVw);
            id_ourBrch_branchMobile_txtVw = (TextView) itemView.findViewById(R.id.id_ourBrch_branchMobile_txtVw);

        }
    }


}
