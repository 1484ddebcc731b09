/*
 * Shows one of three grids, chosen by the "common_from" extra: the stored branch list ("Our
 * Branches"), the category list already held by Home ("categories"), or, for any other value, a
 * paged brand list fetched with Volley plus a brand search box. In brand mode, onCreate requests
 * page 1 through Brand_List_Loaded. A scroll listener then raises limit and requests the next page
 * when the last visible item reaches the end, but only while success is "1" and the footer spinner
 * is hidden. A search of three or more characters builds brand_filter_url and calls
 * Brand_search_loaded, which fills a second grid shown in place of the main one. onRestart
 * refreshes the cart badge, and when the static count_restart_login flag is 1 it calls
 * getSessionData, which resets paging and reloads the current mode.
 */
package com.belvania.ecom.actionlistwise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.ProfileUserAdapters.OurBranchesAdapter;
import com.belvania.ecom.adapter.listwise.AllBrandsAdapter;
import com.belvania.ecom.adapter.listwise.CategoriesAllAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.common.MarginDecoration;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.signfrom.LoginRegsiter;
import com.belvania.ecom.signfrom.Register;
import com.belvania.ecom.viewcart.ViewCart;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode is fixed in onCreate from str_from, and the same value is checked again in
 * getSessionData and onRefresh, so every mode branch must use the same three spellings.
 */
public class ViewAll extends AppCompatActivity {
    CategoriesAllAdapter categoriesAllAdapter;
    AllBrandsAdapter allBrandsAdapter;
    /**
     * Rebuilt each time the branch list is parsed, over the same arrayList_allBranchList instance.
     */
    OurBranchesAdapter ourBrnchAdapter;

    /**
     * Assigned three times in onCreate: first for the brand search grid, then for recycler_pro.
     * The brand-mode scroll listener reads this field, so the recycler_pro assignment must come
     * last or the paging checks would measure the search grid.
     */
    private LinearLayoutManager mLayoutManager;
    Bundle bundle;
    /**
     * Of these, str_from picks the screen mode, success holds the last brand response's "success"
     * value and gates scroll paging, str_mem is the stored member record where "0" means signed
     * out, and str_branch_id is sent as brch_id in the search URL.
     */
    String item_wishlist_sts,
            str_mem, str_member_id, str_from, str_slug, item_wishlist_id, str_unique, item_id, item_image, item_spec, item_unit, item_stock, item_free, item_free_slug, item_offer, item_offer_min_qty, item_offer_disc, item_price, item_old_price, item_coins,
            cart_count, member_id, branchid, s_profWisePincode, str_mem_id, str_path, success, str_add_count,
            s_profWiseBranchId, s_pincodeViaChooselocation, s_areaViaChooselocation, s_profWiseAreaName,
            str_branch_id, str_branch, str_json_common, str_name,
            str_brand_search, brand_filter_url;
    /**
     * Refreshed on every scroll event from mLayoutManager, together with lastVisibleItem, to
     * decide when the next brand page is due.
     */
    int totalItemCount;

    TextView txt_cat;

    RecyclerView recycler_cat, recycler_pro, recycler_brand_filter;
    RelativeLayout rel_filter, rel_edt;
    EditText edt_filter;
    ImageView img_filter, img_search;

    ProgressBar progressBar1;
    int lastVisibleItem;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static Activity mactivity;

    /**
     * Set to true in onStart.
     */
    public static boolean isActiveViewAll;
    AlertDialog alertDialog;
    /**
     * Page number sent as page_id. It starts at 1, is incremented before each scroll-triggered
     * request and decremented again when the device is offline or the request fails, so a retry
     * asks for the same page. The value 1 also marks the first page, which uses the dialog and
     * creates the adapter.
     */
    int limit = 1;
    /**
     * With 30 loaded items, the next page is requested once the last visible position reaches 29,
     * since 30 <= 29 + 1.
     */
    int visibleThreshold = 1;
    ProgressDialog pDialog;
    /**
     * Set to true on each scroll state change.
     */
    private boolean userScrolled = true;
    /**
     * Static flag read in onRestart. When it is 1 the session is reloaded and the flag is cleared,
     * so the reload happens once per setting.
     */
    public static int count_restart_login = 0;
    /**
     * Accumulates brand rows across pages. allBrandsAdapter is built over this same list, so later
     * pages only need notifyDataSetChanged to appear.
     */
    ArrayList<HashMap<String, String>> arrayList_pro = new ArrayList<HashMap<String, String>>();
    /**
     * Results of the latest brand search, cleared before each successful search is parsed.
     */
    ArrayList<HashMap<String, String>> arrayList_brand_filter = new ArrayList<HashMap<String, String>>();

