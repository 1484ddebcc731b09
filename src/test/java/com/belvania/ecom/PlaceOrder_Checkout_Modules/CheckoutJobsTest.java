/*
 * Drives the checkout screens under Robolectric against a shop server whose base URL is in the
 * shop.base.url system property. Each test signs in a fresh member locally and fills that member's
 * cart on the server. It then writes the SharedPreferences values the previous screen would leave
 * and builds the next activity with the extras that screen would receive. Results are checked on
 * views, started intents, preferences and fresh server queries. Background work is awaited through
 * idle, which fails the test when the state never arrives, and the full cash-on-delivery path
 * chains screens from the intents each one actually started.
 */
package com.belvania.ecom.PlaceOrder_Checkout_Modules;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvania.ecom.ProfileModules.MyOrders;
import com.belvania.ecom.R;
import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.qpaysdk.WebViewActivity;
import com.belvania.ecom.viewcart.ViewCart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Checkout from the cart against the shop stand-in: the delivery option (Checkout), the addresses (ShippingAddress),
 * the order summary, placing the order by cash on delivery or online (PlaceOrder and the payment gateway's
 * stand-in), and the rules they rest on. Each screen is started as the screen before it starts it, with the
 * SharedPreferences that screen leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /**
     * Name of the SharedPreferences file the checkout screens read and write; prefs() opens it,
     * and the helpers that play a previous screen write their keys here.
     */
    private static final String PREFS = "proceedToChecoutAllData_sharPrefKey";
    /**
     * Extra key each screen reads to know which step it is shown as; the tests send the same
     * values the real callers send, such as "From - Order Summary".
     */
    private static final String SCREEN = "s_whichOneIsCurrentVisibleScreenFromParrentVw";
    /**
     * Source of member ids. It is static, so each signIn in the JVM takes the next number from
     * 900001 on, which keeps one test's server cart, addresses and orders apart from another's.
     */
    private static final AtomicInteger MEMBERS = new AtomicInteger(900000);

    private Context app;
    /**
     * Id the last signIn stored; the server queries for cart, shipping, counts and orders use it.
     */
    private String memberId;

    @Before
    public void setUp() throws Exception {
        // The server must be up before any test calls shop().
        ShopTestSupport.startShop();
        app = RuntimeEnvironment.getApplication();
        // the common data, as SplashScreen stores it
        new CommonDataHandler(app).common_data(shop("commondatas").toString());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Checkout

    @Test
    public void homeDeliveryTakesADateAndSlotOrExpressAndGoesOnToTheAddresses() throws Exception {
        // cust_type "1", as opposed to the "2" that finds cash on delivery hidden further down.
        signIn("1");
        // Three of item 1101 of product 110 puts the cart above the delivery threshold, so home
        // delivery is offered; the take-away tests use two of product 109 instead.
        addToCart("110", "1101", 3);
        // Checkout starts from the totals the cart screen leaves in preferences, so they are
        // written before it is built.
        proceedFromCart();
        Checkout checkout = startCheckout();
        Button date = checkout.findViewById(R.id.id_chooseDeliDateBtn_viaStandDeliVw);
        Button slot = checkout.findViewById(R.id.id_chooseDeliTimeBtn_viaStandDeliVw);
        // Above the threshold the home delivery option shows and the below-threshold note stays
        // hidden.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.id_homeDeliveryBtn_txtVw).getVisibility());
        assertEquals(View.GONE, checkout.findViewById(R.id.txt_note).getVisibility());
        // The date button starts on today, in the same dd-MM-yyyy form day() builds.
        assertEquals(day(0), date.getText().toString());
        // today only the slots after the 13:30 cut-off
        assertEquals("3:00 PM to 6:00 PM", slot.getText().toString());

        date.performClick();
        AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
        // Seven days are offered, today plus six, so index 6 sets the button to six days ahead.
        assertEquals(7, dates.getListView().getAdapter().getCount());
        shadowOf(dates).clickOnItem(6);
        assertEquals(day(6), date.getText().toString());
        slot.performClick();
        AlertDialog slots = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter labels = slots.getListView().getAdapter();
        // A later day is not cut off, so all four slots appear, from the morning one at index 0 to
        // the night one at index 3.
        assertEquals(4, labels.getCount());
        assertEquals("9:00 AM to 12:00 PM", labels.getItem(0));
        assertEquals("9:00 PM to 10:00 PM", labels.getItem(3));
        // Index 3 picks the fourth slot, which continuing stores as slot id "4".
        shadowOf(slots).clickOnItem(3);

        Button next = checkout.findViewById(R.id.id_delivOptionPage_ContinueToNextBtn);
        // Continuing with home delivery opens the address screen and stores the chosen date and
        // slot id.
        next.performClick();
        Intent addresses = shadowOf(checkout).getNextStartedActivity();
        assertEquals(ShippingAddress.class.getName(), addresses.getComponent().getClassName());
        // The extras tell ShippingAddress it is a checkout step and carry the option and delivery
        // kind chosen here.
        assertEquals("From - Delivery Address", addresses.getStringExtra(SCREEN));
        assertEquals("homeDeliveryBtn", addresses.getStringExtra("s_currentSelectedBtnActionIs_dOption"));
        assertEquals("Standard Delivery", addresses.getStringExtra("s_standardOrExpressDeliveryResult"));
        assertEquals(day(6), prefs().getString("key_deliveryDateBtnFinalAns", null));
        assertEquals("4", prefs().getString("key_deliveryTimeSlotIdFinalAns", null));

        // Switching to express replaces the date and slot with a fixed two-hour promise.
        checkout.findViewById(R.id.id_expressDeliveryBtn_viaHomeDeliVw).performClick();
        assertEquals("Your Order will be delivered within 2 hours",
                text(checkout, R.id.id_expressOrderDeliveryTime_txtVw));
        next.performClick();
        addresses = shadowOf(checkout).getNextStartedActivity();
        assertEquals("Express Delivery", addresses.getStringExtra("s_standardOrExpressDeliveryResult"));
        // Express stores an empty slot id, so the slot picked earlier is not carried on.
        assertEquals("", prefs().getString("key_deliveryTimeSlotIdFinalAns", null));
    }

    @Test
    public void belowTheDeliveryThresholdOnlyTakeAwayIsOfferedAndGoesStraightToTheSummary() throws Exception {
        signIn("1");
        // Two of product 109 stays under the threshold: home delivery is hidden and the note
        // explaining it shows.
        addToCart("109", "1091", 2);
        proceedFromCart();
        Checkout checkout = startCheckout();
        assertEquals(View.GONE, checkout.findViewById(R.id.id_homeDeliveryBtn_txtVw).getVisibility());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.txt_note).getVisibility());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.id_TakeAwayDeliveryOptionAllMainVw_Layout).getVisibility());
        // The take-away branch is the member's stored location, Vadapalani with branch id 1, as
        // signIn wrote it.
        assertEquals("Vadapalani", text(checkout, R.id.id_takAwayOurBranchLocBtn_viaTakeAwayVw));

        // Take-away has no address step: continue opens the summary at once and stores the branch
        // id.
        checkout.findViewById(R.id.id_delivOptionPage_ContinueToNextBtn).performClick();
        Intent summary = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderSummary.class.getName(), summary.getComponent().getClassName());
        assertEquals("takeAwayBtn", summary.getStringExtra("s_currentSelectedBtnActionIs_dOption"));
        assertEquals("1", prefs().getString("key_takeAwayMeansBranchIdFinalAns", null));
    }

    @Test
    public void switchingTheTakeAwayBranchChangesTheLocationAndReturnsToTheCart() throws Exception {
        signIn("1");
        addToCart("109", "1091", 2);
        proceedFromCart();
        Checkout checkout = startCheckout();
        // Opens the branch list; index 1 picks the second branch, after which a confirmation asks
        // the member to recheck prices in the cart.
        checkout.findViewById(R.id.id_takAwayOurBranchLocBtn_viaTakeAwayVw).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("check products price,offer details in cart page", shadowOf(confirm).getMessage().toString());
        // Confirming rewrites the stored branch JSON and finishes Checkout, returning the member
        // to the cart.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // isFinishing turns true once finish() has run, which marks the return to the cart.
        idle(checkout::isFinishing);
        // The new branch is read back from the stored branch JSON, under the same chooselocation
        // key signIn wrote.
        JSONObject location = new JSONObject(new CommonDataHandler(app).isBranch()).getJSONObject("chooselocation");
        assertEquals("2", location.getString("branchid"));
        assertEquals("Adyar", location.getString("area"));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ShippingAddress

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeletedThenPricedForTheSummary() throws Exception {
        signIn("1");
        addToCart("110", "1101", 3);
        // Started with the extras Checkout sends for a standard home delivery.
        ShippingAddress screen = Robolectric.buildActivity(ShippingAddress.class, new Intent(app, ShippingAddress.class)
                .putExtra(SCREEN, "From - Delivery Address")
                .putExtra("s_currentSelectedBtnActionIs_dOption", "homeDeliveryBtn")
                .putExtra("s_standardOrExpressDeliveryResult", "Standard Delivery")).setup().get();
        View next = screen.findViewById(R.id.id_delivAddressPage_ContinueToNextBtn);
        // The continue button stays hidden while the member has no address; once loading ends the
        // cart total is in preferences under the key the summary reads.
        idle(() -> next.getVisibility() == View.GONE);
        assertEquals(totals().getString("totalprice"), prefs().getString("key_finalCartResultFinalTotalPriceAns", null));

        screen.findViewById(R.id.id_addNewShippingAddress_TxtVw).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // An empty form fails on the first field checked, the name, and shows the app's message
        // dialog instead of saving.
        form.findViewById(R.id.id_addOrUpdateShippAddressSubmit_Btn).performClick();
        assertEquals("Enter your name.", text(ShadowDialog.getLatestDialog(), R.id.toast_Decrip));
        fill(form, "Asha Rao", "12, Lake View Road", "9840012345", "600026");
        // Waits for the new row and for the form to close; the first address added becomes the
        // default.
        idle(() -> rows(screen) == 1 && !form.isShowing());

        screen.findViewById(R.id.id_addNewShippingAddress_TxtVw).performClick();
        fill(ShadowDialog.getLatestDialog(), "Ravi Kumar", "4, Beach Road", "9840054321", "600020");
        idle(() -> rows(screen) == 2);
        assertEquals("Asha Rao", row(screen, 0, R.id.id_shippAddrUserName_TxtVw));
        assertEquals("Default Address", row(screen, 0, R.id.id_shipAddr_makeUsDefaultAddress_TxtVw));
        // The second row joins city and the typed pincode on one line.
        assertEquals("Chennai - 600020", row(screen, 1, R.id.id_userDeliCityAndPincode_TxtVw));

        // rowView lays the list out first, so the holder at position 1 exists before its edit icon
        // is clicked.
        rowView(screen, 1, R.id.id_shipAddr_editShippAddress_imgVw).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Ravi Kumar", text(edit, R.id.id_shipUserName_editTxt));
        ((EditText) edit.findViewById(R.id.id_shipUserName_editTxt)).setText("Ravi K");
        edit.findViewById(R.id.id_addOrUpdateShippAddressSubmit_Btn).performClick();
        // Saving the edit reloads the list; the wait is for the changed name to show in the same
        // row.
        idle(() -> "Ravi K".equals(row(screen, 1, R.id.id_shippAddrUserName_TxtVw)));

        // Making row 1 the default moves it to the top, so the edited name is awaited at position
        // 0.
        rowView(screen, 1, R.id.id_shipAddr_makeUsDefaultAddress_TxtVw).performClick();
        idle(() -> "Ravi K".equals(row(screen, 0, R.id.id_shippAddrUserName_TxtVw)));
        // After the move, position 1 holds the former default, and that address is the one
        // deleted.
        rowView(screen, 1, R.id.id_shipAddr_deleteShippAddress_imgVw).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are sure you want to delete this address?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(() -> rows(screen) == 1);
        // The one address left on the server is the one the continue step must select.
        String kept = shop("shipping?mem_id=" + memberId).getJSONArray("shipping_details").getJSONObject(0).getString("id");

        next.performClick();
        // Continue asks the server to price delivery for the selected address before opening the
        // summary, hence the wait for the started activity.
        idle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderSummary.class.getName(), summary.getComponent().getClassName());
        assertEquals("From - Order Summary", summary.getStringExtra(SCREEN));
        // The summary receives the cart subtotal as an extra and the chosen address id through
        // preferences.
        assertEquals(totals().getString("subtotal"), summary.getStringExtra("sub_total"));
        assertEquals(kept, prefs().getString("key_getShippingAddressIdForDefaultAddressWise", null));
        // Delivery charge for this standard delivery, 40.00, which the payment screen later adds
        // to the payable amount.
        assertEquals("40.00", prefs().getString("key_finalDeliveryPriceFinalAns", null));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // OrderSummary

    @Test
    public void theSummaryTakesCoinsAndACouponAndGoesOnToPayment() throws Exception {
        // A home delivery of 612.00 with 10 coins worth 0.50 each, as startSummary stores it.
        OrderSummary summary = startSummary();
        setText(summary, R.id.id_enterCoinsVal_viaOrdSum_edtTxt, "4");
        // Coins apply as soon as they are typed: 4 x 0.50 = ₹2.00 off, so 612.00 - 2.00 = ₹610.00
        // payable.
        assertEquals("Applied Reward Points Amount ₹2.00", text(summary, R.id.id_appliedCoinsValue_viaOrdSum_txtVw));
        assertEquals("₹610.00", text(summary, R.id.id_amountPayableResult_viaOrdSum_txtVw));

        setText(summary, R.id.id_enterCouponsCodeVal_viaOrdSum_edtTxt, "WELCOME50");
        summary.findViewById(R.id.id_applyCouponCodeBtn_viaOrdSum).performClick();
        // The coupon is checked by the server, so the saving arrives later; 610.00 - 50.00 =
        // ₹560.00.
        idle(() -> text(summary, R.id.id_appliedCouponsValue_viaOrdSum_txtVw).contains("50.00"));
        assertEquals("You will save ₹50.00 with this coupon", text(summary, R.id.id_appliedCouponsValue_viaOrdSum_txtVw));
        assertEquals("₹560.00", text(summary, R.id.id_amountPayableResult_viaOrdSum_txtVw));

        summary.findViewById(R.id.id_orderSummaryPage_ContinueToNextBtn).performClick();
        Intent payment = shadowOf(summary).getNextStartedActivity();
        assertEquals(PlaceOrder.class.getName(), payment.getComponent().getClassName());
        // Continue stores the coin amount in rupees, the coupon code and the payable total, the
        // amounts as double text such as "2.0" and "560.0" rather than two decimals.
        assertEquals("2.0", prefs().getString("key_appliedGraceCoinsValueFinalAns", null));
        assertEquals("WELCOME50", prefs().getString("key_appliedCouponsUsedValueFinalAns", null));
        assertEquals("560.0", prefs().getString("key_finalPayableAmountFinalAnsForPlaceOrder", null));
    }

    @Test
    public void coinsAreCappedAtThoseAvailableAndABadCouponIsRefused() throws Exception {
        OrderSummary summary = startSummary();
        // 25 exceeds the 10 coins available, so the field is rewritten to 10 and 10 x 0.50 = ₹5.00
        // applies.
        setText(summary, R.id.id_enterCoinsVal_viaOrdSum_edtTxt, "25");
        assertEquals("10", text(summary, R.id.id_enterCoinsVal_viaOrdSum_edtTxt));
        assertEquals("Applied Reward Points Amount ₹5.00", text(summary, R.id.id_appliedCoinsValue_viaOrdSum_txtVw));

        setText(summary, R.id.id_enterCouponsCodeVal_viaOrdSum_edtTxt, "NOSUCH");
        summary.findViewById(R.id.id_applyCouponCodeBtn_viaOrdSum).performClick();
        // An unknown code leaves a ₹0.00 saving and shows the app's message dialog; payable stays
        // at 612.00 - 5.00 = ₹607.00.
        idle(() -> "You will save ₹0.00 with this coupon".equals(text(summary, R.id.id_appliedCouponsValue_viaOrdSum_txtVw)));
        assertEquals("Invalid coupon code.", text(ShadowDialog.getLatestDialog(), R.id.toast_Decrip));
        assertEquals("₹607.00", text(summary, R.id.id_amountPayableResult_viaOrdSum_txtVw));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // PlaceOrder

    @Test
    public void fromTheCartsProceedThroughAnAddressAndTheSummaryToAnOrderPaidOnDelivery() throws Exception {
        signIn("1");
        addToCart("110", "1101", 3);
        new CommonDataHandler(app).cart_month_count("0", "1");
        ViewCart cart = Robolectric.buildActivity(ViewCart.class, new Intent(app, ViewCart.class)).setup().get();
        Button proceed = cart.findViewById(R.id.btn_proceed);
        // Proceed shows only once the cart has loaded from the server.
        idle(proceed::isShown);
        proceed.performClick();
        // next(cart) is the intent Proceed started, so Checkout receives exactly what the cart
        // sends; the later screens are chained the same way.
        Checkout checkout = Robolectric.buildActivity(Checkout.class, next(cart)).setup().get();
        // The date text leaves "Select Date" once the options have loaded; continuing keeps the
        // default date and slot.
        idle(() -> !"Select Date".equals(text(checkout, R.id.id_chooseDeliDateBtn_viaStandDeliVw)));
        checkout.findViewById(R.id.id_delivOptionPage_ContinueToNextBtn).performClick();

        ShippingAddress addresses = Robolectric.buildActivity(ShippingAddress.class, next(checkout)).setup().get();
        idle(() -> addresses.findViewById(R.id.id_delivAddressPage_ContinueToNextBtn).getVisibility() == View.GONE);
        addresses.findViewById(R.id.id_addNewShippingAddress_TxtVw).performClick();
        fill(ShadowDialog.getLatestDialog(), "Asha Rao", "12, Lake View Road", "9840012345", "600026");
        // One address is enough: it becomes the default, which continue then selects.
        idle(() -> rows(addresses) == 1);
        addresses.findViewById(R.id.id_delivAddressPage_ContinueToNextBtn).performClick();
        idle(() -> shadowOf(addresses).peekNextStartedActivity() != null);

        OrderSummary summary = Robolectric.buildActivity(OrderSummary.class, next(addresses)).setup().get();
        // The summary shows the cart total alone; the 40.00 delivery charge appears on the payment
        // screen.
        assertEquals("₹612.00", text(summary, R.id.id_amountPayableResult_viaOrdSum_txtVw));
        summary.findViewById(R.id.id_orderSummaryPage_ContinueToNextBtn).performClick();
        PlaceOrder placeOrder = Robolectric.buildActivity(PlaceOrder.class, next(summary)).setup().get();
        // A retail member is offered cash on delivery.
        assertEquals(View.VISIBLE, placeOrder.findViewById(R.id.radio_cod).getVisibility());
        // 612.00 cart total + 40.00 delivery = 652.00.
        assertEquals("Amount To Be Paid : 652.00", text(placeOrder, R.id.id_finalPayableAmount_viaPlaceOrder_txtVw));
        placeOrder.findViewById(R.id.radio_cod).performClick();
        // Choosing cash on delivery adds a charge: 652.00 becomes 672.00, so 20.00.
        idle(() -> text(placeOrder, R.id.id_finalPayableAmount_viaPlaceOrder_txtVw).endsWith("672.00"));
        placeOrder.findViewById(R.id.id_submitPlaceOrderBtn_viaPlaceOrder).performClick();
        // The result panel shows once the server has accepted the order.
        idle(() -> placeOrder.findViewById(R.id.id_resultPlaceOrderAllMainVw_Layout).getVisibility() == View.VISIBLE);

        assertEquals("Order placed successfully!", text(placeOrder, R.id.id_resultPlaceOrderTitle_viaPlaceOrder_txtVw));
        assertTrue(text(placeOrder, R.id.id_resultPlaceOrderTitleAndMessage_viaPlaceOrder_txtVw)
                .matches("(?s).*Your order number is GR\\d+\\..*"));
        // Placing the order empties the cart both on the server and in the locally stored count.
        assertEquals("0", shop("commoncounts?uniquid=&mem_id=" + memberId).getString("cart_cnt"));
        assertEquals("0", new CommonDataHandler(app).isCartCount());
        // the order is recorded at the amount asked, the cash-on-delivery charge included
        assertEquals("672.00", shop("order?cus_id=" + memberId + "&page=1").getJSONArray("orders")
                .getJSONObject(0).getString("total_amount"));

        placeOrder.findViewById(R.id.id_viewOrdersOrCartBtn_viaPlaceOrder).performClick();
        Intent orders = next(placeOrder);
        // From the result, the first button opens the orders list with the same extra the profile
        // uses.
        assertEquals(MyOrders.class.getName(), orders.getComponent().getClassName());
        assertEquals("My Orders", orders.getStringExtra("commonListsCurrentSelectedValue_key"));
        placeOrder.findViewById(R.id.id_continueToShopBtn_viaPlaceOrder).performClick();
        // Continue shopping opens Home.
        assertEquals(Home.class.getName(), next(placeOrder).getComponent().getClassName());
    }

    @Test
    public void onlinePaymentGoesToTheGatewayWhichAnswersUnpaidAndTheFailureLeadsBackToTheCart() throws Exception {
        signIn("1");
        addToCart("110", "1101", 3);
        proceedFromCart();
        Checkout checkout = startCheckout();
        // Checkout is built only so the test can see it finish when the failed payment sends the
        // member back to the cart.
        PlaceOrder placeOrder = startTakeAwayPayment();
        // Without choosing cash on delivery, submitting hands the order to the online gateway
        // rather than placing it at once.
        placeOrder.findViewById(R.id.id_submitPlaceOrderBtn_viaPlaceOrder).performClick();
        idle(() -> shadowOf(placeOrder).peekNextStartedActivity() != null);
        Intent pay = shadowOf(placeOrder).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("order_id").startsWith("GR"));
        // The payable 612.0 stored by startTakeAwayPayment reaches the gateway as two-decimal
        // text, in rupees.
        assertEquals("612.00", pay.getStringExtra("amount"));
        assertEquals("INR", pay.getStringExtra("currency"));
        // PlaceOrder finishes itself when it hands over to the gateway.
        assertTrue(placeOrder.isFinishing());

        // Built from PlaceOrder's own intent; the gateway screen at once starts PlaceOrder again
        // with its transaction status.
        Activity gateway = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        Intent back = shadowOf(gateway).getNextStartedActivity();
        assertEquals(PlaceOrder.class.getName(), back.getComponent().getClassName());
        assertNotEquals("Transaction Successful!", back.getStringExtra("transStatus"));

        // The returned status shows the failure result, whose button leads to the cart instead of
        // the orders.
        PlaceOrder failed = Robolectric.buildActivity(PlaceOrder.class, back).setup().get();
        assertEquals("Order placed unsuccessfully!", text(failed, R.id.id_resultPlaceOrderTitle_viaPlaceOrder_txtVw));
        Button viewCart = failed.findViewById(R.id.id_viewOrdersOrCartBtn_viaPlaceOrder);
        assertEquals("View Cart", viewCart.getText().toString());
        viewCart.performClick();
        assertTrue(failed.isFinishing());
        // Going back to the cart finishes both the result screen and the Checkout built earlier.
        assertTrue(checkout.isFinishing());
        // A failed payment keeps the cart: the server still counts 1.
        assertEquals("1", shop("commoncounts?uniquid=&mem_id=" + memberId).getString("cart_cnt"));
    }

    @Test
    public void cashOnDeliveryIsHiddenForWholesaleCustomers() throws Exception {
        signIn("2");
        // cust_type "2" with the same take-away payment state the online test uses.
        PlaceOrder placeOrder = startTakeAwayPayment();
        assertEquals(View.GONE, placeOrder.findViewById(R.id.radio_cod).getVisibility());
        assertEquals(View.VISIBLE, placeOrder.findViewById(R.id.radio_cc).getVisibility());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Helpers

    private static void idle(BooleanSupplier done) {
        // Turns a false answer from idleUntil, a condition never met, into a test failure with one
        // message.
        assertTrue("the screen never got there", ShopTestSupport.idleUntil(done));
    }

    /** A GET to the stand-in, as the app sends it. */
    private static JSONObject shop(String pathAndQuery) throws Exception {
        // The API path is appended straight to shop.base.url, so that property ends with a slash;
        // the whole body is read as UTF-8 and parsed as one JSON object.
        try (InputStream in = new URL(System.getProperty("shop.base.url") + "api/gr/v1/" + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** A fresh member stored as sign-in stores one (the member JSON, and its location as the branch JSON). */
    private void signIn(String custType) throws Exception {
        // A new id on each call, so the server holds no cart, address or order for this member
        // yet.
        memberId = String.valueOf(MEMBERS.incrementAndGet());
        // The customer record the app stores after sign-in, with 10 grace coins and an Indian
        // address.
        JSONObject customer = new JSONObject().put("id", memberId).put("cust_type", custType)
                .put("cust_name", "Asha Rao").put("cust_email", "asha" + memberId + "@example.com")
                .put("cust_mobile", "9840" + memberId).put("cust_gracecoins", "10").put("cust_country", "in")
                .put("cust_address", "12, Lake View Road").put("cust_city", "Chennai").put("cust_state", "Tamil Nadu")
                .put("cust_pincode", "600026").put("cust_areaid", "1").put("cust_img", "").put("cust_loginwith", "1")
                .put("cust_password", "secret123");
        // The member's location, stored on its own as the branch JSON that take-away and the
        // branch switch read.
        JSONObject location = new JSONObject().put("area", "Vadapalani").put("pin", "600026").put("branchid", "1");
        JSONObject login = new JSONObject().put("success", "1").put("error", "0").put("customer", customer)
                .put("chooselocation", location);
        // Both stores get the same login JSON: the member record, and the branch taken from its
        // chooselocation.
        new DatabaseHandler(app).Member_history(login.toString());
        new CommonDataHandler(app).branch_id(login.toString());
    }

    private void addToCart(String productId, String itemId, int qty) throws Exception {
        // The server answers success "1" when the line is added; any other answer fails the test
        // at once.
        assertEquals("1", shop("addtocart?uniquid=&memberid=" + memberId + "&pid=" + productId + "&itemid=" + itemId
                + "&cmbid=0&qty=" + qty).getString("success"));
    }

    /** The member's cart totals (view-cart without a type). */
    private JSONObject totals() throws Exception {
        // cart_total is an array whose first entry holds subtotal and totalprice.
        return shop("view-cart?cus_id=" + memberId + "&unique_id=").getJSONArray("cart_total").getJSONObject(0);
    }

    /** The three totals the cart's Proceed leaves for Checkout. */
    private void proceedFromCart() throws Exception {
        JSONObject cart = shop("view-cart?cus_id=" + memberId + "&unique_id=");
        JSONObject total = cart.getJSONArray("cart_total").getJSONObject(0);
        // delivery_ovr_amnt comes from the top level of the cart answer, not from cart_total.
        prefs().edit().putString("key_finalCartResultSubTotalAns", total.getString("subtotal"))
                .putString("key_deliveryOverAmtCtrlToPlOrderAns", cart.getString("delivery_ovr_amnt"))
                .putString("key_finalCartResultFinalTotalPriceAns", total.getString("totalprice")).apply();
    }

    private Checkout startCheckout() throws Exception {
        // Started as the cart starts it; the date button leaving "Select Date" marks the options
        // as loaded.
        Checkout checkout = Robolectric.buildActivity(Checkout.class,
                new Intent(app, Checkout.class).putExtra(SCREEN, "From - Delivery Option")).setup().get();
        idle(() -> !"Select Date".equals(text(checkout, R.id.id_chooseDeliDateBtn_viaStandDeliVw)));
        return checkout;
    }

    /** OrderSummary of a home delivery of 612.00 (3 x 1 L oil less its offer), as ShippingAddress opens it. */
    private OrderSummary startSummary() throws Exception {
        signIn("1");
        addToCart("110", "1101", 3);
        proceedFromCart();
        // Values the address step would store: coin price 0.50, 10 coins available, delivery
        // 40.00.
        prefs().edit().putString("key_1GraceCoinsPrice", "0.50").putString("key_availableGraceCoinsViaDeliPriceService", "10")
                .putString("key_finalDeliveryPriceFinalAns", "40.00").apply();
        // Guards the arithmetic in the summary tests, which all start from 612.00.
        assertEquals("612.00", prefs().getString("key_finalCartResultFinalTotalPriceAns", null));
        return Robolectric.buildActivity(OrderSummary.class, new Intent(app, OrderSummary.class)
                .putExtra(SCREEN, "From - Order Summary")
                .putExtra("s_currentSelectedBtnActionIs_dOption", "homeDeliveryBtn")
                .putExtra("s_standardOrExpressDeliveryResult", "Standard Delivery")
                .putExtra("weight", "3.000").putExtra("sub_total", "720.00")).setup().get();
    }

    /** PlaceOrder of a member's first order, a take-away of 612.00, as OrderSummary opens it. */
    private PlaceOrder startTakeAwayPayment() {
        // Empty strings mean no date, no slot, no coins and no coupon, and delivery "0" suits
        // take-away from branch 1.
        prefs().edit().putString("key_finalCartResultSubTotalAns", "720.00")
                .putString("key_finalCartResultFinalTotalPriceAns", "612.00")
                .putString("key_deliveryDateBtnFinalAns", "").putString("key_deliveryTimeSlotIdFinalAns", "")
                .putString("key_takeAwayMeansBranchIdFinalAns", "1").putString("key_finalDeliveryPriceFinalAns", "0")
                .putString("key_appliedGraceCoinsValueFinalAns", "").putString("key_appliedCouponsUsedValueFinalAns", "")
                .putString("key_finalPayableAmountFinalAnsForPlaceOrder", "612.0").apply();
        // Sent with take-away and null weight and sub_total extras.
        return Robolectric.buildActivity(PlaceOrder.class, new Intent(app, PlaceOrder.class)
                .putExtra(SCREEN, "From - PaymentType && PlaceOrder")
                .putExtra("s_currentSelectedBtnActionIs_dOption", "takeAwayBtn")
                .putExtra("s_standardOrExpressDeliveryResult", "Standard Delivery")
                .putExtra("weight", (String) null).putExtra("sub_total", (String) null)).setup().get();
    }

    /** The screen the activity started last. */
    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each start can be read once; a
        // second call for the same start gives the one after it or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String day(int fromToday) {
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, fromToday);
        // Today plus the given days in the dd-MM-yyyy form the date button shows; a test running
        // across midnight can see the two disagree.
        return new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Types an address into the form (no landmark) and submits it. */
    private static void fill(Dialog form, String name, String street, String mobile, String pincode) {
        ((EditText) form.findViewById(R.id.id_shipUserName_editTxt)).setText(name);
        ((EditText) form.findViewById(R.id.id_shipAddress_editTxt)).setText(street);
        ((EditText) form.findViewById(R.id.id_shipMobileNumber_editTxt)).setText(mobile);
        ((EditText) form.findViewById(R.id.id_shipPincodeAndArea_editTxt)).setText(pincode);
        // The click only starts the save; callers wait for the list row, not for this call.
        form.findViewById(R.id.id_addOrUpdateShippAddressSubmit_Btn).performClick();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.id_shippingAddressListsMainXml_RcylVw);
    }

    private static int rows(Activity screen) {
        RecyclerView list = list(screen);
        // A hidden list, or one with no adapter yet, counts as empty, so waits on a row count can
        // poll before the first load.
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View rowView(Activity screen, int position, int id) {
        RecyclerView list = list(screen);
        // Measuring and laying out at a fixed 1080 x 1920 binds the rows that fit;
        // findViewHolderForAdapterPosition gives null for a row not laid out, so a position beyond
        // the screen fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String row(Activity screen, int position, int id) {
        return ((TextView) rowView(screen, position, id)).getText().toString();
    }
}
