/*
 * Robolectric tests that drive the CommonProList activity against the shop server ShopTestSupport
 * runs in this JVM. Each test builds a start Intent the way a category, brand or search screen
 * would, then opens it with open(). That call returns once the product RecyclerView has an adapter
 * or a no-products AlertDialog is showing. The test then taps rows, toolbar items and drawer
 * groups and reads back prices, shown texts and the cart badge's count. setUp puts the statics on
 * Home and CommonProList back to fixed values, while the server and its port stay up across tests.
 */
package com.belvania.ecom.actionlistwise;

import static com.belvania.ecom.home.HomeJobsTest.assertScreen;
import static com.belvania.ecom.home.HomeJobsTest.awaitLoaded;
import static com.belvania.ecom.home.HomeJobsTest.count;
import static com.belvania.ecom.home.HomeJobsTest.idleUntil;
import static com.belvania.ecom.home.HomeJobsTest.row;
import static com.belvania.ecom.home.HomeJobsTest.shownTexts;
import static com.belvania.ecom.home.HomeJobsTest.signIn;
import static com.belvania.ecom.home.HomeJobsTest.tap;
import static com.belvania.ecom.home.HomeJobsTest.toolbarAction;
import static com.belvania.ecom.home.HomeJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.R;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.CommonDataHandler;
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
import java.util.ArrayList;
import java.util.List;

