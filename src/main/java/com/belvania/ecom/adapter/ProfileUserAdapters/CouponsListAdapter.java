/*
 * Shows a paged list of coupons in a RecyclerView, where each entry of the data list is a string
 * map for one coupon and a null entry stands for a loading footer row. The constructor attaches a
 * scroll listener to the given RecyclerView. When the last visible row comes within
 * visibleThreshold of the end, that listener calls the load-more listener once and sets isLoading.
 * The owner then adds rows, notifies the adapter and calls setLoaded, which lets the next scroll
 * to the end ask for another page. getItemViewType picks the row layout by whether the entry is
 * null, and onBindViewHolder fills the matching holder.
 */
package com.belvania.ecom.adapter.ProfileUserAdapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.common.UserProfileUses.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponsListAdapter extends RecyclerView.Adapter
{
    /**
     * The constructor replaces this with the caller's own list object, so rows or null footer
     * entries the caller adds later appear here once the adapter is notified.
     */
    ArrayList<HashMap<String, String>> data   = new ArrayList<HashMap<String, String>>();
    public static String item_id;
    private Activity    activity;
    String str_upload;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Blocks repeated onLoadMore calls while a page is being fetched; only setLoaded clears it.
     */
    private boolean isLoading;
    /**
     * With a threshold of 1, loading starts once the last row is visible: for 10 items and last
     * visible position 9, 10 <= 9 + 1 holds.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    private Context context;

    public CouponsListAdapter(RecyclerView recyclerView, ArrayList<HashMap<String,String>> data, Activity activity)
    {
        this.activity = activity;
        this.data = data;
        this.str_upload=str_upload;
        Log.i("ProductListAdapter", "ProductListAdapter" + data);

        // The RecyclerView must already have a LinearLayoutManager before this adapter is built,
        // because the cast needs that manager type to find the last visible position.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    // End has been reached

                    Log.i("testing_loading", "Loading");

                    if(onLoadMoreListener != null)
                    {
                        onLoadMoreListener.onLoadMore();
                        Log.i("onLoadMoreListener", "onLoadMoreListener");
                    }
                    // This is set even when no listener is registered, so no later scroll asks for
                    // more until setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    @Override public int getItemViewType(int position)
    {
        // A null entry is how the caller marks the loading footer; any map, even an empty one, is
        // drawn as a coupon row.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(viewType==VIEW_TYPE_ITEM)
        {
            final View view = LayoutInflater.from(activity).inflate(R.layout.prof_coupons_items, parent, false);
            return new UserViewHolder(view);
        }
        else if(viewType==VIEW_TYPE_LOADING)
        {
            final View view = LayoutInflater.from(activity).inflate(R.layout.loading_listsfooter, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if(holder instanceof  UserViewHolder)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map = data.get(position);

            UserViewHolder userViewHolder = (UserViewHolder) holder;

            // Value type "1" shows the value as a percentage, so "10" becomes "10%"; any other
            // type shows it as a rupee amount, "₹10".
            if (map.get("coupon_vl_type").equals("1"))
            {
                userViewHolder.id_couponsPercentage_TxtVw.setText(map.get("coupon_vl") + "%");
            }
            else
            {
                userViewHolder.id_couponsPercentage_TxtVw.setText("₹" + map.get("coupon_vl"));
            }

            userViewHolder.id_couponsDescription_txtVw.setText( map.get("coupon_desc"));
            userViewHolder.id_couponsOverAmount_txtVw.setText(map.get("coupon_ovr_amnt"));
            userViewHolder.id_couponsValidity_txtVw.setText(map.get("coupon_validity"));
            userViewHolder.id_couponsThershold_txtVw.setText(map.get("coupon_threshold"));
            userViewHolder.id_couponsCode_txtVw.setText(map.get("coupon_code"));
        }
        else if(holder instanceof LoadingViewHolder)
        {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner calls this after a page has been added, so the end of the list can trigger the
     * next load.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return  data == null ? 0 : data.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder
    {
        TextView id_couponsPercentage_TxtVw, id_couponsDescription_txtVw, id_couponsOverAmount_txtVw, id_couponsValidity_txtVw, id_couponsThershold_txtVw,  id_couponsCode_txtVw;
        public UserViewHolder(View view)
        {
            super(view);
            id_couponsPercentage_TxtVw = (TextView) view.findViewById(R.id.id_couponsPercentage_TxtVw);
            id_couponsDescription_txtVw = (TextView) view.findViewById(R.id.id_couponsDescription_txtVw);
            id_couponsOverAmount_txtVw = (TextView) view.findViewById(R.id.id_couponsOverAmount_txtVw);
            id_couponsValidity_txtVw = (TextView) view.findViewById(R.id.id_couponsValidity_txtVw);
            id_couponsThershold_txtVw = (TextView) view.findViewById(R.id.id_couponsThershold_txtVw);
            id_couponsCode_txtVw = (TextView) view.findViewById(R.id.id_couponsCode_txtVw);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view)
        {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
