/*
 * Opens Details under Robolectric with the same extras its callers send, then drives it through
 * taps and checks its views. setUp starts the shop, gives each test a new unique id and resets the
 * static state that Details and Home keep between tests. Most tests get the screen through open or
 * loaded, then call idleUntil after each tap, because answers arrive asynchronously. The cart
 * count is read from the toolbar badge by reflection. signIn writes a member record through
 * DatabaseHandler before the screen loads, so Details treats the user as that member instead of a
 * guest.
 */
package com.belvania.ecom.Details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.adapter.details.GalleryViewAdapter;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.common.TouchImageView;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.signfrom.LoginRegsiter;
import com.belvania.ecom.viewcart.ViewCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The product screen (Details) as its callers open it, against the shop stand-in: the product and its variant, the
 * gallery, the cart, the monthly list with the login round trip, related products, reviews, combos and the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    @Before
    public void setUp() {
        ShopTestSupport.startShop();
        // A random UUID with its hyphens removed gives each test its own 32-character id.
        new CommonDataHandler(RuntimeEnvironment.getApplication()).unique_id(UUID.randomUUID().toString().replace("-", ""));
        // Home's image path as a fresh start has it before Home loads: no image goes out to the network.
        Home.graceuploadpath = "";
        // The counter is static and outlives each activity, so it is set back to 0 before the
        // login round trip checks that a restart clears it.
        Details.count_restart_login = 0;
    }

    // -- One test a job ----------------------------------------------------------------------------------------------

    @Test
    public void aSearchSuggestionOpensTheProductAtItsVariantForAGuest() {
        // Passing an item_id makes open add common_variant_loaded as search_details. The wait is
        // on the variant's unit, and the other fields are read once it shows.
        Details screen = open("Details", "toor-dal-premium", "1032").get();
        assertTrue(idleUntil(() -> text(screen, R.id.txt_unit).equals("500 g")));
        assertEquals("Toor Dal Premium", text(screen, R.id.txt_pro_name));
        assertEquals("Kaveri Mills", text(screen, R.id.txt_brand));
        assertEquals("₹ 86.00", text(screen, R.id.txt_price));
        assertEquals("In stock", text(screen, R.id.txt_stock));
    }

    @Test
    public void aTappedImageOpensTheZoomingGalleryThatShares() {
        Details screen = loaded("Details", "cow-ghee");
        ViewPager pager = screen.findViewById(R.id.viewpager_gallery);
        // The gallery must have laid out its one page before that page can be tapped.
        assertTrue(idleUntil(() -> pager.getChildCount() == 1));
        pager.getChildAt(0).performClick();

        // The tap opens a dialog rather than an activity, so the latest shown dialog is the
        // gallery.
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        ViewPager full = gallery.findViewById(R.id.viewpager_gallery_view);
        assertTrue(full.getAdapter() instanceof GalleryViewAdapter);
        assertTrue(idleUntil(() -> full.getChildCount() == 1));
        TouchImageView zoom = full.getChildAt(0).findViewById(R.id.imgaes_zoom);
        assertEquals(View.VISIBLE, zoom.getVisibility());

        gallery.findViewById(R.id.txt_share).performClick();
        // Sharing starts a chooser that wraps the send intent in EXTRA_INTENT. Its text is the
        // image's full URL.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.shop.example/uploads/products/cow-ghee.jpg", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aGuestAddsToTheCartAndChangesTheQuantityWithTheBadgeFollowing() {
        Details screen = loaded("Details", "turmeric-powder");
        screen.findViewById(R.id.rel_add_to_cart).performClick();
        // Quantity and badge move together: add gives 1/1, plus gives 2, minus gives 1. A minus at
        // 1 brings back the add button with the badge at 0.
        assertTrue(idleUntil(() -> text(screen, R.id.txt_qty).equals("1") && "1".equals(badge(screen))));
        screen.findViewById(R.id.img_plus).performClick();
        assertTrue(idleUntil(() -> text(screen, R.id.txt_qty).equals("2")));
        screen.findViewById(R.id.img_minus).performClick();
        assertTrue(idleUntil(() -> text(screen, R.id.txt_qty).equals("1")));
        screen.findViewById(R.id.img_minus).performClick();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.rel_add_to_cart).getVisibility() == View.VISIBLE
                && "0".equals(badge(screen))));
    }

    @Test
    public void aGuestSignsInForTheMonthlyListAndTheScreenReloadsForTheMember() {
        ActivityController<Details> controller = open("Details", "ragi-flour", null);
        Details screen = controller.get();
        assertTrue(idleUntil(() -> text(screen, R.id.txt_pro_name).equals("Ragi Flour")));
        screen.findViewById(R.id.txt_monthly).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginRegsiter.class.getName(), login.getComponent().getClassName());
        assertEquals("details", login.getStringExtra("login"));

        // What Signin does on a login while Details is active, then its onBackPressed brings Details back.
        controller.pause().stop();
        signIn("1");
        if (Details.isActiveDetails) {
            Details.count_restart_login = 1;
        }
        // Restarting Details must use up the flag and set it back to 0, which is the reload for
        // the member.
        controller.restart().resume();
        assertEquals(0, Details.count_restart_login);

        // The first tap adds the product, and a second tap on the same product reports that it is
        // already listed.
        screen.findViewById(R.id.txt_monthly).performClick();
        assertTrue(idleUntil(() -> shown(screen).contains("product added to your monthly list.")));
        screen.findViewById(R.id.txt_monthly).performClick();
        assertTrue(idleUntil(() -> shown(screen).contains("This product is already in your monthly list.")));
    }

    @Test
    public void aRelatedProductOpensItsOwnDetails() {
        Details screen = loaded("Details", "kabuli-chana");
        RecyclerView related = screen.findViewById(R.id.recycler_related);
        assertTrue(idleUntil(() -> related.getChildCount() > 0));
        assertEquals("Basmati rice classic", ((TextView) related.getChildAt(0).findViewById(R.id.txt_pro)).getText());
        related.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Details.class.getName(), next.getComponent().getClassName());
        assertEquals("Details", next.getStringExtra("name"));
        assertEquals("basmati-rice-classic", next.getStringExtra("slug_name"));
    }

    @Test
    public void aMemberWritesAReviewWithARatingAndAnEmptyOneIsRefused() {
        // Signing in before loading makes the review form act for a member. An empty text only
        // shows a toast and posts nothing.
        signIn("1");
        Details screen = loaded("Details", "fresh-curd");
        screen.findViewById(R.id.btn_review).performClick();
        assertEquals("Please write your review.", ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.rating_review)).setRating(4);
        ((EditText) screen.findViewById(R.id.edt_review)).setText("Thick and fresh.");
        screen.findViewById(R.id.btn_review).performClick();
        RecyclerView reviews = screen.findViewById(R.id.recycler_review);
        // After posting, the list holds exactly the one new review under the member's name and
        // rating, and the input field is emptied.
        assertTrue(idleUntil(() -> reviews.getChildCount() == 1));
        View row = reviews.getChildAt(0);
        assertEquals("Thick and fresh.", ((TextView) row.findViewById(R.id.txt_desc)).getText());
        assertEquals("Meena", ((TextView) row.findViewById(R.id.txt_name)).getText());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("", text(screen, R.id.edt_review));
    }

    @Test
    public void aComboShowsItsItemsEachOpeningItsProductAndGoesIntoTheCart() {
        Details screen = loaded("Combo Details", "family-breakfast-pack");
        assertEquals("₹ 289.00", text(screen, R.id.txt_price));
        RecyclerView items = screen.findViewById(R.id.recycler_combo);
        // The adapter stays null until the combo answer arrives, so it is checked first. Three
        // items are expected, and at least one row must be laid out before it can be tapped.
        assertTrue(idleUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3
                && items.getChildCount() > 0));
        items.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("wheat-flakes", next.getStringExtra("slug_name"));

        screen.findViewById(R.id.rel_add_to_cart).performClick();
        assertTrue(idleUntil(() -> text(screen, R.id.txt_qty).equals("1") && "1".equals(badge(screen))));
    }

    @Test
    public void theToolbarGoesBackToTheCartAndToSearch() {
        Details screen = loaded("Details", "toned-milk");
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu handler as a tap on that item would.
        toolbar.getMenu().performIdentifierAction(R.id.action_cart, 0);
        assertEquals(ViewCart.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(SearchingList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The navigation (up) button has no id and is found as the toolbar's ImageButton child;
        // tapping it must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    // -- The rules these jobs rest on --------------------------------------------------------------------------------

    @Test
    public void aWholesaleMemberPaysThePriceWithThePercentageOfferAndAnEmptyStockHidesTheCart() {
        // With cust_type "2" the price takes the percentage offer: 88.00 with 10 % off is 88 × 0.9
        // = 79.20, and 88.00 shows struck through.
        signIn("2");
        Details basmati = loaded("Details", "basmati-rice-classic");
        assertEquals("10 % off", text(basmati, R.id.txt_tag));
        assertEquals("₹ 79.20", text(basmati, R.id.txt_price));
        assertEquals("₹ 88.00", text(basmati, R.id.txt_cross));

        // An out-of-stock product hides both the add button and the plus/minus row, so nothing can
        // be added.
        Details moong = loaded("Details", "moong-dal-yellow");
        assertEquals("Out of stock", text(moong, R.id.txt_stock));
        assertEquals(View.GONE, moong.findViewById(R.id.rel_add_to_cart).getVisibility());
        assertEquals(View.GONE, moong.findViewById(R.id.rel_plus_minus).getVisibility());
    }

    @Test
    public void aComboIsNotAddedPastItsMaxQuantity() {
        // This combo's limit is 2 in the shop's data. Add gives 1 and plus gives 2, while a second
        // plus only shows the refusal dialog and leaves 2.
        Details screen = loaded("Combo Details", "south-indian-kitchen-kit");
        screen.findViewById(R.id.rel_add_to_cart).performClick();
        assertTrue(idleUntil(() -> text(screen, R.id.txt_qty).equals("1")));
        screen.findViewById(R.id.img_plus).performClick();
        assertTrue(idleUntil(() -> text(screen, R.id.txt_qty).equals("2")));
        screen.findViewById(R.id.img_plus).performClick();
        assertEquals("You can't add more quantity.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("2", text(screen, R.id.txt_qty));
    }

    @Test
    public void anUnknownSlugSaysSoAndOkLeaves() {
        Details screen = open("Details", "no-such-product", null).get();
        // alertDialog is read straight from the activity's field, and its negative button is the
        // one that closes the screen.
        assertTrue(idleUntil(() -> screen.alertDialog != null && screen.alertDialog.isShowing()));
        assertEquals("Sorry ! No products found here.",
                ((TextView) screen.alertDialog.findViewById(R.id.states)).getText().toString());
        screen.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(screen::isFinishing));
    }

    // ---------------------------------------------------------------------------------------------------------------

    private static int members = 660000;

    /** Stores a signed-in member (of this cust_type) as the login answer does. */
    private static void signIn(String custType) {
        // Pre-incrementing members gives each sign-in a new customer id, 660001 first. The field
        // is static, so ids keep rising across tests in one run.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).Member_history("{\"success\":\"1\",\"error\":\"0\","
                + "\"customer\":{\"id\":\"" + (++members) + "\",\"cust_type\":\"" + custType + "\",\"cust_name\":\"Meena\","
                + "\"cust_email\":\"meena@mail.example\",\"cust_img\":\"\",\"cust_loginwith\":\"1\",\"cust_gracecoins\":\"0\"},"
                + "\"chooselocation\":{\"area\":\"Adyar\",\"pin\":\"600020\",\"branchid\":\"2\"}}");
    }

    /** Starts Details with the extras its callers send (item_id only from the new, popular and search lists). */
    private static ActivityController<Details> open(String name, String slug, String itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details.class)
                .putExtra("name", name).putExtra("slug_name", slug);
        // item_id and common_variant_loaded go together and only when an item id is given, as from
        // the new, popular and search lists.
        if (itemId != null) {
            intent.putExtra("item_id", itemId).putExtra("common_variant_loaded", "search_details");
        }
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        return Robolectric.buildActivity(Details.class, intent).setup();
    }

    /** Details once its product or combo is shown and its cart count has come. */
    private static Details loaded(String name, String slug) {
        Details screen = open(name, slug, null).get();
        // Loaded means a non-empty price and a badge layer that is already a BadgeDrawable, since
        // badge returns null before that.
        assertTrue(idleUntil(() -> text(screen, R.id.txt_price).length() > 0 && badge(screen) != null));
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The count on the toolbar's cart badge. */
    private static String badge(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The cart menu icon is a LayerDrawable, and its badge is the layer with id ic_badge.
        Drawable layer = ((LayerDrawable) toolbar.getMenu().findItem(R.id.action_cart).getIcon())
                .findDrawableByLayerId(R.id.ic_badge);
        try {
            // mCount is private, so it is read by reflection. A missing or renamed field turns
            // into an AssertionError that fails the test.
            Field count = BadgeDrawable.class.getDeclaredField("mCount");
            count.setAccessible(true);
            return layer instanceof BadgeDrawable ? (String) count.get(layer) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> shown(Activity a) {
        return ShopTestSupport.shownTexts(a);
    }

    /**
     * Runs the app until the condition holds and returns whether it ever did, so each caller
     * asserts on the result.
     */
    private static boolean idleUntil(BooleanSupplier done) {
        return ShopTestSupport.idleUntil(done);
    }
}
