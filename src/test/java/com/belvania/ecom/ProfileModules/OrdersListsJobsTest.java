/*
 * Exercises the member's order history, profile lists and address book under Robolectric against
 * the shop server at shop.base.url. Each test gets a member made through real signup and login
 * calls, and places orders by calling the server's placeorder endpoint directly. They are
 * back-dated through the shop.clock.days system property so that an order's age sets its status,
 * shipment and return window. Screens are built with the extra their callers send. Rows are read
 * by laying out each RecyclerView and fetching its view holders, and background loads are awaited
 * with idle, which fails the test when the state never arrives.
 */
package com.belvania.ecom.ProfileModules;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvania.ecom.PlaceOrder_Checkout_Modules.ShippingAddress;
import com.belvania.ecom.R;
import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.adapter.ProfileUserAdapters.FeedbackAdapter;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * The member's orders (MyOrders), notifications, coupons and reward coins (profCommonLists) and the address book
 * (ShippingAddress in its profile mode), each started with the extras its caller (UserProfile, Home's drawer) sends,
 * against the shop stand-in. Orders are placed over HTTP as PlaceOrder places them; they are aged through the
 * stand-in's documented clock (-Dshop.clock.days while placing dates an order that many days back).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersListsJobsTest {

    /**
     * Counter for unique emails and mobiles. It is seeded from the clock, so repeated runs against
     * a server that keeps its data do not reuse an address, and it is static, so each test in the
     * JVM takes the next value.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 10_000_000L);
    /**
     * Extra that both MyOrders and profCommonLists read to choose what they list.
     */
    private static final String LIST = "commonListsCurrentSelectedValue_key";

    private Context app;
    private String memberId;

    @Before
    public void setUp() throws Exception {
        ShopTestSupport.startShop();
        app = RuntimeEnvironment.getApplication();
        // A unique id from the server is stored first, then the common data, before any screen
        // starts.
        new CommonDataHandler(app).unique_id(shop("generateuniqueid").getString("unique_id"));
        new CommonDataHandler(app).common_data(shop("commondatas").toString());
        // FeedbackAdapter keeps the chosen rating in static fields that outlive one test; clearing
        // them stops a rating picked in one test from reaching the next.
        FeedbackAdapter.str_rating = "";
        FeedbackAdapter.str_rating_values = null;
        // Each test, the empty-list one included, has its own newly signed-up member with no
        // orders.
        signIn();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // MyOrders

    @Test
    public void aPlacedOrderIsListedWithItsItemsAndItsTimeline() throws Exception {
        // Zero days back: placed today, still Pending and without an invoice link.
        String number = placeOrder(0);
        MyOrders screen = myOrders();
        idle(() -> rows(screen) == 1);
        assertEquals("Order Id : " + number, row(screen, 0, R.id.id_myOrdItems_orderIds_txtVw));
        assertEquals("Pending", row(screen, 0, R.id.id_myOrdItems_orderStatus_txtVw));
        assertEquals("Take Away", row(screen, 0, R.id.id_myOrdItems_ShippType_txtVw));
        assertEquals(View.GONE, rowView(screen, 0, R.id.id_myOrdItems_orderInvoice_txtVw).getVisibility());

        // View items opens a popup window, not a dialog, so latestPopup waits for it.
        rowView(screen, 0, R.id.id_myOrdItems_viewItems_txtVw).performClick();
        View items = latestPopup().getContentView();
        assertEquals("Order Id : " + number, text(items, R.id.id_myOrd_itemsListHeading_TxtVw));
        RecyclerView lines = items.findViewById(R.id.id_profMyOrd_ItemsListFromMainXml_RcylVw);
        // laidOut binds the first line of the order so its product and quantity can be read.
        assertEquals("Cold Pressed Groundnut Oil 1 L", text(laidOut(lines, 0), R.id.txt_pro));
        assertEquals("Quantity : 1", text(laidOut(lines, 0), R.id.txt_qty));

        rowView(screen, 0, R.id.id_myOrdItems_trackOrders_txtVw).performClick();
        View timeline = latestPopup().getContentView();
        assertEquals("Track Order : " + number, text(timeline, R.id.id_trackOrderHeading_TxtVw));
        assertEquals("Your order is waiting for confimation.", text(timeline, R.id.id_trackOrderedStatAndExpectedDateAns_TxtVw));
    }

    @Test
    public void aShippedOrderShowsItsShipmentsAndOpensItsInvoiceInTheBrowser() throws Exception {
        // Three days back the order reads Shipped and has one shipment and an invoice.
        String number = placeOrder(-3);
        MyOrders screen = myOrders();
        idle(() -> rows(screen) == 1);
        assertEquals("Shipped", row(screen, 0, R.id.id_myOrdItems_orderStatus_txtVw));

        rowView(screen, 0, R.id.track_details).performClick();
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_views) != null);
        ListView shipments = ShadowDialog.getLatestDialog().findViewById(R.id.list_views);
        assertEquals(1, shipments.getAdapter().getCount());
        View shipment = shipments.getAdapter().getView(0, null, shipments);
        // The shipment number is the order number with its first two characters replaced by "SH".
        assertEquals("Shipment No: SH" + number.substring(2), text(shipment, android.R.id.text1));
        assertEquals("Branch: Vadapalani\nCarrier: Take away", text(shipment, android.R.id.text2));

        rowView(screen, 0, R.id.id_myOrdItems_orderInvoice_txtVw).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getData().toString();
        // The oid is the order number without its first two characters, Base64-encoded with
        // DEFAULT flags, which end the text with a line break, so the expected URL carries that
        // break too.
        String oid = Base64.encodeToString(number.substring(2).getBytes(UTF_8), Base64.DEFAULT);
        assertEquals("https://www.shop.example/api/gr/v1/e-receipt?oid=" + oid, url);
    }

    @Test
    public void aDeliveredOrderIsReturnedWithAReason() throws Exception {
        // Five days back the order reads Delivered and can be returned.
        placeOrder(-5);
        MyOrders screen = myOrders();
        idle(() -> rows(screen) == 1);
        assertEquals("Delivered", row(screen, 0, R.id.id_myOrdItems_orderStatus_txtVw));
        rowView(screen, 0, R.id.id_myOrdItems_returnOrders_txtVw).performClick();
        View form = latestPopup().getContentView();
        assertEquals("Do you want to return?", text(form, R.id.id_myOrd_cancelOrderHeading_TxtVw));

        ((EditText) form.findViewById(R.id.id_myOrd_cancelOrdersText_editTxt)).setText("ab");
        // Two characters fail the three-character minimum and show the app's message dialog.
        form.findViewById(R.id.id_myOrd_cancelOrdersSubmit_Btn).performClick();
        assertEquals("Invalid length! min 3 characters required.", text(ShadowDialog.getLatestDialog(), R.id.toast_Decrip));
        ((EditText) form.findViewById(R.id.id_myOrd_cancelOrdersText_editTxt)).setText("Damaged seal");
        form.findViewById(R.id.id_myOrd_cancelOrdersSubmit_Btn).performClick();
        // Success comes in the same message dialog; its OK closes it and the list reloads.
        Dialog sent = awaitDialog("Your order return request sent successfully.");
        sent.findViewById(R.id.txt_OkButton).performClick();
        // After the request the status reads Refund Request and the return button is hidden.
        idle(() -> rows(screen) == 1 && "Refund Request".equals(row(screen, 0, R.id.id_myOrdItems_orderStatus_txtVw)));
        assertEquals(View.GONE, rowView(screen, 0, R.id.id_myOrdItems_returnOrders_txtVw).getVisibility());
    }

    @Test
    public void theReturnIsOfferedUntilTheSeventhDayAfterDeliveryOnly() throws Exception {
        // delivered four days after placing: seven and eight days ago
        String lastDay = placeOrder(-11);
        // Placed second; the assertions below find it at row 0 and the first order at row 1.
        placeOrder(-12);
        MyOrders screen = myOrders();
        idle(() -> rows(screen) == 2);
        assertEquals("Order Id : " + lastDay, row(screen, 1, R.id.id_myOrdItems_orderIds_txtVw));
        // Seven days after delivery the return is still offered; at eight it is gone.
        assertEquals(View.VISIBLE, rowView(screen, 1, R.id.id_myOrdItems_returnOrders_txtVw).getVisibility());
        assertEquals(View.GONE, rowView(screen, 0, R.id.id_myOrdItems_returnOrders_txtVw).getVisibility());
    }

    @Test
    public void deliveryFeedbackIsSentOnceAndTheListStaysWhole() throws Exception {
        placeOrder(-5);
        MyOrders screen = myOrders();
        idle(() -> rows(screen) == 1);
        assertEquals("Delivery FeedBack", row(screen, 0, R.id.txt_feed_back));
        rowView(screen, 0, R.id.rel_feed_back_delivery).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The rating list is laid out and its fifth entry, position 4, is clicked as the chosen
        // rating.
        laidOut(form.findViewById(R.id.recycler_view), 4).performClick();
        ((EditText) form.findViewById(R.id.edt_feed_back)).setText("On time and well packed");
        form.findViewById(R.id.txt_submit).performClick();
        // awaitToast clears the toasts after matching, so the check below sees only the toast of
        // the second tap.
        awaitToast("Your feedback has been successfully sent.");
        idle(() -> rows(screen) == 1 && "Feedback Posted".equals(row(screen, 0, R.id.txt_feed_back)));

        rowView(screen, 0, R.id.rel_feed_back_delivery).performClick();
        // A second tap is refused with a toast instead of opening the form.
        assertEquals("Already you sent your feedback.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersArePagedToTheLastAndNoOrdersAtAllClosesTheList() throws Exception {
        MyOrders empty = myOrders();
        Dialog none = awaitDialog("No Records found.");
        // Counting shown dialogs that carry toast_Decrip proves the empty message was shown once,
        // not once per load.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.toast_Decrip) != null).count());
        // Its OK closes the screen.
        none.findViewById(R.id.txt_OkButton).performClick();
        assertTrue(empty.isFinishing());

        // Four orders, enough for the list to need more than one page.
        for (int i = 0; i < 4; i++) {
            placeOrder(0);
        }
        MyOrders screen = myOrders();
        // At least three rows means the first page is in.
        idle(() -> rows(screen) >= 3);
        // the end of the first page is on screen: the second is asked for, then a third, which the shop has not
        idle(() -> {
            // Laying out the last row reaches the end of the list, which asks for the next page;
            // repeating this inside the wait keeps paging until all four rows are in and no load
            // is running.
            rowView(screen, rows(screen) - 1, R.id.id_myOrdItems_orderIds_txtVw);
            return rows(screen) == 4 && screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE;
        });
        // the third page was the last asked for: past the end the list asks no more
        for (int i = 0; i < 3; i++) {
            // Reaching the end again must not ask for more: progress stays gone and the count
            // stays four.
            rowView(screen, 3, R.id.id_myOrdItems_orderIds_txtVw);
            idle(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        }
        // limit_count, a field of MyOrders, ends at 3, the number of pages asked for.
        assertEquals(3, screen.limit_count);
        assertEquals(4, rows(screen));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // profCommonLists

    @Test
    public void notificationsTellOfEachPlacedOrder() throws Exception {
        String number = placeOrder(0);
        profCommonLists screen = lists("Profile-Notifications");
        idle(() -> listRows(screen) == 1);
        assertEquals("Notifications", screen.getTitle().toString());
        // One notification per order; a single 1 L of the oil totals ₹260.00.
        assertEquals("Your order " + number + " of ₹260.00 has been placed.", listRow(screen, 0, R.id.id_notificationsTitle_txtVw));
        // Dated today, in the dd-MM-yyyy form day() builds.
        assertEquals(day(0), listRow(screen, 0, R.id.id_notificationsDate_txtVw));
    }

    @Test
    public void couponsListTheShopsValidCoupons() throws Exception {
        // Coupons belong to the shop, not the member, so the list fills without any order.
        profCommonLists screen = lists("Profile-Coupons");
        idle(() -> listRows(screen) == 2);
        assertEquals("WELCOME50", listRow(screen, 0, R.id.id_couponsCode_txtVw));
        // WELCOME50 shows as a flat ₹50, SAVE10 as 10%.
        assertEquals("₹50", listRow(screen, 0, R.id.id_couponsPercentage_TxtVw));
        assertEquals("SAVE10", listRow(screen, 1, R.id.id_couponsCode_txtVw));
        assertEquals("10%", listRow(screen, 1, R.id.id_couponsPercentage_TxtVw));
    }

    @Test
    public void rewardCoinsListTheCoinsEarnedOnEachOrderPageByPage() throws Exception {
        String[] numbers = new String[4];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = placeOrder(0);
        }
        profCommonLists screen = lists("Profile-Grace Coins");
        // Lays out the last row on each poll, which pages in the rest until all four entries are
        // in.
        idle(() -> {
            if (listRows(screen) > 0) {
                listRow(screen, listRows(screen) - 1, R.id.id_graceCoinsIds_txtVw);
            }
            return listRows(screen) == 4 && screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE;
        });
        // Newest first: row 0 is the last order placed, row 3 the first, and each order earns 4
        // coins.
        assertEquals("Transaction Id : " + numbers[3], listRow(screen, 0, R.id.id_graceCoinsIds_txtVw));
        assertEquals("Type : Credit", listRow(screen, 0, R.id.id_graceCoinsTypes_txtVw));
        assertEquals("Details : Earned 4 coins on order " + numbers[0], listRow(screen, 3, R.id.id_graceCoinsDetails_txtVw));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // The address book

    @Test
    public void theAddressBookAddsEditsMakesDefaultAndDeletesOutsideCheckout() throws Exception {
        // Started with only the profile-mode extra, as the address book outside checkout; no
        // delivery extras are sent.
        ShippingAddress screen = Robolectric.buildActivity(ShippingAddress.class, new Intent(app, ShippingAddress.class)
                .putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "From - Delivery Address--Profile")).setup().get();
        // A new member has no address, which the screen tells with a toast rather than a dialog.
        awaitToast("No Records found!");
        assertEquals("Shipping Address", screen.getTitle().toString());

        screen.findViewById(R.id.id_addNewShippingAddress_TxtVw).performClick();
        fill(ShadowDialog.getLatestDialog(), "Asha Rao", "12, Lake View Road", "9840012345", "600026");
        idle(() -> addressRows(screen) == 1);
        screen.findViewById(R.id.id_addNewShippingAddress_TxtVw).performClick();
        fill(ShadowDialog.getLatestDialog(), "Ravi Kumar", "4, Beach Road", "9840054321", "600020");
        idle(() -> addressRows(screen) == 2);
        // The first address added is the default and stays at the top.
        assertEquals("Default Address", addressRow(screen, 0, R.id.id_shipAddr_makeUsDefaultAddress_TxtVw));

        addressView(screen, 1, R.id.id_shipAddr_editShippAddress_imgVw).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Ravi Kumar", ((EditText) edit.findViewById(R.id.id_shipUserName_editTxt)).getText().toString());
        ((EditText) edit.findViewById(R.id.id_shipAddress_editTxt)).setText("9, Beach Road");
        edit.findViewById(R.id.id_addOrUpdateShippAddressSubmit_Btn).performClick();
        // The edited street is awaited in row 1, so the edit must not reorder the list.
        idle(() -> addressRows(screen) == 2 && "9, Beach Road".equals(addressRow(screen, 1, R.id.id_userDeliAddress_TxtVw)));

        // Making row 1 the default moves it to row 0.
        addressView(screen, 1, R.id.id_shipAddr_makeUsDefaultAddress_TxtVw).performClick();
        idle(() -> addressRows(screen) == 2 && "Ravi Kumar".equals(addressRow(screen, 0, R.id.id_shippAddrUserName_TxtVw)));
        assertEquals("Default Address", addressRow(screen, 0, R.id.id_shipAddr_makeUsDefaultAddress_TxtVw));

        addressView(screen, 1, R.id.id_shipAddr_deleteShippAddress_imgVw).performClick();
        // Confirms the delete of the former default, now at row 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(() -> addressRows(screen) == 1);
        assertEquals("Ravi Kumar", addressRow(screen, 0, R.id.id_shippAddrUserName_TxtVw));
        // The server also keeps one address, not just the screen.
        assertEquals(1, shop("shipping?mem_id=" + memberId).getJSONArray("shipping_details").length());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Helpers

    private static void idle(BooleanSupplier done) {
        // Turns a false answer from idleUntil, a condition never met, into a test failure.
        assertTrue("the screen never got there", ShopTestSupport.idleUntil(done));
    }

    /** A GET to the stand-in, as the app sends it. */
    private static JSONObject shop(String pathAndQuery) throws Exception {
        // The API path is appended straight to shop.base.url; the whole body is read as UTF-8 and
        // parsed as one JSON object.
        try (InputStream in = new URL(System.getProperty("shop.base.url") + "api/gr/v1/" + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** A new customer of the shop (outside India: signed in at once), stored as Signin stores the login answer. */
    private void signIn() throws Exception {
        long n = SEQ.incrementAndGet();
        String email = "orders" + n + "@example.com";
        // The mobile is 97 followed by the counter padded to eight digits, and both it and the
        // email are new on each call, so signup never meets an existing account.
        JSONObject signup = shop("signup?uniqueid=u&reg_name=Order%20Member&reg_mobile=" + String.format("97%08d", n)
                + "&reg_email=" + URLEncoder.encode(email, "UTF-8") + "&reg_password=secret123&reg_country=gb"
                + "&token_id=t&device_id=d&mob_type=1");
        // The message is the server's whole answer, so a refused signup shows its reason.
        assertEquals(signup.toString(), "1", signup.getString("success"));
        JSONObject login = shop("login?uniqueid=u&username=" + URLEncoder.encode(email, "UTF-8")
                + "&password=secret123&token_id=t&device_id=d&mob_type=1");
        // The member id comes from the server's login answer, and the whole answer is stored as
        // the app's member record.
        memberId = login.getJSONObject("customer").getString("id");
        new DatabaseHandler(app).Member_history(login.toString());
    }

    /**
     * A cash-on-delivery take-away order of a 1 L groundnut oil, placed as PlaceOrder places it, dated that many
     * days from today by the stand-in's clock; its number.
     */
    private String placeOrder(int days) throws Exception {
        // Each order needs a cart line first; placing the order empties the cart, so each call
        // adds one again.
        assertEquals("1", shop("addtocart?uniquid=&memberid=" + memberId + "&pid=110&itemid=1101&cmbid=0&qty=1")
                .getString("success"));
        // The property is set only around this one request and cleared in finally, so later
        // requests stay on today's date even when the assertion below fails.
        System.setProperty("shop.clock.days", String.valueOf(days));
        try {
            // Empty coupon, coin, shipping, slot and date parameters leave only the cart line to
            // price.
            JSONObject answer = shop("placeorder?cus_id=" + memberId + "&coupon_code=&gr_coin=&dlopt=2&shty=&shipid="
                    + "&slot=&date=&action=placeorder&pay_mode=1");
            assertEquals(answer.toString(), "1", answer.getString("success"));
            // The order number the screens show as Order Id.
            return answer.getString("order_id");
        } finally {
            System.clearProperty("shop.clock.days");
        }
    }

    /** MyOrders as UserProfile, Home's drawer and the order's result screen start it. */
    private MyOrders myOrders() {
        return Robolectric.buildActivity(MyOrders.class, new Intent(app, MyOrders.class).putExtra(LIST, "My Orders"))
                .setup().get();
    }

    /** profCommonLists as UserProfile (coupons, coins) and Home's drawer (notifications) start it. */
    private profCommonLists lists(String mode) {
        return Robolectric.buildActivity(profCommonLists.class, new Intent(app, profCommonLists.class).putExtra(LIST, mode))
                .setup().get();
    }

    /** The row at the position after laying the list out as a 1080 x 1920 screen shows it (a scroll to it). */
    private static View laidOut(RecyclerView list, int position) {
        // A first layout gives the list its size; the scroll then moves to the position and a
        // second layout binds that row, without which findViewHolderForAdapterPosition returns
        // null for rows off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // A missing, hidden or adapterless list counts as zero rows, so waits can poll before the
        // screen has loaded.
        return list == null || list.getVisibility() != View.VISIBLE || list.getAdapter() == null
                ? 0 : list.getAdapter().getItemCount();
    }

    private static int rows(Activity screen) {
        return count(screen.findViewById(R.id.id_profMyOrdersListsFromMainXml_RcylVw));
    }

    private static View rowView(Activity screen, int position, int id) {
        return laidOut(screen.findViewById(R.id.id_profMyOrdersListsFromMainXml_RcylVw), position).findViewById(id);
    }

    private static String row(Activity screen, int position, int id) {
        return ((TextView) rowView(screen, position, id)).getText().toString();
    }

    private static int listRows(Activity screen) {
        return count(screen.findViewById(R.id.id_profCommonListsMainXml_RcylVw));
    }

    private static String listRow(Activity screen, int position, int id) {
        return text(laidOut(screen.findViewById(R.id.id_profCommonListsMainXml_RcylVw), position), id);
    }

    private static int addressRows(Activity screen) {
        return count(screen.findViewById(R.id.id_shippingAddressListsMainXml_RcylVw));
    }

    private static View addressView(Activity screen, int position, int id) {
        return laidOut(screen.findViewById(R.id.id_shippingAddressListsMainXml_RcylVw), position).findViewById(id);
    }

    private static String addressRow(Activity screen, int position, int id) {
        return ((TextView) addressView(screen, position, id)).getText().toString();
    }

    /** Types an address into the form (no landmark) and submits it. */
    private static void fill(Dialog form, String name, String street, String mobile, String pincode) {
        ((EditText) form.findViewById(R.id.id_shipUserName_editTxt)).setText(name);
        ((EditText) form.findViewById(R.id.id_shipAddress_editTxt)).setText(street);
        ((EditText) form.findViewById(R.id.id_shipMobileNumber_editTxt)).setText(mobile);
        ((EditText) form.findViewById(R.id.id_shipPincodeAndArea_editTxt)).setText(pincode);
        form.findViewById(R.id.id_addOrUpdateShippAddressSubmit_Btn).performClick();
    }

    private PopupWindow latestPopup() {
        // Waits for any popup the app has shown; once one exists, later calls return the newest.
        idle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the app's message dialog (toastalert_dialog) with this message. */
    private static Dialog awaitDialog(String message) {
        idle(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Matches only a showing message dialog with exactly this text, so an older dialog
            // that is still the latest does not end the wait.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.toast_Decrip) != null
                    && message.equals(text(dialog.findViewById(R.id.toast_Decrip)));
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void awaitToast(String message) {
        idle(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts stops a later wait from matching this one.
        ShadowToast.reset();
    }

    private static String day(int fromToday) {
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, fromToday);
        // Today plus the given days in the dd-MM-yyyy form the notification date shows.
        return new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }
}
