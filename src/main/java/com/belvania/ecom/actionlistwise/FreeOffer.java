/*
 * Shows a paged list of free-offer products for the slug passed in the starting intent, and keeps
 * each row's cart quantity and cart id in step with the server. Discount_List_Loaded fetches one
 * page of offers into arrayList_pro_dummy, which FreeofferAdapter displays. The scroll listener
 * raises limit and fetches the next page while the last page response reported success "1", and
 * onRestart and getSessionData set limit back to 0 and reload, with or without brand and sort
 * choices from the Filter screen. Cart actions take the row position, item id and quantities from
 * static fields of FreeofferAdapter, call the add-to-cart or view-cart endpoint, patch that row
 * and refresh the badge, while Common_Count fetches the whole cart and rewrites the cart quantity
 * of every listed row. The cart count is kept in CommonDataHandler; onGet_cart_count reads it and
 * invalidates the menu so onCreateOptionsMenu redraws the badge, and every request goes through
 * the shared Volley queue obtained from AppController.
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
import com.belvania.ecom.adapter.listwise.CommonProductListAdapter;
import com.belvania.ecom.adapter.listwise.FreeofferAdapter;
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
 * Several fields are public static, so their values are shared by all instances and readable from
 * other classes: onRestart consumes count_restart and count_restart_login, onCreate stores the
 * running instance in mactivity, onStart raises isActiveFree, and each successful offers page
 * refills arrayList_brand_filter.
 */
public class FreeOffer extends AppCompatActivity {

    AlertDialog alertDialog;
    /**
     * Log tag for response and Volley error logs; its text is the simple name of Register, not of
     * this class, so log filters must search for that name.
     */
    private static final String TAG = Register.class.getSimpleName();
    Bundle bundle;
    /**
     * str_member_id and str_branch_id go into every request URL. onCreate seeds them from Home's
     * static member_id and branchid, and getSessionData later overwrites them with member_id and
     * branchid parsed from the stored session JSON, or with "" when nothing is stored.
     */
    String member_id, str_member_id, str_mem_id, str_slug, branchid, str_branch_id, s_pincodeViaChooselocation,
    s_areaViaChooselocation, str_branch, str_mem, s_profWiseBranchId, s_profWiseAreaName, s_profWisePincode;
    /**
     * Set to the running instance in onCreate; being static, it keeps pointing at the most
     * recently created instance.
     */
    public static Activity mactivity;
    TextView txt_cat;
    /**
     * Set to true in onStart; nothing in this class sets it back.
     */
    public static boolean isActiveFree;
    /**
     * Dialog for the first page only: Discount_List_Loaded creates it when limit is 0 and the
     * response and error handlers dismiss it under the same test. The cart calls use their own
     * local dialogs, so this field only ever holds the page-0 one.
     */
    ProgressDialog pDialog;
    RelativeLayout rel_filter;
    ImageView img_filter;
    RecyclerView recycler_pro;
    FreeofferAdapter freeofferAdapter;
    /**
     * Restart flags read and cleared in onRestart: count_restart 1 reloads page 0 with the Filter
     * screen's brand and sort, 2 reloads page 0 unfiltered, and count_restart_login 1 reloads the
     * session and takes precedence over count_restart.
     */
    public static int count_restart = 0, count_restart_login;
    /**
     * 0 means pages are requested without brandid and sortid, 1 means with them; onRestart sets 1
     * for a filtered reload, and an empty filtered result or getSessionData puts it back to 0.
     */
    int List_filter_count = 0;
    /**
     * limit is the page index sent as page_id, starting at 0; the scroll listener adds 1 before
     * each extra page and the code subtracts 1 again when that page cannot be requested offline or
     * fails in Volley. visibleThreshold is how close to the end the last visible row must be
     * before the next page is asked for.
     */
    int limit = 0, visibleThreshold = 1;
    /**
     * Cleared together with arrayList_pro_dummy before each reload from page 0.
     */
    ArrayList<HashMap<String, String>> arrayList_pro = new ArrayList<>();
    /**
     * Rows shown by the list, one HashMap per offer with keys copied from the offers response;
     * pages are appended in order, and the cart handlers rewrite product_items_cart_qty and
     * product_items_cart_ids in place by row index.
     */
    ArrayList<HashMap<String, String>> arrayList_pro_dummy = new ArrayList<>();
    /**
     * success is written only by the offers response.
     */
    String success, url, cart_count, str_unique, str_add_count, str_name, str_path,
    str_price_id, str_brand_id, str_sort_id, item_image, item_id, item_spec,
    item_unit, item_wishlist_id, item_wishlist_sts, item_stock, item_price, item_old_price, item_coins,
    item_offer, item_offer_min_qty, item_offer_disc, item_free, item_free_slug, str_cart_id_pass,
    str_from, url_update;

    /**
     * The layout manager the scroll listener queries for item counts and positions, so it has to
     * be the one attached to recycler_pro.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Brand choices from the latest offers response, each a map with id and name; static, so it is
     * readable from other classes without a reference to this activity, and it is emptied and
     * refilled by every successful offers response, whatever the page.
     */
    public static ArrayList<HashMap<String, String>> arrayList_brand_filter = new ArrayList<>();
    /**
     * Footer spinner for pages after the first; while it is visible the scroll listener requests
     * nothing, so it also acts as the in-flight flag that stops one scroll gesture from queuing
     * the same page twice.
     */
    ProgressBar progressBar1;
    private boolean userScrolled = true;
    int lastVisibleItem, totalItemCount;
    /**
     * Comma-split lists from the add-to-cart response, kept aligned by index: entry i of
     * myList_cart_ids is the cart id of the item at entry i of myList_cart_item_ids.
     */
    List<String> myList_cart_item_ids = new ArrayList<>();
    List<String> myList_cart_ids = new ArrayList<String>();
    /**
     * Same index alignment for the cart-count response: position i of the three common lists holds
     * an item id, its cart id and its quantity.
     */
    List<String> myList_common_item_ids = new ArrayList<>();
    List<String> myList_common_cart_ids = new ArrayList<String>();
    List<String> myList_common_cart_qty = new ArrayList<String>();

