package com.belvania.ecom.actionlistwise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.listwise.BogoAdapter;
import com.belvania.ecom.adapter.listwise.CommonProductListAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.Filter;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.signfrom.LoginRegsiter;
import com.belvania.ecom.signfrom.Register;
import com.belvania.ecom.viewcart.ViewCart;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state lives in package-private and static fields that the network callbacks change.
 * url, limit and List_filter_count together describe the next list request, and each reload path
 * here sets url and limit before calling Discount_List_Loaded. The static members (mactivity,
 * arrayList_brand_filter, the restart counters, isActiveBogo) outlive the instance and can be
 * reached without a reference to it.
 */
public class Bogo extends AppCompatActivity {
    private static final String TAG = Register.class.getSimpleName();
    /**
     * Points at the live instance from onCreate onward; getSessionData uses it as the Toast
     * context.
     */
    public static Activity mactivity;
    RecyclerView recycler_pro;
    Bundle bundle;
    ProgressBar progressBar1;
    TextView txt_cat;
    /**
     * str_slug comes from the "slug" intent extra and is URL-encoded into the dislug parameter.
     * str_member_id and str_branch_id start as copies of Home's static ids and are replaced by
     * getSessionData. str_mem_id and cust_type are handed to BogoAdapter when the first page
     * builds it.
     */
    String url, str_slug, str_member_id, str_branch_id, str_mem_id, cust_type, str_from;

    private LinearLayoutManager mLayoutManager;
    /**
     * limit is the zero-based page index sent as page_id, and it also marks the first page: while
     * it is 0, a blocking ProgressDialog is shown and a fresh adapter is created. totalItemCount
     * and lastVisibleItem are refreshed on each scroll callback; visibleThreshold is how close to
     * the end the last visible position must come before the next page loads.
     */
    int totalItemCount, lastVisibleItem, limit = 0, visibleThreshold = 1;
    private boolean userScrolled = true;
    BogoAdapter bogoAdapter;
    /**
     * Both lists get one row per offer, added in the same step so that one index names the same
     * product in each. arrayList_pro keeps the rows as parsed, while arrayList_pro_dummy is the
     * copy whose cart quantity and cart id keys the cart callbacks rewrite. BogoAdapter receives
     * both.
     */
    ArrayList<HashMap<String, String>> arrayList_pro = new ArrayList<>();
    ArrayList<HashMap<String, String>> arrayList_pro_dummy = new ArrayList<>();
    ProgressDialog pDialog;
    /**
     * Brand choices from the latest successful page response, one map with "id" and "name" per
     * brand; it is emptied and refilled on each such response. It is public and static, so it can
     * be read without an instance of this activity.
     */
    public static ArrayList<HashMap<String, String>> arrayList_brand_filter = new ArrayList<>();
    /**
     * success holds the "success" string of the most recent list response and gates paging in
     * onScrolled: another page is requested at the end of the grid only while it equals "1".
     * str_brand_id and str_sort_id hold the filter values copied from Filter in onRestart.
     */
    String str_brand_id, str_sort_id, str_price_id, success, str_name;
    RelativeLayout rel_filter;
    /**
     * 0 means the unfiltered listing and 1 a filtered one. It decides which URL form onScrolled
     * builds for the next page, and whether an empty result shows the blocking alert or only a
     * toast.
     */
    int List_filter_count = 0;
    ImageView img_filter;
    public static boolean isActiveBogo;
    /**
     * Read in onRestart: count_restart 1 reloads with the Filter selections, count_restart 2
     * reloads the unfiltered list, and count_restart_login 1 reloads the session from storage.
     * Each is set back to 0 once it has been handled.
     */
    public static int count_restart = 0, count_restart_login = 0;
    /**
     * Values shared between callbacks: the item_* strings receive the fields of a single item in
     * VariantLoaded, url_update is built by update_qty for Update_Cart, and str_cart_id_pass is
     * the cart id found for the item just added.
     */
    String str_mem, item_wishlist_id, item_wishlist_sts, cart_count, item_spec, item_unit, item_price, item_image, item_id, item_old_price, item_stock, item_coins, item_offer, item_offer_min_qty, item_offer_disc, item_free, item_free_slug, branchid, s_profWiseAreaName, s_profWisePincode, s_areaViaChooselocation, s_pincodeViaChooselocation, s_profWiseBranchId, url_update, str_cart_id_pass;
    String str_path, str_add_count, str_branch, member_id, str_unique;
    AlertDialog alertDialog;
    /**
     * Cart lists parsed from comma-separated response strings. Within each group the lists are
     * index-aligned, so position j in the item id list matches position j in the cart id and
     * quantity lists.
     */
    List<String> myList_cart_item_ids = new ArrayList<>(), myList_cart_ids = new ArrayList<>();
    List<String> myList_common_item_ids = new ArrayList<>(), myList_common_cart_ids = new ArrayList<>(), myList_common_cart_qty = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The common product list layout supplies the toolbar, the swipe container, the filter
        // row, the grid and the bottom progress bar that are looked up below.
        setContentView(R.layout.common_pro_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The slug selects which offer listing the endpoint returns. Member and branch ids are
        // taken from Home's static fields at this point and replaced if getSessionData runs later.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            str_slug = bundle.getString("slug");
            Log.i("str_slug", "" + str_slug);
            str_member_id = Home.member_id;
            str_branch_id = Home.branchid;
            Log.i("str_member_id", "" + str_member_id);
            Log.i("str_branch_id", "" + str_branch_id);
        }
        // Concatenating with an empty string turns whatever the handler returns into text, so a
        // null becomes "null". The result is sent as unique_id or uniquid in the offers, cart and
        // count requests of this class.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();

