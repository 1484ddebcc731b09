/*
 * Loads, edits and passes on the cart. getSessionData works out branchid, member_id and cust_type
 * from the two local stores and then fetches the cart and the badge counts. Cart_List_Loaded
 * builds a new arrayList_cart and a new ViewCartAdapter from each answer. Row actions go through
 * remove_cart or update_cart, which build url_update from the member, device and branch plus the
 * values ViewCartAdapter has put in its static fields; Update_Cart then sends it and reloads.
 * proceedToCheckout passes the last totals on through shared preferences. isActiveViewcart is true
 * from onStart until onDestroy, so it stays true while the screen is stopped behind another.
 */
package com.belvania.ecom.viewcart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.PlaceOrder_Checkout_Modules.Checkout;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.viewcart.ViewCartAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.signfrom.LoginRegsiter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shopping cart screen: the cart of the member, or of the device's unique id for a guest, listed by
 * category through ViewCartAdapter, with its totals and the way on to Checkout. Signin sets
 * count_restart_login to 1 when a login happened while this screen was active; ViewCartAdapter
 * calls remove_cart() and update_cart() from its rows.
 */
public class ViewCart extends AppCompatActivity {

    private static final String TAG = "ViewCart";

    public static boolean isActiveViewcart;
    public static int count_restart_login;

    /**
     * The str_ values are raw store values, "0" when a store is empty. branchid, member_id and
     * cust_type come from them and are empty strings for a guest or when parsing fails.
     */
    String str_unique, str_branch, str_mem, branchid, member_id, cust_type;

    RecyclerView recycler_view;
    LinearLayout rel_bottom;
    TextView txt_empty_cart, txt_sub_total, txt_discount, txt_total_amount;
    Button btn_proceed;

    /**
     * One flat list of header rows and item rows. Each load replaces it with a new list rather
     * than clearing it.
     */
    ArrayList<HashMap<String, String>> arrayList_cart = new ArrayList<HashMap<String, String>>();
    ViewCartAdapter viewCartAdapter;

    // the totals of the last cart answer, handed on to Checkout
    String s_finalCartResultSubTotalAns, s_finalCartResultPayableAmountAns, s_deliveryOverAmtCtrlToPlOrderAns;