    /**
     * Builds the list screen, takes the slug from the intent and the member and branch ids from
     * Home, then loads page 0 and the cart counts, each only when a connection is reported.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pro_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Pull-to-refresh reloads session data and page 0; the scroll listener enables the gesture
        // only while the first row is fully visible.
        SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSessionData();
                // The refresh spinner is stopped at once; the reload itself shows the page-0
                // dialog, since getSessionData sets limit to 0 before calling
                // Discount_List_Loaded.
                swipe_container.setRefreshing(false);
            }
        });
        // Concatenating with "" turns a null result into the text "null" instead of a null
        // reference; the value is sent as unique_id or uniquid in the requests.
        String str_unique_count = new CommonDataHandler(getApplicationContext()).isUnique();
        str_unique = "" + str_unique_count;
        // Stored member record as text; "0" is treated as no logged-in member by getSessionData
        // and onOptionsItemSelected.
        String str_mem_count = new DatabaseHandler(getApplicationContext()).isMem_His();
        str_mem = "" + str_mem_count;
        Log.i("str_unique", "" + str_unique);
        // Reads the stored cart count before the menu exists; invalidateOptionsMenu leads to
        // onCreateOptionsMenu, which puts cart_count on the badge.
        onGet_cart_count();
        mactivity = this;
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only str_slug comes from the extras; without extras str_slug stays null and the member
        // and branch ids are not copied from Home.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            str_slug = bundle.getString("slug");
            Log.i("str_slug", "" + str_slug);
            str_member_id = Home.member_id;
            str_branch_id = Home.branchid;
            Log.i("str_member_id", "" + str_member_id);
            Log.i("str_branch_id", "" + str_branch_id);
        }

        rel_filter = (RelativeLayout) findViewById(R.id.rel_filter);
        txt_cat = (TextView) findViewById(R.id.txt_cat);
        img_filter = (ImageView) findViewById(R.id.img_filter);
        recycler_pro = (RecyclerView) findViewById(R.id.recycler_pro);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        recycler_pro.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        // use a linear layout manager
        recycler_pro.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_pro.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Setting mLayoutManager after the anonymous manager replaces that one, so the positions
        // the scroll listener reads from mLayoutManager match what is on screen.
        recycler_pro.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the list does not dispatch nested scroll events to scrolling
        // parents.
        recycler_pro.setNestedScrollingEnabled(false);
        txt_cat.setText("Products - Freebies");

        // Page loader: on each scroll it checks whether the end of the list is near and, if so,
        // requests the next offers page.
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
                // Pull-to-refresh works only while position 0 is fully visible, so a downward drag
                // in the middle of the list scrolls it instead of refreshing.
                swipe_container.setEnabled(mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                Log.i("totalItemCount", "" + totalItemCount);
                Log.i("lastVisibleItem", "" + lastVisibleItem);
                Log.i("visibleThreshold", "" + visibleThreshold);

                // A visible footer spinner means a page request is still pending, so no further
                // page is queued.
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    Log.i("VISIBLE????", "VISIBLEED==================>");
                } else {
                    // success holds the flag of the last offers response; once a page comes back
                    // without "1", no more pages are requested until a reload receives "1" again.
                    if (success.equals("1")) {
                        // Next page when the last visible row is within visibleThreshold of the
                        // end: with 10 rows loaded and row 9 visible, 10 <= 9 + 1 holds, limit
                        // goes from 0 to 1 and page_id=1 is fetched; after the request is queued
                        // the footer spinner is shown, which blocks repeats.
                        if ((totalItemCount) <= (lastVisibleItem + visibleThreshold)) {
                            Log.i("done_done", "done_done");
                            limit = limit + 1;
                            Log.i("limit", "" + limit);
                            boolean isConnect = CheckNetworkConnection.isInternetAvailable(getApplicationContext());
                            if (isConnect) {
                                // The URL form follows the active mode: unfiltered pages carry
                                // slug, branch, member, page and unique id, filtered pages add
                                // brandid and sortid from the last filter choice.
                                if (List_filter_count == 0) {
                                    url = "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                                            + "&brid=" + str_branch_id + "&memid=" + str_member_id
                                            + "&page_id=" + limit + "&unique_id=" + str_unique;
                                    Log.i("url_url", "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                                            + "&brid=" + str_branch_id + "&memid=" + str_member_id
                                            + "&page_id=" + limit + "&unique_id=" + str_unique);
                                    Discount_List_Loaded();
                                } else {
                                    url = "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                                            + "&brid=" + str_branch_id + "&memid=" + str_member_id
                                            + "&page_id=" + limit + "&brandid=" + str_brand_id
                                            + "&sortid=" + str_sort_id + "&unique_id=" + str_unique;
                                    Log.i("url_url", "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                                            + "&brid=" + str_branch_id + "&memid=" + str_member_id
                                            + "&page_id=" + limit + "&brandid=" + str_brand_id
                                            + "&sortid=" + str_sort_id + "&unique_id=" + str_unique);
                                    Discount_List_Loaded();
                                }
                            } else {
                                // Offline: the page index is stepped back so the same page is
                                // asked for on the next scroll, and the return skips showing the
                                // spinner.
                                limit = limit - 1;
                                Toast.makeText(FreeOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Do pagination.. i.e. fetch new data
                            progressBar1.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });

        // First load uses page_id 0 without filters; the slug is URL-encoded while the other
        // values are appended as they are.
        url = "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                + "&brid=" + str_branch_id + "&memid=" + str_member_id
                + "&page_id=" + limit + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                + "&brid=" + str_branch_id + "&memid=" + str_member_id
                + "&page_id=" + limit + "&unique_id=" + str_unique);
        // Page 0 is requested only when a connection is reported; otherwise the screen stays empty
        // with a toast until pull-to-refresh or a restart reload.
        boolean isConnect = CheckNetworkConnection.isInternetAvailable(getApplicationContext());
        if (isConnect) {
            Discount_List_Loaded();
        } else {
            Toast.makeText(FreeOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        // Cart counts load as a separate request; Common_Count patches the rows present when its
        // response arrives, and rows added later keep the cart quantity sent in the offers
        // response.
        isConnect = CheckNetworkConnection.isInternetAvailable(getApplicationContext());
        if (isConnect) {
            Common_Count();
        } else {
            Toast.makeText(FreeOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        // Opens the Filter screen with extras marking this list as the free-offer list; the chosen
        // brand and sort are picked up in onRestart when count_restart is 1.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FreeOffer.this, Filter.class);
                i.putExtra("common_from", "offer");
                i.putExtra("name", "free");
                startActivity(i);
            }
        });

    }

    /*================================================================================*/
    /*OFFER_LIST_API*/
    private void Discount_List_Loaded() {
        // Requests the page described by url and appends its rows. limit decides page-0 behaviour
        // (blocking dialog, new adapter) versus later pages (footer spinner, notify only), and it
        // is read again when the response arrives rather than captured at request time.
        Log.i("Discount_List_Loaded", "-----------------------------------" + url);
        if (limit == 0) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (response != null) {
                    try {
                        // Kept in the field rather than a local because the scroll listener checks
                        // it before asking for another page.
                        success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);
                        if (limit == 0) {
                            pDialog.dismiss();
                        }
                        if (success.equals("1")) {


                            // getJSONArray and getString throw JSONException when a key is absent,
                            // so a single missing field ends parsing of the page; rows added
                            // before that stay in arrayList_pro_dummy.
                            JSONArray jsonArray_offerslist = response.getJSONArray("offerslist");

                            // Brand choices are replaced, not merged, on each successful page, so
                            // the list reflects the latest response only.
                            if (!arrayList_brand_filter.isEmpty()) {
                                arrayList_brand_filter.clear();
                            }
                            JSONArray jsonArray_brand_filter = response.getJSONArray("brand_filter");
                            HashMap<String, String> map_filter;
                            if (jsonArray_brand_filter.length() > 0) {
                                for (int i = 0; i < jsonArray_brand_filter.length(); i++) {
                                    JSONObject c_filter = jsonArray_brand_filter.getJSONObject(i);
                                    String id = c_filter.getString("id");
                                    String name = c_filter.getString("name");
                                    map_filter = new HashMap<String, String>();
                                    map_filter.put("id", id);
                                    map_filter.put("name", name);
                                    arrayList_brand_filter.add(map_filter);
                                }
                            }

                            HashMap<String, String> map;
                            // Each offer becomes one row of string values; prices and quantities
                            // stay text, and the cart handlers here compare and store them as
                            // strings.
                            if (jsonArray_offerslist.length() > 0) {
                                for (int i = 0; i < jsonArray_offerslist.length(); i++) {
                                    JSONObject c = jsonArray_offerslist.getJSONObject(i);
                                    String product_id = c.getString("product_id");
                                    String offer_id = c.getString("offer_id");
                                    String image = c.getString("product_image");
                                    String name = c.getString("product_name");
                                    String slug = c.getString("product_slug");
                                    String brand = c.getString("product_brand");
                                    String item_id = c.getString("product_items");
                                    String desc = c.getString("item_spec");
                                    String unit = c.getString("item_unit");
                                    String pack = c.getString("item_pack");
                                    String stock = c.getString("item_stock");
                                    String price = c.getString("item_price");
                                    String old_price = c.getString("item_old_price");
                                    String coin = c.getString("item_grace_coins");

                                    String offer_type = c.getString("offer_type");
                                    String offer_percentage = c.getString("offer_percentage");
                                    String product_items_cart_qty = c.getString("product_items_cart_qty");
                                    String product_items_cart_ids = c.getString("product_items_cart_ids");

                                    String disc_min_qty = c.getString("disc_min_qty");
                                    String disc_max_qty = c.getString("disc_max_qty");
                                    String bogo_max_qty = c.getString("bogo_max_qty");
                                    String free_max_qty = c.getString("free_max_qty");

                                    map = new HashMap<String, String>();
                                    map.put("product_id", product_id);
                                    map.put("offer_id", offer_id);
                                    map.put("product_image", image);
                                    map.put("product_name", name);
                                    map.put("product_slug", slug);
                                    map.put("product_brand", brand);
                                    map.put("product_items", item_id);
                                    map.put("item_spec", desc);
                                    map.put("item_unit", unit);
                                    map.put("item_pack", pack);
                                    map.put("item_stock", stock);
                                    map.put("item_price", price);
                                    map.put("item_old_price", old_price);
                                    map.put("item_grace_coins", coin);

                                    map.put("offer_type", offer_type);
                                    map.put("offer_percentage", offer_percentage);
                                    map.put("product_items_cart_qty", product_items_cart_qty);
                                    map.put("product_items_cart_ids", product_items_cart_ids);

                                    map.put("disc_min_qty", disc_min_qty);
                                    map.put("disc_max_qty", disc_max_qty);
                                    map.put("bogo_max_qty", bogo_max_qty);
                                    map.put("free_max_qty", free_max_qty);

                                    // map1 holds the same keys and values and is the map added to
                                    // the shown list, so its product_items value is the item id
                                    // that Common_Count matches against the cart.
                                    HashMap<String, String> map1 = new HashMap<String, String>();
                                    map1.put("product_id", product_id);
                                    map1.put("offer_id", offer_id);
                                    map1.put("product_image", image);
                                    map1.put("product_name", name);
                                    map1.put("product_slug", slug);
                                    map1.put("product_brand", brand);
                                    map1.put("product_items", item_id);
                                    map1.put("item_spec", desc);
                                    map1.put("item_unit", unit);
                                    map1.put("item_pack", pack);
                                    map1.put("item_stock", stock);
                                    map1.put("item_price", price);
                                    map1.put("item_old_price", old_price);
                                    map1.put("item_grace_coins", coin);

                                    map1.put("offer_type", offer_type);
                                    map1.put("offer_percentage", offer_percentage);
                                    map1.put("product_items_cart_qty", product_items_cart_qty);
                                    map1.put("product_items_cart_ids", product_items_cart_ids);

                                    map1.put("disc_min_qty", disc_min_qty);
                                    map1.put("disc_max_qty", disc_max_qty);
                                    map1.put("bogo_max_qty", bogo_max_qty);
                                    map1.put("free_max_qty", free_max_qty);
                                    arrayList_pro_dummy.add(map1);
                                }
                            }

                            // Page 0 creates a fresh adapter around arrayList_pro_dummy; later
                            // pages append to that list and only notify the existing adapter and
                            // hide the footer spinner.
                            if (!arrayList_pro_dummy.isEmpty()) {
                                if (limit == 0) {
                                    freeofferAdapter = new FreeofferAdapter(FreeOffer.this, arrayList_pro_dummy);
                                    recycler_pro.setAdapter(freeofferAdapter);
                                } else {
                                    freeofferAdapter.notifyDataSetChanged();
                                    progressBar1.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A flag other than "1" means no rows for this page: the dialog or
                            // footer spinner is cleared, and a message appears only when the whole
                            // list is empty.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (limit == 0) {
                                        pDialog.dismiss();
                                    }
                                    // Empty list: the unfiltered case opens a dialog whose button
                                    // leaves the screen, while an empty filtered result shows a
                                    // toast and resets List_filter_count to 0.
                                    if (arrayList_pro_dummy.isEmpty()) {
                                        if (List_filter_count == 0) {
                                            alert_no_pro();
                                        } else {
                                            List_filter_count = 0;
                                            Toast.makeText(FreeOffer.this, "Sorry ! No products found here.", Toast.LENGTH_SHORT).show();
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
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // On a network error the page 0 dialog is closed. For a later page the index is
                // stepped back and the footer bar hidden, so scrolling requests that page again.
                if (limit == 0) {
                    pDialog.dismiss();
                } else {
                    limit = limit - 1;
                }
                progressBar1.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /*=======================================================================*/
    /*alert_no_pro_found*/
    public void alert_no_pro() {
        // Modal notice for an offers list with no products at all; its single button dismisses the
        // dialog and then goes back via onBackPressed.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = FreeOffer.this.getLayoutInflater();

        // The alert_common layout has two text views; states shows the message and txt_sub1 is
        // hidden.
        View dialogView = inflater.inflate(R.layout.alert_common, null);
        dialogBuilder.setView(dialogView);

        TextView textView = (TextView) dialogView.findViewById(R.id.states);
        TextView txt_sub1 = (TextView) dialogView.findViewById(R.id.txt_sub1);
        textView.setVisibility(View.VISIBLE);
        txt_sub1.setVisibility(View.GONE);
        dialogBuilder.setTitle("Products");
        textView.setText("Sorry ! No products found here.");
        dialogBuilder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /*========================================================================================================*/
    /*details_view_click*/
    public void details_view() {
        // Opens Details with the slug held in FreeofferAdapter.str_slug under the extra slug_name,
        // plus name "Details".
        Log.i("FreeofferAdapter", "" + FreeofferAdapter.str_slug);
        Intent in = new Intent(this, Details.class);
        in.putExtra("name", "Details");
        in.putExtra("slug_name", FreeofferAdapter.str_slug);
        startActivity(in);
    }

    public void variant_view() {
    }

    /**
     * Adds the item described by FreeofferAdapter's static fields to the cart, only when a
     * connection is reported.
     */
    public void add_to_cart() {
        boolean isConnect = CheckNetworkConnection.isInternetAvailable(getApplicationContext());
        if (isConnect) {
            Addtocart_loaded();
        } else {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds url_update from the adapter's str_minus_qty and str_cart_id, then calls Update_Cart
     * when online.
     */
    public void update_qty() {
        // A target quantity of "0" removes the cart line (type=1 with remove_type=RemoveSelected);
        // any other value sets it, for example str_minus_qty "2" gives type=2&cart_qty=2 for the
        // same cart_id.
        if (FreeofferAdapter.str_minus_qty.equals("0")) {
            Log.i("FreeofferAdapter", ">>>>>>>>>>>FreeofferAdapter");
            url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique
                    + "&brch_id=" + str_branch_id + "&type=1&remove_type=RemoveSelected"
                    + "&cart_id=" + FreeofferAdapter.str_cart_id;
        } else {
            url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique
                    + "&brch_id=" + str_branch_id + "&type=2&cart_qty=" + FreeofferAdapter.str_minus_qty
                    + "&cart_id=" + FreeofferAdapter.str_cart_id;
        }
        // url_update is a field because Update_Cart reads it rather than taking a parameter, so
        // building it must come before the call.
        boolean isConnect = CheckNetworkConnection.isInternetAvailable(getApplicationContext());
        if (isConnect) {
            Update_Cart();
        } else {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }


    /*=========================================================================================================*/
    /*API VARIANT_LOAD*/
    private void VariantLoaded() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String url_variant_update1 = "https://www.store.example/api/gr/v1/it?"
                + "item_id=" + FreeofferAdapter.str_item_id
                + "&brch_id=" + str_branch_id
                + "&mem_id=" + str_member_id;
        Log.i("VariantLoaded", url_variant_update1);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_variant_update1, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                pDialog.dismiss();
                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        if (success.equals("1")) {

                            JSONArray jsonArray_mainmenu = response.getJSONArray("item");

                            HashMap<String, String> map;

                            if (jsonArray_mainmenu.length() > 0) {
                                for (int i = 0; i < jsonArray_mainmenu.length(); i++) {
                                    JSONObject c = jsonArray_mainmenu.getJSONObject(i);
                                    item_image = c.getString("item_image");
                                    item_id = c.getString("item_id");
                                    item_spec = c.getString("item_spec");
                                    item_unit = c.getString("item_unit");
                                    item_wishlist_id = c.getString("item_wishlist_id");
                                    item_wishlist_sts = c.getString("item_wishlist_sts");
                                    item_stock = c.getString("item_stock");

                                    item_price = c.getString("item_price");
                                    item_old_price = c.getString("item_old_price");
                                    item_coins = c.getString("item_coins");
                                    item_offer = c.getString("item_offer");
                                    item_offer_min_qty = c.getString("item_offer_min_qty");
                                    item_offer_disc = c.getString("item_offer_disc");
                                    item_free = c.getString("item_free");
                                    item_free_slug = c.getString("item_free_slug");

                                    Log.i("item_image", "" + item_image);
                                    Log.i("item_id", "" + item_id);
                                    Log.i("item_spec", "" + item_spec);

                                    map = new HashMap<String, String>();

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
                                    freeofferAdapter.notifyDataSetChanged();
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

    /*=========================================================================================================*/
    /*API Addtocart_load*/
    private void Addtocart_loaded() {
        // Adds one unit of the adapter's current product and item with combo id 0; on success it
        // updates that row's quantity and cart id, the stored cart count and the badge, and on a
        // refusal it maps the error code to a message.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // qty is fixed at 1 and cmbid at 0; pid and itemid come from FreeofferAdapter's static
        // fields, so those must hold the tapped row before add_to_cart runs.
        String url_variant_update1 = "https://www.store.example/api/gr/v1/addtocart?"
                + "uniquid=" + str_unique
                + "&memberid=" + str_member_id
                + "&branchid=" + str_branch_id
                + "&pid=" + FreeofferAdapter.str_product_id
                + "&itemid=" + FreeofferAdapter.str_item_id
                + "&cmbid=" + "0"
                + "&qty=" + "1";
        Log.i("ADD_TO_CART_URL", url_variant_update1);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_variant_update1, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                pDialog.dismiss();
                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        // Old cart id lists are dropped first, so a response with empty
                        // cart_item_ids leaves both lists empty and the lookup below finds
                        // nothing.
                        if (success.equals("1")) {
                            if (!myList_cart_item_ids.isEmpty()) {
                                myList_cart_item_ids.clear();
                            }
                            if (!myList_cart_ids.isEmpty()) {
                                myList_cart_ids.clear();
                            }
                            // The new cart total is written to CommonDataHandler under cart_cnt;
                            // onGet_cart_count reads it back for the badge.
                            str_add_count = response.getString("cartcount");
                            new CommonDataHandler(FreeOffer.this).update_cart_count("cart_cnt", str_add_count);

                            Log.i("str_add_count", "testing=========================================><" + str_add_count);
                            String cart_ids = response.getString("cart_ids");
                            String cart_product_ids = response.getString("cart_product_ids");
                            String cart_item_ids = response.getString("cart_item_ids");
                            // Both strings are split only when cart_item_ids is non-empty; the two
                            // lists must have equal length, since an index found in one is used on
                            // the other.
                            if (!cart_item_ids.equals("")) {
                                myList_cart_item_ids = new ArrayList<String>(Arrays.asList(cart_item_ids.split(",")));
                                myList_cart_ids = new ArrayList<String>(Arrays.asList(cart_ids.split(",")));
                            }

                            // Finds the cart id of the item just added by index: with
                            // cart_item_ids "12,40", cart_ids "7,9" and item "40", index 1 matches
                            // and str_cart_id_pass becomes "9". Without a match the field keeps
                            // its previous value; with several matches the last one wins.
                            if (!myList_cart_item_ids.isEmpty()) {
                                for (int i1 = 0; i1 < myList_cart_item_ids.size(); i1++) {
                                    if (myList_cart_item_ids.get(i1).equals(FreeofferAdapter.str_item_id)) {
                                        str_cart_id_pass = myList_cart_ids.get(i1).toString();
                                        Log.i("str_cart_id_pass", "Checking---------------" + str_cart_id_pass);
                                    }
                                }
                            }

                            // The row at position_id takes str_plus_qty as its cart quantity and
                            // the looked-up cart id, then the adapter is notified to redraw.
                            arrayList_pro_dummy.get(FreeofferAdapter.position_id).put("product_items_cart_qty", FreeofferAdapter.str_plus_qty);
                            arrayList_pro_dummy.get(FreeofferAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
                            freeofferAdapter.notifyDataSetChanged();

                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), "product added to your cart.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            sbView.setLayoutParams(params);
                            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                            // Re-reads the count just saved, which invalidates the menu and
                            // redraws the badge.
                            onGet_cart_count();
                        } else {
                            // Error codes 1 to 3 share a retry message, 4 to 7 each have their own
                            // text, and any other code shows nothing beyond the dismissed dialog.
                            if (error.equals("1") || error.equals("2") || error.equals("3")) {
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content), "error to loading data.retry again.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                params.gravity = Gravity.BOTTOM;
                                sbView.setLayoutParams(params);
                                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                                textView.setTextColor(Color.WHITE);
                                snackbar.show();
                            } else if (error.equals("4")) {
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content), "combo product is required.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                params.gravity = Gravity.BOTTOM;
                                sbView.setLayoutParams(params);
                                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                                textView.setTextColor(Color.WHITE);
                                snackbar.show();
                            } else if (error.equals("5")) {
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content), "invalid product.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                params.gravity = Gravity.BOTTOM;
                                sbView.setLayoutParams(params);
                                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                                textView.setTextColor(Color.WHITE);
                                snackbar.show();
                            } else if (error.equals("6")) {
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content), "invalid combo.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                params.gravity = Gravity.BOTTOM;
                                sbView.setLayoutParams(params);
                                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                                textView.setTextColor(Color.WHITE);
                                snackbar.show();
                            } else if (error.equals("7")) {
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content), "invalid product or combo.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                params.gravity = Gravity.BOTTOM;
                                sbView.setLayoutParams(params);
                                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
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
                // Only a timeout with no server response shows a toast; the class is compared
                // exactly, so subclasses of TimeoutError and all other errors pass silently after
                // the dialog is dismissed.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(),
                                "Oops. Timeout error!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // DefaultRetryPolicy's first argument is the initial timeout in milliseconds, here 0,
        // while the retry count and backoff multiplier stay at Volley's defaults.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /*Menutems*/
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Runs again after each invalidateOptionsMenu call from onGet_cart_count, so the badge
        // shows the latest cart_count.
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        // The cart icon is cast to LayerDrawable because the badge is drawn into its ic_badge
        // layer.
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        setBadgeCount(this, icon, cart_count);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent in = new Intent(FreeOffer.this, ViewCart.class);
                startActivity(in);
                // Returning false leaves the click unconsumed, so onOptionsItemSelected also
                // receives it; there action_cart just returns true.
                return false;
            }
        });
        return true;
    }

    /**
     * cart_count is taken from CommonDataHandler, then the menu is rebuilt; concatenation with ""
     * turns a null result into "null".
     */
    public void onGet_cart_count() {
        String cart_count_new = new CommonDataHandler(getApplicationContext()).isCartCount();
        cart_count = "" + cart_count_new;
        Log.i("cart_count", "" + cart_count);
        invalidateOptionsMenu();
    }

    /**
     * Puts count into the ic_badge layer of icon, reusing a BadgeDrawable already there or
     * creating one.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // A layer that is missing or holds another drawable type gets a new BadgeDrawable.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // mutate gives this icon its own drawable state, so changing the layer does not affect
        // other users of the same icon resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /*=========================================================================================================*/
    /*COMMON_COUNT_LOADING*/
    public void Common_Count() {
        // Fetches the whole cart for this device, member and branch, stores the monthly and cart
        // counts, and rewrites every row's cart quantity, plus the cart id of rows found in the
        // cart.
        String url_variant_update1 = "https://www.store.example/api/gr/v1/commoncounts?"
                + "uniquid=" + str_unique
                + "&mem_id=" + str_member_id
                + "&brch_id=" + str_branch_id;
        Log.i("COMMON_COUNT_URL", url_variant_update1);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_variant_update1, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (response != null) {
                    CommonDataHandler cm = new CommonDataHandler(FreeOffer.this);
                    try {
                        // The three lists are emptied before refilling, so an empty cart leaves
                        // nothing from a previous response.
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
                        // Stored counts are reset before monthly_cnt and cart_cnt are saved, and
                        // onGet_cart_count at the end puts the new cart total on the badge.
                        cm.resetCount();
                        cm.cart_month_count(response.getString("monthly_cnt"), response.getString("cart_cnt"));
                        String cart_ids = response.getString("cart_ids");
                        String cart_product_ids = response.getString("cart_product_ids");
                        String cart_item_ids = response.getString("cart_item_ids");
                        String cart_item_qty = response.getString("cart_item_qty");
                        // The three comma lists are split only when cart_item_ids is non-empty;
                        // otherwise the cart is empty and every row gets quantity "0".
                        if (!cart_item_ids.equals("")) {
                            myList_common_item_ids = new ArrayList<String>(Arrays.asList(cart_item_ids.split(",")));
                            myList_common_cart_ids = new ArrayList<String>(Arrays.asList(cart_ids.split(",")));
                            myList_common_cart_qty = new ArrayList<String>(Arrays.asList(cart_item_qty.split(",")));
                        } else {
                            Log.i("arrayList_pro_dummy", " Testing_purpose2");
                            for (int i = 0; i < arrayList_pro_dummy.size(); i++) {
                                arrayList_pro_dummy.get(i).put("product_items_cart_qty", "0");
                                freeofferAdapter.notifyDataSetChanged();
                            }
                        }


                        // Each row's product_items is compared with the cart items in order: a
                        // mismatch writes "0" and moves on, a match writes that quantity and cart
                        // id and stops. With row item "40", cart items "12,40", quantities "3,2"
                        // and cart ids "7,9", index 0 writes "0" and index 1 overwrites it with
                        // "2" and cart id "9"; a row absent from the cart ends at "0" with its old
                        // cart id.
                        if (!myList_common_item_ids.isEmpty()) {
                            for (int i = 0; i < arrayList_pro_dummy.size(); i++) {
                                String str_items = arrayList_pro_dummy.get(i).get("product_items");
                                for (int i1 = 0; i1 < myList_common_item_ids.size(); i1++) {
                                    String str_com_items = myList_common_item_ids.get(i1);
                                    if (str_items.equals(str_com_items)) {
                                        String str_qty = myList_common_cart_qty.get(i1).toString();
                                        String str_cart_id = myList_common_cart_ids.get(i1).toString();
                                        Log.i("str_qty_str_qty", "str_qty---------------" + str_qty + "---" + str_items + "---" + str_com_items);
                                        arrayList_pro_dummy.get(i).put("product_items_cart_qty", str_qty);
                                        arrayList_pro_dummy.get(i).put("product_items_cart_ids", str_cart_id);
                                        freeofferAdapter.notifyDataSetChanged();
                                        break;
                                    } else {
                                        Log.i("arrayList_pro_dummy", " Testing_purpose1");
                                        arrayList_pro_dummy.get(i).put("product_items_cart_qty", "0");
                                        freeofferAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        onGet_cart_count();
                    } catch (Exception e) {
                        // Any exception, not only JSON errors, lands here, so a failure partway
                        // leaves rows already rewritten and skips the badge refresh.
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
                // Errors are only logged by type; TimeoutError and NoConnectionError are tested
                // first, and since NoConnectionError is a subclass of NetworkError in Volley, it
                // is logged by the first branch.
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
        // Same timeout setting as add-to-cart: 0 ms initial timeout with default retries and
        // backoff.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /*=========================================================================================================*/
    /*filter_loading*/
    public void List_filter() {

        // Reloads with brandid and sortid at the current limit; callers set limit to 0 and the
        // filter ids first, as onRestart does, so the reload starts at page 0 with a new adapter.
        url = "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                + "&brid=" + str_branch_id + "&memid=" + str_member_id
                + "&page_id=" + limit + "&brandid=" + str_brand_id
                + "&sortid=" + str_sort_id + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                + "&brid=" + str_branch_id + "&memid=" + str_member_id
                + "&page_id=" + limit + "&brandid=" + str_brand_id
                + "&sortid=" + str_sort_id + "&unique_id=" + str_unique);
        // Both lists are cleared before the request, so the first filtered page replaces rather
        // than extends the rows.
        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
        }
        if (!arrayList_pro_dummy.isEmpty()) {
            arrayList_pro_dummy.clear();
        }
        Discount_List_Loaded();

    }

    /*===================================================================================================================*/
    /*getsession_data_loading*/
    public void getSessionData() {
        // Rebuilds member and branch ids from the stored session JSON, drops filters and list
        // rows, and loads page 0 unfiltered.
        String str_branch_count = new CommonDataHandler(getApplicationContext()).isBranch();
        str_branch = "" + str_branch_count;
        String str_mem_count = new DatabaseHandler(getApplicationContext()).isMem_His();
        str_mem = "" + str_mem_count;
        JSONObject jsonObject;
        // "0" means no chosen location, so an empty branch id is sent.
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                JSONObject jsonObj = new JSONObject(str_branch);
                String success = jsonObj.getString("success");
                jsonObject = jsonObj.getJSONObject("chooselocation");
                s_pincodeViaChooselocation = jsonObject.getString("pin");
                s_areaViaChooselocation = jsonObject.getString("area");
                Log.i("str_branch", "++++++++++++++++++++++++++++++++++++++++" + str_branch);
                // branchid is read only when chooselocation has more than two keys: an object
                // holding just pin and area gives "". A parsing failure is printed and leaves
                // branchid as it was.
                if (jsonObject.length() > 2) {
                    branchid = jsonObject.getString("branchid");
                    Log.i("branchid_1", "+++++++++++++++++++++++++++++++++++++++++++" + branchid);
                } else {
                    branchid = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Without a stored member both member id fields become ""; otherwise customer.id is read,
        // along with the profile's area, pin and, when more than two keys are present, branch id.
        if (str_mem.equals("0")) {
            str_mem_id = "";
            member_id = "";
        } else {
            try {
                JSONObject jsonObj = new JSONObject(str_mem);
                JSONObject jsonObject1 = jsonObj.getJSONObject("customer");
                member_id = jsonObject1.getString("id");
                jsonObject = jsonObj.getJSONObject("chooselocation");
                s_profWiseAreaName = jsonObject.getString("area");
                s_profWisePincode = jsonObject.getString("pin");
                Log.i("jsonObject_loc", "" + jsonObject.length());
                if (jsonObject.length() > 2) {
                    s_profWiseBranchId = jsonObject.getString("branchid");
                }
                Log.i("member_id", "" + member_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Request ids now follow the stored session instead of Home's values copied in onCreate.
        str_member_id = member_id;
        str_branch_id = branchid;

        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
        }
        if (!arrayList_pro_dummy.isEmpty()) {
            arrayList_pro_dummy.clear();
        }
        // Back to unfiltered page 0: List_filter_count and limit are reset together so the scroll
        // listener and Discount_List_Loaded treat the next response as a first page.
        List_filter_count = 0;
        limit = 0;
        // Filter's static selection lists are emptied as well, in step with the unfiltered reload.
        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }
        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }
        url = "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                + "&brid=" + str_branch_id + "&memid=" + str_member_id
                + "&page_id=" + limit + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                + "&brid=" + str_branch_id + "&memid=" + str_member_id
                + "&page_id=" + limit + "&unique_id=" + str_unique);
        // Uses the url built just above; Discount_List_Loaded shows the page-0 dialog because
        // limit is 0.
        Discount_List_Loaded();

    }

    /*===================================================================================================================*/
    /*update_cart*/
    private void Update_Cart() {
        // Sends url_update built by update_qty, then on success stores the new quantity in the row
        // and refreshes the cart from the server.
        final ProgressDialog pDialog_update_cart = new ProgressDialog(this);
        pDialog_update_cart.setMessage("Loading...");
        // The dialog cannot be cancelled by back or an outside touch, so no other cart change
        // starts while this one is pending; each response path, error included, dismisses it.
        pDialog_update_cart.setCancelable(false);
        pDialog_update_cart.setCanceledOnTouchOutside(false);
        pDialog_update_cart.show();
        Log.i("url_update_url_update", url_update);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    try {
                        // The cart flag is kept local, so a cart update does not decide whether
                        // scrolling may load further pages.
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);
                        if (success.equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the quantity is written here; Common_Count, called
                                    // next, re-reads quantities and cart ids for all rows, and a
                                    // removed item comes back as "0".
                                    arrayList_pro_dummy.get(FreeofferAdapter.position_id).put("product_items_cart_qty", FreeofferAdapter.str_minus_qty);
                                    freeofferAdapter.notifyDataSetChanged();
                                    boolean isConnect = CheckNetworkConnection.isInternetAvailable(getApplicationContext());
                                    if (isConnect) {
                                        Common_Count();
                                    } else {
                                        Toast.makeText(FreeOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                    }
                                    // The message follows the requested quantity: "0" was a
                                    // removal, anything else a change.
                                    if (FreeofferAdapter.str_minus_qty.equals("0")) {
                                        Snackbar snackbar = Snackbar
                                                .make(findViewById(android.R.id.content), "This product is removed from the cart successfully.", Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else {
                                        Snackbar snackbar = Snackbar
                                                .make(findViewById(android.R.id.content), "Quantity updated successfully .", Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        sbView.setLayoutParams(params);
                                        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_user) {
            // A str_mem of "0" means no stored member, so the login screen opens with login=free;
            // otherwise the profile screen opens.
            if (str_mem.equals("0")) {
                Intent in = new Intent(this, LoginRegsiter.class);
                in.putExtra("login", "free");
                startActivity(in);
            } else {
                Intent in = new Intent(this, UserProfile.class);
                in.putExtra("welcome", "Home");
                startActivity(in);
            }
            return true;
        }
        // The click listener set in onCreateOptionsMenu already opened the cart and returned
        // false, so the item arrives here too; returning true ends handling.
        if (id == R.id.action_cart) {

            return true;
        }
        // Opens the search screen with its list title passed as an extra.
        if (id == R.id.action_search) {
            Intent in = new Intent(this, SearchingList.class);
            in.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
            startActivity(in);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Ordering matters here. The filter reload runs first, the session reload after it, then the
     * cart counts are refreshed on every restart. When the login flag is 1, only getSessionData
     * runs; it clears the filter state and lists and loads page 0 unfiltered.
     */
    @Override
    protected void onRestart() {

        if (count_restart_login == 1) {
            // The session reload below resets filters and loads page 0 itself.
            count_restart = 0;
        }
        // Filtered reload: limit goes to 0 and List_filter_count to 1 before List_filter builds
        // the URL, and str_brand_id and str_sort_id are copied from Filter's static fields; the
        // flag is cleared afterwards so a later restart does not repeat it.
        if (count_restart == 1) {
            limit = 0;
            List_filter_count = 1;
            str_price_id = "";
            str_brand_id = Filter.str_array_brand_id;
            str_sort_id = Filter.sort_id;

            Log.i("str_price_id", "" + str_price_id);
            Log.i("str_brand_id", "" + str_brand_id);
            Log.i("str_sort_id", "" + str_sort_id);
            List_filter();
            count_restart = 0;
        } else if (count_restart == 2) {
            // Unfiltered reload of page 0 with the current ids, clearing rows first; unlike
            // getSessionData it leaves Filter's selections and the stored session untouched.
            limit = 0;
            List_filter_count = 0;

            url = "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                    + "&brid=" + str_branch_id + "&memid=" + str_member_id
                    + "&page_id=" + limit + "&unique_id=" + str_unique;
            Log.i("url_url", "https://www.store.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug)
                    + "&brid=" + str_branch_id + "&memid=" + str_member_id
                    + "&page_id=" + limit + "&unique_id=" + str_unique);

            if (!arrayList_pro.isEmpty()) {
                arrayList_pro.clear();
            }
            if (!arrayList_pro_dummy.isEmpty()) {
                arrayList_pro_dummy.clear();
            }
            Discount_List_Loaded();
            count_restart = 0;
        }
        // Clearing count_restart_login right after the call means only one restart triggers the
        // session reload.
        if (count_restart_login == 1) {
            getSessionData();
            count_restart_login = 0;
        }


        // The cart request is queued after any page reload, but Volley responses can arrive in
        // either order; rows added after the cart response keep the quantities sent in the offers
        // response.
        Common_Count();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Marks the screen as started through the static isActiveFree on every start, including
     * returns from other screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActiveFree = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
