/*
 * Shows discounted products for one offer slug in a two-column grid that loads page by page as the
 * user scrolls, and lets the user add items to the cart or change their cart quantity from that
 * grid. onCreate calls getSessionData, which reads the stored member and branch, clears the
 * product lists and filter state, and requests page 0 through Discount_List_Loaded. The scroll
 * listener then raises limit and requests the next page, with the url, limit, success and
 * List_filter_count fields carrying the paging state between these calls. Each offer is stored
 * twice, at the same index in arrayList_pro and arrayList_pro_dummy, and the cart responses patch
 * only the second list at DiscountAdapter.position_id. add_to_cart, update_qty and details_view
 * read the selected product from static fields of DiscountAdapter, so those fields must be set
 * before they run.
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
import com.belvania.ecom.adapter.listwise.CommonProductListAdapter;
import com.belvania.ecom.adapter.listwise.DiscountAdapter;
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
 * Activity holding the paged discount list, its cart actions and the cart badge; much of its state
 * sits in package-private fields declared further down the class, below the methods that use them.
 */
public class DiscountOffer extends AppCompatActivity {
    private static final String TAG = Register.class.getSimpleName();
    /**
     * str_unique and str_mem are read from storage in onCreate and again in getSessionData;
     * member_id, str_mem_id, cust_type and branchid are set by getSessionData and are empty
     * strings when no member or branch is stored. The s_profWise and ViaChooselocation fields only
     * hold the location values parsed there.
     */
    String str_unique, str_mem, cust_type, branchid, str_branch, str_mem_id, member_id, str_branch_id, str_member_id, item_image, item_id,
            item_spec, item_unit, item_wishlist_id, item_wishlist_sts, item_stock, item_price, item_old_price, item_coins, item_offer,
            item_offer_min_qty, item_offer_disc, item_free, item_free_slug,
            s_profWisePincode, s_profWiseAreaName, s_profWiseBranchId, s_pincodeViaChooselocation, s_areaViaChooselocation;

    /**
     * Brand id and name pairs from the latest successful offers response; each such response
     * clears the list and refills it from its brand_filter array. Being static, it is shared by
     * every instance and stays filled after this activity finishes.
     */
    public static ArrayList<HashMap<String, String>> arrayList_brand_filter = new ArrayList<HashMap<String, String>>();

    ImageView img_filter;
    AlertDialog alertDialog;