        // A stored value of "0" means there is no member session, so the member fields become
        // empty strings. Otherwise the value is parsed as JSON whose "customer" object gives id
        // and cust_type; a parse failure is only printed, and any of those fields not yet assigned
        // stay null.
        if (str_mem.equals("0")) {
            str_mem_id = "";
            member_id = "";
            cust_type = "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(str_mem);
                JSONObject json = jsonObject.getJSONObject("customer");
                member_id = json.getString("id");
                cust_type = json.getString("cust_type");
                str_mem_id = member_id;
                Log.i("cust_type_sssssssssssss", "sssssssssssssssssssssssssss" + cust_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i("str_unique", "" + str_unique);

        // Loads the stored cart count into cart_count and invalidates the menu, so
        // onCreateOptionsMenu redraws the badge with it.
        onGet_cart_count();

        mactivity = Bogo.this;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A pull resets filters and paging through getSessionData and requests page 0 again. The
        // spinner is stopped at once, before the response arrives; the first-page ProgressDialog
        // shown by Discount_List_Loaded covers the wait instead.
        final SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSessionData();
                swipe_container.setRefreshing(false);
            }
        });

        rel_filter = (RelativeLayout) findViewById(R.id.rel_filter);
        txt_cat = (TextView) findViewById(R.id.txt_cat);
        img_filter = (ImageView) findViewById(R.id.img_filter);

        recycler_pro = (RecyclerView) findViewById(R.id.recycler_pro);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        recycler_pro.setHasFixedSize(true);
        // Two columns per row. GridLayoutManager extends LinearLayoutManager, which is why the
        // field type allows findLastVisibleItemPosition and findFirstCompletelyVisibleItemPosition
        // in the scroll listener.
        mLayoutManager = new GridLayoutManager(this, 2);
        recycler_pro.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the grid handles its own scroll events, which feed the paging
        // listener below.
        recycler_pro.setNestedScrollingEnabled(false);


        txt_cat.setText("Products - Bogo");

        // Drives endless paging. Each scroll callback compares the adapter size with the last
        // visible position and, when the end is near and no page is in flight, asks for page limit
        // + 1.
        recycler_pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                userScrolled = true;
                Log.i("userScrolled", "userScrolled");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 rows loaded and position 19 last visible, 20 <= 19 + 1 holds,
                // so the next page is requested; with position 17 last visible it does not.
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.i("totalItemCount", "" + totalItemCount);
                Log.i("lastVisibleItem", "" + lastVisibleItem);
                Log.i("visibleThreshold", "" + visibleThreshold);

                // Pull-to-refresh only when the list is scrolled to the top
                swipe_container.setEnabled(mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);

                // progressBar1 stays visible from the moment a later page is queued until a
                // response or error handler hides it, so this check stops repeated scroll
                // callbacks from sending the same page twice.
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    Log.i("VISIBLE????", "VISIBLEED==================>");
                } else {
                    // Load the next page when the end of the list is reached
                    if (success.equals("1") && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        Log.i("done_done", "done_done");
                        // The index is raised before the URL is built, so page_id carries the new
                        // page; for example, after pages 0 and 1 it becomes 2.
                        limit = limit + 1;
                        Log.i("limit", "" + limit);

                        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                            // Filtered listings add brandid and sortid to the same query, so later
                            // pages keep the chosen filter and sort.
                            if (List_filter_count == 0) {
                                url = "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
                                Log.i("url_url", "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
                                Discount_List_Loaded();

                            } else {
                                url = "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&brandid=" + str_brand_id + "&sortid=" + str_sort_id + "&unique_id=" + str_unique;
                                Log.i("url_url", "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&brandid=" + str_brand_id + "&sortid=" + str_sort_id + "&unique_id=" + str_unique);
                                Discount_List_Loaded();
                            }
                        } else {
                            // When offline, the increment is undone and nothing is queued, so the
                            // next scroll retries the same page index. Returning here also skips
                            // showing the marker.
                            limit = limit - 1;
                            Toast.makeText(Bogo.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Shown only after a request has been queued; through the visibility check
                        // above, it also blocks further paging until that page is handled.
                        progressBar1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The first request asks for page 0 without filter parameters, since limit still holds its
        // initial 0.
        url = "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
        Log.i("url_url12", "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
        // The listing and the cart counts are fetched independently. Common_Count writes cart
        // quantities only into rows already present in arrayList_pro_dummy, so rows that arrive
        // later keep the quantities the listing response gave them.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Discount_List_Loaded();
        } else {
            Toast.makeText(Bogo.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Common_Count();
        } else {
            Toast.makeText(Bogo.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        // Opens the filter screen, tagged as an offer listing named bogo. onRestart reads Filter's
        // static brand and sort values when count_restart is 1.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Bogo.this, Filter.class);
                i.putExtra("common_from", "offer");
                i.putExtra("name", "bogo");
                startActivity(i);
            }
        });
    }

    /**
     * Sends a GET to whatever the url field holds, so callers set url and limit first. On success
     * "1" it rebuilds the brand filter, appends each offer row to both lists, and either creates
     * the adapter (page 0) or refreshes it. Any other success value hides the loaders and, if no
     * row is loaded, shows the no-products alert or, for a filtered listing, a toast.
     */
    private void Discount_List_Loaded() {
        Log.i("Discount_List_Loaded", "------------------------" + url);

        // Only the first page blocks the screen; later pages use progressBar1 at the bottom of the
        // grid instead. Each dismiss in this method is guarded by the same limit == 0 test.
        if (limit == 0) {
            pDialog = new ProgressDialog(Bogo.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        if (response != null) {
                            // Parsing json object response
                            // response will be a json object
                            try {

                                // Stored in the field rather than a local, so onScrolled stops
                                // paging once the server stops answering "1".
                                success = response.getString("success");
                                // getString throws JSONException when the key is absent, which
                                // sends the whole response to the catch block before any row is
                                // added.
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);
                                if (limit == 0) {
                                    pDialog.dismiss();
                                }

                                if (success.equals("1")) {
                                    JSONArray jsonArray = response.getJSONArray("offerslist");

                                    // The brand list is rebuilt from each successful page, so it
                                    // mirrors the brand_filter array of the latest page instead of
                                    // accumulating across pages.
                                    if (!arrayList_brand_filter.isEmpty()) {
                                        arrayList_brand_filter.clear();
                                    }

                                    // This key is required too: a response without brand_filter
                                    // throws here, and none of its offers are added.
                                    JSONArray jsonArray_brand = response.getJSONArray("brand_filter");

                                    if (jsonArray_brand.length() > 0) {

                                        for (int i = 0; i < jsonArray_brand.length(); i++) {

                                            JSONObject obj = jsonArray_brand.getJSONObject(i);

                                            String item_ids_brand_filter = obj.getString("id");
                                            String item_ids_brand_name_filter = obj.getString("name");

                                            HashMap<String, String> hashMap_pro = new HashMap<String, String>();

                                            hashMap_pro.put("id", item_ids_brand_filter);
                                            hashMap_pro.put("name", item_ids_brand_name_filter);

                                            arrayList_brand_filter.add(hashMap_pro);
                                        }
                                    }


                                    // Each field is read with getString, so one missing key throws
                                    // at that row. Rows already appended from the same array stay
                                    // in both lists.
                                    if (jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject obj = jsonArray.getJSONObject(i);

                                            String product_id = obj.getString("product_id");
                                            String offer_id = obj.getString("offer_id");
                                            String product_image = obj.getString("product_image");
                                            String product_name = obj.getString("product_name");
                                            String product_slug = obj.getString("product_slug");
                                            String product_brand = obj.getString("product_brand");
                                            String product_items = obj.getString("product_items");
                                            String item_spec = obj.getString("item_spec");
                                            String item_unit = obj.getString("item_unit");
                                            String item_pack = obj.getString("item_pack");
                                            String item_stock = obj.getString("item_stock");
                                            String item_price = obj.getString("item_price");
                                            String item_old_price = obj.getString("item_old_price");
                                            String item_grace_coins = obj.getString("item_grace_coins");
                                            String offer_type, offer_percentage, product_items_cart_qty, product_items_cart_ids, disc_min_qty, disc_max_qty, bogo_max_qty, free_max_qty;

                                            offer_type = obj.getString("offer_type");
                                            offer_percentage = obj.getString("offer_percentage");
                                            product_items_cart_qty = obj.getString("product_items_cart_qty");
                                            product_items_cart_ids = obj.getString("product_items_cart_ids");
                                            disc_min_qty = obj.getString("disc_min_qty");
                                            disc_max_qty = obj.getString("disc_max_qty");
                                            bogo_max_qty = obj.getString("bogo_max_qty");
                                            free_max_qty = obj.getString("free_max_qty");

                                            // Two separate maps hold identical values, so when the
                                            // cart callbacks write to the dummy row, the parsed
                                            // row in arrayList_pro is left as it was.
                                            HashMap<String, String> hashMap_pro = new HashMap<String, String>();

                                            hashMap_pro.put("product_id", product_id);
                                            hashMap_pro.put("offer_id", offer_id);
                                            hashMap_pro.put("product_image", product_image);
                                            hashMap_pro.put("product_name", product_name);
                                            hashMap_pro.put("product_slug", product_slug);
                                            hashMap_pro.put("product_brand", product_brand);
                                            hashMap_pro.put("product_items", product_items);
                                            hashMap_pro.put("item_spec", item_spec);
                                            hashMap_pro.put("item_unit", item_unit);
                                            hashMap_pro.put("item_pack", item_pack);
                                            hashMap_pro.put("item_stock", item_stock);
                                            hashMap_pro.put("item_price", item_price);
                                            hashMap_pro.put("item_old_price", item_old_price);
                                            hashMap_pro.put("item_grace_coins", item_grace_coins);
                                            hashMap_pro.put("offer_type", offer_type);
                                            hashMap_pro.put("offer_percentage", offer_percentage);
                                            hashMap_pro.put("product_items_cart_qty", product_items_cart_qty);
                                            hashMap_pro.put("product_items_cart_ids", product_items_cart_ids);
                                            hashMap_pro.put("disc_min_qty", disc_min_qty);
                                            hashMap_pro.put("disc_max_qty", disc_max_qty);
                                            hashMap_pro.put("bogo_max_qty", bogo_max_qty);
                                            hashMap_pro.put("free_max_qty", free_max_qty);

                                            HashMap<String, String> hashMap_pro_dummy = new HashMap<String, String>();

                                            hashMap_pro_dummy.put("product_id", product_id);
                                            hashMap_pro_dummy.put("offer_id", offer_id);
                                            hashMap_pro_dummy.put("product_image", product_image);
                                            hashMap_pro_dummy.put("product_name", product_name);
                                            hashMap_pro_dummy.put("product_slug", product_slug);
                                            hashMap_pro_dummy.put("product_brand", product_brand);
                                            hashMap_pro_dummy.put("product_items", product_items);
                                            hashMap_pro_dummy.put("item_spec", item_spec);
                                            hashMap_pro_dummy.put("item_unit", item_unit);
                                            hashMap_pro_dummy.put("item_pack", item_pack);
                                            hashMap_pro_dummy.put("item_stock", item_stock);
                                            hashMap_pro_dummy.put("item_price", item_price);
                                            hashMap_pro_dummy.put("item_old_price", item_old_price);
                                            hashMap_pro_dummy.put("item_grace_coins", item_grace_coins);
                                            hashMap_pro_dummy.put("offer_type", offer_type);
                                            hashMap_pro_dummy.put("offer_percentage", offer_percentage);
                                            hashMap_pro_dummy.put("product_items_cart_qty", product_items_cart_qty);
                                            hashMap_pro_dummy.put("product_items_cart_ids", product_items_cart_ids);
                                            hashMap_pro_dummy.put("disc_min_qty", disc_min_qty);
                                            hashMap_pro_dummy.put("disc_max_qty", disc_max_qty);
                                            hashMap_pro_dummy.put("bogo_max_qty", bogo_max_qty);
                                            hashMap_pro_dummy.put("free_max_qty", free_max_qty);

                                            // Appended together so the two lists keep equal length
                                            // and matching indices. The callbacks need this when
                                            // they index arrayList_pro_dummy with
                                            // BogoAdapter.position_id.
                                            arrayList_pro.add(hashMap_pro);
                                            arrayList_pro_dummy.add(hashMap_pro_dummy);
                                        }

                                    }


                                    // Nothing is shown until at least one row exists; an empty
                                    // first page that still reports success leaves no adapter set.
                                    if (!arrayList_pro.isEmpty()) {

                                        // On page 0 a new adapter is built over both lists; later
                                        // pages only notify the existing adapter and hide the
                                        // bottom marker.
                                        if (limit == 0) {
                                            bogoAdapter = new BogoAdapter(Bogo.this, arrayList_pro, arrayList_pro_dummy, str_mem_id, cust_type);
                                            recycler_pro.setAdapter(bogoAdapter);

                                        } else {
                                            bogoAdapter.notifyDataSetChanged();
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    }

                                } else
                                {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (limit == 0) {
                                                pDialog.dismiss();
                                            }

                                            // An empty list here means no row is loaded since the
                                            // last clear. An unfiltered listing then ends in the
                                            // alert, which leaves the screen; a filtered one drops
                                            // back to List_filter_count 0 and only shows a toast.
                                            if(arrayList_pro.isEmpty())
                                            {
                                                if(List_filter_count==0)
                                                {
                                                    alert_no_pro();
                                                }else
                                                {
                                                    List_filter_count=0;
                                                    Toast.makeText(Bogo.this, "Sorry ! No products found here.", Toast.LENGTH_SHORT).show();
                                                    if (bogoAdapter != null) {
                                                        bogoAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }

                                            // Hides the paging marker in every non-success case,
                                            // whether or not rows are already shown.
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // Parsing failures surface as a long toast that carries the
                                // exception message.
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();

                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Only the first-page dialog is closed here, matching the show in the limit == 0
                // branch. For a later page the index is stepped back and the marker hidden, so
                // the page can be requested again.
                if (limit == 0) {
                    pDialog.dismiss();
                } else {
                    limit = limit - 1;
                    progressBar1.setVisibility(View.GONE);
                }
            }
        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Builds a titled dialog from the alert_common layout, showing the states text and hiding
     * txt_sub1. Its only button dismisses it and calls onBackPressed, so an empty unfiltered
     * listing ends with the user leaving this screen.
     */
    public void alert_no_pro() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Bogo.this);

        LayoutInflater inflater = getLayoutInflater();
        final View alert_view = inflater.inflate(R.layout.alert_common, null);

        alertDialogBuilder.setView(alert_view);
        TextView txt_state = (TextView) alert_view.findViewById(R.id.states);
        txt_state.setVisibility(View.VISIBLE);
        TextView txt_sub = (TextView) alert_view.findViewById(R.id.txt_sub1);
        txt_sub.setVisibility(View.GONE);
        alertDialogBuilder.setTitle("Products");
        txt_state.setText("Sorry ! No products found here.");
        alertDialogBuilder.setNegativeButton("ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                onBackPressed();
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens the details screen for the product whose slug is in BogoAdapter.str_slug at call time,
     * so that static must already hold the chosen product when this runs.
     */
    public void details_view() {
        Log.i("BogoAdapter", "" + BogoAdapter.str_slug);
        Intent i = new Intent(Bogo.this, Details.class);
        i.putExtra("name", "Details");
        i.putExtra("slug_name", BogoAdapter.str_slug);
        startActivity(i);
    }

    public void variant_view() {

    }

    /**
     * Public entry for adding an item to the cart. It only checks connectivity; Addtocart_loaded
     * reads the product, item and position from BogoAdapter's static fields.
     */
    public void add_to_cart() {

        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Addtocart_loaded();
        } else {
            Toast.makeText(Bogo.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the view-cart URL from BogoAdapter's static quantity and cart id: a quantity of "0"
     * becomes type=1 with remove_type=RemoveSelected, and any other value becomes type=2 with
     * cart_qty. Example: str_minus_qty "3" and str_cart_id "905" give
     * type=2&cart_qty=3&cart_id=905.
     */
    public void update_qty() {

        if (BogoAdapter.str_minus_qty.equals("0")) {
            Log.i("update_qty", ">>>>>>>>>>>update_qty");
            url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique + "&type=1&remove_type=RemoveSelected&cart_id=" + BogoAdapter.str_cart_id;
        } else {
            url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique + "&type=2&cart_qty=" + BogoAdapter.str_minus_qty + "&cart_id=" + BogoAdapter.str_cart_id;
        }

        // url_update has to be set, as it is above, before Update_Cart reads it.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Update_Cart();
        } else {
            Toast.makeText(Bogo.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one item by CommonProductListAdapter.str_item_id and copies its image, price, stock,
     * coin and offer fields into each dummy row whose product_id equals
     * CommonProductListAdapter.str_product_id, then refreshes the grid. Its ProgressDialog is a
     * local, separate from the pDialog field.
     */
    private void VariantLoaded() {

        final ProgressDialog pDialog = new ProgressDialog(Bogo.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        Log.i("VariantLoaded", "https://www.shop.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id + "&brch_id=" + str_branch_id + "&mem_id=" + str_member_id);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id + "&mem_id=" + str_member_id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        if (response != null) {
                            // Parsing json object response
                            // response will be a json object
                            try {

                                String success = response.getString("success");
                                // Like the other callbacks, a missing success or error key throws
                                // and ends in the JSON error toast.
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                if (success.equals("1")) {
                                    JSONArray jsonArray = response.getJSONArray("item");

                                    if (jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject obj = jsonArray.getJSONObject(i);

                                            // These fields are overwritten on each pass, so when
                                            // "item" has several entries, only the last one's
                                            // values reach the rows below.
                                            item_image = obj.getString("item_image");
                                            item_id = obj.getString("item_id");
                                            item_spec = obj.getString("item_spec");
                                            item_unit = obj.getString("item_unit");
                                            item_wishlist_id = obj.getString("item_wishlist_id");
                                            item_wishlist_sts = obj.getString("item_wishlist_sts");
                                            item_stock = obj.getString("item_stock");
                                            item_price = obj.getString("item_price");
                                            item_old_price = obj.getString("item_old_price");
                                            item_coins = obj.getString("item_coins");
                                            item_offer = obj.getString("item_offer");
                                            item_offer_min_qty = obj.getString("item_offer_min_qty");
                                            item_offer_disc = obj.getString("item_offer_disc");
                                            item_free = obj.getString("item_free");
                                            item_free_slug = obj.getString("item_free_slug");
                                            Log.i("item_image", "" + item_image);
                                            Log.i("item_id", "" + item_id);
                                            Log.i("item_spec", "" + item_spec);

                                            HashMap<String, String> hashMap_pro = new HashMap<String, String>();
                                        }
                                    }

                                    // Compares against arrayList_pro but writes into
                                    // arrayList_pro_dummy at the same index, which works because
                                    // both lists are filled in step.
                                    for (int i = 0; i < arrayList_pro.size(); i++) {
                                        String str_pro = arrayList_pro.get(i).get("product_id");

                                        Log.i("str_pro", "" + str_pro);

                                        if (str_pro.equals(CommonProductListAdapter.str_product_id)) {
                                            Log.i("Common", str_pro + "/n " + CommonProductListAdapter.str_product_id);
                                            arrayList_pro_dummy.get(i).put("product_image", item_image);
                                            arrayList_pro_dummy.get(i).put("product_items", item_id);
                                            arrayList_pro_dummy.get(i).put("product_items_spec", item_spec);
                                            arrayList_pro_dummy.get(i).put("product_items_unit", item_unit);
                                            arrayList_pro_dummy.get(i).put("product_items_stock", item_stock);
                                            arrayList_pro_dummy.get(i).put("product_items_price", item_price);
                                            arrayList_pro_dummy.get(i).put("product_items_old_price", item_old_price);
                                            arrayList_pro_dummy.get(i).put("product_items_coins", item_coins);
                                            arrayList_pro_dummy.get(i).put("product_items_offer", item_offer);
                                            arrayList_pro_dummy.get(i).put("product_items_offer_disc", item_offer_disc);
                                            arrayList_pro_dummy.get(i).put("product_image", item_image);

                                            Log.i("arrayList_pro456", "" + arrayList_pro);
                                            Log.i("arrayList_pro_dummy456", "" + arrayList_pro_dummy);
                                            bogoAdapter.notifyDataSetChanged();

                                            Log.i("arrayList_pro123", "" + arrayList_pro);
                                            Log.i("arrayList_pro_dummy123", "" + arrayList_pro_dummy);
                                        }
                                    }


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();

                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    // Add to cart

    private void Addtocart_loaded() {

        // Adds one unit (qty=1, cmbid=0) of BogoAdapter.str_item_id under product
        // BogoAdapter.str_product_id. On success it stores the returned cart count and finds the
        // cart id of the added item. It writes BogoAdapter.str_plus_qty and that id into the dummy
        // row at BogoAdapter.position_id, refreshes the grid, confirms with a snackbar and updates
        // the badge. Error codes 1 to 7 map to snackbar messages.
        final ProgressDialog pDialog = new ProgressDialog(Bogo.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        Log.i("ADD_TO_CART_URL", "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id + "&pid=" + BogoAdapter.str_product_id + "&itemid=" + BogoAdapter.str_item_id + "&cmbid=0&qty=1");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id + "&pid=" + BogoAdapter.str_product_id + "&itemid=" + BogoAdapter.str_item_id + "&cmbid=0&qty=1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        if (response != null) {
                            // Parsing json object response
                            // response will be a json object
                            try {

                                String success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                if (success.equals("1")) {

                                    // Cleared first so that lists from an earlier add never mix
                                    // with this response; when cart_item_ids is empty, they stay
                                    // empty.
                                    if (!myList_cart_item_ids.isEmpty()) {
                                        myList_cart_item_ids.clear();
                                    }

                                    if (!myList_cart_ids.isEmpty()) {
                                        myList_cart_ids.clear();
                                    }

                                    // Stored under "cart_cnt" so the onGet_cart_count call at the
                                    // end reads the new value for the badge.
                                    str_add_count = response.getString("cartcount");
                                    CommonDataHandler sd = new CommonDataHandler(Bogo.this);
                                    sd.update_cart_count("cart_cnt", str_add_count);

                                    Log.i("str_add_count", "testing=========================================><" + str_add_count);
                                    String cart_ids = response.getString("cart_ids");
                                    String cart_product_ids = response.getString("cart_product_ids");
                                    String cart_item_ids = response.getString("cart_item_ids");
                                    // The guard matters because splitting an empty string yields
                                    // one empty element, which would otherwise become a cart entry
                                    // with an empty id.
                                    if (!cart_item_ids.equals("")) {
                                        // Example: with cart_item_ids "11,42,57" and cart_ids
                                        // "901,902,903", adding item 42 makes the loop below pick
                                        // "902". The two strings must list the same number of
                                        // entries in the same order.
                                        myList_cart_item_ids = new ArrayList<>(Arrays.asList(cart_item_ids.split(",")));
                                        myList_cart_ids = new ArrayList<>(Arrays.asList(cart_ids.split(",")));
                                    }

                                    // If the added item is not in the returned list,
                                    // str_cart_id_pass keeps whatever value it held before this
                                    // call.
                                    if (!myList_cart_item_ids.isEmpty()) {
                                        for (int i = 0; i < myList_cart_item_ids.size(); i++) {
                                            if (myList_cart_item_ids.get(i).equals(BogoAdapter.str_item_id)) {
                                                str_cart_id_pass = myList_cart_ids.get(i).toString();

                                                Log.i("str_cart_id_pass", "Checking---------------" + str_cart_id_pass);
                                            }
                                        }
                                    }

                                    // The shown quantity comes from the adapter's str_plus_qty,
                                    // not from the response. position_id indexes
                                    // arrayList_pro_dummy, so it has to fall within that list's
                                    // current size.
                                    arrayList_pro_dummy.get(BogoAdapter.position_id).put("product_items_cart_qty", BogoAdapter.str_plus_qty);
                                    arrayList_pro_dummy.get(BogoAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
                                    bogoAdapter.notifyDataSetChanged();

                                    // Each snackbar in this class is pinned to the bottom of the
                                    // content view with white text; the cast assumes its layout
                                    // params are FrameLayout ones.
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "product added to your cart.", Snackbar.LENGTH_LONG);

                                    View sbView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    sbView.setLayoutParams(params);
                                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();

                                    onGet_cart_count();

                                } else {

                                    // Codes 1, 2 and 3 share the generic retry message, codes 4 to
                                    // 7 name the combo or product problem, and any other code
                                    // shows nothing.
                                    if (error.equals("1")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "error to loading data.retry again.", Snackbar.LENGTH_LONG);

                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else if (error.equals("2")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "error to loading data.retry again.", Snackbar.LENGTH_LONG);

                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else if (error.equals("3")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "error to loading data.retry again.", Snackbar.LENGTH_LONG);

                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else if (error.equals("4")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "combo product is required.", Snackbar.LENGTH_LONG);

                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else if (error.equals("5")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product.", Snackbar.LENGTH_LONG);

                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else if (error.equals("6")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid combo.", Snackbar.LENGTH_LONG);

                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else if (error.equals("7")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product or combo.", Snackbar.LENGTH_LONG);

                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();

                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();

                // Only a timeout with no HTTP response gets a toast; other failures just close the
                // dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    // Cart count receive
    public void onGet_cart_count() {

        // Re-reads the count that the cart callbacks store through CommonDataHandler. It then
        // invalidates the options menu, so onCreateOptionsMenu runs again and draws the count on
        // the badge.
        cart_count = "" + new CommonDataHandler(getApplicationContext()).isCartCount();
        Log.i("cart_count", "" + cart_count);
        invalidateOptionsMenu();

    }

    /**
     * Asks the commoncounts endpoint for the cart of this device and member and stores the monthly
     * and cart counts. It writes each dummy row's quantity, plus its cart id when the item is in
     * the cart, then refreshes the badge. Called from onCreate, from onRestart and after each
     * successful quantity update.
     */
    public void Common_Count() {

        Log.i("COMMON_COUNT_URL", "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());

                        if (response != null) {
                            // Parsing json object response
                            // response will be a json object
                            CommonDataHandler sd = new CommonDataHandler(Bogo.this);
                            try {

                                // The three lists are emptied before parsing, so an empty cart
                                // leaves them empty rather than holding the previous cart.
                                if (!myList_common_item_ids.isEmpty()) {
                                    myList_common_item_ids.clear();
                                }

                                if (!myList_common_cart_ids.isEmpty()) {
                                    myList_common_cart_ids.clear();
                                }

                                if (!myList_common_cart_qty.isEmpty()) {
                                    myList_common_cart_qty.clear();
                                    myList_common_cart_qty.clear();
                                }
                                // Stored counts are reset first and then set from monthly_cnt and
                                // cart_cnt, before the id lists are parsed. If either key is
                                // missing, the reset has already happened when the exception
                                // reaches the catch below.
                                sd.resetCount();
                                sd.cart_month_count(response.getString("monthly_cnt"), response.getString("cart_cnt"));
                                String cart_ids = response.getString("cart_ids");
                                String cart_product_ids = response.getString("cart_product_ids");
                                String cart_item_ids = response.getString("cart_item_ids");
                                String cart_item_qty = response.getString("cart_item_qty");
                                // Same empty-string guard as in Addtocart_loaded; the three
                                // strings are split into lists that must line up entry by entry.
                                if (!cart_item_ids.equals("")) {
                                    myList_common_item_ids = new ArrayList<>(Arrays.asList(cart_item_ids.split(",")));
                                    myList_common_cart_ids = new ArrayList<>(Arrays.asList(cart_ids.split(",")));
                                    myList_common_cart_qty = new ArrayList<>(Arrays.asList(cart_item_qty.split(",")));
                                } else {
                                    Log.i("arrayList_pro_dummy", " Testing_purpose2");
                                    // An empty cart sets the quantity of each loaded row to "0"
                                    // and leaves the cart ids as they were.
                                    for (int i = 0; i < arrayList_pro_dummy.size(); i++) {
                                        arrayList_pro_dummy.get(i).put("product_items_cart_qty", "0");
                                        bogoAdapter.notifyDataSetChanged();
                                    }
                                }

                                // Match each listed item against the cart and store its quantity and cart id
                                if (!myList_common_item_ids.isEmpty()) {
                                    for (int i = 0; i < arrayList_pro_dummy.size(); i++) {
                                        String product_items = arrayList_pro_dummy.get(i).get("product_items");
                                        // Example: a row with item "42" checked against cart items
                                        // ["11","42"] and quantities ["2","5"] first gets "0" at j
                                        // = 0, then "5" and its cart id at j = 1, where the loop
                                        // stops. A row whose item is absent ends at "0" after the
                                        // last comparison.
                                        for (int j = 0; j < myList_common_item_ids.size(); j++) {

                                            if (product_items.equals(myList_common_item_ids.get(j))) {
                                                String str_qty = myList_common_cart_qty.get(j).toString();
                                                String str_cart_id = myList_common_cart_ids.get(j).toString();

                                                Log.i("str_qty_str_qty", "str_qty---------------" + str_qty + "---" + product_items + "---" + myList_common_item_ids.get(j));

                                                arrayList_pro_dummy.get(i).put("product_items_cart_qty", str_qty);
                                                arrayList_pro_dummy.get(i).put("product_items_cart_ids", str_cart_id);
                                                bogoAdapter.notifyDataSetChanged();
                                                break;

                                            } else {
                                                Log.i("arrayList_pro_dummy", " Testing_purpose1");
                                                arrayList_pro_dummy.get(i).put("product_items_cart_qty", "0");
                                                bogoAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }

                                // Refreshes the badge from the count stored above.
                                onGet_cart_count();


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();

                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("getMessage", "" + error.getMessage());
                // Errors are only logged, by type. TimeoutError and NoConnectionError are tested
                // first; in Volley, NoConnectionError is a subclass of NetworkError, so this order
                // keeps it out of the NetworkError branch.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("getMessage1", "" + error.getMessage());


                } else if (error instanceof AuthFailureError) {
                    Log.i("getMessage2", "" + error.getMessage());
                } else if (error instanceof ServerError) {
                    Log.i("getMessage3", "" + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("getMessage4", "" + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("getMessage5", "" + error.getMessage());
                }

            }
        });

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Rebuilds url with the current limit plus the brand and sort ids, empties both row lists and
     * reloads. onRestart sets limit to 0 first, so the result replaces the grid through a fresh
     * adapter. Example: brand id "3" and sort id "2" add brandid=3&sortid=2 to the query.
     */
    public void List_filter() {

        url = "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&brandid=" + str_brand_id + "&sortid=" + str_sort_id + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&brandid=" + str_brand_id + "&sortid=" + str_sort_id + "&unique_id=" + str_unique);

        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
        }

        if (!arrayList_pro_dummy.isEmpty()) {
            arrayList_pro_dummy.clear();
        }

        // limit is not reset here, so the caller's value alone decides which page the filtered
        // request asks for.
        Discount_List_Loaded();
    }

    /////////////////////////Session maintain////////////////////

    public void getSessionData() {

        // Re-reads the branch and member session from storage and copies the ids that requests
        // use. It clears both row lists, the filter flag and Filter's static selections, then
        // requests page 0 of the unfiltered listing. Runs on pull-to-refresh and from onRestart
        // after a login.
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        Toast.makeText(mactivity, "ssssssssssssssssssssss", Toast.LENGTH_SHORT).show();

        // branchid ends up as an empty string whichever way the stored branch value reads, and it
        // becomes str_branch_id below.
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                branchid = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (str_mem.equals("0")) {
            str_mem_id = "";
            member_id = "";
            cust_type = "";
        } else {
            // The member JSON is parsed as in onCreate, and a chooselocation object is also read
            // for the area, the pin and an optional branch id.
            try {

                JSONObject jsonObject = new JSONObject(str_mem);

                JSONObject json = jsonObject.getJSONObject("customer");
                member_id = json.getString("id");
                cust_type = json.getString("cust_type");
                str_mem_id = member_id;
                Log.i("cust_type", "----------------------" + cust_type);
                Log.i("str_mem_id", "----------------------" + str_mem_id);

                // The branch id is read only when chooselocation has more than two keys; for
                // example, area, pin and branchid give a length of 3. If chooselocation is
                // missing, the lookup throws, but member_id, cust_type and str_mem_id were already
                // set above it.
                JSONObject json2 = jsonObject.getJSONObject("chooselocation");
                s_profWiseAreaName = json2.getString("area");
                s_profWisePincode = json2.getString("pin");
                Log.i("jsonObject_loc", "" + json2.length());
                if (json2.length() > 2) {
                    s_profWiseBranchId = json2.getString("branchid");
                }
                Log.i("member_id", "" + member_id);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Copied into the fields the URLs use, so the reload below and later cart requests carry
        // the refreshed member; an empty member_id sends an empty memid.
        str_member_id = member_id;
        str_branch_id = branchid;

        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
        }

        if (!arrayList_pro_dummy.isEmpty()) {
            arrayList_pro_dummy.clear();
        }

        // Resetting the flag and the page index makes the next request page 0 of the unfiltered
        // listing, and page 0 builds a new adapter over the emptied lists.
        List_filter_count = 0;
        limit = 0;

        // Filter's static selection lists are emptied along with the local filter state.
        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }

        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }

        url = "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
        Discount_List_Loaded();
    }

    //Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        // The badge shows cart_count as it is when the menu is built, and invalidateOptionsMenu in
        // onGet_cart_count is what triggers a rebuild. The cart icon must be a LayerDrawable with
        // an ic_badge layer for the cast and setBadgeCount to work.
        final MenuItem item = menu.findItem(R.id.action_cart);
        setBadgeCount(this, (LayerDrawable) item.getIcon(), cart_count);

        // Returning false leaves the click unconsumed, so onOptionsItemSelected also runs, where
        // action_cart simply returns true.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent in = new Intent(Bogo.this, ViewCart.class);
                startActivity(in);
                return false;
            }
        });

        return true;
    }

    private void Update_Cart() {

        // Sends the request in url_update, so update_qty must build it first. The dialog cannot be
        // cancelled by the back key or an outside touch; it closes only through the dismiss calls
        // below. On success "1" it writes BogoAdapter.str_minus_qty into the dummy row at
        // BogoAdapter.position_id, refreshes the grid, resyncs through Common_Count and shows a
        // removal or update snackbar.
        final ProgressDialog pDialog_update_cart = new ProgressDialog(Bogo.this);
        pDialog_update_cart.setMessage("Loading...");
        pDialog_update_cart.setCancelable(false);
        pDialog_update_cart.setCanceledOnTouchOutside(false);
        pDialog_update_cart.show();

        Log.i("url_update_url_update", url_update);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());

                        if (response != null) {
                            // Parsing json object response
                            // response will be a json object
                            try {

                                // This reads into a local, apart from the shared success field
                                // that gates list paging in onScrolled.
                                String success = response.getString("success");

                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                if (success.equals("1")) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The new quantity comes from the adapter's static
                                            // value, not from the response; "0" is written for a
                                            // removal as well.
                                            arrayList_pro_dummy.get(BogoAdapter.position_id).put("product_items_cart_qty", BogoAdapter.str_minus_qty);
                                            bogoAdapter.notifyDataSetChanged();

                                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                                // Common_Count then re-reads the server cart,
                                                // overwriting the quantity of each loaded row and
                                                // updating the stored counts and the badge.
                                                Common_Count();
                                            } else {
                                                Toast.makeText(Bogo.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                            }


                                            // The message follows the request type chosen in
                                            // update_qty, where "0" meant a removal.
                                            if (BogoAdapter.str_minus_qty.equals("0")) {

                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "This product is removed from the cart successfully.", Snackbar.LENGTH_LONG);

                                                View sbView = snackbar.getView();
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                                params.gravity = Gravity.BOTTOM;
                                                sbView.setLayoutParams(params);
                                                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                                textView.setTextColor(Color.WHITE);
                                                snackbar.show();
                                            } else {
                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Quantity updated successfully.", Snackbar.LENGTH_LONG);

                                                View sbView = snackbar.getView();
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                                params.gravity = Gravity.BOTTOM;
                                                sbView.setLayoutParams(params);
                                                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                                textView.setTextColor(Color.WHITE);
                                                snackbar.show();
                                            }
                                        }
                                    });

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                            // Placed after the try/catch so that the dialog closes on success, on
                            // any other success value and on a parse error alike.
                            pDialog_update_cart.dismiss();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();
                                    pDialog_update_cart.dismiss();
                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog_update_cart.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    // Listen menu item click event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item clicks
        int id = item.getItemId();


        // noinspection SimplifiableIfStatement
        if (id == R.id.action_user) {

            //check session
            if (str_mem.equals("0")) {

                // str_mem is the session string from onCreate or the last getSessionData. "0"
                // sends the user to the login screen tagged bogo, and anything else opens the
                // profile; after a login, onRestart reloads the session when count_restart_login
                // is 1.
                Intent in = new Intent(Bogo.this, LoginRegsiter.class);
                in.putExtra("login", "bogo");
                startActivity(in);


            } else {
                Intent in = new Intent(Bogo.this, UserProfile.class);
                in.putExtra("welcome", "Home");
                startActivity(in);
            }


            return true;
        }

        // Already handled by the listener set in onCreateOptionsMenu; returning true stops any
        // further handling here.
        if (id == R.id.action_cart) {
            return true;
        }

        if (id == R.id.action_search) {
            // Search opens SearchingList with a fixed title value under its key.
            Intent in = new Intent(Bogo.this, SearchingList.class);
            in.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
            startActivity(in);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the count text on the ic_badge layer of a layered menu icon, reusing an existing
     * BadgeDrawable layer and creating one otherwise. mutate() gives the icon its own drawable
     * state, so changing the layer does not alter other drawables loaded from the same resource.
     * It is static, so it needs only a context and the icon.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String
            bCount) {
        BadgeDrawable badge;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(bCount);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        if (count_restart_login == 1) {
            // The session reload below resets filters and loads page 0 itself.
            count_restart = 0;
        }
        // 1: returning from the filter screen, 2: reload the unfiltered list
        if (count_restart == 1) {
            // Filtered reload: page 0, the filter flag set, the price cleared, and the brand and
            // sort ids taken from Filter's static fields. List_filter then empties the rows and
            // requests the filtered first page.
            limit = 0;
            List_filter_count = 1;
            str_price_id = "";
            str_brand_id = Filter.str_array_brand_id;
            str_sort_id = Filter.sort_id;

            Log.i("str_price_id", "000000000" + str_price_id);
            Log.i("str_brand_id", "00000000000" + str_brand_id);
            Log.i("str_sort_id", "0000000000" + str_sort_id);

            List_filter();

            // Cleared so that the next restart does not repeat the filter query.
            count_restart = 0;
        } else if (count_restart == 2) {
            // Unfiltered reload: the same reset as the filter path, but with the plain query and
            // List_filter_count 0.
            limit = 0;
            List_filter_count = 0;
            url = "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
            Log.i("url_url", "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
            if (!arrayList_pro.isEmpty()) {
                arrayList_pro.clear();
            }

            if (!arrayList_pro_dummy.isEmpty()) {
                arrayList_pro_dummy.clear();
            }

            Discount_List_Loaded();
            count_restart = 0;

        }

        if (count_restart_login == 1) {

            // Reloads member data and requests the list, then clears the flag so this runs once
            // per login.
            getSessionData();
            count_restart_login = 0;


        }

        // Each restart resyncs cart quantities and stored counts with the server, whichever reload
        // branch ran above.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Common_Count();
        } else {
            Toast.makeText(Bogo.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Raised each time the activity starts.
        isActiveBogo = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
