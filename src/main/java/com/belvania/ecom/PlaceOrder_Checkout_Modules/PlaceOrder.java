/*
 * Runs the final checkout step. It shows the payable amount for card or cash-on-delivery payment,
 * sends the order to the server and then swaps to a success or failure view. onCreate reads intent
 * extras and saved state, then getSessionData loads stored customer JSON and calls the loader,
 * which rounds the payable amount from shared preferences and wires the buttons. A card order
 * hands the returned order id and amount to WebViewActivity and closes this screen; a cash order
 * refreshes cart counts first. The outcome is kept in string flags that onBackPressed and the
 * result buttons read.
 */
package com.belvania.ecom.PlaceOrder_Checkout_Modules;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belvania.ecom.ProfileModules.MyOrders;
import com.belvania.ecom.R;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.kotak.ServiceUtility;
import com.belvania.ecom.qpaysdk.WebViewActivity;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same activity has two views: a payment view with the amount breakdown and radio choice, and
 * a result view with an icon, title, message and two navigation buttons.
 */
public class PlaceOrder extends AppCompatActivity {

    private static final String TAG = "PlaceOrder";

    /**
     * Set to true in onStart. The error path reads the same static flag on Checkout,
     * ShippingAddress and OrderSummary before finishing those screens.
     */
    public static boolean isActiveCommonList;
    /**
     * Holds the current instance from onCreate on, so other classes can finish it. This class
     * finishes Checkout.mactivity and the others the same way.
     */
    public static Activity mactivity;
    Button id_submitPlaceOrderBtn_viaPlaceOrder, id_continueToShopBtn_viaPlaceOrder, id_viewOrdersOrCartBtn_viaPlaceOrder, id_goBackShopBtn_viaPlaceOrder;
    ImageView id_resultPlaceOrderTitle_viaPlaceOrder_ImgVw;
    TextView id_resultPlaceOrderTitle_viaPlaceOrder_txtVw, id_resultPlaceOrderTitleAndMessage_viaPlaceOrder_txtVw, id_finalPayableAmount_viaPlaceOrder_txtVw, txt_total_amount, txt_cod_charge, cod_charge, txt_shipping_charge, txt_charges_hint;
    RelativeLayout id_paymentGatwayAllMainVw_Layout, id_resultPlaceOrderAllMainVw_Layout, rel_cod_charges;
    SharedPreferences sharedPreferences_global;
    Bundle bundle;
    /**
     * The outcome flags are compared with "1" using equals, so the empty defaults mean "not set"
     * and never throw. The error flag is tested before the success flag everywhere, so when both
     * are "1" the screen acts as a failure.
     */
    String s_errorStatusForPlaceOrderSubmitResult = "";
    String s_successStatusForPlaceOrderSubmitResult = "";
    /**
     * Failure text for the result view. Only the placeorder response fills it, so it stays empty
     * when the failure comes from a transStatus extra.
     */
    String s_errorMsgForPlaceOrderSubmitResult = "";
    /**
     * Server order id from the placeorder response. It is used in the thank-you text and as the
     * order id handed to the gateway.
     */
    String s_getOrderIdForPlaceOrderSubmitResult = "";
    /**
     * "2" means card and "1" means cash on delivery. The radio listener switches it, it is sent as
     * pay_mode, and it decides whether a successful order opens the gateway.
     */
    String str_pay_mode = "2";
    String totalPrice, MerchantOrderID, s_customerCityName, s_customerAvailGraceCoins;
    String str_cust_name, str_cust_address, str_cust_city, str_cust_state, str_cust_pincode, str_cust_email, str_cust_mobile;
    /**
     * merchant_id, access_code and working_key are filled from the placeorder response just before
     * getPayment_qpay. str_amount_paid is the last total from GET_CC_AMOUNT or GET_COD_AMOUNT and
     * is the amount sent to the gateway.
     */
    String merchant_id, access_code, working_key, order_id_kotak, assetsimgpath, graceuploadpath, gracepath, gracecdnpath, grcoinimage, noimage, cust_type, str_amount_paid, str_weight;
    /**
     * response_qpay holds the transStatus extra, or "" when it is absent.
     * s_finalCartResultSubTotalAns is the subtotal sent as chkout_amt to the COD lookup.
     */
    String response_qpay, TransactionType, PaymentMode, ResponseCode, Message, MSPReferenceID, s_finalCartResultSubTotalAns;
    String Q_id, Q_mode, Q_passwd, Q_payment_option, Q_transType, hashdata, qpay_key, qpay_url, qpayresponsecode, str_cnt_date_time;
    RadioGroup radio_payment;
    RadioButton radio_cc, radio_cod;
    int checkedRadioButtonID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plord_place_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is installed as the action bar and then hidden. The navigation listener
        // below still routes to onBackPressed if the toolbar is shown again.
        toolbar.setVisibility(View.GONE);

        //Navigation Button
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Find the Place Order Before Screen Vw(s)
        id_paymentGatwayAllMainVw_Layout = (RelativeLayout) findViewById(R.id.id_paymentGatwayAllMainVw_Layout);
        //Find the Place Order After Screen Vw(s)
        id_resultPlaceOrderAllMainVw_Layout = (RelativeLayout) findViewById(R.id.id_resultPlaceOrderAllMainVw_Layout);
        //Place Order Visibility
        id_paymentGatwayAllMainVw_Layout.setVisibility(View.VISIBLE);
        // Starts on the payment view. placeOrderSuccessOrErrorMessageFormsVw_Fns flips both
        // layouts once an outcome is known.
        id_resultPlaceOrderAllMainVw_Layout.setVisibility(View.GONE);

        //Place Order Screen View 1
        id_goBackShopBtn_viaPlaceOrder = (Button) findViewById(R.id.id_goBackShopBtn_viaPlaceOrder);
        id_submitPlaceOrderBtn_viaPlaceOrder = (Button) findViewById(R.id.id_submitPlaceOrderBtn_viaPlaceOrder);
        //Radio Button
        radio_payment = (RadioGroup) findViewById(R.id.radio_payment);
        // Read once at startup. Later choices reach the code through the listener on
        // radio_payment, not through this field.
        checkedRadioButtonID = radio_payment.getCheckedRadioButtonId();
        radio_cc = (RadioButton) findViewById(R.id.radio_cc);
        radio_cod = (RadioButton) findViewById(R.id.radio_cod);
        //Field
        id_finalPayableAmount_viaPlaceOrder_txtVw = (TextView) findViewById(R.id.id_finalPayableAmount_viaPlaceOrder_txtVw);

