/*
 * An order-summary screen lets the shopper apply reward points and a coupon, shows the resulting
 * payable amount, then hands off to PlaceOrder. onCreate reads the delivery option, delivery type,
 * weight and subtotal from the launching intent or the restored bundle, then calls getSessionData,
 * which loads member and branch data and goes on to bind views, attach listeners and run the first
 * calculation. That order matters because setvaluesOrderSummaryFinalResult_Fns compares
 * s_currentSelectedBtnActionIs_dOption and s_standardOrExpressDeliveryResult with equals(), so
 * they must already be set. Cart total, coin price, available coins and delivery price are read
 * from the shared preferences file "proceedToChecoutAllData_sharPrefKey". The coin and coupon
 * amounts live in float fields that each recalculation reads. A coupon is checked with a Volley
 * GET whose reply feeds back into the same recalculation, and Continue writes the results into
 * that preferences file before starting PlaceOrder.
 */
package com.belvania.ecom.PlaceOrder_Checkout_Modules;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is kept in instance fields rather than passed between methods, so each helper reads
 * whatever the last step left in them.
 */
public class OrderSummary extends AppCompatActivity{
    private static final String TAG = "OrderSummary";
    /**
     * Set to true in onStart and reset to false only in onDestroy, and only when mactivity still
     * points at the instance being destroyed; onStop leaves it unchanged.
     */
    public static boolean isActiveCommonList = false;
    public static Activity mactivity = null;

    // Local Vars
    SharedPreferences sharedPreferences_global;
    /**
     * The two reward-point layouts are hidden together when the member has no coins;
     * rel_coupon_code is looked up but never changed here.
     */
    RelativeLayout id_ordSumGraceCoinsMainVw_Layout, id_coinsUsedVal_viaOrdSum_Layout, rel_coupon_code;
    TextView id_availCoinsVal_viaOrdSum_txtVw, id_oneCoinsValue_viaOrdSum_txtVw, id_appliedCoinsValue_viaOrdSum_txtVw,
             id_appliedCouponsValue_viaOrdSum_txtVw,
            // Cart Result
            id_subTotalVal_viaOrdSum_txtVw, id_coinsUsedVal_viaOrdSum_txtVw, id_couponsDicountVal_viaOrdSum_txtVw,
            id_delivCharge_viaOrdSum_txtVw, id_amountPayableResult_viaOrdSum_txtVw;
    /**
     * The coin field drives a recalculation on every keystroke; the coupon field is read only when
     * Apply is pressed and again on Continue.
     */
    EditText id_enterCoinsVal_viaOrdSum_edtTxt, id_enterCouponsCodeVal_viaOrdSum_edtTxt;

    String s_AlertControllerTitle, s_AlertControllerMessage, s_AlertCtrlrIsMoveOrNot, s_whichOneIsCurrentVisibleScreenFromParrentVw, s_customerStatus, s_customerEmail, s_customerMemberId,
            s_customerMobileNumber, s_customerName, s_customerPincode, s_customerArea, s_customerCityName, s_customerStateName, s_customerCountryName, s_customerBranchId, s_customerAvailGraceCoins,
            s_customerProfAddrPincode, s_customerProfAddrArea,s_availableGraceCoinsViaDeliPriceService, s_profWiseAreaName, s_profWisePincode, s_profWiseBranchId, s_customeMobileUniqueId, s_oneGraceCoinsAmtAns,
            s_pincodeViaChooselocation, s_areaViaChooselocation, s_currentSelectedBtnActionIs_dOption, s_standardOrExpressDeliveryResult, s_finalCartResultSubTotalAns, s_finalCartResultFinalTotalPriceAns,
            str_mem, str_unique, member_id, branchid, str_branch, str_json_common, str_weight, assetsimgpath, graceuploadpath, gracepath, gracecdnpath, noimage, grcoinimage;
    /**
     * Coin and coupon discounts start at 0 and keep their last value between recalculations; the
     * payable amount is rebuilt from them, and from the cart total, on every call to
     * setvaluesOrderSummaryFinalResult_Fns.
     */
    float f_appliedGraceCoinsAmtFinalAns=0,f_appliedCouponsUsedAmtFinalAns=0, f_finalPayableAmountFinalAns=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, including the toolbar and the
        // views bound later through getSessionData.
        setContentView(R.layout.plord_order_summary);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Static reference to the current instance, replaced on each onCreate and cleared on destroy.
        mactivity = this;

