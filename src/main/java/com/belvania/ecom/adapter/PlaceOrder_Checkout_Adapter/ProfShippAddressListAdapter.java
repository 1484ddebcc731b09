/*
 * Shows a paged list of shipping addresses, each a map of string fields, and shows a loading
 * footer in place of any null entry. A scroll listener calls the registered OnLoadMoreListener
 * when the last visible row comes within visibleThreshold of the end, and then blocks further
 * calls until the caller runs setLoaded. The default, delete and edit controls on each row copy
 * that row's fields into public static fields and then call a method on the hosting
 * ShippingAddress activity, which reads those statics. The statics therefore belong to the class,
 * not to one adapter, and each click overwrites them.
 */
package com.belvania.ecom.adapter.PlaceOrder_Checkout_Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvania.ecom.PlaceOrder_Checkout_Modules.ShippingAddress;
import com.belvania.ecom.R;
import com.belvania.ecom.common.UserProfileUses.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfShippAddressListAdapter extends RecyclerView.Adapter {


    /**
     * View type codes: getItemViewType returns VIEW_TYPE_LOADING for a null list entry and
     * VIEW_TYPE_ITEM for every other entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Shared hand-off to the ShippingAddress activity: the click handlers fill these just before
     * calling it. They keep the last selected row's values until the next click overwrites them.
     */
    public static String s_selectedShippAddressId, s_selectedShipUserName, s_selectedShipAddress, s_selectedShipLandmark, s_selectedShipMobileNumber, s_selectedShipPincode, s_selectedShipAddressAreaId, s_selectedShipAddressAreaName, s_selectedShipAddressCityName, s_selectedShipAddressStartName, s_selectedShipAddressCountryName;

    /**
     * A load triggers once totalItemCount <= lastVisibleItem + visibleThreshold; with 10 items and
     * row 9 the last one visible, 10 <= 9 + 1 holds.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    /**
     * Latched true after a load is triggered, so one page end causes only one onLoadMore until
     * setLoaded clears it.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    String str_upload;

    /**
     * Replaced by the caller's own list in the constructor, so entries the caller appends or
     * removes (including null footers) are what this adapter shows after a notify call.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private Context context;


    /**
     * Used to inflate rows and cast to ShippingAddress in the click handlers, so it must be that
     * activity type or the clicks throw ClassCastException.
     */
    private Activity activity;

    public ProfShippAddressListAdapter(RecyclerView view, ArrayList<HashMap<String, String>> data, Activity a) {

        activity = a;
        this.data = data;
        this.str_upload = str_upload;

        Log.i("ProductListAdapter", "ProductListAdapter" + this.data);

        // The cast requires the RecyclerView to already have a LinearLayoutManager; the listener
        // below reads counts and positions from this captured manager.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 20 items, scrolling until row 19 is visible gives 20 <= 19 + 1, so
                // a load starts unless one is already pending.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                    Log.i("testing_loading", "Loading");
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                        Log.i("onLoadMoreListener", "onLoadMoreListener");
                    }
                    // Set whether or not a listener is registered, so no later scroll triggers
                    // anything until setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(activity).inflate(R.layout.prof_shippaddress_recyclervw_item, parent, false);
            vh = new ProfShippAddressListAdapter.UserViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.loading_listsfooter, parent, false);
            vh = new LoadingViewHolder(view);
        } else {

            // Only reached for codes other than 0 and 1, which getItemViewType never returns.
            vh = null;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ProfShippAddressListAdapter.UserViewHolder) {

            HashMap<String, String> result = new HashMap<String, String>();
            result = data.get(position);

            ProfShippAddressListAdapter.UserViewHolder userViewHolder = (ProfShippAddressListAdapter.UserViewHolder) holder;

            userViewHolder.id_shippAddrUserName_TxtVw.setText(result.get("ship_name"));

            userViewHolder.id_userDeliAddress_TxtVw.setText(result.get("ship_address"));

            userViewHolder.id_userDeliLandmark_TxtVw.setText(result.get("ship_landmark"));

            userViewHolder.id_userDeliArea_TxtVw.setText(result.get("ship_area"));

            // City and pincode are joined with " - ", for example "CityA - 123456".
            userViewHolder.id_userDeliCityAndPincode_TxtVw.setText(result.get("ship_city") + " - " + result.get("ship_pincode"));

            userViewHolder.id_userDeliCountry_TxtVw.setText(result.get("ship_state") + " - " + result.get("ship_country"));

            userViewHolder.id_userDeliMobileNo_TxtVw.setText(result.get("ship_mobile"));


            // A value of "1" marks the default address with a red badge and a visible tick image.
            // "2" hides the tick and restores the layout's own button text on blue. Any other
            // value leaves whatever state the recycled view last had.
            if(result.get("ship_default_add").equals("1")){
                userViewHolder.id_shipAddr_makeUsDefaultAddress_TxtVw.setBackgroundResource(R.color.red_error);
                userViewHolder.id_shipAddr_makeUsDefaultAddress_TxtVw.setText("Default Address");
                userViewHolder.image_rigths.setVisibility(View.VISIBLE);
            } else if(result.get("ship_default_add").equals("2")){
                userViewHolder.image_rigths.setVisibility(View.GONE);
                userViewHolder.id_shipAddr_makeUsDefaultAddress_TxtVw.setBackgroundResource(R.color.blue_add_to_button);
                // makeUsDefaultLayoutText was read from the inflated layout before any binding, so
                // it restores the original text on a view that earlier showed "Default Address".
                userViewHolder.id_shipAddr_makeUsDefaultAddress_TxtVw.setText(userViewHolder.makeUsDefaultLayoutText);
            }

            // The handler re-reads the row at the position captured when it was bound, so it acts
            // on whatever entry is at that index at click time.
            userViewHolder.id_shipAddr_makeUsDefaultAddress_TxtVw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    HashMap<String, String> result = new HashMap<String, String>();
                    result = data.get(position);

                    s_selectedShippAddressId = result.get("id");

                    String ship_default_add = result.get("ship_default_add");

                    Log.i("s_shippAddressId", "=============================================================>" + s_selectedShippAddressId);

                    // Clicking the badge of the current default does nothing; otherwise the
                    // activity is asked to make the row named by s_selectedShippAddressId the
                    // default.
                    if (ship_default_add.equals("1")) {
                    } else {
                        ((ShippingAddress) activity).set_makeUsDefaults_shippingAddressAllDatasToServerUsingUrl_Fns();
                    }


                }
            });


            userViewHolder.id_shipAddr_deleteShippAddress_imgVw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    HashMap<String, String> result = new HashMap<String, String>();
                    result = data.get(position);

                    // The activity's delete call depends on this id being set first.
                    s_selectedShippAddressId = result.get("id");

                    Log.i("s_shippAddressId", "=============================================================>" + s_selectedShippAddressId);
                    ((ShippingAddress) activity).delete_particularSelectedShippingAddressToAllDatas_Fns();

                }
            });


            userViewHolder.id_shipAddr_editShippAddress_imgVw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    HashMap<String, String> result = new HashMap<String, String>();
                    result = data.get(position);

                    // Every field, including ship_areaid, which is not displayed, is copied before
                    // the activity's update method runs, because that method reads these statics.
                    s_selectedShippAddressId = result.get("id");
                    s_selectedShipUserName = result.get("ship_name");
                    s_selectedShipAddress = result.get("ship_address");
                    s_selectedShipLandmark = result.get("ship_landmark");
                    s_selectedShipMobileNumber = result.get("ship_mobile");
                    s_selectedShipPincode = result.get("ship_pincode");
                    s_selectedShipAddressAreaId = result.get("ship_areaid");
                    s_selectedShipAddressAreaName = result.get("ship_area");
                    s_selectedShipAddressCityName = result.get("ship_city");
                    s_selectedShipAddressStartName = result.get("ship_state");
                    s_selectedShipAddressCountryName = result.get("ship_country");


                    Log.i("s_shippAddressId", "=============================================================>" + s_selectedShippAddressId);

                    ((ShippingAddress) activity).update_particularSelectedShippingAddressAllDatasToServerUsingUrl_Fns();


                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The footer spins continuously until the caller removes its null entry.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Re-arms the scroll trigger; call it after the requested page has been added to the list.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return data == null ? 0 : data.size();
    }



    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Looks up each row's views once at creation so that binding only sets text, colours and
     * visibility.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView id_shippAddrUserName_TxtVw, id_userDeliAddress_TxtVw, id_userDeliLandmark_TxtVw, id_userDeliArea_TxtVw, id_userDeliCityAndPincode_TxtVw, id_userDeliCountry_TxtVw, id_userDeliMobileNo_TxtVw,id_shipAddr_makeUsDefaultAddress_TxtVw;
        ImageView id_shipAddr_editShippAddress_imgVw, id_shipAddr_deleteShippAddress_imgVw;

        ImageView image_rigths;

        CharSequence makeUsDefaultLayoutText;

        public UserViewHolder(View v) {
            super(v);

            id_shippAddrUserName_TxtVw = (TextView) v.findViewById(R.id.id_shippAddrUserName_TxtVw);
            id_userDeliAddress_TxtVw = (TextView) v.findViewById(R.id.id_userDeliAddress_TxtVw);
            id_userDeliLandmark_TxtVw = (TextView) v.findViewById(R.id.id_userDeliLandmark_TxtVw);
            id_userDeliArea_TxtVw = (TextView) v.findViewById(R.id.id_userDeliArea_TxtVw);
            id_userDeliCityAndPincode_TxtVw = (TextView) v.findViewById(R.id.id_userDeliCityAndPincode_TxtVw);
            id_userDeliCountry_TxtVw = (TextView) v.findViewById(R.id.id_userDeliCountry_TxtVw);
            id_userDeliMobileNo_TxtVw = (TextView) v.findViewById(R.id.id_userDeliMobileNo_TxtVw);
            image_rigths = (ImageView) v.findViewById(R.id.image_rigths);

            id_shipAddr_makeUsDefaultAddress_TxtVw = (TextView) v.findViewById(R.id.id_shipAddr_makeUsDefaultAddress_TxtVw);
            // Captured here, before onBindViewHolder can change the text, so that it always holds
            // the layout's own wording.
            makeUsDefaultLayoutText = id_shipAddr_makeUsDefaultAddress_TxtVw.getText();
            id_shipAddr_editShippAddress_imgVw = (ImageView)v.findViewById(R.id.id_shipAddr_editShippAddress_imgVw);
            id_shipAddr_deleteShippAddress_imgVw = (ImageView)v.findViewById(R.id.id_shipAddr_deleteShippAddress_imgVw);
        }
    }


    /**
     * Holds the progress bar shown for null list entries.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