    /**
     * Cleared in getSessionData together with the other lists.
     */
    ArrayList<HashMap<String, String>> arrayList_pro_dummy = new ArrayList<HashMap<String, String>>();
    /**
     * One map per branch, with ten string keys copied from the stored branchdetail array.
     */
    ArrayList<HashMap<String, String>> arrayList_allBranchList = new ArrayList<HashMap<String, String>>();


    /*Log tag*/
    private static final String TAG = Register.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // isMem_His returns the stored member record. Prefixing "" turns it into a string, and
        // onOptionsItemSelected treats "0" as signed out.
        DatabaseHandler dbSessionAuth = new DatabaseHandler(getApplicationContext());
        str_mem = "" + dbSessionAuth.isMem_His();
        mactivity = this;

        // Runs before the menu exists. Its invalidateOptionsMenu makes onCreateOptionsMenu draw
        // the badge with this count.
        onGet_cart_count();

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Callers must pass the common_from extra. str_from is dereferenced without a null check
        // in the mode branches below and in getSessionData. The member and branch ids are taken
        // from Home's static fields, not from the intent.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            str_from = bundle.getString("common_from");
            str_member_id = Home.member_id;
            str_branch_id = Home.branchid;

            Log.i("str_member_id", "" + str_member_id);
            Log.i("str_branch_id", "" + str_branch_id);
        }

        final SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Every mode only stops the spinner, so a pull gesture does not reload any data.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (str_from.equals("Our Branches")) {
                    swipe_container.setRefreshing(false);
                } else if (str_from.equals("categories")) {
                    swipe_container.setRefreshing(false);
                } else {
                    swipe_container.setRefreshing(false);
                }
            }
        });
        rel_filter = (RelativeLayout) findViewById(R.id.rel_filter);
        rel_edt = (RelativeLayout) findViewById(R.id.rel_edt);
        edt_filter = (EditText) findViewById(R.id.edt_filter);
        img_search = (ImageView) findViewById(R.id.img_search);
        txt_cat = (TextView) findViewById(R.id.txt_cat);
        img_filter = (ImageView) findViewById(R.id.img_filter);
        recycler_pro = (RecyclerView) findViewById(R.id.recycler_pro);
        recycler_brand_filter = (RecyclerView) findViewById(R.id.recycler_brand_filter);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        // Search results use their own three-column grid, separate from recycler_pro, so toggling
        // visibility switches between results and the full list without reloading either.
        recycler_brand_filter.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, 3);
        recycler_brand_filter.setLayoutManager(mLayoutManager);
        recycler_brand_filter.setNestedScrollingEnabled(false);


        // Branch mode uses two columns and disables pull-to-refresh. Category mode shows
        // Home.arrayList_data_category_all with no request. Every other value falls through to the
        // searchable, paged brand list.
        if (str_from.equals("Our Branches")) {
            swipe_container.setEnabled(false);
            recycler_pro.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(this, 2);
            recycler_pro.setLayoutManager(mLayoutManager);
            recycler_pro.setNestedScrollingEnabled(false);

            rel_edt.setVisibility(View.GONE);
            edt_filter.setVisibility(View.GONE);
            txt_cat.setText("Our Branches");
            txt_cat.setTextSize(18);
            txt_cat.setTextColor(getResources().getColor(R.color.colorAccent));
            getBranchListDetailsAndSetDesignsAndLogics_Fns();
        } else if (str_from.equals("categories")) {
            recycler_pro.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(this, 3);
            recycler_pro.setLayoutManager(mLayoutManager);
            recycler_pro.setNestedScrollingEnabled(false);

            txt_cat.setText("Shop by Categories");
            rel_edt.setVisibility(View.GONE);
            edt_filter.setVisibility(View.GONE);
            categoriesAllAdapter = new CategoriesAllAdapter(this, Home.arrayList_data_category_all);
            recycler_pro.addItemDecoration(new MarginDecoration(this));
            recycler_pro.setAdapter(categoriesAllAdapter);
        } else {

            recycler_pro.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(this, 3);
            recycler_pro.setLayoutManager(mLayoutManager);
            recycler_pro.setNestedScrollingEnabled(false);
            txt_cat.setVisibility(View.GONE);
            rel_edt.setVisibility(View.VISIBLE);
            edt_filter.setVisibility(View.VISIBLE);
            edt_filter.setCursorVisible(false);
            // Paging is wired only in brand mode. The other modes load their whole list at once.
            recycler_pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    userScrolled = true;

                    Log.i("userScrolled", "userScrolled");

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = mLayoutManager.getItemCount();
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    Log.i("totalItemCount", "" + totalItemCount);
                    Log.i("lastVisibleItem", "" + lastVisibleItem);
                    Log.i("visibleThreshold", "" + visibleThreshold);

                    // Pull-to-refresh is allowed only while the first item is fully visible, so a
                    // downward swipe in the middle of the list scrolls instead of refreshing.
                    swipe_container.setEnabled(mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);

                    // A visible footer spinner means a page request is in flight. This check keeps
                    // fast scrolling from sending duplicate requests for the same page.
                    if (progressBar1.getVisibility() == View.VISIBLE) {
                        Log.i("VISIBLE????", "VISIBLEED==================>");
                    } else if (success.equals("1")) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            Log.i("done_done", "done_done");
                            limit++;
                            Log.i("limit", "" + limit);
                            // When offline, limit is rolled back so the next scroll asks for the
                            // same page again.
                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) { //returns true if internet available
                                Brand_List_Loaded();
                                // The spinner is shown after the request is queued. The Volley
                                // response is delivered later on the main thread, so the guard
                                // above is already set when it arrives.
                                progressBar1.setVisibility(View.VISIBLE);
                            } else {
                                limit--;
                                Toast.makeText(ViewAll.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }

            });
            // First brand page. limit is 1 here, so this call shows the blocking dialog.
            Brand_List_Loaded();
        }

        // The cursor stays hidden until the field is tapped.
        edt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_filter.setCursorVisible(true);

            }
        });

        edt_filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than three characters brings back the full list. The old search results
                // stay in arrayList_brand_filter until the next search replaces them.
                if (s.length() < 3) {
                    recycler_brand_filter.setVisibility(View.GONE);
                    recycler_pro.setVisibility(View.VISIBLE);
                }

            }


        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_brand = edt_filter.getText().toString().trim();
                // The term is trimmed before the three-character check and then form-encoded, so
                // "ab c" is sent as "ab+c". The selected branch id is appended as brch_id.
                if (s_brand.length() >= 3) {
                    str_brand_search = s_brand.toString();
                    brand_filter_url = "https://www.store.example/api/gr/v1/brandsearch?bname=" + URLEncoder.encode(str_brand_search) + "&brch_id=" + str_branch_id;
                    Brand_search_loaded();

                    // The soft keyboard is hidden only after a valid search starts. A short term
                    // leaves it open.
                    InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(edt_filter.getWindowToken(), 0);
                } else {
                    recycler_brand_filter.setVisibility(View.GONE);
                    recycler_pro.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_filter.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The Enter key check comes first, guarded by event != null, because IME actions
                // such as Done arrive with a null event.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    String s_brand = edt_filter.getText().toString().trim();
                    if (s_brand.length() >= 3) {
                        str_brand_search = s_brand.toString();
                        brand_filter_url = "https://www.store.example/api/gr/v1/brandsearch?bname=" + URLEncoder.encode(str_brand_search) + "&brch_id=" + str_branch_id;
                        Brand_search_loaded();
                        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(edt_filter.getWindowToken(), 0);
                    } else {
                        recycler_brand_filter.setVisibility(View.GONE);
                        recycler_pro.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
    }

    /**
     * Opens the product list for a category in "ct" mode. It reads the slug, name and id from
     * CategoriesAllAdapter's static fields, so those must already hold the tapped item.
     */
    public void view_cat_list() {
        Intent s_pr = new Intent(this, CommonProList.class);
        s_pr.putExtra("common_from", "Common_list");
        s_pr.putExtra("path", "ct");
        s_pr.putExtra("slug", CategoriesAllAdapter.str_slug);
        s_pr.putExtra("name", CategoriesAllAdapter.str_show_name);
        s_pr.putExtra("sub_cat_id", CategoriesAllAdapter.str_cat_id);
        startActivity(s_pr);
    }

    /*cart count*/
    public void onGet_cart_count() {
        // isCartCount returns the stored count, turned into a string for the badge.
        // invalidateOptionsMenu rebuilds the menu so setBadgeCount shows the new value.
        CommonDataHandler dbSession = new CommonDataHandler(getApplicationContext());
        cart_count = "" + dbSession.isCartCount();
        Log.i("cart_count", "" + cart_count);
        invalidateOptionsMenu();
    }

    private void Brand_search_loaded() {
       /*ProgressBar*/
        pDialog = new ProgressDialog(this);
        // Each search creates and shows a new blocking dialog. Both the success and error paths
        // dismiss it.
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("brand_filter_url", "" + brand_filter_url);
        // The search is a GET on brand_filter_url as it stands at call time. Volley delivers both
        // listeners on the main thread.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, brand_filter_url, null,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (response != null) {
                            try {

                                // Writes the same success field that gates brand paging, so a
                                // search's outcome also decides whether scrolling the main list
                                // may fetch more pages.
                                success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                // The dialog is closed before the array is parsed, so a JSON error
                                // while parsing rows does not leave it open.
                                pDialog.dismiss();
                                if (success.equals("1")) {
                                    // Previous results are dropped so the grid shows only this
                                    // search.
                                    if (!arrayList_brand_filter.isEmpty()) arrayList_brand_filter.clear();
                                    /*Array*/
                                    JSONArray arr_brand = response.getJSONArray("brand");

                                    // getString throws JSONException when any of the five keys is
                                    // missing. The catch below then shows the message, after rows
                                    // parsed before the failure were already added.
                                    String brandid, brandname, brandslug, brandimage, brandproducts;


                                    if (arr_brand.length() > 0) {
                                        for (int i = 0; i < arr_brand.length(); i++) {
                                            JSONObject obj = arr_brand.getJSONObject(i);
                                            brandid = obj.getString("brandid");
                                            brandname = obj.getString("brandname");
                                            brandslug = obj.getString("brandslug");
                                            brandimage = obj.getString("brandimage");
                                            brandproducts = obj.getString("brandproducts");

                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("brandid", brandid);
                                            map.put("brandname", brandname);
                                            map.put("brandslug", brandslug);
                                            map.put("brandimage", brandimage);
                                            map.put("brandproducts", brandproducts);

                                            arrayList_brand_filter.add(map);
                                        }
                                    }

                                    // An empty result array keeps the main list in view and hides
                                    // the search grid.
                                    if (!arrayList_brand_filter.isEmpty()) {
                                        AllBrandsAdapter brandFilterAdapter = new AllBrandsAdapter(ViewAll.this, arrayList_brand_filter);
                                        // Margin decoration is added only the first time this grid
                                        // gets an adapter, so repeated searches do not stack extra
                                        // spacing.
                                        if (recycler_brand_filter.getAdapter() == null) {
                                            recycler_brand_filter.addItemDecoration(new MarginDecoration(ViewAll.this));
                                        }
                                        recycler_brand_filter.setAdapter(brandFilterAdapter);
                                        recycler_brand_filter.setVisibility(View.VISIBLE);
                                        recycler_pro.setVisibility(View.GONE);
                                    } else {
                                        recycler_brand_filter.setVisibility(View.GONE);
                                        recycler_pro.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Any value other than "1" is reported as no results, quoting
                                    // the trimmed search term, and the full list is shown again.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pDialog.dismiss();
                                            Toast.makeText(ViewAll.this, "Sorry, we found no results for your search '" + str_brand_search + "'", Toast.LENGTH_SHORT).show();
                                            arrayList_brand_filter.isEmpty();
                                            recycler_pro.setVisibility(View.VISIBLE);
                                            recycler_brand_filter.setVisibility(View.GONE);
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                // Shows the parser's message as a toast. The dialog was already
                                // dismissed above, unless "success" or "error" itself was missing.
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();


                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the search dialog. The str_path checks below compare against "ct" and
                // "bd", and neither value is assigned anywhere in this class.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                if ("ct".equals(str_path)) {
                    if (limit == 0) {
                        pDialog.dismiss();
                    }
                } else if ("bd".equals(str_path)) {
                    if (limit == 0) {
                        pDialog.dismiss();
                    }
                }
            }
        }
        );
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /*volley coding starts*/
    private void Brand_List_Loaded() {

        // Only page 1 blocks with a dialog. Later pages rely on the footer spinner set by the
        // scroll listener.
        if (limit == 1) {
           /*ProgressBar*/
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }
        // The page number is appended to the URL, so limit 3 sends page_id=3.
        String brand_url = "https://www.store.example/api/gr/v1/brands&page_id=" + limit;
        Log.i("BRANDS_URL", "https://www.store.example/api/gr/v1/brands&page_id=" + limit);
        /*WebService call starts*/
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, brand_url, null,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (response != null) {
                            try {


                                // Updates the paging gate. Any value other than "1" stops the
                                // scroll listener from requesting more pages.
                                success = response.getString("success");
                                String error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);
                                // Only the first page opened the dialog, so only it closes one
                                // here.
                                if (limit == 1) {
                                    pDialog.dismiss();
                                }


                                if (success.equals("1")) {
                                    /*Array*/
                                    JSONArray arr_brand = response.getJSONArray("brand");

                                    // Rows are appended without clearing, so pages accumulate.
                                    // Clearing happens only in getSessionData.
                                    String brandid, brandname, brandslug, brandimage, brandproducts;


                                    if (arr_brand.length() > 0) {
                                        for (int i = 0; i < arr_brand.length(); i++) {
                                            JSONObject obj = arr_brand.getJSONObject(i);
                                            brandid = obj.getString("brandid");
                                            brandname = obj.getString("brandname");
                                            brandslug = obj.getString("brandslug");
                                            brandimage = obj.getString("brandimage");
                                            brandproducts = obj.getString("brandproducts");

                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("brandid", brandid);
                                            map.put("brandname", brandname);
                                            map.put("brandslug", brandslug);
                                            map.put("brandimage", brandimage);
                                            map.put("brandproducts", brandproducts);

                                            arrayList_pro.add(map);
                                        }
                                    }

                                    if (!arrayList_pro.isEmpty()) {
                                        // Page 1 builds the adapter, adds the decoration and shows
                                        // the list that getSessionData may have hidden. Later
                                        // pages notify the existing adapter over the same list and
                                        // hide the footer spinner.
                                        if (limit == 1) {
                                            allBrandsAdapter = new AllBrandsAdapter(ViewAll.this, arrayList_pro);
                                            recycler_pro.addItemDecoration(new MarginDecoration(ViewAll.this));
                                            recycler_pro.setAdapter(allBrandsAdapter);
                                            recycler_pro.setVisibility(View.VISIBLE);
                                        } else {
                                            allBrandsAdapter.notifyDataSetChanged();
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // An unsuccessful page hides the footer spinner. success is no
                                    // longer "1", so paging stops here.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (limit == 1) {
                                                pDialog.dismiss();
                                            }
                                            arrayList_pro.isEmpty();
                                            progressBar1.setVisibility(View.GONE);
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                // A parse error hides the footer spinner. success already holds
                                // the parsed value, so paging goes on only if it was "1".
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                progressBar1.setVisibility(View.GONE);


                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Json error: ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed later page rolls limit back. For example, if page 4 fails, limit
                // returns to 3, and the next scroll trigger asks for page 4 again.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                if (limit == 1) {
                    pDialog.dismiss();
                } else {
                    limit--;
                    progressBar1.setVisibility(View.GONE);
                }
                if ("ct".equals(str_path)) {
                    if (limit == 0) {
                        pDialog.dismiss();
                    }
                } else if ("bd".equals(str_path)) {
                    if (limit == 0) {
                        pDialog.dismiss();
                    }
                }
            }
        }
        );
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Opens the product list for a brand in "bd" mode, using the slug and name held in
     * AllBrandsAdapter's static fields. Unlike the category path, no sub_cat_id is sent.
     */
    public void view_brand_list() {
        Intent s_pr = new Intent(this, CommonProList.class);
        s_pr.putExtra("common_from", "Common_list");
        s_pr.putExtra("path", "bd");
        s_pr.putExtra("slug", AllBrandsAdapter.str_slug);
        s_pr.putExtra("name", AllBrandsAdapter.str_show_name);
        startActivity(s_pr);
    }

    /**
     * Re-reads branch and member from the stored session, where "0" means none is stored. It then
     * restarts paging from page 1 with success "0", so no scroll-triggered load happens until the
     * first page answers. The brand list mode reloads its first page, and the branch mode
     * rebuilds its list.
     */
    public void getSessionData() {
        // isBranch returns the stored branch record, where "0" means none is stored.
        CommonDataHandler dbSession = new CommonDataHandler(getApplicationContext());
        str_branch = "" + dbSession.isBranch();

        DatabaseHandler dbSessionAuth = new DatabaseHandler(getApplicationContext());
        str_mem = "" + dbSessionAuth.isMem_His();

        /*find branch*/
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            // The location object always supplies pin and area. branchid is read only when it has
            // more than two keys, so {pin, area} gives "". Any parse failure is only logged, and
            // branchid then keeps its previous value.
            try {
                JSONObject json = new JSONObject(str_branch);
                // The returned value is ignored. The call only makes a record without "success"
                // throw and skip the branch parsing.
                json.getString("success");

                JSONObject jsonObject_loc = json.getJSONObject("chooselocation");
                s_pincodeViaChooselocation = jsonObject_loc.getString("pin");
                s_areaViaChooselocation = jsonObject_loc.getString("area");
                Log.i("str_branch", "++++++++++++++++++++++++++++++++++++++++" + str_branch);

                if (jsonObject_loc.length() > 2) {
                    branchid = jsonObject_loc.getString("branchid");
                    Log.i("branchid_1", "+++++++++++++++++++++++++++++++++++++++++++" + branchid);
                } else {
                    branchid = "";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /*get member details*/
        if (str_mem.equals("0")) {
            // The member id comes from "customer". Location fields are read from the member
            // record's own chooselocation object, and s_profWiseBranchId is set only when that
            // object has more than two keys.
            member_id = "";
            str_mem_id = "";
        } else {
            try {
                JSONObject json = new JSONObject(str_mem);
                JSONObject jsonObject = json.getJSONObject("customer");
                member_id = jsonObject.getString("id");
                JSONObject jsonObject_loc = json.getJSONObject("chooselocation");
                s_profWiseAreaName = jsonObject_loc.getString("area");
                s_profWisePincode = jsonObject_loc.getString("pin");
                Log.i("jsonObject_loc", "" + jsonObject_loc.length());
                if (jsonObject_loc.length() > 2) {
                    s_profWiseBranchId = jsonObject_loc.getString("branchid");
                }


                Log.i("member_id", "" + member_id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fields used by the search URL and logs now follow the stored session instead of
        // Home's static values copied in onCreate.
        str_member_id = member_id;
        str_branch_id = branchid;

        if (!arrayList_pro.isEmpty()) arrayList_pro.clear();
        if (!arrayList_allBranchList.isEmpty()) arrayList_allBranchList.clear();

        if (!arrayList_pro_dummy.isEmpty()) arrayList_pro_dummy.clear();
        limit = 1;
        success = "0";


        // Category mode reloads nothing here. Brand mode clears the search text and hides both
        // grids until page 1 answers and shows recycler_pro again.
        if (!str_from.equals("Our Branches")) {
            if (!str_from.equals("categories")) {

                edt_filter.setText("");
                recycler_pro.setVisibility(View.GONE);
                recycler_brand_filter.setVisibility(View.GONE);
                Brand_List_Loaded();
            }
        } else {
            getBranchListDetailsAndSetDesignsAndLogics_Fns();
        }
    }

    private void getBranchListDetailsAndSetDesignsAndLogics_Fns() {
        // isCommon returns the stored common JSON, whose branchdetail array supplies the branches.
        // The list is cleared and rebuilt on each call.
        CommonDataHandler dbSession = new CommonDataHandler(getApplicationContext());
        str_json_common = "" + dbSession.isCommon();
        try {
            arrayList_allBranchList.clear();
            JSONObject jsonObject = new JSONObject(str_json_common);
            JSONArray branchdetail_jsonarr = jsonObject.getJSONArray("branchdetail");
            for (int i = 0; i < branchdetail_jsonarr.length(); i++) {
                JSONObject branchdetail_jsonobj = branchdetail_jsonarr.getJSONObject(i);

                // Each of the ten getString calls throws when its key is missing. Control then
                // jumps to the catch before the UI update, so the grid does not change.
                String id = branchdetail_jsonobj.getString("id");

                String brch_name = branchdetail_jsonobj.getString("brch_name");
                String brch_area = branchdetail_jsonobj.getString("brch_area");
                String brch_pincode = branchdetail_jsonobj.getString("brch_pincode");
                String brch_address = branchdetail_jsonobj.getString("brch_address");
                String brch_city = branchdetail_jsonobj.getString("brch_city");
                String brch_state = branchdetail_jsonobj.getString("brch_state");
                String brch_country = branchdetail_jsonobj.getString("brch_country");
                String brch_phone = branchdetail_jsonobj.getString("brch_phone");
                String brch_mobile = branchdetail_jsonobj.getString("brch_mobile");

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                map.put("brch_name", brch_name);
                map.put("brch_area", brch_area);
                map.put("brch_pincode", brch_pincode);
                map.put("brch_address", brch_address);
                map.put("brch_city", brch_city);
                map.put("brch_state", brch_state);
                map.put("brch_country", brch_country);
                map.put("brch_phone", brch_phone);
                map.put("brch_mobile", brch_mobile);

                arrayList_allBranchList.add(map);
            }
            // Called from onCreate and getSessionData on the main thread, so runOnUiThread runs
            // this block at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (arrayList_allBranchList.size() != 0) {
                        ourBrnchAdapter = new OurBranchesAdapter(ViewAll.this, arrayList_allBranchList);
                        // Decoration is added only while recycler_pro has no adapter, so
                        // rebuilding the branch list does not add extra margins.
                        if (recycler_pro.getAdapter() == null) {
                            recycler_pro.addItemDecoration(new MarginDecoration(ViewAll.this));
                        }
                        recycler_pro.setVisibility(View.VISIBLE);
                        recycler_pro.setAdapter(ourBrnchAdapter);
                    } else {
                        recycler_pro.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cart item's icon must be a LayerDrawable containing an ic_badge layer, because it is
        // cast and passed to setBadgeCount with the current cart_count.
        getMenuInflater().inflate(R.menu.home, menu);
        final MenuItem item = menu.findItem(R.id.action_cart);
        setBadgeCount(this, (LayerDrawable) item.getIcon(), cart_count);

        // Returning false leaves the click unconsumed, so after ViewCart starts,
        // onOptionsItemSelected also runs and its action_cart branch just returns true.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent s_view_cart = new Intent(ViewAll.this, ViewCart.class);
                startActivity(s_view_cart);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // A stored member value of "0" opens login with the "viewall" marker. Any other value
        // opens the profile screen.
        if (id == R.id.action_user) {
            if (str_mem.equals("0")) {
                Intent s_view_cart = new Intent(this, LoginRegsiter.class);
                s_view_cart.putExtra("login", "viewall");
                startActivity(s_view_cart);
            } else {
                Intent s_view_cart = new Intent(this, UserProfile.class);
                s_view_cart.putExtra("welcome", "Home");
                startActivity(s_view_cart);
            }
            return true;
        } else if (id == R.id.action_cart) {
            return true;
        } else if (id == R.id.action_search) {
            Intent s_search = new Intent(this, SearchingList.class);
            s_search.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
            startActivity(s_search);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the count into the icon's ic_badge layer and works for any activity's LayerDrawable
     * icon.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // Reusing an existing BadgeDrawable layer means a rebuilt menu updates the count in place
        // instead of stacking new layers.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate gives this icon its own drawable state, so changing the badge does not affect
        // other users of the same drawable resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /*On Destroy Start*/
    @Override
    protected void onDestroy() {
        // Only the superclass teardown runs. No request is cancelled here.
        super.onDestroy();


    }/*On Destroy End*/

    /*On Pause Start*/
    @Override
    protected void onPause() {
        // Only the superclass hook runs.
        super.onPause();


    }/*On Pause End*/

    @Override
    protected void onRestart() {
        // The cart badge is refreshed on every return to this screen. The session reload happens
        // only when count_restart_login is 1, and the flag is reset so it runs once.
        onGet_cart_count();
        if (count_restart_login == 1) {
            getSessionData();
            count_restart_login = 0;
        }
        super.onRestart();

    }

    @Override
    protected void onResume() {
        // Only the superclass hook runs. Data refresh on return is handled in onRestart.
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marked active each time the activity becomes visible.
        isActiveViewAll = true;
    }

    @Override
    protected void onStop() {
        // Only the superclass hook runs.
        super.onStop();
    }
}