    private boolean userScrolled = true;
    /**
     * limit is the page index sent as page_id, starting at 0 for the first page. A new page is
     * requested once totalItemCount <= lastVisibleItem + visibleThreshold; with 20 items loaded
     * and the last visible position 19, 20 <= 19 + 1 holds, and page limit + 1 is requested.
     */
    int limit = 0,lastVisibleItem, visibleThreshold = 1,totalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pro_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A pull to refresh reloads the session and page 0 through getSessionData; the spinner is
        // stopped at once, and the page 0 ProgressDialog shown by Discount_List_Loaded covers the
        // wait instead.
        final SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getSessionData();
                swipe_container.setRefreshing(false);
            }
        });
        // Concatenating with "" turns whatever the handlers return into a string; for str_mem the
        // value "0" is treated throughout as no logged-in member.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        Log.i("str_unique", "" + str_unique);
        // Reads the stored cart count now, so the badge is right when the menu is first built.
        onGet_cart_count();

        // Static handle to this screen, set on every create.
        mactivity = DiscountOffer.this;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountOffer.this.onBackPressed();
            }
        });

        // The slug extra picks which offer list is shown and is URL encoded into every offers
        // request, so the activity must be started with a "slug" extra; URLEncoder.encode throws a
        // NullPointerException on a null string.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            str_slug = bundle.getString("slug");
            Log.i("str_slug", "" + str_slug);
            // These ids are first taken from the static fields of Home, then overwritten by
            // getSessionData with the values parsed from storage.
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

        // The grid manager is held in a LinearLayoutManager field; GridLayoutManager extends it,
        // which gives the scroll listener findFirstCompletelyVisibleItemPosition and
        // findLastVisibleItemPosition.
        mLayoutManager = new GridLayoutManager(DiscountOffer.this, 2);
        recycler_pro.setLayoutManager(mLayoutManager);
        recycler_pro.setNestedScrollingEnabled(false);
        txt_cat.setText("Products - Discounts");

        // Without a connection no page is requested here, and only a toast is shown.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            getSessionData();
        } else {
            Toast.makeText(DiscountOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }

        // Drives paging: each scroll event re-reads the item count and the last visible position,
        // and requests the next page once the end of the list is near.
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

                // Pull to refresh is allowed only when the first item is fully visible, so a
                // downward swipe in the middle of the list scrolls it instead of reloading.
                swipe_container.setEnabled(mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.i("totalItemCount", totalItemCount + "");
                Log.i("lastVisibleItem", lastVisibleItem + "");
                Log.i("visibleThreshold", visibleThreshold + "");

                // Load the next page once the end of the list is reached and no page is loading
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    // progressBar1 being visible acts as the loading lock. It is made visible once
                    // a page request is sent and hidden when a later page is appended, a response
                    // with success other than "1" arrives or the request fails, so scroll events
                    // in between send no second request.
                    Log.i("VISIBLE????", "VISIBLEED==================>");
                } else if (success.equals("1") && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    Log.i("done_done", "done_done");
                    // limit is raised before the URL is built, so the request carries the next
                    // page number; after page 0, the first such request sends page_id=1.
                    limit++;
                    Log.i("limit", "" + limit);
                    if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                        // List_filter_count is 0 for the plain list and 1 after onRestart applied
                        // a filter; the filtered URL adds the brandid and sortid chosen there, so
                        // later pages stay filtered.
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
                        // Undoes the increment so the next scroll event asks for the same page
                        // again; returning here also keeps the progress bar hidden, leaving paging
                        // unlocked.
                        limit--;
                        Toast.makeText(DiscountOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Shown after the request is queued; it stays visible until the response or
                    // error handler hides it.
                    progressBar1.setVisibility(View.VISIBLE);
                }
            }
        });


        // Fetches the cart and monthly counts from the server, so the stored count and the badge
        // follow the server's values.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Common_Count();
        } else {
            Toast.makeText(DiscountOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }

        // Opens the filter screen; the chosen filter is applied later in onRestart when
        // count_restart is 1.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscountOffer.this, Filter.class);
                intent.putExtra("common_from", "offer");
                intent.putExtra("name", "discount");
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a GET for whatever the url field holds, so callers set url and limit first. A success
     * value of "1" appends the page's offers to both product lists and rebuilds the brand filter
     * list; page 0 creates the adapter and later pages notify it. Any other success value ends
     * paging, because the scroll listener only requests a page while success is "1".
     */
    private void Discount_List_Loaded() {
        Log.i("Discount_List_Loaded", "-dddddd-----------------------" + url);
        // Only the first page shows a blocking dialog
        if (limit == 0) {
            // The pDialog field is used so the response and error handlers, which test limit == 0
            // again, can dismiss this same dialog.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (response != null) {
                            try {
                                // Stored in the field, not a local, because the scroll listener
                                // reads it to decide whether more pages exist.
                                success = response.getString("success");
                                // Both keys must be present; a missing one throws JSONException,
                                // which the catch below turns into a toast.
                                String error = response.getString("error");

                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                // Page 0's dialog is closed before the result is examined, so it
                                // closes for any success value.
                                if (limit == 0) {
                                    pDialog.dismiss();
                                }

                                if (success.equals("1")) {
                                    JSONArray list = response.getJSONArray("offerslist");
                                    // Cleared before refilling, so the list holds only the brands
                                    // of this latest response instead of growing with each page.
                                    if (!arrayList_brand_filter.isEmpty()) {
                                        arrayList_brand_filter.clear();
                                    }
                                    JSONArray array_brand = response.getJSONArray("brand_filter");
                                    if (array_brand.length() > 0) {
                                        for (int k = 0; k < array_brand.length(); k++) {
                                            JSONObject obj = array_brand.getJSONObject(k);
                                            String brand_id = obj.getString("id");
                                            String brand_name = obj.getString("name");

                                            HashMap<String, String> map_brand = new HashMap<String, String>();
                                            map_brand.put("id", brand_id);
                                            map_brand.put("name", brand_name);
                                            arrayList_brand_filter.add(map_brand);
                                        }
                                    }
                                    // Every field is read with getString, so one missing key in
                                    // any offer throws JSONException and stops processing the rest
                                    // of the page, while offers already added stay in the lists.
                                    if (list.length() > 0) {
                                        for (int l = 0; l < list.length(); l++) {
                                            JSONObject obj = list.getJSONObject(l);
                                            String product_id_pass = obj.getString("product_id");
                                            String offer_id = obj.getString("offer_id");
                                            String product_image = obj.getString("product_image");
                                            String product_name = obj.getString("product_name");
                                            String product_slug_pass = obj.getString("product_slug");
                                            String product_brand = obj.getString("product_brand");
                                            String product_items = obj.getString("product_items");
                                            String item_spec = obj.getString("item_spec");
                                            String item_unit = obj.getString("item_unit");
                                            String item_pack = obj.getString("item_pack");
                                            String item_stock = obj.getString("item_stock");
                                            String item_price = obj.getString("item_price");
                                            String item_old_price = obj.getString("item_old_price");
                                            String item_coins = obj.getString("item_grace_coins");
                                            String offer_type = obj.getString("offer_type");
                                            String offer_perc = obj.getString("offer_percentage");
                                            String cart_qty = obj.getString("product_items_cart_qty");
                                            String cart_ids = obj.getString("product_items_cart_ids");
                                            String min_qty = obj.getString("disc_min_qty");
                                            String max_qty = obj.getString("disc_max_qty");
                                            String bogo_max_qty = obj.getString("bogo_max_qty");
                                            String free_max_qty = obj.getString("free_max_qty");
                                            String product_items_wholesaler_qty = obj.getString("product_items_wholesaler_qty");

                                            // Two separate maps with the same keys and values are
                                            // built per offer. arrayList_pro keeps the values as
                                            // loaded, while arrayList_pro_dummy holds the map that
                                            // the cart responses edit in place, so both lists must
                                            // grow together to keep the same index for the same
                                            // product.
                                            HashMap<String, String> map_products = new HashMap<String, String>();
                                            map_products.put("product_id", product_id_pass);
                                            map_products.put("offer_id", offer_id);
                                            map_products.put("product_image", product_image);
                                            map_products.put("product_name", product_name);
                                            map_products.put("product_slug", product_slug_pass);
                                            map_products.put("product_brand", product_brand);
                                            map_products.put("product_items", product_items);
                                            map_products.put("item_spec", item_spec);
                                            map_products.put("item_unit", item_unit);
                                            map_products.put("item_pack", item_pack);
                                            map_products.put("item_stock", item_stock);
                                            map_products.put("item_price", item_price);
                                            map_products.put("item_old_price", item_old_price);
                                            map_products.put("item_grace_coins", item_coins);
                                            map_products.put("offer_type", offer_type);
                                            map_products.put("offer_percentage", offer_perc);
                                            map_products.put("product_items_cart_qty", cart_qty);
                                            map_products.put("product_items_cart_ids", cart_ids);
                                            map_products.put("disc_min_qty", min_qty);
                                            map_products.put("disc_max_qty", max_qty);
                                            map_products.put("bogo_max_qty", bogo_max_qty);
                                            map_products.put("free_max_qty", free_max_qty);
                                            map_products.put("product_items_wholesaler_qty", product_items_wholesaler_qty);

                                            HashMap<String, String> map_product_info = new HashMap<String, String>();
                                            map_product_info.put("product_id", product_id_pass);
                                            map_product_info.put("offer_id", offer_id);
                                            map_product_info.put("product_image", product_image);
                                            map_product_info.put("product_name", product_name);
                                            map_product_info.put("product_slug", product_slug_pass);
                                            map_product_info.put("product_brand", product_brand);
                                            map_product_info.put("product_items", product_items);
                                            map_product_info.put("item_spec", item_spec);
                                            map_product_info.put("item_unit", item_unit);
                                            map_product_info.put("item_pack", item_pack);
                                            map_product_info.put("item_stock", item_stock);
                                            map_product_info.put("item_price", item_price);
                                            map_product_info.put("item_old_price", item_old_price);
                                            map_product_info.put("item_grace_coins", item_coins);
                                            map_product_info.put("offer_type", offer_type);
                                            map_product_info.put("offer_percentage", offer_perc);
                                            map_product_info.put("product_items_cart_qty", cart_qty);
                                            map_product_info.put("product_items_cart_ids", cart_ids);
                                            map_product_info.put("disc_min_qty", min_qty);
                                            map_product_info.put("disc_max_qty", max_qty);
                                            map_product_info.put("bogo_max_qty", bogo_max_qty);
                                            map_product_info.put("free_max_qty", free_max_qty);
                                            map_product_info.put("product_items_wholesaler_qty", product_items_wholesaler_qty);

                                            arrayList_pro.add(map_products);
                                            arrayList_pro_dummy.add(map_product_info);
                                        }
                                    }
                                    // If nothing has been loaded at all, no adapter is created and
                                    // the grid stays empty.
                                    if (!arrayList_pro.isEmpty()) {
                                        if (limit == 0) {
                                            // Page 0 builds a new adapter over both lists and the
                                            // customer type; later pages append to these same list
                                            // objects and then only call notifyDataSetChanged.
                                            discountAdapter = new DiscountAdapter(DiscountOffer.this, arrayList_pro, arrayList_pro_dummy, cust_type);
                                            recycler_pro.setAdapter(discountAdapter);
                                        } else {
                                            discountAdapter.notifyDataSetChanged();
                                            // Hiding the bar releases the paging lock, so the next
                                            // scroll to the end can request another page.
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    // A success value other than "1" means no more offers; because
                                    // success now differs from "1", the scroll listener stops
                                    // asking for pages.
                                    DiscountOffer.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (limit == 0) {
                                                pDialog.dismiss();
                                            }
                                            // Only an empty list gets a message. The plain list
                                            // shows a dialog that leaves the screen, while a
                                            // filtered list shows a toast and sets
                                            // List_filter_count back to 0, so later page URLs are
                                            // built without the filter.
                                            if (arrayList_pro.isEmpty()) {
                                                if (List_filter_count == 0) {
                                                    alert_no_pro();
                                                } else {
                                                    List_filter_count = 0;
                                                    Toast.makeText(DiscountOffer.this, "Sorry ! No products found here.", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            DiscountOffer.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Page 0 dismisses its dialog; for a later page the increment is undone so the
                // next scroll retries the same page. success keeps its previous value, so paging
                // can resume.
                if (limit == 0) {
                    pDialog.dismiss();
                } else {
                    limit--;
                }
                // Hiding the bar releases the paging lock after a failure.
                progressBar1.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Shows a titled dialog with the no-products text in the states view of alert_common and hides
     * txt_sub1; pressing ok closes the dialog and then leaves the screen through onBackPressed.
     */
    public void alert_no_pro() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_common, null);
        dialogBuilder.setView(dialogView);
        TextView txt_sub2 = (TextView) dialogView.findViewById(R.id.states);
        txt_sub2.setVisibility(View.VISIBLE);
        TextView text_sub = (TextView) dialogView.findViewById(R.id.txt_sub1);
        text_sub.setVisibility(View.GONE);
        dialogBuilder.setTitle("Products");
        txt_sub2.setText("Sorry ! No products found here.");

        dialogBuilder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                DiscountOffer.this.onBackPressed();
            }
        });
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens Details for the product slug held in DiscountAdapter.str_slug, so that field must be
     * set before this is called.
     */
    public void details_view() {
        Log.i("DiscountAdapter", DiscountAdapter.str_slug + "");
        Intent intent = new Intent(this, Details.class);
        intent.putExtra("name", "Details");
        intent.putExtra("slug_name", DiscountAdapter.str_slug);
        startActivity(intent);
    }

    public void variant_view() {
    }

    /**
     * When it is 1 at restart, onRestart reloads the session through getSessionData and sets it
     * back to 0.
     */
    public static int count_restart_login;
    String str_slug;
    Bundle bundle;

    /**
     * Builds cart_url from the product and item ids in DiscountAdapter.str_product_id and
     * str_item_id, and sends it if a connection exists. str_mem_id and cust_type come from
     * getSessionData and are empty strings when no member is stored, which takes the last branch
     * with qty=1 and an empty memberid.
     */
    public void add_to_cart() {
        if (!str_mem_id.equals("")) {
            if (cust_type.equals("2")) {
                if (DiscountAdapter.str_pass_product_items_min_qty.equals("1")) {
                    cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + DiscountAdapter.str_product_id + "&itemid=" + DiscountAdapter.str_item_id + "&cmbid=0&qty=1";
                } else {
                    if(DiscountAdapter.str_plus_qty.equals("1")){
                        // For a customer type "2" member whose item minimum quantity is other than
                        // "1" and whose str_plus_qty is "1", the minimum is sent, and str_plus_qty
                        // is overwritten with it so Addtocart_loaded writes that quantity into the
                        // list. With minimum "6" and str_plus_qty "1", qty=6 is sent and the row
                        // records 6.
                        DiscountAdapter.str_plus_qty = DiscountAdapter.str_pass_product_items_min_qty;
                        cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + DiscountAdapter.str_product_id + "&itemid=" + DiscountAdapter.str_item_id + "&cmbid=0&qty=" + DiscountAdapter.str_pass_product_items_min_qty;
                    }else{
                        // Any other plus quantity is sent as a single unit.
                        cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + DiscountAdapter.str_product_id + "&itemid=" + DiscountAdapter.str_item_id + "&cmbid=0&qty=1";
                    }
                }
            } else {
                cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + DiscountAdapter.str_product_id + "&itemid=" + DiscountAdapter.str_item_id + "&cmbid=0&qty=1";
            }
        } else {
            cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + DiscountAdapter.str_product_id + "&itemid=" + DiscountAdapter.str_item_id + "&cmbid=0&qty=1";
        }
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Addtocart_loaded();
        } else {
            Toast.makeText(DiscountOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds url_update for the cart line in DiscountAdapter.str_cart_id. A new quantity of "0"
     * uses type=1 with remove_type=RemoveSelected to delete the line; any other value uses type=2
     * and is sent as cart_qty, so str_minus_qty "2" sends type=2&cart_qty=2.
     */
    public void update_qty() {
        if (DiscountAdapter.str_minus_qty.equals("0")) {
            Log.i("update_qty", ">>>>>>>>>>>update_qty");
            url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique + "&brch_id=" + str_branch_id + "&type=1&remove_type=RemoveSelected&cart_id=" + DiscountAdapter.str_cart_id;
        } else {
            url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique + "&brch_id=" + str_branch_id + "&type=2&cart_qty=" + DiscountAdapter.str_minus_qty + "&cart_id=" + DiscountAdapter.str_cart_id;
        }
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Update_Cart();
        } else {
            Toast.makeText(DiscountOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void VariantLoaded() {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("VariantLoaded", "https://www.shop.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id + "&brch_id=" + str_branch_id + "&mem_id=" + str_member_id);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id + "&brch_id=" + str_branch_id + "&mem_id=" + str_member_id, null,
                new Response.Listener<JSONObject>() {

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
                                    JSONArray array_items = response.getJSONArray("item");
                                    if (array_items.length() > 0) {
                                        for (int i = 0; i < array_items.length(); i++) {
                                            JSONObject obj_items = array_items.getJSONObject(i);
                                            item_image = obj_items.getString("item_image");
                                            item_id = obj_items.getString("item_id");
                                            item_spec = obj_items.getString("item_spec");
                                            item_unit = obj_items.getString("item_unit");
                                            item_wishlist_id = obj_items.getString("item_wishlist_id");
                                            item_wishlist_sts = obj_items.getString("item_wishlist_sts");
                                            item_stock = obj_items.getString("item_stock");
                                            item_price = obj_items.getString("item_price");
                                            item_old_price = obj_items.getString("item_old_price");
                                            item_coins = obj_items.getString("item_coins");
                                            item_offer = obj_items.getString("item_offer");
                                            item_offer_min_qty = obj_items.getString("item_offer_min_qty");
                                            item_offer_disc = obj_items.getString("item_offer_disc");
                                            item_free = obj_items.getString("item_free");
                                            item_free_slug = obj_items.getString("item_free_slug");

                                            Log.i("item_image", "" + item_image);
                                            Log.i("item_id", "" + item_id);
                                            Log.i("item_spec", "" + item_spec);
                                            HashMap<String, String> map_item = new HashMap<String, String>();
                                        }
                                    }
                                    for (int i = 0; i < arrayList_pro.size(); i++) {
                                        String str_pro = arrayList_pro.get(i).get("product_id");
                                        Log.i("str_pro", str_pro + "");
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

                                            discountAdapter.notifyDataSetChanged();

                                            Log.i("arrayList_pro123", "" + arrayList_pro);
                                            Log.i("arrayList_pro_dummy123", "" + arrayList_pro_dummy);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            DiscountOffer.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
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

        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Sends cart_url behind its own dialog. On success "1" it stores the returned cart count,
     * finds the cart id of the item just added, writes the quantity and cart id into
     * arrayList_pro_dummy at DiscountAdapter.position_id and refreshes the grid; error codes 1 to
     * 7 map to snackbar messages.
     */
    private void Addtocart_loaded() {

        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("ADD_TO_CART_URL", cart_url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                cart_url, null,
                new Response.Listener<JSONObject>() {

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
                                    // The lists from an earlier add are cleared first; they are
                                    // replaced only when the response lists any cart items, so an
                                    // empty cart_item_ids leaves them empty and skips the search.
                                    if (!myList_cart_item_ids.isEmpty())myList_cart_item_ids.clear();
                                    if (!myList_cart_ids.isEmpty())myList_cart_ids.clear();
                                    str_add_count = response.getString("cartcount");
                                    // The new count is stored before onGet_cart_count reads it
                                    // back for the badge.
                                    new CommonDataHandler(DiscountOffer.this).update_cart_count("cart_cnt", str_add_count);
                                    Log.i("str_add_count", "testing=========================================><" + str_add_count);
                                    String cart_ids = response.getString("cart_ids");
                                    response.getString("cart_product_ids");
                                    String cart_item_ids = response.getString("cart_item_ids");
                                    if (!cart_item_ids.equals("")) {
                                        // cart_item_ids and cart_ids are parallel comma lists, so
                                        // the position of an item id gives its cart id. Example:
                                        // cart_item_ids "12,40" and cart_ids "901,905" with item
                                        // 40 give cart id "905".
                                        myList_cart_item_ids = new ArrayList<String>(Arrays.asList(cart_item_ids.split(",")));
                                        myList_cart_ids = new ArrayList<String>(Arrays.asList(cart_ids.split(",")));
                                    }
                                    // Find the cart id of the item just added
                                    if (!myList_cart_item_ids.isEmpty()) {
                                        for (int i4 = 0; i4 < myList_cart_item_ids.size(); i4++) {
                                            if(myList_cart_item_ids.get(i4).equals(DiscountAdapter.str_item_id)){
                                                // If several entries match, the last one wins; if
                                                // none match, str_cart_id_pass keeps the value it
                                                // held before this response.
                                                str_cart_id_pass = myList_cart_ids.get(i4).toString();
                                                Log.i("str_cart_id_pass", "Checking---------------" + str_cart_id_pass);
                                            }
                                        }
                                    }
                                    // Only the edited list changes here; arrayList_pro keeps the
                                    // values from the offers response.
                                    arrayList_pro_dummy.get(DiscountAdapter.position_id).put("product_items_cart_qty", DiscountAdapter.str_plus_qty);
                                    arrayList_pro_dummy.get(DiscountAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);

                                    discountAdapter.notifyDataSetChanged();

                                    // The snackbar is pinned to the bottom with white text; the
                                    // same styling is repeated for each message below.
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "product added to your cart.", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    snackbarView.setLayoutParams(params);
                                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();

                                    // Re-reads the count just stored through update_cart_count, so
                                    // the badge shows it.
                                    onGet_cart_count();
                                } else if (error.equals("1") || error.equals("2") || error.equals("3")) {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "error to loading data.retry again.", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    snackbarView.setLayoutParams(params);
                                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                } else if (error.equals("4")) {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "combo product is required.", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    snackbarView.setLayoutParams(params);
                                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                } else if (error.equals("5")) {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product.", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    snackbarView.setLayoutParams(params);
                                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                } else if (error.equals("6")) {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid combo.", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    snackbarView.setLayoutParams(params);
                                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                } else if (error.equals("7")) {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product or combo.", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    snackbarView.setLayoutParams(params);
                                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            DiscountOffer.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                // Only a timeout with no server response gets a toast; other failures just dismiss
                // the dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Replaces the default retry policy with an initial timeout of 0 ms while keeping Volley's
        // default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    // Reloads the stored cart count and redraws the menu badge
    public void onGet_cart_count() {
        cart_count = "" + new CommonDataHandler(getApplicationContext()).isCartCount();
        Log.i("cart_count", "" + cart_count);
        // Invalidating the menu makes onCreateOptionsMenu run again, which draws cart_count onto
        // the badge.
        invalidateOptionsMenu();
    }

    /**
     * Asks the server for the monthly and cart counts of this unique id, member and branch, stores
     * them through CommonDataHandler after resetting the old counts, and redraws the badge. A
     * failure is only logged, by error type.
     */
    public void Common_Count() {
        Log.i("COMMON_COUNT_URL", "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id + "&brch_id=" + str_branch_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id + "&brch_id=" + str_branch_id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (response != null) {
                            CommonDataHandler data_handler = new CommonDataHandler(DiscountOffer.this);
                            try {
                                if (!myList_common_item_ids.isEmpty())myList_common_item_ids.clear();
                                if (!myList_common_cart_ids.isEmpty())myList_common_cart_ids.clear();
                                if (!myList_common_cart_qty.isEmpty()){
                                    myList_common_cart_qty.clear();
                                    myList_common_cart_qty.clear();
                                }
                                data_handler.resetCount();
                                String mon_count = response.getString("monthly_cnt");
                                String cart_count = response.getString("cart_cnt");
                                data_handler.cart_month_count(mon_count, cart_count);
                                response.getString("cart_ids");
                                response.getString("cart_product_ids");
                                response.getString("cart_item_ids");
                                response.getString("cart_item_qty");
                                onGet_cart_count();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            DiscountOffer.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("getMessage", error.getMessage() + "");
                // In Volley, NoConnectionError is a subclass of NetworkError, so testing it first
                // sends it to the getMessage1 log; the order of these checks decides which tag a
                // failure gets.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("getMessage1", error.getMessage() + "");
                } else if (error instanceof AuthFailureError) {
                    Log.i("getMessage2", error.getMessage() + "");
                } else if (error instanceof ServerError) {
                    Log.i("getMessage3", error.getMessage() + "");
                } else if (error instanceof NetworkError) {
                    Log.i("getMessage4", error.getMessage() + "");
                } else if (error instanceof ParseError) {
                    Log.i("getMessage5", error.getMessage() + "");
                }
            }
        });
        // Same 0 ms initial timeout policy as the add-to-cart request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Requests the filtered offers list for the current limit, with the ids in str_brand_id and
     * str_sort_id, after clearing both product lists. onRestart sets limit to 0 and those ids
     * before calling this, so page 0 rebuilds the adapter.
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
        Discount_List_Loaded();
    }

    // Reads the stored branch and member session, then reloads the first page
    public void getSessionData() {

        // Both stored values are JSON text, or "0" when nothing is stored.
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();

        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            JSONObject button_json = null;
            try {
                button_json = new JSONObject(str_branch);
                button_json.getString("success");
                JSONObject jsonObject = button_json.getJSONObject("chooselocation");
                s_pincodeViaChooselocation = jsonObject.getString("pin");
                s_areaViaChooselocation = jsonObject.getString("area");
                Log.i("str_branch", "++++++++++++++++++++++++++++++++++++++++" + str_branch);

                // branchid is read only when chooselocation has more than two keys; an object
                // holding just pin and area has length 2 and gives an empty branchid. Any parse
                // error is printed, and the fields keep their earlier values.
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
        // Without a stored member, the ids and customer type become empty strings, which
        // add_to_cart treats as the guest case.
        if (str_mem.equals("0")) {
            str_mem_id = "";
            member_id = "";
            cust_type = "";
        } else {
            JSONObject button_json = null;
            try {
                button_json = new JSONObject(str_mem);
                JSONObject jsonObject_customer = button_json.getJSONObject("customer");
                member_id = jsonObject_customer.getString("id");
                str_mem_id = member_id;

                cust_type = jsonObject_customer.getString("cust_type");
                Log.i("cust_type", "qqqqqqqqqqqqqqqqqqqqqqqqqqq" + cust_type);
                // The member's own chooselocation gives the profile pin, area and, when there are
                // more than two keys, branch id; these fill only the s_profWise fields.
                JSONObject jsonObject = button_json.getJSONObject("chooselocation");
                s_profWiseAreaName = jsonObject.getString("area");
                s_profWisePincode = jsonObject.getString("pin");
                Log.i("jsonObject_loc", jsonObject.length() + "");

                if (jsonObject.length() > 2) {
                    s_profWiseBranchId = jsonObject.getString("branchid");
                }
                Log.i("member_id", member_id + "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These replace the ids taken from Home in onCreate and are the ones the offers, cart and
        // count URLs use.
        str_member_id = member_id;
        str_branch_id = branchid;

        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
        }
        if (!arrayList_pro_dummy.isEmpty()) {
            arrayList_pro_dummy.clear();
        }

        // Paging and filtering start over: List_filter_count and limit go to 0 and the static
        // selections held by Filter are cleared, so page 0 of the plain list is loaded next.
        List_filter_count = 0;
        limit = 0;
        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }
        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }
        // The plain URL carries page_id=0 and no brand or sort id.
        url = "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
        Log.i("url_url", "https://www.shop.example/api/gr/v1/offers?dislug=" + URLEncoder.encode(str_slug) + "&memid=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
        Discount_List_Loaded();
    }

    /**
     * Cart id of the item last added, found in Addtocart_loaded and written into
     * arrayList_pro_dummy.
     */
    String str_cart_id_pass;
    /**
     * Cart count string returned by the last successful add.
     */
    String str_add_count;

    /**
     * Sends url_update behind a dialog that back and outside touches cannot cancel. On success "1"
     * it writes the new quantity into arrayList_pro_dummy at DiscountAdapter.position_id,
     * refreshes the grid, fetches fresh counts through Common_Count, and shows a removed or
     * updated message depending on whether the quantity is "0".
     */
    private void Update_Cart() {
        final ProgressDialog pDialog_update_cart;
        pDialog_update_cart = new ProgressDialog(this);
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
                            try {
                                String success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);
                                // Any other success value leaves the list and counts as they are.
                                if (success.equals("1")) {
                                    DiscountOffer.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            arrayList_pro_dummy.get(DiscountAdapter.position_id).put("product_items_cart_qty", DiscountAdapter.str_minus_qty);
                                            discountAdapter.notifyDataSetChanged();

                                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                                Common_Count();
                                            } else {
                                                Toast.makeText(DiscountOffer.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                            }

                                            if (DiscountAdapter.str_minus_qty.equals("0")) {
                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "This product is removed from the cart successfully.", Snackbar.LENGTH_LONG);
                                                View snackbarView = snackbar.getView();
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                                params.gravity = Gravity.BOTTOM;
                                                snackbarView.setLayoutParams(params);
                                                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                                textView.setTextColor(Color.WHITE);
                                                snackbar.show();
                                            } else {
                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Quantity updated successfully .", Snackbar.LENGTH_LONG);
                                                View snackbarView = snackbar.getView();
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                                params.gravity = Gravity.BOTTOM;
                                                snackbarView.setLayoutParams(params);
                                                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                                textView.setTextColor(Color.WHITE);
                                                snackbar.show();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Dismissed after the try block, so it closes on success, on another
                            // success value and after a JSON error alike.
                            pDialog_update_cart.dismiss();
                        } else {
                            DiscountOffer.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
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
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Count drawn on the cart badge, set by onGet_cart_count.
     */
    String cart_count;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        MenuItem menuItem_cart = menu.findItem(R.id.action_cart);
        // The cart icon must be a LayerDrawable with an ic_badge layer for this cast and
        // setBadgeCount to work.
        DiscountOffer.setBadgeCount(this, (LayerDrawable) menuItem_cart.getIcon(), cart_count);

        menuItem_cart.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                Intent intent = new Intent(DiscountOffer.this, ViewCart.class);
                startActivity(intent);

                // Returning false leaves the click unconsumed, so onOptionsItemSelected also runs
                // and returns true for action_cart.
                return false;

            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_user) {
            // str_mem "0" means no member is stored, so the user goes to login with the "discount"
            // origin; otherwise the profile opens.
            if (str_mem.equals("0")) {
                Intent intent = new Intent(this, LoginRegsiter.class);
                intent.putExtra("login", "discount");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, UserProfile.class);
                intent.putExtra("welcome", "Home");
                startActivity(intent);
            }
            return true;
        }

        if (id == R.id.action_cart) {
            return true;
        }

        if (id == R.id.action_search) {
            // Search opens SearchingList with a fixed label passed as an extra.
            Intent intent = new Intent(this, SearchingList.class);
            intent.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Shows the cart count as a badge layer on the menu icon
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
        // mutate gives the icon its own drawable state, so changing its badge layer does not alter
        // other drawables loaded from the same resource.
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

    /**
     * Public and static so it can be set from outside this class; onRestart acts on it and sets it
     * back to 0, so each value is handled once.
     */
    public static int count_restart = 0;

    /**
     * Declared as LinearLayoutManager but holds the two-column GridLayoutManager set in onCreate.
     */
    private LinearLayoutManager mLayoutManager;

    // count_restart: 1 reapplies the filter chosen in Filter, 2 reloads the unfiltered list
    @Override
    protected void onRestart() {

        if (count_restart_login == 1) {
            // The session reload below resets filters and loads page 0 itself.
            count_restart = 0;
        }
        // The filter values are copied from Filter's static fields into this screen's fields
        // before List_filter builds the URL from them, and List_filter_count 1 keeps later pages
        // filtered. str_price_id is cleared and is not part of any offers URL.
        if (count_restart == 1) {
            limit = 0;
            List_filter_count = 1;
            str_price_id = "";
            str_brand_id = Filter.str_array_brand_id;
            str_sort_id = Filter.sort_id;
            Log.i("str_price_id", str_price_id + "");
            Log.i("str_brand_id", str_brand_id + "");
            Log.i("str_sort_id", str_sort_id + "");
            List_filter();
            count_restart = 0;
        } else if (count_restart == 2) {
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
            // Set back to 0 after the reload, so a later restart does not reload the session
            // again.
            getSessionData();
            count_restart_login = 0;
        }
        // Counts are refetched on every restart, so the badge reflects the server count after
        // returning to this screen.
        Common_Count();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Lists cleared at the start of each Common_Count response.
     */
    List<String> myList_common_item_ids = new ArrayList<String>();
    List<String> myList_common_cart_ids = new ArrayList<String>();
    List<String> myList_common_cart_qty = new ArrayList<String>();
    /**
     * Parallel lists filled from one add-to-cart response: the cart id at index i belongs to the
     * item id at index i.
     */
    List<String> myList_cart_item_ids = new ArrayList<String>();
    List<String> myList_cart_ids = new ArrayList<String>();

    /**
     * Set to true each time the activity starts; being public and static, code outside this class
     * can read it.
     */
    public static boolean isActiveDiscount;

    @Override
    protected void onStart() {
        super.onStart();
        isActiveDiscount = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The same index means the same product in both lists: arrayList_pro holds each offer as
     * loaded, and arrayList_pro_dummy is the one patched with cart quantity and cart ids. Both are
     * cleared together before every page 0 load.
     */
    ArrayList<HashMap<String, String>> arrayList_pro = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrayList_pro_dummy = new ArrayList<HashMap<String, String>>();

    RecyclerView recycler_pro;
    TextView txt_cat;
    /**
     * 0 for the plain offers list, 1 while a filter from onRestart is active; it picks the URL
     * form for later pages and the message for an empty result.
     */
    int List_filter_count = 0;

    RelativeLayout rel_filter;
    DiscountAdapter discountAdapter;
    /**
     * Used only by Discount_List_Loaded for page 0; the other requests create their own local
     * dialogs.
     */
    ProgressDialog pDialog;
    /**
     * Also serves as the paging lock read by the scroll listener.
     */
    ProgressBar progressBar1;

    String str_from;

    /**
     * success holds the most recent result of the offers request, and the scroll listener reads
     * it to decide whether to page.
     */
    String url_update, success, url, cart_url,
            str_brand_id, str_sort_id;

    String str_name, str_path;
    String str_price_id;

    /**
     * Set in onCreate; being static, it keeps its value after the activity is destroyed until
     * another onCreate replaces it.
     */
    public static Activity mactivity;
}