    /**
     * Update_Cart sends whatever remove_cart or update_cart last built here, so a row action must
     * go through one of those two.
     */
    String url_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_cart);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        rel_bottom = (LinearLayout) findViewById(R.id.rel_bottom);
        txt_empty_cart = (TextView) findViewById(R.id.txt_empty_cart);
        txt_sub_total = (TextView) findViewById(R.id.txt_sub_total);
        txt_discount = (TextView) findViewById(R.id.txt_discount);
        txt_total_amount = (TextView) findViewById(R.id.txt_total_amount);
        btn_proceed = (Button) findViewById(R.id.btn_proceed);

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToCheckout();
            }
        });

        // The first load; onRestart runs it again.
        getSessionData();
    }

    /**
     * Reads the unique id, the branch and the member from the stores, then loads the cart and the
     * counts. It runs again whenever the screen comes back, since a login or a branch switch may
     * have changed them.
     */
    public void getSessionData() {
        str_unique = new CommonDataHandler(getApplicationContext()).isUnique() + "";
        str_branch = new CommonDataHandler(getApplicationContext()).isBranch() + "";
        str_mem = new DatabaseHandler(getApplicationContext()).isMem_His() + "";

        branchid = "";
        if (!str_branch.equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(str_branch).getJSONObject("chooselocation");
                // as on the other screens, a branchid is read only when the location has more
                // than the two keys pin and area
                if (jsonObject.length() > 2) {
                    branchid = jsonObject.getString("branchid");
                }
            } catch (Exception e) {
                // A malformed branch leaves branchid empty, so the requests go out with an empty
                // brch_id.
                e.printStackTrace();
            }
        }

        // A guest has no member id and the retail prices: ViewCartAdapter needs a non-null
        // cust_type.
        member_id = "";
        cust_type = "";
        if (!str_mem.equals("0")) {
            try {
                JSONObject jObj_mem = new JSONObject(str_mem).getJSONObject("customer");
                // If id parses but cust_type is missing, member_id stays set and cust_type stays
                // empty.
                member_id = jObj_mem.getString("id");
                cust_type = jObj_mem.getString("cust_type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When offline, neither request is made and whatever the list showed before stays on
        // screen.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Cart_List_Loaded();
            Common_Count();
        } else {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the whole cart: category headers (cat_name, cat_count, cat_tot_amnt) each followed by
     * its item rows, in one flat list for ViewCartAdapter, and the totals.
     */
    private void Cart_List_Loaded() {
        // For a guest, cus_id is sent empty along with the device's unique_id.
        String CART_LISTING_VIEW_URL = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique + "&brch_id=" + branchid;
        Log.i("VIEW_CART_URL", "" + CART_LISTING_VIEW_URL);
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET,
                CART_LISTING_VIEW_URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // A new list is made before parsing. A failed answer, or one whose success
                        // is not "1", leaves it empty, so the empty-cart view shows. Rows added
                        // before a JSONException stay.
                        arrayList_cart = new ArrayList<HashMap<String, String>>();
                        try {
                            String success = response.getString("success");
                            String error = response.getString("error");
                            Log.i(TAG, "success && error==>>" + success + "&&" + error);

                            if (success.equals("1")) {
                                s_deliveryOverAmtCtrlToPlOrderAns = response.getString("delivery_ovr_amnt");
                                JSONArray jsonArray_total = response.getJSONArray("cart_total");
                                // If cart_total has several entries, the last one sets the totals
                                // shown and kept for Checkout.
                                for (int i = 0; i < jsonArray_total.length(); i++) {
                                    JSONObject total = jsonArray_total.getJSONObject(i);
                                    s_finalCartResultSubTotalAns = total.getString("subtotal");
                                    txt_sub_total.setText("Sub Total : \u20b9 " + s_finalCartResultSubTotalAns);
                                    txt_discount.setText("Savings : \u20b9 " + total.getString("discount_price"));
                                    s_finalCartResultPayableAmountAns = total.getString("totalprice");
                                    txt_total_amount.setText("Total : \u20b9 " + s_finalCartResultPayableAmountAns);
                                }

                                JSONArray jsonArray_cat = response.getJSONArray("cart_list");
                                // For example, two categories holding two items and one item give
                                // five rows: header, item, item, header, item.
                                for (int c = 0; c < jsonArray_cat.length(); c++) {
                                    JSONObject cat = jsonArray_cat.getJSONObject(c);
                                    // a header row: the only rows that carry cat_name
                                    HashMap<String, String> header = new HashMap<String, String>();
                                    header.put("cat_name", cat.getString("cat_name"));
                                    header.put("cat_count", cat.getString("cat_count"));
                                    header.put("cat_tot_amnt", cat.getString("cat_tot_amnt"));
                                    arrayList_cart.add(header);

                                    JSONArray items = cat.getJSONArray("cart_items");
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.getJSONObject(i);
                                        HashMap<String, String> hm = new HashMap<String, String>();
                                        // Each item must carry all of these keys. If one is
                                        // missing, getString throws and parsing stops at that row.
                                        for (String key : new String[]{"id", "cart_id", "cart_pro_item", "cart_pro_name",
                                                "cart_stock_type", "cart_stock", "cart_pro_slug", "cart_pro_img", "cart_pro_brand",
                                                "cart_pro_price", "cart_pro_qty", "disc_offer", "disc_offer_text", "bogo_offer",
                                                "free_offer", "cart_pro_savings", "cart_pro_prtax", "cart_pro_taxamnt",
                                                "cart_pro_subtotal", "cart_pro_coins", "combo_products", "cart_pro_wholesaler_qty",
                                                "cart_pro_stock"}) {
                                            hm.put(key, item.getString(key));
                                        }
                                        arrayList_cart.add(hm);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        // A new adapter each time, so rows whose buttons were disabled while an
                        // update was pending come back enabled.
                        viewCartAdapter = new ViewCartAdapter(ViewCart.this, arrayList_cart, cust_type);
                        recycler_view.setAdapter(viewCartAdapter);
                        // This check covers both an empty cart and a failed answer.
                        if (arrayList_cart.isEmpty()) {
                            recycler_view.setVisibility(View.GONE);
                            rel_bottom.setVisibility(View.GONE);
                            txt_empty_cart.setVisibility(View.VISIBLE);
                        } else {
                            recycler_view.setVisibility(View.VISIBLE);
                            rel_bottom.setVisibility(View.VISIBLE);
                            txt_empty_cart.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs, so the rows and totals from the last load stay.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // The same timeout setup as the count request: 0, with Volley's default retries and
        // backoff.
        jor.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jor, "json_obj_req");
    }

    /** The delete button of a row: removes the line ViewCartAdapter.cart_id_pass names. */
    public void remove_cart() {
        // type=1 with remove_type=RemoveSelected removes the single line whose id ViewCartAdapter
        // put in cart_id_pass before calling.
        url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique + "&brch_id=" + branchid + "&type=1" + "&remove_type=RemoveSelected" + "&cart_id=" + ViewCartAdapter.cart_id_pass;
        Update_Cart("This product is removed from the cart successfully.");
    }

    /** The plus, minus and typed quantity of a row: sets the line's quantity to ViewCartAdapter.str_qty. */
    public void update_cart() {
        // type=2 sends the quantity the adapter stored in str_qty for the line named in
        // cart_id_pass.
        url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique + "&brch_id=" + branchid + "&type=2" + "&cart_qty=" + ViewCartAdapter.str_qty + "&cart_id=" + ViewCartAdapter.cart_id_pass;
        Update_Cart("Quantity updated successfully .");
    }

    /** Sends url_update, then reloads the cart (the row's buttons and quantity included) and the counts. */
    private void Update_Cart(final String s_doneMessage) {
        // When offline, nothing is sent and the cart is not reloaded.
        if (!CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("url_update_url_update", url_update);
        // This request sets no retry policy, so Volley's default policy applies.
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    // A success shows the given message and any other answer shows a generic
                    // toast; both cases reload below.
                    if (response.getString("success").equals("1")) {
                        Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), s_doneMessage, Snackbar.LENGTH_LONG);
                        View sbView = snackbar_two.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                        params.gravity = Gravity.BOTTOM;
                        sbView.setLayoutParams(params);
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar_two.show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reloading after every answer brings back a fresh adapter with the server's own
                // quantities and totals, and the counts are stored again.
                Cart_List_Loaded();
                Common_Count();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // After a network error only the cart is reloaded; the stored counts stay as they
                // were.
                Cart_List_Loaded();
            }
        });
        AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
    }

    /** Stores the monthly and cart counts of this device or member for the badges. */
    public void Common_Count() {
        String COMMON_COUNT_URL = "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + member_id + "&brch_id=" + branchid;
        Log.i("COMMON_COUNT_URL", COMMON_COUNT_URL);
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                COMMON_COUNT_URL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                CommonDataHandler dd = new CommonDataHandler(ViewCart.this);
                try {
                    // Clearing first keeps a single row, which the count readers take as the first
                    // row. If either key is missing, the throw comes after the clear, so the table
                    // stays empty and isCartCount gives "0".
                    dd.resetCount();
                    dd.cart_month_count(response.getString("monthly_cnt"), response.getString("cart_cnt"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        movieReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
    }

    /**
     * A guest signs in first (Signin's "viewcart" case brings the user back here). A member goes on
     * to Checkout, once the cart totals Checkout and OrderSummary read are stored.
     */
    private void proceedToCheckout() {
        // str_mem is "0" when no member is stored, which marks a guest.
        if (str_mem.equals("0")) {
            Intent intent = new Intent(this, LoginRegsiter.class);
            intent.putExtra("login", "viewcart");
            startActivity(intent);
        } else {
            // The values come from the last successful Cart_List_Loaded and are not fetched again
            // here.
            SharedPreferences.Editor editor = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE).edit();
            editor.putString("key_finalCartResultSubTotalAns", s_finalCartResultSubTotalAns);
            editor.putString("key_deliveryOverAmtCtrlToPlOrderAns", s_deliveryOverAmtCtrlToPlOrderAns);
            editor.putString("key_finalCartResultFinalTotalPriceAns", s_finalCartResultPayableAmountAns);
            editor.apply();

            Intent intent = new Intent(this, Checkout.class);
            intent.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "From - Delivery Option");
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // this is the cart: only search and user are offered
        menu.findItem(R.id.action_cart).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_user) {
            // The same guest check as proceedToCheckout: a guest goes to sign in and a member goes
            // to the profile.
            if (str_mem.equals("0")) {
                Intent i1 = new Intent(this, LoginRegsiter.class);
                i1.putExtra("login", "viewcart");
                startActivity(i1);
            } else {
                Intent i2 = new Intent(this, UserProfile.class);
                i2.putExtra("welcome", "Home");
                startActivity(i2);
            }
            return true;
        }

        if (id == R.id.action_search) {
            Intent i1 = new Intent(this, SearchingList.class);
            i1.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
            startActivity(i1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // A login made from here (count_restart_login), Checkout's branch switch and PlaceOrder's
        // "View Cart" all come back here: the stores are read again and the cart reloaded.
        count_restart_login = 0;
        getSessionData();
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here and cleared only in onDestroy, not in onStop.
        isActiveViewcart = true;
    }

    @Override
    protected void onDestroy() {
        isActiveViewcart = false;
        super.onDestroy();
    }
}
