/*
 * Robolectric tests for the four offer screens (DiscountOffer, Bogo, FreeOffer, ComboOffer), each
 * started with only a "slug" extra and run against the shop server in this JVM. Rows are reached
 * through row(), which scrolls a position into view and waits for its holder; that scrolling also
 * pages the list onward. Row texts, screen texts and the cart badge's count are read back after
 * each tap. Filter tests follow a fixed order: tap the filter icon, take the Intent it started,
 * pause and stop the list, build the Filter screen from that Intent, then restart and resume the
 * list through backTo. setUp resets the statics of the screens and adapters and stores a chosen
 * branch, so each test starts from the same state.
 */
package com.belvania.ecom.actionlistwise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.adapter.listwise.ComboAdapter;
import com.belvania.ecom.adapter.listwise.FreeofferAdapter;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.Filter;
import com.belvania.ecom.home.Home;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The offer lists (DiscountOffer, Bogo, FreeOffer, ComboOffer) as the drawer's Offers start them, against the shop
 * stand-in: listing and paging, adding to and reducing in the cart, the Filter round trip, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferListsJobsTest {

    /**
     * Runs before each test so that each one starts from the same stored data and statics.
     */
    @Before
    public void setUp() {
        ShopTestSupport.startShop();
        CommonDataHandler data = new CommonDataHandler(RuntimeEnvironment.getApplication());
        // A random UUID without dashes gives this test a stored id that no earlier test used.
        data.unique_id(UUID.randomUUID().toString().replace("-", ""));
        // Stores a location answer that chooses branch "2", so the offer lists have a branch to
        // ask the server about.
        data.branch_id("{\"success\":\"1\",\"error\":\"0\",\"chooselocation\":{\"area\":\"Adyar\",\"pin\":\"600020\",\"branchid\":\"2\"}}");
        // What a fresh start of the app has in the statics: Home's ids of a guest, the lists' flags and rows at 0.
        Home.member_id = "";
        Home.branchid = "";
        // The restart counters are statics of each screen class, so all four screens are zeroed
        // here.
        DiscountOffer.count_restart = DiscountOffer.count_restart_login = 0;
        Bogo.count_restart = Bogo.count_restart_login = 0;
        FreeOffer.count_restart = FreeOffer.count_restart_login = 0;
        ComboOffer.count_restart = ComboOffer.count_restart_login = 0;
        // The adapters' static position_id values also carry over between tests, so they are reset
        // to 0.
        FreeofferAdapter.position_id = 0;
        ComboAdapter.position_id = 0;
    }

    // -- One test a job ----------------------------------------------------------------------------------------------

    @Test
    public void discountsAsAGuestPageToTheEndAtRetailOfferPrices() {
        // setup() has already run create, start and resume; the rows then arrive from the server,
        // hence the wait for 3 rows.
        DiscountOffer screen = open(DiscountOffer.class, "discounts").get();
        assertTrue(idleUntil(() -> count(screen) == 3));
        // Only visible, non-empty TextViews appear, in layout order: the badge text, the brand,
        // the name, the offer price, the struck price and the info link.
        assertEquals(List.of("10 % off", "Free", "Annapoorna", "Basmati rice classic", "₹ 89.10", "₹ 99.00", "Offer info"),
                texts(screen, 0));
        assertEquals(List.of("5 % off", "Sunrise dairy", "Cow ghee", "₹ 342.00", "₹ 360.00"), texts(screen, 2));

        // Scrolling to the end asks for the page past the last one, whose "0" ends the paging for good.
        assertTrue(idleUntil(() -> "0".equals(screen.success)));
        // Scrolling to the first row and then the last would ask for another page if paging had
        // not ended.
        row(screen, 0);
        row(screen, 2);
        settle();
        // limit stays at 2 and the count at 3 after the extra scrolls, so no further page was
        // requested.
        assertEquals(2, screen.limit);
        assertEquals(3, count(screen));
        assertFalse("the no-products alert", ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void discountsAsAWholesaleMemberAddTheMinimumQuantityAndReduceAtMemberPrices() {
        // Signs in as customer type "2", which is what makes member prices apply here.
        signIn("2");
        DiscountOffer screen = open(DiscountOffer.class, "discounts").get();
        assertTrue(idleUntil(() -> count(screen) >= 1));
        // The row shows both the offer price of ₹ 79.20 and the plain member price of ₹ 88.00.
        assertTrue(texts(screen, 0).containsAll(List.of("₹ 79.20", "₹ 88.00")));

        // The first add sends the item's wholesale minimum (5), inside the 10 % offer's window of 1 to 5.
        click(screen, 0, R.id.img_plus);
        assertTrue(idleUntil(() -> shown(screen).contains("product added to your cart.")));
        // One product line in the cart gives a badge of "1", whatever its quantity.
        assertEquals("1", badge(screen));
        assertTrue(texts(screen, 0).contains("₹ 79.20"));

        // A sixth unit is past the offer's maximum: the plain member price.
        click(screen, 0, R.id.img_plus);
        // The wait passes only once the offer price has gone from the row, not merely when ₹ 88.00
        // is present.
        assertTrue(idleUntil(() -> texts(screen, 0).contains("₹ 88.00") && !texts(screen, 0).contains("₹ 79.20")));

        // Going back to 5 units puts the quantity inside the offer's window, so ₹ 79.20 shows
        // again.
        click(screen, 0, R.id.img_minus);
        assertTrue(idleUntil(() -> shown(screen).contains("Quantity updated successfully .")));
        assertTrue(texts(screen, 0).contains("₹ 79.20"));
    }

    @Test
    public void bogoAddsAndRemovesAndTheBadgeFollows() {
        Bogo screen = open(Bogo.class, "bogo").get();
        assertTrue(idleUntil(() -> count(screen) == 2));
        // A Bogo row shows the offer label, the brand, the name, the price, the unit and the info
        // link.
        assertEquals(List.of("Buy 1 Get 1", "Kaveri mills", "Toor dal premium", "₹ 168.00", "1 kg", "Offer info"),
                texts(screen, 0));

        click(screen, 0, R.id.img_plus);
        assertTrue(idleUntil(() -> shown(screen).contains("product added to your cart.")));
        assertEquals("1", badge(screen));

        click(screen, 0, R.id.img_minus);
        assertTrue(idleUntil(() -> shown(screen).contains("This product is removed from the cart successfully.")));
        // The badge is polled separately because its count may update after the removal message
        // has shown.
        assertTrue(idleUntil(() -> "0".equals(badge(screen))));
    }

    @Test
    public void freebiesAddThroughTheAddButtonThenTheStepper() {
        FreeOffer screen = open(FreeOffer.class, "freebies").get();
        assertTrue(idleUntil(() -> count(screen) >= 2));
        // A row not yet in the cart shows an Add button in place of the stepper.
        assertTrue(texts(screen, 0).contains("Add"));

        click(screen, 0, R.id.rel_add);
        // After the first add, the row shows quantity 1 and the Add button is hidden.
        assertTrue(idleUntil(() -> texts(screen, 0).contains("1") && !texts(screen, 0).contains("Add")));
        click(screen, 0, R.id.img_plus);
        assertTrue(idleUntil(() -> texts(screen, 0).contains("2")));
        // Two units of one item still count as a single cart line.
        assertEquals("1", badge(screen));

        click(screen, 0, R.id.img_minus);
        assertTrue(idleUntil(() -> texts(screen, 0).contains("1")));
        click(screen, 0, R.id.img_minus);
        // Removing the last unit brings the Add button back.
        assertTrue(idleUntil(() -> texts(screen, 0).contains("Add")));
        assertTrue(idleUntil(() -> "0".equals(badge(screen))));

        // Add on another row updates that row, not the last-touched one.
        settle();
        click(screen, 1, R.id.rel_add);
        assertTrue(idleUntil(() -> texts(screen, 1).contains("1") && !texts(screen, 1).contains("Add")));
        // Row 0 must still show Add after row 1 is added.
        assertTrue(texts(screen, 0).contains("Add"));
    }

    @Test
    public void comboAddsUpToItsMaximumThenRefusesAndReduces() {
        ComboOffer screen = open(ComboOffer.class, "combo").get();
        assertTrue(idleUntil(() -> count(screen) == 2));
        // A combo row shows only its name, its price and Add until it is in the cart.
        assertEquals(List.of("Family breakfast pack", "₹ 289.00", "Add"), texts(screen, 0));

        click(screen, 0, R.id.rel_add);
        assertTrue(idleUntil(() -> texts(screen, 0).contains("1")));
        click(screen, 0, R.id.img_plus);
        assertTrue(idleUntil(() -> texts(screen, 0).contains("2")));
        click(screen, 0, R.id.img_plus);
        assertTrue(idleUntil(() -> texts(screen, 0).contains("3")));

        // At 3 units, the combo's maximum in this test, Add is refused with an alert.
        click(screen, 0, R.id.rel_add);
        assertEquals("You can't add more quantity.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal dialog is kept so that the next step can check that a new one appears.
        Object refused = ShadowAlertDialog.getLatestAlertDialog();
        click(screen, 0, R.id.img_plus);
        // A plus at the maximum is also refused, with a fresh alert rather than the one kept
        // above.
        assertNotSame(refused, ShadowAlertDialog.getLatestAlertDialog());
        settle();
        // After the refusals the quantity is still 3.
        assertTrue(texts(screen, 0).contains("3"));

        click(screen, 0, R.id.img_minus);
        assertTrue(idleUntil(() -> texts(screen, 0).contains("2")));
        // The badge counts the combo's one cart line, so it reads 1 at quantity 2.
        assertEquals("1", badge(screen));

        settle(); // the count that follows the reduction comes in first
        click(screen, 1, R.id.rel_add);
        // Adding the second combo makes a second cart line, so the badge reads "2".
        assertTrue(idleUntil(() -> texts(screen, 1).contains("1") && "2".equals(badge(screen))));
        // Row 0 keeps its own quantity of 2 after row 1 is added.
        assertTrue(texts(screen, 0).contains("2"));
    }

    @Test
    public void filterSortsTheDiscountsAndClearRestoresThem() {
        ActivityController<DiscountOffer> controller = open(DiscountOffer.class, "discounts");
        DiscountOffer screen = controller.get();
        assertTrue(idleUntil(() -> count(screen) == 3)); // no page is still coming in to add to the sorted list

        // Discount lists ask Filter for common_from "offer" and name "discount".
        Filter filter = openFilter(controller, "offer", "discount");
        ((Spinner) filter.findViewById(R.id.spinner)).setSelection(2);
        assertTrue(idleUntil(() -> "4".equals(Filter.sort_id)));
        filter.findViewById(R.id.btn_done).performClick();
        backTo(controller);
        // The sorted list puts Cow ghee first and the groundnut oil second.
        assertTrue(idleUntil(() -> count(screen) >= 2 && texts(screen, 0).contains("Cow ghee")));
        assertTrue(texts(screen, 1).contains("Cold pressed groundnut oil"));

        // Clear resets the sort, and the list returns to its original first row.
        openFilter(controller, "offer", "discount").findViewById(R.id.btn_clear).performClick();
        backTo(controller);
        assertTrue(idleUntil(() -> count(screen) >= 2 && texts(screen, 0).contains("Basmati rice classic")));
    }

    @Test
    public void filterNarrowsTheDiscountsToAChosenBrandAndClearRestoresThem() {
        ActivityController<DiscountOffer> controller = open(DiscountOffer.class, "discounts");
        DiscountOffer screen = controller.get();
        assertTrue(idleUntil(() -> count(screen) == 3));

        // The offer list's brands, in its order: Annapoorna, Kaveri Mills, Sunrise Dairy; one is chosen.
        Filter filter = openFilter(controller, "offer", "discount");
        // The brand list in Filter holds the offer list's three brands.
        assertEquals(3, ((RecyclerView) filter.findViewById(R.id.recycler_brand)).getAdapter().getItemCount());
        View brand = row(filter, R.id.recycler_brand, 1);
        assertEquals("Kaveri Mills", ((TextView) brand.findViewById(R.id.txt_view)).getText().toString());
        // Tapping the brand row selects it before Done is pressed.
        brand.performClick();
        filter.findViewById(R.id.btn_done).performClick();
        backTo(controller);
        // Only one discounted product belongs to that brand.
        assertTrue(idleUntil(() -> count(screen) == 1 && texts(screen, 0).contains("Cold pressed groundnut oil")));
        settle(); // the filtered list's later pages are asked for and answered first

        openFilter(controller, "offer", "discount").findViewById(R.id.btn_clear).performClick();
        backTo(controller);
        assertTrue(idleUntil(() -> count(screen) == 3 && texts(screen, 0).contains("Basmati rice classic")));
    }

    // -- The rules and error paths those jobs rest on ----------------------------------------------------------------

    @Test
    public void comboPriceBandsFilterTheListAndAnEmptyBandSaysNoProducts() {
        // Combo lists ask Filter with both common_from and name set to "combo".
        ActivityController<ComboOffer> controller = open(ComboOffer.class, "combo");
        ComboOffer screen = controller.get();
        assertTrue(idleUntil(() -> count(screen) == 2));

        Filter filter = openFilter(controller, "combo", "combo");
        // The third price band keeps one of the two combos.
        row(filter, R.id.recycler_price, 2).performClick();
        filter.findViewById(R.id.btn_done).performClick();
        backTo(controller);
        assertTrue(idleUntil(() -> count(screen) == 1));
        assertTrue(texts(screen, 0).contains("Family breakfast pack"));

        filter = openFilter(controller, "combo", "combo");
        // The first price band holds no combo; the list says so with a toast rather than an alert
        // and shows no rows.
        row(filter, R.id.recycler_price, 0).performClick();
        filter.findViewById(R.id.btn_done).performClick();
        backTo(controller);
        assertTrue(idleUntil(() -> "Sorry ! No products found here.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, count(screen));
    }

    @Test
    public void cartQuantitiesAndTheBadgeCarryOverBetweenOfferLists() {
        // Adds one unit on the Discounts list, which a later screen must show.
        DiscountOffer discounts = open(DiscountOffer.class, "discounts").get();
        assertTrue(idleUntil(() -> count(discounts) >= 1));
        click(discounts, 0, R.id.img_plus);
        assertTrue(idleUntil(() -> "1".equals(badge(discounts))));

        // The same item under Freebies shows the quantity added from Discounts.
        FreeOffer freebies = open(FreeOffer.class, "freebies").get();
        assertTrue(idleUntil(() -> count(freebies) >= 1));
        // A new FreeOffer screen reads the same cart, so its badge already reads 1.
        assertEquals("1", badge(freebies));
        assertTrue(texts(freebies, 0).contains("1"));
        assertFalse(texts(freebies, 0).contains("Add"));

        // A combo added after a product keeps its own cart line: a new combo list can reduce it.
        ComboOffer combos = open(ComboOffer.class, "combo").get();
        assertTrue(idleUntil(() -> count(combos) == 2));
        click(combos, 0, R.id.rel_add);
        // The product line and the combo line together make a badge of 2.
        assertTrue(idleUntil(() -> "2".equals(badge(combos))));
        ComboOffer again = open(ComboOffer.class, "combo").get();
        // The second combo screen starts with row 0 at quantity 1 from the first combo screen.
        assertTrue(idleUntil(() -> count(again) == 2 && texts(again, 0).contains("1")));
        click(again, 0, R.id.img_minus);
        // Reducing to zero restores Add and leaves only the product's line, so the badge reads 1.
        assertTrue(idleUntil(() -> texts(again, 0).contains("Add") && "1".equals(badge(again))));
    }

    // ---------------------------------------------------------------------------------------------------------------

    private static int members = 880000;

    /** Stores a signed-in member (of this cust_type) as the login answer does, and Home's copy of the member id. */
    private static void signIn(String custType) {
        // Each call raises the shared counter, so the ids run 880001, 880002 and so on and no two
        // sign-ins share one.
        String id = String.valueOf(++members);
        // Member_history stores the same JSON shape as a login answer, with the given cust_type
        // and branch "2".
        new DatabaseHandler(RuntimeEnvironment.getApplication()).Member_history("{\"success\":\"1\",\"error\":\"0\","
                + "\"customer\":{\"id\":\"" + id + "\",\"cust_type\":\"" + custType + "\",\"cust_name\":\"Meena\","
                + "\"cust_img\":\"\",\"cust_loginwith\":\"1\",\"cust_gracecoins\":\"0\"},"
                + "\"chooselocation\":{\"area\":\"Adyar\",\"pin\":\"600020\",\"branchid\":\"2\"}}");
        // Home's static member id is set as well, since setUp has just cleared it.
        Home.member_id = id;
    }

    /** Starts an offer list as Home.view_navi_offer_list does. */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String slug) {
        // The Intent carries only the slug, for example "discounts" or "combo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("slug", slug);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps the list's filter icon and starts the Filter screen it asks for; the list is stopped meanwhile. */
    private static Filter openFilter(ActivityController<? extends Activity> controller, String from, String name) {
        // Tapping the filter icon starts Filter; the shadow records that Intent rather than
        // launching it.
        controller.get().findViewById(R.id.img_filter).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Filter.class.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getStringExtra("common_from"));
        assertEquals(name, next.getStringExtra("name"));
        // The list is paused and stopped as if Filter had covered it; backTo later restarts it.
        controller.pause().stop();
        return Robolectric.buildActivity(Filter.class, next).setup().get();
    }

    /** The list comes back in front after the Filter screen closed. */
    private static void backTo(ActivityController<? extends Activity> controller) {
        // restart() runs the list's restart and start callbacks, then resume() brings it to the
        // front, so it can reload with the new filter.
        controller.restart().resume();
    }

    private static int count(Activity a) {
        // The adapter is null until the first answer arrives, which counts as 0 rows.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recycler_pro)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at the position, scrolled into view (which also pages the list on, as a user's scroll does). */
    private static View row(Activity a, int list, int position) {
        RecyclerView recycler = a.findViewById(list);
        // Scrolling binds the row, and near the end it also triggers the next page.
        recycler.scrollToPosition(position);
        // Waits for the holder to be bound and fails the test if it is not bound within the wait.
        assertTrue(idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity a, int position) {
        return row(a, R.id.recycler_pro, position);
    }

    private static void click(Activity a, int position, int view) {
        // Finds the child view by id inside the scrolled-to row and clicks it.
        row(a, position).findViewById(view).performClick();
    }

    /** The texts a row shows, in layout order. */
    private static List<String> texts(Activity a, int position) {
        List<String> texts = new ArrayList<>();
        // Each call scrolls to the row first, so reading texts can also page the list.
        collect(row(a, position), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their children are left out, so rows list only what a user would see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, and unlike ShopTestSupport's walk no hint is used.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The count on the toolbar's cart badge ("0" is not drawn). */
    private static String badge(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The badge is the ic_badge layer of the cart item's LayerDrawable icon.
        Drawable layer = ((LayerDrawable) toolbar.getMenu().findItem(R.id.action_cart).getIcon())
                .findDrawableByLayerId(R.id.ic_badge);
        try {
            Field count = BadgeDrawable.class.getDeclaredField("mCount");
            count.setAccessible(true);
            // The private mCount is read by reflection; a layer of another type returns null.
            return layer instanceof BadgeDrawable ? (String) count.get(layer) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> shown(Activity a) {
        // Collects texts across the whole screen, including toasts placed in its window and empty
        // fields' hints.
        return ShopTestSupport.shownTexts(a);
    }

    /** Runs the main looper half a second longer, for answers that should not come. */
    private static void settle() {
        // Fifty steps of 10 ms on the looper clock plus 10 ms of real sleep, always run in full,
        // because it waits for something not to happen.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean idleUntil(BooleanSupplier done) {
        // Polls for up to 1000 steps of 10 ms on the looper clock, sleeping between steps so work
        // on other threads can finish.
        return ShopTestSupport.idleUntil(done);
    }
}
