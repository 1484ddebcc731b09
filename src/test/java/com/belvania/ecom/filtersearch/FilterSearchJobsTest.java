/*
 * Robolectric tests for the product search screen and the filter screen. Search tests open
 * SearchingList directly with its extra, type into the search field, and check the suggestions,
 * the search-all Intent and the alert dialogs. Filter tests open a CommonProList through
 * CommonProListJobsTest's helpers, tap its filter icon and run the Filter it starts. They then
 * bring the list back and compare its product names. setUp resets the static fields these screens
 * read, because static fields keep their values from test to test unless reset. openFilter and
 * backTo pause and then restart the list activity to reproduce the round trip to Filter.
 */
package com.belvania.ecom.filtersearch;

import static com.belvania.ecom.actionlistwise.CommonProListJobsTest.brand;
import static com.belvania.ecom.actionlistwise.CommonProListJobsTest.category;
import static com.belvania.ecom.actionlistwise.CommonProListJobsTest.names;
import static com.belvania.ecom.actionlistwise.CommonProListJobsTest.open;
import static com.belvania.ecom.home.HomeJobsTest.idleUntil;
import static com.belvania.ecom.home.HomeJobsTest.row;
import static com.belvania.ecom.home.HomeJobsTest.tap;
import static com.belvania.ecom.home.HomeJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.CommonProList;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.home.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Filter's and SearchingList's jobs against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FilterSearchJobsTest {

    @Before
    public void setUp() throws Exception {
        ShopTestSupport.startShop();
        // Each test stores a fresh unique id, so it does not share a device id with an earlier
        // test.
        new CommonDataHandler(RuntimeEnvironment.getApplication()).unique_id(unique());
        // Clears Home's static member and branch ids that an earlier test may have set.
        Home.member_id = "";
        Home.branchid = "";
        // backTo waits for count_restart to come back to 0, so both counters must start at 0 here.
        CommonProList.count_restart = 0;
        CommonProList.count_restart_login = 0;
    }

    @Test
    public void typingTwoCharactersOrMoreSuggestsProductsAndASuggestionOpensDetails() {
        SearchingList search = openSearch();
        ((EditText) search.findViewById(R.id.edit_search)).setText("ri");
        RecyclerView suggestions = search.findViewById(R.id.id_searchingKeywordsList_recyclerVw);
        // Typing alone triggers suggestions, with no search tap; the list turns visible once the
        // answer has arrived.
        assertTrue(idleUntil(() -> suggestions.getAdapter() != null && suggestions.getVisibility() == View.VISIBLE));
        assertEquals(5, suggestions.getAdapter().getItemCount());
        View second = row(search, R.id.id_searchingKeywordsList_recyclerVw, 1);
        assertEquals("Basmati Rice Classic - 5 kg", ((TextView) second.findViewById(R.id.txt)).getText().toString());

        // A suggestion opens Details with the product's slug and item id and names how the variant
        // is loaded.
        Intent next = tap(search, second);
        assertEquals(Details.class.getName(), next.getComponent().getClassName());
        assertEquals("basmati-rice-classic", next.getStringExtra("slug_name"));
        assertEquals("1002", next.getStringExtra("item_id"));
        assertEquals("search_details", next.getStringExtra("common_variant_loaded"));
    }

    @Test
    public void searchAllOpensTheSearchResultList() {
        SearchingList search = openSearch();
        ((EditText) search.findViewById(R.id.edit_search)).setText("dal");
        // img_search sends the whole text to CommonProList as a SearchListWise list rather than
        // opening a single product.
        Intent next = tap(search, search.findViewById(R.id.img_search));
        assertEquals(CommonProList.class.getName(), next.getComponent().getClassName());
        assertEquals("SearchListWise", next.getStringExtra("common_from"));
        assertEquals("dal", next.getStringExtra("s_getSearchingKeywordFrmEditTxt"));

        // open builds the list from this Intent; only the two dal products are expected, in this
        // order.
        CommonProList results = open(next).get();
        assertEquals(Arrays.asList("Toor dal premium", "Moong dal yellow"), names(results));
    }

    @Test
    public void tooShortATextAndNoMatchShowTheirAlerts() {
        SearchingList search = openSearch();
        EditText text = search.findViewById(R.id.edit_search);
        // One character fails the two-character minimum, and the alert shows straight away, so
        // nothing is waited for.
        text.setText("a");
        search.findViewById(R.id.img_search).performClick();
        assertEquals("Invalid length! min 2 characters required", alertMessage());

        // "zq" meets the minimum, so typing starts a search; its empty answer shows a different
        // alert once it arrives.
        text.setText("zq");
        assertTrue(idleUntil(() -> "No records found !".equals(alertMessage())));
    }

    @Test
    public void filterOnACategoryListNarrowsBySizeAndColourThenClearRestoresTheList() {
        // category builds a category-list Intent; the list is kept as a controller so it can be
        // paused and restarted around the Filter.
        ActivityController<CommonProList> list = open(category("spices-masalas", "Spices & Masalas", "3"));
        Filter filter = openFilter(list);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.rel_Size_Filter).getVisibility());
        // Size row 0 and colour row 0 picked together narrow the four spices to the single product
        // that has both.
        View size100g = row(filter, R.id.recycler_Size_Filter, 0);
        assertEquals("100 g", ((TextView) size100g.findViewById(R.id.txt_view)).getText().toString());
        size100g.performClick();
        View black = row(filter, R.id.recycler_Colour_Filter, 0);
        assertEquals("Black", ((TextView) black.findViewById(R.id.txt_view)).getText().toString());
        black.performClick();
        filter.findViewById(R.id.btn_done).performClick();
        // Done finishes Filter; the list is checked only after backTo has reloaded it.
        assertTrue(filter.isFinishing());

        backTo(list);
        assertEquals(Arrays.asList("Black pepper whole"), names(list.get()));

        filter = openFilter(list);
        // Clear also finishes Filter, and the reloaded list holds all four products again.
        filter.findViewById(R.id.btn_clear).performClick();
        assertTrue(filter.isFinishing());
        backTo(list);
        assertEquals(4, names(list.get()).size());
    }

    @Test
    public void filterOnABrandListNarrowsByPriceRangeAndSortsByPrice() {
        ActivityController<CommonProList> list = open(brand("spice-route", "Spice Route"));
        Filter filter = openFilter(list);
        // Price row 0 keeps only products below 100.
        View below100 = row(filter, R.id.recycler_price, 0);
        assertEquals("Less than Rs:100", ((TextView) below100.findViewById(R.id.txt_view)).getText().toString());
        below100.performClick();
        ((Spinner) filter.findViewById(R.id.spinner)).setSelection(2);
        // A spinner reports its selection through a posted callback, so the looper is idled before
        // Done reads it.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_done).performClick();

        backTo(list);
        // Both products under 100 remain, in the order the chosen sort gives.
        assertEquals(Arrays.asList("Red chilli powder", "Turmeric powder"), names(list.get()));
    }

    // ---------------------------------------------------------------------------------------------------------------

    private static SearchingList openSearch() {
        // This is the same extra that Home's search field and bottom search item send, so the
        // screen opens as it would from Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchingList.class)
                .putExtra("commonListsCurrentSelectedValue_key", "Searching List");
        return Robolectric.buildActivity(SearchingList.class, intent).setup().get();
    }

    private static String alertMessage() {
        // Returns null when no dialog was made, when the latest one has no toast_Decrip text view,
        // or when it is no longer showing. Callers compare the expected text with equals, so null
        // simply fails the match.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.toast_Decrip);
        return message == null || !dialog.isShowing() ? null : message.getText().toString();
    }

    /** Taps the list's filter icon and opens the Filter it starts, loaded; the list goes to the background. */
    private static Filter openFilter(ActivityController<CommonProList> list) {
        // The tap must start Filter, and its Intent carries what the list passes on.
        Intent intent = tap(list.get(), list.get().findViewById(R.id.img_filter));
        assertEquals(Filter.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the list mirrors it going behind Filter; backTo later undoes this
        // with restart and resume.
        list.pause().stop();
        Filter filter = Robolectric.buildActivity(Filter.class, intent).setup().get();
        RecyclerView price = filter.findViewById(R.id.recycler_price);
        // Filter counts as loaded once its price list has an adapter and the latest dialog has
        // been shown and closed again.
        assertTrue(idleUntil(() -> price.getAdapter() != null && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing()));
        return filter;
    }

    /** Brings the list back to the front, as the back press from Filter does, and waits for its reload. */
    private static void backTo(ActivityController<CommonProList> list) {
        // restart then resume runs the list's return-to-front callbacks, from which its reload
        // starts.
        list.restart().resume();
        RecyclerView rows = list.get().findViewById(R.id.recycler_pro);
        // The reload is done when count_restart is back to 0, the rows have an adapter and the
        // progress bar is hidden.
        assertTrue(idleUntil(() -> CommonProList.count_restart == 0 && rows.getAdapter() != null
                && list.get().findViewById(R.id.progressBar1).getVisibility() == View.GONE));
        // The result is not asserted; this only lets a dialog shown by the reload close before the
        // caller goes on.
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