/** CommonProList's jobs: category, brand and search-result lists against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonProListJobsTest {

    /**
     * Runs before each test; the order matters because the server must be up and the base URL set
     * before any list is built.
     */
    @Before
    public void setUp() throws Exception {
        // Starts the server only on the first call; later tests reuse the same server and its
        // shop.base.url.
        ShopTestSupport.startShop();
        // Stores a fresh value from unique() through CommonDataHandler, so this test does not
        // share that stored id with earlier tests.
        new CommonDataHandler(RuntimeEnvironment.getApplication()).unique_id(unique());
        // An empty member id makes every list start as a guest unless a test signs in.
        Home.member_id = "";
        Home.branchid = "";
        // The list's restart counters are statics, so they are zeroed here to keep one test's
        // value from reaching the next.
        CommonProList.count_restart = 0;
        CommonProList.count_restart_login = 0;
    }

    @Test
    public void aCategoryListShowsItsProductsAndItsDrawerOpensASubCategory() {
        // The rice-grains category holds 4 products on the server.
        CommonProList list = open(category("rice-grains", "Rice & Grains", "1")).get();
        assertEquals(4, count(list, R.id.recycler_pro));
        // The header shows the category name upper-cased: "Rice & Grains" becomes "RICE & GRAINS".
        assertEquals("RICE & GRAINS", ((TextView) list.findViewById(R.id.txt_cat)).getText().toString());

        ExpandableListView drawer = list.findViewById(R.id.cat_expandableListView);
        // The drawer's adapter arrives after its own request, so the test polls until it exists
        // and holds the category's 3 sub-category groups.
        assertTrue(idleUntil(() -> drawer.getExpandableListAdapter() != null
                && drawer.getExpandableListAdapter().getGroupCount() == 3));
        Intent next = clickGroup(list, drawer, "Brown");
        assertEquals(CommonProList.class.getName(), next.getComponent().getClassName());
        // The sub-category Intent keeps the category path "ct" and carries the group's slug, name
        // and id, so the same screen can open it.
        assertEquals("ct", next.getStringExtra("path"));
        assertEquals("brown-rice", next.getStringExtra("slug"));
        assertEquals("Brown", next.getStringExtra("sub_cat_name"));
        assertEquals("1", next.getStringExtra("sub_cat_id"));

        // Opening that Intent starts a second CommonProList; the Brown sub-category has a single
        // product.
        CommonProList sub = open(next).get();
        assertEquals(1, count(sub, R.id.recycler_pro));
        assertEquals("BROWN", ((TextView) sub.findViewById(R.id.txt_cat)).getText().toString());
    }

    @Test
    public void aSearchResultListPagesOnScrollUntilTheShopSaysItEnded() {
        // "SearchListWise" switches the screen to search results for the keyword "r".
        Intent search = new Intent(RuntimeEnvironment.getApplication(), CommonProList.class)
                .putExtra("common_from", "SearchListWise").putExtra("s_getSearchingKeywordFrmEditTxt", "r");
        CommonProList list = open(search).get();
        // A search list's header reads "Products ~ " followed by the keyword.
        assertEquals("Products ~ r", ((TextView) list.findViewById(R.id.txt_cat)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycler_pro);
        // 10 products hold an "r": a page of 6, then 4, then the shop's success "0" ends the paging.
        for (int scrolls = 0; scrolls < 5 && !"0".equals(list.success); scrolls++) {
            // The row count is taken before scrolling, so the wait can tell when a new page has
            // been added.
            int loaded = rows.getAdapter().getItemCount();
            // Scrolling to the last loaded row is what makes the list ask for its next page.
            rows.scrollToPosition(loaded - 1);
            idleUntil(() -> rows.getAdapter().getItemCount() > loaded || "0".equals(list.success));
        }
        assertEquals(10, rows.getAdapter().getItemCount());
        // After paging has ended, limit is expected to be 2.
        assertEquals(2, list.limit);
        // Scrolling back to the top and then to the end again must not ask for a further page, so
        // limit stays at 2.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.limit);
        // The loading spinner is hidden once the last page has come in.
        assertEquals(View.GONE, list.findViewById(R.id.progressBar1).getVisibility());
        assertTrue(shownTexts(list).contains("Ragi flour"));

        // Tapping the fourth row starts the Details screen.
        assertEquals(Details.class.getName(), tap(list, row(list, R.id.recycler_pro, 3)).getComponent().getClassName());
    }

    @Test
    public void choosingAVariantLoadsItAndShowsItsPrice() {
        CommonProList list = open(category("rice-grains", "Rice & Grains", "1")).get();
        // Before a variant is chosen, the first row shows its default price of ₹ 89.10.
        assertEquals("₹ 89.10", price(row(list, R.id.recycler_pro, 0)));
        row(list, R.id.recycler_pro, 0).findViewById(R.id.edt_unit).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The unit field opens a dialog whose ListView lists each variant as "size - Rs.price".
        ListView variants = picker.findViewById(R.id.list_view);
        assertEquals("5 kg - Rs.475.00", variants.getAdapter().getItem(1));
        // Picking position 1 chooses the 5 kg variant.
        variants.performItemClick(null, 1, 1);
        awaitLoaded();
        // The row is looked up again because the recycler may have rebound its view after the
        // reload.
        assertEquals("₹ 475.00", price(row(list, R.id.recycler_pro, 0)));
    }

    @Test
    public void plusAndMinusChangeTheCartAndTheBadgeFollows() {
        CommonProList list = open(brand("spice-route", "Spice Route")).get();
        // A guest's cart starts empty, so the badge reads "0".
        assertEquals("0", toolbarBadge(list));
        row(list, R.id.recycler_pro, 1).findViewById(R.id.img_plus).performClick();
        assertTrue(idleUntil(() -> "1".equals(toolbarBadge(list))));
        // The success message is read from the screen's visible TextViews rather than from a
        // toast.
        assertTrue(shownTexts(list).contains("product added to your cart."));
        row(list, R.id.recycler_pro, 1).findViewById(R.id.img_plus).performClick();
        awaitLoaded();

        // Both pluses were on the same row, so its quantity is 2 and the minus lowers it to 1.
        row(list, R.id.recycler_pro, 1).findViewById(R.id.img_minus).performClick();
        assertTrue(idleUntil(() -> shownTexts(list).contains("Quantity updated successfully .")));
        // The badge stays at 1 because it counts this row's cart line, not its two units.
        assertEquals("1", toolbarBadge(list));
        // A minus at quantity 1 takes the product out of the cart, and the badge falls to "0".
        row(list, R.id.recycler_pro, 1).findViewById(R.id.img_minus).performClick();
        assertTrue(idleUntil(() -> "0".equals(toolbarBadge(list))));
        assertTrue(shownTexts(list).contains("This product is removed from the cart successfully."));
    }

    @Test
    public void aListWithNoProductsShowsTheAlertWhoseOkGoesBack() {
        // The server has no products in this category, so open() returns once the alert shows
        // instead of a filled list.
        CommonProList list = open(category("no-such-category", "Nothing", "99")).get();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(alert).contains("Sorry ! No products found here."));
        // The alert's OK is its negative button; pressing it finishes the list.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aWholesaleMemberSeesWholesalePricesAndCannotGoBelowTheMinimum() {
        CommonProList guest = open(category("rice-grains", "Rice & Grains", "1")).get();
        // As a guest, the third row (millet) costs ₹ 72.00.
        assertEquals("₹ 72.00", price(row(guest, R.id.recycler_pro, 2)));

        // Signs in a new member whose id is "5" plus the first six characters of unique(), with
        // "2" as the second argument; the test treats this member as wholesale.
        signIn("5" + unique().substring(0, 6), "2");
        CommonProList member = open(category("rice-grains", "Rice & Grains", "1")).get();
        View millet = row(member, R.id.recycler_pro, 2);
        // A fresh list opened after sign-in shows the same row at the member price of ₹ 65.00.
        assertEquals("₹ 65.00", price(millet));
        // Its first add takes the item's wholesale minimum, 10; going down to 9 is refused.
        millet.findViewById(R.id.img_plus).performClick();
        assertTrue(idleUntil(() -> "1".equals(toolbarBadge(member))));
        row(member, R.id.recycler_pro, 2).findViewById(R.id.img_minus).performClick();
        // The minus is refused with a toast, and the quantity stays at the minimum.
        assertEquals("Min qty10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarOpensTheCartSearchAndForAGuestTheLogin() {
        // No test signs in here, so the toolbar's user action leads to the login screen.
        CommonProList list = open(brand("spice-route", "Spice Route")).get();
        assertEquals(ViewCart.class.getName(), toolbarAction(list, R.id.action_cart).getComponent().getClassName());
        assertScreen(toolbarAction(list, R.id.action_search), SearchingList.class,
                "commonListsCurrentSelectedValue_key", "Searching List");
        assertScreen(toolbarAction(list, R.id.action_user), LoginRegsiter.class, "login", "common");
    }

    // ---------------------------------------------------------------------------------------------------------------

    /** The extras Home's category strip sends. */
    public static Intent category(String slug, String name, String id) {
        // Carries path "ct" and the sub-category id, which category lists need and brand lists
        // leave out.
        return new Intent(RuntimeEnvironment.getApplication(), CommonProList.class).putExtra("common_from", "Common_list")
                .putExtra("path", "ct").putExtra("slug", slug).putExtra("name", name).putExtra("sub_cat_id", id);
    }

    /** The extras a brand tile sends. */
    public static Intent brand(String slug, String name) {
        // Brand lists use path "bd" and send no sub_cat_id.
        return new Intent(RuntimeEnvironment.getApplication(), CommonProList.class).putExtra("common_from", "Common_list")
                .putExtra("path", "bd").putExtra("slug", slug).putExtra("name", name);
    }

    /** Starts the list and waits for its first page (or its no-products alert). */
    public static ActivityController<CommonProList> open(Intent intent) {
        // setup() takes the activity through create, start and resume before the wait begins.
        ActivityController<CommonProList> controller = Robolectric.buildActivity(CommonProList.class, intent).setup();
        CommonProList list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recycler_pro);
        // A list with products gets an adapter, while an empty one shows the alert instead, so the
        // wait accepts either outcome.
        assertTrue(idleUntil(() -> rows.getAdapter() != null || (ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing())));
        return controller;
    }

    public static String price(View row) {
        // Reads the price text of a row returned by row().
        return ((TextView) row.findViewById(R.id.txt_price)).getText().toString();
    }

    /** The names the list shows, in order. */
    public static List<String> names(Activity a) {
        // Reads the names row by row; each position goes through row(), which scrolls that row
        // into view.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(a, R.id.recycler_pro); i++) {
            names.add(((TextView) row(a, R.id.recycler_pro, i).findViewById(R.id.txt_pro_name)).getText().toString());
        }
        return names;
    }

    /** The count the toolbar's cart badge draws. */
    public static String toolbarBadge(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The cart icon is a LayerDrawable whose badge layer is found by its layer id.
        LayerDrawable icon = (LayerDrawable) toolbar.getMenu().findItem(R.id.action_cart).getIcon();
        Drawable badge = icon.findDrawableByLayerId(R.id.ic_badge);
        try {
            // BadgeDrawable's count is private, so it is read through reflection.
            Field count = BadgeDrawable.class.getDeclaredField("mCount");
            count.setAccessible(true);
            // Returns null when the badge layer is some other drawable.
            return badge instanceof BadgeDrawable ? (String) count.get(badge) : null;
        } catch (ReflectiveOperationException e) {
            // If the mCount field cannot be read, the test fails rather than returning a wrong
            // count.
            throw new AssertionError(e);
        }
    }

    /**
     * Gathers the texts of every TextView in the dialog's window.
     */
    static List<String> dialogTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Unlike ShopTestSupport's walk, this one keeps hidden views and empty texts, so a dialog's
     * message is found whatever its visibility.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the drawer group with this title and returns the screen it starts. */
    static Intent clickGroup(Activity a, ExpandableListView list, String title) {
        // Walks the drawer's flat positions and matches the title against the item at each one
        // with equals.
        for (int pos = 0; pos < list.getCount(); pos++) {
            if (title.equals(list.getItemAtPosition(pos))) {
                // Clears earlier start requests, so the Intent returned is the one this tap
                // started.
                shadowOf(a).clearNextStartedActivities();
                list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // Fails the test when no group has this title.
        throw new AssertionError("no group " + title);
    }
}