        //Place Order Screen View 2
        id_continueToShopBtn_viaPlaceOrder = (Button) findViewById(R.id.id_continueToShopBtn_viaPlaceOrder);
        id_viewOrdersOrCartBtn_viaPlaceOrder = (Button) findViewById(R.id.id_viewOrdersOrCartBtn_viaPlaceOrder);
        //Button Visibility
        id_continueToShopBtn_viaPlaceOrder.setVisibility(View.GONE);
        // The result buttons stay hidden until the result view is shown.
        id_viewOrdersOrCartBtn_viaPlaceOrder.setVisibility(View.GONE);

        //ImgVw and TxtVw
        id_resultPlaceOrderTitle_viaPlaceOrder_ImgVw = (ImageView) findViewById(R.id.id_resultPlaceOrderTitle_viaPlaceOrder_ImgVw);
        id_resultPlaceOrderTitle_viaPlaceOrder_txtVw = (TextView) findViewById(R.id.id_resultPlaceOrderTitle_viaPlaceOrder_txtVw);
        id_resultPlaceOrderTitleAndMessage_viaPlaceOrder_txtVw = (TextView) findViewById(R.id.id_resultPlaceOrderTitleAndMessage_viaPlaceOrder_txtVw);

        //Cod Charges
        rel_cod_charges = (RelativeLayout) findViewById(R.id.rel_cod_charges);
        txt_total_amount = (TextView) findViewById(R.id.txt_total_amount);
        cod_charge = (TextView) findViewById(R.id.cod_charge);
        txt_cod_charge = (TextView) findViewById(R.id.txt_cod_charge);
        txt_shipping_charge = (TextView) findViewById(R.id.txt_shipping_charge);
        txt_charges_hint = (TextView) findViewById(R.id.txt_charges_hint);

        // The charge rows stay hidden until GET_CC_AMOUNT or GET_COD_AMOUNT fills and shows them.
        rel_cod_charges.setVisibility(View.GONE);

        mactivity = this;

        bundle = getIntent().getExtras();

        if (bundle != null) {
            // "sub_total" seeds the subtotal sent to the COD lookup; GET_CC_AMOUNT later replaces
            // it from preferences whenever a delivery price is stored. "weight" is used only in
            // that lookup.
            s_finalCartResultSubTotalAns = bundle.getString("sub_total");
            str_weight = bundle.getString("weight");
            Log.i("str_weight_____", "str_weight==========================>" + str_weight);
            response_qpay = bundle.getString("transStatus");
            Log.i("response_qpay_response_qpay", "aaaaaaaaaaaaaaa" + response_qpay);

            // A transStatus extra means this start carries a payment result. The exact text
            // "Transaction Successful!" (case ignored) marks success, loads the session and
            // fetches counts; that callback shows the thank-you view. Any other text marks failure
            // and shows the result view at once, with an empty message.
            if (response_qpay != null) {
                if (response_qpay.equalsIgnoreCase("Transaction Successful!")) {
                    s_successStatusForPlaceOrderSubmitResult = "1";
                    // Runs before sharedPreferences_global is assigned below. It works because the
                    // member branch and the loader each assign that field before reading it.
                    // getSessionData runs again further down, so on this path the loader runs
                    // twice.
                    getSessionData();
                    getYourViewCartAndMonthlyListFinalCount_UrlFns();
                } else {
                    s_errorStatusForPlaceOrderSubmitResult = "1";
                    placeOrderSuccessOrErrorMessageFormsVw_Fns();
                }
            } else {
                response_qpay = "";
            }
        } else {
            response_qpay = "";
        }

        Log.i("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww", "aaaaaaaaaaaaaaa" + response_qpay);

