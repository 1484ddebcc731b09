/*
 * Shows a paged list of coin transactions, where each data entry is a string map for one
 * transaction and a null entry marks a loading footer row. The constructor attaches a scroll
 * listener to the given RecyclerView that calls the load-more listener once the last row is
 * visible and then sets isLoading. The owner appends the next page, notifies the adapter and calls
 * setLoaded to allow another request. onBindViewHolder writes the transaction id, date, type and
 * details into the row, and for a footer it starts an indeterminate progress bar.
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

public class GraceCoinsListAdapter extends RecyclerView.Adapter
{
    /**
     * The constructor swaps in the caller's list object, so the caller adds rows and footer
     * entries to that list and then notifies the adapter.
     */
    ArrayList<HashMap<String, String>> data   = new ArrayList<HashMap<String, String>>();
    public static String item_id;
    private Activity    activity;
    String str_upload;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    /**
     * With the threshold of 1, for 20 items a load starts once position 19 is visible, since 20 <=
     * 19 + 1.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;


    private Context context;


    public GraceCoinsListAdapter(RecyclerView recyclerView, ArrayList<HashMap<String,String>> data, Activity activity)
    {
        this.activity = activity;
        this.data = data;
        this.str_upload=str_upload;
        Log.i("ProductListAdapter", "ProductListAdapter" + data);

        // The cast needs a LinearLayoutManager to be set on the RecyclerView before this adapter
        // is created.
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
                    // isLoading is set whether or not a listener exists, so no further load is
                    // asked for until setLoaded runs.
                    isLoading = true;
                }
            }
        });
    }

    @Override public int getItemViewType(int position)
    {
        // Null entries become loading footers; any non-null map is a transaction row.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(viewType==VIEW_TYPE_ITEM)
        {
            final View view = LayoutInflater.from(activity).inflate(R.layout.prof_gracecoinslist_items, parent, false);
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

            userViewHolder.id_graceCoinsIds_txtVw.setText("Transaction Id : " + map.get("cu_transactionid"));
            userViewHolder.id_graceCoinsDate_txtVw.setText(map.get("cu_posteddate"));

            // "1" is shown as credit and "2" as debit; any other value sets no type text, so the
            // view keeps whatever text it held before.
            if(map.get("cu_type").equals("1"))
            {
                userViewHolder.id_graceCoinsTypes_txtVw.setText("Type : Credit");
            }
            else if(map.get("cu_type").equals("2"))
            {
                userViewHolder.id_graceCoinsTypes_txtVw.setText("Type : Debit");
            }

            userViewHolder.id_graceCoinsDetails_txtVw.setText("Details : " + map.get("cu_details"));
        }
        else if(holder instanceof LoadingViewHolder)
        {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called after each page is added, or the scroll listener never asks for more.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override public int getItemCount() {
        // A null list is reported as zero rows.
        return  data == null ? 0 : data.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder
    {
        TextView id_graceCoinsIds_txtVw, id_graceCoinsDate_txtVw, id_graceCoinsTypes_txtVw, id_graceCoinsDetails_txtVw;

        public UserViewHolder(View view)
        {
            super(view);

            id_graceCoinsIds_txtVw = (TextView) view.findViewById(R.id.id_graceCoinsIds_txtVw);
            id_graceCoinsDate_txtVw = (TextView) view.findViewById(R.id.id_graceCoinsDate_txtVw);
            id_graceCoinsTypes_txtVw = (TextView) view.findViewById(R.id.id_graceCoinsTypes_txtVw);
            id_graceCoinsDetails_txtVw = (TextView) view.findViewById(R.id.id_graceCoinsDetails_txtVw);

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
