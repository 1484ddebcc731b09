/*
 * Runs the product keyword search screen. On creation it reads session strings from
 * CommonDataHandler and DatabaseHandler, parses them as JSON into image path, location and member
 * fields, and then sets up the result list and the search box listeners. Each edit that leaves at
 * least two trimmed characters sends a Volley GET for matching products. A request counter makes
 * sure only the newest response fills the RecyclerView through a fresh SearchingListAdapter. The
 * search icon opens CommonProList with the typed keyword, and Product_Details_pageSendingIntent
 * opens Details using values held in static fields of the adapter.
 */
package com.belvania.ecom.filtersearch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.CommonProList;
import com.belvania.ecom.adapter.filtersearch.SearchingListAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchingList extends AppCompatActivity {
    private static final String TAG = SearchingList.class.getSimpleName();
    /**
     * Static reference to the running instance, assigned in onCreate, so other classes can reach
     * this activity.
     */
    public static Activity mactivity;

    /**
     * Set to true in onStart.
     */
    public static boolean isActiveCommonList;
    /**
     * Passed as the third constructor argument of every SearchingListAdapter built here.
     */
    String str_="SearchingListWise";
    EditText edit_search;
    ImageView img_search;
    String s_getSearchingKeywordFrmEditTxt;

    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView id_searchingKeywordsList_recyclerVw;//recycleviewer
    SearchingListAdapter searchListAdapter;
    ArrayList<HashMap<String, String>> mainArrayList_srchKeyProdList = new ArrayList<HashMap<String, String>>();
    /**
     * Incremented once per suggestion request. Each response compares the value it captured with
     * this field, so only the latest request's response is applied.
     */
    private int searchRequestSeq;

    String str_json_common, str_mem, str_branch, str_unique;
    String assetsimgpath, graceuploadpath, gracepath, gracecdnpath, grcoinimage, noimage;
    String member_id, s_customerAvailGraceCoins;
    String branchid, s_pincodeViaChooselocation, s_areaViaChooselocation;
    String s_profWiseAreaName, s_profWisePincode, s_profWiseBranchId;//User Profile Wise Location Selected Data Retrived throught session

    String s_customeMobileUniqueId,s_customerBranchId,s_customerPincode,s_customerArea,s_customerMemberId,
            s_customerName,s_customerMobileNumber,s_customerEmail,s_customerStatus,s_customerCityName,
            s_customerStateName,s_customerCountryName,s_customerProfAddrPincode,s_customerProfAddrArea;

    /**
     * Read by CommonAlertController_Functions, so each caller sets the title and message here
     * before it opens the dialog.
     */
    String s_AlertControllerTitle, s_AlertControllerMessage, s_AlertCtrlrIsMoveOrNot;

    SharedPreferences sharedPreferences_global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });

        mactivity=SearchingList.this;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
        }
        // Must run after setContentView: getSessionData ends by calling the list setup, which
        // looks up views with findViewById.
        getSessionData();//TO get session values at first

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    /* to get session values */
    public void getSessionData() {
        // Concatenating with "" always yields a non-null String, so the equals("0") checks below
        // cannot throw NullPointerException. A stored value of "0" means that session entry is not
        // set.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        Log.i("str_unique", "" + str_unique);

        str_json_common = "" + new CommonDataHandler(getApplicationContext()).isCommon();//common_session value

        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();//choos_branch_id session value

        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();//member_session value

        // Only a set common session is parsed. When it is unset, all six image path fields stay
        // null.
        if (!str_json_common.equals("0"))
        {//if common_session value is set
            try {
                JSONObject jsonObject_common = new JSONObject(str_json_common);
                JSONObject jsonObject_commonImage_data = jsonObject_common.getJSONObject("commonimages");
                assetsimgpath = jsonObject_commonImage_data.getString("assetsimgpath");
                graceuploadpath = jsonObject_commonImage_data.getString("graceuploadpath");
                gracepath = jsonObject_commonImage_data.getString("gracepath");
                gracecdnpath = jsonObject_commonImage_data.getString("gracecdnpath");
                grcoinimage = jsonObject_commonImage_data.getString("grcoinimage");
                noimage = jsonObject_commonImage_data.getString("noimage");
                Log.i("assetsimgpath", "" + assetsimgpath);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without a branch session, branchid is empty while the chooselocation pin and area stay
        // null.
        if (str_branch.equals("0")) {
            branchid = "";
        }
        else {
            try {
                JSONObject jsonObject = new JSONObject(str_branch);
                String success = jsonObject.getString("success");
                JSONObject jsonObject_data = jsonObject.getJSONObject("chooselocation");
                s_pincodeViaChooselocation = jsonObject_data.getString("pin");
                s_areaViaChooselocation = jsonObject_data.getString("area");
                Log.i("str_branch", "" + str_branch);
                // Treats chooselocation as carrying a branch only when it has more than two keys.
                // For example, {pin, area} has length 2 and gives branchid "", while {pin, area,
                // branchid} has length 3 and the branch id is read. If parsing fails before this
                // point, branchid remains null.
                if (jsonObject_data.length() > 2) {
                    branchid = jsonObject_data.getString("branchid");
                    Log.i("branchid", "" + branchid);
                }
                else {
                    branchid = "";
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A guest with no member session gets an empty member id and a coin balance of "0".
        if (str_mem.equals("0")) {
            member_id = "";
            s_customerAvailGraceCoins ="0";
        }
        else {
            try {
                JSONObject jsonObject = new JSONObject(str_mem);
                JSONObject jsonObject_data = jsonObject.getJSONObject("customer");
                member_id = jsonObject_data.getString("id");
                s_customerAvailGraceCoins =jsonObject_data.getString("cust_gracecoins");

                JSONObject jsonObject_loc_data = jsonObject.getJSONObject("chooselocation");
                s_profWiseAreaName = jsonObject_loc_data.getString("area");//member_session value
                s_profWisePincode = jsonObject_loc_data.getString("pin");
                Log.i("jsonObject_loc", ""+jsonObject_loc_data.length());
                // Same more-than-two-keys rule as the branch session. Otherwise s_profWiseBranchId
                // keeps its previous value, which is null on first use.
                if(jsonObject_loc_data.length()>2){
                    s_profWiseBranchId = jsonObject_loc_data.getString("branchid");
                }

                Log.i("member_id", "" + member_id);//member id value
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Copies the parsed session values into the s_customer fields. Pincode and area are null
        // when no branch session exists, and the remaining profile fields are reset to empty
        // strings.
        s_customeMobileUniqueId=str_unique;
        s_customerBranchId=branchid;
        s_customerPincode=s_pincodeViaChooselocation;
        s_customerArea=s_areaViaChooselocation;
        s_customerMemberId=member_id;

        s_customerName="";
        s_customerMobileNumber="";
        s_customerEmail="";
        s_customerStatus="";
        s_customerCityName="";
        s_customerStateName="";
        s_customerCountryName="";
        s_customerProfAddrPincode="";
        s_customerProfAddrArea="";

        // The list and search listeners are built only after the session fields are filled.
        onCreateCommonAllListLoaderFromParrant_Fns();

    }

    private void onCreateCommonAllListLoaderFromParrant_Fns(){
        /* Recycler View Listing */
        id_searchingKeywordsList_recyclerVw = (RecyclerView)findViewById(R.id.id_searchingKeywordsList_recyclerVw);
        // The RecyclerView's own size does not depend on its adapter contents, so changing results
        // skip a full relayout of the view itself.
        id_searchingKeywordsList_recyclerVw.setHasFixedSize(true);

        //Linear Layout Manager
        mLayoutManager = new LinearLayoutManager(this);
        id_searchingKeywordsList_recyclerVw.setLayoutManager(new LinearLayoutManager(SearchingList.this,LinearLayoutManager.VERTICAL,false));
        id_searchingKeywordsList_recyclerVw.addItemDecoration(new DividerItemDecoration(SearchingList.this,DividerItemDecoration.VERTICAL));

        edit_search = (EditText) findViewById(R.id.edit_search);//edit_search_editText
        img_search = (ImageView) findViewById(R.id.img_search);//img_search

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_getSearchingKeywordFrmEditTxt = edit_search.getText().toString().trim();
                // The keyword is trimmed before the length check. For example, " a " becomes "a"
                // with length 1, which shows the minimum-length alert instead of navigating.
                if (s_getSearchingKeywordFrmEditTxt.length() >= 2) {
                    s_getSearchingKeywordFrmEditTxt = edit_search.getText().toString().trim();
                    Intent intent = new Intent(SearchingList.this, CommonProList.class);
                    // Tells CommonProList which entry path opened it, and the keyword travels as a
                    // separate extra.
                    intent.putExtra("common_from", "SearchListWise");
                    intent.putExtra("s_getSearchingKeywordFrmEditTxt", s_getSearchingKeywordFrmEditTxt);
                    startActivity(intent);
                } else {
                    s_AlertControllerTitle = "Note!";
                    s_AlertControllerMessage = "Invalid length! min 2 characters required";
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();//alert controller
                }
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every keystroke, so the list is hidden at once and each
                // edit of two or more characters starts a new request. Typing "milk" sends
                // requests for "mi", "mil" and "milk", and only the last one's response fills the
                // list.
                id_searchingKeywordsList_recyclerVw.setVisibility(View.GONE);
                s_getSearchingKeywordFrmEditTxt = edit_search.getText().toString().trim();
                if (s_getSearchingKeywordFrmEditTxt.length() >= 2) {
                    getSearchingKeywordsList_viaEnteringKeys_Fns();//Goes to getSearching Keyword List
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Because && binds tighter than ||, this reads as (a non-null Enter key event) or
                // (the editor action equals IME_ACTION_DONE). The int parameter receives the
                // editor action id despite its name. Returning false lets the editor's default
                // handling go on after the keyboard is hidden.
                if (event!=null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (keyCode == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                }
                return false;
            }
        });


    }

    /*get_Searching_Keywords_List_Fns*/
    private void getSearchingKeywordsList_viaEnteringKeys_Fns(){

        // Old results are dropped before the new request is sent.
        mainArrayList_srchKeyProdList.clear();
        id_searchingKeywordsList_recyclerVw.setVisibility(View.VISIBLE);
        // Creating volley request obj
        final ProgressDialog pDialog = new ProgressDialog(SearchingList.this);
        pDialog.setMessage("Loading...");
        final int getEnterKeywordsizeCounts=s_getSearchingKeywordFrmEditTxt.length();
        // Captures this request's number so the response listener can tell whether a newer request
        // was sent in the meantime.
        final int requestSeq = ++searchRequestSeq;
        // The keyword is form-encoded before it goes into the query string. For example, "green
        // tea" becomes "green+tea".
        String key_searchSuggessionKeywordsUrl = "https://www.shop.example/api/gr/v1/search?search="+URLEncoder.encode(s_getSearchingKeywordFrmEditTxt);
        Log.i(TAG, "key_searchSuggessionKeywordsUrl" + "==>>" + key_searchSuggessionKeywordsUrl);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, key_searchSuggessionKeywordsUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Only the response to the latest request may fill the list.
                        if (requestSeq != searchRequestSeq) {
                            // A stale response still dismisses its own progress dialog before it
                            // is ignored.
                            pDialog.dismiss();
                            return;
                        }
                        if(response!=null)
                        {

                            // Parsing json object response
                            try
                            {
                                // Cleared again because other requests may have changed the shared
                                // list since this request started.
                                mainArrayList_srchKeyProdList.clear();
                                // getString throws JSONException when a key is absent, which skips
                                // straight to the catch below. In that case no adapter is set and
                                // no alert is shown.
                                String string_success_Status =  response.getString("success");
                                String string_error_Status =  response.getString("error");
                                Log.i(TAG, "success && error==>>" + string_success_Status+"&&"+string_error_Status);

                                // Products are read only when success is "1". Error codes "1" and
                                // "2" are checked only when success is not "1", and each opens a
                                // different alert.
                                if(string_success_Status.equals("1"))
                                {
                                    JSONArray product_typeses=response.getJSONArray("product");

                                    for(int i=0;i<product_typeses.length();i++)
                                    {
                                        // Every listed field is required. A product missing any of
                                        // them throws, which ends the loop early and skips the
                                        // adapter update below.
                                        JSONObject jsonObject = product_typeses.getJSONObject(i);
                                        String product_name=jsonObject.getString("product_name");
                                        String product_spec=jsonObject.getString("product_spec");
                                        String product_unit=jsonObject.getString("product_unit");
                                        String product_pack=jsonObject.getString("product_pack");
                                        String product_slug=jsonObject.getString("product_slug");
                                        String product_id=jsonObject.getString("product_id");
                                        String item_id=jsonObject.getString("item_id");

                                        // adding product to product list
                                        HashMap<String, String> m_product_typeses = new HashMap<String, String>();
                                        m_product_typeses.put("product_name", product_name);
                                        m_product_typeses.put("product_spec", product_spec);
                                        m_product_typeses.put("product_unit", product_unit);
                                        m_product_typeses.put("product_pack", product_pack);
                                        m_product_typeses.put("product_slug", product_slug);
                                        m_product_typeses.put("product_id", product_id);
                                        m_product_typeses.put("item_id", item_id);

                                        mainArrayList_srchKeyProdList.add(m_product_typeses);
                                    }
                                }
                                else if((string_error_Status.equals("1")))
                                {
                                    s_AlertControllerTitle = "Note!";
                                    s_AlertControllerMessage = "No records found !";
                                    s_AlertCtrlrIsMoveOrNot = "No Move";
                                    CommonAlertController_Functions();//alert controller
                                }
                                else if(string_error_Status.equals("2"))
                                {
                                    s_AlertControllerTitle = "Note!";
                                    s_AlertControllerMessage = "Invalid length! min 3 characters required";
                                    s_AlertCtrlrIsMoveOrNot = "No Move";
                                    CommonAlertController_Functions();//alert controller
                                }

                                // The adapter is set only when at least one product was parsed, so
                                // an empty result leaves whatever adapter was set before.
                                if (!mainArrayList_srchKeyProdList.isEmpty())
                                {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            Log.i("mainArrayList_srchKeyProdList", "--------------"+mainArrayList_srchKeyProdList);
                                            // A new adapter is built over the shared list on each
                                            // accepted response, instead of notifying the existing
                                            // one.
                                            searchListAdapter = new SearchingListAdapter(SearchingList.this, mainArrayList_srchKeyProdList,str_);
                                            id_searchingKeywordsList_recyclerVw.setAdapter(searchListAdapter);
                                            id_searchingKeywordsList_recyclerVw.setVisibility(View.VISIBLE);
                                        }
                                    });

                                }

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                        // Runs for every non-stale response, whether it was null, a success, an
                        // error code or a parse failure.
                        pDialog.dismiss();
                        // Hides the list when the accepted response produced no products, matching
                        // the hide in onTextChanged.
                        if(mainArrayList_srchKeyProdList.isEmpty())
                        {
                            id_searchingKeywordsList_recyclerVw.setVisibility(View.GONE);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse error the dialog is dismissed and the list is left as it
                // was. This happens even when a newer request exists.
                pDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }



    /**
     * Reads the selected product's slug and item id from static fields of SearchingListAdapter.
     * This method therefore gives meaningful extras only after the adapter has set those fields.
     * The extra "common_variant_loaded" marks that Details was opened from search.
     */
    public void Product_Details_pageSendingIntent() {

        String part_id=SearchingListAdapter.s_srchKeyProdIds,product_name=SearchingListAdapter.s_srchKeyProdSlug,item_id=SearchingListAdapter.item_id;
        Intent i=new Intent(SearchingList.this,Details.class);
        i.putExtra("name", "Details");
        i.putExtra("slug_name", product_name);
        i.putExtra("item_id", item_id);
        i.putExtra("common_variant_loaded", "search_details");

        startActivity(i);
    }

    /**
     * Shows a cancelable, untitled custom dialog whose title and message come from the
     * s_AlertController fields as they are when it is called. The OK button only dismisses the
     * dialog.
     */
    public void CommonAlertController_Functions() {
        final Dialog dialog = new Dialog(SearchingList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Hides the soft keyboard before the activity closes. edit_search is assigned during
        // onCreate, so it is set by the time back is pressed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);

        super.onBackPressed();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Flag is raised each time the activity becomes visible.
        isActiveCommonList=true;
    }

    /**
     * This and the lifecycle overrides below only call through to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