        // On a fresh start the values come from intent extras; after recreation they come from the
        // bundle written in onSaveInstanceState. Bundle.getString returns null for a missing key,
        // so a field is "" only when the whole extras bundle is absent.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                s_whichOneIsCurrentVisibleScreenFromParrentVw = null;
                s_currentSelectedBtnActionIs_dOption = "";
                s_standardOrExpressDeliveryResult = "";
                totalPrice = "";
                MerchantOrderID = "";
            } else {
                // This totalPrice does not last. The loader, reached through getSessionData below,
                // recomputes totalPrice from shared preferences.
                totalPrice = extras.getString("totalPrice");
                MerchantOrderID = extras.getString("OrderID");
                s_whichOneIsCurrentVisibleScreenFromParrentVw = extras.getString("s_whichOneIsCurrentVisibleScreenFromParrentVw");
                s_currentSelectedBtnActionIs_dOption = extras.getString("s_currentSelectedBtnActionIs_dOption");
                s_standardOrExpressDeliveryResult = extras.getString("s_standardOrExpressDeliveryResult");
            }
        } else {
            // The keys match those written in onSaveInstanceState. The values were stored with
            // putSerializable, hence the casts back to String.
            totalPrice = (String) savedInstanceState.getSerializable("totalPrice");
            MerchantOrderID = (String) savedInstanceState.getSerializable("OrderID");
            s_whichOneIsCurrentVisibleScreenFromParrentVw = (String) savedInstanceState.getSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw");
            s_currentSelectedBtnActionIs_dOption = (String) savedInstanceState.getSerializable("s_currentSelectedBtnActionIs_dOption");
            s_standardOrExpressDeliveryResult = (String) savedInstanceState.getSerializable("s_standardOrExpressDeliveryResult");
        }

        Log.i("totalPrice", "rrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr" + totalPrice);
        Log.i("totalPrice", "rrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr" + response_qpay);

        //***starting of get_global_session_details***//
        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
        // Fills customer data and, through the loader, totalPrice and the button listeners. It
        // must come after the views above are found, because it touches them.
        getSessionData();
        //***ending of get_global_session_details***//

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        radio_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Switches the payment mode and recalculates the payable amount
                switch(checkedId) {
                    case R.id.radio_cc:
                        Log.v(TAG, "Chose Chicken");
                        str_pay_mode = "2";
                        // The card total is computed locally from stored prices, with no request.
                        GET_CC_AMOUNT();
                        break;

                    case R.id.radio_cod:
                        Log.v(TAG, "Chose Fish");
                        str_pay_mode = "1";
                        // COD charges come from the server, so the amounts update only when that
                        // request returns. str_pay_mode is already "1" in the meantime.
                        GET_COD_AMOUNT();
                        break;
                    // RadioGroup reports -1 when the group is cleared. The pay mode then keeps its
                    // last value.
                    case -1:
                        Log.v(TAG, "Choices cleared!");
                        break;
                }

            }
        });

    }

    //***Common Functions***//
    String s_pincodeViaChooselocation, s_profWiseBranchId, s_areaViaChooselocation, s_customeMobileUniqueId, s_customerPincode, s_customerMemberId, s_customerName, s_customerMobileNumber, s_customerEmail, s_customerArea, s_customerBranchId, s_customerStatus, s_customerCountryName, s_customerStateName, s_customerProfAddrArea, s_customerProfAddrPincode;
    /**
     * The str_* fields hold raw strings from the local handlers, where "0" marks absent data.
     * branchid and member_id are derived from them.
     */
    String str_unique, str_json_common, str_branch, str_mem, branchid, member_id;
    /**
     * CommonAlertController_Functions copies s_AlertControllerTitle and s_AlertControllerMessage
     * into its dialog, so they must be set before it is called.
     */
    String s_whichOneIsCurrentVisibleScreenFromParrentVw, s_AlertControllerTitle, s_AlertControllerMessage, s_AlertCtrlrIsMoveOrNot, s_currentSelectedBtnActionIs_dOption, s_standardOrExpressDeliveryResult, s_profWiseAreaName, s_profWisePincode;

    /**
     * Reads four stored strings and parses the JSON ones into image paths, member id, grace coins,
     * customer details and totalPrice. It then copies selected values into the s_customer* fields
     * and runs the loader. Each read is prefixed with "", so a null becomes the text "null"; that
     * passes the "0" test, fails JSON parsing and lands in the catch block.
     */
    public void getSessionData() {

        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        Log.i("str_unique", "" + str_unique);
        str_json_common = "" + new CommonDataHandler(getApplicationContext()).isCommon();
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();


        // Anything other than "0" must be JSON whose commonimages object holds all six keys.
        // getString throws on the first missing key, which leaves the later paths unset.
        if (!str_json_common.equals("0")) {
            try {
                JSONObject jobj = new JSONObject(str_json_common);
                // The six image and path strings are stored in fields; this method only logs
                // assetsimgpath.
                JSONObject commonImagesJson = jobj.getJSONObject("commonimages");
                String assetsimgpathAns = commonImagesJson.getString("assetsimgpath");
                assetsimgpath = assetsimgpathAns;
                String graceuploadpathAns = commonImagesJson.getString("graceuploadpath");
                graceuploadpath = graceuploadpathAns;
                String gracepathAns = commonImagesJson.getString("gracepath");
                gracepath = gracepathAns;
                String gracecdnpathAns = commonImagesJson.getString("gracecdnpath");
                gracecdnpath = gracecdnpathAns;
                String grcoinimageAns = commonImagesJson.getString("grcoinimage");
                grcoinimage = grcoinimageAns;
                String noimageAns = commonImagesJson.getString("noimage");
                noimage = noimageAns;

                Log.i("assetsimgpath", "123123" + assetsimgpath);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The branch JSON is read only to confirm it has a "success" key. branchid ends up ""
        // unless that check throws, in which case it keeps its earlier value (null on the first
        // run). That value is what commoncounts receives as brch_id.
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                JSONObject jobj = new JSONObject(str_branch);
                jobj.getString("success");
                Log.i("str_branch", "" + str_branch);
                s_pincodeViaChooselocation = "";
                s_areaViaChooselocation = "";
                branchid = "";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no member data, member_id is "" and coins are "0". Neither the customer details nor
        // GET_CC_AMOUNT run here, so this method does not fill the amount text.
        if (str_mem.equals("0")) {
            member_id = "";
            s_customerAvailGraceCoins = "0";
        } else {
            try {
                JSONObject jobj = new JSONObject(str_mem);
                JSONObject customerJson = jobj.getJSONObject("customer");
                String mem_id = customerJson.getString("id");
                member_id = mem_id;
                String customerAvailGraceCoinsAns = customerJson.getString("cust_gracecoins");
                s_customerAvailGraceCoins = customerAvailGraceCoinsAns;
                //Set Chekout Prof Address To Store Global Type Var
                String custType = customerJson.getString("cust_type");
                cust_type = custType;
                // These customer fields are read here only for logging; the gateway call does not
                // pass them.
                str_cust_name = customerJson.getString("cust_name");
                str_cust_address = customerJson.getString("cust_address");
                str_cust_city = customerJson.getString("cust_city");
                str_cust_state = customerJson.getString("cust_state");
                str_cust_pincode = customerJson.getString("cust_pincode");
                str_cust_email = customerJson.getString("cust_email");
                str_cust_mobile = customerJson.getString("cust_mobile");
                sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
                // The stored payable amount is parsed as a float and reformatted to two decimals
                // before rounding. The preference is read with a null default.
                String s_payableAmountAnsForPlaceOrder = String.format("%.2f", Float.valueOf(sharedPreferences_global.getString("key_finalPayableAmountFinalAnsForPlaceOrder", null)));
                Log.d(TAG, "s_payableAmountAnsForPlaceOrder==>>" + s_payableAmountAnsForPlaceOrder);
                // Round the payable amount to the nearest whole rupee
                String[] splitPayableAmount = s_payableAmountAnsForPlaceOrder.split("\\.");
                String s_part1 = splitPayableAmount[0];
                String s_part2 = splitPayableAmount[1];
                Float s_part1Value = Float.valueOf(s_part1);
                Float s_part2Value = Float.valueOf(s_part2);
                Log.d(TAG, "s_part1Value==>>" + Arrays.toString(splitPayableAmount) + "==" + s_part1 + "==" + s_part2 + "==" + s_part1Value + "==" + s_part2Value);
                // After two-decimal formatting, part two is the paise as a whole number. For
                // example, 1234.567 formats to "1234.57" and splits into 1234 and 57; 57 >= 50, so
                // totalPrice becomes "1235.00". 1234.49 gives "1234.00".
                if (s_part2Value >= 50) {
                    s_payableAmountAnsForPlaceOrder = String.format("%.2f", (s_part1Value + 1));
                    totalPrice = s_payableAmountAnsForPlaceOrder;
                } else {
                    s_payableAmountAnsForPlaceOrder = String.format("%.2f", (s_part1Value));
                    totalPrice = s_payableAmountAnsForPlaceOrder;
                }

                // Customers of type "2" cannot choose cash on delivery. Both branches show the
                // card total, so card is the starting mode, which matches the default str_pay_mode
                // of "2".
                if (cust_type.equals("2")) {
                    radio_cod.setVisibility(View.GONE);
                    GET_CC_AMOUNT();
                } else {
                    radio_cod.setVisibility(View.VISIBLE);
                    GET_CC_AMOUNT();
                }

                Log.i("str_cust_name", "1" + str_cust_name);
                Log.i("str_cust_address", "1" + str_cust_address);
                Log.i("str_cust_city", "1" + str_cust_city);
                Log.i("str_cust_state", "1" + str_cust_state);
                Log.i("str_cust_pincode", "1" + str_cust_pincode);
                Log.i("str_cust_email", "1" + str_cust_email);
                Log.i("str_cust_mobile", "1" + str_cust_mobile);
                Log.i("cust_type", "1" + cust_type);

                // The profile-based area, pincode and branch are reset on every call.
                s_profWiseAreaName = "";
                s_profWisePincode = "";
                s_profWiseBranchId = "";
                Log.i("member_id", "" + member_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //***Passing All This Variable To Common Variable Names***//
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
        //***Loader***//
        onCreateCommonAllListLoaderFromParrant_Fns();
    }

    /**
     * Wires the navigation and submit buttons and the two result buttons, and recomputes
     * totalPrice with the same rounding as getSessionData. setOnClickListener replaces any earlier
     * listener, so running this twice leaves one listener per button.
     */
    private void onCreateCommonAllListLoaderFromParrant_Fns() {

        Log.i(TAG, "s_whichOneIsCurrentVisibleScreenFromParrentVw & memberId==>>" + s_whichOneIsCurrentVisibleScreenFromParrentVw + "==" + s_customerMemberId);

        //Go Back Shop Btn
        id_goBackShopBtn_viaPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Place Order Submit Btn
        id_submitPlaceOrderBtn_viaPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity before building the request; when offline it only shows a
                // toast and nothing is sent.
                if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                    placeOrderSubmitBtn_Pressed_Fns();
                } else {
                    Toast.makeText(PlaceOrder.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
        // Recomputed here as well, so totalPrice is set even when no member data exists and
        // getSessionData skipped its own rounding.
        String s_payableAmountAnsForPlaceOrder = String.format("%.2f", Float.valueOf(sharedPreferences_global.getString("key_finalPayableAmountFinalAnsForPlaceOrder", null)));

        Log.d(TAG, "s_payableAmountAnsForPlaceOrder==>>" + s_payableAmountAnsForPlaceOrder);
        // Round the payable amount to the nearest whole rupee
        String[] splitPayableAmount = s_payableAmountAnsForPlaceOrder.split("\\.");
        String s_part1 = splitPayableAmount[0];
        String s_part2 = splitPayableAmount[1];
        Float s_part1Value = Float.valueOf(s_part1);
        Float s_part2Value = Float.valueOf(s_part2);
        Log.d(TAG, "s_part1Value==>>" + Arrays.toString(splitPayableAmount) + "==" + s_part1 + "==" + s_part2 + "==" + s_part1Value + "==" + s_part2Value);
        // Same rule as in getSessionData: 99.50 formats to "99.50", part two is 50, so the total
        // becomes "100.00"; 99.49 becomes "99.00".
        if (s_part2Value >= 50) {
            s_payableAmountAnsForPlaceOrder = String.format("%.2f", (s_part1Value + 1));
            totalPrice = s_payableAmountAnsForPlaceOrder;
        } else {
            s_payableAmountAnsForPlaceOrder = String.format("%.2f", (s_part1Value));
            totalPrice = s_payableAmountAnsForPlaceOrder;
        }

        //Thank you Screen Btn's
        //Continue Shoping Btn
        id_continueToShopBtn_viaPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Common Navigation
                Intent moveToChooseLocationScreenViaNoDefaultAddressObject = new Intent(PlaceOrder.this, Home.class);
                startActivity(moveToChooseLocationScreenViaNoDefaultAddressObject);
                finish();

            }
        });

        //View Order Or Cart Btn
        id_viewOrdersOrCartBtn_viaPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error flag wins. The earlier checkout screens that still report active are
                // finished, then onBackPressed repeats those checks and goes back. On success, My
                // Orders opens; with neither flag set, the button does nothing.
                if (s_errorStatusForPlaceOrderSubmitResult.equals("1")) {
                    if (Checkout.isActiveCommonList) {
                        Checkout.mactivity.finish();
                    }
                    if (ShippingAddress.isActiveCommonList) {
                        ShippingAddress.mactivity.finish();
                    }
                    if (OrderSummary.isActiveCommonList) {
                        OrderSummary.mactivity.finish();
                    }
                    //Common Navigation
                    onBackPressed();
                } else {
                    if (s_successStatusForPlaceOrderSubmitResult.equals("1")) {
                        //Common Navigation
                        Intent goBackParrant_CartListScreenObj = new Intent(PlaceOrder.this, MyOrders.class);
                        // The extra tells MyOrders which list to select, using the key and value
                        // it reads.
                        goBackParrant_CartListScreenObj.putExtra("commonListsCurrentSelectedValue_key", "My Orders");
                        startActivity(goBackParrant_CartListScreenObj);
                    }
                }
            }
        });


    }

    /**
     * Swaps from the payment view to the result view and fills the icon, title and message from
     * the outcome flags. The error flag is tested first. When neither flag is "1", the result view
     * appears with its layout's default texts, and the second button keeps its layout label unless
     * the error path renames it.
     */
    private void placeOrderSuccessOrErrorMessageFormsVw_Fns() {
        id_paymentGatwayAllMainVw_Layout.setVisibility(View.GONE);
        id_resultPlaceOrderAllMainVw_Layout.setVisibility(View.VISIBLE);
        //Replace Place Order Screen Vw 2 -> Thank you Screen Vw
        id_goBackShopBtn_viaPlaceOrder.setVisibility(View.GONE);
        id_submitPlaceOrderBtn_viaPlaceOrder.setVisibility(View.GONE);

        id_continueToShopBtn_viaPlaceOrder.setVisibility(View.VISIBLE);
        id_viewOrdersOrCartBtn_viaPlaceOrder.setVisibility(View.VISIBLE);

        Log.i("s_errorStatusForPlaceOrderSubmitResult", "ERROR" + s_errorStatusForPlaceOrderSubmitResult);

        // On failure the second button reads "View Cart", and its listener goes back through the
        // checkout screens instead of opening orders.
        if (s_errorStatusForPlaceOrderSubmitResult.equals("1")) {

            id_viewOrdersOrCartBtn_viaPlaceOrder.setText("View Cart");

            id_resultPlaceOrderTitle_viaPlaceOrder_ImgVw.setImageDrawable(getResources().getDrawable(R.drawable.errorintmark_70));
            id_resultPlaceOrderTitle_viaPlaceOrder_txtVw.setText("Order placed unsuccessfully!");
            id_resultPlaceOrderTitleAndMessage_viaPlaceOrder_txtVw.setText(s_errorMsgForPlaceOrderSubmitResult);

        } else {

            if (s_successStatusForPlaceOrderSubmitResult.equals("1")) {

                id_resultPlaceOrderTitle_viaPlaceOrder_ImgVw.setImageDrawable(getResources().getDrawable(R.drawable.successintmark_70));
                id_resultPlaceOrderTitle_viaPlaceOrder_txtVw.setText("Order placed successfully!");
                // On the transStatus success path, s_getOrderIdForPlaceOrderSubmitResult is ""
                // because no placeorder response filled it in this instance.
                id_resultPlaceOrderTitleAndMessage_viaPlaceOrder_txtVw.setText("Thank you for your order \n\nYour order number is " + s_getOrderIdForPlaceOrderSubmitResult + ". Kindly note this order number for your future communication and tracking your order.");

            }

        }

    }

    /**
     * Builds the placeorder GET request from the delivery choice, the stored checkout values and
     * the pay mode, shows a progress dialog and queues the request. The response decides between
     * the failure view, the payment gateway for card orders, and the count refresh for cash
     * orders.
     */
    private void placeOrderSubmitBtn_Pressed_Fns() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        String s_deliveryOption = "";
        // Maps the button tag from the earlier screen to dlopt: "homeDeliveryBtn" gives 1,
        // "takeAwayBtn" gives 2, and anything else sends an empty value.
        if (s_currentSelectedBtnActionIs_dOption.equals("homeDeliveryBtn")) {
            s_deliveryOption = "1";
        } else {
            if (s_currentSelectedBtnActionIs_dOption.equals("takeAwayBtn")) {
                s_deliveryOption = "2";
            }
        }
        String s_shippingType = "";
        // Same mapping for shty: "Standard Delivery" gives 1, "Express Delivery" gives 2, and
        // anything else is empty.
        if (s_standardOrExpressDeliveryResult.equals("Standard Delivery")) {
            s_shippingType = "1";
        } else {
            if (s_standardOrExpressDeliveryResult.equals("Express Delivery")) {
                s_shippingType = "2";
            }
        }

        sharedPreferences_global = getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
        //Default Address Wise Get Ans
        String s_shippingAddressIdForDefaultAddressWise = "";
        String s_deliveryDateBtnFinalAns = "";
        String s_deliveryTimeSlotIdFinalAns = "";
        //Coupon Code, Coin's Used Ans
        String s_appliedGraceCoinsValueFinalAns = sharedPreferences_global.getString("key_appliedGraceCoinsValueFinalAns", null);
        String s_appliedCouponsUsedValueFinalAns = sharedPreferences_global.getString("key_appliedCouponsUsedValueFinalAns", null);

        // The delivery combination decides what feeds shipid, slot and date. Home plus standard
        // sends the address, date and slot. Home plus express sends only the address and leaves
        // slot and date "". Take-away reads the address with a "" default, and any other
        // combination sends the address alone.
        if (s_deliveryOption.equals("1") && s_shippingType.equals("1")) {
            s_shippingAddressIdForDefaultAddressWise = sharedPreferences_global.getString("key_getShippingAddressIdForDefaultAddressWise", null);
            s_deliveryDateBtnFinalAns = sharedPreferences_global.getString("key_deliveryDateBtnFinalAns", null);
            sharedPreferences_global.getString("key_deliveryTimeBtnFinalAns", null);
            s_deliveryTimeSlotIdFinalAns = sharedPreferences_global.getString("key_deliveryTimeSlotIdFinalAns", null);
            sharedPreferences_global.getString("key_getDummyBranchIdForDefaultAddressWise", null);
        } else {
            if (s_deliveryOption.equals("1") && s_shippingType.equals("2")) {
                s_shippingAddressIdForDefaultAddressWise = sharedPreferences_global.getString("key_getShippingAddressIdForDefaultAddressWise", null);
                sharedPreferences_global.getString("key_getDummyBranchIdForDefaultAddressWise", null);
            } else {
                if (s_deliveryOption.equals("2")) {
                    s_shippingAddressIdForDefaultAddressWise = sharedPreferences_global.getString("key_getShippingAddressIdForDefaultAddressWise", "");
                    sharedPreferences_global.getString("key_takeAwayMeansBranchIdFinalAns", null);
                } else {
                    s_shippingAddressIdForDefaultAddressWise = sharedPreferences_global.getString("key_getShippingAddressIdForDefaultAddressWise", null);
                }
            }
        }

        // Every query value except cus_id and pay_mode goes through URLEncoder, so spaces or
        // ampersands in a coupon code or date cannot split the query string.
        String s_placeOrderServiceUrl = "https://www.shop.example/api/gr/v1/placeorder?cus_id=" + s_customerMemberId +
                "&coupon_code=" + URLEncoder.encode(s_appliedCouponsUsedValueFinalAns) +
                "&gr_coin=" + URLEncoder.encode(s_appliedGraceCoinsValueFinalAns) +
                "&dlopt=" + URLEncoder.encode(s_deliveryOption) +
                "&shty=" + URLEncoder.encode(s_shippingType) +
                "&shipid=" + URLEncoder.encode(s_shippingAddressIdForDefaultAddressWise) +
                "&slot=" + URLEncoder.encode(s_deliveryTimeSlotIdFinalAns) +
                "&date=" + URLEncoder.encode(s_deliveryDateBtnFinalAns) +
                "&action=" + URLEncoder.encode("placeorder") +
                "&pay_mode=" + str_pay_mode;

        Log.i(TAG, "s_placeOrderServiceUrl==>>" + s_placeOrderServiceUrl);
        // Making a request to url and getting response
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                s_placeOrderServiceUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // success and error are read with getString, so a response missing either key goes
                // to the catch block. That shows a toast and leaves the payment view in place.
                if (json != null) {
                    try {
                        Log.i(TAG, "s_placeOrderServiceUrl==>>123");
                        s_successStatusForPlaceOrderSubmitResult = json.getString("success");
                        s_errorStatusForPlaceOrderSubmitResult = json.getString("error");

                        Log.i(TAG, "s_successStatusForPlaceOrderSubmitResult && s_errorStatusForPlaceOrderSubmitResult==>>" + s_successStatusForPlaceOrderSubmitResult +
                                "&&" + s_errorStatusForPlaceOrderSubmitResult);

                        // An empty error_msg is replaced with a fixed text about product
                        // availability at the shipping address before the failure view is shown.
                        if (s_errorStatusForPlaceOrderSubmitResult.equals("1")) {
                            s_errorMsgForPlaceOrderSubmitResult = json.getString("error_msg");
                            if (s_errorMsgForPlaceOrderSubmitResult.equals("")) {
                                s_errorMsgForPlaceOrderSubmitResult = "Selected products are not available in this locations. Check your shipping address.";
                            }
                            placeOrderSuccessOrErrorMessageFormsVw_Fns();
                        } else {
                            if (s_successStatusForPlaceOrderSubmitResult.equals("1")) {
                                s_getOrderIdForPlaceOrderSubmitResult = json.getString("order_id");
                                // Connectivity is checked again after a successful order. If the
                                // device is offline here, only a toast appears, and the success
                                // flag and order id stay set without the result view being shown.
                                if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                    // Card orders read the gateway credentials from the nested
                                    // object and leave through getPayment_qpay, which finishes
                                    // this activity. Cash orders go to the count refresh, whose
                                    // callback shows the thank-you view.
                                    if (str_pay_mode.equals("2")) {
                                        JSONObject jsonObject = json.getJSONObject("kotak");
                                        merchant_id = jsonObject.getString("merchant_id");
                                        access_code = jsonObject.getString("access_code");
                                        working_key = jsonObject.getString("working_key");
                                        getPayment_qpay();
                                    } else {
                                        getYourViewCartAndMonthlyListFinalCount_UrlFns();
                                    }
                                } else {
                                    Toast.makeText(PlaceOrder.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error to loading data. Retry again." + e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Dismissed after every response path, including the ones that started the gateway
                // or the count request.
                pDialog.dismiss();
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request error only the dialog closes. No message is shown and the
                        // payment view stays, so the user can submit again.
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        // hide the progress dialog
                        pDialog.dismiss();
                    }
                });


        // Sets the initial timeout argument to 0 ms and uses Volley's default retry count and
        // backoff multiplier. The count and COD requests use the same settings.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest,
                "json_obj_req");
    }

    /**
     * Fetches the cart and monthly-list counts for the device id, member and branch, stores them
     * through CommonDataHandler, then shows the result view. Every outcome ends in
     * placeOrderSuccessOrErrorMessageFormsVw_Fns: a parsed response, a parse failure, a null
     * response or a request error.
     */
    public void getYourViewCartAndMonthlyListFinalCount_UrlFns() {
        String url_cart_month_list = "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + member_id + "&brch_id=" + s_customerBranchId;
        Log.i("COMMON_COUNT_URL", "===>>" + url_cart_month_list);
        JsonObjectRequest jsObjCountRequest = new JsonObjectRequest(Request.Method.GET, url_cart_month_list, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                //***Creating Class Object For CommonDataHandler***//
                CommonDataHandler cmnDataHandlerObj = new CommonDataHandler(PlaceOrder.this);

                if (response != null) {
                    try {
                        // resetCount runs before each store, and monthly_cnt is passed before
                        // cart_cnt.
                        cmnDataHandlerObj.resetCount();
                        cmnDataHandlerObj.cart_month_count(response.getString("monthly_cnt"), response.getString("cart_cnt"));
                        placeOrderSuccessOrErrorMessageFormsVw_Fns();

                    } catch (Exception e) {
                        // On any failure to read the counts, both stored counts are written as "0"
                        // before the result view is shown.
                        cmnDataHandlerObj.resetCount();
                        cmnDataHandlerObj.cart_month_count("0", "0");
                        placeOrderSuccessOrErrorMessageFormsVw_Fns();
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    cmnDataHandlerObj.resetCount();
                    cmnDataHandlerObj.cart_month_count("0", "0");
                    placeOrderSuccessOrErrorMessageFormsVw_Fns();
                    runOnUiThread(new Runnable() {
                        @Override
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
                Log.i("getMessage", "" + error.getMessage());
                // These branches differ only in their log tag; the result view is shown after any
                // request error.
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
                placeOrderSuccessOrErrorMessageFormsVw_Fns();
            }
        });

        jsObjCountRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjCountRequest,
                "json_obj_req");
    }

    /**
     * Shows a cancelable, title-less dialog whose title and message come from
     * s_AlertControllerTitle and s_AlertControllerMessage. Tapping OK dismisses it, and because it
     * is cancelable, back or a touch outside also closes it.
     */
    public void CommonAlertController_Functions() {
        final Dialog dialog_sort_common_list_vw = new Dialog(PlaceOrder.this);
        //taking the needed view to given screen Vw ID
        dialog_sort_common_list_vw.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_sort_common_list_vw.setContentView(R.layout.toastalert_dialog);
        dialog_sort_common_list_vw.show();
        dialog_sort_common_list_vw.setCancelable(true);
        dialog_sort_common_list_vw.setCanceledOnTouchOutside(true);

        final TextView id_alertControllerTitle_viaCommnList_txtVw, id_alertControllerMessage_viaCommnList_txtVw, id_okAlertController_viaCommnList_txtVw;

        //Via dialog_sort_common_list_vw, getting Alert Controller Vw's
        id_alertControllerTitle_viaCommnList_txtVw = (TextView) dialog_sort_common_list_vw.findViewById(R.id.txt_toast_Title);
        id_alertControllerMessage_viaCommnList_txtVw = (TextView) dialog_sort_common_list_vw.findViewById(R.id.toast_Decrip);
        id_okAlertController_viaCommnList_txtVw = (TextView) dialog_sort_common_list_vw.findViewById(R.id.txt_OkButton);


        //Alert Controller Title & Message Setting...
        id_alertControllerTitle_viaCommnList_txtVw.setText(s_AlertControllerTitle);
        id_alertControllerMessage_viaCommnList_txtVw.setText(s_AlertControllerMessage);

        //Ok Btn Pressed Event
        id_okAlertController_viaCommnList_txtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Closing the Dialog box
                dialog_sort_common_list_vw.dismiss();

            }
        });


    }

    /**
     * Starts WebViewActivity with the access code and merchant id from the placeorder response,
     * the server order id, currency INR, the amount, and the redirect, cancel and RSA-key URLs.
     * The redirect and cancel URLs are the same endpoint. finish() then closes this screen, so any
     * later outcome must reach a new instance, which onCreate handles through the transStatus
     * extra.
     */
    private void getPayment_qpay() {
        String accessCode = access_code;
        String merAccountNo = merchant_id;
        // str_amount_paid reflects whichever of GET_CC_AMOUNT or GET_COD_AMOUNT last completed.
        // For a card order that is totalPrice plus the stored delivery price.
        String Vamount = str_amount_paid;
        String OrderId = s_getOrderIdForPlaceOrderSubmitResult;
        Log.i("vAmount", "1111111111111111111111111" + Vamount);
        Log.i("order_id_kotak", "" + OrderId);
        Intent loadWebView = new Intent(this, WebViewActivity.class);
        loadWebView.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
        loadWebView.putExtra("merchant_id", ServiceUtility.chkNull(merAccountNo).toString().trim());
        loadWebView.putExtra("order_id", ServiceUtility.chkNull(OrderId).toString().trim());
        loadWebView.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
        loadWebView.putExtra("amount", ServiceUtility.chkNull(Vamount).toString().trim());

        // The redirect and cancel targets share one endpoint, so both outcomes are reported to the
        // same place.
        String redirect_url = "https://www.shop.example/api/gr/v1/androidorderplaced";
        String cancel_url = "https://www.shop.example/api/gr/v1/androidorderplaced";

        String rsa_url = "https://www.shop.example/api/gr/v1/rsakey";

        loadWebView.putExtra("redirect_url", ServiceUtility.chkNull(redirect_url).toString().trim());
        loadWebView.putExtra("cancel_url", ServiceUtility.chkNull(cancel_url).toString().trim());
        loadWebView.putExtra("rsa_key_url", ServiceUtility.chkNull(rsa_url).toString().trim());

        startActivity(loadWebView);

        finish();

    }

    /**
     * Reports a gateway result to the payment-response endpoint. It sends totalPrice,
     * MerchantOrderID and the ResponseCode, Message, MSPReferenceID, TransactionType and
     * PaymentMode fields, appended without encoding. Both flags are copied from the response first
     * so the result view can read them. A success of "1" goes on to the count refresh; anything
     * else shows the result view directly.
     */
    private void Maintain_Payment_Details() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String qpay_url = "https://www.shop.example/api/gr/v1/qpayresponse?Amount=" + totalPrice + "&ResponseCode=" + ResponseCode + "&Message=" + Message + "&MerchantOrderID=" + MerchantOrderID + "&MSPReferenceID=" + MSPReferenceID + "&TransactionType=" + TransactionType + "&PaymentMode=" + PaymentMode;

        Log.i("url_url_url", "" + qpay_url);
        // The dialog closes as soon as a response arrives, before the flags are read.
        final JsonObjectRequest json_obj_req = new JsonObjectRequest(Request.Method.GET, qpay_url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                pDialog.dismiss();
                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");
                        s_successStatusForPlaceOrderSubmitResult = response.getString("success");
                        s_errorStatusForPlaceOrderSubmitResult = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        if (success.equals("1")) {

                            getYourViewCartAndMonthlyListFinalCount_UrlFns();

                        } else {
                            placeOrderSuccessOrErrorMessageFormsVw_Fns();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // A request error only closes the dialog; the view does not change.
                pDialog.dismiss();
            }
        });
        AppController.getInstance().addToRequestQueue(json_obj_req, "json_obj_req");
    }

    /**
     * Computes the card total locally: the rounded totalPrice plus the stored delivery price, or
     * 0.00 when that preference is empty. It shows the total and shipping rows and hides the COD
     * ones. For example, "1235.00" plus "40" gives 1275.0, which is shown and stored in
     * str_amount_paid as "1275.00".
     */
    public void GET_CC_AMOUNT() {
        String s_finalDeliveryPrice = "0.00";
        // The subtotal is refreshed from preferences only when a delivery price is stored.
        // Otherwise it keeps the sub_total extra or its last value.
        if (sharedPreferences_global.getString("key_finalDeliveryPriceFinalAns", null).length() != 0) {
            s_finalDeliveryPrice = sharedPreferences_global.getString("key_finalDeliveryPriceFinalAns", null);
            s_finalCartResultSubTotalAns = sharedPreferences_global.getString("key_finalCartResultSubTotalAns", null);
        }
        Log.i("s_finalCartResultSubTotalAns", "11111111111111111" + s_finalCartResultSubTotalAns);
        Log.i("s_finalCartResultSubTotalAns", "11111111111111111" + totalPrice);

        double total = 0;

        rel_cod_charges.setVisibility(View.VISIBLE);
        cod_charge.setVisibility(View.GONE);
        txt_cod_charge.setVisibility(View.GONE);
        txt_charges_hint.setVisibility(View.GONE);

        txt_total_amount.setText(" ₹ " + totalPrice);
        txt_shipping_charge.setText(" ₹ " + s_finalDeliveryPrice);

        // Both strings must parse as doubles. After the loader's rounding, totalPrice has the form
        // "1235.00".
        total = Double.parseDouble(totalPrice) + Double.parseDouble(s_finalDeliveryPrice);

        str_amount_paid = String.format("%.2f", (Double.valueOf(total)));

        id_finalPayableAmount_viaPlaceOrder_txtVw.setText("Amount To Be Paid : " +
                String.format("%.2f", Double.valueOf(total)));
    }

    /**
     * Asks the getCODamount endpoint for the COD charge, the shipping charge and the amount above
     * which no COD charge applies, using member, weight, subtotal and customer type. It then shows
     * these charges and the total. For example, totalPrice 1235.00, cod_amount 50 and cod_shipping
     * 60 give 1345.0, stored and shown as "1345.00".
     */
    public void GET_COD_AMOUNT() {
        // The subtotal sent here is the sub_total extra or the value GET_CC_AMOUNT last read from
        // preferences.
        String url = "https://www.shop.example/api/gr/v1/getCODamount?mem_id=" + member_id + "&weight=" + str_weight + "&chkout_amt=" + s_finalCartResultSubTotalAns + "&type=" + cust_type;
        Log.i("GET_COD_AMOUNT", "" + url);

        //Showing the progress dialog
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Making a request to url and getting response
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (response != null) {
                            try {
                                String success = response.getString("success");
                                response.getString("error");
                                // When success is not "1", nothing on screen or in str_amount_paid
                                // changes, even though str_pay_mode is already "1".
                                if (success.equals("1")) {
                                    String cod_static_amount = response.getString("cod_static_amount");
                                    String cod_amount = response.getString("cod_amount");
                                    String shipping_amount = response.getString("cod_shipping");
                                    response.getString("additional_amount");

                                    // The COD rows and the hint are filled before being made
                                    // visible, so they never show empty values.
                                    txt_total_amount.setText(" ₹ " + totalPrice);
                                    txt_cod_charge.setText(" ₹ " + cod_amount);
                                    txt_shipping_charge.setText(" ₹ " + shipping_amount);
                                    txt_charges_hint.setText("If you buy for more than ₹ " + cod_static_amount + ", there are no additional COD charges." );

                                    rel_cod_charges.setVisibility(View.VISIBLE);
                                    cod_charge.setVisibility(View.VISIBLE);
                                    txt_cod_charge.setVisibility(View.VISIBLE);
                                    txt_charges_hint.setVisibility(View.VISIBLE);

                                    double total = 0;
                                    // The total adds the rounded order amount, the COD charge and
                                    // the COD shipping. The card path's delivery price is not
                                    // included.
                                    total = Double.parseDouble(totalPrice) + Double.parseDouble(cod_amount) + Double.parseDouble(shipping_amount);

                                    str_amount_paid = String.format("%.2f", (Double.valueOf(total)));

                                    id_finalPayableAmount_viaPlaceOrder_txtVw.setText("Amount To Be Paid : " +
                                            String.format("%.2f", Double.valueOf(total)));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            //Settig Dialog false on Json Success
                            pDialog.dismiss();

                        } else {


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("testing_purpose", "sssssssssssssssssssssss");
                                    //Settig Dialog false on Json Error
                                    pDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.i("getMessage", "" + error.getMessage());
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
                        //Settig Dialog false on request error
                        pDialog.dismiss();
                    }
                });

        // Adding request to request queue
        jsObjRequest.setShouldCache(false);
        // Caching is turned off just above, so every switch to cash on delivery asks the server
        // again instead of reusing an earlier answer.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest,
                "json_obj_req");
    }

    //+++++++++++++++++++++Common Override Methods+++++++++++++++++++
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by routing it to onBackPressed and returning true, so the default
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // On failure, earlier checkout screens still flagged active are finished, then the default
        // back runs. On success, Home opens and this screen finishes. With no outcome, back works
        // normally.
        if (s_errorStatusForPlaceOrderSubmitResult.equals("1")) {
            if (Checkout.isActiveCommonList) {
                Checkout.mactivity.finish();
            }
            if (ShippingAddress.isActiveCommonList) {
                ShippingAddress.mactivity.finish();
            }
            if (OrderSummary.isActiveCommonList) {
                OrderSummary.mactivity.finish();
            }
            //Common Navigation

            super.onBackPressed();
        } else {
            if (s_successStatusForPlaceOrderSubmitResult.equals("1")) {
                Intent intent = new Intent(PlaceOrder.this, Home.class);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

        // Sets the static flag other screens read to decide whether mactivity can be finished.
        isActiveCommonList = true;

        // Order id for the Kotak payment gateway
        order_id_kotak = Integer.valueOf(ServiceUtility.randInt(0, 9999999)).toString();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these five values survive recreation. The outcome flags, amounts and customer data
        // are rebuilt in onCreate, and the flags start empty again.
        outState.putSerializable("totalPrice", totalPrice);
        outState.putSerializable("OrderID", MerchantOrderID);
        outState.putSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw", s_whichOneIsCurrentVisibleScreenFromParrentVw);
        outState.putSerializable("s_currentSelectedBtnActionIs_dOption", s_currentSelectedBtnActionIs_dOption);
        outState.putSerializable("s_standardOrExpressDeliveryResult", s_standardOrExpressDeliveryResult);
    }

}
