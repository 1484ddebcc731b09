/*
 * Robolectric tests that open Home, tap its "view all" links and check the ViewAll screen each one
 * starts: the category list and where a category row leads, the paged brand list and its
 * three-character brand search, and the branch list opened by its extra alone. The tests lean on
 * HomeJobsTest's helpers. openHome loads Home through the splash screen, and tap clicks a view and
 * returns the Intent it started. row scrolls a RecyclerView to a position and returns its item
 * view, and idleUntil runs the main looper until a condition holds.
 */
package com.belvania.ecom.actionlistwise;

import static com.belvania.ecom.home.HomeJobsTest.count;
import static com.belvania.ecom.home.HomeJobsTest.idleUntil;
import static com.belvania.ecom.home.HomeJobsTest.openHome;
import static com.belvania.ecom.home.HomeJobsTest.row;
import static com.belvania.ecom.home.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ViewAll's jobs: all categories, all brands with brand search, our branches. */
@RunWith(RobolectricTestRunner.class)
public class ViewAllJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test below loads Home and ViewAll data from the shop, so it is started again
        // before each one.
        ShopTestSupport.startShop();
    }

    @Test
    public void categoriesShowHomesCategoriesAndATapOpensTheCategoryList() {
        Home home = openHome();
        // open taps Home's view_all_cat and builds ViewAll from the Intent Home started, so the
        // screen gets exactly the extras Home puts there.
        ViewAll all = open(home, R.id.view_all_cat);
        assertEquals("Shop by Categories", ((TextView) all.findViewById(R.id.txt_cat)).getText().toString());
        assertEquals(5, count(all, R.id.recycler_pro));
        // Row 1 is the second category; tapping it must start CommonProList with the category path
        // "ct" and that category's slug, name and sub-category id.
        Intent next = tap(all, row(all, R.id.recycler_pro, 1));
        assertEquals(CommonProList.class.getName(), next.getComponent().getClassName());
        assertEquals("ct", next.getStringExtra("path"));
        assertEquals("dals-pulses", next.getStringExtra("slug"));
        assertEquals("Dals & Pulses", next.getStringExtra("name"));
        assertEquals("2", next.getStringExtra("sub_cat_id"));
    }

    @Test
    public void brandsLoadPageByPageUntilTheEndAndATapOpensTheBrandList() {
        ViewAll all = open(openHome(), R.id.view_all_brd);
        RecyclerView brands = all.findViewById(R.id.recycler_pro);
        // 5 brands: a page of 4, a page of 1, then the shop's success "0" ends the paging.
        assertTrue(idleUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 5
                && "0".equals(all.success)));
        // Once the last page has arrived the progress bar must be gone, not left showing.
        assertEquals(View.GONE, all.findViewById(R.id.progressBar1).getVisibility());
        // Position 4 is the fifth brand, the one that came alone on the second page after the
        // first page of four.
        View dairy = row(all, R.id.recycler_pro, 4);
        assertEquals("3 + Products", ((TextView) dairy.findViewById(R.id.txt_brand_count)).getText().toString());
        Intent next = tap(all, dairy);
        // Brand rows route with path "bd", where category rows use "ct".
        assertEquals("bd", next.getStringExtra("path"));
        assertEquals("sunrise-dairy", next.getStringExtra("slug"));
        assertEquals("Sunrise Dairy", next.getStringExtra("name"));
    }

    @Test
    public void brandSearchNeedsThreeCharactersAndSaysWhenNothingMatches() {
        ViewAll all = open(openHome(), R.id.view_all_brd);
        RecyclerView found = all.findViewById(R.id.recycler_brand_filter);
        EditText name = all.findViewById(R.id.edt_filter);
        // Three characters is the search's minimum, and "spi" matches exactly one brand.
        name.setText("spi");
        all.findViewById(R.id.img_search).performClick();
        assertTrue(idleUntil(() -> found.getVisibility() == View.VISIBLE));
        // While search results show, the filter list takes the place of the full brand list.
        assertEquals(View.GONE, all.findViewById(R.id.recycler_pro).getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("spice-route", tap(all, row(all, R.id.recycler_brand_filter, 0)).getStringExtra("slug"));

        // Going below three characters hides the results and brings back the full list at once,
        // without another search tap, so nothing is waited for here.
        name.setText("sp");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, all.findViewById(R.id.recycler_pro).getVisibility());

        // A three-character text with no match ends in a toast that quotes the text.
        name.setText("xyz");
        all.findViewById(R.id.img_search).performClick();
        assertTrue(idleUntil(() -> "Sorry, we found no results for your search 'xyz'".equals(
                ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void ourBranchesListsTheBranchesOfTheCommonData() {
        Home home = openHome();
        // Built directly with the common_from extra the drawer's "Our Branches" uses. openHome
        // still runs first, though its Home goes unused, so the app has started and stored its
        // location before ViewAll is built.
        ViewAll branches = Robolectric.buildActivity(ViewAll.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewAll.class).putExtra("common_from", "Our Branches"))
                .setup().get();
        assertEquals(2, count(branches, R.id.recycler_pro));
        View adyar = row(branches, R.id.recycler_pro, 1);
        // The expected texts carry the number and "Phone :" prefixes exactly as the row shows
        // them.
        assertEquals("2. Adyar Market", ((TextView) adyar.findViewById(R.id.id_ourBrch_branchName_txtVw)).getText().toString());
        assertEquals("Phone : 044-20000002",
                ((TextView) adyar.findViewById(R.id.id_ourBrch_branchPhone_txtVw)).getText().toString());
    }

    /** Taps Home's "view all" and opens the ViewAll it starts. */
    private static ViewAll open(Home home, int viewAll) {
        // tap idles the main looper before returning the next started activity, so Home's click
        // handler has already built the Intent with its extras.
        Intent intent = tap(home, home.findViewById(viewAll));
        return Robolectric.buildActivity(ViewAll.class, intent).setup().get();
    }
}
