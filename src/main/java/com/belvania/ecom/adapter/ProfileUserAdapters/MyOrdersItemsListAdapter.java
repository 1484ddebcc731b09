/*
 * Shows the products of an order as a paged list, where each data entry is a string map for one
 * product and a null entry marks a loading footer row. A scroll listener set up in the constructor
 * calls the load-more listener once the last row is visible and blocks further calls through
 * isLoading until setLoaded. For each product row, onBindViewHolder loads the image with Picasso,
 * writes name, unit price, quantity, savings, tax, subtotal and coins, and picks an offer tag from
 * the first offer type code. Footer rows only start an indeterminate progress bar.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belvania.ecom.R;
import com.belvania.ecom.common.UserProfileUses.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MyOrdersItemsListAdapter extends RecyclerView.Adapter
{
    /**
     * The constructor replaces this with the caller's list object, so the caller's later additions
     * show after a notify call.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    public static String s_selectedMyOrdersMainId, s_selectedMyOrderStatusId, s_selectedMyOrderId, s_selectedMyOrderDeliveryType, s_selectedMyOrders_orderItemsList, s_selectedMyOrderDeliveryDate;
    private Activity activity;
    String str_upload;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private Context context;

    public MyOrdersItemsListAdapter(RecyclerView recyclerView, ArrayList<HashMap<String,String>> data, Activity activity)
    {
        this.activity = activity;
        this.data = data;
        this.str_upload=str_upload;
        Log.i("ProductListAdapter", "ProductListAdapter" + data);

        // A LinearLayoutManager must already be set on the RecyclerView, as the cast depends on
        // it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // With visibleThreshold 1 the condition holds when the last row is visible: 8
                // items and last visible position 7 gives 8 <= 8.
                if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold)))
                {
                    // End has been reached
                    Log.i("testing_loading", "Loading");

                    if (onLoadMoreListener != null)
                    {
                        onLoadMoreListener.onLoadMore();
                        Log.i("onLoadMoreListener", "onLoadMoreListener");
                    }
                    // This is set even with no listener, so no load request follows until
                    // setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position)
    {
        // A null entry selects the loading footer layout; every map is a product row.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == VIEW_TYPE_ITEM)
        {
            final View view = LayoutInflater.from(activity).inflate(R.layout.prof_myord_itemsprolist, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.loading_listsfooter, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof UserViewHolder)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map = data.get(position);

            UserViewHolder userViewHolder = (UserViewHolder) holder;

            Log.i("asdasdasdasd",""+data);

                // The row is made visible on each bind, since row views are reused.
                userViewHolder.rel_products_list.setVisibility(View.VISIBLE);
                String pro_image = map.get("product_image");
                // An empty image URL loads the placeholder drawable instead, with the same 110 by
                // 105 size so rows keep one image size.
                if (!pro_image.equals(""))
                {
                    // The placeholder shows while the image downloads, and resize scales the
                    // result to 110 by 105 pixels.
                    Picasso.with(activity).load(pro_image).placeholder(R.drawable.loading_fade_ic).resize(110, 105).into(userViewHolder.img_pro);
                }
                else
                {
                    Picasso.with(activity).load(R.drawable.loading_fade_ic).resize(110, 105).into(userViewHolder.img_pro);
                }

                String dis_offer_types = map.get("product_offer_type");
                // The offer type may be a comma-separated list, and only its first code sets the
                // tag; e.g. "2,1" gives "2", a buy one get one tag, and an empty string splits to
                // one empty code that matches no type, leaving the tag hidden.
                List<String> myList = new ArrayList<String>(Arrays.asList(dis_offer_types.split(",")));
                String dis_offer_type = myList.get(0).toString();
                // The percentage is read for every row but used only for offer type "1".
                String dis_offer_value = map.get("product_offer_percentage");
                userViewHolder.txt_pro.setText(map.get("product_name"));
                userViewHolder.txt_unit.setText("Unit Price : " + map.get("product_price"));
                userViewHolder.txt_qty.setText("Quantity : " + map.get("product_qty"));

                userViewHolder.id_savings_txtVw.setText("Savings : " + map.get("product_savings"));
                userViewHolder.txt_country.setText("Tax : " + map.get("product_tax"));
                userViewHolder.id_subTotal_txtVw.setText("Sub Total : " + map.get("product_totprice"));
                userViewHolder.txt_mem.setText(map.get("product_gcoins"));

                // Type "1" is a percentage offer. Type "2" is buy one get one, and type "3" is a
                // free offer. Any other type leaves the tag hidden.
                userViewHolder.txt_tag.setVisibility(View.GONE);
                if (dis_offer_type.equals("1"))
                {

                    // A percentage offer with an empty value or "0.00" keeps the tag hidden;
                    // "15.00" shows as "15.00 % ".
                    if (!dis_offer_value.equals("") && !dis_offer_value.equals("0.00"))
                    {
                        userViewHolder.txt_tag.setText(dis_offer_value + " % ");

                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (dis_offer_type.equals("2"))
                    {
                        userViewHolder.txt_tag.setText("Buy 1 Get 1");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);

                    }
                    else if (dis_offer_type.equals("3"))
                    {
                        userViewHolder.txt_tag.setText("Free Offer");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }
                }

        }
        else if (holder instanceof LoadingViewHolder)
        {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner calls this after adding a page so the next scroll to the end can load again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override public int getItemCount() {
        // A null list is treated as zero rows.
        return  data == null ? 0 : data.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Caches the row's views once when the holder is created, so binding does not look them up
     * again.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img_pro;
        TextView txt_pro, txt_unit, txt_country, txt_mem, txt_qty, txt_tag, id_savings_txtVw, id_subTotal_txtVw;
        RelativeLayout rel_products_list;
        public UserViewHolder(View view)
        {
            super(view);
            rel_products_list = (RelativeLayout) view.findViewById(R.id.rel_products_list);
            img_pro = (ImageView) view.findViewById(R.id.img_pro);
            txt_pro = (TextView) view.findViewById(R.id.txt_pro);
            txt_unit = (TextView) view.findViewById(R.id.txt_unit);
            txt_qty = (TextView) view.findViewById(R.id.txt_qty);
            id_savings_txtVw = (TextView) view.findViewById(R.id.id_savings_txtVw);
            txt_country = (TextView) view.findViewById(R.id.txt_country);
            id_subTotal_txtVw = (TextView) view.findViewById(R.id.id_subTotal_txtVw);
            txt_mem = (TextView) view.findViewById(R.id.txt_mem);
            txt_tag = (TextView) view.findViewById(R.id.txt_tag);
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
