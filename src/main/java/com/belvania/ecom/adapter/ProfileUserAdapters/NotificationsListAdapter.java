/*
 * Shows a paged list of notifications in a RecyclerView, with a spinner row at the end while more
 * are loading. Each entry in the shared list is a map; a null entry becomes the loading row and
 * any other entry becomes a notification row. A scroll listener attached in the constructor calls
 * the registered OnLoadMoreListener when the user nears the end. It then sets a busy flag so the
 * call does not repeat. The caller must call setLoaded after it has added the new rows, or no
 * further loads are requested.
 */
package com.belvania.ecom.adapter.ProfileUserAdapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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

public class NotificationsListAdapter extends RecyclerView.Adapter{


    /**
     * Static, so it is shared by every instance of this adapter rather than held per list.
     */
    public static String item_id;

    // Notification row view type.
    private final int VIEW_TYPE_ITEM = 0;

    /**
     * View type for the footer row that shows the indeterminate progress bar.
     */
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * How many rows before the last one the user may still be from the end for a load to start.
     */
    private int visibleThreshold = 1;

    /**
     * Set when a load is requested and cleared only by setLoaded; it stops repeated onLoadMore
     * calls while one page is in flight.
     */
    private boolean isLoading;

    /**
     * Both are refreshed on every scroll event and are read only inside the scroll listener.
     */
    private int lastVisibleItem, totalItemCount;
    String str_upload;
    private Activity activity;
    /**
     * The caller's list itself, not a copy, so rows the caller adds or removes show up after it
     * notifies the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();


    private Context context;



    public NotificationsListAdapter(RecyclerView recyclerView, ArrayList<HashMap<String, String>> arrayList, Activity activity) {
        this.activity = activity;
        this.data = arrayList;
        data = arrayList;
        Log.i("ProductListAdapter", "ProductListAdapter" + arrayList);
        // The RecyclerView must already have a LinearLayoutManager attached before this
        // constructor runs, because the cast and the later findLastVisibleItemPosition calls
        // depend on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // Example: with 10 items and index 9 as the last visible row, 10 <= 9 + 1
                        // holds and a load starts; with index 7 visible, 10 <= 8 fails and nothing
                        // happens.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                            Log.i("testing_loading", "Loading");
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                                Log.i("onLoadMoreListener", "onLoadMoreListener");
                            }
                            // The flag is set even when no listener is registered, so loading
                            // stays blocked until setLoaded is called.
                            isLoading = true;
                        }
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks the loading footer, so callers show the spinner by adding null and
        // remove that entry to hide it.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View userView = LayoutInflater.from(activity).inflate(R.layout.prof_notifications_items, parent, false);
            return new UserViewHolder(userView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View userView = LayoutInflater.from(activity).inflate(R.layout.loading_listsfooter, parent, false);
            return new LoadingViewHolder(userView);
        }
        // getItemViewType returns only VIEW_TYPE_ITEM or VIEW_TYPE_LOADING, so this line is
        // reached only if the type values change.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {

            /*** UserViewHolder ***/

            HashMap<String, String> hashMapuser = new HashMap<>();
            hashMapuser = data.get(position);


            UserViewHolder userViewHolder = (UserViewHolder) holder;

            // The notify_message value is parsed as HTML, so any markup and links in it are
            // rendered rather than shown as raw tags.
            Spanned WISHLISTTITLE = Html.fromHtml(hashMapuser.get("notify_message"));
            userViewHolder.notificationsTitle_txtVw.setText(WISHLISTTITLE);
            userViewHolder.notificationsTitle_txtVw.setText(Html.fromHtml(hashMapuser.get("notify_message")));
            // LinkMovementMethod makes the links in the parsed HTML respond to taps.
            userViewHolder.notificationsTitle_txtVw.setMovementMethod(LinkMovementMethod.getInstance());


            userViewHolder.notificationsDate_txtVw.setText(hashMapuser.get("notify_date"));

        } else if (holder instanceof LoadingViewHolder) {

            /*** LoadingViewHolder ***/
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    /**
     * Re-enables load-more detection; call it once the requested page has been added to the list.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (data == null) ? 0 : data.size();
    }

    /**
     * Can be set at any time; scroll events that come before it is set still set isLoading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener1) {
        this.onLoadMoreListener = onLoadMoreListener1;
    }



    /*** UserViewHolder ***/
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView notificationsTitle_txtVw,notificationsDate_txtVw;

        public UserViewHolder(View itemView) {

            super(itemView);

            notificationsTitle_txtVw = (TextView) itemView.findViewById(R.id.id_notificationsTitle_txtVw);
            notificationsDate_txtVw = (TextView) itemView.findViewById(R.id.id_notificationsDate_txtVw);

        }
    }

    /*** LoadingViewHolder ***/
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {

            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }



}
