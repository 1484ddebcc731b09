/*
 * Shows a paged list of combo offers and lets the user add them to the cart or change their cart
 * quantity. Pages come from the combo offers endpoint through Volley. Each row is a string map
 * kept in arrayList_pro, and the adapter holds that same list, so the responses change the rows in
 * place and then call notifyDataSetChanged. The paging state lives in shared fields: limit is the
 * page index, success gates further paging, and List_filter_count picks the filtered or unfiltered
 * URL. getSessionData, List_filter and onRestart reset that state and then call
 * Discount_List_Loaded. Common_Count and Update_Cart keep the cart quantities shown in each row in
 * step with the server.
 */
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
import android.support.v7.widget.DividerItemDecoration;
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
import com.belvania.ecom.adapter.listwise.ComboAdapter;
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
 * The public static members mactivity, isActiveCombo, count_restart and count_restart_login are
 * the only state reachable without an instance. Everything else belongs to the live screen.
 */
public class ComboOffer extends AppCompatActivity {

    ProgressBar progressBar1;
    int lastVisibleItem;
    /**
     * A next page is requested once the last visible position comes within this many items of the
     * end. For example, with 20 items loaded and position 19 visible, 20 <= 19 + 1 holds and page
     * loading starts.
     */
    int visibleThreshold = 1;
    int totalItemCount;
    private static final String TAG = Register.class.getSimpleName();
    TextView txt_cat;
    Bundle bundle;
    /**
     * onStart sets this to true, and nothing in this class sets it back to false.
     */
    public static boolean isActiveCombo;
    ImageView img_filter;
    /**
     * Points at the live instance. onCreate sets it, and onDestroy clears it only while it still
     * refers to the instance being destroyed.
     */
    public static Activity mactivity;
    RecyclerView recycler_pro;
    AlertDialog alertDialog;
    /**
     * These three lists are filled together by Common_Count and are parallel. Index j in each one
     * describes the same cart entry: combo id, cart id and quantity.
     */
    List<String> myList_common_item_ids = new ArrayList<String>();
    List<String> myList_common_cart_ids = new ArrayList<String>();
    List<String> myList_common_cart_qty = new ArrayList<String>();
    String item_image,item_id,item_spec,item_unit,item_wishlist_id,item_wishlist_sts,item_stock
            ,item_price,item_old_price,item_coins,item_offer,item_offer_min_qty
            ,item_offer_disc,item_free,item_free_slug;
    /**
     * This list and the next one are parallel and are rebuilt from each successful add-to-cart
     * response. Index i pairs a combo id with the cart id the server gave it.
     */
    List<String> myList_combo_cart_item_ids = new ArrayList<String>();
    List<String> myList_combo_cart_ids = new ArrayList<String>();
    /**
     * Each map is one combo row, keyed by the JSON field names read in Discount_List_Loaded.
     * ComboAdapter receives this same list object, so clearing or editing it changes what the
     * adapter draws once it is notified.
     */
    ArrayList<HashMap<String, String>> arrayList_pro = new ArrayList<>();
    ArrayList<HashMap<String, String>> arrayList_pro_dummy = new ArrayList<>();
    String str_slug,str_member_id,str_branch_id,str_mem,str_branch,str_mem_id,branchid,member_id,cust_type,s_profWisePincode,s_profWiseBranchId,s_profWiseAreaName;
    String url,url_update,cart_count;
    /**
     * success keeps the last "success" value from the combo list response. onScrolled requests
     * more pages only while it equals "1", so any other reply stops paging until a later list
     * response sets it back.
     */
    String str_cart_id_pass,str_unique,success,str_add_count;
    private LinearLayoutManager mLayoutManager;
    ProgressDialog pDialog;
    RelativeLayout rel_filter;
    String str_brand_id, str_price_id, str_sort_id,str_name,str_path,s_pincodeViaChooselocation,s_areaViaChooselocation;
    /**
     * limit is the zero-based page index sent as page_id. Page 0 shows the blocking dialog and
     * creates a new adapter, while later pages only notify the adapter. It is raised before a page
     * request and lowered again when that request cannot be sent or fails.
     */
    int limit = 0;
    private boolean userScrolled = true;
    ComboAdapter comboAdapter;
    /**
     * onRestart reads these flags. count_restart 1 reloads with the Filter choices and 2 reloads
     * without filters. count_restart_login 1 reloads the session first. Each flag is set back to 0
     * once it has been handled.
     */
    public static int count_restart = 0,count_restart_login = 0;
    String str_from;
    /**
     * Zero means unfiltered. Any other value makes paging URLs carry sort_id and price_id. It is
     * reset to 0 by getSessionData and when a filtered search finds nothing.
     */
    int List_filter_count = 0;
    /**
     * The cart badge is read before anything else. The first page is requested only when the
     * intent carries extras. The views are bound afterwards, and Volley delivers the response on
     * the main thread once onCreate has returned, so recycler_pro already exists when the first
     * page arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pro_list);

        // Getting the instance of Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The "" + prefix turns a null result into the text "null" rather than throwing. The value
        // is sent as unique_id or uniquid in every request.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();

        // str_mem is "0" when no member record is stored. onOptionsItemSelected uses that value to
        // choose between the login and profile screens.
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        Log.i("str_unique", "" + str_unique);

        // Copies the stored cart count into cart_count and invalidates the menu, so the badge is
        // drawn with it.
        onGet_cart_count();
        mactivity = this;

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // A pull-to-refresh reruns getSessionData, which clears the rows and loads page 0 again.
        // setRefreshing(false) hides the spinner at once instead of waiting for the response.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSessionData();
                swipe_container.setRefreshing(false);
            }
        });

        // With no extras, no first page is requested here. The ids read from Home are replaced by
        // getSessionData in any case.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            str_slug = bundle.getString("slug");
            Log.i("str_slug", "" + str_slug);
            // Starting values only: getSessionData, called just below, overwrites both ids from
            // local storage.
            str_member_id = Home.member_id;
            str_branch_id = Home.branchid;
            Log.i("str_member_id", "" + str_member_id);
            Log.i("str_branch_id", "" + str_branch_id);
            getSessionData();
        }

        rel_filter = (RelativeLayout) findViewById(R.id.rel_filter);
        txt_cat = (TextView) findViewById(R.id.txt_cat);
        img_filter = (ImageView) findViewById(R.id.img_filter);
        recycler_pro = (RecyclerView) findViewById(R.id.recycler_pro);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        recycler_pro.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(ComboOffer.this);
        recycler_pro.setLayoutManager(new LinearLayoutManager(ComboOffer.this, LinearLayoutManager.VERTICAL, false));
        recycler_pro.addItemDecoration(new DividerItemDecoration(ComboOffer.this, 1));
        // The scroll listener measures positions through mLayoutManager, so it has to be the
        // manager attached to the list.
        recycler_pro.setLayoutManager(mLayoutManager);
        recycler_pro.setNestedScrollingEnabled(false);

        txt_cat.setText("Products - Combo");

        // The scroll listener is the infinite-scroll trigger. It asks for page limit+1 when the
        // end comes near and no page is already loading.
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
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.i("totalItemCount", "" + totalItemCount);
                Log.i("lastVisibleItem", "" + lastVisibleItem);
                Log.i("visibleThreshold", "" + visibleThreshold);

                // Pull-to-refresh is enabled only while the first row is fully visible, so a pull
                // gesture in the middle of the list scrolls it instead of reloading.
                swipe_container.setEnabled(mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);

                // A visible progressBar1 means a later page is still loading. The check stops
                // repeated scroll events from queueing duplicate requests.
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    Log.i("VISIBLE????", "VISIBLEED==================>");
                } else {
                    if (success.equals("1")) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            Log.i("done_done", "done_done");
                            // limit is raised before the URL is built, so page_id names the next
                            // page. Example: after page 0, this call requests page_id=1.
                            limit++;

                            Log.i("limit", "" + limit);

                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                // Picks the same URL shape as the current listing, so the next
                                // pages of a filtered view keep the same sort and price.
                                if (List_filter_count == 0) {

                                    url = "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
                                    Log.i("url_url", "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
                                    Discount_List_Loaded();

                                } else {

                                    url = "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&sort_id=" + str_sort_id + "&price_id=" + str_price_id + "&unique_id=" + str_unique;
                                    Log.i("url_url", "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&sort_id=" + str_sort_id + "&price_id=" + str_price_id + "&unique_id=" + str_unique);
                                    Discount_List_Loaded();
                                }
                            } else {
                                // Rolls back the raise so a later scroll asks for the same page
                                // again.
                                limit--;
                                Toast.makeText(ComboOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The bar is shown after the request is queued. Discount_List_Loaded
                            // hides it when a later page is handled or when the request fails.
                            progressBar1.setVisibility(View.VISIBLE);

                        }
                    }
                }

            }

        });

        // Fetches cart ids and quantities at start-up. On the first run arrayList_pro may still be
        // empty, and then no row is updated, only the stored counts and the badge.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Common_Count();
        } else {
            Toast.makeText(ComboOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        // Opens Filter for combos. When this screen restarts with count_restart at 1, onRestart
        // reads the chosen sort and price from Filter's static fields.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComboOffer.this, Filter.class);
                intent.putExtra("common_from", "combo");
                intent.putExtra("name", "combo");
                startActivity(intent);
            }
        });
    }

    /**
     * Requests whatever URL the caller last stored in url and appends the returned rows to
     * arrayList_pro. Callers set limit and url first. The value of limit decides between the
     * first-page dialog and the footer progress bar.
     */
    private void Discount_List_Loaded() {
        Log.i("Discount_List_Loaded", "------------------------" + url);

        // Only page 0 gets the modal dialog, and every dismiss call in the callbacks is guarded by
        // the same limit == 0 test.
        if (limit == 0) {
            pDialog = new ProgressDialog(ComboOffer.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        if (response != null) {
                            try {
                                // Writes the shared field, so this response also decides whether
                                // onScrolled may ask for more pages.
                                success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                if (limit == 0) {
                                    pDialog.dismiss();
                                }
                                if (success.equals("1")) {

                                    // Each JSON row becomes one map with the same ten keys. If a
                                    // key is missing, getString throws JSONException: rows already
                                    // added stay in the list, and a toast shows the message.
                                    JSONArray jsonArray_combo = response.getJSONArray("combolisting");
                                    if (jsonArray_combo.length() > 0) {
                                        for (int i = 0; i < jsonArray_combo.length(); i++) {
                                            JSONObject row = jsonArray_combo.getJSONObject(i);
                                            String combo_id = row.getString("combo_id");
                                            String combo_offer_name = row.getString("combo_offer_name");
                                            String combo_offer_slug = row.getString("combo_offer_slug");
                                            String combo_offer_brch_setting = row.getString("combo_offer_brch_setting");
                                            String combo_offer_img = row.getString("combo_offer_img");
                                            String combo_offer_price = row.getString("combo_offer_price");
                                            String combo_offer_old_price = row.getString("combo_offer_old_price");
                                            String combo_offer_cart_ids = row.getString("combo_offer_cart_ids");
                                            String combo_offer_cart_qty = row.getString("combo_offer_cart_qty");
                                            String combo_offer_max_qty = row.getString("combo_offer_max_qty");


                                            HashMap<String, String> hm = new HashMap<String, String>();
                                            hm.put("combo_id", combo_id);
                                            hm.put("combo_offer_name", combo_offer_name);
                                            hm.put("combo_offer_slug", combo_offer_slug);
                                            hm.put("combo_offer_brch_setting", combo_offer_brch_setting);
                                            hm.put("combo_offer_img", combo_offer_img);
                                            hm.put("combo_offer_price", combo_offer_price);
                                            hm.put("combo_offer_old_price", combo_offer_old_price);
                                            hm.put("combo_offer_cart_ids", combo_offer_cart_ids);
                                            hm.put("combo_offer_cart_qty", combo_offer_cart_qty);
                                            hm.put("combo_offer_max_qty", combo_offer_max_qty);
                                            arrayList_pro.add(hm);
                                        }
                                    }
                                    Log.i("arrayList_pro", "" + arrayList_pro);
                                    // With no rows at all, no adapter is created or notified.
                                    if(!arrayList_pro.isEmpty()) {
                                        if (limit == 0) {
                                            // On page 0 a new adapter is built on the shared list,
                                            // along with cust_type from getSessionData. Later
                                            // pages only notify, because their rows were appended
                                            // to the list the adapter already holds.
                                            comboAdapter = new ComboAdapter(ComboOffer.this, arrayList_pro, cust_type);
                                            recycler_pro.setAdapter(comboAdapter);
                                        } else {
                                            comboAdapter.notifyDataSetChanged();
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // A non-"1" success is treated as "no more rows". The user is
                                    // warned only when the whole list is empty.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (limit == 0) {
                                                pDialog.dismiss();
                                            }
                                            // An empty unfiltered list opens a dialog that leaves
                                            // the screen. An empty filtered result shows a toast
                                            // and clears List_filter_count, so the next paging URL
                                            // is unfiltered.
                                            if (arrayList_pro.isEmpty()) {
                                                if (List_filter_count == 0) {
                                                    alert_no_pro();
                                                } else {
                                                    List_filter_count = 0;
                                                    Toast.makeText(ComboOffer.this, "Sorry ! No products found here.", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            progressBar1.setVisibility(View.GONE);
                                        }

                                    });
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
            // On a failed first page the dialog is closed. On a failed later page limit is
            // lowered, so the next scroll retries that page.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                if (limit == 0) {
                    pDialog.dismiss();
                } else {
                    limit--;
                }
                progressBar1.setVisibility(View.GONE);
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
    }

    /**
     * The dialog shows a fixed "no products" message. Its only button dismisses the dialog and
     * then leaves the screen through onBackPressed.
     */
    public void alert_no_pro() {
        AlertDialog.Builder b = new AlertDialog.Builder(ComboOffer.this);

        LayoutInflater li = getLayoutInflater();
        View vw = li.inflate(R.layout.alert_common, null);
        b.setView(vw);

        TextView txt_digit = (TextView) vw.findViewById(R.id.states);
        txt_digit.setVisibility(View.VISIBLE);
        TextView txt_sub = (TextView) vw.findViewById(R.id.txt_sub1);
        txt_sub.setVisibility(View.GONE);

        b.setTitle("Products");
        txt_digit.setText("Sorry ! No products found here.");
        b.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ComboOffer.this.onBackPressed();

            }
        });
        alertDialog = b.create();
        alertDialog.show();
    }

    /**
     * Reads the slug from ComboAdapter.str_slug, so that static field must be set before this
     * runs.
     */
    public void details_view() {
        Log.i("ComboAdapter", "" + ComboAdapter.str_slug);
        Intent intent = new Intent(ComboOffer.this, Details.class);
        intent.putExtra("name", "Combo Details");
        intent.putExtra("slug_name", ComboAdapter.str_slug);
        startActivity(intent);
    }

    /**
     * Public entry for an add action. Addtocart_loaded then reads the selection from
     * ComboAdapter's static fields str_product_id, position_id and str_plus_qty.
     */
    public void add_to_cart() {
        Addtocart_loaded();
    }

    /**
     * A target quantity of "0" sends type=1 with remove_type=RemoveSelected. Any other value sends
     * type=2 with that quantity. Example: a step from 3 to 2 sends cart_qty=2 for
     * ComboAdapter.str_cart_id.
     */
    public void update_qty() {
        if (ComboAdapter.str_minus_qty.equals("0")) {
            Log.i("update_qty", ">>>>>>>>>>>update_qty");
            url_update = "https://www.shop-api.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique + "&brch_id=" + str_branch_id + "&type=1&remove_type=RemoveSelected&cart_id=" + ComboAdapter.str_cart_id;
        } else {
            url_update = "https://www.shop-api.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique + "&brch_id=" + str_branch_id + "&type=2&cart_qty=" + ComboAdapter.str_minus_qty + "&cart_id=" + ComboAdapter.str_cart_id;
        }

        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Update_Cart();
        } else {
            Toast.makeText(ComboOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    //item/variant
    private void VariantLoaded() {

        final ProgressDialog pDialog = new ProgressDialog(ComboOffer.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("VariantLoaded", "https://www.shop-api.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id + "&brch_id=" + str_branch_id + "&mem_id=" + str_member_id);
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop-api.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id + "&brch_id=" + str_branch_id + "&mem_id=" + str_member_id, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // dismiss the dialog if it's shown.

                        pDialog.dismiss();
                        if (response != null) {
                            try {
                                String success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);


                                if (success.equals("1")) {

                                    JSONArray jsonArray = response.getJSONArray("item");
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject row = jsonArray.getJSONObject(i);
                                            item_image = row.getString("item_image");
                                            item_id = row.getString("item_id");
                                            item_spec = row.getString("item_spec");
                                            item_unit = row.getString("item_unit");
                                            item_wishlist_id = row.getString("item_wishlist_id");
                                            item_wishlist_sts = row.getString("item_wishlist_sts");
                                            item_stock = row.getString("item_stock");
                                            item_price = row.getString("item_price");
                                            item_old_price = row.getString("item_old_price");
                                            item_coins = row.getString("item_coins");
                                            item_offer = row.getString("item_offer");
                                            item_offer_min_qty = row.getString("item_offer_min_qty");
                                            item_offer_disc = row.getString("item_offer_disc");
                                            item_free = row.getString("item_free");
                                            item_free_slug = row.getString("item_free_slug");

                                            Log.i("item_image", "" + item_image);
                                            Log.i("item_id", "" + item_id);
                                            Log.i("item_spec", "" + item_spec);

                                            HashMap<String, String> hm = new HashMap<String, String>();

                                        }
                                    }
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

                                            comboAdapter.notifyDataSetChanged();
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
        AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
    }

    /**
     * Each call adds one unit (qty=1) of the combo in ComboAdapter.str_product_id. pid and itemid
     * are sent as 0. The dialog is local to this call, so it closes independently of the
     * list-loading dialog.
     */
    private void Addtocart_loaded() {

        final ProgressDialog pDialog = new ProgressDialog(ComboOffer.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("ADD_TO_CART_URL", "https://www.shop-api.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id + "&branchid=" + str_branch_id + "&pid=0&itemid=0&cmbid=" + ComboAdapter.str_product_id + "&qty=1");

        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop-api.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id + "&branchid=" + str_branch_id + "&pid=0&itemid=0&cmbid=" + ComboAdapter.str_product_id + "&qty=1", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // dismiss the dialog if it's shown.

                        pDialog.dismiss();

                        if (response != null) {
                            try {
                                String success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                // On success the order is: store the new cart count, rebuild the
                                // combo-to-cart-id lists, update the tapped row, then redraw the
                                // badge.
                                if (success.equals("1")) {
                                    if (!myList_combo_cart_item_ids.isEmpty()) {
                                        myList_combo_cart_item_ids.clear();
                                    }
                                    if (!myList_combo_cart_ids.isEmpty()) {
                                        myList_combo_cart_ids.clear();
                                    }

                                    // The server's cartcount is stored first, so onGet_cart_count
                                    // below reads the new value.
                                    str_add_count = response.getString("cartcount");
                                    CommonDataHandler commonDataHandler = new CommonDataHandler(ComboOffer.this);
                                    commonDataHandler.update_cart_count("cart_cnt", str_add_count);
                                    Log.i("str_add_count", "testing=========================================><" + str_add_count);

                                    String combo_ids = response.getString("cart_combo_ids");
                                    String combo_item_ids = response.getString("cart_combo_item_ids");

                                    // Splitting an empty string gives one empty element, so an
                                    // empty reply leaves both lists empty rather than holding
                                    // [""].
                                    if (!combo_item_ids.equals("")) {
                                        myList_combo_cart_item_ids = new ArrayList<String>(Arrays.asList(combo_item_ids.split(",")));
                                        myList_combo_cart_ids = new ArrayList<String>(Arrays.asList(combo_ids.split(",")));
                                    }
                                    // The row's current cart id is the default. It is replaced
                                    // when the response lists this combo. Example:
                                    // cart_combo_item_ids "12,15", cart_combo_ids "301,302" and
                                    // str_product_id "15" give "302". With no break, the last
                                    // match wins.
                                    str_cart_id_pass = arrayList_pro.get(ComboAdapter.position_id).get("combo_offer_cart_ids");
                                    if (!myList_combo_cart_item_ids.isEmpty()) {
                                        for (int i = 0; i < myList_combo_cart_item_ids.size(); i++) {
                                            String list_item_id = myList_combo_cart_item_ids.get(i);
                                            if (list_item_id.equals(ComboAdapter.str_product_id)) {
                                                str_cart_id_pass = myList_combo_cart_ids.get(i).toString();
                                                Log.i("str_cart_id_pass", "Checking---------------" + str_cart_id_pass);
                                            }
                                        }
                                    }

                                    // The row takes ComboAdapter.str_plus_qty as its new quantity
                                    // and the cart id chosen above. position_id must still index
                                    // arrayList_pro.
                                    arrayList_pro.get(ComboAdapter.position_id).put("combo_offer_cart_qty", ComboAdapter.str_plus_qty);
                                    arrayList_pro.get(ComboAdapter.position_id).put("combo_offer_cart_ids", str_cart_id_pass);
                                    comboAdapter.notifyDataSetChanged();

                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "product added to your cart.", Snackbar.LENGTH_LONG);
                                    View sbView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    sbView.setLayoutParams(params);
                                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                    onGet_cart_count();
                                }else if(error.equals("1") || error.equals("2")||error.equals("3")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "error to loading data.retry again.", Snackbar.LENGTH_LONG);
                                    View sbView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    sbView.setLayoutParams(params);
                                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                }else if(error.equals("4")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "combo product is required.", Snackbar.LENGTH_LONG);
                                    View sbView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    sbView.setLayoutParams(params);
                                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                }else if(error.equals("5")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product.", Snackbar.LENGTH_LONG);
                                    View sbView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    sbView.setLayoutParams(params);
                                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                }else if(error.equals("6")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid combo.", Snackbar.LENGTH_LONG);
                                    View sbView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    sbView.setLayoutParams(params);
                                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                }else if(error.equals("7")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product or combo.", Snackbar.LENGTH_LONG);
                                    View sbView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    sbView.setLayoutParams(params);
                                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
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
                // A toast appears only for a timeout that got no HTTP response. Other failures
                // just close the dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(),
                                "Oops. Timeout error!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Arguments are: initial timeout 0 ms, at most one retry, backoff multiplier 1.0.
        movieReq.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
    }

    /**
     * Reads the stored count into cart_count, then invalidateOptionsMenu makes onCreateOptionsMenu
     * run again and draw the badge from that field.
     */
    public void onGet_cart_count() {
        cart_count = "" + new CommonDataHandler(getApplicationContext()).isCartCount();
        Log.i("cart_count", "" + cart_count);
        invalidateOptionsMenu();
    }

    /**
     * Reads the cart summary from the common counts endpoint, stores the monthly and cart counts,
     * and writes each row's cart quantity and cart id into arrayList_pro. Update_Cart and
     * onRestart call it to bring the rows back in line with the server.
     */
    public void Common_Count() {

        Log.i("COMMON_COUNT_URL", "https://www.shop-api.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id + "&brch_id=" + str_branch_id);

        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop-api.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id + "&brch_id=" + str_branch_id, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());


                        if (response != null) {

                            CommonDataHandler commonDataHandler = new CommonDataHandler(ComboOffer.this);
                            try {

                                // Empties the parallel lists, so a cart that is now empty leaves
                                // nothing from the previous call.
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
                                // resetCount runs before the new counts are stored.
                                commonDataHandler.resetCount();
                                String str_membership_cnt = response.getString("monthly_cnt");
                                String str_cart_cnt = response.getString("cart_cnt");
                                commonDataHandler.cart_month_count(str_membership_cnt, str_cart_cnt);

                                String str_common_cart_ids = response.getString("cart_ids");
                                String str_common_combo_ids = response.getString("cart_combo_ids");
                                String str_common_item_ids = response.getString("cart_combo_item_ids");
                                String str_common_item_qty = response.getString("cart_combo_item_qty");

                                // A non-empty id list is split into three lists that must line up
                                // by index. An empty one sets every row's quantity to "0".
                                if (!str_common_item_ids.equals("")) {
                                    myList_common_item_ids = new ArrayList<String>(Arrays.asList(str_common_item_ids.split(",")));
                                    myList_common_cart_ids = new ArrayList<String>(Arrays.asList(str_common_cart_ids.split(",")));
                                    myList_common_cart_qty = new ArrayList<String>(Arrays.asList(str_common_item_qty.split(",")));
                                } else {
                                    Log.i("arrayList_pro"," Testing_purpose2");
                                    for (int i = 0; i < arrayList_pro.size(); i++) {
                                        arrayList_pro.get(i).put("combo_offer_cart_qty", "0");
                                        comboAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Each row scans the cart ids. A match copies the quantity and
                                // cart id at that index and stops the scan, and every mismatch
                                // seen before it writes "0". Example: combo_id "7", ids ["5","7"],
                                // quantities ["1","3"] write "0" and then "3".
                                if (!myList_common_item_ids.isEmpty()) {
                                    for (int i = 0; i < arrayList_pro.size(); i++) {
                                        String pro_item_id = arrayList_pro.get(i).get("combo_id");
                                        for (int j = 0; j < myList_common_item_ids.size(); j++) {
                                            String list_item_id = myList_common_item_ids.get(j);
                                            if (pro_item_id.equals(list_item_id)) {
                                                String str_qty = myList_common_cart_qty.get(j).toString();
                                                String str_cart_id_pass = myList_common_cart_ids.get(j).toString();
                                                Log.i("str_qty_str_qty", "str_qty---------------" + str_qty + "---" + pro_item_id + "---" + list_item_id);
                                                arrayList_pro.get(i).put("combo_offer_cart_qty", str_qty);
                                                arrayList_pro.get(i).put("combo_offer_cart_ids", str_cart_id_pass);
                                                comboAdapter.notifyDataSetChanged();
                                                break;
                                            } else {
                                                Log.i("arrayList_pro", " Testing_purpose1");
                                                arrayList_pro.get(i).put("combo_offer_cart_qty", "0");
                                                comboAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                                // The badge is redrawn after cart_month_count has stored the new
                                // cart count.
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

                // Each error type is only logged here; no message is shown to the user.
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
        // Same retry settings as Addtocart_loaded: a 0 ms initial timeout, one retry and a 1.0
        // multiplier.
        movieReq.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
    }

    /**
     * Builds the filtered URL from the current limit, str_sort_id and str_price_id, drops all rows
     * and loads. onRestart sets limit to 0 before calling it, so the load starts at page 0 and
     * shows the first-page dialog.
     */
    public void List_filter() {

        url = "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&sort_id=" + str_sort_id + "&price_id=" + str_price_id + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&sort_id=" + str_sort_id + "&price_id=" + str_price_id + "&unique_id=" + str_unique);
        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
        }
        if (!arrayList_pro_dummy.isEmpty()) {
            arrayList_pro_dummy.clear();
        }
        Discount_List_Loaded();

    }

    /**
     * Reloads the member from local storage, resets all paging and filter state, and requests page
     * 0 without filters. onCreate, pull-to-refresh and a post-login restart each use it as the
     * full reset.
     */
    public void getSessionData() {
        // Both handlers return "0" when nothing is stored, and the two branches below test for
        // that value.
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        // get the user branch data
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                branchid = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // get the user profile data
        if (str_mem.equals("0")) {

            str_mem_id = "";
            member_id = "";
            cust_type = "";

        } else {
            try {
                JSONObject jObj = new JSONObject(str_mem);
                JSONObject jObj_customer = jObj.getJSONObject("customer");
                member_id = jObj_customer.getString("id");
                cust_type = jObj_customer.getString("cust_type");
                s_profWiseAreaName = "";
                s_profWisePincode = "";
                s_profWiseBranchId = "";

                Log.i("member_id", "" + member_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request URLs use these two fields, not member_id or branchid.
        str_member_id = member_id;
        str_branch_id = branchid;
        // The rows are cleared and the adapter is notified at once, so old rows are not shown
        // while page 0 loads.
        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
            if (comboAdapter != null) {
                comboAdapter.notifyDataSetChanged();
            }
        }
        // Paging and filter state go back to their start, and Filter's static selection lists are
        // emptied.
        List_filter_count = 0;
        limit = 0;
        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }
        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }

        url = "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
        Discount_List_Loaded();
    }

    /**
     * The badge is drawn from cart_count, which onGet_cart_count sets. Tapping the cart opens
     * ViewCart. Returning false lets onOptionsItemSelected still receive the tap, and it answers
     * true for action_cart.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        final MenuItem cartItem = menu.findItem(R.id.action_cart);
        ComboOffer.setBadgeCount(ComboOffer.this, (LayerDrawable) cartItem.getIcon(), cart_count);

        cartItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Intent intent = new Intent(ComboOffer.this, ViewCart.class);
                startActivity(intent);
                return false;
            }
        });
        return true;
    }

    /**
     * Sends the quantity change or removal built in update_qty. The dialog cannot be cancelled, so
     * the row cannot be tapped again until a reply or an error closes it.
     */
    private void Update_Cart() {

        final ProgressDialog pDialog_update_cart = new ProgressDialog(ComboOffer.this);
        pDialog_update_cart.setMessage("Loading...");
        pDialog_update_cart.setCancelable(false);
        pDialog_update_cart.setCanceledOnTouchOutside(false);
        pDialog_update_cart.show();

        Log.i("url_update_url_update", url_update);
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        if (response != null) {
                            try {
                                // A local value, kept apart from the success field that gates
                                // paging in onScrolled.
                                String success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                if (success.equals("1")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs on the main thread. The tapped row takes the
                                            // target quantity first, and then Common_Count fetches
                                            // the cart ids and counts from the server.
                                            arrayList_pro.get(ComboAdapter.position_id).put("combo_offer_cart_qty", ComboAdapter.str_minus_qty);
                                            comboAdapter.notifyDataSetChanged();
                                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                                Common_Count();
                                            } else {
                                                Toast.makeText(ComboOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                            }

                                            // A quantity of "0" means the row was removed, so the
                                            // message says removed instead of updated.
                                            if (ComboAdapter.str_minus_qty.equals("0")) {
                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "This product is removed from the cart successfully.", Snackbar.LENGTH_LONG);
                                                View sbView = snackbar.getView();
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                                params.gravity = Gravity.BOTTOM;
                                                sbView.setLayoutParams(params);
                                                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                                textView.setTextColor(Color.WHITE);
                                                snackbar.show();
                                            } else {
                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Quantity updated successfully .", Snackbar.LENGTH_LONG);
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

                            // Placed after the try/catch, so the dialog closes on a successful
                            // reply, a non-"1" reply and a JSON error alike.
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
        AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
    }

    /**
     * With no stored member ("0") the user icon opens login; otherwise it opens the profile.
     * action_cart is only consumed here, because its click listener already started ViewCart.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_user) {
            if (str_mem.equals("0")) {
                Intent intent = new Intent(ComboOffer.this, LoginRegsiter.class);
                intent.putExtra("login", "common");
                startActivity(intent);
            } else {
                Intent intent = new Intent(ComboOffer.this, UserProfile.class);
                intent.putExtra("welcome", "Home");
                startActivity(intent);
            }
            return true;
        }

        if (id == R.id.action_cart) {
            return true;
        }
        if (id == R.id.action_search) {
            Intent intent = new Intent(ComboOffer.this, SearchingList.class);
            intent.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A BadgeDrawable already in the ic_badge layer is reused, and a new one is made only when
     * that layer holds none. mutate() keeps the count change from reaching other drawables that
     * share this icon's state.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * The static reference is cleared only while it still points at this instance, so a newer
     * instance that has already replaced it keeps its own reference.
     */
    @Override
    protected void onDestroy() {
        if (mactivity == this) {
            mactivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs when the screen returns from another activity. A pending login cancels the filter
     * reloads, and then the matching count_restart branch reloads page 0. Common_Count always runs
     * at the end to refresh the cart quantities.
     */
    @Override
    protected void onRestart() {
        if (count_restart_login == 1) {
            // The session reload below resets filters and loads page 0 itself.
            count_restart = 0;
        }
        // Filter reload: List_filter_count becomes 1 so later pages keep the same sort and price,
        // which come from Filter's static fields.
        if (count_restart == 1) {
            limit = 0;
            List_filter_count = 1;
            str_price_id = Filter.str_array_price_id;
            str_brand_id = "";
            str_sort_id = Filter.sort_id;
            Log.i("str_price_id", "" + str_price_id);
            Log.i("str_brand_id", "" + str_brand_id);
            Log.i("str_sort_id", "" + str_sort_id);
            List_filter();
            count_restart = 0;
        } else if (count_restart == 2) {
            limit = 0;
            List_filter_count = 0;
            url = "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
            Log.i("url_url", "https://www.shop-api.example/api/gr/v1/offers/combo?brid=" + URLEncoder.encode(str_branch_id) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);

            if (!arrayList_pro.isEmpty()) {
                arrayList_pro.clear();
            }
            if (!arrayList_pro_dummy.isEmpty()) {
                arrayList_pro_dummy.clear();
            }
            Discount_List_Loaded();
            count_restart = 0;
        }
        // Handled after the count_restart branches, which the login flag has already cleared, so
        // only this full reset loads the list.
        if (count_restart_login == 1) {
            getSessionData();
            count_restart_login = 0;
        }
        // Runs on every restart, so row quantities show the server's cart again after a visit to
        // another screen.
        Common_Count();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start.
        isActiveCombo = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    public void variant_view() {
    }

}
