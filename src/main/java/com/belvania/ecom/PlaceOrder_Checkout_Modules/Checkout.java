/*
 * Runs the delivery-option step of checkout. It reads stored session data (unique id, common JSON,
 * chosen location, member), fetches time-slot data for the customer's branch, and only then builds
 * the home delivery or take-away screen with standard and express choices. Control runs onCreate,
 * then getSessionData, then the network check, then the fetch, then
 * deliveryOptionsAllDesignsAndFunctionalLogics_Fns, so listeners exist only after a successful
 * response. On continue, the choices go into the "proceedToChecoutAllData_sharPrefKey" preferences
 * before ShippingAddress or OrderSummary starts. Picking a take-away branch other than the
 * customer's calls the choose-location API, replaces the stored branch session and goes back.
 */
package com.belvania.ecom.PlaceOrder_Checkout_Modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.R;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in instance fields that the Volley callbacks, dialog listeners and view
 * listeners share. Most fields are null until the fetch succeeds and the UI-building method has
 * run.
 */
public class Checkout extends AppCompatActivity {
    private static final String TAG = "Checkout";
    /**
     * Set true in onStart. Cleared in onDestroy, but only when the static reference still points
     * at the instance being destroyed.
     */
    public static boolean isActiveCommonList = false;
    /**
     * Static handle to the live instance. Assigned in onCreate and nulled in onDestroy by the same
     * instance.
     */
    public static Activity mactivity;

    /**
     * Tag naming the screen that opened this one. The continue button acts only when it equals
     * "From - Delivery Option". It is put into saved state so it survives recreation.
     */
    String s_whichOneIsCurrentVisibleScreenFromParrentVw;
    /**
     * Title and message that CommonAlertController_Functions reads, so callers must assign them
     * before calling it.
     */
    String s_AlertControllerTitle;
    String s_AlertControllerMessage;
    String s_AlertCtrlrIsMoveOrNot;
    /**
     * The first holds "homeDeliveryBtn" or "takeAwayBtn" and the second "Standard Delivery" or
     * "Express Delivery". Both are first assigned in
     * deliveryOptionsAllDesignsAndFunctionalLogics_Fns. The navigation methods compare against
     * these exact strings.
     */
    String s_currentSelectedBtnActionIs_dOption, s_standardOrExpressDeliveryResult;

    TextView id_homeDeliveryBtn_txtVw, id_takeAwayBtn_txtVw, id_expressOrderDeliveryTime_txtVw, txt_note;
    RelativeLayout id_homeDeliveryOptionAllMainVw_Layout, id_TakeAwayDeliveryOptionAllMainVw_Layout, id_standDeliMainVw_viaHomeDeli_Layout,
            id_expressDeliMainVw_viaHomeDeli_Layout;
    Button id_delivOptionPage_ContinueToNextBtn, id_standardDeliveryBtn_viaHomeDeliVw, id_expressDeliveryBtn_viaHomeDeliVw,
            id_takAwayOurBranchLocBtn_viaTakeAwayVw,
            id_chooseDeliDateBtn_viaStandDeliVw, id_chooseDeliTimeBtn_viaStandDeliVw, id_chooseDeliTimeBtnDummy_viaStandDeliVw;
    /**
     * Dialog from the "Check your cart" confirmation. It is assigned right after Choose_Location
     * queues its request, and that request's success callback dismisses it.
     */
    DialogInterface common_dialogInterface;

    /**
     * Slots from the last server response, one map per slot with keys from_time, to_time and id,
     * holding the raw 24-hour strings from the server.
     */
    ArrayList<HashMap<String, String>> mainArrayList_stdDeliSlotList = new ArrayList<HashMap<String, String>>();
    /**
     * Three parallel lists rebuilt by standardDeliveryTimeLists_Fns. Index i in each one describes
     * the same slot: 12-hour start, 12-hour end and slot id. The time picker and the slot-id
     * lookup both index them together, so they must stay the same length.
     */
    ArrayList<String> strAry_allFromTimeSlot_Result = new ArrayList<>(),strAry_allToTimeSlot_Result = new ArrayList<>(),
            strAry_allIdsTimeSlot_Result = new ArrayList<>();
    /**
     * The express_delivery and standard_timeslot strings from the server, and today's date as
     * dd-MM-yyyy. A value of "0" for express hides the express button.
     */
    String s_getExpressDeliveryResult,s_getStandardTimeSlotResult,s_todayConvertedDateAns;

    String str_unique, s_customeMobileUniqueId, str_json_common, assetsimgpath, graceuploadpath, gracepath,
            gracecdnpath, grcoinimage, noimage;
    /**
     * Fields ending in ViaChooselocation come from the branch session and fields starting with
     * s_profWise come from the member session. getSessionData copies only the branch-session
     * values into the s_customer* fields.
     */
    String str_branch, s_pincodeViaChooselocation, s_areaViaChooselocation, branchid, s_customerBranchId,
            s_customerPincode, s_customerArea, s_profWiseAreaName, s_profWisePincode, s_profWiseBranchId;