        // A null bundle means a fresh launch, so values come from the intent; otherwise they come
        // from the keys onSaveInstanceState wrote. With no extras at all, the strings become empty
        // rather than null so the equals() checks later in the calculation can run.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                s_whichOneIsCurrentVisibleScreenFromParrentVw = null;
                s_currentSelectedBtnActionIs_dOption = "";
                s_standardOrExpressDeliveryResult = "";
                str_weight = "";
                s_finalCartResultSubTotalAns = "";
            } else {


                s_whichOneIsCurrentVisibleScreenFromParrentVw = extras.getString("s_whichOneIsCurrentVisibleScreenFromParrentVw");
                s_currentSelectedBtnActionIs_dOption = extras.getString("s_currentSelectedBtnActionIs_dOption");
                s_standardOrExpressDeliveryResult = extras.getString("s_standardOrExpressDeliveryResult");
                str_weight = extras.getString("weight");
                s_finalCartResultSubTotalAns = extras.getString("sub_total");
            }
        } else {
            // The values were stored with putString, so getSerializable returns the same String
            // objects and the casts hold.
            s_whichOneIsCurrentVisibleScreenFromParrentVw = (String) savedInstanceState.getSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw");
            s_currentSelectedBtnActionIs_dOption = (String) savedInstanceState.getSerializable("s_currentSelectedBtnActionIs_dOption");
            s_standardOrExpressDeliveryResult = (String) savedInstanceState.getSerializable("s_standardOrExpressDeliveryResult");
            str_weight = (String) savedInstanceState.getSerializable("weight");
            s_finalCartResultSubTotalAns = (String) savedInstanceState.getSerializable("sub_total");
        }

        //=======Get session Data======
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
     * Reads the device id, the common-images JSON, the branch JSON and the member JSON; a stored
     * value of "0" means none is present. It ends by calling
     * onCreateCommonAllListLoaderFromParrant_Fns, which is where the screen is actually built.
     */
    public void getSessionData(){

        // Prefixing with "" turns each handler result into a String, so the "0" checks below
        // compare text.
        str_unique = ""+new CommonDataHandler(getApplicationContext()).isUnique();

        Log.i("str_unique",""+str_unique);
        str_json_common = ""+new CommonDataHandler(getApplicationContext()).isCommon();
        str_branch = ""+new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = ""+new DatabaseHandler(getApplicationContext()).isMem_His();
        // Common image paths
        if(!str_json_common.equals("0")) {
            try {
                // If the JSON fails to parse or a key is missing, the exception is only printed,
                // and any path fields not yet assigned stay null.
                JSONObject jsonObject = new JSONObject(str_json_common);
                JSONObject jsonobject_common = jsonObject.getJSONObject("commonimages");
                assetsimgpath = jsonobject_common.getString("assetsimgpath");
                graceuploadpath = jsonobject_common.getString("graceuploadpath");
                gracepath = jsonobject_common.getString("gracepath");
                gracecdnpath = jsonobject_common.getString("gracecdnpath");
                grcoinimage = jsonobject_common.getString("grcoinimage");
                noimage = jsonobject_common.getString("noimage");
                Log.i("assetsimgpath", "" + assetsimgpath);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // Both branches end with branchid empty. In the else branch, getString throws when
        // "success" is absent, so pincode, area and branchid are reset only when that key exists.
        if(str_branch.equals("0"))
        {
            branchid = "";
        }
        else{
            try{
                JSONObject jObj = new JSONObject(str_branch);
                jObj.getString("success");
                s_pincodeViaChooselocation = ""; s_areaViaChooselocation = ""; branchid = "";
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // No stored member means an empty member id and coins "0"; that "0" later hides the
        // reward-point section.
        if(str_mem.equals("0"))
        {
            member_id = ""; s_customerAvailGraceCoins = "0";}
        else{

            try {
                // The member record is expected under "customer", with the id in "id" and the coin
                // balance in "cust_gracecoins". On a parse failure both fields keep their earlier
                // values.
                JSONObject jObj = new JSONObject(str_mem);
                JSONObject jsonobject_common = jObj.getJSONObject("customer");
                member_id = jsonobject_common.getString("id");
                s_customerAvailGraceCoins = jsonobject_common.getString("cust_gracecoins");
                Log.i("s_customerAvailGraceCoins","DFSDFSDFSDFSDF"+s_customerAvailGraceCoins);
                s_profWiseAreaName = ""; s_profWisePincode = ""; s_profWiseBranchId = "";
                Log.i("member_id",""+member_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Copies the session values into the customer fields; most contact and address fields are
        // simply reset to empty strings here.
        s_customeMobileUniqueId=str_unique; s_customerBranchId= branchid; s_customerPincode=s_pincodeViaChooselocation;
        s_customerArea = s_areaViaChooselocation; s_customerMemberId = member_id; s_customerName=""; s_customerMobileNumber="";
        s_customerEmail=""; s_customerStatus=""; s_customerCityName=""; s_customerStateName=""; s_customerCountryName="";
        s_customerProfAddrPincode=""; s_customerProfAddrArea="";
        onCreateCommonAllListLoaderFromParrant_Fns();
    }

    private void onCreateCommonAllListLoaderFromParrant_Fns() {
        Log.i(TAG,"s_whichOneIsCurrentVisibleScreenFromParrentVw & memberId==>>"+s_whichOneIsCurrentVisibleScreenFromParrentVw+"=="+ s_customerMemberId);
        // A missing connection only shows a toast; the screen is still built and the coupon
        // request can still be sent.
        if (!CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(OrderSummary.this,"Check network connection.",Toast.LENGTH_SHORT).show();
        }


        id_ordSumGraceCoinsMainVw_Layout = (RelativeLayout) findViewById(R.id.id_ordSumGraceCoinsMainVw_Layout);
        id_availCoinsVal_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_availCoinsVal_viaOrdSum_txtVw);
        id_oneCoinsValue_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_oneCoinsValue_viaOrdSum_txtVw);
        id_appliedCoinsValue_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_appliedCoinsValue_viaOrdSum_txtVw);
        id_enterCoinsVal_viaOrdSum_edtTxt = (EditText) findViewById(R.id.id_enterCoinsVal_viaOrdSum_edtTxt);
        // The cursor is hidden until the user types; the Apply handlers hide it again after use.
        id_enterCoinsVal_viaOrdSum_edtTxt.setCursorVisible(false);
        Button id_applyGraceCoinsBtn_viaOrdSum = (Button) findViewById(R.id.id_applyGraceCoinsBtn_viaOrdSum);

        rel_coupon_code = (RelativeLayout) findViewById(R.id.rel_coupon_code);
        id_appliedCouponsValue_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_appliedCouponsValue_viaOrdSum_txtVw);
        id_enterCouponsCodeVal_viaOrdSum_edtTxt = (EditText) findViewById(R.id.id_enterCouponsCodeVal_viaOrdSum_edtTxt);
        Button id_applyCouponCodeBtn_viaOrdSum = (Button) findViewById(R.id.id_applyCouponCodeBtn_viaOrdSum);

        id_coinsUsedVal_viaOrdSum_Layout = (RelativeLayout) findViewById(R.id.id_coinsUsedVal_viaOrdSum_Layout);

        id_subTotalVal_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_subTotalVal_viaOrdSum_txtVw);
        id_coinsUsedVal_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_coinsUsedVal_viaOrdSum_txtVw);
        id_couponsDicountVal_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_couponsDicountVal_viaOrdSum_txtVw);
        id_delivCharge_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_delivCharge_viaOrdSum_txtVw);
        id_amountPayableResult_viaOrdSum_txtVw = (TextView) findViewById(R.id.id_amountPayableResult_viaOrdSum_txtVw);
        // Only the exact text "0" hides the section. For example "0.0" or "12" keeps both coin
        // layouts visible.
        if(s_customerAvailGraceCoins.equals("0")){
            id_ordSumGraceCoinsMainVw_Layout.setVisibility(View.GONE);
            id_coinsUsedVal_viaOrdSum_Layout.setVisibility(View.GONE);
        }else{
            id_ordSumGraceCoinsMainVw_Layout.setVisibility(View.VISIBLE);
            id_coinsUsedVal_viaOrdSum_Layout.setVisibility(View.VISIBLE);
        }

        /*================= Continue ================*/
        Button id_orderSummaryPage_ContinueToNextBtn = (Button) findViewById(R.id.id_orderSummaryPage_ContinueToNextBtn);
        id_orderSummaryPage_ContinueToNextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paymentTypeAndPlaceOrderVwClassGoing_Fns();

            }
        });

        // The first calculation runs with both discounts at 0, so the payable amount starts equal
        // to the stored cart total.
        setvaluesOrderSummaryFinalResult_Fns();

        /*================= Coupon Code Apply ================*/
        id_applyCouponCodeBtn_viaOrdSum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty code never reaches the server; the user gets an alert instead.
                if(id_enterCouponsCodeVal_viaOrdSum_edtTxt.length()!=0){
                    id_enterCouponsCodeVal_viaOrdSum_edtTxt.setCursorVisible(false);
                    ordSummaryCouponsUsedSubmitBtn_Pressed();
                }else {
                    s_AlertControllerTitle = "Coupon Code!"; s_AlertControllerMessage = "Enter your coupon code"; s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();
                }
            }
        });

        /*================= Reward Points Apply ================*/
        id_applyGraceCoinsBtn_viaOrdSum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                id_enterCoinsVal_viaOrdSum_edtTxt.setCursorVisible(false);
                // Pressing Apply reruns the same routine the text watcher runs, so it re-validates
                // and recalculates whatever is currently in the field.
                graceCoinsEditTextValueOnTextChangedOrBtnClick_Fns();
            }
        });

        // Each edit recalculates at once. When the clamp in
        // graceCoinsEditTextValueOnTextChangedOrBtnClick_Fns rewrites the field, this watcher
        // fires again with the clamped value, which then passes the limit check.
        id_enterCoinsVal_viaOrdSum_edtTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                graceCoinsEditTextValueOnTextChangedOrBtnClick_Fns();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //=============== Hide keyboard on Enter / Done ====>>>>>
        id_enterCoinsVal_viaOrdSum_edtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // && binds tighter than ||, so the keyboard is hidden on an Enter key event or on
                // the IME Done action. Returning false lets the default editor handling go on.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || id == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(id_enterCoinsVal_viaOrdSum_edtTxt.getWindowToken(), 0);
                }
                return false;
            }
        });
    }
    /**
     * Persists the summary for the next screen, then starts PlaceOrder with the same delivery
     * option, delivery type, weight and subtotal extras this screen received.
     */
    private void paymentTypeAndPlaceOrderVwClassGoing_Fns() {

        // Save Grace Coins value In sharedPreferences ===>
        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences_global.edit();
        // The three keys are first blanked and applied, so a value from an earlier visit never
        // survives when the current discount is 0.
        editor.putString("key_appliedGraceCoinsValueFinalAns", "");
        editor.putString("key_appliedCouponsUsedValueFinalAns", "");
        editor.putString("key_finalPayableAmountFinalAnsForPlaceOrder", "");
        editor.apply();

        if(f_appliedGraceCoinsAmtFinalAns==0){
            editor.putString("key_appliedGraceCoinsValueFinalAns", ""); }
        else {
            // The coin key holds the rupee amount, not the point count. For example, 20 points at
            // ₹0.5 each store "10.0".
            editor.putString("key_appliedGraceCoinsValueFinalAns", String.valueOf(f_appliedGraceCoinsAmtFinalAns)); }

        if(f_appliedCouponsUsedAmtFinalAns==0){
            editor.putString("key_appliedCouponsUsedValueFinalAns", "");
        } else {
            // For the coupon, the key holds the code typed in the field rather than the discount
            // amount, and only when a nonzero discount was granted.
            editor.putString("key_appliedCouponsUsedValueFinalAns", String.valueOf(id_enterCouponsCodeVal_viaOrdSum_edtTxt.getText().toString().trim()));
        }
        // The payable amount is always written, including a negative value left over from an
        // exceeded discount.
        editor.putString("key_finalPayableAmountFinalAnsForPlaceOrder", String.valueOf(f_finalPayableAmountFinalAns));
        editor.apply();

        Intent i_paymentTypeAndPlaceOrderVwClass = new Intent(OrderSummary.this, PlaceOrder.class);
        // A fixed marker value replaces the incoming one, so PlaceOrder can tell it was opened
        // from this screen.
        i_paymentTypeAndPlaceOrderVwClass.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "From - PaymentType && PlaceOrder");
        i_paymentTypeAndPlaceOrderVwClass.putExtra("s_currentSelectedBtnActionIs_dOption", s_currentSelectedBtnActionIs_dOption);
        i_paymentTypeAndPlaceOrderVwClass.putExtra("s_standardOrExpressDeliveryResult", s_standardOrExpressDeliveryResult);
        i_paymentTypeAndPlaceOrderVwClass.putExtra("weight", str_weight);
        i_paymentTypeAndPlaceOrderVwClass.putExtra("sub_total", s_finalCartResultSubTotalAns);
        startActivity(i_paymentTypeAndPlaceOrderVwClass);
    }
    /**
     * Turns the entered point count into a rupee discount and recalculates the summary. Both the
     * entry and the available balance are parsed as integers, and entries above the balance are
     * clamped to it.
     */
    private void graceCoinsEditTextValueOnTextChangedOrBtnClick_Fns() {

        String s_enterCoinsVal_viaOrdSum = id_enterCoinsVal_viaOrdSum_edtTxt.getText().toString().trim();

        Log.i("33333333333333333333", "1111111111111111111111111111111111");
        Log.i("s_enterCoinsVal_viaOrdSum", ""+s_enterCoinsVal_viaOrdSum);

        // Empty input gives a 0 discount; multiplying by the stored coin price still needs that
        // price to parse, and it defaults to "0".
        if(s_enterCoinsVal_viaOrdSum.length()==0){
            // Nothing entered, so no points are applied
            f_appliedGraceCoinsAmtFinalAns = Float.valueOf("0")*Float.valueOf(s_oneGraceCoinsAmtAns);
            id_appliedCoinsValue_viaOrdSum_txtVw.setText("Applied Reward Points Amount ₹" + String.format("%.2f",f_appliedGraceCoinsAmtFinalAns));
        }else{
            // User Entered Value
            if(Integer.valueOf(s_enterCoinsVal_viaOrdSum)<=Integer.valueOf(s_availableGraceCoinsViaDeliPriceService)){
                f_appliedGraceCoinsAmtFinalAns = Float.valueOf(s_enterCoinsVal_viaOrdSum)*Float.valueOf(s_oneGraceCoinsAmtAns);
                id_appliedCoinsValue_viaOrdSum_txtVw.setText("Applied Reward Points Amount ₹" + String.format("%.2f",f_appliedGraceCoinsAmtFinalAns));
            }else{
                // This setText fires the text watcher, which re-enters this method with the
                // clamped value before the lines below run.
                id_enterCoinsVal_viaOrdSum_edtTxt.setText(s_availableGraceCoinsViaDeliPriceService);
                f_appliedGraceCoinsAmtFinalAns = Float.valueOf(s_availableGraceCoinsViaDeliPriceService)*Float.valueOf(s_oneGraceCoinsAmtAns);
                id_appliedCoinsValue_viaOrdSum_txtVw.setText("Applied Reward Points Amount ₹" + String.format("%.2f",f_appliedGraceCoinsAmtFinalAns));
                // Alert Controller
                s_AlertControllerTitle = "Apply Points!";
                s_AlertControllerMessage = "Your entered points should be available points("+s_availableGraceCoinsViaDeliPriceService+") or bellow.";
                s_AlertCtrlrIsMoveOrNot = "No Move";
                CommonAlertController_Functions();
            }
        }
        // Recalculating here means every coin change updates the coins-used line and the payable
        // total at once.
        setvaluesOrderSummaryFinalResult_Fns();
    }
    /**
     * Rebuilds every summary line from the shared preferences and the current discount fields. It
     * runs on start, after each coin change and after every coupon reply.
     */
    public void setvaluesOrderSummaryFinalResult_Fns(){
        // Subtotal, coins, coupon and delivery amounts  =========

        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", MODE_PRIVATE);
        s_finalCartResultFinalTotalPriceAns = sharedPreferences_global.getString("key_finalCartResultFinalTotalPriceAns", null);
        s_oneGraceCoinsAmtAns = sharedPreferences_global.getString("key_1GraceCoinsPrice", null);
        s_availableGraceCoinsViaDeliPriceService = sharedPreferences_global.getString("key_availableGraceCoinsViaDeliPriceService", null);

        // A missing coin price becomes "0", so coins are worth nothing. Missing or empty available
        // coins fall back to the member balance from the session.
        if(s_oneGraceCoinsAmtAns==null) { s_oneGraceCoinsAmtAns = "0"; }
        if(s_availableGraceCoinsViaDeliPriceService==null) { s_availableGraceCoinsViaDeliPriceService = ""; }
        if(s_availableGraceCoinsViaDeliPriceService.length()==0){
            s_availableGraceCoinsViaDeliPriceService = s_customerAvailGraceCoins;
        }else{}
        id_availCoinsVal_viaOrdSum_txtVw.setText("Available Coins : " + s_availableGraceCoinsViaDeliPriceService);
        id_oneCoinsValue_viaOrdSum_txtVw.setText("1 Rewards Points : ₹" + s_oneGraceCoinsAmtAns);
        id_subTotalVal_viaOrdSum_txtVw.setText("₹" + s_finalCartResultFinalTotalPriceAns);

        id_coinsUsedVal_viaOrdSum_txtVw.setText("₹" + String.format("%.2f",f_appliedGraceCoinsAmtFinalAns));
        id_couponsDicountVal_viaOrdSum_txtVw.setText("₹" + String.format("%.2f",f_appliedCouponsUsedAmtFinalAns));

        String s_currentSelectedBtnActionIs_dOption_NValue = "";
        // The delivery option is mapped to "1" for home delivery or "2" for takeaway; any other
        // value leaves it empty.
        if(s_currentSelectedBtnActionIs_dOption.equals("homeDeliveryBtn")){
            s_currentSelectedBtnActionIs_dOption_NValue = "1";
        }else if(s_currentSelectedBtnActionIs_dOption.equals("takeAwayBtn")){
            s_currentSelectedBtnActionIs_dOption_NValue = "2";
        }

            if (s_standardOrExpressDeliveryResult.equals("Standard Delivery")) {
            }else if (s_standardOrExpressDeliveryResult.equals("Express Delivery")) {
            }

        // ==== Takeaway====
        if (s_currentSelectedBtnActionIs_dOption_NValue.equals("2")) {
            // Takeaway forces the stored delivery price to "0" before it is read below.
            sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences_global.edit();
            editor.putString("key_finalDeliveryPriceFinalAns", "0");
            editor.apply();
        }

        // The stored delivery price replaces the "0.00" default when it is non-empty. The label
        // shows the same text in both cases.
        String s_finalDeliveryPriceFinalAns = "0.00";
        if(sharedPreferences_global.getString("key_finalDeliveryPriceFinalAns", null).length()!=0)
        {
            s_finalDeliveryPriceFinalAns = sharedPreferences_global.getString("key_finalDeliveryPriceFinalAns", null);
            id_delivCharge_viaOrdSum_txtVw.setText("calculate payment page");
        }else{
            id_delivCharge_viaOrdSum_txtVw.setText("calculate payment page");
        }

        // ============= [[[Amount Payable Calculation]]]======

        s_finalCartResultFinalTotalPriceAns = s_finalCartResultFinalTotalPriceAns.replace(",","");
        f_appliedGraceCoinsAmtFinalAns = Float.valueOf(Float.toString(f_appliedGraceCoinsAmtFinalAns).replace(",",""));
        f_appliedCouponsUsedAmtFinalAns = Float.valueOf(Float.toString(f_appliedCouponsUsedAmtFinalAns).replace(",",""));
        s_finalDeliveryPriceFinalAns = s_finalDeliveryPriceFinalAns.replace(",","");


        float f_cartResultFrmKey = Float.valueOf(s_finalCartResultFinalTotalPriceAns);
        float f_gracecoinsUsedFrmKey = Float.valueOf(s_finalDeliveryPriceFinalAns);

        // Payable equals cart total minus coins minus coupon. Example: 1250.50 − (25.00 + 100.00)
        // = 1125.50.
        f_finalPayableAmountFinalAns = (f_cartResultFrmKey)-(f_appliedGraceCoinsAmtFinalAns+f_appliedCouponsUsedAmtFinalAns);
        id_amountPayableResult_viaOrdSum_txtVw.setText("₹" + String.format("%.2f",f_finalPayableAmountFinalAns));

        // A negative result only raises an alert; the negative value stays on screen and in the
        // field.
        if(f_finalPayableAmountFinalAns<0){
            // Alert Controller
            s_AlertControllerTitle = "Oops!";
            s_AlertControllerMessage = "Coins/Coupon Amount exceeded.";
            s_AlertCtrlrIsMoveOrNot = "No Move";
            CommonAlertController_Functions();
        }

    }
    /**
     * Sends the member id, the URL-encoded coupon code and the comma-stripped cart total as a GET
     * query. A progress dialog stays up until either Volley callback dismisses it.
     */
    private void ordSummaryCouponsUsedSubmitBtn_Pressed() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        String s_couponsUsedResultEdtTxt = id_enterCouponsCodeVal_viaOrdSum_edtTxt.getText().toString().trim();
        String s_finalTotalPriceResultEdtTxt = "";
        // Stripping commas here also writes the cleaned total back into the field that later
        // recalculations read.
        s_finalCartResultFinalTotalPriceAns = s_finalCartResultFinalTotalPriceAns.replace(",","");
        s_finalTotalPriceResultEdtTxt = s_finalCartResultFinalTotalPriceAns;
        String s_applyCouponCodesOrderSummaryUrl = "https://www.shop.example/api/gr/v1/chkcoupon?mem_id="+s_customerMemberId+
                "&coupon_code="+ URLEncoder.encode(s_couponsUsedResultEdtTxt)+"&chkout_amt="+URLEncoder.encode(s_finalTotalPriceResultEdtTxt);
        Log.i(TAG,"s_applyCouponCodesOrderSummaryUrl==>>"+s_applyCouponCodesOrderSummaryUrl);
        // making fresh volley request and getting json
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                s_applyCouponCodesOrderSummaryUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        String s_couponPrice = response.getString("coupon_price");
                        String s_couponMsg = response.getString("coupon_msg");

                        Log.i(TAG,"s_couponPrice && s_couponMsg==>>"+s_couponPrice+"&&"+s_couponMsg);

                        // Each of these four fixed status codes clears the coupon discount,
                        // recalculates and shows the server's coupon_msg. A typed code that is not
                        // accepted therefore removes any earlier discount.
                        if(s_couponPrice.equals("NA")){
                            f_appliedCouponsUsedAmtFinalAns = 0;
                            id_appliedCouponsValue_viaOrdSum_txtVw.setText("You will save ₹" + String.format("%.2f",f_appliedCouponsUsedAmtFinalAns)+" with this coupon");
                            setvaluesOrderSummaryFinalResult_Fns();
                            s_AlertControllerTitle = "Note!";s_AlertControllerMessage =  s_couponMsg;s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();
                        }else if(s_couponPrice.equals("LAO")){
                            f_appliedCouponsUsedAmtFinalAns = 0;
                            id_appliedCouponsValue_viaOrdSum_txtVw.setText("You will save ₹" + String.format("%.2f",f_appliedCouponsUsedAmtFinalAns)+" with this coupon");
                            setvaluesOrderSummaryFinalResult_Fns();
                            s_AlertControllerTitle = "Note!";s_AlertControllerMessage =  s_couponMsg;s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();
                        }else if(s_couponPrice.equals("ACU")) {
                            f_appliedCouponsUsedAmtFinalAns = 0;
                            id_appliedCouponsValue_viaOrdSum_txtVw.setText("You will save ₹" + String.format("%.2f",f_appliedCouponsUsedAmtFinalAns)+" with this coupon");
                            setvaluesOrderSummaryFinalResult_Fns();
                            s_AlertControllerTitle = "Note!";s_AlertControllerMessage =  s_couponMsg;s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();
                        }else if(s_couponPrice.equals("LAC")) {
                            f_appliedCouponsUsedAmtFinalAns = 0;
                            id_appliedCouponsValue_viaOrdSum_txtVw.setText("You will save ₹" + String.format("%.2f",f_appliedCouponsUsedAmtFinalAns)+" with this coupon");
                            setvaluesOrderSummaryFinalResult_Fns();
                            s_AlertControllerTitle = "Note!";s_AlertControllerMessage =  s_couponMsg;s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();
                        }else if(s_couponPrice.length()!=0&&s_couponMsg.length()==0){
                            // Valid coupon: apply its amount and recalculate
                            f_appliedCouponsUsedAmtFinalAns = Float.valueOf(s_couponPrice);
                            id_appliedCouponsValue_viaOrdSum_txtVw.setText("You will save ₹" + String.format("%.2f",f_appliedCouponsUsedAmtFinalAns)+" with this coupon");
                            setvaluesOrderSummaryFinalResult_Fns();
                        }else{
                            f_appliedCouponsUsedAmtFinalAns = 0;
                            id_appliedCouponsValue_viaOrdSum_txtVw.setText("You will save ₹" + String.format("%.2f",f_appliedCouponsUsedAmtFinalAns)+" with this coupon");
                            setvaluesOrderSummaryFinalResult_Fns();
                            s_AlertControllerTitle = "Note!";s_AlertControllerMessage =  "Error to loading data. Retry again.";s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();}
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Error to loading data. Retry again." +
                                        e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Volley delivers responses on the main thread, so this runOnUiThread only
                    // queues the toast.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error: ",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Reached after every non-error reply, whether it was null, missing keys or
                // handled, so the progress dialog always closes.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the coupon discount and summary are left as they
                // were and no message is shown to the user.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // hide the progress dialog
                pDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }
    /**
     * Builds a title-less dialog from toastalert_dialog and fills it from the alert title and
     * message fields as they are at call time. It closes on OK, on back or on a tap outside.
     */
    public void CommonAlertController_Functions() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.toastalert_dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView txtTitleforToastAlertDialog = (TextView) dialog.findViewById(R.id.txt_toast_Title);
        TextView toastAlertDialogDecriptionOrMsg = (TextView) dialog.findViewById(R.id.toast_Decrip);
        TextView btnOkForToastAlert = (TextView) dialog.findViewById(R.id.txt_OkButton);
        txtTitleforToastAlertDialog.setText(s_AlertControllerTitle);
        toastAlertDialogDecriptionOrMsg.setText(s_AlertControllerMessage);

        btnOkForToastAlert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same five keys are read back in onCreate's restore branch. The coin and coupon
        // amounts are not saved, so a recreated screen starts both discounts at 0.
        outState.putString("s_whichOneIsCurrentVisibleScreenFromParrentVw", s_whichOneIsCurrentVisibleScreenFromParrentVw);
        outState.putString("s_currentSelectedBtnActionIs_dOption", s_currentSelectedBtnActionIs_dOption);
        outState.putString("s_standardOrExpressDeliveryResult", s_standardOrExpressDeliveryResult);
        outState.putString("weight", str_weight);
        outState.putString("sub_total", s_finalCartResultSubTotalAns);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static fields only if no newer instance has replaced mactivity, so an old
        // instance's late destroy does not wipe the reference to the current one.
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
    protected void onStart() {
        super.onStart();
        // Marks the screen as active each time it becomes visible; onStop does not reset this.
        isActiveCommonList = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
