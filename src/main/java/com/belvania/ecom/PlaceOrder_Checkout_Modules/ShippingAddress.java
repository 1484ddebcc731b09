/*
 * Keeps a member's list of shipping addresses in step with a server, with a form dialog to add or
 * edit an address, and actions to delete it or make it the default. onCreate reads the entry mode
 * from the intent extras or from saved state, and getSessionData parses the cached member, common
 * and branch JSON. onCreateCommonAllListLoaderFromParrant_Fns then loads the cart totals, and a
 * successful cart response chains into the address-list fetch that fills
 * mainArrayList_shippingAddressList. Form values travel through shared string fields from
 * showPopup to the validator and on to the submit request, and edit, delete and default read the
 * selected address from static fields on ProfShippAddressListAdapter. In checkout mode the
 * continue button asks for a delivery price for the first listed address, stores the results in
 * the "proceedToChecoutAllData_sharPrefKey" preferences and opens OrderSummary.
 */
package com.belvania.ecom.PlaceOrder_Checkout_Modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.AreaPinCode;
import com.belvania.ecom.adapter.PlaceOrder_Checkout_Adapter.ProfShippAddressListAdapter;
import com.belvania.ecom.adapter.PlaceOrder_Checkout_Adapter.Prof_ShippAddress_Adapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.common.ValidationHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

////** For Handle Form and Services actions all events callings and all general possibilities like and logics of this activity **////

public class ShippingAddress extends AppCompatActivity implements Prof_ShippAddress_Adapter.ItemClickListener {
    /**
     * Characters the input filter refuses. The check is String.contains on the typed chunk, so a
     * single character from this set, or any run of them in this exact order, is removed whole.
     */
    public String blockCharacterSet = "~#^|$@&*!=!{}'<>|:;";
    /**
     * Log tag for the request and response logging throughout the activity.
     */
    private static final String TAG = ShippingAddress.class.getSimpleName();

    /**
     * The real continue button and its placeholder. The address-list callback shows exactly one of
     * them, depending on whether any address exists.
     */
    Button id_delivAddressPage_ContinueToNextBtn, id_delivAddressPage_dummyContinueToNextBtn;
    SharedPreferences sharedPreferences_global;
    Toolbar toolbar;
    /**
     * Static reference to the live instance, set in onCreate. onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    public static Activity mactivity;
    EditText id_shipUserName_editTxt, id_shipAddress_editTxt, id_shipLandmark_editTxt,
            id_shipMobileNumber_editTxt, id_shipPincodeAndArea_editTxt;
    TextView id_shipCountry_txtVw;
    /**
     * True from onStart until this instance's onDestroy clears it together with mactivity.
     */
    public static boolean isActiveCommonList;
    String assetsimgpath, graceuploadpath, gracepath, gracecdnpath, grcoinimage, noimage;
    String s_AlertControllerTitle, s_AlertControllerMessage, s_AlertCtrlrIsMoveOrNot;
    /**
     * "1" while the address form dialog is open, set back to "0" when the close icon is tapped or
     * a submit succeeds.
     */
    String s_popupVwIsPresentOrNotResult_Key = "0";
    /**
     * s_addORupdateShippAddressUniqueKey holds "add ShippAddress" or "update ShippAddress" and
     * must be set before showPopup runs, because showPopup and the submit request both compare it
     * with equals. s_shippAddressIdResult is the server id of the address being edited, deleted or
     * made default.
     */
    String s_addORupdateShippAddressUniqueKey, s_areaViaChooselocation, s_pincodeViaChooselocation, s_shippAddressIdResult;
    /**
     * The entry mode, either "From - Delivery Address--Profile" or "From - Delivery Address",
     * picks the title, the continue buttons and how the fetched list is shown. The s_ship...Result
     * fields carry the form values from the dialog to the validator and on to the POST parameters.
     */
    String s_whichOneIsCurrentVisibleScreenFromParrentVw, s_shipAddrAreaAndPincodeResult = "",
            s_shipUserNameResult = "", s_shipMobileNumberResult = "", s_shipAddressResult = "",
            s_shipLandmarkResult = "", s_shipPincodeResult = "";
    String s_shipAddressStartNameResult = "";
    String s_shipAddressCityNameResult = "";
    String s_shipAddressAreaNameResult = "";
    String s_shipAddressAreaIdResult = "";
    String s_shipAddressCountryNameResult = "";

    /**
     * Server action sent with the form: "Add" for a new address, "Editship" for an edit.
     */
    String s_shippAddressActionTypeAns = "";
    String str_ = "shippingAddressWice_GetDatas";
    /**
     * Cart values filled by Cart_List_Loaded. The payable amount, subtotal and delivery-over
     * amount are copied into preferences, and the subtotal is also passed to OrderSummary.
     */
    String s_deliveryOverAmtCtrlToPlOrderAns;
    String s_finalCartResultPayableAmountAns, s_finalCartResultSubTotalAns,dicount_text,discount_price;
    private RecyclerView.LayoutManager mLayoutManager;
    PopupWindow popupMainWindow;
    ProgressDialog pDialog;
    Dialog dialog_basic;
    String s_customeMobileUniqueId, s_customerBranchId, s_customerPincode, s_customerArea, member_id, s_customerName,
            s_customerMobileNumber, s_customerEmail, s_customerMemberId, s_customerCountryName, s_customerStatus,
            s_customerCityName, s_customerStateName, s_customerProfAddrPincode, s_customerProfAddrArea;

    /**
     * The checkout choices received from the previous screen. The delivery-price request maps
     * "homeDeliveryBtn"/"takeAwayBtn" and "Standard Delivery"/"Express Delivery" to the codes "1"
     * and "2".
     */
    String s_currentSelectedBtnActionIs_dOption, s_standardOrExpressDeliveryResult;

    /**
     * Country maps built by getSessionData, each with the keys id, short_name and calling_code.
     * They are shown through the CountryAdapter kept in the adapter field.
     */
    ArrayList<HashMap<String, String>> arrayList_country = new ArrayList<>();
    /**
     * The address rows shown by the list adapter. The fetch only appends, so every caller that
     * refreshes clears it first.
     */
    ArrayList<HashMap<String, String>> mainArrayList_shippingAddressList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrayList_area = new ArrayList<>();
    ProfShippAddressListAdapter profShippAddressAdapter;

    /**
     * The second field is "AllAddress" once addresses have loaded in checkout mode, and
     * "ContinueBtn" after "Change Location" is tapped. It decides what
     * getBranchDetails_usingAreaAndPincodeFromServer_Fns does with the branch it gets.
     */
    String s_getDummyBranchIdForDefaultAddressWise,
            s_getBranchIdFromAllAddressOrContinueBtn;
    String str_country_id;
    String str_json_common, mob_code, adpter_id, adpter_short_name, adpter_calling_code;
    String str_mem, str_unique;
    /**
     * Package dimensions and weight come from the cart_logistics object of the cart response. They
     * are sent to the delivery-price service, and the weight is also passed to OrderSummary.
     */
    String branchid,str_branch,str_length,str_width,str_height,str_weight;



    /**
     * Created by onCreateCommonAllListLoaderFromParrant_Fns. The add, edit and submit handlers
     * only go on while it is non-null, so the form cannot open before that method has run.
     */
    Point p_point;
    RecyclerView id_shippingAddressListsMainXml_RcylVw;
    Dialog popDialog;          //forms popup dialog//
    /**
     * totalItemCount is compared with 0 before the "No Records found!" toast is shown.
     */
    int totalItemCount, lastVisibleItem;
    private boolean userScrolled = true;
    /**
     * A limit_count of 1 means the first load, so the list fetch shows a progress dialog and the
     * adapter is built anew. Any other value only notifies the existing adapter.
     */
    int visibleThreshold = 1, limit_count = 1;
    int count_set_area = 0;
    int count_pDialog = 0;
    /**
     * Hidden by the adapter method when an existing adapter is only refreshed.
     */
    ProgressBar progressBar1;

    RelativeLayout id_shipAddrBckgrndTransparentVwForAllCommonForApp_Layout;
    LinearLayout rel_bel_rec;