    String str_mem, s_customerMemberId, member_id, s_customerName, s_customerMobileNumber, s_customerEmail,
            s_customerStatus, s_customerCityName, s_customerStateName, s_customerCountryName,
            s_customerProfAddrPincode, s_customerProfAddrArea;
    /**
     * Built from "branchdetail" in the common JSON by Take_Away. strAry_allBranchNamesList keeps
     * the same order, so a dialog index also indexes this list.
     */
    ArrayList<HashMap<String, String>> arrayList_allBranchList = new ArrayList<HashMap<String, String>>();
    String[] strAry_allBranchNamesList;
    /**
     * Area and pincode of the take-away branch the user confirmed. Choose_Location reads them, and
     * it URL-encodes the area field in place.
     */
    String s_selectedTakeAwayBtnConceptLocationArea, s_selectedTakeAwayBtnConceptPincode;
    SharedPreferences sharedPreferences_global;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plord_checkout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Set before any work so other code checking the static handle sees this instance.
        mactivity = this;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                s_whichOneIsCurrentVisibleScreenFromParrentVw = null;
            } else {
                s_whichOneIsCurrentVisibleScreenFromParrentVw = extras.getString("s_whichOneIsCurrentVisibleScreenFromParrentVw");
            }
        } else {
            // Restores the value written in onSaveInstanceState under the same key.
            s_whichOneIsCurrentVisibleScreenFromParrentVw = (String) savedInstanceState.getSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw");
        }

        // Must run after the caller tag is set, because it ends by starting the fetch whose result
        // wires the continue button that reads that tag.
        getSessionData();

        // The floating button only shows a Snackbar with fixed text and has no part in checkout.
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
     * Each handler's stored value is concatenated with "" to form a string, and the checks below
     * treat "0" as meaning nothing is stored. The common JSON supplies image paths, the branch
     * session supplies pin, area and branch id, and the member session supplies the member id and
     * profile location.
     */
    public void getSessionData() {
        CommonDataHandler commonDataHandler_unique = new CommonDataHandler(getApplicationContext());
        str_unique = commonDataHandler_unique.isUnique() + "";
        Log.i("str_unique", str_unique + "");
        // get common data from session
        CommonDataHandler commonDataHandler_common = new CommonDataHandler(getApplicationContext());
        str_json_common = commonDataHandler_common.isCommon() + "";

        CommonDataHandler commonDataHandler_branch = new CommonDataHandler(getApplicationContext());
        str_branch = commonDataHandler_branch.isBranch() + "";

        // get mem data from session
        DatabaseHandler dbHandler = new DatabaseHandler(getApplicationContext());
        str_mem = dbHandler.isMem_His() + "";

        // get image paths from common data
        if (!str_json_common.equals("0")) {
            // Any missing key in "commonimages" throws, and the catch leaves the later paths null.
            // Paths assigned before the failing key keep their values.
            try {
                JSONObject jsonObject2 = new JSONObject(str_json_common);
                JSONObject jsonObject_im = jsonObject2.getJSONObject("commonimages");
                assetsimgpath = jsonObject_im.getString("assetsimgpath");
                graceuploadpath = jsonObject_im.getString("graceuploadpath");
                gracepath = jsonObject_im.getString("gracepath");
                gracecdnpath = jsonObject_im.getString("gracecdnpath");
                grcoinimage = jsonObject_im.getString("grcoinimage");
                noimage = jsonObject_im.getString("noimage");

                Log.i("assetsimgpath", assetsimgpath + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // get branch id from session
        if (str_branch.equals("0")) {
            // With no branch session the branch id is empty, so the time-slot request is sent with
            // an empty brch_id value.
            branchid = "";
        } else {
            try {
                JSONObject jsonObject2 = new JSONObject(str_branch);
                // The value is discarded, but getString throws when "success" is absent, which
                // skips reading pin, area and branch id.
                jsonObject2.getString("success");
                JSONObject jsonObject_loc = jsonObject2.getJSONObject("chooselocation");
                s_pincodeViaChooselocation = jsonObject_loc.getString("pin");
                s_areaViaChooselocation = jsonObject_loc.getString("area");
                Log.i("str_branch", str_branch + "");
                // "branchid" is read only when chooselocation has more than two keys. For example,
                // {pin, area} has length 2 and gives "", while {pin, area, branchid} gives the
                // stored id.
                if (jsonObject_loc.length() > 2) {
                    branchid = jsonObject_loc.getString("branchid");
                    Log.i("branchid", branchid + "");
                } else {
                    branchid = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //get mem branch & id from session
        if (str_mem.equals("0")) {
            // No member session gives an empty member id, and the profile location fields stay
            // null.
            member_id = "";
        } else {
            try {
                JSONObject jsonObject_mem = new JSONObject(str_mem);
                JSONObject jsonObject_customer = jsonObject_mem.getJSONObject("customer");
                // Member id comes from the nested "customer" object's "id".
                member_id = jsonObject_customer.getString("id");

                JSONObject jsonObject_loc = jsonObject_mem.getJSONObject("chooselocation");
                s_profWiseAreaName = jsonObject_loc.getString("area");
                s_profWisePincode = jsonObject_loc.getString("pin");
                Log.i("jsonObject_loc", jsonObject_loc.length() + "");
                // Same more-than-two-keys rule as the branch session. If the rule fails,
                // s_profWiseBranchId keeps its previous value (null on first run).
                if (jsonObject_loc.length() > 2) {
                    s_profWiseBranchId = jsonObject_loc.getString("branchid");
                }

                Log.i("member_id", member_id + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /// customers Profile related datas
        s_customeMobileUniqueId=str_unique;
        // The customer branch, pincode and area used by the fetch and the take-away logic all come
        // from the branch session, not the member profile.
        s_customerBranchId=branchid;
        s_customerPincode=s_pincodeViaChooselocation;
        s_customerArea=s_areaViaChooselocation;

        s_customerMemberId=member_id;
        // These profile detail fields are blanked to "" rather than read from any session.
        s_customerName="";
        s_customerMobileNumber="";
        s_customerEmail="";
        s_customerStatus="";
        s_customerCityName="";
        s_customerStateName="";
        s_customerCountryName="";
        s_customerProfAddrPincode="";
        s_customerProfAddrArea="";

        // Called last because the request URL uses s_customerBranchId, which is assigned just
        // above.
        onCreateCommonAllListLoaderFromParrant_Fns();
    }

    /**
     * Without a network connection it shows only a toast. The layout stays visible, but no
     * listener is wired and no option is chosen.
     */
    private void onCreateCommonAllListLoaderFromParrant_Fns() {
        Log.i(TAG, "s_whichOneIsCurrentVisibleScreenFromParrentVw & memberId==>>"+s_whichOneIsCurrentVisibleScreenFromParrentVw+"=="+s_customerMemberId);

        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            getDeliveryOptionsAllDatasFromServerUsingUrl_Fns();
        } else {
            Toast.makeText(Checkout.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a GET for the branch's time-slot data. It stores express_delivery, standard_timeslot
     * and each standard_delivery entry, then builds the option UI. A parse failure or a Volley
     * error ends with a toast, and the UI is not built.
     */
    private void getDeliveryOptionsAllDatasFromServerUsingUrl_Fns(){
        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";

        // The progress dialog is dismissed in both the success and the error listener.
        final ProgressDialog pDialog = new ProgressDialog(Checkout.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // The branch id is appended to the query as is, without encoding.
        String key_deliveryOptionsCommonDatasUrl = "https://www.store.example/api/gr/v1/cout/timeslot?brch_id="+s_customerBranchId;
        Log.i(TAG, "key_deliveryOptionsCommonDatasUrl==>>" + key_deliveryOptionsCommonDatasUrl);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                key_deliveryOptionsCommonDatasUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                Log.d(TAG, jObj.toString());

                pDialog.dismiss();
                if (jObj != null) {
                    try {
                        // Cleared before parsing so a repeated response replaces the slots instead
                        // of appending to them.
                        mainArrayList_stdDeliSlotList.clear();

                            // Both keys are required. A missing one throws JSONException, which
                            // shows the retry toast and skips building the UI.
                            s_getExpressDeliveryResult = jObj.getString("express_delivery");
                            s_getStandardTimeSlotResult =jObj.getString("standard_timeslot");

                            // For example,
                            // [{"from_time":"09:00:00","to_time":"11:00:00","id":"3"}] adds one
                            // map with those three strings. A failure partway through the loop
                            // leaves the earlier maps in the list.
                            JSONArray jArray = jObj.getJSONArray("standard_delivery");
                            for (int yy = 0; yy < jArray .length(); yy++) {
                                JSONObject jsonObjStdDeliSlotList = jArray.getJSONObject(yy);
                                String getFromResult = jsonObjStdDeliSlotList.getString("from_time");
                                String getToResult =jsonObjStdDeliSlotList.getString("to_time");
                                String getIdResult =jsonObjStdDeliSlotList.getString("id");

                                HashMap<String, String> prod_CommonBanerSlider = new HashMap<String, String>();
                                prod_CommonBanerSlider.put("from_time",getFromResult);
                                prod_CommonBanerSlider.put("to_time",getToResult);
                                prod_CommonBanerSlider.put("id",getIdResult);
                                mainArrayList_stdDeliSlotList.add(prod_CommonBanerSlider);
                            }



                        // The UI is built only after parsing finishes, because the slot list and
                        // the express value must already be set when it runs.
                        Checkout.this.runOnUiThread(new Runnable() {
                            public void run() {
                                deliveryOptionsAllDesignsAndFunctionalLogics_Fns();
                            }

                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The toast appends the exception message to the retry text.
                        Toast.makeText(getApplicationContext(), "Error to loading data. Retry again." + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Checkout.this.runOnUiThread(new Runnable() {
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
                // A network or HTTP failure leaves the screen unwired, and the user must leave and
                // reopen it to try again.
                Toast.makeText(Checkout.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Turns the option and delivery type into "1"/"2" codes, blanks the four checkout keys, and
     * for home plus standard delivery stores the date label, time label and matching slot id. It
     * then starts ShippingAddress with both selection strings. For express, all four keys stay
     * empty.
     */
    private void deliveryAddressVwClassGoing_Fns() {
        String s_currentSelectedBtnActionIs_dOption_CHK = "";
        String s_standardOrExpressDeliveryResult_CHK = "";
        if (s_currentSelectedBtnActionIs_dOption.equals("homeDeliveryBtn")) {
            s_currentSelectedBtnActionIs_dOption_CHK = "1";
        } else if (s_currentSelectedBtnActionIs_dOption.equals("takeAwayBtn")) {
            s_currentSelectedBtnActionIs_dOption_CHK = "2";
        }
        if (s_standardOrExpressDeliveryResult.equals("Standard Delivery")) {
            s_standardOrExpressDeliveryResult_CHK = "1";
        } else if (s_standardOrExpressDeliveryResult.equals("Express Delivery")) {
            s_standardOrExpressDeliveryResult_CHK = "2";
        }

        // Uses the same preferences file that supplied the cart subtotal and threshold read by the
        // UI methods.
        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_selectShowInfo = sharedPreferences_global.edit();
        editor_selectShowInfo.putString("key_deliveryDateBtnFinalAns", "");
        editor_selectShowInfo.putString("key_deliveryTimeBtnFinalAns", "");
        editor_selectShowInfo.putString("key_deliveryTimeSlotIdFinalAns", "");
        editor_selectShowInfo.putString("key_takeAwayMeansBranchIdFinalAns", "");
        // The blanks are applied first. The later puts on the same editor overwrite them, and the
        // second apply stores the final values.
        editor_selectShowInfo.apply();
        if (s_currentSelectedBtnActionIs_dOption_CHK.equals("1") && s_standardOrExpressDeliveryResult_CHK.equals("1")) {
            editor_selectShowInfo.putString("key_deliveryDateBtnFinalAns", id_chooseDeliDateBtn_viaStandDeliVw.getText().toString());
            editor_selectShowInfo.putString("key_deliveryTimeBtnFinalAns", id_chooseDeliTimeBtn_viaStandDeliVw.getText().toString());
            // The slot id is found by rebuilding each "from to to" label and comparing it with the
            // button text. For example, "9:00 AM to 11:00 AM" matches the index whose start is
            // "9:00 AM" and whose end is "11:00 AM". If two slots share a label, the last match
            // wins.
            for (int ii = 0; ii < strAry_allFromTimeSlot_Result.size(); ii++) {
                if (id_chooseDeliTimeBtn_viaStandDeliVw.getText().toString().equals(strAry_allFromTimeSlot_Result.get(ii).toString() + " to " + strAry_allToTimeSlot_Result.get(ii).toString())) {
                    editor_selectShowInfo.putString("key_deliveryTimeSlotIdFinalAns", strAry_allIdsTimeSlot_Result.get(ii).toString());
                    Log.i(TAG, "key_deliveryTimeSlotIdFinalAns====>>"+strAry_allIdsTimeSlot_Result.get(ii).toString());
                }
            }
        } else {
            // Any other combination, including express delivery, leaves every key empty.
            editor_selectShowInfo.putString("key_deliveryDateBtnFinalAns", "");
            editor_selectShowInfo.putString("key_deliveryTimeBtnFinalAns", "");
            editor_selectShowInfo.putString("key_deliveryTimeSlotIdFinalAns", "");
            editor_selectShowInfo.putString("key_takeAwayMeansBranchIdFinalAns", "");
        }
        editor_selectShowInfo.apply();

        // ShippingAddress receives its own tag plus the raw option and delivery-type strings, not
        // the numeric codes.
        Intent intent = new Intent(Checkout.this, ShippingAddress.class);
        intent.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "From - Delivery Address");
        intent.putExtra("s_currentSelectedBtnActionIs_dOption", s_currentSelectedBtnActionIs_dOption);
        intent.putExtra("s_standardOrExpressDeliveryResult", s_standardOrExpressDeliveryResult);
        startActivity(intent);
    }
    /**
     * Uses the same code mapping and blanking as the delivery-address path. Only the take-away
     * code "2" then stores a branch id, the date and time keys stay empty, and OrderSummary
     * starts.
     */
    private void orderSummaryVwClassGoing_Fns() {
        String s_currentSelectedBtnActionIs_dOption_CHK = "";
        String s_standardOrExpressDeliveryResult_CHK = "";
        if (s_currentSelectedBtnActionIs_dOption.equals("homeDeliveryBtn")) {
            s_currentSelectedBtnActionIs_dOption_CHK = "1";
        } else if (s_currentSelectedBtnActionIs_dOption.equals("takeAwayBtn")) {
            s_currentSelectedBtnActionIs_dOption_CHK = "2";
        }
        if (s_standardOrExpressDeliveryResult.equals("Standard Delivery")) {
            s_standardOrExpressDeliveryResult_CHK = "1";
        } else if (s_standardOrExpressDeliveryResult.equals("Express Delivery")) {
            s_standardOrExpressDeliveryResult_CHK = "2";
        }

        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_selectShowInfo = sharedPreferences_global.edit();
        editor_selectShowInfo.putString("key_deliveryDateBtnFinalAns", "");
        editor_selectShowInfo.putString("key_deliveryTimeBtnFinalAns", "");
        editor_selectShowInfo.putString("key_deliveryTimeSlotIdFinalAns", "");
        editor_selectShowInfo.putString("key_takeAwayMeansBranchIdFinalAns", "");
        editor_selectShowInfo.apply();
        if (s_currentSelectedBtnActionIs_dOption_CHK.equals("2")) {
            // The stored branch is the session branch. Choosing another branch in the picker never
            // changes this field; it reloads the location and goes back instead.
            editor_selectShowInfo.putString("key_takeAwayMeansBranchIdFinalAns", s_customerBranchId);
        }
        editor_selectShowInfo.apply();

        Intent intent = new Intent(Checkout.this, OrderSummary.class);
        intent.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "From - Order Summary");
        intent.putExtra("s_currentSelectedBtnActionIs_dOption", s_currentSelectedBtnActionIs_dOption);
        intent.putExtra("s_standardOrExpressDeliveryResult", s_standardOrExpressDeliveryResult);
        startActivity(intent);
    }

    /**
     * Binds the views, defaults to home delivery with standard delivery, and wires every option
     * listener. It then compares the cart subtotal with the stored threshold: at or above it the
     * note is hidden, and below it home delivery is hidden and take-away is forced.
     */
    private void deliveryOptionsAllDesignsAndFunctionalLogics_Fns() {
        id_homeDeliveryBtn_txtVw = (TextView) findViewById(R.id.id_homeDeliveryBtn_txtVw);
        id_takeAwayBtn_txtVw = (TextView) findViewById(R.id.id_takeAwayBtn_txtVw);

        id_homeDeliveryOptionAllMainVw_Layout = (RelativeLayout) findViewById(R.id.id_homeDeliveryOptionAllMainVw_Layout);
        // Home delivery is the starting view, so the take-away panel starts hidden.
        id_homeDeliveryOptionAllMainVw_Layout.setVisibility(View.VISIBLE);

        id_TakeAwayDeliveryOptionAllMainVw_Layout = (RelativeLayout) findViewById(R.id.id_TakeAwayDeliveryOptionAllMainVw_Layout);
        id_TakeAwayDeliveryOptionAllMainVw_Layout.setVisibility(View.GONE);

        id_takAwayOurBranchLocBtn_viaTakeAwayVw = (Button) findViewById(R.id.id_takAwayOurBranchLocBtn_viaTakeAwayVw);

        id_standardDeliveryBtn_viaHomeDeliVw = (Button) findViewById(R.id.id_standardDeliveryBtn_viaHomeDeliVw);
        id_expressDeliveryBtn_viaHomeDeliVw = (Button) findViewById(R.id.id_expressDeliveryBtn_viaHomeDeliVw);
        id_standDeliMainVw_viaHomeDeli_Layout = (RelativeLayout) findViewById(R.id.id_standDeliMainVw_viaHomeDeli_Layout);
        id_expressDeliMainVw_viaHomeDeli_Layout = (RelativeLayout) findViewById(R.id.id_expressDeliMainVw_viaHomeDeli_Layout);
        txt_note=(TextView) findViewById(R.id.txt_note);

        id_delivOptionPage_ContinueToNextBtn = (Button) findViewById(R.id.id_delivOptionPage_ContinueToNextBtn);
        // Continue acts only when the caller tag is "From - Delivery Option". Standard delivery is
        // blocked while the slot button shows the no-slot message, express goes straight to the
        // address screen, and take-away goes to the order summary.
        id_delivOptionPage_ContinueToNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("s_currentSelectedBtnActionIs_dOption","=================>"+s_currentSelectedBtnActionIs_dOption);
                if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("From - Delivery Option")) {
                    if (s_currentSelectedBtnActionIs_dOption.equals("homeDeliveryBtn")) {
                        if (s_standardOrExpressDeliveryResult.equals("Standard Delivery")) {
                            // This text must match the message standardDeliveryTimeLists_Fns
                            // writes when no slot is left. The check works by comparing the two
                            // strings.
                            if (id_chooseDeliTimeBtn_viaStandDeliVw.getText().toString().equals("Today's time slot over. select date.")){
                                s_AlertControllerTitle = "Oops!";
                                s_AlertControllerMessage = "\nToday's time slot over. select date.";
                                s_AlertCtrlrIsMoveOrNot = "No Move";
                                // Shows the custom alert with the title and message assigned just
                                // above.
                                CommonAlertController_Functions();
                            }else {
                                deliveryAddressVwClassGoing_Fns();
                            }
                        } else if (s_standardOrExpressDeliveryResult.equals("Express Delivery")) {
                            deliveryAddressVwClassGoing_Fns();
                        }
                    } else if (s_currentSelectedBtnActionIs_dOption.equals("takeAwayBtn")) {
                        orderSummaryVwClassGoing_Fns();
                    }
                }
            }
        });

        //Delivery Option - Home Delivery Button Actions
        s_currentSelectedBtnActionIs_dOption = "homeDeliveryBtn";
        // The default option is set just above, before any tap. Tapping home delivery shows the
        // home panel, hides take-away and resets the option, and it leaves the standard or express
        // choice as it was.
        id_homeDeliveryBtn_txtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_homeDeliveryOptionAllMainVw_Layout.setVisibility(View.VISIBLE);
                id_TakeAwayDeliveryOptionAllMainVw_Layout.setVisibility(View.GONE);
                id_homeDeliveryBtn_txtVw.setBackgroundResource(R.color.blue_add_to_button);

                s_currentSelectedBtnActionIs_dOption = "homeDeliveryBtn";


            }
        });

        //Delivery Option - Standard Delivery Button Actions
        s_standardOrExpressDeliveryResult = "Standard Delivery";
        // Standard delivery is the default, and the date list and slot list are built at once so
        // the time button has a value before any tap.
        standardDeliverySelectedMeans_AllEventDesignsAndLogics_Fns();
        id_standardDeliveryBtn_viaHomeDeliVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_standDeliMainVw_viaHomeDeli_Layout.setVisibility(View.VISIBLE);
                id_expressDeliMainVw_viaHomeDeli_Layout.setVisibility(View.GONE);
                id_standardDeliveryBtn_viaHomeDeliVw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_40x40, 0, 0, 0);
                id_expressDeliveryBtn_viaHomeDeliVw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck_40x40, 0, 0, 0);
                s_standardOrExpressDeliveryResult = "Standard Delivery";

                standardDeliverySelectedMeans_AllEventDesignsAndLogics_Fns();
            }
        });

        // INVISIBLE hides the express button but keeps its space in the layout.
        if (s_getExpressDeliveryResult.equals("0")){
            id_expressDeliveryBtn_viaHomeDeliVw.setVisibility(View.INVISIBLE);
        }

        //Delivery Option - Express Delivery Button Actions
        id_expressOrderDeliveryTime_txtVw = (TextView) findViewById(R.id.id_expressOrderDeliveryTime_txtVw);
        id_expressDeliveryBtn_viaHomeDeliVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_standDeliMainVw_viaHomeDeli_Layout.setVisibility(View.GONE);
                id_expressDeliMainVw_viaHomeDeli_Layout.setVisibility(View.VISIBLE);
                id_standardDeliveryBtn_viaHomeDeliVw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck_40x40, 0, 0, 0);
                id_expressDeliveryBtn_viaHomeDeliVw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_40x40, 0, 0, 0);
                s_standardOrExpressDeliveryResult = "Express Delivery";
                // The server's express_delivery string is shown as is at the end of the sentence.
                id_expressOrderDeliveryTime_txtVw.setText("Your Order will be delivered within "+s_getExpressDeliveryResult);
            }
        });

        //Delivery Option - Take Away Button Actions
        id_takeAwayBtn_txtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Take_Away();
            }
        });
        // The cart subtotal and the delivery threshold come from the checkout preferences written
        // before this screen opened.
        SharedPreferences spf_user = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", MODE_PRIVATE);
        String s_finalCartResultSubTotalAns = spf_user.getString("key_finalCartResultSubTotalAns", null);
        String s_deliveryOverAmtCtrlToPlOrderAns = spf_user.getString("key_deliveryOverAmtCtrlToPlOrderAns", null);

        Log.i("s_finalCartResultSubTotalAns",s_finalCartResultSubTotalAns+"");
        Log.i("s_deliveryOverAmtCtrlToPlOrderAns",s_deliveryOverAmtCtrlToPlOrderAns+"");
        // Commas are removed before parsing. For example, "1,250.00" becomes 1250.0, and against a
        // threshold of "500" the check passes and the note is hidden.
        String s_chkSbTotalAmt= s_finalCartResultSubTotalAns.replace(",","");
        String s_deliveryOverAmtCtrlToPlOrderAnsCHK= s_deliveryOverAmtCtrlToPlOrderAns.replace(",","");
        // A subtotal equal to the threshold counts as meeting it.
        if (Float.parseFloat(s_chkSbTotalAmt) >= Float.parseFloat(s_deliveryOverAmtCtrlToPlOrderAnsCHK)) {
            txt_note.setVisibility(View.GONE);
        }   else {
            // Below the threshold, the home option is removed and Take_Away runs, so the selected
            // option becomes "takeAwayBtn" and the branch picker is wired without a tap.
            id_homeDeliveryBtn_txtVw.setVisibility(View.GONE);
            id_homeDeliveryOptionAllMainVw_Layout.setVisibility(View.GONE);
            id_TakeAwayDeliveryOptionAllMainVw_Layout.setVisibility(View.VISIBLE);
            id_takeAwayBtn_txtVw.setBackgroundResource(R.color.blue_add_to_button);
            id_takeAwayBtn_txtVw.setTextColor(getResources().getColor(R.color.white));
                    Log.i("Take_away==","============================Take_away");
                    Take_Away();

        }
    }

            /**
             * Switches the screen to take-away, sets the option, and repeats the threshold check.
             * It then rebuilds the branch list from the common JSON, labels the branch button with
             * the customer's branch, and wires the branch picker. It runs both from the take-away
             * tap and from the below-threshold path.
             */
            public void Take_Away(){
                Log.i("tesssssssssssssssssssssssssssst","=================>Take_Away");
                id_homeDeliveryOptionAllMainVw_Layout.setVisibility(View.GONE);
                id_TakeAwayDeliveryOptionAllMainVw_Layout.setVisibility(View.VISIBLE);
                id_homeDeliveryBtn_txtVw.setBackgroundResource(R.color.common_back_230);
                id_takeAwayBtn_txtVw.setBackgroundResource(R.color.blue_add_to_button);
                id_takeAwayBtn_txtVw.setTextColor(getResources().getColor(R.color.white));

                // The continue button reads this value to route to the order summary.
                s_currentSelectedBtnActionIs_dOption = "takeAwayBtn";

                SharedPreferences spf_user = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", MODE_PRIVATE);
                String s_finalCartResultSubTotalAns = spf_user.getString("key_finalCartResultSubTotalAns", null);
                String s_deliveryOverAmtCtrlToPlOrderAns = spf_user.getString("key_deliveryOverAmtCtrlToPlOrderAns", null);

                Log.i("s_finalCartResultSubTotalAns",s_finalCartResultSubTotalAns+"");
                Log.i("s_deliveryOverAmtCtrlToPlOrderAns",s_deliveryOverAmtCtrlToPlOrderAns+"");

                String s_chkSbTotalAmt= s_finalCartResultSubTotalAns.replace(",","");
                String s_deliveryOverAmtCtrlToPlOrderAnsCHK= s_deliveryOverAmtCtrlToPlOrderAns.replace(",","");
                // Same check and effect as in the UI-building method. It runs again here because
                // this method is also called straight from the take-away button.
                if (Float.parseFloat(s_chkSbTotalAmt) >= Float.parseFloat(s_deliveryOverAmtCtrlToPlOrderAnsCHK)) {
                    txt_note.setVisibility(View.GONE);
                }   else {
                    id_homeDeliveryBtn_txtVw.setVisibility(View.GONE);
                    id_homeDeliveryOptionAllMainVw_Layout.setVisibility(View.GONE);
                    id_TakeAwayDeliveryOptionAllMainVw_Layout.setVisibility(View.VISIBLE);
                    id_takeAwayBtn_txtVw.setBackgroundResource(R.color.blue_add_to_button);
                    id_takeAwayBtn_txtVw.setTextColor(getResources().getColor(R.color.white));
                }

                try{
                // get all branch names & details from session
                arrayList_allBranchList.clear();
                // The list is cleared just above, so each call rebuilds it instead of appending.
                // Any missing branch key throws, and the catch at the end leaves the picker
                // unwired.
                JSONObject jsonObject = new JSONObject(str_json_common);
                JSONArray jArray = jsonObject.getJSONArray("branchdetail");
                for (int a = 0; a < jArray.length(); a++) {
                    JSONObject jsonObjleads = jArray.getJSONObject(a);
                    String s_allBranchIds = jsonObjleads.getString("id");
                    String s_allBranchNames = jsonObjleads.getString("brch_name");
                    String s_allBranchAreas= jsonObjleads.getString("brch_area");
                    String s_allBranchPincodes = jsonObjleads.getString("brch_pincode");
                    String s_allBranchAddresss = jsonObjleads.getString("brch_address");
                    String s_allBranchCitys = jsonObjleads.getString("brch_city");
                    String s_allBranchStates = jsonObjleads.getString("brch_state");
                    String s_allBranchCountrys = jsonObjleads.getString("brch_country");
                    String s_allBranchPhones = jsonObjleads.getString("brch_phone");
                    String s_allBranchMobiles = jsonObjleads.getString("brch_mobile");

                    // One map per branch, keyed by the same names as the JSON fields.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", s_allBranchIds);
                    map.put("brch_name", s_allBranchNames);
                    map.put("brch_area", s_allBranchAreas);
                    map.put("brch_pincode", s_allBranchPincodes);
                    map.put("brch_address", s_allBranchAddresss);
                    map.put("brch_city", s_allBranchCitys);
                    map.put("brch_state", s_allBranchStates);
                    map.put("brch_country", s_allBranchCountrys);
                    map.put("brch_phone", s_allBranchPhones);
                    map.put("brch_mobile", s_allBranchMobiles);

                    arrayList_allBranchList.add(map);
                }
                // runOnUiThread runs the block at once when called on the UI thread, as it is from
                // the click and UI-building paths.
                Checkout.this.runOnUiThread(new Runnable() {
                    public void run() {

                        // choose branch selection event Actions
                        strAry_allBranchNamesList = new String[arrayList_allBranchList.size()];
                        for (int yy = 0; yy < arrayList_allBranchList.size(); yy++) {
                            HashMap<String, String> s_mapZ = new HashMap<String, String>();
                            s_mapZ = arrayList_allBranchList.get(yy);

                            // The button is labelled with the branch whose id equals the session
                            // branch id. If none matches, it keeps its layout text.
                            if (s_customerBranchId.equals(s_mapZ.get("id"))) {
                                id_takAwayOurBranchLocBtn_viaTakeAwayVw.setText(s_mapZ.get("brch_name"));
                            }
                            strAry_allBranchNamesList[yy] = s_mapZ.get("brch_name");
                        }
                        Log.d(TAG, "arrayList_allBranchList==>>" + arrayList_allBranchList);
                        Log.d(TAG, "strAry_allBranchNamesList==>>" + Arrays.toString(strAry_allBranchNamesList));
                        // Tapping the branch button opens a list dialog of all branch names.
                        id_takAwayOurBranchLocBtn_viaTakeAwayVw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(Checkout.this);
                                builder.setTitle("Our Branches");
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Checkout.this,
                                        android.R.layout.simple_list_item_1, strAry_allBranchNamesList);
                                builder.setNegativeButton(
                                        "cancel",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder.setAdapter(
                                        arrayAdapter,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String strName = arrayAdapter.getItem(which);
                                                HashMap<String, String> s_mapZ = new HashMap<String, String>();
                                                // The map is looked up by the tapped position, which
                                                // is valid because the names array and the list
                                                // share one order.
                                                s_mapZ = arrayList_allBranchList.get(which);
                                                final String s_allBranchNamesKey = s_mapZ.get("brch_name");
                                                final String s_allBranchPincodesKey = s_mapZ.get("brch_pincode");
                                                final String s_allBranchAreasKey = s_mapZ.get("brch_area");
                                                String s_allBranchIdsKey = s_mapZ.get("id");
                                                Log.d(TAG, "strName==>>" + strName + "//" + s_allBranchIdsKey);

                                                // Picking the customer's own branch only relabels
                                                // the button. Any other branch shows a warning,
                                                // because the cart's prices and offers are tied to
                                                // the current branch.
                                                if (s_allBranchIdsKey.equals(s_customerBranchId)){
                                                    id_takAwayOurBranchLocBtn_viaTakeAwayVw.setText(strName);
                                                }else {
                                                    AlertDialog.Builder builder4=new AlertDialog.Builder(Checkout.this);
                                                    builder4.setTitle("Oops!");
                                                    builder4.setMessage("check products price,offer details in cart page");
                                                    builder4.setPositiveButton("Check your cart", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The captured area and pincode of the picked branch
                                                            // are passed through fields because Choose_Location
                                                            // takes no arguments.
                                                            s_selectedTakeAwayBtnConceptLocationArea = s_allBranchAreasKey;
                                                            s_selectedTakeAwayBtnConceptPincode = s_allBranchPincodesKey;
                                                            Choose_Location();
                                                            // Kept so the success callback of Choose_Location
                                                            // can close this confirmation dialog.
                                                            common_dialogInterface = dialog;

                                                        }
                                                    });
                                                    builder4.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();

                                                        }
                                                    });
                                                    builder4.show();
                                                }
                                            }
                                        });
                                builder.show();
                            }
                        });

                    }
                });
            } catch(Exception e){
                // Any parse failure ends here. The branch list may be partly filled, and the
                // picker keeps any listener from an earlier call.
                e.printStackTrace();
            }
}


    /**
     * Binds the date and time buttons, builds seven dates starting today, sets the date button to
     * today, and wires both pickers. It then fills the slot lists for the shown date.
     */
    private void standardDeliverySelectedMeans_AllEventDesignsAndLogics_Fns(){
        id_chooseDeliDateBtn_viaStandDeliVw = (Button) findViewById(R.id.id_chooseDeliDateBtn_viaStandDeliVw);
        id_chooseDeliTimeBtn_viaStandDeliVw = (Button) findViewById(R.id.id_chooseDeliTimeBtn_viaStandDeliVw);
        id_chooseDeliTimeBtnDummy_viaStandDeliVw = (Button) findViewById(R.id.id_chooseDeliTimeBtnDummy_viaStandDeliVw);

        /// Choose Delivery Date List
        final Date c;
        c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // Stored so standardDeliveryTimeLists_Fns can tell when the chosen date is today and apply
        // the hour cutoff.
        s_todayConvertedDateAns = df.format(c);

        int totalNumberOfDays = 7;
        final String [] strAry_allDateList =new String[totalNumberOfDays];
        // Index 0 is today and index 6 is six days later.
        for (int i = 0; i < totalNumberOfDays; i++) {
            // A fresh calendar each pass means offset i counts from now rather than adding up, and
            // Calendar.add rolls over month and year ends.
            Calendar calendar = new GregorianCalendar();
            calendar.add(Calendar.DATE, i);
            SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy");
            String now = formater.format(calendar.getTime());
            Log.i(TAG,now);
            strAry_allDateList[i] = now;
        }
        // The date button starts at today, so the first slot build applies today's cutoff.
        id_chooseDeliDateBtn_viaStandDeliVw.setText(s_todayConvertedDateAns)     ;
        id_chooseDeliDateBtn_viaStandDeliVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(Checkout.this);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Checkout.this,  android.R.layout.simple_list_item_1, strAry_allDateList);
                builder.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strSpinnerText = arrayAdapter.getItem(which);
                        id_chooseDeliDateBtn_viaStandDeliVw.setText(strSpinnerText);
                        // Choosing a date rebuilds the slot lists. Any date other than today shows
                        // every server slot, and today reapplies the cutoff.
                        standardDeliveryTimeLists_Fns();
                    }
                });
                builder.show();
            }
        });

        // The time list is built when tapped from the current parallel lists, so it shows the
        // slots for the date now on the date button.
        id_chooseDeliTimeBtn_viaStandDeliVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(Checkout.this);
                String [] strAry_allTimeSlot=new String[strAry_allFromTimeSlot_Result.size()];
                for(int ii=0; ii<strAry_allFromTimeSlot_Result.size(); ii++){
                    // The "from to to" format must stay identical to the label built in
                    // standardDeliveryTimeLists_Fns and in the slot-id lookup, or no id will
                    // match.
                    strAry_allTimeSlot[ii] = strAry_allFromTimeSlot_Result.get(ii).toString()+ " to "+ strAry_allToTimeSlot_Result.get(ii).toString();
                }
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Checkout.this,  android.R.layout.simple_list_item_1, strAry_allTimeSlot);
                builder.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strSpinnerText = arrayAdapter.getItem(which);
                        // Only the label changes. The slot id is found later by matching this
                        // text.
                        id_chooseDeliTimeBtn_viaStandDeliVw.setText(strSpinnerText);
                    }
                });
                builder.show();
            }
        });

        /// Choose Delivery Time Slot List
        standardDeliveryTimeLists_Fns();
    }
    /**
     * Rebuilds the parallel slot lists from the server slots. Other dates keep every slot that
     * parses, and today keeps only slots past the cutoff. The time button then shows the first
     * kept slot or the no-slot message.
     */
    private void standardDeliveryTimeLists_Fns(){
        // All three lists are cleared together so their indexes stay aligned.
        strAry_allFromTimeSlot_Result.clear();
        strAry_allToTimeSlot_Result.clear();
        strAry_allIdsTimeSlot_Result.clear();

        for (int i = 0; i < mainArrayList_stdDeliSlotList.size(); i++) {
            String getFromResult,getToResult,getIdResult;
            HashMap<String, String> mapZ = new HashMap<String, String>();
            mapZ = mainArrayList_stdDeliSlotList.get(i);
            getFromResult = mapZ.get("from_time");
            getToResult =  mapZ.get("to_time");
            getIdResult =  mapZ.get("id");
            Log.i(TAG,"s_getFromResult====>>"+getFromResult+"//"+getToResult);
            try{
                // Server times are read as 24-hour H:mm:ss. A slot that fails to parse throws
                // before any add, so it is skipped in all three lists and the alignment holds.
                SimpleDateFormat fmt = new SimpleDateFormat("H:mm:ss");
                Date fromDate  = fmt.parse(getFromResult);
                Date toDate  = fmt.parse(getToResult);

                // "h" yields hours 1 to 12, so "12:00:00" formats as "12:00 PM" and "00:30:00" as
                // "12:30 AM".
                SimpleDateFormat fmtOut = new SimpleDateFormat("h:mm a");
                String fromDate12Hrs  = fmtOut.format(fromDate);
                String toDate12Hrs  = fmtOut.format(toDate);

                // Compares the date button text with today's string, both in dd-MM-yyyy.
                if (!s_todayConvertedDateAns.equals(id_chooseDeliDateBtn_viaStandDeliVw.getText().toString())){
                    strAry_allFromTimeSlot_Result.add(fromDate12Hrs);
                    strAry_allToTimeSlot_Result.add(toDate12Hrs);
                    strAry_allIdsTimeSlot_Result.add(getIdResult);
                }else {
                    // For today, a slot is kept only when the hour before the first colon of its
                    // from_time is strictly greater than the hour before the first colon of
                    // standard_timeslot. For example, "15:00:00" against "13:30:00" gives 15 > 13,
                    // so it is kept, while "13:00:00" is dropped. A one-digit hour such as
                    // "9:00:00" gives 9.
                    String s_fromFirst2Char = getFromResult.substring(0, getFromResult.indexOf(':'));
                    String s_toFirst2Char = s_getStandardTimeSlotResult.substring(0, s_getStandardTimeSlotResult.indexOf(':'));
                    if(Integer.parseInt(s_fromFirst2Char) > Integer.parseInt(s_toFirst2Char)) {
                        strAry_allFromTimeSlot_Result.add(fromDate12Hrs);
                        strAry_allToTimeSlot_Result.add(toDate12Hrs);
                        strAry_allIdsTimeSlot_Result.add(getIdResult);
                    }
                    Log.i(TAG,"s_fromFirst2Char====>>"+s_fromFirst2Char+">"+s_toFirst2Char);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG,"strAry_allFromTimeSlot_Result====>>"+strAry_allFromTimeSlot_Result.size()+"=="+strAry_allFromTimeSlot_Result);
        Log.i(TAG,"strAry_allIdsTimeSlot_Result====>>"+strAry_allIdsTimeSlot_Result.size()+"=="+strAry_allIdsTimeSlot_Result);
        // An empty result shows the message on both the real and the dummy time button. This also
        // happens for a future date when the server sent no slots.
        if (strAry_allFromTimeSlot_Result.size() == 0){
            id_chooseDeliTimeBtn_viaStandDeliVw.setText("Today's time slot over. select date.");
            id_chooseDeliTimeBtnDummy_viaStandDeliVw.setText("Today's time slot over. select date.");
            id_chooseDeliTimeBtnDummy_viaStandDeliVw.setVisibility(View.VISIBLE);
        }else {
            id_chooseDeliTimeBtnDummy_viaStandDeliVw.setVisibility(View.GONE);
            // The first kept slot becomes the default time, in the same label format the slot-id
            // lookup expects.
            id_chooseDeliTimeBtn_viaStandDeliVw.setText(strAry_allFromTimeSlot_Result.get(0).toString()+" to "+strAry_allToTimeSlot_Result.get(0).toString());
        }
    }


    /**
     * Sends a GET to the choose-location API with the picked branch's area and pincode. When
     * "success" is "1", it replaces the stored branch session with the whole response, closes the
     * confirmation and goes back. Error codes "1" to "3" show a toast with the code.
     */
    private void Choose_Location(){
        String tag_json_obj = "json_obj_req";
        final ProgressDialog pDialog = new ProgressDialog(Checkout.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // The area goes through URLEncoder with spaces kept as %20, and the pincode goes through
        // URLEncoder; both use the platform default charset in this one-argument form.
        s_selectedTakeAwayBtnConceptLocationArea = URLEncoder.encode(s_selectedTakeAwayBtnConceptLocationArea).replace("+", "%20");
        String s_chooseeLocationApiIs = "https://www.store.example/api/gr/v1/chooselocation?area=" + s_selectedTakeAwayBtnConceptLocationArea + "&pincode=" + URLEncoder.encode(s_selectedTakeAwayBtnConceptPincode);
        Log.i(TAG, "Choose_LocationWiseGetBrnchDetails===>>" + s_chooseeLocationApiIs);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, s_chooseeLocationApiIs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                Log.d(TAG, jObj.toString());
                pDialog.dismiss();
                if (jObj != null) {
                    try {
                        // Both keys must be present, or the catch shows the "Invalid location."
                        // toast and nothing is saved.
                        String succ = jObj.getString("success");
                        String error = jObj.getString("error");
                        Log.i(TAG, "success && error===>>" + succ + "//" + error);
                        if (succ.equals("1")) {
                            // The value is discarded, but the call throws when "chooselocation" is
                            // missing, so no session is replaced in that case.
                            jObj.getJSONObject("chooselocation");
                            CommonDataHandler session_ChooseLocation =new CommonDataHandler(Checkout.this);
                            // The stored branch data is reset before writing, so the new response
                            // replaces the old one instead of sitting beside it.
                            session_ChooseLocation.resetTables_branch();
                            // The full response is stored, and getSessionData later reads its
                            // chooselocation pin, area and branchid.
                            session_ChooseLocation.branch_id(jObj.toString());

                            Checkout.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    common_dialogInterface.dismiss();
                                    Checkout.this.onBackPressed();
                                }
                            });
                        } else if (error.equals("1")) {
                            // The code digit is appended straight after the text, so error "1"
                            // gives "Error to loading data. Retry again.1".
                            Toast.makeText(Checkout.this, "Error to loading data. Retry again." + 1, Toast.LENGTH_LONG).show();
                        } else if (error.equals("2")) {
                            Toast.makeText(Checkout.this, "Error to loading data. Retry again." + 2, Toast.LENGTH_LONG).show();
                        } else if (error.equals("3")) {
                            Toast.makeText(Checkout.this, "Error to loading data. Retry again." + 3, Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Invalid location." + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Checkout.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error only logs and dismisses the progress dialog. No toast appears,
                // and the confirmation dialog stays open.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
    /**
     * Shows a custom dialog with s_AlertControllerTitle and s_AlertControllerMessage, which
     * callers must assign first. It closes on OK, on back, or on a touch outside.
     */
    public void CommonAlertController_Functions(){
        final Dialog Toast_Dialog=new Dialog(Checkout.this);
        Toast_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Toast_Dialog.setContentView(R.layout.toastalert_dialog);
        Toast_Dialog.show();

        Toast_Dialog.setCancelable(true);
        Toast_Dialog.setCanceledOnTouchOutside(true);

        TextView txt_toast_Title, toast_Decrip,txt_OkButton;
        // Views are found in the dialog's own layout after setContentView, not in the activity.
        txt_toast_Title =(TextView)Toast_Dialog.findViewById(R.id.txt_toast_Title);
        toast_Decrip =(TextView)Toast_Dialog.findViewById(R.id.toast_Decrip);
        txt_OkButton =(TextView)Toast_Dialog.findViewById(R.id.txt_OkButton);

        txt_toast_Title.setText(s_AlertControllerTitle);
        toast_Decrip.setText(s_AlertControllerMessage);
        txt_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast_Dialog.dismiss();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back when recreated.
        outState.putSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw", s_whichOneIsCurrentVisibleScreenFromParrentVw);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard stops an older instance's destroy from clearing the handle and flag of a newer
        // instance.
        if (mactivity == this) {
            mactivity = null;
            isActiveCommonList = false;
        }
    }

    /**
     * Pause, restart, resume and stop only call the superclass.
     */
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
    protected void onStart() {
        super.onStart();
        // Marks the screen as active each time it becomes visible. Only onDestroy resets the flag.
        isActiveCommonList = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
