/*
 * Shows the signed-in member's order history as a paged list and lets the member view items, an
 * invoice, tracking, and return or cancel an order, or post delivery feedback. onCreate restores
 * which list was chosen, then getSessionData parses the stored member record and, when one exists,
 * calls onCreateCommonAllListLoaderFromParrant_Fns, which wires the RecyclerView and fetches page
 * 1. A scroll listener raises limit_count and fetches further pages, which are appended to
 * mainArrayList_myOrdersList. The public per-order methods first copy the selected order from
 * static fields of MyOrdersListAdapter and then open a popup or dialog. A successful return,
 * cancel or feedback clears the list, resets limit_count to 1 and reloads from the first page.
 */
package com.belvania.ecom.ProfileModules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.android.volley.toolbox.StringRequest;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.ProfileUserAdapters.FeedbackAdapter;
import com.belvania.ecom.adapter.ProfileUserAdapters.MyOrdersItemsListAdapter;
import com.belvania.ecom.adapter.ProfileUserAdapters.MyOrdersListAdapter;
import com.belvania.ecom.adapter.ProfileUserAdapters.TrackAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.common.ValidationHelper;
import com.belvania.ecom.home.Home;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrders extends AppCompatActivity {

    private static final String TAG = MyOrders.class.getSimpleName();
    /**
     * Which list this screen should show. It comes from the launching intent or from saved state.
     * Only the value "My Orders" makes the loader find the list views and start paging.
     */
    String s_commonFormsCurrentSelectedValue;



    /**
     * Trimmed feedback text, stored by the submit handler in FeedBack_Functions and read by
     * feed_back_rating for the text parameter, so it must be set before that request is built.
     */
    String str_edt = "";
    private boolean userScrolled = true;
    /**
     * Only the scroll listener writes these two counters. totalItemCount stays at its initial 0
     * until an onScrolled callback runs, and the empty-result branches test it for 0 to decide
     * whether to show the no-records message.
     */
    int lastVisibleItem;
    int totalItemCount;
    /**
     * The layout manager that ends up attached to the orders list. The scroll listener reads item
     * counts and the last visible position from it, so it must be the instance passed to the final
     * setLayoutManager call.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number sent as the page query parameter, starting at 1. The value 1 also marks a first
     * load: it shows the modal pDialog and builds a fresh adapter. It is raised before each
     * next-page request and lowered again when that request cannot be made or fails.
     */
    int limit_count = 1;
    /**
     * How close to the end of the list a scroll must reach before the next page loads. With 10
     * items and the last visible position at 9, 10 <= 9 + 1 holds, so a load starts.
     */
    int visibleThreshold = 1;
    /**
     * The popup shared by the return, cancel and items views. The success dialogs of return and
     * cancel dismiss whichever popup this field holds at that moment.
     */
    PopupWindow popupMainWindow;

    /**
     * Built once in onCreate over the five face images and rating labels, then reused by every
     * feedback dialog.
     */
    FeedbackAdapter feedbackAdapter;
    /**
     * Overlay view hidden whenever a popup closes and on back press. It is looked up only in the
     * "My Orders" branch of the loader, so it stays null otherwise.
     */
    RelativeLayout id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout;

    /**
     * s_customerMemberId is sent as cus_id on the list, return and cancel requests. The two
     * TextResult fields hold the trimmed reason typed into the cancel or return form.
     */
    String s_customerMemberId, s_myOrd_cancelOrdersTextResult, s_myOrd_returnOrdersTextResult;
    String s_selectedMyOrders_orderItemsList;
    /**
     * Local copies of the order picked in the list, read from static fields of MyOrdersListAdapter
     * by each per-order method before its popup opens.
     */
    String s_selectedMyOrdersMainId, s_selectedMyOrderId, s_selectedMyOrderStatusId, s_selectedMyOrderDeliveryType, s_selectedMyOrderDeliveryDate;


    /**
     * Rows for the items popup, one map per product. It is cleared each time the popup opens so
     * that items from an earlier order do not remain.
     */
    ArrayList<HashMap<String, String>> mainArrayList_selectedMyOrders_orderItemsList = new ArrayList<HashMap<String, String>>();
    /**
     * Created by the loader from a zeroed array, so it holds (0, 0). The popup methods check only
     * that it is non-null, which means a popup can open only after the loader has run; placement
     * uses fixed 20, 20 offsets.
     */
    Point p_point;

    /**
     * Modal progress dialog shared by the page-1 list load and the return and cancel submits, each
     * of which assigns a new instance. showDialog and hideDialog act on whatever instance this
     * field holds at that moment.
     */
    ProgressDialog pDialog;
    /**
     * Characters that the reason-field filter strips out as the user types, through
     * ValidationHelper.withoutBlocked.
     */
    public String blockCharacterSet = "~#^|$&*!=!{}'<>|:;";

    /**
     * Customer details filled by getSessionData from the stored member JSON. Name, member id,
     * mobile and email come from the record, the unique id comes from str_unique, and the rest are
     * set to empty strings.
     */
    String s_customeMobileUniqueId, s_customerBranchId, s_customerName, s_customerMobileNumber,
            s_customerEmail, s_customerPincode, s_customerArea, s_customerStatus, s_customerCityName,
            s_customerStateName, s_customerCountryName, s_customerProfAddrPincode, s_customerProfAddrArea;


    /**
     * The first view is the main orders list found in the activity layout. The second is the
     * product list inside the items popup and is looked up again each time that popup opens.
     */
    RecyclerView id_profMyOrdersListsFromMainXml_RcylVw, id_profMyOrd_ItemsListFromMainXml_RcylVw;

    MyOrdersListAdapter myOrdersListAdapter;
    MyOrdersItemsListAdapter myOrdersItemsListAdapter;
    /**
     * All loaded orders, one map per order with string values keyed by the server's field names.
     * Each page is appended to it, and it is cleared before any reload from page 1.
     */
    ArrayList<HashMap<String, String>> mainArrayList_myOrdersList = new ArrayList<HashMap<String, String>>();
    /**
     * Shipment rows for the tracking dialog, rebuilt by track_details_views on each call.
     */
    ArrayList<HashMap<String, String>> arrayList_track_details = new ArrayList<HashMap<String, String>>();

    AlertDialog alertDialog;
    TrackAdapter trackAdapter;

    /**
     * Inputs for CommonAlertController_Functions, which reads them when called. "Move" makes its
     * OK button leave the screen; any other value only closes the alert.
     */
    String s_AlertControllerTitle, s_AlertControllerMessage, s_AlertCtrlrIsMoveOrNot;


    /**
     * The "success" value of the latest list response. The scroll listener requests another page
     * only while it equals "1", so a page without success stops further paging.
     */
    String s_successStatus_getDataFromServer;
    /**
     * Parallel lists by index: index 0 pairs the sad image with "Poor", and index 4 pairs the very
     * happy image with "Excellent".
     */
    ArrayList<Integer> arrayList_img = new ArrayList<Integer>();
    ArrayList<String> arrayList_feed_rating = new ArrayList<String>();
    /**
     * Bottom spinner for pages after the first. While it is visible, the scroll listener sends no
     * further request, so it also serves as the in-flight flag for paging.
     */
    ProgressBar progressBar1;
    /**
     * Set to 1 after feedback is posted and reset to 0 when a later page is shown.
     */
    int feedback_count_loading = 0;
    /**
     * Session values read as strings from the handlers. The code treats the text "0" as meaning
     * that no value is stored.
     */
    String str_unique;
    String str_json_common;
    String str_branch;
    String str_mem;
    String branchid;
    String member_id;
    /**
     * Image base paths from the "commonimages" object of the common JSON. If parsing fails
     * partway, the fields not yet read stay null.
     */
    String assetsimgpath;
    String graceuploadpath;
    String gracepath;
    String gracecdnpath;
    String grcoinimage;
    String noimage;
    /**
     * Sets up the toolbar and feedback adapter, restores which list to show, then loads the
     * session. getSessionData runs last because it may start the list loader, which needs
     * progressBar1 and s_commonFormsCurrentSelectedValue already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow goes through onBackPressed, so the overlay is hidden before the
        // activity goes back.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Daily Needs");
        // The isEmpty guards mean repeated setup cannot append the five images or labels twice.
        if (arrayList_img.isEmpty()) {
            arrayList_img.add(R.drawable.sad);
            arrayList_img.add(R.drawable.indifferent);
            arrayList_img.add(R.drawable.normal);
            arrayList_img.add(R.drawable.happy);
            arrayList_img.add(R.drawable.veryhappy);
        }

        if (arrayList_feed_rating.isEmpty()) {
            arrayList_feed_rating.add("Poor");
            arrayList_feed_rating.add("Average");
            arrayList_feed_rating.add("Good");
            arrayList_feed_rating.add("Very Good");
            arrayList_feed_rating.add("Excellent");
        }
        feedbackAdapter = new FeedbackAdapter(MyOrders.this, arrayList_img, arrayList_feed_rating);


        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        // On a fresh launch the value comes from the intent extra, or stays null when there are no
        // extras. On recreation it comes from the bundle that onSaveInstanceState writes under the
        // same key.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                s_commonFormsCurrentSelectedValue = null;
            } else {
                s_commonFormsCurrentSelectedValue = extras.getString("commonListsCurrentSelectedValue_key");
            }
        } else {
            s_commonFormsCurrentSelectedValue = (String) savedInstanceState.getSerializable("commonListsCurrentSelectedValue_key");
        }

        // Called after progressBar1 and the selected value are set, because a stored member record
        // leads straight into the list loader.
        getSessionData();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    /**
     * Reads three stored strings: common settings, branch and member history. The member record is
     * the one that matters: if it is "0", member_id becomes empty and the loader is not called, so
     * the list stays empty. Otherwise the customer fields are filled and the first page is
     * requested.
     */
    public void getSessionData() {
        str_unique = String.valueOf(new CommonDataHandler(getApplicationContext()).isUnique());
        Log.i("str_unique", "" + str_unique);

        str_json_common = String.valueOf(new CommonDataHandler(getApplicationContext()).isCommon());
        str_branch = String.valueOf(new CommonDataHandler(getApplicationContext()).isBranch());
        str_mem = String.valueOf(new DatabaseHandler(getApplicationContext()).isMem_His());


        // Only the nested "commonimages" object is read. A missing key throws, and the fields
        // after it keep their previous values.
        if (!str_json_common.equals("0")) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(str_json_common);
                JSONObject jsonObject1 = obj.getJSONObject("commonimages");

                assetsimgpath = jsonObject1.getString("assetsimgpath");
                graceuploadpath = jsonObject1.getString("graceuploadpath");
                gracepath = jsonObject1.getString("gracepath");
                gracecdnpath = jsonObject1.getString("gracecdnpath");
                grcoinimage = jsonObject1.getString("grcoinimage");
                noimage = jsonObject1.getString("noimage");

                Log.i("assetsimgpath", "" + assetsimgpath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both branches end with branchid empty. In the else branch, getString("success") only
        // checks that the key exists; if it is missing, the exception skips the assignment.
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                JSONObject obj2 = new JSONObject(str_branch);
                obj2.getString("success");

                branchid = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The member record must hold a "customer" object with id, cust_name, cust_mobile and
        // cust_email. A missing key throws before the loader call, so no list is requested.
        if (str_mem.equals("0")) {
            member_id = "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(str_mem);
                JSONObject custJson_top_cart = jsonObject.getJSONObject("customer");

                // member_id and s_customerMemberId both hold customer.id. member_id goes into the
                // feedback and tracking URLs, and s_customerMemberId into the list, return and
                // cancel URLs.
                member_id = custJson_top_cart.getString("id");
                branchid = "";
                s_customeMobileUniqueId = str_unique;
                s_customerBranchId = branchid;
                s_customerPincode = "";
                s_customerArea = "";
                s_customerName = custJson_top_cart.getString("cust_name");
                s_customerMemberId = custJson_top_cart.getString("id");
                s_customerMobileNumber = custJson_top_cart.getString("cust_mobile");
                s_customerEmail = custJson_top_cart.getString("cust_email");
                s_customerStatus = "";
                s_customerCityName = "";
                s_customerStateName = "";
                s_customerCountryName = "";
                s_customerProfAddrPincode = "";
                s_customerProfAddrArea = "";
                Log.i("member_id", "" + member_id);
                // Placed after every customer field is set, because the first page request reads
                // s_customerMemberId.
                onCreateCommonAllListLoaderFromParrant_Fns();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Wires the orders list, starts the first page when online, and adds the paging listeners. The
     * view lookups happen only for "My Orders", but the listeners are added after that branch, so
     * the list view must already have been found.
     */
    private void onCreateCommonAllListLoaderFromParrant_Fns() {
        // A new int array is zero-filled, so p_point becomes (0, 0). It matters only as a non-null
        // marker for the popup methods.
        int[] location = new int[2];
        p_point = new Point();
        p_point.x = location[0];
        p_point.y = location[1];

        if (s_commonFormsCurrentSelectedValue.equals("My Orders")) {
            setTitle("My Orders");
            id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout = (RelativeLayout) findViewById(R.id.id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout);
            id_profMyOrdersListsFromMainXml_RcylVw = (RecyclerView) findViewById(R.id.id_profMyOrdersListsFromMainXml_RcylVw);
            id_profMyOrdersListsFromMainXml_RcylVw.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            // The vertical manager set here is replaced two lines later by mLayoutManager. Only
            // the later one stays attached, and it is the one the scroll listener reads counts
            // from.
            id_profMyOrdersListsFromMainXml_RcylVw.setLayoutManager(new LinearLayoutManager(MyOrders.this, LinearLayoutManager.VERTICAL, false));
            id_profMyOrdersListsFromMainXml_RcylVw.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            id_profMyOrdersListsFromMainXml_RcylVw.setLayoutManager(mLayoutManager);

            // Only page 1 is requested here; further pages come from the scroll listener.
            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                get_myOrdersListAllDatasFromServerUsingUrl_Fns();
            } else {
                Toast.makeText(MyOrders.this, "Check network connection.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Endless paging: on each scroll it reads the item count and the last visible position,
        // and near the end it requests the next page, unless a request is already running or the
        // last response was not a success.
        id_profMyOrdersListsFromMainXml_RcylVw.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                Log.i("totalItemCount", "" + totalItemCount);
                Log.i("lastVisibleItem", "" + lastVisibleItem);
                Log.i("visibleThreshold", "" + visibleThreshold);
                // A visible progress bar means a later page is still loading, so this scroll event
                // starts nothing and no duplicate page is requested.
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    Log.i("VISIBLE????", "VISIBLEED==================>");
                } else {
                    // Load the next page once the end of the list is near
                    if (s_successStatus_getDataFromServer.equals("1")) {
                        // For example, with 20 orders loaded and the last visible position at 19,
                        // 20 <= 19 + 1 holds and page limit_count + 1 is fetched.
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                            Log.i("done_done", "done_done");

                            // The counter is raised before the request because
                            // get_myOrdersListAllDatasFromServerUsingUrl_Fns builds the URL from
                            // it.
                            limit_count++;
                            Log.i("limiy_count", "===========================" + limit_count);
                            if (s_commonFormsCurrentSelectedValue.equals("My Orders")) {
                                // Shown before the request so that scroll events arriving
                                // meanwhile hit the visible-bar check above.
                                progressBar1.setVisibility(View.VISIBLE);
                                if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                    get_myOrdersListAllDatasFromServerUsingUrl_Fns();
                                } else {
                                    // Offline: restores the page number and hides the bar, so the
                                    // next scroll near the end asks for the same page again.
                                    limit_count--;
                                    progressBar1.setVisibility(View.GONE);
                                    Toast.makeText(MyOrders.this, "Check network connection.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }


                }
            }

        });
        // Sets userScrolled on every scroll state change.
        id_profMyOrdersListsFromMainXml_RcylVw.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                userScrolled = true;
                Log.i("userScrolled", "userScrolled");
            }

        });

        if (s_commonFormsCurrentSelectedValue.equals("My Orders")) {
            if (!CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                Toast.makeText(MyOrders.this, "Check network connection.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests one page of orders for s_customerMemberId at page limit_count and appends each
     * returned order to mainArrayList_myOrdersList. On page 1 it builds the adapter; on later
     * pages it refreshes the adapter. It also decides when the no-records alert appears, and on
     * failure it closes the page-1 dialog or steps the page back.
     */
    public void get_myOrdersListAllDatasFromServerUsingUrl_Fns() {

        // Only the first page blocks the screen with a modal dialog; later pages rely on
        // progressBar1, which the scroll listener showed.
        if (limit_count == 1) {
            pDialog = new ProgressDialog(MyOrders.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }


        // The customer id and page number are concatenated into the query string as they are.
        String s_myOrdersAllList_URL = "https://www.shop.example/api/gr/v1/order?cus_id=" + s_customerMemberId + "&page=" + limit_count;
        Log.d(TAG, "s_myOrdersAllList_URL==>>" + s_myOrdersAllList_URL);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                s_myOrdersAllList_URL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // Stored in a field because the scroll listener checks it later to decide
                        // whether to keep paging.
                        s_successStatus_getDataFromServer = response.getString("success");


                        if (s_successStatus_getDataFromServer.equals("1")) {


                            // Each order object must contain every key read below. A missing key
                            // throws, which leaves the orders already added from this page in the
                            // list and goes to the catch block.
                            JSONArray jsonArray = response.getJSONArray("orders");
                            // try to go through each element in the Json array
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String s_myOrdLists_id = jsonObject.getString("id");
                                String s_myOrdLists_order_id = jsonObject.getString("order_id");
                                String s_myOrdLists_delivery_type = jsonObject.getString("delivery_type");
                                String s_myOrdLists_delivery_date = jsonObject.getString("delivery_date");
                                String s_myOrdLists_delivered_date = jsonObject.getString("delivered_date");
                                String s_myOrdLists_status = jsonObject.getString("status");
                                String s_myOrdLists_totalAmount = jsonObject.getString("total_amount");
                                String s_myOrdLists_branch_name = jsonObject.getString("branch_name");
                                String s_myOrdLists_branch_address = jsonObject.getString("branch_address");
                                String s_myOrdLists_posted_date = jsonObject.getString("posted_date");
                                String s_myOrdLists_ship_addr = jsonObject.getString("ship_addr");
                                String s_myOrdLists_sub_total = jsonObject.getString("sub_total");
                                String s_myOrdLists_over_amnt_disc = jsonObject.getString("over_amnt_disc");
                                String s_myOrdLists_grace_coins_used = jsonObject.getString("grace_coins_used");
                                String s_myOrdLists_grace_coins_value = jsonObject.getString("grace_coins_value");
                                String s_myOrdLists_coupon_code = jsonObject.getString("coupon_code");
                                String s_myOrdLists_coupon_code_val = jsonObject.getString("coupon_code_val");
                                String s_myOrdLists_delivery_charge = jsonObject.getString("delivery_charge");
                                String s_myOrdLists_cart_tax = jsonObject.getString("cart_tax");
                                String s_myOrdLists_order_list = jsonObject.getString("order_list");
                                String s_myOrdLists_feedback_status = jsonObject.getString("feedback_status");



                                // The keys equal the server field names. order_list is kept as a
                                // raw JSON string; the items popup later parses a string of that
                                // shape with new JSONArray.
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("id", s_myOrdLists_id);
                                map.put("order_id", s_myOrdLists_order_id);
                                map.put("delivery_type", s_myOrdLists_delivery_type);
                                map.put("delivery_date", s_myOrdLists_delivery_date);
                                map.put("delivered_date", s_myOrdLists_delivered_date);
                                map.put("status", s_myOrdLists_status);
                                map.put("total_amount", s_myOrdLists_totalAmount);
                                map.put("branch_name", s_myOrdLists_branch_name);
                                map.put("branch_address", s_myOrdLists_branch_address);
                                map.put("posted_date", s_myOrdLists_posted_date);
                                map.put("ship_addr", s_myOrdLists_ship_addr);
                                map.put("sub_total", s_myOrdLists_sub_total);
                                map.put("over_amnt_disc", s_myOrdLists_over_amnt_disc);
                                map.put("grace_coins_used", s_myOrdLists_grace_coins_used);
                                map.put("grace_coins_value", s_myOrdLists_grace_coins_value);
                                map.put("coupon_code", s_myOrdLists_coupon_code);
                                map.put("coupon_code_val", s_myOrdLists_coupon_code_val);
                                map.put("delivery_charge", s_myOrdLists_delivery_charge);
                                map.put("cart_tax", s_myOrdLists_cart_tax);
                                map.put("order_list", s_myOrdLists_order_list);
                                map.put("feedback_status", s_myOrdLists_feedback_status);

                                // Appended rather than replaced, so the list grows page by page
                                // until a reload clears it.
                                mainArrayList_myOrdersList.add(map);
                            }
                        } else {
                            // A non-success reply before any scroll has happened counts as an
                            // empty history. The alert uses "Move", so its OK button leaves the
                            // screen.
                            if (totalItemCount == 0) {
                                s_AlertControllerTitle = "Note!";
                                s_AlertControllerMessage = "No Records found.";
                                s_AlertCtrlrIsMoveOrNot = "Move";
                                CommonAlertController_Functions();
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mainArrayList_myOrdersList.isEmpty()) {
                                    // limit_count 1 means a first load or a reload after return,
                                    // cancel or feedback, so a new adapter is built over the same
                                    // list; later pages only notify the existing adapter.
                                    if (limit_count == 1) {
                                        myOrdersListAdapter = new MyOrdersListAdapter(id_profMyOrdersListsFromMainXml_RcylVw, mainArrayList_myOrdersList, MyOrders.this);
                                        id_profMyOrdersListsFromMainXml_RcylVw.setAdapter(myOrdersListAdapter);
                                    } else {
                                        myOrdersListAdapter.notifyDataSetChanged();
                                        // Both branches hide the bottom spinner, which lets the
                                        // scroll listener page again. The feedback flag is also
                                        // reset to 0 here.
                                        if (feedback_count_loading == 1) {
                                            feedback_count_loading = 0;
                                            progressBar1.setVisibility(View.GONE);
                                        } else {
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // A success with an empty list and no scrolling shows the same
                                    // no-records alert as the non-success branch above.
                                    if (totalItemCount == 0 && s_successStatus_getDataFromServer.equals("1")) {
                                        s_AlertControllerTitle = "Note!";
                                        s_AlertControllerMessage = "No Records found.";
                                        s_AlertCtrlrIsMoveOrNot = "Move";
                                        CommonAlertController_Functions();
                                    }
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),  "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        if (limit_count == 1) {
                            pDialog.dismiss();
                        }
                    }
                    // The page-1 dialog is closed here after the response has been handled,
                    // whether or not parsing threw.
                    if (limit_count == 1) {
                        pDialog.dismiss();
                    }
                    // 値がnullの場合
                } else {
                    // Handles a null response: shows an error toast and closes the page-1 dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),  "Json error: ",Toast.LENGTH_LONG).show();
                            if (limit_count == 1) {
                                pDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("GOOOOOOOOOOOOOOOOOO", "GOBACK");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(MyOrders.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                    }
                });
                if (limit_count == 1) {
                    pDialog.dismiss();
                } else {
                    limit_count--;
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, "json_obj_req");
    }





    /**
     * Copies the selected order, encodes its main id as UTF-8 bytes in Base64, and opens the
     * e-receipt address in a browser through ACTION_VIEW. If encoding throws, the oid parameter is
     * sent empty.
     */
    public void view_myOrders_viewInvoiceDetailsAllDatasToServerUsingUrl_Fns() {

        s_selectedMyOrdersMainId = MyOrdersListAdapter.s_selectedMyOrdersMainId;
        s_selectedMyOrderId = MyOrdersListAdapter.s_selectedMyOrderId;
        s_selectedMyOrderStatusId = MyOrdersListAdapter.s_selectedMyOrderStatusId;
        s_selectedMyOrderDeliveryType = MyOrdersListAdapter.s_selectedMyOrderDeliveryType;
        s_selectedMyOrderDeliveryDate = MyOrdersListAdapter.s_selectedMyOrderDeliveryDate;
        s_selectedMyOrders_orderItemsList = MyOrdersListAdapter.s_selectedMyOrders_orderItemsList;


        String encodedGraceId = "";
        try {
            byte[] data = s_selectedMyOrdersMainId.getBytes("UTF-8");
            encodedGraceId = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }


        String s_viewInvoiceFromMyOrdersUrl = "https://www.shop.example/api/gr/v1/e-receipt?oid=" + encodedGraceId;
        Log.d(TAG, "s_viewInvoiceFromMyOrdersUrl===>>" + s_viewInvoiceFromMyOrdersUrl);

        Uri uriUrl = Uri.parse(s_viewInvoiceFromMyOrdersUrl);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    /**
     * Copies the selected order and opens the return form. Nothing opens until the loader has
     * created p_point.
     */
    public void view_myOrders_returnOrdersDetailsAllDatasToServerUsingUrl_Fns() {

        s_selectedMyOrdersMainId = MyOrdersListAdapter.s_selectedMyOrdersMainId;
        s_selectedMyOrderId = MyOrdersListAdapter.s_selectedMyOrderId;
        s_selectedMyOrderStatusId = MyOrdersListAdapter.s_selectedMyOrderStatusId;
        s_selectedMyOrderDeliveryType = MyOrdersListAdapter.s_selectedMyOrderDeliveryType;
        s_selectedMyOrderDeliveryDate = MyOrdersListAdapter.s_selectedMyOrderDeliveryDate;
        s_selectedMyOrders_orderItemsList = MyOrdersListAdapter.s_selectedMyOrders_orderItemsList;

        if (p_point != null) {
            showPopup_returnOrdersIdStatus_Fns(MyOrders.this, p_point);
        }

    }

    // The method that displays the popup.
    @SuppressLint("ResourceAsColor")
    private void showPopup_returnOrdersIdStatus_Fns(final Activity context, Point p) {

        // 현재 페이지 width & height
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes system bars. The catch falls back to getSize on platforms where
        // getRealSize does not exist.
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError e) {
            display.getSize(size);
        }
        int width = size.x;
        // The popup is 20 px shorter than the screen and is shown at offset 20, 20.
        int height = size.y - 20;


        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.id_myOrders_cancelOrdForms_Main_Layout);


        // Inflating the callout view
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the form to that group and returns the group
        // itself. With a null root, it returns the inflated form.
        @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.prof_myord_cancelord_forms, viewGroup);

        // Creating the PopupWindow
        popupMainWindow = new PopupWindow(context);
        popupMainWindow.setContentView(layout);
        popupMainWindow.setWidth(width);
        popupMainWindow.setHeight(height);

        // Focusable so that the EditText can take keyboard input. The non-null background lets a
        // touch outside the popup or a back press dismiss it.
        popupMainWindow.setFocusable(true);

        // Clear the default translucent background
        popupMainWindow.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        popupMainWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 20, 20);

        TextView id_myOrd_cancelOrderHeading_TxtVw = (TextView) layout.findViewById(R.id.id_myOrd_cancelOrderHeading_TxtVw);
        TextView id_myOrd_cancelOrd_OrderId_TxtVw = (TextView) layout.findViewById(R.id.id_myOrd_cancelOrd_OrderId_TxtVw);
        final EditText id_myOrd_cancelOrdersText_editTxt = (EditText) layout.findViewById(R.id.id_myOrd_cancelOrdersText_editTxt);

        // The shared cancel layout is reused, so the heading and button text are overwritten to
        // read as a return request.
        id_myOrd_cancelOrderHeading_TxtVw.setText("Do you want to return?");
        id_myOrd_cancelOrd_OrderId_TxtVw.setText("Order Id : " + s_selectedMyOrderId);
        // Blocked characters are dropped as they are typed, before the length check runs.
        id_myOrd_cancelOrdersText_editTxt.setFilters(new InputFilter[]{filter});

        // Getting a reference to Close button, and close the popup when clicked.
        ImageView id_closeForms_cancelOrders_imgVw = (ImageView) layout.findViewById(R.id.id_closeForms_cancelOrders_imgVw);
        id_closeForms_cancelOrders_imgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupMainWindow.dismiss();
                id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
            }
        });

        Button id_myOrd_cancelOrdersSubmit_Btn = (Button) layout.findViewById(R.id.id_myOrd_cancelOrdersSubmit_Btn);

        id_myOrd_cancelOrdersSubmit_Btn.setText("Submit");

        id_myOrd_cancelOrdersSubmit_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                s_myOrd_returnOrdersTextResult = id_myOrd_cancelOrdersText_editTxt.getText().toString().trim();
                Log.d(TAG, "s_myOrd_returnOrdersTextResult==>> " + s_myOrd_returnOrdersTextResult);
                // The trimmed reason needs at least 3 characters. An empty string gives "Enter
                // your reason.", and "ok" (length 2) gives the invalid-length message. "No Move"
                // keeps the popup open so the user can correct the text.
                if (s_myOrd_returnOrdersTextResult.length() > 2) {
                    submit_returnOrdersFormsAllDatasToServerUsingUrl_Fns();
                } else {
                    s_AlertControllerTitle = "Note!";
                    if (s_myOrd_returnOrdersTextResult.length() == 0) {
                        s_AlertControllerMessage = "Enter your reason.";
                    } else {
                        s_AlertControllerMessage = "Invalid length! min 3 characters required.";
                    }
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();
                }

            }
        });
    }


    /**
     * Sends the return request for the selected order with the URL-encoded reason, then reports
     * the result. The progress dialog is created here and closed after the response is handled.
     */
    public void submit_returnOrdersFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(MyOrders.this);
        pDialog.setMessage("Loading...");
        showDialog();

        // URLEncoder.encode turns spaces into '+' and escapes other reserved characters, so a
        // reason such as "wrong size" travels as "wrong+size".
        String s_returnOrderFromMyOrdersSubmitUrl = "https://www.shop.example/api/gr/v1/order-return?cus_id=" + s_customerMemberId + "&id=" + s_selectedMyOrdersMainId + "&reason=" + URLEncoder.encode(s_myOrd_returnOrdersTextResult);
        Log.d(TAG, "s_returnOrderFromMyOrdersSubmitUrl==>>" + s_returnOrderFromMyOrdersSubmitUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET, s_returnOrderFromMyOrdersSubmitUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "s_returnOrderFromMyOrdersSubmitUrl Response===>>" + response.toString());
                JSONObject jObj;
                try {
                    jObj = new JSONObject(response);
                    // Both "success" and "error" must be present. A missing key throws
                    // JSONException and shows the Json error toast instead.
                    String success_status = jObj.getString("success");

                    String error_status = jObj.getString("error");

                    // On success, pressing OK closes the dialog, the form popup and the overlay,
                    // then clears the list and reloads from page 1 so the new order status
                    // appears.
                    if (success_status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                final Dialog dialog = new Dialog(MyOrders.this);
                                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.toastalert_dialog);
                                dialog.show();
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                TextView txt_toast_Title = (TextView) dialog.findViewById(R.id.txt_toast_Title);
                                TextView toast_Decrip = (TextView) dialog.findViewById(R.id.toast_Decrip);
                                TextView txt_OkButton = (TextView) dialog.findViewById(R.id.txt_OkButton);

                                txt_toast_Title.setText("Return !");
                                toast_Decrip.setText("Your order return request sent successfully.");
                                txt_OkButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        popupMainWindow.dismiss();
                                        id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
                                        mainArrayList_myOrdersList.clear();
                                        limit_count = 1;
                                        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                            get_myOrdersListAllDatasFromServerUsingUrl_Fns();
                                        } else {
                                            Toast.makeText(MyOrders.this, "Check network connection.",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    }


                                });
                            }
                        });
                    } else if (error_status.equals("1")) {
                        // When success is not "1", an error value of "1" gives a retry message and
                        // any other combination gives a network message.
                        Toast.makeText(MyOrders.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MyOrders.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyOrders.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Placed after the try/catch so the dialog closes whether parsing succeeded or
                // threw.
                hideDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows Volley's error message as a toast and closes the
                // dialog.
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(MyOrders.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_returnOrders");
    }



    /**
     * Copies the selected order, including its item list string, and opens the items popup once
     * p_point exists.
     */
    public void set_myOrdItems_viewOrderItemsDetailsAllDatasToServerUsingUrl_Fns() {

        s_selectedMyOrdersMainId = MyOrdersListAdapter.s_selectedMyOrdersMainId;
        s_selectedMyOrderId = MyOrdersListAdapter.s_selectedMyOrderId;
        s_selectedMyOrderStatusId = MyOrdersListAdapter.s_selectedMyOrderStatusId;
        s_selectedMyOrderDeliveryType = MyOrdersListAdapter.s_selectedMyOrderDeliveryType;
        s_selectedMyOrderDeliveryDate = MyOrdersListAdapter.s_selectedMyOrderDeliveryDate;
        s_selectedMyOrders_orderItemsList = MyOrdersListAdapter.s_selectedMyOrders_orderItemsList;

        if (p_point != null) {
            Log.i("iiiiiiiiiiiiiiiiiiiiii", "asd_asd");
            showPopup_ViewOrderItemsList_Fns(MyOrders.this, p_point);
        }
    }

    // The method that displays the popup.
    @SuppressLint("ResourceAsColor")
    private void showPopup_ViewOrderItemsList_Fns(final Activity context, Point p) {

        // 현재 페이지 width & height
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError e) {
            display.getSize(size);
        }
        int width = size.x;
        // 25 px shorter than the screen, compared with 20 px for the form popups.
        int height = size.y - 25;


        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.id_myOrders_itemsList_Main_Layout);


        // Inflating the callout view
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.prof_myord_itemslist_recyclervw, viewGroup);

        // Creating the PopupWindow
        popupMainWindow = new PopupWindow(context);
        popupMainWindow.setContentView(layout);
        popupMainWindow.setWidth(width);
        popupMainWindow.setHeight(height);
        popupMainWindow.setFocusable(true);

        // Clear the default translucent background
        popupMainWindow.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        popupMainWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 20, 20);


        id_profMyOrd_ItemsListFromMainXml_RcylVw = (RecyclerView) layout.findViewById(R.id.id_profMyOrd_ItemsListFromMainXml_RcylVw);
        id_profMyOrd_ItemsListFromMainXml_RcylVw.setHasFixedSize(true);
        id_profMyOrd_ItemsListFromMainXml_RcylVw.setNestedScrollingEnabled(false);
        LinearLayoutManager itemsLayoutManager = new LinearLayoutManager(this);
        id_profMyOrd_ItemsListFromMainXml_RcylVw.setLayoutManager(new LinearLayoutManager(MyOrders.this, LinearLayoutManager.VERTICAL, false));
        id_profMyOrd_ItemsListFromMainXml_RcylVw.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // As with the main list, this final setLayoutManager replaces the vertical manager set two
        // lines earlier.
        id_profMyOrd_ItemsListFromMainXml_RcylVw.setLayoutManager(itemsLayoutManager);


        TextView id_myOrd_itemsListHeading_TxtVw = (TextView) layout.findViewById(R.id.id_myOrd_itemsListHeading_TxtVw);
        id_myOrd_itemsListHeading_TxtVw.setText("Order Id : " + s_selectedMyOrderId);


        mainArrayList_selectedMyOrders_orderItemsList.clear();
        try {

            // A malformed item string throws here and skips the adapter setup, leaving the popup
            // open with an empty list.
            JSONArray arr = new JSONArray(s_selectedMyOrders_orderItemsList);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);

                String product_name = jsonObject.getString("product_name");
                // The image value becomes a full path built from the static upload path in Home
                // plus the file name sent by the server.
                String product_image =  Home.graceuploadpath+ jsonObject.getString("product_image");
                String product_offer_type = jsonObject.getString("product_offer_type");
                String product_price = jsonObject.getString("product_price");
                String product_qty = jsonObject.getString("product_qty");
                String product_savings = jsonObject.getString("product_savings");
                String product_tax = jsonObject.getString("product_tax");
                String product_totprice = jsonObject.getString("product_totprice");
                String product_gcoins = jsonObject.getString("product_gcoins");
                String product_offer_type1 = jsonObject.getString("product_offer_type");
                String product_offer_percentage = jsonObject.getString("product_offer_percentage");



                HashMap<String, String> map = new HashMap<String, String>();
                map.put("product_name", product_name);
                map.put("product_image", product_image);
                map.put("product_offer_type", product_offer_type);
                map.put("product_price", product_price);
                map.put("product_qty", product_qty);
                map.put("product_savings", product_savings);
                map.put("product_tax", product_tax);
                map.put("product_totprice", product_totprice);
                map.put("product_gcoins", product_gcoins);
                map.put("product_offer_type", product_offer_type1);
                map.put("product_offer_percentage", product_offer_percentage);

                mainArrayList_selectedMyOrders_orderItemsList.add(map);
            }

            // A new adapter is built on each opening because the popup and its RecyclerView are
            // created anew.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mainArrayList_selectedMyOrders_orderItemsList.isEmpty()) {
                        myOrdersItemsListAdapter = new MyOrdersItemsListAdapter(id_profMyOrd_ItemsListFromMainXml_RcylVw, mainArrayList_selectedMyOrders_orderItemsList, MyOrders.this);
                        id_profMyOrd_ItemsListFromMainXml_RcylVw.setAdapter(myOrdersItemsListAdapter);
                        myOrdersItemsListAdapter.notifyDataSetChanged();
                    } else {
                        // The toast shows only while totalItemCount is still 0, that is, before
                        // the main list has scrolled.
                        if (totalItemCount == 0) {
                            Toast.makeText(MyOrders.this, "No Records found!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The close control uses the same view id as in the cancel form and also hides the
        // overlay.
        ImageView id_closeForms_cancelOrders_imgVw = (ImageView) layout.findViewById(R.id.id_closeForms_cancelOrders_imgVw);
        id_closeForms_cancelOrders_imgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupMainWindow.dismiss();
                id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
            }
        });
    }




    /**
     * Copies the selected order and opens the cancel form once p_point exists.
     */
    public void set_myOrdItems_cancelOrdersDetailsAllDatasToServerUsingUrl_Fns() {

        s_selectedMyOrdersMainId = MyOrdersListAdapter.s_selectedMyOrdersMainId;
        s_selectedMyOrderId = MyOrdersListAdapter.s_selectedMyOrderId;
        s_selectedMyOrderStatusId = MyOrdersListAdapter.s_selectedMyOrderStatusId;
        s_selectedMyOrderDeliveryType = MyOrdersListAdapter.s_selectedMyOrderDeliveryType;
        s_selectedMyOrderDeliveryDate = MyOrdersListAdapter.s_selectedMyOrderDeliveryDate;
        s_selectedMyOrders_orderItemsList = MyOrdersListAdapter.s_selectedMyOrders_orderItemsList;

        if (p_point != null) {
            showPopup_CancelOrderIdStatus_Fns(MyOrders.this, p_point);
        }
    }

    // The method that displays the popup.
    @SuppressLint("ResourceAsColor")
    private void showPopup_CancelOrderIdStatus_Fns(final Activity context, Point p) {

        // 현재 페이지 width & height
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError e) {
            display.getSize(size);
        }
        int width = size.x;
        int height = size.y - 20;


        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.id_myOrders_cancelOrdForms_Main_Layout);


        // Inflating the callout view
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.prof_myord_cancelord_forms, viewGroup);

        // Creating the PopupWindow
        popupMainWindow = new PopupWindow(context);
        popupMainWindow.setContentView(layout);
        popupMainWindow.setWidth(width);
        popupMainWindow.setHeight(height);
        popupMainWindow.setFocusable(true);

        // Clear the default translucent background
        popupMainWindow.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        popupMainWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 20, 20);

        TextView id_myOrd_cancelOrderHeading_TxtVw = (TextView) layout.findViewById(R.id.id_myOrd_cancelOrderHeading_TxtVw);
        TextView id_myOrd_cancelOrd_OrderId_TxtVw = (TextView) layout.findViewById(R.id.id_myOrd_cancelOrd_OrderId_TxtVw);
        final EditText id_myOrd_cancelOrdersText_editTxt = (EditText) layout.findViewById(R.id.id_myOrd_cancelOrdersText_editTxt);

        id_myOrd_cancelOrd_OrderId_TxtVw.setText("Order Id : " + s_selectedMyOrderId);
        id_myOrd_cancelOrdersText_editTxt.setFilters(new InputFilter[]{filter});

        // Getting a reference to Close button, and close the popup when clicked.
        ImageView id_closeForms_cancelOrders_imgVw = (ImageView) layout.findViewById(R.id.id_closeForms_cancelOrders_imgVw);
        id_closeForms_cancelOrders_imgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupMainWindow.dismiss();
                id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
            }
        });

        Button id_myOrd_cancelOrdersSubmit_Btn = (Button) layout.findViewById(R.id.id_myOrd_cancelOrdersSubmit_Btn);


        id_myOrd_cancelOrdersSubmit_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                s_myOrd_cancelOrdersTextResult = id_myOrd_cancelOrdersText_editTxt.getText().toString().trim();
                Log.d(TAG, "s_myOrd_cancelOrdersTextResult==>> " + s_myOrd_cancelOrdersTextResult);
                // Same rule as for returns: at least 3 characters after trimming, otherwise an
                // alert that keeps the form open.
                if (s_myOrd_cancelOrdersTextResult.length() > 2) {
                    submit_cancelOrdersFormsAllDatasToServerUsingUrl_Fns();
                } else {
                    s_AlertControllerTitle = "Note!";
                    if (s_myOrd_cancelOrdersTextResult.length() == 0) {
                        s_AlertControllerMessage = "Enter your reason.";
                    } else {
                        s_AlertControllerMessage = "Invalid length! min 3 characters required.";
                    }
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();
                }

            }
        });
    }


    /**
     * Sends the cancel request for the selected order and handles the reply in the same way as a
     * return. Here the dialog is closed before parsing rather than after.
     */
    public void submit_cancelOrdersFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(MyOrders.this);
        pDialog.setMessage("Loading...");
        showDialog();

        // The cancel URL carries the same parameters as the return URL: customer id, order main id
        // and the encoded reason.
        String s_myOrd_cancelOrders_URL = "https://www.shop.example/api/gr/v1/order-cancel?cus_id=" + s_customerMemberId + "&id=" + s_selectedMyOrdersMainId + "&reason=" + URLEncoder.encode(s_myOrd_cancelOrdersTextResult);
        Log.d(TAG, "s_myOrd_cancelOrders_URL==>>" + s_myOrd_cancelOrders_URL);
        StringRequest strReq = new StringRequest(Request.Method.GET, s_myOrd_cancelOrders_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                // Closed first, so a JSON error toast appears with the dialog already gone.
                hideDialog();
                JSONObject jObj;
                try {
                    jObj = new JSONObject(response);
                    String success_status = jObj.getString("success");
                    String error_status = jObj.getString("error");

                    // On success, OK closes the dialog, popup and overlay, then reloads the list
                    // from page 1 so the cancelled state shows.
                    if (success_status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                final Dialog dialog = new Dialog(MyOrders.this);
                                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.toastalert_dialog);
                                dialog.show();
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                TextView txt_toast_Title = (TextView) dialog.findViewById(R.id.txt_toast_Title);
                                TextView toast_Decrip = (TextView) dialog.findViewById(R.id.toast_Decrip);
                                TextView txt_OkButton = (TextView) dialog.findViewById(R.id.txt_OkButton);

                                txt_toast_Title.setText("Cancel Order !");
                                toast_Decrip.setText("Your order canceled successfully.");
                                txt_OkButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        popupMainWindow.dismiss();
                                        id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
                                        mainArrayList_myOrdersList.clear();
                                        limit_count = 1;
                                        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                            get_myOrdersListAllDatasFromServerUsingUrl_Fns();
                                        } else {
                                            Toast.makeText(MyOrders.this, "Check network connection.",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    }


                                });
                            }
                        });
                    } else if (error_status.equals("1")) {
                        Toast.makeText(MyOrders.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MyOrders.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyOrders.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(MyOrders.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_cancelOrders");
    }

    /**
     * Acts on the current pDialog instance, so callers must assign a new dialog before calling it.
     * It does nothing if that dialog is already showing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses the current pDialog only if it is showing, so calling it twice is harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Copies the selected order, including its status and delivery details, and opens the tracking
     * popup once p_point exists.
     */
    public void set_myOrdItems_trackOrdersDetailsAllDatasToServerUsingUrl_Fns() {

        s_selectedMyOrdersMainId = MyOrdersListAdapter.s_selectedMyOrdersMainId;
        s_selectedMyOrderId = MyOrdersListAdapter.s_selectedMyOrderId;
        s_selectedMyOrderStatusId = MyOrdersListAdapter.s_selectedMyOrderStatusId;
        s_selectedMyOrderDeliveryType = MyOrdersListAdapter.s_selectedMyOrderDeliveryType;
        s_selectedMyOrderDeliveryDate = MyOrdersListAdapter.s_selectedMyOrderDeliveryDate;
        s_selectedMyOrders_orderItemsList = MyOrdersListAdapter.s_selectedMyOrders_orderItemsList;

        if (p_point != null) {
            showPopup_TrackOrderIdStatus_Fns(MyOrders.this, p_point);
        }
    }

    // The method that displays the popup.
    @SuppressLint("ResourceAsColor")
    private void showPopup_TrackOrderIdStatus_Fns(final Activity context, Point p) {

        // 현재 페이지 width & height
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError e) {
            display.getSize(size);
        }
        int width = size.x;
        int height = size.y - 20;


        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.id_trackOrder_OrderDetails_Main_Layout);


        // Inflating the callout view
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.track_order_orderdetails, viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setFocusable(true);

        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, 20, 20);

        final ImageView id_closeForms_trackOrders_imgVw, id_orderPlaced_trackOrders_imgVw, id_confirmed_trackOrders_imgVw,
                id_packed_trackOrders_imgVw, id_shipped_trackOrders_imgVw, id_delivered_trackOrders_imgVw;
        final TextView id_orderPlaced_trackOrders_txtVw, id_confirmed_trackOrders_txtVw,
                id_packed_trackOrders_txtVw, id_shipped_trackOrders_txtVw, id_delivered_trackOrders_txtVw, id_trackOrderedStatAndExpectedDateAns_TxtVw;


        id_orderPlaced_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_orderPlaced_trackOrders_imgVw);
        id_confirmed_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_confirmed_trackOrders_imgVw);
        id_packed_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_packed_trackOrders_imgVw);
        id_shipped_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_shipped_trackOrders_imgVw);
        id_delivered_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_delivered_trackOrders_imgVw);

        id_orderPlaced_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_orderPlaced_trackOrders_txtVw);
        id_confirmed_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_confirmed_trackOrders_txtVw);
        id_packed_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_packed_trackOrders_txtVw);
        id_shipped_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_shipped_trackOrders_txtVw);
        id_delivered_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_delivered_trackOrders_txtVw);
        id_trackOrderedStatAndExpectedDateAns_TxtVw = (TextView) layout.findViewById(R.id.id_trackOrderedStatAndExpectedDateAns_TxtVw);
        TextView id_trackOrderHeading_TxtVw = (TextView) layout.findViewById(R.id.id_trackOrderHeading_TxtVw);
        id_trackOrderHeading_TxtVw.setText("Track Order : " + s_selectedMyOrderId);


        // Red icons mark steps reached and grey icons steps not reached. Delivery type "3" drops
        // the expected-date line. A status code with no branch leaves the icons and texts as the
        // layout defines them.
        if (s_selectedMyOrderStatusId.equals("1")) {
            // Status "1": only "placed" is red and the message says the order awaits confirmation.
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));
            // For delivery type "3" the message leaves out the expected delivery date; other types
            // show the date on a line above it.
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order is waiting for confimation.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order is waiting for confimation.");
            }

        } else if (s_selectedMyOrderStatusId.equals("2")) {
            // Status "2": placed and confirmed are red.
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been confirmed.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been confirmed.");
            }


        } else if (s_selectedMyOrderStatusId.equals("3")) {
            // Status "3": the last step shows a red close icon with "CANCELLED" and the
            // seller-cancelled message; the other later steps stay grey.
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_close_red_24dp));
            id_delivered_trackOrders_txtVw.setText("CANCELLED");
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been cancelled by seller.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been cancelled by seller.");
            }

        } else if (s_selectedMyOrderStatusId.equals("4")) {
            // Status "4": placed, confirmed and packed are red. For example, with delivery type
            // "1" the text starts with the expected date and ends "Your order has been packed."
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_red_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been packed.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been packed.");
            }


        } else if (s_selectedMyOrderStatusId.equals("5")) {
            // Status "5": every step up to shipped is red and delivered stays grey.
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_red_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_red_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been shipped.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been shipped.");
            }


        } else if (s_selectedMyOrderStatusId.equals("6")) {
            // Status "6": all five steps are red and the last label reads "DELIVERED".
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_red_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_red_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_red_24dp));
            id_delivered_trackOrders_txtVw.setText("DELIVERED");
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been delivered.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been delivered.");
            }


        } else if (s_selectedMyOrderStatusId.equals("7")) {
            // Status "7": same icons as "3", but the message says the member cancelled the order.
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_close_red_24dp));
            id_delivered_trackOrders_txtVw.setText("CANCELLED");
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been cancelled by you.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been cancelled by you.");
            }

        } else if (s_selectedMyOrderStatusId.equals("8")) {
            // Status "8": the last step uses the refund icon with "REFUND REQUEST" and the
            // returned message.
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.ord_refundgold_45));
            id_delivered_trackOrders_txtVw.setText("REFUND REQUEST");
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been returned.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been returned.");
            }

        } else if (s_selectedMyOrderStatusId.equals("10")) {
            // Status "10": same as "8", but the label reads "REFUND APPROVED".
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.ord_refundgold_45));
            id_delivered_trackOrders_txtVw.setText("REFUND APPROVED");
            if (s_selectedMyOrderDeliveryType.equals("3")) {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been returned.");
            } else {
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "
                        + s_selectedMyOrderDeliveryDate + ".\n" + "Your order has been returned.");
            }

        }


        // Closing dismisses this popup and hides the overlay.
        id_closeForms_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_closeForms_trackOrders_imgVw);
        id_closeForms_trackOrders_imgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popup.dismiss();
                id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows a custom alert built from s_AlertControllerTitle and s_AlertControllerMessage, so
     * callers must set both fields and s_AlertCtrlrIsMoveOrNot first. On OK, "Move" closes the
     * alert and then runs onBackPressed to leave the screen; any other value only closes the
     * alert.
     */
    public void CommonAlertController_Functions() {

        final Dialog dialog = new Dialog(MyOrders.this);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.toastalert_dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView txt_toast_Title = (TextView) dialog.findViewById(R.id.txt_toast_Title);
        TextView toast_Decrip = (TextView) dialog.findViewById(R.id.toast_Decrip);
        TextView txt_OkButton = (TextView) dialog.findViewById(R.id.txt_OkButton);

        txt_toast_Title.setText(s_AlertControllerTitle);
        toast_Decrip.setText(s_AlertControllerMessage);
        txt_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (s_AlertCtrlrIsMoveOrNot.equals("Move")) {
                    dialog.dismiss();
                    onBackPressed();
                } else {
                    dialog.dismiss();
                }

            }


        });
    }




    /**
     * Opens the feedback dialog with a horizontal row of rating faces and a comment box. On submit
     * it checks, in order, that a rating is chosen (FeedbackAdapter.str_rating not empty), that a
     * comment exists, and that the comment has at least 3 characters. Only then does it hide the
     * keyboard, post the feedback and close the dialog. For example, a chosen rating with the
     * comment "no" shows the length toast and keeps the dialog open.
     */
    public void FeedBack_Functions() {

        final Dialog dialog = new Dialog(MyOrders.this);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_feed_back);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recycler_view = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        final EditText edt_feed_back = (EditText) dialog.findViewById(R.id.edt_feed_back);
        TextView txt_submit = (TextView) dialog.findViewById(R.id.txt_submit);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(MyOrders.this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setNestedScrollingEnabled(false);
        // The adapter built in onCreate is reused, so the images and labels are not rebuilt for
        // each dialog.
        recycler_view.setAdapter(feedbackAdapter);


        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_edt = edt_feed_back.getText().toString().trim();
                if (!FeedbackAdapter.str_rating.equals("")) {


                    if (!str_edt.equals("")) {
                        if (str_edt.length() >= 3) {
                            // The keyboard is hidden while the EditText still has its window
                            // token, before the dialog is dismissed.
                            InputMethodManager imm = (InputMethodManager) MyOrders.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edt_feed_back.getWindowToken(), 0);
                            feed_back_rating();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(MyOrders.this, "Invalid length! It should be between 3 and 250 characters long.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MyOrders.this, " Enter your comments here.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MyOrders.this, "Select rate.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }



    /**
     * Posts the rating, the encoded comment, the order number from MyOrdersListAdapter.rat_id and
     * member_id. It uses its own local progress dialog, which hides the pDialog field. On success
     * it clears the list, resets to page 1 and reloads, so the updated feedback status appears.
     */
    public void feed_back_rating() {

        final ProgressDialog pDialog = new ProgressDialog(MyOrders.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        final String feed_back_url = "https://www.shop.example/api/gr/v1/delivery-feedback-post?rate=" + FeedbackAdapter.str_rating
                + "&text=" + URLEncoder.encode(str_edt) + "&ord_no=" + MyOrdersListAdapter.rat_id + "&mem_id=" + member_id;
        Log.i("feed_back_url", "feed_back_url" + feed_back_url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                feed_back_url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (response != null) {

                            try {
                                Log.i("reponse", "=================" + response);
                                // Parsing json object response
                                // response will be a json object

                                String success = response.getString("success");
                                // "error" is required as well; a missing key throws and takes the
                                // catch path, which shows a toast and closes the dialog.
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                pDialog.dismiss();

                                if (success.equals("1")) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The reload runs with limit_count set to 1, so it
                                            // brings up the page-1 modal dialog and builds a new
                                            // adapter over the cleared list.
                                            feedback_count_loading = 1;
                                            mainArrayList_myOrdersList.clear();
                                            limit_count = 1;
                                            get_myOrdersListAllDatasFromServerUsingUrl_Fns();

                                            Toast.makeText(MyOrders.this, "Your feedback has been successfully sent.", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(MyOrders.this, "Network issues try again.", Toast.LENGTH_SHORT).show();


                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                pDialog.dismiss();
                            }


                            // 값이 null일 경우
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    Toast.makeText(getApplicationContext(),  "Json error: ",Toast.LENGTH_LONG).show();

                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("getMessage", "" + error.getMessage());
                pDialog.dismiss();

                // Each failure kind is only logged under its own tag; the user sees the progress
                // dialog close but gets no message.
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
        //set time out
        request.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, "json_obj_req");
    }


    /**
     * Fetches the shipment details of order id_id and, when there are any, shows them in a list
     * dialog. The response must contain order_det with a ship_json string; that string is parsed
     * as an array of shipments, each needing ship_no, ship_brch, shipcarriertype and
     * logistics_trackurl. Earlier results are cleared first so that each call shows only this
     * order's shipments.
     */
    public void track_details_views(final String id_id) {

        Log.i("id_id_popopopo", "" + id_id);

        if (!arrayList_track_details.isEmpty()) {
            arrayList_track_details.clear();
        }

        final ProgressDialog pDialog = new ProgressDialog(MyOrders.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        final String MULTIPLESHIP_URL = "https://www.shop.example/api/gr/v1/multipleship?ord_id=" + id_id + "&brid=&memid=" + member_id + "&page_id=0&unique_id=";
        Log.i("MULTIPLESHIP_URL", "MULTIPLESHIP_URL" + MULTIPLESHIP_URL);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                MULTIPLESHIP_URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (response != null) {

                            try {
                                Log.i("reponse", "=================" + response);
                                // Parsing json object response

                                String success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                pDialog.dismiss();

                                if (success.equals("1")) {


                                    JSONObject jsonObject = response.getJSONObject("order_det");


                                    final String id = jsonObject.getString("id");

                                    String ship_multiple = jsonObject.getString("ship_multiple");
                                    String order_shipno = jsonObject.getString("order_shipno");

                                    Log.i("ship_multiple", "=================" + id);
                                    Log.i("ship_multiple", "=================" + ship_multiple);
                                    Log.i("ship_multiple", "=================" + order_shipno);

                                    String ship_json = jsonObject.getString("ship_json");

                                    Log.i("ship_multiple", "===123=======" + ship_json);

                                    // An empty ship_json skips parsing and leaves the list empty,
                                    // which leads to the "No records found." toast below.
                                    if (!ship_json.equals("")) {


                                        JSONArray jsonArray_ship = new JSONArray(ship_json);
                                        Log.i("ship_multiple", "=====jsonArray_ship=========" + jsonArray_ship);

                                        for (int i = 0; i < jsonArray_ship.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray_ship.getJSONObject(i);

                                            String ship_no = jsonObject1.getString("ship_no");
                                            String ship_brch = jsonObject1.getString("ship_brch");

                                            String shipcarriertype = jsonObject1.getString("shipcarriertype");
                                            String logistics_trackurl = jsonObject1.getString("logistics_trackurl");


                                            HashMap<String, String> hashMap = new HashMap<String, String>();
                                            hashMap.put("ship_no", ship_no);
                                            hashMap.put("ship_brch", ship_brch);
                                            hashMap.put("shipcarriertype", shipcarriertype);
                                            hashMap.put("logistics_trackurl", logistics_trackurl);
                                            arrayList_track_details.add(hashMap);
                                        }
                                    }


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The dialog opens only when at least one shipment was
                                            // parsed.
                                            if (!arrayList_track_details.isEmpty()) {

                                                Log.i("arrayList_track_details", "=====jsonArray_ship=========" + arrayList_track_details);

                                                alert_track_views();


                                            } else {
                                                Toast.makeText(MyOrders.this, "No records found.", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(MyOrders.this, "Network issues try again.", Toast.LENGTH_SHORT).show();


                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                pDialog.dismiss();
                            }


                            // 값이 null일 경우
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    Toast.makeText(getApplicationContext(),  "Json error: ",Toast.LENGTH_LONG).show();

                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("getMessage", "" + error.getMessage());
                pDialog.dismiss();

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
        //set time out
        request.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, "json_obj_req");

    }


    /**
     * Shows the current shipment rows in an AlertDialog with a ListView and a Close button. A new
     * TrackAdapter is built on each call over the shared arrayList_track_details.
     */
    public void alert_track_views() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MyOrders.this);
        View viewInflated = getLayoutInflater().inflate(R.layout.alert_tracking, null);
        builder.setView(viewInflated);
        final TextView txt_title = (TextView) viewInflated.findViewById(R.id.txt_title);
        ListView list_views = (ListView) viewInflated.findViewById(R.id.list_views);


        txt_title.setText("Track Details");
        trackAdapter = new TrackAdapter(MyOrders.this, arrayList_track_details);
        list_views.setAdapter(trackAdapter);
        list_views.setVisibility(View.VISIBLE);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();


            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Saved under the same key that onCreate reads back from the bundle when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("commonListsCurrentSelectedValue_key", s_commonFormsCurrentSelectedValue);
    }

    /**
     * The back key goes through onBackPressed and is consumed, so the overlay is hidden before the
     * default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // our custom filter
    private InputFilter filter = new InputFilter() {
        // Returning null tells the EditText to keep the typed text unchanged. Otherwise the text
        // returned by ValidationHelper.withoutBlocked replaces it, with the characters in
        // blockCharacterSet removed.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null) {
                return ValidationHelper.withoutBlocked(source, start, end, blockCharacterSet);
            }
            return null;
        }
    };

    /**
     * Every back path runs through here: the toolbar arrow, the back key and the "Move" alerts.
     */
    public void onBackPressed() {

        // The layout is only looked up once a member's order list is opened
        if (id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout != null) {
            id_myOrdersBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }

}