    /**
     * Loads the cached session strings, where "0" means absent, into the member, image, country
     * and branch fields, and fills the s_customer... fields. It then sets the title for the entry
     * mode and starts the loader. s_whichOneIsCurrentVisibleScreenFromParrentVw must be non-null
     * because it is compared with equals, and a value that is neither mode sets no title and loads
     * nothing.
     */
    public void getSessionData() {

        // Prefixing "" turns each handler result into a String, so a null result becomes the text
        // "null" rather than a null reference.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        Log.i("str_unique", "" + str_unique);
        str_json_common = "" + new CommonDataHandler(getApplicationContext()).isCommon();
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        // Member history JSON from the local database. "0" means no signed-in member, so member_id
        // stays empty and the service URLs carry an empty member id.
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        if (str_mem.equals("0")) {
            member_id = "";
        } else {
            try {
                JSONObject jobj = new JSONObject(str_mem);
                // Reads the customer id and the customer's country id. The country loop below
                // compares each country id with str_country_id to pick the default country name.
                JSONObject customer_object = jobj.getJSONObject("customer");
                member_id = customer_object.getString("id");
                str_country_id = customer_object.getString("cust_country");
                // The profile-wise area, pincode and branch are blanked for each new session load.
                s_profWiseAreaName = "";
                s_profWisePincode = "";
                s_profWiseBranchId = "";
                Log.i("member_id", "" + member_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        // The common JSON supplies the image paths and the country list. A missing key throws, and
        // the fields after it stay unset.
        if (!str_json_common.equals("0")) {
            try {
                JSONObject jobj = new JSONObject(str_json_common);
                JSONObject commonimages_object = jobj.getJSONObject("commonimages");
                assetsimgpath = commonimages_object.getString("assetsimgpath");
                graceuploadpath = commonimages_object.getString("graceuploadpath");
                gracepath = commonimages_object.getString("gracepath");
                gracecdnpath = commonimages_object.getString("gracecdnpath");
                grcoinimage = commonimages_object.getString("grcoinimage");
                noimage = commonimages_object.getString("noimage");

                Log.i("assetsimgpath", "" + assetsimgpath);
                // Walks the country array and adds one map per entry. The entry whose id equals
                // the member's cust_country sets s_shipAddressCountryNameResult, the country an
                // add form shows first. If parsing fails partway, the entries added before the
                // failure stay in the list and no adapter is created.
                JSONArray jArray = jobj.getJSONArray("country");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object1 = jArray.getJSONObject(i);
                    // Overwritten on each pass, so after the loop it holds the id of the last
                    // country.
                    id_conutry = object1.getString("id");
                    String id = object1.getString("id");
                    String short_name = object1.getString("short_name");
                    String calling_code = object1.getString("calling_code");

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", id);
                    map.put("short_name", short_name);
                    map.put("calling_code", calling_code);

                    if (id.equals(str_country_id)) {
                        s_shipAddressCountryNameResult = object1.getString("short_name");
                    }
                    arrayList_country.add(map);
                }
                // One adapter over arrayList_country, created once here and handed to the selector
                // each time alert_country opens it.
                adapter = new CountryAdapter(this, arrayList_country);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        // Whichever way this goes, branchid ends up empty. When cached branch JSON exists,
        // getString("success") only checks that the key is present, and a missing key throws and
        // skips the resets, leaving pincode and area null.
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                JSONObject jobj = new JSONObject(str_branch);
                jobj.getString("success");
                s_pincodeViaChooselocation = "";
                s_areaViaChooselocation = "";
                s_shipAddrAreaAndPincodeResult = "";
                branchid = "";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Copies the parsed values into the s_customer... fields the request URLs use. Name,
        // mobile, email, status, city, state, country and profile pincode and area start blank.
        s_customeMobileUniqueId = str_unique;

        s_customerBranchId = branchid;
        s_customerPincode = s_pincodeViaChooselocation;
        s_customerArea = s_areaViaChooselocation;
        s_customerMemberId = member_id;
        s_customerName = "";
        s_customerMobileNumber = "";
        s_customerEmail = "";
        s_customerStatus = "";
        s_customerCityName = "";
        s_customerStateName = "";
        s_customerCountryName = "";
        s_customerProfAddrPincode = "";
        s_customerProfAddrArea = "";

        Log.i(TAG, "s_whichOneIsCurrentVisibleScreenFromParrentVw & memberId==>>" + s_whichOneIsCurrentVisibleScreenFromParrentVw + "==" + s_customerMemberId);

        // Profile mode only sets the title and loads. Checkout mode also shows both continue
        // buttons and wires the real one, before the list load decides which of them stays
        // visible.
        if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("From - Delivery Address--Profile")) {
            setTitle("Shipping Address");
            onCreateCommonAllListLoaderFromParrant_Fns();
        } else if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("From - Delivery Address")) {
            setTitle("Checkout/ Delivery Address");
            Log.i(TAG, "s_currentSelectedBtnActionIs_dOption & s_standardOrExpressDeliveryResult==>>" + s_currentSelectedBtnActionIs_dOption + "==" + s_standardOrExpressDeliveryResult);
            id_delivAddressPage_ContinueToNextBtn = (Button) findViewById(R.id.id_delivAddressPage_ContinueToNextBtn);
            id_delivAddressPage_dummyContinueToNextBtn = (Button) findViewById(R.id.id_delivAddressPage_dummyContinueToNextBtn);
            // Both buttons start visible. The address-list callback then hides the one that does
            // not fit.
            id_delivAddressPage_ContinueToNextBtn.setVisibility(View.VISIBLE);
            id_delivAddressPage_dummyContinueToNextBtn.setVisibility(View.VISIBLE);
            id_delivAddressPage_ContinueToNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The continue press leads to the delivery-price request for the first listed
                    // address.
                    deliveryAddressPage_continueNextStepsSubmitBtn_Pressed();
                }
            });
            onCreateCommonAllListLoaderFromParrant_Fns();
        }

    }

    /**
     * Lists countries in the selector dialog using rows inflated from list_text. Tapping a row
     * writes the country into the form, resets the mobile field and its length limit, and closes
     * dialog_basic.
     */
    class CountryAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<HashMap<String, String>> data = new ArrayList<>();


        public CountryAdapter(Context context, ArrayList<HashMap<String, String>> data) {
            this.context = context;
            // Keeps the list reference it is given, so countries added to arrayList_country later
            // appear after a notify.
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rand_amnt = LayoutInflater.from(context).inflate(R.layout.list_text, parent, false);

            // Each row gets a holder that caches its text view.
            return new UserViewHolder(rand_amnt);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            HashMap<String, String> map = new HashMap<>();
            // The row's map is taken by position and its short_name is shown.
            map = data.get(position);

            UserViewHolder userViewHolder = (UserViewHolder) holder;

            userViewHolder.txtSpinner.setText(map.get("short_name"));


            // The listener uses the position captured at bind time to look up the tapped country
            // again.
            userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> map1 = data.get(position);

                    // Stores the chosen id, calling code and name in activity fields, then shows
                    // the name in the form and uses it as the country sent on submit.
                    adpter_id = map1.get("id");
                    adpter_calling_code = map1.get("calling_code");
                    adpter_short_name = map1.get("short_name");

                    id_shipCountry_txtVw.setText(adpter_short_name);

                    s_shipAddressCountryNameResult = adpter_short_name;
                    // mobile number length depends on the chosen country
                    if (adpter_id.equals("in")) {

                        // The number is cleared before the new limit is set, so digits typed under
                        // the old limit cannot stay past it. The "in" id allows 10 characters and
                        // any other country 15, while the validator still accepts exactly 10
                        // digits; for example, 12 digits typed under a 15 limit are rejected on
                        // submit.
                        id_shipMobileNumber_editTxt.setText("");
                        id_shipMobileNumber_editTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                    } else {

                        id_shipMobileNumber_editTxt.setText("");
                        id_shipMobileNumber_editTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

                    }
                    // Closes the dialog most recently opened by alert_country, which is the one
                    // holding this list.
                    dialog_basic.dismiss();


                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count follows the shared country list.
            return data.size();
        }

        /**
         * Holds the single text view, id txt, that shows a country's short name.
         */
        private class UserViewHolder extends RecyclerView.ViewHolder {

            TextView txtSpinner;

            public UserViewHolder(View itemView) {
                super(itemView);

                txtSpinner = (TextView) itemView.findViewById(R.id.txt);
            }
        }
    }

    ShippingAddress.CountryAdapter adapter;
    String id_conutry;

    /**
     * Sets up the layout and toolbar, reads the entry mode and checkout choices, then calls
     * getSessionData, which starts all loading. getSessionData must come after the mode is read
     * because it branches on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through the same back handling as the hardware key.
                onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // getSessionData later calls setTitle with a mode-specific title.
        toolbar.setTitle("Daily Needs");

        // Publishes this instance through the static field. onDestroy clears it only while it
        // still points here.
        mactivity = this;
        // A fresh start reads the intent extras. Without extras the mode is null and the delivery
        // choices are blank, and getSessionData then fails on the null mode when it calls equals.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                s_whichOneIsCurrentVisibleScreenFromParrentVw = null;
                s_currentSelectedBtnActionIs_dOption = "";
                s_standardOrExpressDeliveryResult = "";
            } else {
                s_whichOneIsCurrentVisibleScreenFromParrentVw = extras.getString("s_whichOneIsCurrentVisibleScreenFromParrentVw");
                s_currentSelectedBtnActionIs_dOption = extras.getString("s_currentSelectedBtnActionIs_dOption");
                s_standardOrExpressDeliveryResult = extras.getString("s_standardOrExpressDeliveryResult");
            }
        } else {
            // On recreation the same three values come back from onSaveInstanceState under
            // matching keys. They were stored with putString, and getSerializable returns those
            // Strings.
            s_whichOneIsCurrentVisibleScreenFromParrentVw = (String) savedInstanceState.getSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw");
            s_currentSelectedBtnActionIs_dOption = (String) savedInstanceState.getSerializable("s_currentSelectedBtnActionIs_dOption");
            s_standardOrExpressDeliveryResult = (String) savedInstanceState.getSerializable("s_standardOrExpressDeliveryResult");
        }

        // Session parsing and the first loads run only after the mode fields are set.
        getSessionData();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button only shows a Snackbar whose action has no handler.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    /**
     * Opens dialog_basic with the shared country adapter, a visible search field and the
     * "COUNTRIES" heading. It runs from the country text in the form, and the adapter's row click
     * closes this dialog.
     */
    public void alert_country() {

        dialog_basic = new Dialog(ShippingAddress.this);
        dialog_basic.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_basic.setContentView(R.layout.alert_common);

        dialog_basic.show();
        // Back or an outside touch dismisses the selector and leaves the current country
        // unchanged.
        dialog_basic.setCancelable(true);
        dialog_basic.setCanceledOnTouchOutside(true);
        TextView states = (TextView) dialog_basic.findViewById(R.id.states);
        TextView txt_sub = (TextView) dialog_basic.findViewById(R.id.txt_sub1);
        txt_sub.setVisibility(View.GONE);
        EditText edt_search_cntry = (EditText) dialog_basic.findViewById(R.id.edt_search_cntry);
        edt_search_cntry.setVisibility(View.VISIBLE);
        states.setText("COUNTRIES");
        states.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) dialog_basic.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // The second setLayoutManager call below installs this vertical manager in place of the
        // one passed first.
        mLayoutManager = new LinearLayoutManager(ShippingAddress.this);

        recyclerView.setLayoutManager(new LinearLayoutManager(ShippingAddress.this, LinearLayoutManager.VERTICAL, false));
        // A vertical divider is drawn between country rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(ShippingAddress.this, DividerItemDecoration.VERTICAL));

        recyclerView.setLayoutManager(mLayoutManager);
        // If getSessionData failed before building the adapter, the list is given a null adapter
        // and shows no rows.
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);

    }



    /**
     * Sets p_point so the handlers that check it can go on, wires the "add new address" link,
     * gives the address list a two-column grid, and starts the cart load when a connection is
     * present. The address list itself is fetched only from the cart callback.
     */
    private void onCreateCommonAllListLoaderFromParrant_Fns() {


        // The array stays zeroed, so p_point is (0,0). The handlers that check p_point only test
        // whether it is non-null.
        int[] location = new int[2];

        p_point = new Point();
        p_point.x = location[0];
        p_point.y = location[1];

        ////////---------------------starting forms popup creates--------------------------////////
        TextView id_addNewShippingAddress_TxtVw = (TextView) findViewById(R.id.id_addNewShippingAddress_TxtVw);
        id_addNewShippingAddress_TxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p_point != null) {
                    // The mode must be set before showPopup, which reads it to decide whether to
                    // prefill the fields.
                    s_addORupdateShippAddressUniqueKey = "add ShippAddress";
                    //to show popup window
                    showPopup();
                    // Set after the form is shown.
                    count_set_area = 1;
                }

            }
        });



        id_shippingAddressListsMainXml_RcylVw = (RecyclerView) findViewById(R.id.id_shippingAddressListsMainXml_RcylVw);
        id_shippingAddressListsMainXml_RcylVw.setNestedScrollingEnabled(false);

        // GridLayoutManager extends LinearLayoutManager, so it fits this variable and lays the
        // addresses out two per row.
        LinearLayoutManager mLinearLayoutManager = new GridLayoutManager(this, 2);
        id_shippingAddressListsMainXml_RcylVw.setLayoutManager(mLinearLayoutManager);
        // The cart request runs only when online. Offline, a toast is shown and neither the cart
        // nor the address list loads.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {

            Cart_List_Loaded();

        } else {
            Toast.makeText(ShippingAddress.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        if (!CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(ShippingAddress.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }

    }
    ///////--------- starts Set data's and view's for forms popup and all actions---------------------------///////
    String s_profWiseAreaName, s_profWisePincode, s_profWiseBranchId;
    AreaPinCode areaPinCode;

    @SuppressLint("ResourceAsColor")
    private void showPopup() {
        // Records that the form is open. The close icon and a successful submit set it back to
        // "0".
        s_popupVwIsPresentOrNotResult_Key = "1";
        // Each call builds a new dialog and looks up its views afresh, so the activity's EditText
        // fields always point at the newest form.
        popDialog = new Dialog(ShippingAddress.this);
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popDialog.setContentView(R.layout.prof_shippaddress_forms);
        // The form ignores back and outside touches. Only the close icon or a successful submit
        // dismisses it.
        popDialog.setCancelable(false);
        popDialog.setCanceledOnTouchOutside(false);
        popDialog.show();
        id_shipUserName_editTxt = (EditText) popDialog.findViewById(R.id.id_shipUserName_editTxt);
        id_shipAddress_editTxt = (EditText) popDialog.findViewById(R.id.id_shipAddress_editTxt);
        id_shipLandmark_editTxt = (EditText) popDialog.findViewById(R.id.id_shipLandmark_editTxt);
        id_shipMobileNumber_editTxt = (EditText) popDialog.findViewById(R.id.id_shipMobileNumber_editTxt);
        id_shipPincodeAndArea_editTxt = (EditText) popDialog.findViewById(R.id.id_shipPincodeAndArea_editTxt);
        id_shipCountry_txtVw = (TextView) popDialog.findViewById(R.id.id_shipCountry_txtVw);

        //to cancel blocked characters
        id_shipUserName_editTxt.setFilters(new InputFilter[]{filter});
        // The same filter object is set on name, address, landmark and pincode. The mobile field
        // gets its filters from the country selector instead.
        id_shipAddress_editTxt.setFilters(new InputFilter[]{filter});
        id_shipLandmark_editTxt.setFilters(new InputFilter[]{filter});
        id_shipPincodeAndArea_editTxt.setFilters(new InputFilter[]{filter});

        // Add mode shows only the current default country. Update mode also fills the fields with
        // the values update_particularSelectedShippingAddressAllDatasToServerUsingUrl_Fns copied
        // from the selected address.
        if (s_addORupdateShippAddressUniqueKey.equals("add ShippAddress")) {
            id_shipCountry_txtVw.setText(s_shipAddressCountryNameResult);
        } else if (s_addORupdateShippAddressUniqueKey.equals("update ShippAddress")) {
            id_shipUserName_editTxt.setText(s_shipUserNameResult);
            id_shipAddress_editTxt.setText(s_shipAddressResult);
            id_shipLandmark_editTxt.setText(s_shipLandmarkResult);
            id_shipMobileNumber_editTxt.setText(s_shipMobileNumberResult);
            // The pincode box shows s_shipAddrAreaAndPincodeResult, which the update path sets to
            // the selected pincode.
            id_shipPincodeAndArea_editTxt.setText(s_shipAddrAreaAndPincodeResult);
            id_shipCountry_txtVw.setText(s_shipAddressCountryNameResult);

        }

        // finally start setOnclickEvents //
        Button id_addOrUpdateShippAddressSubmit_Btn = (Button) popDialog.findViewById(R.id.id_addOrUpdateShippAddressSubmit_Btn);

        id_addOrUpdateShippAddressSubmit_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before checking, so "  Al  " becomes "Al", length 2, and
                // fails the name rule.
                if (p_point != null) {

                    s_shipUserNameResult = id_shipUserName_editTxt.getText().toString().trim();
                    s_shipAddressResult = id_shipAddress_editTxt.getText().toString().trim();
                    s_shipLandmarkResult = id_shipLandmark_editTxt.getText().toString().trim();
                    s_shipMobileNumberResult = id_shipMobileNumber_editTxt.getText().toString().trim();
                    s_shipPincodeResult = id_shipPincodeAndArea_editTxt.getText().toString().trim();
                    // Validation runs next, and only valid input reaches the submit request.
                    Submit_ShippingAddressAddORUpdateFormsActionsAllConceptsDesignsAndLogics_Fns();

                }
            }
        });
        ImageView id_closeFormsShippAddress_imgVw = (ImageView) popDialog.findViewById(R.id.id_closeFormsShippAddress_imgVw);
        id_closeFormsShippAddress_imgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing discards the typed values. The s_ship... fields keep whatever the last
                // submit attempt stored.
                s_popupVwIsPresentOrNotResult_Key = "0";
                popDialog.dismiss();


            }
        });
        id_shipCountry_txtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the country selector, whose row tap writes back into id_shipCountry_txtVw
                // and the mobile field of this form.
                alert_country();

            }
        });


    }

    /**
     * Copies the address chosen in the list adapter, read from its static s_selected... fields,
     * into the form fields, switches to update mode and opens the prefilled form. The adapter must
     * have set those statics before it calls this method.
     */
    public void update_particularSelectedShippingAddressAllDatasToServerUsingUrl_Fns() {

        s_shippAddressIdResult = ProfShippAddressListAdapter.s_selectedShippAddressId;
        s_shipAddrAreaAndPincodeResult = ProfShippAddressListAdapter.s_selectedShipPincode;
        s_shipUserNameResult = ProfShippAddressListAdapter.s_selectedShipUserName;
        s_shipAddressResult = ProfShippAddressListAdapter.s_selectedShipAddress;
        s_shipLandmarkResult = ProfShippAddressListAdapter.s_selectedShipLandmark;
        s_shipMobileNumberResult = ProfShippAddressListAdapter.s_selectedShipMobileNumber;
        // The pincode box and the submitted pincode both take the selected pincode.
        s_shipPincodeResult = ProfShippAddressListAdapter.s_selectedShipPincode;

        s_shipAddressAreaIdResult = ProfShippAddressListAdapter.s_selectedShipAddressAreaId;
        s_shipAddressAreaNameResult = ProfShippAddressListAdapter.s_selectedShipAddressAreaName;
        s_shipAddressCityNameResult = ProfShippAddressListAdapter.s_selectedShipAddressCityName;
        s_shipAddressStartNameResult = ProfShippAddressListAdapter.s_selectedShipAddressStartName;
        // The selected address's country replaces the default country, so an add form opened
        // afterwards also shows that country.
        s_shipAddressCountryNameResult = ProfShippAddressListAdapter.s_selectedShipAddressCountryName;
        if (p_point != null) {
            s_addORupdateShippAddressUniqueKey = "update ShippAddress";
            //to show popup window
            showPopup();

        }
    }

    //--------  to delete any particular shippaddress  -------- //
    public void delete_particularSelectedShippingAddressToAllDatas_Fns() {


        // The id is read now, when the dialog opens, so "Yes" deletes the address that was
        // selected at that moment.
        s_shippAddressIdResult = ProfShippAddressListAdapter.s_selectedShippAddressId;
        AlertDialog.Builder shippAddress_alert = new AlertDialog.Builder(ShippingAddress.this);
        shippAddress_alert.setTitle("Shipping Address!");
        shippAddress_alert.setMessage("Are sure you want to delete this address?");
        shippAddress_alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Deletion happens only after "Yes". "No,thanks" just closes the dialog.
                        delete_particularSelectedShippingAddressAllDatasToServerUsingUrl_Fns();
                    }
                });

        shippAddress_alert.setNegativeButton("No,thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        shippAddress_alert.show();

    }

    /**
     * Sends a GET delete for the selected id and member. On success it clears the list and fetches
     * it again, and otherwise it shows a retry or network toast. The shared pDialog is replaced
     * here, and hideDialog closes it in both callbacks.
     */
    public void delete_particularSelectedShippingAddressAllDatasToServerUsingUrl_Fns() {
        pDialog = new ProgressDialog(ShippingAddress.this);
        pDialog.setMessage("Loading...");
        showDialog();
        String tag_string_req = "delete_shippingAddress";
        String s_deleteShippingAddress_URL = "https://www.shop.example/api/gr/v1/address-delete?deleteid=" + s_shippAddressIdResult + "&mem_id=" + s_customerMemberId;
        Log.d(TAG, "s_deleteShippingAddress_URL==>>" + s_deleteShippingAddress_URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                s_deleteShippingAddress_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                // The progress dialog closes before parsing, so it goes away on every outcome,
                // parse errors included.
                hideDialog();
                try {
                    JSONObject jobj = new JSONObject(response);
                    // Both keys must be present. A missing "success" or "error" throws and shows
                    // the JSON error toast.
                    String s_successStatus_getDataFromServer = jobj.getString("success");
                    String s_errorStatus_getDataFromServer = jobj.getString("error");

                    if (s_successStatus_getDataFromServer.equals("1")) {

                        // Cleared first because the list fetch appends to
                        // mainArrayList_shippingAddressList.
                        mainArrayList_shippingAddressList.clear();

                        get_ShippingAddressListAllDatasFromServerUsingUrl_Fns();
                    } else if (s_errorStatus_getDataFromServer.equals("1")) {

                        Toast.makeText(ShippingAddress.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                    } else {

                        Toast.makeText(ShippingAddress.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(ShippingAddress.this,
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows Volley's message and closes the progress dialog, leaving
                // the list as it was.
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(ShippingAddress.this,
                        error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    //--------  to set any particular shippaddress as default  -------- //
    public void set_makeUsDefaults_shippingAddressAllDatasToServerUsingUrl_Fns() {

        // Marks the selected address as the default (type=profile) with a GET. On success it
        // reloads the list so the new default shows, and otherwise it follows the same toast rules
        // as delete.
        s_shippAddressIdResult = ProfShippAddressListAdapter.s_selectedShippAddressId;
        pDialog = new ProgressDialog(ShippingAddress.this);
        pDialog.setMessage("Loading...");
        showDialog();
        String tag_string_req = "set_makeUsDefaults_shippingAddress";
        String s_setUsDefaultAddressDatas_URL = "https://www.shop.example/api/gr/v1/defaultaddress?id=" + s_shippAddressIdResult + "&type=profile" + "&mem_id=" + s_customerMemberId;
        Log.d(TAG, "s_setUsDefaultAddressDatas_URL==>>" + s_setUsDefaultAddressDatas_URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                s_setUsDefaultAddressDatas_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                hideDialog();

                try {
                    JSONObject jobj = new JSONObject(response);
                    String s_successStatus_setUsDefaultAddressDatas = jobj.getString("success");
                    String s_errorStatus_setUsDefaultAddressDatas = jobj.getString("error");

                    if (s_successStatus_setUsDefaultAddressDatas.equals("1")) {

                        // Cleared before the reload so rows are not doubled by the append.
                        mainArrayList_shippingAddressList.clear();

                        get_ShippingAddressListAllDatasFromServerUsingUrl_Fns();
                    } else if (s_errorStatus_setUsDefaultAddressDatas.equals("1")) {

                        Toast.makeText(ShippingAddress.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                    } else {

                        Toast.makeText(ShippingAddress.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(ShippingAddress.this,
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(ShippingAddress.this,
                        error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Checks the form fields in a fixed order: name, then address, then landmark, then mobile,
     * then pincode. The first failure shows an alert and stops, and only input that passes every
     * check reaches the submit request.
     */
    public void Submit_ShippingAddressAddORUpdateFormsActionsAllConceptsDesignsAndLogics_Fns() {
        int getStringLength_forAlluserNameValue_length_shipUserNameResult = s_shipUserNameResult.length();
        // The name needs at least 3 characters. For example "" gives "Enter your name." and "Al"
        // gives the minimum-length message.
        if (getStringLength_forAlluserNameValue_length_shipUserNameResult > 2) {

            int getStringLength_forAlladdressValue_shipAddressResult = s_shipAddressResult.length();
            // The address needs at least 3 characters, with the same split between an empty
            // message and a too-short message.
            if (getStringLength_forAlladdressValue_shipAddressResult > 2) {

                int getStringLength_forAllmsgTxtEdtVwValue = s_shipLandmarkResult.length();
                // landmark is optional, but must have at least 3 characters when given
                if ((getStringLength_forAllmsgTxtEdtVwValue <= 2) && !(getStringLength_forAllmsgTxtEdtVwValue == 0)) {
                    // A landmark of 1 or 2 characters is rejected. An empty one passes, since the
                    // landmark is optional.
                    s_AlertControllerTitle = "Note!";
                    s_AlertControllerMessage = "Invalid length! min 3 characters required.";
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();

                } else {
                    //below mobilenum conditions
                    int getStringLength_forAllmobileNumberEdtVwValue = s_shipMobileNumberResult.length();
                    // The mobile number must be exactly 10 characters. For example 9 characters
                    // gives the "at least 10 digits" message, and 11 characters is rejected the
                    // same way.
                    if (getStringLength_forAllmobileNumberEdtVwValue == 10) {
                        //final proceeds//

                        int getStringLength_forcityEdtVwValue = s_shipPincodeResult.length();
                        // The pincode box needs at least 3 characters before the form is sent.
                        if (getStringLength_forcityEdtVwValue > 2) {

                            submit_addOrUpdateShippAddressFormsAllDatasToServerUsingUrl_Fns();

                        } else {
                            //alert Error
                            s_AlertControllerTitle = "Pincode!";
                            // An empty pincode asks for one. A pincode of 1 or 2 characters gets
                            // the minimum-length message.
                            if (getStringLength_forcityEdtVwValue == 0) {
                                s_AlertControllerMessage = "Enter your pincode.";
                            } else {
                                s_AlertControllerMessage = "Invalid length! min 3 characters required.";
                            }

                            s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();

                        }

                    } else {
                        s_AlertControllerTitle = "Invalid Mobile Number!";
                        if (getStringLength_forAllmobileNumberEdtVwValue == 0) {
                            s_AlertControllerMessage = "Enter your mobile number.";
                        } else {
                            s_AlertControllerMessage = "Mobile Number should contain at least 10 digits.";
                        }

                        s_AlertCtrlrIsMoveOrNot = "No Move";
                        CommonAlertController_Functions();

                    }
                }
            } else {
                //alert Error
                s_AlertControllerTitle = "Address!";
                if (getStringLength_forAlladdressValue_shipAddressResult == 0) {
                    s_AlertControllerMessage = "Enter your address.";
                } else {
                    s_AlertControllerMessage = "Invalid length! min 3 characters required.";
                }

                s_AlertCtrlrIsMoveOrNot = "No Move";
                CommonAlertController_Functions();

            }


        } else {
            //alert Error
            s_AlertControllerTitle = "Note!";
            if (getStringLength_forAlluserNameValue_length_shipUserNameResult == 0) {
                s_AlertControllerMessage = "Enter your name.";
            } else {
                s_AlertControllerMessage = "Invalid length! min 3 characters required.";
            }

            s_AlertCtrlrIsMoveOrNot = "No Move";
            CommonAlertController_Functions();
        }

    }


    /**
     * Posts the form as a new address ("Add", empty edit_id) or as an edit of
     * s_shippAddressIdResult ("Editship"). On success it reloads the list and closes the form, and
     * on failure the form stays open with a toast for the error code.
     */
    public void submit_addOrUpdateShippAddressFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(ShippingAddress.this);
        pDialog.setMessage("Loading...");
        showDialog();

        // Tag the request is queued under.
        String tag_string_req = "req_trackOrder";


        String urlJsonObj = "https://www.shop.example/api/gr/v1/shipping-post?";
        if (s_addORupdateShippAddressUniqueKey.equals("add ShippAddress")) {
            s_shippAddressActionTypeAns = "Add";
            // An add sends an empty edit_id, so an id left over from an earlier edit or delete is
            // not sent.
            s_shippAddressIdResult = "";  // no id when adding
        } else if (s_addORupdateShippAddressUniqueKey.equals("update ShippAddress")) {
            s_shippAddressActionTypeAns = "Editship";
        }
        // The full query string built here is only logged. The request posts to the base address
        // and carries the same values in the getParams body.
        String s_submitAddOrUpdateShippAddressForms_URL = urlJsonObj + "mem_id=" + s_customerMemberId + "&ship_Name=" + URLEncoder.encode(s_shipUserNameResult) + "&ship_Street=" + URLEncoder.encode(s_shipAddressResult) + "&ship_Landmark=" + URLEncoder.encode(s_shipLandmarkResult) + "&ship_Phoneno=" + s_shipMobileNumberResult + "&ship_pincode=" + s_shipPincodeResult + "&ship_Country=" + URLEncoder.encode(s_shipAddressCountryNameResult) + "&action=" + s_shippAddressActionTypeAns + "&edit_id=" + s_shippAddressIdResult;
        Log.d(TAG, "s_submitAddOrUpdateShippAddressForms_URL==>>" + s_submitAddOrUpdateShippAddressForms_URL);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                urlJsonObj, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                hideDialog();

                try {
                    JSONObject jobj = new JSONObject(response);
                    String s_successStatus_SubmitAddOrUpdateShippAddressForms = jobj.getString("success");
                    String s_errorStatus_SubmitAddOrUpdateShippAddressForms = jobj.getString("error");

                    // On success the list is cleared and fetched again before the form is
                    // dismissed and marked closed. Error codes 1, 2 and 3 each get their own toast
                    // and leave the form open.
                    if (s_successStatus_SubmitAddOrUpdateShippAddressForms.equals("1")) {

                        mainArrayList_shippingAddressList.clear();

                        get_ShippingAddressListAllDatasFromServerUsingUrl_Fns();
                        s_popupVwIsPresentOrNotResult_Key = "0";
                        // popDialog is the form opened by the showPopup call that led to this
                        // submit.
                        popDialog.dismiss();
                    } else if (s_errorStatus_SubmitAddOrUpdateShippAddressForms.equals("1")) {

                        Toast.makeText(ShippingAddress.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                    } else if (s_errorStatus_SubmitAddOrUpdateShippAddressForms.equals("2")) {

                        Toast.makeText(ShippingAddress.this, "Your address not inserted. Retry again.", Toast.LENGTH_LONG).show();
                    } else if (s_errorStatus_SubmitAddOrUpdateShippAddressForms.equals("3")) {

                        Toast.makeText(ShippingAddress.this, "Your address not updated. Retry again.", Toast.LENGTH_LONG).show();
                    } else {

                        Toast.makeText(ShippingAddress.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(ShippingAddress.this,
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the form stays open, so the user can submit again.
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(ShippingAddress.this,
                        error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            /*//////-----------final params-----------*//////
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the shipping url
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so the fields are read at send
                // time.
                params.put("mem_id", s_customerMemberId);
                params.put("ship_Name", s_shipUserNameResult);
                params.put("ship_Street", s_shipAddressResult);
                params.put("ship_Landmark", s_shipLandmarkResult);
                params.put("ship_Phoneno", s_shipMobileNumberResult);
                params.put("ship_pincode", s_shipPincodeResult);
                params.put("ship_Country", s_shipAddressCountryNameResult);
                params.put("action", s_shippAddressActionTypeAns);
                params.put("edit_id", s_shippAddressIdResult);

                // Returns the body map holding all nine form values.
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back on recreation.
        outState.putString("s_whichOneIsCurrentVisibleScreenFromParrentVw", s_whichOneIsCurrentVisibleScreenFromParrentVw);
        outState.putString("s_currentSelectedBtnActionIs_dOption", s_currentSelectedBtnActionIs_dOption);
        outState.putString("s_standardOrExpressDeliveryResult", s_standardOrExpressDeliveryResult);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen active. onDestroy clears the flag.
        isActiveCommonList = true;
    }


    /**
     * pDialog must already exist. Each caller builds a new ProgressDialog just before calling
     * this.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Closes the shared progress dialog only if it is still showing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    ///////------------------- starts Shipping Address Creates Datas Getting From Inter API URL----------------- ///////
    String s_successStatus_getDataFromServer;


    /**
     * Fetches the member's addresses and appends each entry of shipping_details to
     * mainArrayList_shippingAddressList as a map of 14 string keys. Then, by entry mode, it builds
     * or refreshes the list adapter or sets the continue buttons. Callers clear the list first,
     * because nothing here removes rows.
     */
    public void get_ShippingAddressListAllDatasFromServerUsingUrl_Fns() {

        // On a first load a new progress dialog replaces the shared pDialog. Every exit path below
        // closes it while limit_count is 1.
        if (limit_count == 1) {

            pDialog = new ProgressDialog(ShippingAddress.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }
        String s_shippingAddressAllList_URL = "https://www.shop.example/api/gr/v1/shipping?mem_id=" + s_customerMemberId;
        Log.d(TAG, "s_shippingAddressAllList_URL==>>" + s_shippingAddressAllList_URL);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, s_shippingAddressAllList_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != response) {

                            try {
                                // Stored in a field. A value other than "1" skips the rows and may
                                // show "No Records found!".
                                s_successStatus_getDataFromServer = response.getString("success");

                                if (s_successStatus_getDataFromServer.equals("1")) {

                                    JSONArray mainJSONArrayStartsAllMainJSONArray = response.getJSONArray("shipping_details");
                                    for (int i = 0; i < mainJSONArrayStartsAllMainJSONArray.length(); i++) {


                                        JSONObject shippAddressSetDatasStartsJSONArray_JSONObject = mainJSONArrayStartsAllMainJSONArray.getJSONObject(i);

                                        // Every key below must be present in each entry. A missing
                                        // key throws, and the entries added before it stay in the
                                        // list.
                                        String s_shippAddressIdResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("id");
                                        String s_shipCustidResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_custid");
                                        String s_shipUserNameResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_name");
                                        String s_shipMobileNumberResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_mobile");
                                        String s_shipAddressResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_address");
                                        String s_shipLandmarkResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_landmark");
                                        String s_shipPincodeResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_pincode");

                                        String s_shipAddressAreaIdResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_areaid");
                                        String s_shipAddressAreaNameResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_area");
                                        String s_shipAddressCityNameResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_city");
                                        String s_shipAddressStartNameResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_state");
                                        String s_shipAddressCountryNameResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_country");

                                        String s_shipAddressDefaultOrNotResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_default_add");
                                        String s_ship_add_statusOrNotResult_forSetList = shippAddressSetDatasStartsJSONArray_JSONObject.getString("ship_add_status");

                                        HashMap<String, String> shippAddressSetDataMap = new HashMap<String, String>();

                                        shippAddressSetDataMap.put("id", s_shippAddressIdResult_forSetList);
                                        shippAddressSetDataMap.put("ship_custid", s_shipCustidResult_forSetList);
                                        shippAddressSetDataMap.put("ship_name", s_shipUserNameResult_forSetList);
                                        shippAddressSetDataMap.put("ship_mobile", s_shipMobileNumberResult_forSetList);

                                        shippAddressSetDataMap.put("ship_address", s_shipAddressResult_forSetList);
                                        shippAddressSetDataMap.put("ship_landmark", s_shipLandmarkResult_forSetList);
                                        shippAddressSetDataMap.put("ship_pincode", s_shipPincodeResult_forSetList);

                                        shippAddressSetDataMap.put("ship_areaid", s_shipAddressAreaIdResult_forSetList);
                                        shippAddressSetDataMap.put("ship_area", s_shipAddressAreaNameResult_forSetList);
                                        shippAddressSetDataMap.put("ship_city", s_shipAddressCityNameResult_forSetList);
                                        shippAddressSetDataMap.put("ship_state", s_shipAddressStartNameResult_forSetList);
                                        shippAddressSetDataMap.put("ship_country", s_shipAddressCountryNameResult_forSetList);

                                        shippAddressSetDataMap.put("ship_default_add", s_shipAddressDefaultOrNotResult_forSetList);
                                        shippAddressSetDataMap.put("ship_add_status", s_ship_add_statusOrNotResult_forSetList);

                                        // Appended in server order. Later code uses index 0 as the
                                        // address for delivery pricing and the summary.
                                        mainArrayList_shippingAddressList.add(shippAddressSetDataMap);

                                    }
                                } else {
                                    // A non-success response hides the list and shows "No Records
                                    // found!" while totalItemCount is 0.
                                    if (totalItemCount == 0) {
                                        id_shippingAddressListsMainXml_RcylVw.setVisibility(View.GONE);
                                        Toast.makeText(ShippingAddress.this, "No Records found!", Toast.LENGTH_SHORT).show();

                                    }
                                }
                                // The mode decides how the result is shown. Profile mode always
                                // refreshes the adapter. Checkout mode shows the real continue
                                // button, sets "AllAddress" and refreshes the adapter when
                                // addresses exist, and otherwise shows only the placeholder
                                // button.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("From - Delivery Address--Profile")) {
                                            adapterAllShippingAddresss_DesignsAndLogics_Fns();
                                            Log.i("aaaaaaaaaaaaaaaaaaaaaaaaaaa", "aaaaaaaaaaaaaaaaaaaaaaa");
                                        } else if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("From - Delivery Address")) {

                                            if (!mainArrayList_shippingAddressList.isEmpty()) {

                                                //make visible
                                                id_delivAddressPage_ContinueToNextBtn.setVisibility(View.VISIBLE);
                                                // The placeholder is hidden once there is an address
                                                // to continue with.
                                                id_delivAddressPage_dummyContinueToNextBtn.setVisibility(View.GONE);
                                                // Later branch lookups in
                                                // getBranchDetails_usingAreaAndPincodeFromServer_Fns
                                                // will store a branch id and refresh the list.
                                                s_getBranchIdFromAllAddressOrContinueBtn = "AllAddress";

                                                adapterAllShippingAddresss_DesignsAndLogics_Fns();
                                            } else {
                                                // With no address, only the placeholder button
                                                // shows, so the delivery-price request cannot start.
                                                id_delivAddressPage_ContinueToNextBtn.setVisibility(View.GONE);
                                                id_delivAddressPage_dummyContinueToNextBtn.setVisibility(View.VISIBLE);
                                            }

                                        }


                                    }

                                });


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                // On a parse error the dialog is closed here, and again by the
                                // check that follows, which runs on every non-null response.
                                if (limit_count == 1) {
                                    pDialog.dismiss();

                                }
                            }
                            if (limit_count == 1) {
                                pDialog.dismiss();
                            }
                            // List visibility at the end depends only on whether rows exist,
                            // whatever the success flag said.
                            if (!mainArrayList_shippingAddressList.isEmpty()) {
                                id_shippingAddressListsMainXml_RcylVw.setVisibility(View.VISIBLE);
                            } else {
                                id_shippingAddressListsMainXml_RcylVw.setVisibility(View.GONE);
                            }
                        } else {
                            // A null response shows a generic JSON error and closes the first-load
                            // dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();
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
                // A network error only logs and closes the first-load dialog. The list stays as it
                // was and no message is shown.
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
        // Queued under the shared "json_obj_req" tag, the same tag the other JSON requests use.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json_obj_req");

    }


    /**
     * Shows the address rows. A first load builds a ProfShippAddressListAdapter over the shared
     * list and attaches it, and a later load only notifies the existing adapter. With an empty
     * list it hides the view and shows "No Records found!" while totalItemCount is 0.
     */
    private void adapterAllShippingAddresss_DesignsAndLogics_Fns() {
        if (!mainArrayList_shippingAddressList.isEmpty()) {
            if (limit_count == 1) {
                // The adapter is handed the list object itself, so the clear and append calls made
                // on refresh show up after a notify without building a new adapter.
                profShippAddressAdapter = new ProfShippAddressListAdapter(id_shippingAddressListsMainXml_RcylVw, mainArrayList_shippingAddressList, this);
                id_shippingAddressListsMainXml_RcylVw.setAdapter(profShippAddressAdapter);
                id_shippingAddressListsMainXml_RcylVw.setVisibility(View.VISIBLE);
                profShippAddressAdapter.notifyDataSetChanged();

            } else {
                // just notify data changes on the existing adapter
                profShippAddressAdapter.notifyDataSetChanged();
                // progressBar1 must be set before this branch runs, because it is hidden here.
                progressBar1.setVisibility(View.GONE);

            }


        } else {
            if (totalItemCount == 0) {
                id_shippingAddressListsMainXml_RcylVw.setVisibility(View.GONE);
                Toast.makeText(ShippingAddress.this, "No Records found!", Toast.LENGTH_SHORT).show();
            }
        }

    }


    private void deliveryAddressPage_continueNextStepsSubmitBtn_Pressed() {

        // The continue press goes straight to the delivery-price request.
        continueNextStepsSubmitBtn_Pressed_getDeliveryPriceAndSomeDet_Fns();
    }

    /**
     * Maps the checkout choices to codes, reads the cart total from preferences, and asks the
     * delivery-price service about the first listed address. It stores the coin values, and on
     * success it stores the delivery price and opens the order summary. Both choice fields must be
     * non-null, since they are compared with equals.
     */
    private void continueNextStepsSubmitBtn_Pressed_getDeliveryPriceAndSomeDet_Fns() {
        String s_delivOption,s_shipTypeAns;
            Log.i("s_currentSelectedBtnActionIs_dOption","123123123"+s_currentSelectedBtnActionIs_dOption);
            // For example "homeDeliveryBtn" gives "1" and "takeAwayBtn" gives "2", and anything
            // else sends an empty deli_option.
            if(s_currentSelectedBtnActionIs_dOption.equals("homeDeliveryBtn")){
               s_delivOption = "1";
            }else if(s_currentSelectedBtnActionIs_dOption.equals("takeAwayBtn")){
               s_delivOption = "2";
            }else{
                s_delivOption = "";
            }

            // "Standard Delivery" maps to ship_type "1" and "Express Delivery" to "2", and
            // anything else sends it empty.
            if(s_standardOrExpressDeliveryResult.equals("Standard Delivery")){
               s_shipTypeAns = "1";
            }else if(s_standardOrExpressDeliveryResult.equals("Express Delivery")){
               s_shipTypeAns = "2";
            }else{
                s_shipTypeAns = "";
            }
            sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
            // Cart_List_Loaded writes this value. It is "0" when the cart had no payable amount
            // and null when the cart has never loaded.
            String res = sharedPreferences_global.getString("key_finalCartResultFinalTotalPriceAns",null);
        Log.i("s_finalCartResultFinalTotalPriceAns","123123123"+res);
            // With no stored total, or no address, the press does nothing and shows no message.
            if (res == null || mainArrayList_shippingAddressList.isEmpty()) {
                return;
            }
            // Thousands separators are removed before sending, so "1,250.00" is sent as "1250.00".
            String s_cartAmount = res.replace(",","");
            Log.i(TAG, "s_finalCartResultFinalTotalPriceAns==>>" + s_cartAmount);
        HashMap<String, String> chosenPlace = new HashMap<String, String>();
        // the first address of the list is used
        chosenPlace = mainArrayList_shippingAddressList.get(0);
        String s_chooseAddressAreaResult = chosenPlace.get("ship_area");
        // area_IdAns holds the ship_pincode of the first address, and that value is sent as
        // ship_pin.
        String area_IdAns = chosenPlace.get("ship_pincode");
                // This local dialog hides the pDialog field. The listeners below close this one,
                // and showDialog and hideDialog never touch it.
                ProgressDialog pDialog = new ProgressDialog(this);
                pDialog.setMessage("Loading...");
                pDialog.show();

        String urlJsonObj = "https://www.shop.example/api/gr/v1/delivery-price?";
        // The dimensions come from the cart response. If the cart never loaded, string
        // concatenation inserts the text "null" for them.
        String s_validateAndDeliPriceAddr_1CoinsPriceUrl = urlJsonObj+"mem_id="+s_customerMemberId+"&deli_option="+URLEncoder.encode(s_delivOption)+"&ship_type="+URLEncoder.encode(s_shipTypeAns)+"&cart_amnt="+URLEncoder.encode(s_cartAmount)+"&ship_pin="+URLEncoder.encode(area_IdAns)+"&length="+str_length+"&width="+str_width+"&height="+str_height+"&weight="+str_weight;
                Log.i(TAG, "s_validateAndDeliPriceAddr_1CoinsPriceUrl==>>" + s_validateAndDeliPriceAddr_1CoinsPriceUrl);
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                        s_validateAndDeliPriceAddr_1CoinsPriceUrl, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // The local dialog is closed before parsing, so it goes away on
                                // every response.
                                pDialog.dismiss();
                                if (null != response) {
                                    try {

                                        String s_successStatus_validateAndPriceUrl = response.getString("success");
                                        String s_errorStatus_validateAndPriceUrl = response.getString("error");
                                        Log.i(TAG, "success && error==>>" + s_successStatus_validateAndPriceUrl + "&&" + s_errorStatus_validateAndPriceUrl);

                                        // Both coin keys are read before the success flag, so if
                                        // either is missing the price is not stored and an error
                                        // toast is shown, even for a successful response.
                                        String gracecoins = response.getString("gracecoins");
                                        String cus_gracecoins = response.getString("cus_gracecoins");

                                        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences_global.edit();
                                        // reset before storing the new values
                                        editor.putString("key_1GraceCoinsPrice", "0");
                                        editor.putString("key_availableGraceCoinsViaDeliPriceService", "0");
                                        editor.apply();

                                        if (gracecoins == null) {
                                            editor.putString("key_1GraceCoinsPrice", "0");//to calculate one grace coins price from server//
                                        } else {
                                            editor.putString("key_1GraceCoinsPrice", gracecoins);//to calculate one grace coins price from server//
                                        }
                                        // The customer's available coin count is stored exactly as
                                        // the server sent it.
                                        editor.putString("key_availableGraceCoinsViaDeliPriceService", cus_gracecoins);
                                        editor.apply();

                                        // Only on success is the delivery price saved and the
                                        // summary opened. Error "1" shows a cannot-deliver alert,
                                        // and error "2" offers to change location.
                                        if (s_successStatus_validateAndPriceUrl.equals("1")) {
                                            String s_deliveryPrice = response.getString("delivery_price");
                                            Log.i(TAG, "s_deliveryPrice==>>" + s_deliveryPrice);
                                            //save into sharedPref//
                                            sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor_ = sharedPreferences_global.edit();
                                            // The "" prefix stores even a JSON null price as text.
                                            editor_.putString("key_finalDeliveryPriceFinalAns", "" + s_deliveryPrice);
                                            editor_.apply();

                                            // Navigation happens only after the price has been
                                            // applied to preferences.
                                            orderSummaryVwClassGoing_Fns();

                                        } else if (s_errorStatus_validateAndPriceUrl.equals("1")) {
                                            s_AlertControllerTitle = "Oops!";
                                            s_AlertControllerMessage = "Cannot deliver to this location. Please choose another address.";
                                            s_AlertCtrlrIsMoveOrNot = "No Move";
                                            CommonAlertController_Functions();

                                        } else if (s_errorStatus_validateAndPriceUrl.equals("2")) {

                                            AlertDialog.Builder shippAddress_alert = new AlertDialog.Builder(ShippingAddress.this);
                                            shippAddress_alert.setTitle("Oops!");
                                            shippAddress_alert.setMessage("These Products are not available in this location.");
                                            shippAddress_alert.setPositiveButton("Change Location",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // "Change Location" only sets the ContinueBtn mode
                                                            // and closes the dialog. No request is made here.
                                                            s_getBranchIdFromAllAddressOrContinueBtn = "ContinueBtn";
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            shippAddress_alert.setNegativeButton("No",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            shippAddress_alert.show();
                                        }



                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(),
                                                "Error to loading data. Retry again." + e.getMessage(), Toast.LENGTH_LONG).show();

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
                        // A network error closes the dialog and shows no message.
                        pDialog.dismiss();

                    }
                });
                AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
            }

    /**
     * Stores the first address's id as the chosen shipping address, with an empty branch id, then
     * opens OrderSummary with the checkout choices, the weight and the subtotal. The
     * mainArrayList_shippingAddressList list must be non-empty, because index 0 is read.
     */
    private void orderSummaryVwClassGoing_Fns() {

        HashMap<String, String> chosedData = new HashMap<String, String>();
        // the first address of the list is used
        chosedData = mainArrayList_shippingAddressList.get(0);
        String s_selectedShippingAddressId = chosedData.get("id");
        Log.i("s_selectedShippingAddressId","++++++++++++++++++"+s_selectedShippingAddressId);

        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences_global.edit();
        // Both keys are first blanked and applied, then the same editor writes the new values and
        // applies again.
        editor2.putString("key_getShippingAddressIdForDefaultAddressWise", "");
        editor2.putString("key_getDummyBranchIdForDefaultAddressWise", "");
        editor2.apply();

        // The branch id handed to the summary is always empty on this path.
        s_getDummyBranchIdForDefaultAddressWise = "";
        editor2.putString("key_getShippingAddressIdForDefaultAddressWise", s_selectedShippingAddressId);
        editor2.putString("key_getDummyBranchIdForDefaultAddressWise", s_getDummyBranchIdForDefaultAddressWise);
        editor2.apply();
        Intent refund_cancel = new Intent(ShippingAddress.this, OrderSummary.class);
        // OrderSummary receives its own mode string, together with the same delivery choices this
        // screen was given.
        refund_cancel.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "From - Order Summary");
        refund_cancel.putExtra("s_currentSelectedBtnActionIs_dOption", s_currentSelectedBtnActionIs_dOption);
        refund_cancel.putExtra("s_standardOrExpressDeliveryResult", s_standardOrExpressDeliveryResult);
        refund_cancel.putExtra("weight", str_weight);
        refund_cancel.putExtra("sub_total", s_finalCartResultSubTotalAns);
        startActivity(refund_cancel);
    }


    //////---choose location and choose branch-option-integrations - started --------///////


private void getBranchDetails_usingAreaAndPincodeFromServer_Fns(){

    // Looks up the branch for the first address's area and pincode. In "AllAddress" mode it keeps
    // the branchid, or "" when the chooselocation object has 2 or fewer keys, and refreshes the
    // list. In "ContinueBtn" mode a success replaces the stored branch and leaves, and errors show
    // alerts. The list must be non-empty.
    ProgressDialog pDialog = new ProgressDialog(this);
    pDialog.setMessage("Loading...");
    pDialog.show();

    HashMap<String, String> chosenPlace = new HashMap<String, String>();
    // the first address of the list is used
    chosenPlace = mainArrayList_shippingAddressList.get(0);

    String s_chooseAddressAreaResult = chosenPlace.get("ship_area");
    String s_chooseAddressPincodeResult = chosenPlace.get("ship_pincode");
    // Area and pincode are URL-encoded, so spaces and symbols in an area name survive the query
    // string.
    final String s_choosedLocationUrl = "https://www.shop.example/api/gr/v1/chooselocation?area=" + URLEncoder.encode(s_chooseAddressAreaResult) + "&pincode=" + URLEncoder.encode(s_chooseAddressPincodeResult);
    Log.i("Choose_Location_id", s_choosedLocationUrl);
    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
            s_choosedLocationUrl, null,
            new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // The local dialog closes on any non-error response before parsing.
                    pDialog.dismiss();
                    if (null != response) {
                        try {

                            String s_successStatus_chooseLocation = response.getString("success");
                            String s_errorStatus_chooseLocation = response.getString("error");

                            Log.i(TAG, "success && error==>>" + s_successStatus_chooseLocation + "&&" + s_errorStatus_chooseLocation);

                            if (s_successStatus_chooseLocation.equals("1")) {

                                JSONObject user_searched_locations_json_object = response.getJSONObject("chooselocation");

                                // s_getBranchIdFromAllAddressOrContinueBtn must be non-null here.
                                // A value that is neither mode does nothing with the branch.
                                if(s_getBranchIdFromAllAddressOrContinueBtn.equals("AllAddress")){

                                    // length() counts keys. For example an object with 3 keys that
                                    // include branchid yields that id, and a 2-key object yields
                                    // "".
                                    if (user_searched_locations_json_object.length() > 2) {
                                        s_getDummyBranchIdForDefaultAddressWise = user_searched_locations_json_object.getString("branchid");
                                    } else {
                                        s_getDummyBranchIdForDefaultAddressWise = "";
                                    }
                                    Log.i(TAG, "s_getDummyBranchIdForDefaultAddressWise==>>" + s_getDummyBranchIdForDefaultAddressWise);
                                    adapterAllShippingAddresss_DesignsAndLogics_Fns();
                                } else if (s_getBranchIdFromAllAddressOrContinueBtn.equals("ContinueBtn")) {
                                    // The stored branch is cleared before the whole response
                                    // string is saved as the new branch, so no stale fields
                                    // remain.
                                    CommonDataHandler sn = new CommonDataHandler(ShippingAddress.this);
                                    sn.resetTables_branch();
                                    sn.branch_id(response.toString());
                                    // Checkout is finished only while its active flag is set, and
                                    // onBackPressed then closes this screen.
                                    if(Checkout.isActiveCommonList) {
                                        Checkout.mactivity.finish();}
                                    onBackPressed();
                                }

                            } else if (s_errorStatus_chooseLocation.equals("1")) {
                                // Error "1" in "AllAddress" mode still reads the chooselocation
                                // object the same way, so the list refreshes with whatever branch
                                // it holds.
                                if(s_getBranchIdFromAllAddressOrContinueBtn.equals("AllAddress")) {
                                    JSONObject user_searched_locations_json_object = response.getJSONObject("chooselocation");

                                    if (user_searched_locations_json_object.length() > 2) {
                                        s_getDummyBranchIdForDefaultAddressWise = user_searched_locations_json_object.getString("branchid");
                                    } else {
                                        s_getDummyBranchIdForDefaultAddressWise = "";
                                    }
                                    Log.i(TAG, "s_getDummyBranchIdForDefaultAddressWise==>>" + s_getDummyBranchIdForDefaultAddressWise);
                                    adapterAllShippingAddresss_DesignsAndLogics_Fns();
                                } else if(s_getBranchIdFromAllAddressOrContinueBtn.equals("ContinueBtn")){
                                    // In "ContinueBtn" mode, errors 1 and 2 show a retry alert and
                                    // error 3 shows an invalid-location alert. The stored branch
                                    // is left unchanged.
                                    s_AlertControllerTitle = "Note ";
                                    s_AlertControllerMessage = "\nError to loading data. Retry again.";
                                    s_AlertCtrlrIsMoveOrNot = "No Move";
                                    CommonAlertController_Functions();
                                }
                            } else if (s_errorStatus_chooseLocation.equals("2")) {
                                if(s_getBranchIdFromAllAddressOrContinueBtn.equals("AllAddress")) {
                                    JSONObject user_searched_locations_json_object = response.getJSONObject("chooselocation");

                                    if (user_searched_locations_json_object.length() > 2) {
                                        s_getDummyBranchIdForDefaultAddressWise = user_searched_locations_json_object.getString("branchid");
                                    } else {
                                        s_getDummyBranchIdForDefaultAddressWise = "";
                                    }
                                    Log.i(TAG, "s_getDummyBranchIdForDefaultAddressWise==>>" + s_getDummyBranchIdForDefaultAddressWise);
                                    adapterAllShippingAddresss_DesignsAndLogics_Fns();
                                } else if(s_getBranchIdFromAllAddressOrContinueBtn.equals("ContinueBtn")){
                                    s_AlertControllerTitle = "Note ";
                                    s_AlertControllerMessage = "\nError to loading data. Retry again.";
                                    s_AlertCtrlrIsMoveOrNot = "No Move";
                                    CommonAlertController_Functions();
                                }
                            } else if (s_errorStatus_chooseLocation.equals("3")) {
                                if(s_getBranchIdFromAllAddressOrContinueBtn.equals("AllAddress")) {
                                    JSONObject user_searched_locations_json_object = response.getJSONObject("chooselocation");

                                    if (user_searched_locations_json_object.length() > 2) {
                                        s_getDummyBranchIdForDefaultAddressWise = user_searched_locations_json_object.getString("branchid");
                                    } else {
                                        s_getDummyBranchIdForDefaultAddressWise = "";
                                    }
                                    Log.i(TAG, "s_getDummyBranchIdForDefaultAddressWise==>>" + s_getDummyBranchIdForDefaultAddressWise);
                                    adapterAllShippingAddresss_DesignsAndLogics_Fns();
                                } else if(s_getBranchIdFromAllAddressOrContinueBtn.equals("ContinueBtn")){
                                    s_AlertControllerTitle = "Note ";
                                    s_AlertControllerMessage = "\nInvalid Location. Select valid location.";
                                    s_AlertCtrlrIsMoveOrNot = "No Move";
                                    CommonAlertController_Functions();
                                }
                            }

                        } catch (JSONException e) {
                            // A parse error, such as a missing chooselocation object, shows an
                            // "Invalid location." toast.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Invalid location."+e.getMessage(), Toast.LENGTH_LONG).show();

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
            // A network error only closes the dialog.
            pDialog.dismiss();
        }
    });
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }


////////----------------------------- Ends Shipping Address Creates Datas Getting From Inter API URL---------------//////////


    // Common alert dialog showing s_AlertControllerTitle and s_AlertControllerMessage
    public void CommonAlertController_Functions() {
        // Shows a cancelable dialog with the current s_AlertControllerTitle and
        // s_AlertControllerMessage. Callers must set both fields before calling, because they are
        // read at this moment, and the OK text only dismisses the dialog.
        final Dialog toastDialog = new Dialog(this);
        toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        toastDialog.setContentView(R.layout.toastalert_dialog);
        toastDialog.show();
        toastDialog.setCancelable(true);
        toastDialog.setCanceledOnTouchOutside(true);

        TextView toast_Title = (TextView) toastDialog.findViewById(R.id.txt_toast_Title);
        TextView toast_Decrip = (TextView) toastDialog.findViewById(R.id.toast_Decrip);
        TextView txt_OkButton = (TextView) toastDialog.findViewById(R.id.txt_OkButton);

        // A title or message left from an earlier alert shows again if a caller skips setting it.
        toast_Title.setText(s_AlertControllerTitle);
        toast_Decrip.setText(s_AlertControllerMessage);

        txt_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toastDialog.dismiss();
            }
        });
    }


    /**
     * Loads the cart for this member and device. On success it keeps the last cart_total entry's
     * amounts and the cart_logistics dimensions, stores the totals in preferences and then fetches
     * the address list. A failure or non-success leaves the address list unloaded.
     */
    private void Cart_List_Loaded() {

        String CART_LISTING_VIEW_URL = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique;
        Log.i("VIEW_CART_URL", "" + CART_LISTING_VIEW_URL);
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET,
                CART_LISTING_VIEW_URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (null != response) {
                            try {

                                String success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                if (success.equals("1")) {
                                    // A missing delivery_ovr_amnt, cart_total or cart_logistics
                                    // throws before anything is stored or fetched.
                                    s_deliveryOverAmtCtrlToPlOrderAns = response.getString("delivery_ovr_amnt");
                                    JSONArray jsonArray_cart = response.getJSONArray("cart_total");

                                    JSONObject product_details_json_object = response.getJSONObject("cart_logistics");

                                    // Each pass overwrites the same fields, so with two entries
                                    // the second entry's subtotal, discount and total are the ones
                                    // kept.
                                    for (int i = 0; i < jsonArray_cart.length(); i++) {

                                        JSONObject products_json_object = jsonArray_cart.getJSONObject(i);

                                        s_finalCartResultSubTotalAns = products_json_object.getString("subtotal");
                                        discount_price = products_json_object.getString("discount_price");
                                        dicount_text = products_json_object.getString("dicount_text");
                                        s_finalCartResultPayableAmountAns = products_json_object.getString("totalprice");

                                    }

                                    str_length = product_details_json_object.getString("length");
                                    str_width = product_details_json_object.getString("width");
                                    str_height = product_details_json_object.getString("height");
                                    str_weight = product_details_json_object.getString("weight");


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences_global.edit();
                                            // reset before storing the new values
                                            editor.putString("key_finalCartResultFinalTotalPriceAns", "0");
                                            editor.apply();

                                            // A non-empty payable amount is stored along with the
                                            // subtotal and delivery-over amount. An empty one
                                            // stores "0", which the delivery-price request still
                                            // accepts as a total.
                                            if (!s_finalCartResultPayableAmountAns.equals("") || s_finalCartResultPayableAmountAns.length() != 0) {
                                                editor.putString("key_finalCartResultFinalTotalPriceAns", s_finalCartResultPayableAmountAns);
                                                editor.putString("key_finalCartResultSubTotalAns", s_finalCartResultSubTotalAns);
                                                editor.putString("key_deliveryOverAmtCtrlToPlOrderAns", s_deliveryOverAmtCtrlToPlOrderAns);
                                            } else {
                                                editor.putString("key_finalCartResultFinalTotalPriceAns", "0");
                                            }


                                            editor.apply();
                                            Log.i("qqqqqqqqqqqqqqqqqqqqq", "qwqweqweqweqweqwe");

                                            // The address list loads only here, after a successful
                                            // cart response and after the totals are stored.
                                            get_ShippingAddressListAllDatasFromServerUsingUrl_Fns();
                                        }

                                    });


                                } else {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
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
            }
        });
        // Sets the request timeout to 0 ms and keeps Volley's default retry count and backoff
        // multiplier.
        jor.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jor, "json_obj_req");


    }


    /**
     * Required by Prof_ShippAddress_Adapter.ItemClickListener. A row click does nothing here, and
     * edit, delete and default go through their own public methods.
     */
    @Override
    public void onItemClick(View view, int position) {

    }


    // Drops blocked characters; also limits the address field to 180 characters
    private InputFilter filter = new InputFilter() {
        // Returns "" to drop a blocked chunk, or the kept text from ValidationHelper. When
        // ValidationHelper returns null, it swaps the address field's filters for a 180-character
        // LengthFilter and returns null, which accepts the input unchanged.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            // The substring test means a single blocked character such as "$" is dropped. A
            // deletion passes an empty source, which every string contains, so "" is returned and
            // the deletion stands.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            // Text that mixes allowed and blocked characters keeps only the allowed ones.
            CharSequence kept = ValidationHelper.withoutBlocked(source, start, end, blockCharacterSet);
            if (kept != null) {
                return kept;
            }

            // Reassigns the filter field itself. Fields that already hold the earlier filter
            // object keep it, because setFilters took a reference to that object.
            filter = new InputFilter.LengthFilter(180);
            id_shipAddress_editTxt.setFilters(new InputFilter[]{filter});

            // null tells the framework to keep the source text as typed.
            return null;
        }
    };
    /**
     * Back is handled here; other keys go on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed and is reported as handled. Every other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back only defers to the default, which finishes this activity.
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only while it still points at this instance, because onCreate of a
        // newer instance may already have replaced it, and clearing it then would also reset the
        // active flag that belongs to that newer instance.
        if (mactivity == this) {
            mactivity = null;
            isActiveCommonList = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
