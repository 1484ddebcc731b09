/*
 * Shows one of three customer profile lists (notifications, coupons or coin transactions) in a
 * single RecyclerView, chosen by a selector string passed in the intent or restored from saved
 * state. onCreate reads the selector, then getSessionData parses cached session JSON; the list
 * loader runs only after a member record parses, since every request URL needs the member id. The
 * loader sets up the RecyclerView, sends a Volley GET for the chosen list, and attaches a scroll
 * listener that requests further pages. Paging shares state across calls: limit_count is the page
 * number, the last response's "success" value allows or stops more requests, and progressBar1's
 * visibility acts as the busy flag.
 */
package com.belvania.ecom.ProfileModules;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.ProfileUserAdapters.CouponsListAdapter;
import com.belvania.ecom.adapter.ProfileUserAdapters.GraceCoinsListAdapter;
import com.belvania.ecom.adapter.ProfileUserAdapters.NotificationsListAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class profCommonLists extends AppCompatActivity {
    private static final String TAG = profCommonLists.class.getSimpleName();
    /**
     * Raw session strings are prefixed with "" so a null result becomes the text "null" instead of
     * null; the value "0" is read as nothing stored.
     */
    String str_unique, str_json_common, str_branch, str_mem;
    /**
     * Filled from the "commonimages" object of the common session JSON; they stay null when that
     * JSON is "0" or fails to parse.
     */
    String assetsimgpath;
    String gracepath;
    String gracecdnpath;
    String graceuploadpath;
    String grcoinimage;
    String noimage;
    String branchid;
    String member_id;

    /**
     * The selector is one of "Profile-Notifications", "Profile-Coupons" or "Profile-Grace Coins".
     * The success status holds the "success" field of the latest response and stays null until the
     * first response arrives.
     */
    String s_commonFormsCurrentSelectedValue, s_successStatus_getDataFromServer;
    String s_customerMemberId, s_customerName, s_customerMobileNumber, s_customerEmail, s_customerStatus, s_customeMobileUniqueId, s_customerBranchId;
    String s_customerPincode, s_customerArea, s_customerCityName, s_customerStateName, s_customerCountryName, s_customerProfAddrPincode, s_customerProfAddrArea;
    /**
     * Callers set title, message and the "Move" flag first, then call
     * CommonAlertController_Functions, which reads all three.
     */
    String s_AlertCtrlrIsMoveOrNot, s_AlertControllerTitle, s_AlertControllerMessage;

    // ---ProgressBar
    ProgressDialog pDialog;
    /**
     * Footer spinner for later pages. While it is VISIBLE, onScrolled sends no new request. The
     * blocking pDialog is used only for page 1.
     */
    ProgressBar progressBar1;
    /**
     * This must be the manager attached to the RecyclerView, because onScrolled reads the item
     * count and last visible position from it.
     */
    private LinearLayoutManager mLayoutManager;
    private boolean userScrolled = true;
    /**
     * Updated only in onScrolled, so totalItemCount stays 0 until the list is first scrolled. The
     * fetch methods treat 0 as "nothing shown yet" and only then report "No Records found".
     */
    int totalItemCount;
    int lastVisibleItem;
    int visibleThreshold = 1;
    /**
     * Page number sent as page_no, starting at 1. Page 1 shows the blocking dialog and creates the
     * adapter; later pages only notify it. visibleThreshold is how many rows before the end
     * trigger the next page.
     */
    int limit_count = 1;
    //----Instance Adapters
    NotificationsListAdapter notificListAdapter;
    /**
     * Each adapter is created once, when page 1 of its list returns rows.
     */
    GraceCoinsListAdapter graceCoinsListAdapter;
    CouponsListAdapter couponsListAdapter;

    //--ArrayLists----
    ArrayList<HashMap<String, String>> mainArrayList_notificationsList = new ArrayList<HashMap<String, String>>();
    /**
     * Rows are appended page after page and never cleared in this class. Each row is a map keyed
     * by the JSON field names of the response.
     */
    ArrayList<HashMap<String, String>> mainArrayList_graceCoinsList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> mainArrayList_couponsList = new ArrayList<HashMap<String, String>>();
    //recycler view
    RecyclerView id_profCommonListsMainXml_RcylVw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prof_common_listsmainxml);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);// for back navigation
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("ACME \n Jewellery");
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        // The selector must be set before getSessionData runs, because that call may start loading
        // at once and branches on it. On a fresh start it comes from the intent extras; after
        // recreation it comes from the saved bundle.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                s_commonFormsCurrentSelectedValue = null;
            } else {
                s_commonFormsCurrentSelectedValue = extras.getString("commonListsCurrentSelectedValue_key");
            }
        } else {
            // Same key as written in onSaveInstanceState.
            s_commonFormsCurrentSelectedValue = (String) savedInstanceState.getSerializable("commonListsCurrentSelectedValue_key");
        }
        getSessionData();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        fab.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity takes the savedInstanceState branch in onCreate and
        // keeps showing the same list.
        outState.putSerializable("commonListsCurrentSelectedValue_key", s_commonFormsCurrentSelectedValue);
    }

    //Sessions from application
    public void getSessionData() {
        // Each handler call builds a new CommonDataHandler on the application context. String
        // concatenation turns a null return into "null", which is not "0"; it then fails JSON
        // parsing and is caught.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        Log.i("str_unique", "" + str_unique);
        str_json_common = "" + new CommonDataHandler(getApplicationContext()).isCommon();
        Log.i("str_json_common", "" + str_json_common);
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        // A parse failure is only printed, leaving the image path fields null.
        if (!str_json_common.equals("0")) {
            try {
                JSONObject response = new JSONObject(str_json_common);
                JSONObject customer_obj = response.getJSONObject("commonimages");
                assetsimgpath = customer_obj.getString("assetsimgpath");
                graceuploadpath = customer_obj.getString("graceuploadpath");
                gracepath = customer_obj.getString("gracepath");
                gracecdnpath = customer_obj.getString("gracecdnpath");
                grcoinimage = customer_obj.getString("grcoinimage");
                noimage = customer_obj.getString("noimage");
                Log.i("assetsimgpath", "" + assetsimgpath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On every path that completes, branchid ends up as an empty string. The stored branch
        // JSON is only checked for a "success" key, and a missing key throws and is caught.
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                JSONObject response = new JSONObject(str_branch);
                response.getString("success");
                branchid = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no member record, or when parsing throws before the loader call, no list request is
        // made and the screen stays empty.
        if (str_mem.equals("0")) {
            member_id = "";
        } else {
            try {
                JSONObject response = new JSONObject(str_mem);
                JSONObject customer_obj = response.getJSONObject("customer");
                // The customer id becomes both member_id and s_customerMemberId; the latter is
                // embedded in all three request URLs.
                member_id = customer_obj.getString("id");
                branchid = "";
                s_customeMobileUniqueId = str_unique;
                s_customerBranchId = branchid;
                s_customerPincode = "";
                s_customerArea = "";
                s_customerName = customer_obj.getString("cust_name");
                s_customerMemberId = customer_obj.getString("id");
                s_customerMobileNumber = customer_obj.getString("cust_mobile");
                s_customerEmail = customer_obj.getString("cust_email");
                s_customerStatus = "";
                s_customerCityName = "";
                s_customerStateName = "";
                s_customerCountryName = "";
                s_customerProfAddrPincode = "";
                s_customerProfAddrArea = "";
                Log.i("member_id", "" + member_id);
                // The loader is called only here, after s_customerMemberId is set. Since
                // getSessionData runs once from onCreate, limit_count is still 1 at this point.
                onCreateCommonAllListLoaderFromParrant_Fns();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //------------------onCreate related All List Loaders---------------
    private void onCreateCommonAllListLoaderFromParrant_Fns() {
        Log.i(TAG, "s_commonFormsCurrentSelectedValue & memberId==>>" + s_commonFormsCurrentSelectedValue + "==" + s_customerMemberId);
        // Each branch sets the title, configures the same RecyclerView and starts the matching
        // first request. An unmatched selector configures nothing.
        if (s_commonFormsCurrentSelectedValue.equals("Profile-Notifications")) {
            setTitle("Notifications");
            id_profCommonListsMainXml_RcylVw = (RecyclerView) findViewById(R.id.id_profCommonListsMainXml_RcylVw);
            id_profCommonListsMainXml_RcylVw.setHasFixedSize(true);
            id_profCommonListsMainXml_RcylVw.setNestedScrollingEnabled(false);
            // The first setLayoutManager call is replaced by the second one, so mLayoutManager
            // ends up attached. That matters because the scroll listener queries mLayoutManager.
            mLayoutManager = new LinearLayoutManager(this);
            id_profCommonListsMainXml_RcylVw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            id_profCommonListsMainXml_RcylVw.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            id_profCommonListsMainXml_RcylVw.setLayoutManager(mLayoutManager);
            // With no connection only a toast appears, and nothing retries the load.
            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                get_notificationsAllDatasFromServerUsingUrl_Fns();
            } else {
                Toast.makeText(profCommonLists.this, "Check network connection.", Toast.LENGTH_SHORT).show();
            }
        } else if (s_commonFormsCurrentSelectedValue.equals("Profile-Coupons")) {
            setTitle("Coupons");
            id_profCommonListsMainXml_RcylVw = (RecyclerView) findViewById(R.id.id_profCommonListsMainXml_RcylVw);
            id_profCommonListsMainXml_RcylVw.setHasFixedSize(true);
            id_profCommonListsMainXml_RcylVw.setNestedScrollingEnabled(false);
            mLayoutManager = new LinearLayoutManager(this);
            id_profCommonListsMainXml_RcylVw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            id_profCommonListsMainXml_RcylVw.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            id_profCommonListsMainXml_RcylVw.setLayoutManager(mLayoutManager);
            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                get_couponsAllDatasFromServerUsingUrl_Fns();
            } else {
                Toast.makeText(profCommonLists.this, "Check network connection.", Toast.LENGTH_SHORT).show();
            }
        } else if (s_commonFormsCurrentSelectedValue.equals("Profile-Grace Coins")) {
            setTitle("Grace Coins");
            id_profCommonListsMainXml_RcylVw = (RecyclerView) findViewById(R.id.id_profCommonListsMainXml_RcylVw);
            id_profCommonListsMainXml_RcylVw.setHasFixedSize(true);
            id_profCommonListsMainXml_RcylVw.setNestedScrollingEnabled(false);
            mLayoutManager = new LinearLayoutManager(this);
            id_profCommonListsMainXml_RcylVw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            id_profCommonListsMainXml_RcylVw.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            id_profCommonListsMainXml_RcylVw.setLayoutManager(mLayoutManager);
            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                get_graceCoinsListAllDatasFromServerUsingUrl_Fns();
            } else {
                Toast.makeText(profCommonLists.this, "Check network connection.", Toast.LENGTH_SHORT).show();
            }
        }
        // Attached after whichever branch ran. This listener is the only source of later page
        // requests.
        id_profCommonListsMainXml_RcylVw.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // The counts are refreshed on every scroll event. The fetch methods then reuse
                // totalItemCount to tell a first empty load from the end of the data.
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.i("totalItemCount", "" + totalItemCount);
                Log.i("lastVisibleItem", "" + lastVisibleItem);
                Log.i("visibleThreshold", "" + visibleThreshold);
                // A page is requested only when none is in flight (spinner hidden) and the
                // previous response reported "1". Any other status stops paging for good. Example:
                // 10 rows, last visible position 9 and threshold 1 give 10 <= 10, so limit_count
                // goes from 1 to 2 and page 2 is requested.
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    Log.i("VISIBLE????", "VISIBLEED==================>");
                } else if (s_successStatus_getDataFromServer.equals("1")) {
                    // load the next page once the end of the list is reached
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        Log.i("done_done", "done_done");
                        // The counter is incremented before the fetch so the URL carries the next
                        // page. It also increments for coupons, even though no coupon request
                        // follows.
                        limit_count++;
                        Log.i("limiy_count", "" + limit_count);
                        if (s_commonFormsCurrentSelectedValue.equals("Profile-Notifications")) {
                            progressBar1.setVisibility(View.VISIBLE);
                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                get_notificationsAllDatasFromServerUsingUrl_Fns();
                            } else {
                                Toast.makeText(profCommonLists.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                            }
                        } else if (s_commonFormsCurrentSelectedValue.equals("Profile-Coupons")) {
                            // The coupons URL has no page parameter, so the first response already
                            // holds the whole list. Reaching the end only hides the spinner.
                            progressBar1.setVisibility(View.GONE);
                        } else if (s_commonFormsCurrentSelectedValue.equals("Profile-Grace Coins")) {
                            progressBar1.setVisibility(View.VISIBLE);
                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                get_graceCoinsListAllDatasFromServerUsingUrl_Fns();
                            } else {
                                Toast.makeText(profCommonLists.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }


    //--------------------For Grace Coins List Start-----------
    public void get_graceCoinsListAllDatasFromServerUsingUrl_Fns() {
        // Only page 1 gets the blocking dialog. Later pages rely on progressBar1, which onScrolled
        // made visible before calling here.
        if (limit_count == 1) {
            pDialog = new ProgressDialog(this);// Creating progress dialog
            pDialog.setMessage("Loading...");
            pDialog.show();// Showing progress dialog before making http request
        }
        // Built from the member id and the current page number.
        String s_graceCoinsList_URL = "https://www.jewelshop.example/api/gr/v1/gracecoins?mem_id=" + s_customerMemberId + "&page_no=" + limit_count + "";
        Log.d(TAG, "s_graceCoinsList_URL==>>" + s_graceCoinsList_URL);
        /*Making a request to url and getting response*/
        // JsonObjectRequest object creata for get the json data
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, s_graceCoinsList_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        String coin_transactionid, coin_type, coin_desc, coin_posteddate;
                        // Stored in the shared field that onScrolled checks before requesting
                        // another page.
                        s_successStatus_getDataFromServer = response.getString("success");
                        if (s_successStatus_getDataFromServer.equals("1")) {
                            JSONArray customer_details = response.getJSONArray("coins_details_list");
                            for (int i = 0; i < customer_details.length(); i++) {
                                JSONObject customer_detail = customer_details.getJSONObject(i);
                                coin_transactionid = customer_detail.getString("cu_transactionid");
                                coin_type = customer_detail.getString("cu_type");
                                coin_desc = customer_detail.getString("cu_details");
                                coin_posteddate = customer_detail.getString("cu_posteddate");
                                //creating new HashMap
                                HashMap<String, String> hashMap_graceCoinsArrayList = new HashMap<String, String>();
                                hashMap_graceCoinsArrayList.put("cu_transactionid", coin_transactionid);
                                hashMap_graceCoinsArrayList.put("cu_type", coin_type);
                                hashMap_graceCoinsArrayList.put("cu_details", coin_desc);
                                hashMap_graceCoinsArrayList.put("cu_posteddate", coin_posteddate);
                                //adding hashlist to ArrayList
                                mainArrayList_graceCoinsList.add(hashMap_graceCoinsArrayList);
                            }
                        } else {
                            // On a first load totalItemCount is still 0, so a failure status shows
                            // this toast. On later pages a non-"1" status just means no more data
                            // and stays silent.
                            if (totalItemCount == 0) {
                                Toast.makeText(profCommonLists.this, "No Records found!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Rows from page 1 create the adapter over mainArrayList_graceCoinsList.
                        // Later pages append to that same list and only call notifyDataSetChanged.
                        // When a later page returns no rows, the list is still non-empty, so this
                        // is also where the spinner gets hidden at the end of the data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mainArrayList_graceCoinsList.isEmpty()) {
                                    if (limit_count == 1) {
                                        graceCoinsListAdapter = new GraceCoinsListAdapter(id_profCommonListsMainXml_RcylVw, mainArrayList_graceCoinsList, profCommonLists.this);
                                        id_profCommonListsMainXml_RcylVw.setAdapter(graceCoinsListAdapter);
                                        graceCoinsListAdapter.notifyDataSetChanged();
                                    } else {
                                        graceCoinsListAdapter.notifyDataSetChanged();
                                        progressBar1.setVisibility(View.GONE);// Removing progress bar after the next page is loaded
                                    }
                                } else {
                                    // Nothing was ever loaded. With "Move" set, the dialog's OK
                                    // button closes the screen. A failure status on the first load
                                    // therefore shows both the earlier toast and this dialog.
                                    if (totalItemCount == 0) {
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
                        if (limit_count == 1) {
                            pDialog.dismiss();
                        }
                    }
                    // Dismisses the page-1 dialog after parsing, whether or not parsing threw.
                    if (limit_count == 1) {
                        pDialog.dismiss();
                    }
                } else {
                    // A null response only dismisses the page-1 dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
                // A failure only dismisses the page-1 dialog. Nothing here hides progressBar1 for
                // a later page, so it stays visible and onScrolled makes no further requests.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("GOOOOOOOOOOOOOOOOOO", "GOBACK");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                if (limit_count == 1) {
                    pDialog.dismiss();
                }
            }
        });
        /*Adding request to request queue*/
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    //==========For Grace Coins Lists End===========
    //--------------------For Couponst List Start-----------
    public void get_couponsAllDatasFromServerUsingUrl_Fns() {
        // Follows the same pattern as the coin list. It is called only from the loader, while
        // limit_count is still 1, so the dialog and adapter-creation paths are the ones that run.
        if (limit_count == 1) {
            pDialog = new ProgressDialog(this);// Creating progress dialog
            pDialog.setMessage("Loading...");
            pDialog.show();// Showing progress dialog before making http request
        }
        // Only the member id is sent; there is no page number.
        String s_couponsList_URL = "https://www.jewelshop.example/api/gr/v1/coupons?cus_id=" + s_customerMemberId + "";
        Log.d(TAG, "s_couponsList_URL==>>" + s_couponsList_URL);
        /*Making a request to url and getting response*/
        // JsonObjectRequest object creata for get the json data
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, s_couponsList_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        //coupon_code,coupon_desc,coupon_vl_type,coupon_vl,coupon_validity,coupon_ovr_amnt,coupon_threshold
                        String coup_code, coup_desc, coup_type, coup_value, coup_validity, coup_overamount, coup_threshold;
                        s_successStatus_getDataFromServer = response.getString("success");
                        if (s_successStatus_getDataFromServer.equals("1")) {
                            JSONArray customer_details = response.getJSONArray("coupons");
                            for (int i = 0; i < customer_details.length(); i++) {
                                JSONObject customer_detail = customer_details.getJSONObject(i);
                                coup_code = customer_detail.getString("coupon_code");
                                coup_desc = customer_detail.getString("coupon_desc");
                                coup_type = customer_detail.getString("coupon_vl_type");
                                coup_value = customer_detail.getString("coupon_vl");
                                coup_validity = customer_detail.getString("coupon_validity");
                                coup_overamount = customer_detail.getString("coupon_ovr_amnt");
                                coup_threshold = customer_detail.getString("coupon_threshold");
                                //creating new HashMap
                                HashMap<String, String> hashMap_couponsArrayList = new HashMap<String, String>();
                                hashMap_couponsArrayList.put("coupon_code", coup_code);
                                hashMap_couponsArrayList.put("coupon_desc", coup_desc);
                                hashMap_couponsArrayList.put("coupon_vl_type", coup_type);
                                hashMap_couponsArrayList.put("coupon_vl", coup_value);
                                hashMap_couponsArrayList.put("coupon_validity", coup_validity);
                                hashMap_couponsArrayList.put("coupon_ovr_amnt", coup_overamount);
                                hashMap_couponsArrayList.put("coupon_threshold", coup_threshold);
                                //adding hashlist to ArrayList
                                mainArrayList_couponsList.add(hashMap_couponsArrayList);
                            }
                        } else {
                            // With a failure status on the first load, this dialog appears first.
                            // The list is still empty, so the runnable below then also shows a
                            // toast.
                            if (totalItemCount == 0) {
                                s_AlertControllerTitle = "Note!";
                                s_AlertControllerMessage = "No Records found.";
                                s_AlertCtrlrIsMoveOrNot = "Move";
                                CommonAlertController_Functions();
                            }
                        }
                        // Rows present create the adapter over mainArrayList_couponsList on the
                        // first load. The later-page branch would only notify it and hide the
                        // spinner.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mainArrayList_couponsList.isEmpty()) {
                                    if (limit_count == 1) {
                                        couponsListAdapter = new CouponsListAdapter(id_profCommonListsMainXml_RcylVw, mainArrayList_couponsList, profCommonLists.this);
                                        id_profCommonListsMainXml_RcylVw.setAdapter(couponsListAdapter);
                                        couponsListAdapter.notifyDataSetChanged();
                                    } else {
                                        couponsListAdapter.notifyDataSetChanged();
                                        progressBar1.setVisibility(View.GONE);// Removing progress bar after the next page is loaded
                                    }
                                } else {
                                    if (totalItemCount == 0) {
                                        Toast.makeText(profCommonLists.this, "No Records found!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed coupon response is reported to the user with the parser's
                        // message, and the page-1 dialog is dismissed.
                        Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        if (limit_count == 1) {
                            pDialog.dismiss();
                        }
                    }
                    if (limit_count == 1) {

                        pDialog.dismiss();
                    }
                } else {
                    // A null response shows a generic error toast and dismisses the page-1 dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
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
                // A failed request only dismisses the page-1 dialog and shows no message.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("GOOOOOOOOOOOOOOOOOO", "GOBACK");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                if (limit_count == 1) {
                    pDialog.dismiss();
                }
            }
        });
        /*Adding request to request queue*/
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    //==========For Coupont Lists End===========
    //--------------------For Notifications List Start-----------
    public void get_notificationsAllDatasFromServerUsingUrl_Fns() {
        // Mirrors the coin list: paged by limit_count, with the blocking dialog only for page 1
        // and progressBar1 for later pages.
        if (limit_count == 1) {
            pDialog = new ProgressDialog(this);// Creating progress dialog
            pDialog.setMessage("Loading...");
            pDialog.show();// Showing progress dialog before making http request
        }
        // Built from the member id and the current page number, like the coin list URL.
        String s_notificationsList_URL = "https://www.jewelshop.example/api/gr/v1/notification?mem_id=" + s_customerMemberId + "&page_no=" + limit_count + "";
        Log.d(TAG, "s_notificationsList_URL==>>" + s_notificationsList_URL);
        /*Making a request to url and getting response*/
        // JsonObjectRequest object creata for get the json data
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, s_notificationsList_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        String noti_type_id, noti_type_image, noti_type_subject, noti_type_msg, noti_type_posteddate;
                        // Sets the shared status that onScrolled checks, so a non-"1" page ends
                        // notification paging.
                        s_successStatus_getDataFromServer = response.getString("success");
                        if (s_successStatus_getDataFromServer.equals("1")) {
                            JSONArray customer_details = response.getJSONArray("notifications");
                            for (int i = 0; i < customer_details.length(); i++) {
                                JSONObject customer_detail = customer_details.getJSONObject(i);
                                noti_type_id = customer_detail.getString("notify_type_id");
                                noti_type_image = customer_detail.getString("notify_image");
                                noti_type_subject = customer_detail.getString("notify_subject");
                                noti_type_msg = customer_detail.getString("notify_message");
                                noti_type_posteddate = customer_detail.getString("notify_date");
                                //creating new HashMap
                                HashMap<String, String> hashMap_notificationsArrayList = new HashMap<String, String>();
                                hashMap_notificationsArrayList.put("notify_type_id", noti_type_id);
                                hashMap_notificationsArrayList.put("notify_image", noti_type_image);
                                hashMap_notificationsArrayList.put("notify_subject", noti_type_subject);
                                hashMap_notificationsArrayList.put("notify_message", noti_type_msg);
                                hashMap_notificationsArrayList.put("notify_date", noti_type_posteddate);
                                //adding hashlist to ArrayList
                                mainArrayList_notificationsList.add(hashMap_notificationsArrayList);
                            }
                        } else {
                            // A failure status before anything was shown opens the "Move" dialog;
                            // the empty-list branch below then also shows a toast.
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
                                // Page 1 with rows creates the adapter over
                                // mainArrayList_notificationsList. Later pages append to the same
                                // list, notify it and hide the footer spinner, including when a
                                // later page adds nothing.
                                if (!mainArrayList_notificationsList.isEmpty()) {
                                    if (limit_count == 1) {
                                        notificListAdapter = new NotificationsListAdapter(id_profCommonListsMainXml_RcylVw, mainArrayList_notificationsList, profCommonLists.this);
                                        id_profCommonListsMainXml_RcylVw.setAdapter(notificListAdapter);
                                        notificListAdapter.notifyDataSetChanged();
                                    } else {
                                        notificListAdapter.notifyDataSetChanged();
                                        progressBar1.setVisibility(View.GONE);// Removing progress bar after the next page is loaded
                                    }
                                } else {
                                    if (totalItemCount == 0) {
                                        Toast.makeText(profCommonLists.this, "No Records found!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response is reported with the parser's message, and the
                        // page-1 dialog is dismissed.
                        Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        if (limit_count == 1) {
                            pDialog.dismiss();
                        }
                    }
                    // Dismisses the page-1 dialog once the response has been handled.
                    if (limit_count == 1) {

                        pDialog.dismiss();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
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
                // As with the other lists, a failure dismisses only the page-1 dialog and leaves
                // progressBar1 as it was.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("GOOOOOOOOOOOOOOOOOO", "GOBACK");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                if (limit_count == 1) {
                    pDialog.dismiss();
                }
            }
        });
        /*Adding request to request queue*/
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    //==========For Notifications List End===========
    //Common Alert Dialog Controller Works Start=====
    public void CommonAlertController_Functions() {
        // Builds a title-less dialog from a layout and fills its title and message from the
        // s_AlertController fields.
        final Dialog toastDialog = new Dialog(this);
        toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        toastDialog.setContentView(R.layout.toastalert_dialog);
        toastDialog.show();
        // Back press or a touch outside dismisses the dialog without running the OK handler, so
        // the activity stays open in that case.
        toastDialog.setCancelable(true);
        toastDialog.setCanceledOnTouchOutside(true);
        TextView txt_toast_Title = (TextView) toastDialog.findViewById(R.id.txt_toast_Title);
        TextView toast_Decrip = (TextView) toastDialog.findViewById(R.id.toast_Decrip);
        TextView txt_OkButton = (TextView) toastDialog.findViewById(R.id.txt_OkButton);
        txt_toast_Title.setText(s_AlertControllerTitle);
        toast_Decrip.setText(s_AlertControllerMessage);
        txt_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Move" dismisses the dialog and then leaves the activity through onBackPressed.
                // Every caller in this class sets "Move"; any other value only dismisses.
                if (s_AlertCtrlrIsMoveOrNot.equals("Move")) {
                    toastDialog.dismiss();
                    onBackPressed();
                } else {
                    toastDialog.dismiss();
                }
            }
        });
    }
}
