/*
 * Robolectric tests of Home reached the way the app starts, plus the static helpers that the other
 * screen tests import. openHome stores a chosen location if none is stored, runs SplashScreen
 * until it starts Home, then builds Home from that Intent and waits for its popular-products list.
 * Most checks follow one pattern: tap, select, toolbarAction, clickGroup and clickChild clear the
 * activity's record of started activities, click, idle the main looper and return the Intent the
 * click started. assertScreen and assertList then compare that Intent by class name and extras.
 * signIn writes a login answer through DatabaseHandler so that the next openHome sees a member.
 */
package com.belvania.ecom.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.ProfileModules.CommonForms;
import com.belvania.ecom.ProfileModules.CommonViews;
import com.belvania.ecom.ProfileModules.MyOrders;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.ProfileModules.profCommonLists;
import com.belvania.ecom.R;
import com.belvania.ecom.SplashScreen;
import com.belvania.ecom.actionlistwise.Bogo;
import com.belvania.ecom.actionlistwise.ComboOffer;
import com.belvania.ecom.actionlistwise.CommonProList;
import com.belvania.ecom.actionlistwise.DiscountOffer;
import com.belvania.ecom.actionlistwise.FreeOffer;
import com.belvania.ecom.actionlistwise.ViewAll;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.signfrom.LoginRegsiter;
import com.belvania.ecom.viewcart.Monthly_List;
import com.belvania.ecom.viewcart.ViewCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Home's jobs from the app's start against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test loads Home from the shop, so it is started again before each one.
        ShopTestSupport.startShop();
    }

    @Test
    public void homeShowsBannersCategoriesBrandsAndProducts() {
        Home home = openHome();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(5, count(home, R.id.recycler_cat));
        assertEquals(4, count(home, R.id.recycler_brand));
        assertEquals(6, count(home, R.id.recycler_new_pro));
        assertEquals(6, count(home, R.id.recycler_pop_pro));
        List<String> texts = shownTexts(home);
        // The texts themselves are the failure message, so a miss shows what was actually on
        // screen.
        assertTrue(texts.toString(), texts.contains("Spices & Masalas") && texts.contains("Spice route")
                && texts.contains("Basmati rice classic") && texts.contains("Cow ghee"));
    }

    @Test
    public void aPopularProductOutOfStockSaysSoAndOffersNoAdd() {
        Home home = openHome();
        for (int i = 0; i < 6; i++) {
            View product = row(home, R.id.recycler_pop_pro, i);
            // Only the row named Moong dal yellow must show out_of_stock and hide its add control;
            // every other row must do the reverse.
            boolean moongDal = ((TextView) product.findViewById(R.id.txt_pro_name)).getText().toString().equals("Moong dal yellow");
            assertEquals(moongDal, product.findViewById(R.id.out_of_stock).getVisibility() == View.VISIBLE);
            assertEquals(moongDal, product.findViewById(R.id.rel_add).getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void bannersSlideAndRouteByTheirUrlAsPromoImagesDo() {
        Home home = openHome();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The pager starts on page 0, whose banner url routes to a category list.
        assertEquals(0, pager.getCurrentItem());
        Intent next = tap(home, currentPage(pager));
        assertList(next, "ct", "rice-grains");

        // Moving the looper clock on 10 seconds must have slid the pager exactly one page; the
        // further 6 seconds below must slide it one more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
        assertList(tap(home, currentPage(pager)), "bd", "spice-route");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, pager.getCurrentItem());
        next = tap(home, currentPage(pager));
        // The third banner points at a product, so it opens Details rather than a list.
        assertEquals(Details.class.getName(), next.getComponent().getClassName());
        assertEquals("cow-ghee", next.getStringExtra("slug_name"));

        // Promo images route by their url the same way banners do, to brand or category lists.
        assertList(tap(home, home.findViewById(R.id.promo_img1)), "bd", "sunrise-dairy");
        assertList(tap(home, home.findViewById(R.id.promo_img2)), "ct", "millets");
    }

    @Test
    public void categoryBrandAndProductTilesViewAllAndSearchOpenTheirScreens() {
        Home home = openHome();
        // Category row 2 is Spices & Masalas, whose sub_cat_id is "3".
        Intent next = tap(home, row(home, R.id.recycler_cat, 2));
        assertList(next, "ct", "spices-masalas");
        assertEquals("Spices & Masalas", next.getStringExtra("name"));
        assertEquals("3", next.getStringExtra("sub_cat_id"));

        next = tap(home, row(home, R.id.recycler_brand, 3));
        assertList(next, "bd", "spice-route");
        assertEquals("Spice Route", next.getStringExtra("name"));

        // A new-product tile opens Details with the same extras as a search suggestion.
        next = tap(home, row(home, R.id.recycler_new_pro, 1));
        assertScreen(next, Details.class, "slug_name", "organic-brown-rice");
        assertEquals("1011", next.getStringExtra("item_id"));
        assertEquals("search_details", next.getStringExtra("common_variant_loaded"));

        // Both view-all links open ViewAll and differ only in common_from; the search field and
        // the search icon open the same search screen.
        assertScreen(tap(home, home.findViewById(R.id.view_all_cat)), ViewAll.class, "common_from", "categories");
        assertScreen(tap(home, home.findViewById(R.id.view_all_brd)), ViewAll.class, "common_from", "brand");
        assertScreen(tap(home, home.findViewById(R.id.edit_search)), SearchingList.class,
                "commonListsCurrentSelectedValue_key", "Searching List");
        assertScreen(tap(home, home.findViewById(R.id.img_search)), SearchingList.class,
                "commonListsCurrentSelectedValue_key", "Searching List");
    }

    @Test
    public void plusAndMinusOnANewProductChangeTheCartAndTheBadge() {
        Home home = openHome();
        View basmati = row(home, R.id.recycler_new_pro, 0);
        // The first plus adds the product: the badge turns "1" and a shown text confirms the add.
        basmati.findViewById(R.id.img_plus).performClick();
        assertTrue(idleUntil(() -> "1".equals(bottomBadge(home))));
        assertTrue(shownTexts(home).contains("product added to your cart."));

        // Row 0 is looked up again for each click instead of reusing basmati, so the click goes to
        // the view bound to that position now.
        row(home, R.id.recycler_new_pro, 0).findViewById(R.id.img_plus).performClick();
        // The second plus raises the quantity to 2; awaitLoaded lets that request finish before
        // minus is pressed, so the two do not overlap.
        awaitLoaded();
        // Minus from 2 to 1 only updates the quantity, so the product stays in the cart and the
        // badge stays "1".
        row(home, R.id.recycler_new_pro, 0).findViewById(R.id.img_minus).performClick();
        assertTrue(idleUntil(() -> shownTexts(home).contains("Quantity updated successfully .")));
        assertEquals("1", bottomBadge(home));

        // Minus at quantity 1 removes the product, and the badge returns to "0".
        row(home, R.id.recycler_new_pro, 0).findViewById(R.id.img_minus).performClick();
        assertTrue(idleUntil(() -> "0".equals(bottomBadge(home))));
        assertTrue(shownTexts(home).contains("This product is removed from the cart successfully."));
    }

    @Test
    public void pullToRefreshReloadsThePageWithTheCartKeptByTheShop() throws Exception {
        Home home = openHome();
        // The guest's cart is empty when the test starts.
        assertEquals("0", bottomBadge(home));
        // Another screen adds to the same device's cart meanwhile.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), CommonProList.class)
                .putExtra("common_from", "Common_list").putExtra("path", "bd").putExtra("slug", "sunrise-dairy")
                .putExtra("name", "Sunrise Dairy");
        // A second screen on the same device adds the first sunrise-dairy product, so the cart
        // changes without Home's badge being updated.
        CommonProList other = Robolectric.buildActivity(CommonProList.class, list).setup().get();
        RecyclerView rows = other.findViewById(R.id.recycler_pro);
        assertTrue(idleUntil(() -> rows.getAdapter() != null));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_plus).performClick();
        // isCartCount reading "1" shows the add has been stored before the refresh starts.
        assertTrue(idleUntil(() -> "1".equals(new CommonDataHandler(home).isCartCount())));

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Reflection
        // fetches it so onRefresh can be called directly, as a finished pull would call it,
        // without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the refresh, Home's badge shows the count of 1 kept for the device.
        assertTrue(idleUntil(() -> "1".equals(bottomBadge(home))));
    }

    @Test
    public void drawerTitlesOpenTheirScreensAndGuestsGoToLogin() {
        Home home = openHome();
        ExpandableListView drawer = home.findViewById(R.id.expandableListView);
        // These group titles start a screen on a single click; each screen is checked by class and
        // by the extra that selects its content.
        assertScreen(clickGroup(home, drawer, "My Cart"), ViewCart.class, "welcome", "ViewCart");
        assertScreen(clickGroup(home, drawer, "Track Order"), CommonForms.class,
                "commonFormsCurrentSelectedValue_key", "Track Orders");
        assertScreen(clickGroup(home, drawer, "Contact Us"), CommonForms.class,
                "commonFormsCurrentSelectedValue_key", "Contact Us");
        assertScreen(clickGroup(home, drawer, "Feedback"), CommonForms.class,
                "commonFormsCurrentSelectedValue_key", "Feedback");
        assertScreen(clickGroup(home, drawer, "All Brands"), ViewAll.class, "common_from", "brand");
        assertScreen(clickGroup(home, drawer, "Our Branches"), ViewAll.class, "common_from", "Our Branches");
        // For a guest, all four account titles go to LoginRegsiter; the title is the assertion
        // message, so a failure names the row.
        for (String title : new String[] {"My Profile", "Favourite List", "Notifications", "My Order"}) {
            assertEquals(title, LoginRegsiter.class.getName(),
                    clickGroup(home, drawer, title).getComponent().getClassName());
        }

        // Offers only expands its group and starts nothing; its children then become rows that
        // clickChild can reach.
        assertEquals(null, clickGroup(home, drawer, "Offers"));
        assertScreen(clickChild(home, drawer, "Discounts"), DiscountOffer.class, "slug", "discounts");
        assertScreen(clickChild(home, drawer, "Combo"), ComboOffer.class, "slug", "combo");
        assertScreen(clickChild(home, drawer, "BOGO (Buy 1 Get 1)"), Bogo.class, "slug", "bogo");
        assertScreen(clickChild(home, drawer, "Freebies"), FreeOffer.class, "slug", "freebies");
        // App Informations & Terms likewise only expands, and Privacy Policy is reached as its
        // child.
        assertEquals(null, clickGroup(home, drawer, "App Informations & Terms"));
        assertScreen(clickChild(home, drawer, "Privacy Policy"), CommonViews.class,
                "s_whichOneIsCurrentVisibleScreenFromParrentVw", "Privacy Policy");
    }

    @Test
    public void aMembersDrawerOpensTheAccountScreens() {
        // unique() leaves only digits, so the id is "2" followed by six digits; signIn runs before
        // openHome so Home starts as a member.
        signIn("2" + unique().substring(0, 6), "1");
        Home home = openHome();
        ExpandableListView drawer = home.findViewById(R.id.expandableListView);
        assertScreen(clickGroup(home, drawer, "My Profile"), UserProfile.class, "welcome", "Home");
        assertScreen(clickGroup(home, drawer, "Favourite List"), Monthly_List.class,
                "s_whichOneIsCurrentVisibleScreenFromParrentVw", "Favourite List");
        assertScreen(clickGroup(home, drawer, "Notifications"), profCommonLists.class,
                "commonListsCurrentSelectedValue_key", "Profile-Notifications");
        assertScreen(clickGroup(home, drawer, "My Order"), MyOrders.class,
                "commonListsCurrentSelectedValue_key", "My Orders");
    }

    @Test
    public void drawerCategoriesPanelOpensASubCategoryListAndItsBackArrowReturns() {
        Home home = openHome();
        ExpandableListView drawer = home.findViewById(R.id.expandableListView);
        // Categories starts nothing; it swaps the main drawer panel for the sub-navigation panel,
        // leaving the main one INVISIBLE.
        assertEquals(null, clickGroup(home, drawer, "Categories"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_sub_navi).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rel_navi).getVisibility());

        ExpandableListView categories = home.findViewById(R.id.cat_expandableListView);
        // Expanding Dals & Pulses exposes its children. Moong opens its own slug, while name and
        // sub_cat_id stay those of the parent category.
        assertEquals(null, clickGroup(home, categories, "Dals & Pulses"));
        Intent next = clickChild(home, categories, "Moong");
        assertList(next, "ct", "moong-dal");
        assertEquals("Dals & Pulses", next.getStringExtra("name"));
        assertEquals("2", next.getStringExtra("sub_cat_id"));
        assertEquals("Moong", next.getStringExtra("sub_cat_name"));

        // back_arrow swaps the panels back, and the sub panel becomes GONE rather than INVISIBLE.
        home.findViewById(R.id.back_arrow).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_navi).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rel_sub_navi).getVisibility());
    }

    @Test
    public void bottomBarAndToolbarOpenTheirScreensGuestsGoingToLogin() {
        Home home = openHome();
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        // For a guest, search and cart open directly, while favourites and account send the guest
        // to login with login set to "home".
        assertScreen(select(home, bar, R.id.navigation_search), SearchingList.class,
                "commonListsCurrentSelectedValue_key", "Searching List");
        assertEquals(ViewCart.class.getName(), select(home, bar, R.id.navigation_cart).getComponent().getClassName());
        assertScreen(select(home, bar, R.id.navigation_fav), LoginRegsiter.class, "login", "home");
        assertScreen(select(home, bar, R.id.navigation_my_account), LoginRegsiter.class, "login", "home");
        assertEquals(ViewCart.class.getName(), toolbarAction(home, R.id.action_cart).getComponent().getClassName());
        assertScreen(toolbarAction(home, R.id.action_user), LoginRegsiter.class, "login", "home");
        // the white bar shows its drawer, cart and account icons in purple
        int purple = home.getResources().getColor(R.color.main_purple);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The navigation icon is a bitmap, so its colour is read from the pixel at (12, 12). The
        // cart icon is a LayerDrawable whose first layer is tinted, and the account icon is tinted
        // directly; both are checked through their PorterDuff colour filter.
        assertEquals(purple, ((BitmapDrawable) toolbar.getNavigationIcon()).getBitmap().getPixel(12, 12));
        Drawable cart = ((LayerDrawable) toolbar.getMenu().findItem(R.id.action_cart).getIcon()).getDrawable(0);
        assertEquals(purple, ((PorterDuffColorFilter) cart.getColorFilter()).getColor());
        Drawable account = toolbar.getMenu().findItem(R.id.action_user).getIcon();
        assertEquals(purple, ((PorterDuffColorFilter) account.getColorFilter()).getColor());

        // A new Home built after signIn reads the member, so the same buttons now open the member
        // screens instead of login.
        signIn("3" + unique().substring(0, 6), "1");
        Home member = openHome();
        BottomNavigationView memberBar = member.findViewById(R.id.navigation);
        assertScreen(select(member, memberBar, R.id.navigation_fav), Monthly_List.class,
                "s_whichOneIsCurrentVisibleScreenFromParrentVw", "Favourite List");
        assertScreen(select(member, memberBar, R.id.navigation_my_account), UserProfile.class, "welcome", "Home");
        assertScreen(toolbarAction(member, R.id.action_user), UserProfile.class, "welcome", "Home");
    }

    @Test
    public void aWholesaleMemberSeesWholesalePricesAndGuestsRetailOnes() {
        // Each signIn in this class uses its own leading digit, 2, 3 or 4, followed by random
        // digits, so the tests do not share a customer id.
        Home guest = openHome();
        View toor = row(guest, R.id.recycler_pop_pro, 1);
        assertEquals("₹ 168.00", ((TextView) toor.findViewById(R.id.txt_price)).getText().toString());

        signIn("4" + unique().substring(0, 6), "2");
        Home member = openHome();
        toor = row(member, R.id.recycler_pop_pro, 1);
        // The same popular row shows 150.00 for this member, stored with custType "2", where the
        // guest saw 168.00.
        assertEquals("₹ 150.00", ((TextView) toor.findViewById(R.id.txt_price)).getText().toString());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Helpers

    /** The app's start on a device with a location chosen: the splash screen, then the Home it opens, loaded. */
    public static Home openHome() {
        // When isBranch returns "0", a chooselocation answer for branch 2 is written, in the same
        // shape signIn stores, so the splash screen goes on to Home.
        CommonDataHandler db = new CommonDataHandler(RuntimeEnvironment.getApplication());
        if (db.isBranch().equals("0")) {
            db.branch_id("{\"success\":\"1\",\"chooselocation\":{\"area\":\"Adyar\",\"pin\":\"600020\",\"branchid\":\"2\"}}");
        }
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A one-element array lets the lambda hand back the Intent it finds, since a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // idleUntil keeps running the looper until the splash screen has started its next
        // activity.
        assertTrue(idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(Home.class.getName(), next[0].getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class, next[0]).setup().get();
        RecyclerView popular = home.findViewById(R.id.recycler_pop_pro);
        // Home counts as loaded once the popular list has an adapter; the message names the
        // failure if idleUntil returns false.
        assertTrue("home did not load", idleUntil(() -> popular.getAdapter() != null));
        return home;
    }

    /** Stores a member as a login does (the whole login answer), with the given customer id and type. */
    public static void signIn(String id, String custType) {
        // The customer id and type are spliced into the login answer, and chooselocation matches
        // the branch that openHome writes.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).Member_history("{\"success\":\"1\",\"error\":\"0\","
                + "\"customer\":{\"id\":\"" + id + "\",\"cust_name\":\"Test Member\",\"cust_email\":\"m" + id
                + "@example.com\",\"cust_mobile\":\"9876500000\",\"cust_mobile1\":\"\",\"cust_type\":\"" + custType
                + "\",\"cust_gracecoins\":\"0\",\"cust_password\":\"x\",\"cust_areaid\":\"4\",\"cust_area\":\"Adyar\","
                + "\"cust_address\":\"1, Main Road\",\"cust_city\":\"Chennai\",\"cust_state\":\"Tamil Nadu\","
                + "\"cust_country\":\"in\",\"cust_pincode\":\"600020\",\"cust_loginwith\":\"1\",\"cust_img\":\"\"},"
                + "\"chooselocation\":{\"area\":\"Adyar\",\"pin\":\"600020\",\"branchid\":\"2\"}}");
    }

    public static String unique() {
        // A UUID's hex without hyphens and without the letters a-f, so only decimal digits remain;
        // its length varies with how many letters were dropped.
        return UUID.randomUUID().toString().replace("-", "").replaceAll("[a-f]", "");
    }

    public static int count(Activity a, int list) {
        // Throws NullPointerException if the list has no adapter yet, so call it only after the
        // screen has loaded.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** The row view at the position of a RecyclerView, scrolled into view. */
    public static View row(Activity a, int list, int position) {
        RecyclerView rows = a.findViewById(list);
        // A row that is off screen has no view holder, so the list is scrolled first and idleUntil
        // waits for the layout that creates one.
        rows.scrollToPosition(position);
        assertTrue(idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view and returns the screen it starts (null for none). */
    public static Intent tap(Activity a, View view) {
        // Clearing first keeps a start left from an earlier click from being returned for this
        // one; idling runs anything the click posted.
        shadowOf(a).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The banner page the pager shows. */
    static View currentPage(ViewPager pager) {
        // Pages sit side by side, each one pager width wide, so the current page's left edge is
        // currentItem times width; with width 1080 and item 2 that is 2160. The children are
        // searched because their order need not follow page order.
        int left = pager.getCurrentItem() * pager.getWidth();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + left);
    }

    /** Taps the drawer group with this title (the group's row in the list) and returns the screen it starts. */
    static Intent clickGroup(Activity a, ExpandableListView list, String title) {
        // The title is compared with the item at each flat position, group and child rows alike,
        // and the first match is taken.
        for (int pos = 0; pos < list.getCount(); pos++) {
            if (title.equals(list.getItemAtPosition(pos))) {
                shadowOf(a).clearNextStartedActivities();
                // performItemClick with a null view runs the list's group-click handling, which
                // expands or collapses the group and calls its click listener.
                list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
                // An expanded group scrolls the list toward its last child frame by frame; in a closed drawer that
                // scroll never ends here. Showing the group (setSelection) stops it.
                list.setSelection(pos);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no group " + title);
    }

    /** Taps the child row with this text in an expanded drawer group and returns the screen it starts. */
    static Intent clickChild(Activity a, ExpandableListView list, String text) {
        for (int pos = 0; pos < list.getCount(); pos++) {
            // A child row exists only while its group is expanded, so callers must clickGroup the
            // parent first.
            if (text.equals(list.getItemAtPosition(pos))) {
                // setSelection brings the row on screen. After idling, the visible children are
                // searched by their expandedListItem label, because getChildAt indexes only the
                // rows on screen, not flat positions.
                list.setSelection(pos);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    TextView label = child.findViewById(R.id.expandedListItem);
                    if (label != null && text.equals(label.getText().toString())) {
                        return tap(a, child);
                    }
                }
            }
        }
        // Also thrown when the text matches a flat position but no visible row carries that label.
        throw new AssertionError("no child " + text);
    }

    static Intent select(Activity a, BottomNavigationView bar, int item) {
        shadowOf(a).clearNextStartedActivities();
        // Clicking the item's own view inside the bar runs the bar's item-selected handling as a
        // tap would.
        bar.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks a toolbar action as a tap does: its click listener first, then the activity's item handler. */
    public static Intent toolbarAction(Activity a, int item) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        shadowOf(a).clearNextStartedActivities();
        // Flag 0 asks for no special behaviour when the action is performed.
        toolbar.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits until no loading dialog shows: the request the last tap sent has been answered. */
    public static void awaitLoaded() {
        // Passes when there is no latest dialog, when it is not a ProgressDialog, or when it has
        // been hidden, so other dialog types do not hold it up.
        assertTrue(idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
        }));
    }

    /** The count on the bottom bar's cart badge (the badge added last). */
    static String bottomBadge(Home home) {
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        // The bar's first child holds the item views, and the fourth (index 3) is read as the
        // cart. Its last child is taken as the badge, so a badge added again on reload is the one
        // read.
        ViewGroup cart = (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(3);
        View badge = cart.getChildAt(cart.getChildCount() - 1);
        TextView count = badge.findViewById(R.id.notificationsbadge);
        // Returns null when the last child has no notificationsbadge text view.
        return count == null ? null : count.getText().toString();
    }

    static void assertList(Intent next, String path, String slug) {
        // Category and brand routes all open CommonProList with common_from "Common_list"; they
        // differ only in path ("ct" or "bd") and slug.
        assertEquals(CommonProList.class.getName(), next.getComponent().getClassName());
        assertEquals("Common_list", next.getStringExtra("common_from"));
        assertEquals(path, next.getStringExtra("path"));
        assertEquals(slug, next.getStringExtra("slug"));
    }

    public static void assertScreen(Intent next, Class<?> screen, String extra, String value) {
        // The started Intent names only its component, so screens are compared by class name.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }

    public static List<String> shownTexts(Activity a) {
        return ShopTestSupport.shownTexts(a);
    }

    /**
     * Other test classes import idleUntil and shownTexts statically from here; both forward to
     * ShopTestSupport.
     */
    public static boolean idleUntil(BooleanSupplier done) {
        return ShopTestSupport.idleUntil(done);
    }
}
