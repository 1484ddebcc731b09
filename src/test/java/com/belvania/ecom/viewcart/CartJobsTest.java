/*
 * Drives the cart screen (ViewCart) and the monthly list screen (Monthly_List) in Robolectric
 * against a local shop service that ShopTestSupport starts. Each test first seeds server state
 * with plain HTTP GETs through shop(). It then starts the activity the way the app starts it and
 * waits with idle() until the asynchronous loading has reached the screen. After clicking rows,
 * buttons or menu items, it reads back the views, the started intents, the local stores and the
 * server's counts. setUp must run first: the server has to be up and the device's unique id stored
 * before any activity or request reads them.
 */
package com.belvania.ecom.viewcart;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvania.ecom.Details.Details;
import com.belvania.ecom.PlaceOrder_Checkout_Modules.Checkout;
import com.belvania.ecom.R;
import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.Constants;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.signfrom.LoginRegsiter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The cart screen (ViewCart) and the monthly (favourite) list (Monthly_List) against the shop stand-in: each screen
 * started as its callers start it, its views clicked, and what it shows, stores and starts read back.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * Static so each test instance draws from one counter; every incrementAndGet gives a member
     * id, email and mobile not yet used in this run (the first is 700001).
     */
    private static final AtomicInteger MEMBERS = new AtomicInteger(700000);

    private Context app;
    private String uniqueId;
    /**
     * An empty member id stands for a guest: addToCart and cartQty then send an empty member
     * parameter, so lines go to the device's unique id instead of a member.
     */
    private String memberId = "";

    /**
     * A fresh unique id per test keeps each test's cart apart on the shared server.
     */
    @Before
    public void setUp() throws Exception {
        ShopTestSupport.startShop();
        app = RuntimeEnvironment.getApplication();
        CommonDataHandler store = new CommonDataHandler(app);
        // as SplashScreen stores them: a fresh unique id and the common data
        uniqueId = shop("generateuniqueid").getString("unique_id");
        store.unique_id(uniqueId);
        store.common_data(shop("commondatas").toString());
        // These ViewCart statics outlive a single activity and a single test, so each test starts
        // them from zero and false.
        ViewCart.count_restart_login = 0;
        ViewCart.isActiveViewcart = false;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ViewCart

    @Test
    public void aGuestCartIsListedByCategoryWithItsTotalsAndAnotherDeviceSeesAnEmptyCart() throws Exception {
        // Two lines in two categories: the adapter puts a category row before each item row, which
        // gives the four rows checked below.
        addToCart("100", "1001", 2);
        addToCart("110", "1101", 1);
        ViewCart cart = startCart();
        // guest prices (old_price): 2 x 99.00 less 10 %, and 240.00 (its 15 % starts at 2)
        assertEquals(4, rows(cart));
        assertEquals("Rice & Grains", row(cart, 0, R.id.txt_cat_name));
        assertEquals("( 1 Items : \u20b9 178.20 )", row(cart, 0, R.id.txt_items));
        assertEquals("Basmati Rice Classic 1 kg", row(cart, 1, R.id.txt_pro_name));
        assertEquals("2", row(cart, 1, R.id.edt_qty));
        assertEquals("Oils & Ghee", row(cart, 2, R.id.txt_cat_name));
        assertEquals("Sub Total : 240.00", row(cart, 3, R.id.sub_total));
        assertEquals("Sub Total : \u20b9 438.00", text(cart, R.id.txt_sub_total));
        // Worked totals: 2 x 99.00 = 198.00, and 198.00 less 10 % is 178.20; the sub total is
        // 198.00 + 240.00 = 438.00 and the total is 178.20 + 240.00 = 418.20.
        assertEquals("Total : \u20b9 418.20", text(cart, R.id.txt_total_amount));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.btn_proceed).getVisibility());

        // the cart is the device's: another unique id has none
        new CommonDataHandler(app).unique_id(shop("generateuniqueid").getString("unique_id"));
        // Built directly rather than through startCart, whose wait for rows > 0 would never end on
        // an empty cart.
        ViewCart other = Robolectric.buildActivity(ViewCart.class, new Intent(app, ViewCart.class)).setup().get();
        idle(() -> other.findViewById(R.id.txt_empty_cart).getVisibility() == View.VISIBLE);
        assertTrue(ShopTestSupport.shownTexts(other).contains("Your cart is empty."));
        assertEquals(View.GONE, other.findViewById(R.id.rel_bottom).getVisibility());
    }

    /**
     * Deleting the rice line at row 1 removes its category row too, so the oil's header moves up
     * to row 0.
     */
    @Test
    public void deleteRemovesTheLineAndTheBadgeFollows() throws Exception {
        addToCart("100", "1001", 2);
        addToCart("110", "1101", 1);
        ViewCart cart = startCart();
        rowView(cart, 1, R.id.delete).performClick();
        idle(() -> rows(cart) == 2);
        assertEquals("Oils & Ghee", row(cart, 0, R.id.txt_cat_name));
        // The server count is asked for without a member id, as the cart is the guest's.
        assertEquals("1", shop("commoncounts?uniquid=" + uniqueId + "&mem_id=").getString("cart_cnt"));
        // The local badge count is written once the app's own count request returns, so the test
        // polls for it.
        idle(() -> "1".equals(new CommonDataHandler(app).isCartCount()));
    }

    @Test
    public void plusAndMinusSetTheQuantityAndPlusStopsAtTheStock() throws Exception {
        // the 5 kg rice has 15 in stock
        addToCart("100", "1002", 14);
        ViewCart cart = startCart();
        rowView(cart, 1, R.id.plus).performClick();
        idle(() -> "15".equals(row(cart, 1, R.id.edt_qty)));
        assertEquals("15", cartQty());

        rowView(cart, 1, R.id.plus).performClick();
        // Read right after the click without waiting, so the stock limit is applied on the click
        // itself, and the server quantity stays 15.
        assertEquals("Maximum quantity is 15 only", ShadowToast.getTextOfLatestToast());
        assertEquals("15", cartQty());

        rowView(cart, 1, R.id.minus).performClick();
        idle(() -> "14".equals(row(cart, 1, R.id.edt_qty)));
        assertEquals("14", cartQty());
    }

    @Test
    public void aGuestSignsInFromProceedAndComesBackToTheMembersCart() throws Exception {
        String email = "cart" + MEMBERS.incrementAndGet() + "@example.com";
        // Signs up on the server only to get a real member id; the member's own line is added with
        // it before memberId goes back to "" for the guest lines.
        JSONObject signedUp = shop("signup?uniqueid=" + uniqueId + "&reg_name=Ravi&reg_mobile=55" + MEMBERS.get()
                + "&reg_email=" + email + "&reg_password=secret123&reg_country=us&token_id=&device_id=&mob_type=1");
        memberId = signedUp.getJSONObject("customer").getString("id");
        addToCart("103", "1031", 1);
        memberId = "";
        // Guest cart: rice 1001 x1 and dal 1031 x1; member cart: dal 1031 x1.
        addToCart("100", "1001", 1);
        addToCart("103", "1031", 1);

        // The controller is kept so that the same activity can be stopped and later restarted
        // after sign-in.
        ActivityController<ViewCart> controller = Robolectric.buildActivity(ViewCart.class, new Intent(app, ViewCart.class)).setup();
        ViewCart cart = controller.get();
        idle(() -> rows(cart) == 4);
        assertEquals("Basmati Rice Classic 1 kg", row(cart, 1, R.id.txt_pro_name));
        cart.findViewById(R.id.btn_proceed).performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginRegsiter.class.getName(), login.getComponent().getClassName());
        assertEquals("viewcart", login.getStringExtra("login"));
        // Stopping the cart mimics it going to the back while the sign-in screen is in front.
        controller.pause().stop();

        Activity signIn = Robolectric.buildActivity(LoginRegsiter.class, login).setup().get();
        idle(() -> signIn.findViewById(R.id.editTextEmail) != null);
        ((EditText) signIn.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.editTextPassword)).setText("secret123");
        signIn.findViewById(R.id.btn_login).performClick();
        idle(() -> "Log-in successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Signing in from a screen opened with login=viewcart raises this counter, which the cart
        // reads when it comes back.
        assertEquals(1, ViewCart.count_restart_login);

        // the guest's lines join the member's: the same item adds up, the other one is added
        controller.restart().resume();
        idle(() -> rows(cart) == 4 && "Toor Dal Premium 1 kg".equals(row(cart, 1, R.id.txt_pro_name)));
        // Merged dal: 1 from the member plus 1 from the guest gives 2, and the guest-only rice is
        // added as the last line.
        assertEquals("2", row(cart, 1, R.id.edt_qty));
        assertEquals("Basmati Rice Classic 1 kg", row(cart, 3, R.id.txt_pro_name));
        // Back to 0 after the restart, so the cart consumes the counter once it has reloaded.
        assertEquals(0, ViewCart.count_restart_login);
    }

    @Test
    public void aMemberProceedsToCheckoutWithTheCartTotalsStored() throws Exception {
        // Signing in locally makes the proceed button go to Checkout instead of the sign-in
        // screen.
        signIn();
        addToCart("110", "1101", 3);
        ViewCart cart = startCart();
        cart.findViewById(R.id.btn_proceed).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(Checkout.class.getName(), next.getComponent().getClassName());
        assertEquals("From - Delivery Option", next.getStringExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw"));
        SharedPreferences prefs = app.getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE);
        assertEquals("720.00", prefs.getString("key_finalCartResultSubTotalAns", null));
        assertEquals("500.00", prefs.getString("key_deliveryOverAmtCtrlToPlOrderAns", null));
        // Worked numbers: 3 x 240.00 = 720.00; at a quantity of 2 or more the 15 % applies, so
        // 720.00 - 108.00 = 612.00.
        assertEquals("612.00", prefs.getString("key_finalCartResultFinalTotalPriceAns", null));
    }

    @Test
    public void theToolbarGoesBackSearchesAndSignsAGuestIn() throws Exception {
        // No signIn here, so the user menu item below sees a guest.
        ViewCart cart = Robolectric.buildActivity(ViewCart.class, new Intent(app, ViewCart.class)).setup().get();
        Toolbar toolbar = cart.findViewById(R.id.toolbar);
        // The menu is inflated after setup, so the test waits for items before looking at them.
        idle(() -> toolbar.getMenu().size() > 0);
        assertFalse(toolbar.getMenu().findItem(R.id.action_cart).isVisible());

        shadowOf(cart).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(cart).getNextStartedActivity();
        assertEquals(SearchingList.class.getName(), search.getComponent().getClassName());
        assertEquals("Searching List", search.getStringExtra("commonListsCurrentSelectedValue_key"));

        shadowOf(cart).clickMenuItem(R.id.action_user);
        Intent user = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginRegsiter.class.getName(), user.getComponent().getClassName());
        assertEquals("viewcart", user.getStringExtra("login"));

        // Every ImageButton child of the toolbar is clicked, and the screen must be finishing
        // afterwards.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(cart.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Monthly_List

    @Test
    public void theMonthlyListShowsTheMembersItemsAndARowOpensItsDetails() throws Exception {
        // Monthly list items belong to a member, so a signed-in member is needed before anything
        // is added.
        signIn();
        addToMonthly("100", "1001");
        addToMonthly("109", "1091");
        Monthly_List list = startMonthly(2);
        assertEquals("Basmati Rice Classic", monthlyRow(list, 0, R.id.txt_pro_name));
        assertEquals("Turmeric Powder", monthlyRow(list, 1, R.id.txt_pro_name));

        RecyclerView rows = list.findViewById(R.id.id_monthlyList_recyclerVw);
        // The whole row is clickable; its intent carries the item's slug to Details.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("Details", details.getStringExtra("name"));
        assertEquals("turmeric-powder", details.getStringExtra("slug_name"));
    }

    @Test
    public void aMonthlyRowIsDeletedAtOnceAndAllOfThemAfterTheConfirm() throws Exception {
        signIn();
        addToMonthly("100", "1001");
        addToMonthly("109", "1091");
        Monthly_List list = startMonthly(2);
        // The single delete needs no confirm; the row goes and Turmeric Powder moves to position
        // 0.
        monthlyRowView(list, 0, R.id.id_singleItemDelete_viaMontList_ImgVw).performClick();
        idle(() -> monthlyRows(list) == 1 && "Turmeric Powder".equals(monthlyRow(list, 0, R.id.txt_pro_name)));

        list.findViewById(R.id.id_deleteAllItemsToCart_viaMontlyList).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All products will be deleted!", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the list is empty, the screen shows a custom dialog; the wait is for its
        // description view.
        idle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.toast_Decrip) != null);
        assertEquals("Sorry! No whislist list found here.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toast_Decrip)).getText().toString());
        // The server reports error "1" for the member's monthly list once every item has been
        // deleted.
        assertEquals("1", shop("monthly-list?mem_id=" + memberId).getString("error"));
    }

    @Test
    public void monthlyItemsGoToTheCartOneOrAllAfterTheConfirmAndTheBadgeFollows() throws Exception {
        signIn();
        addToMonthly("100", "1001");
        addToMonthly("109", "1091");
        Monthly_List list = startMonthly(2);
        monthlyRowView(list, 0, R.id.rel_add).performClick();
        idle(() -> "1".equals(new CommonDataHandler(app).isCartCount()));
        // Only the first row's item, 1001, is in the cart after its add button.
        assertEquals("1001", shop("commoncounts?uniquid=" + uniqueId + "&mem_id=" + memberId).getString("cart_item_ids"));

        list.findViewById(R.id.id_addAllItemsToCart_viaMontlyList).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All products will be added to cart!", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(() -> "2".equals(new CommonDataHandler(app).isCartCount()));
        // Worked quantities: adding all puts another rice on the existing 1001 line (1 + 1 = 2)
        // and adds turmeric as 1, so the list reads "2,1".
        assertEquals("2,1", shop("commoncounts?uniquid=" + uniqueId + "&mem_id=" + memberId).getString("cart_item_qty"));
    }

    @Test
    public void monthlyMinusLowersTheCartQuantityByOne() throws Exception {
        signIn();
        addToMonthly("100", "1001");
        // The cart line starts at 3, so one minus must leave 2 on the server.
        addToCart("100", "1001", 3);
        Monthly_List list = startMonthly(1);
        monthlyRowView(list, 0, R.id.img_minus).performClick();
        // Polled, because the minus sends its request in the background.
        idle(() -> "2".equals(cartQtyOrNothing()));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Helpers

    private static void idle(BooleanSupplier done) {
        // ShopTestSupport.idleUntil reports whether the condition came true; if it did not, the
        // test fails with this message.
        assertTrue("the screen never got there", ShopTestSupport.idleUntil(done));
    }

    /** A GET to the stand-in, as the app sends it. */
    private static JSONObject shop(String pathAndQuery) throws Exception {
        // The base URL comes from the system property and must end with a slash, because the API
        // path is appended directly; try-with-resources closes the stream even when parsing
        // throws.
        try (InputStream in = new URL(System.getProperty("shop.base.url") + "api/gr/v1/" + pathAndQuery).openStream()) {
            // The body is decoded as UTF-8 and must be a JSON object; any other reply makes
            // JSONObject throw and the test fail.
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** A fresh member stored as sign-in stores one (the member JSON, and its location as the branch JSON). */
    private void signIn() throws Exception {
        // Each call makes a new member, so monthly lists and carts from earlier tests are never
        // seen.
        memberId = String.valueOf(MEMBERS.incrementAndGet());
        JSONObject customer = new JSONObject().put("id", memberId).put("cust_type", "1").put("cust_name", "Asha")
                .put("cust_gracecoins", "0");
        JSONObject location = new JSONObject().put("area", "Vadapalani").put("pin", "600026").put("branchid", "1");
        JSONObject login = new JSONObject().put("success", "1").put("error", "0").put("customer", customer)
                .put("chooselocation", location);
        // The same login JSON feeds both stores: the member history and the branch id, which is
        // read from its chooselocation part.
        new DatabaseHandler(app).Member_history(login.toString());
        new CommonDataHandler(app).branch_id(login.toString());
    }

    /** Puts the item in the member's cart, or the device's when no member is signed in, as the list screens do. */
    private void addToCart(String productId, String itemId, int qty) throws Exception {
        // cmbid=0 and the spelling uniquid are sent as shown; a success value other than "1" fails
        // the test at the point where the seeding went wrong.
        assertEquals("1", shop("addtocart?uniquid=" + uniqueId + "&memberid=" + memberId + "&pid=" + productId
                + "&itemid=" + itemId + "&cmbid=0&qty=" + qty).getString("success"));
    }

    /** The quantity of the only cart line, as the stand-in keeps it. */
    private String cartQty() throws Exception {
        // cart_item_qty holds the line quantities joined by commas, so with a single line it is
        // just that line's number.
        return shop("commoncounts?uniquid=" + uniqueId + "&mem_id=" + memberId).getString("cart_item_qty");
    }

    /** Puts the item on the member's monthly list, as the product screen does. */
    private void addToMonthly(String productId, String itemId) throws Exception {
        // No unique id is sent: monthly items are keyed by the member alone.
        assertEquals("1", shop("addtomonthlist?mem_id=" + memberId + "&pid=" + productId + "&itemid=" + itemId)
                .getString("success"));
    }

    /** The cart line's quantity, or "" once the line is gone. */
    private String cartQtyOrNothing() {
        // cartQty throws a checked Exception, which a BooleanSupplier lambda cannot throw, so it
        // is rethrown as an AssertionError.
        try {
            return cartQty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Monthly_List as Home's favourites opens it, once its rows and its stored counts (commoncounts) have loaded, so
     * a count stored later is the answer to what the test does.
     */
    private Monthly_List startMonthly(int rows) throws Exception {
        // The extra names the screen in the form Home's favourites passes it.
        Monthly_List list = Robolectric.buildActivity(Monthly_List.class, new Intent(app, Monthly_List.class)
                .putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "Favourite List")).setup().get();
        idle(() -> monthlyRows(list) == rows && countsStored());
        return list;
    }

    /**
     * True once the local counts table holds at least one row, which the app writes after its
     * counts request.
     */
    private boolean countsStored() {
        // Both the helper and the cursor are closed by try-with-resources, the cursor first.
        try (CommonDataHandler store = new CommonDataHandler(app);
             Cursor counts = store.getReadableDatabase().rawQuery("SELECT cart_cnt FROM " + Constants.DATABASE_CART_MONTH, null)) {
            return counts.getCount() > 0;
        }
    }

    private static int monthlyRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.id_monthlyList_recyclerVw);
        // Reports 0 while the list is hidden or has no adapter yet, so wait conditions can be
        // polled before loading ends without throwing.
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View monthlyRowView(Activity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.id_monthlyList_recyclerVw);
        // Robolectric does not lay out the RecyclerView by itself, and
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; a fixed
        // 1080 x 1920 layout creates the holders of the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position beyond what fits in 1920 pixels would have no holder, so only the first few
        // rows can be reached.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String monthlyRow(Activity screen, int position, int id) {
        // The id must belong to a TextView, or the cast fails.
        return ((TextView) monthlyRowView(screen, position, id)).getText().toString();
    }

    /** ViewCart as the cart icons start it (no extras), once its cart has loaded. */
    private ViewCart startCart() throws Exception {
        ViewCart cart = Robolectric.buildActivity(ViewCart.class, new Intent(app, ViewCart.class)).setup().get();
        // Waits for at least one row, so this helper only suits carts that are not empty.
        idle(() -> rows(cart) > 0);
        return cart;
    }

    private static String text(Activity screen, int id) {
        // The id must belong to a TextView on the screen, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Same guard as monthlyRows, for the cart's list.
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View rowView(Activity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Same forced layout as monthlyRowView, so the cart rows have view holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String row(Activity screen, int position, int id) {
        // Row text as shown, including the currency sign and labels the screen adds.
        return ((TextView) rowView(screen, position, id)).getText().toString();
    }
}
