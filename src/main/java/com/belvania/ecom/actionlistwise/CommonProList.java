/*
 * Shows a paged two-column product grid for a category (path "ct"), a brand ("bd") or a search
 * keyword ("SearchListWise"), chosen by intent extras, with a sub-category drawer for categories.
 * getSessionData reads the stored session, clears the rows and requests page 0. Banner_List_Loaded
 * sends the GET held in url, appends each product to two parallel row lists and creates or
 * refreshes the adapter, and the scroll listener requests the next page while the last response
 * reported success "1". onRestart reloads with or without the Filter screen's choices according to
 * static flags. Cart and variant methods read the selected product, row and quantities from
 * CommonProductListAdapter's static fields.
 */
package com.belvania.ecom.actionlistwise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.listwise.BogoAdapter;
import com.belvania.ecom.adapter.listwise.CommonProductListAdapter;
import com.belvania.ecom.adapter.listwise.NaviCommonSubAdapter;
import com.belvania.ecom.adapter.listwise.SubSubCatAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.Filter;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.signfrom.LoginRegsiter;
import com.belvania.ecom.signfrom.Register;
import com.belvania.ecom.viewcart.ViewCart;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared state between onCreate, the scroll listener, the Volley listeners
 * and onRestart: the current path, page index and row lists are read and written by all of them.
 * The static fields also carry values between separate instances of this activity and other
 * screens.
 */
public class CommonProList extends AppCompatActivity {
    private static final String TAG = Register.class.getSimpleName();
    /**
     * Footer indicator for later pages; its visibility doubles as the scroll listener's guard
     * against requesting a page while another is still loading.
     */
    ProgressBar progressBar1;
    /**
     * Page-0 loading dialog of Banner_List_Loaded; the cart and variant requests use their own
     * local dialogs, so they do not replace this reference.
     */
    ProgressDialog pDialog;
    Bundle bundle;
    /**
     * Copied from the "slug" extra in onCreate; being static, it holds the slug of the most
     * recently created instance, not necessarily the one on screen.
     */
    public static String str_slug_checking = "";
    /**
     * When it is 1 at onRestart, both filter reload branches are skipped, getSessionData reloads
     * page 0 with the fresh session, and the flag is set back to 0.
     */
    public static int  count_restart_login = 0;
    /**
     * Static reference to the last created instance, set in onCreate; update_qty uses it as the
     * context for its minimum-quantity toast.
     */
    public static Activity mactivity;
    RecyclerView recycler_pro, recycler_sub_sub;
    /**
     * Set to true in onStart; nothing in this class sets it back to false.
     */
    public static boolean isActiveCommonList;
    TextView txt_cat;
    ImageView img_filter, img_menu;
    /**
     * str_from is "Common_list" or "SearchListWise" and str_path is "ct", "bd", "pd" or
     * "SearchListWise"; every loader compares str_path to pick its endpoint, and a path matching
     * none of them ("pd") sends no product request. The *_pass fields hold the drawer group chosen
     * in onGroupClick for the relaunch.
     */
    String str_from, str_cart_id_pass, str_add_count, str_path, str_name, s_selected_group_items, str_slug_pass, str_show_name_pass, str_cat_id_pass;
    String s_getSearchingKeywordFrmEditTxt;
    /**
     * rel_sub_sub is hidden when the sub-category response is not success "1".
     */
    RelativeLayout rel_filter, rel_sub_sub;
    private RecyclerView.LayoutManager mLayoutManager_sub;
    /**
     * Drawer group titles in the order Sub_Sub_Cat inserted them; onGroupClick maps a group
     * position back to its title through this list, so it must be filled before the drawer is
     * used.
     */
    List<String> expandableCatListTitle;
    /**
     * Null unless the launch carried a "notify" extra; it only decides whether onCreate copies
     * member and branch from Home before getSessionData runs.
     */
    String str_notify = "";
    // For Sub Cat Expandable List
    ExpandableListView cat_expandableListView;
    /**
     * str_sub_cat_id is the id whose sub-categories fill the drawer; sub_cat_loaded forwards it
     * unchanged to the next screen.
     */
    String str_sub_cat_id, str_sub_cat_name;
    /**
     * Rebuilt for every entry in Sub_Sub_Cat's loop, so after the loop it holds only the split
     * parent categories of the last entry.
     */
    public static List<String> arrayList_sub_cat;
    SwipeRefreshLayout swipe_container;

    /**
     * Static copy of the sub_cat_id extra; sub_cat_loaded_from_navi passes it on so the relaunched
     * screen's drawer loads the same sub-category list.
     */
    public static String str_id_pass_cat;
    CommonProductListAdapter commonProductListAdapter;
    AlertDialog alertDialog;
    NavigationView navigationView;
    /**
     * Zero-based page index sent as page_id. Page 0 shows the blocking ProgressDialog and builds a
     * fresh adapter; later pages only notify it. The scroll listener adds 1 before each next-page
     * request and the error paths take the 1 back.
     */
    int limit = 0;

    String s_profWisePincode, s_pincodeViaChooselocation, s_areaViaChooselocation, s_profWiseBranchId, s_profWiseAreaName;
    /**
     * With visibleThreshold 1 the next page is requested once the last row is visible: with 20
     * rows totalItemCount is 20, and when lastVisibleItem reaches 19 the test 20 <= 19 + 1 passes.
     */
    int visibleThreshold = 1, totalItemCount, lastVisibleItem, firstVisibleItem, visibleItemCount;
    private boolean userScrolled = true;

    /**
     * member_id and cust_type come from the stored customer JSON in getSessionData and are empty
     * when no member is stored; str_member_id and str_branch_id are the copies placed in request
     * addresses; str_mem of "0" means no logged-in member.
     */
    String member_id, branchid, cust_type, str_mem_id, str_member_id, str_branch_id, str_mem, str_unique, str_slug;

    /**
     * Rows as received from the server, one map per product, appended in page order and handed to
     * the adapter together with arrayList_pro_dummy.
     */
    ArrayList<HashMap<String, String>> arrayList_pro = new ArrayList<>();
    /**
     * Parallel copy of arrayList_pro with the same index per product but separate map objects, so
     * variant and cart changes written here leave the matching arrayList_pro row as first
     * received.
     */
    ArrayList<HashMap<String, String>> arrayList_pro_dummy = new ArrayList<>();
    /**
     * Raw entries of the drawer sub-category response in response order; onGroupClick searches it
     * to turn a group title back into slug and id.
     */
    ArrayList<HashMap<String, String>> arrayList_sub_sub = new ArrayList<>();
    /**
     * 0 while the plain listing endpoints are in use and 1 after onRestart applied filter choices;
     * the scroll listener picks the filter endpoints only while it is not 0, and an empty filtered
     * result sets it back to 0.
     */
    int List_filter_count = 0;

    // Selected variant of a product
    String item_id, item_spec, item_unit, item_pack, item_wishlist_id, item_wishlist_sts, item_stock, item_price, item_old_price, item_coins,
            item_offer, item_free, item_free_slug, item_offer_disc, item_image, item_offer_min_qty, item_offer_max_qty;
    /**
     * Filter selections copied from Filter's static fields in onRestart and used to build the
     * filter endpoints for page 0 and every following page.
     */
    String str_brand_id, str_price_id, str_sort_id, str_size_id, str_color_id;
    /**
     * Static flag read in onRestart: 1 applies the Filter selections, 2 reloads without filters.
     * Every outcome of Banner_List_Loaded sets it back to 0, and the scroll listener asks for
     * further filtered pages only once it is 0.
     */
    public static int count_restart = 0;
    private LinearLayoutManager mLayoutManager;
    private StaggeredGridLayoutManager mLayoutManager_staggered;
    /**
     * url is the endpoint Banner_List_Loaded will request, so it has to be assigned before every
     * call. success holds the "success" flag of the last response, and paging continues only while
     * it is "1". Update_Cart keeps its own flag, so a cart update result does not feed the paging
     * check.
     */
    String url, success;

    /**
     * Add-to-cart address built by add_to_cart and consumed by Addtocart_loaded; it must be
     * assigned before that request is sent.
     */
    String cart_url;
    /**
     * Parallel lists split from the comma-separated cart_item_ids and cart_ids of the add-to-cart
     * response, so index i pairs an item id with its cart id.
     */
    List<String> myList_cart_item_ids = new ArrayList<String>();
    List<String> myList_cart_ids = new ArrayList<String>();
    List<String> myList_common_item_ids = new ArrayList<String>();
    List<String> myList_common_cart_ids = new ArrayList<String>();
    List<String> myList_common_cart_qty = new ArrayList<String>();

    List<Integer> myList_Integer = new ArrayList<Integer>();

    /**
     * Cart count text read from CommonDataHandler; onCreateOptionsMenu draws it on the cart badge.
     */
    String cart_count;

    int j_open = 0;
    int lastExpandedPosition = -1;

    // Product
    String product_items_cart_qty, product_items_cart_ids, product_items_wholesaler_qty;

    /**
     * url_update is the cart update address built by update_qty or VariantLoaded and read by
     * Update_Cart or Update_Cart_comon_count; str_branch holds the stored branch text, "0" meaning
     * none.
     */
    String str_branch, url_update;
    DrawerLayout drawer;
    /**
     * Insertion order is kept, so drawer groups appear in response order; a repeated title keeps
     * its first position and is shown once. Every value is the shared List_empty.
     */
    LinkedHashMap lhm_sub = new LinkedHashMap();
    /**
     * Shared empty child list used as the value of every drawer group, so the groups have no
     * children.
     */
    public static List<String> List_empty = new ArrayList<String>();
    /**
     * Sub_Sub_Cat replaces this with a reference to lhm_sub; until then it is empty.
     */
    HashMap<String, List<String>> expandableSubListDetail = new HashMap<>();
    NaviCommonSubAdapter naviCommonSubAdapter;
    SubSubCatAdapter subSubCatAdapter;

    /**
     * Builds the screen in this order: read the unique id and member history, load the cached cart
     * count, read the extras and start the first product request through getSessionData, then find
     * the list views, set the title and attach listeners. The request is answered in a later
     * Volley callback, so recycler_pro is in place by the time rows arrive. str_from must be
     * non-null, and for "ct" and "bd" the name used for the title must be non-empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_drawer);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // String concatenation turns a null result into the text "null", so str_unique and str_mem
        // are never null; a str_mem of "0" is treated as no logged-in member.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        Log.i("str_unique", "-----------------------------------------------" + str_unique);
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        Log.i("str_unique", "" + str_unique);
        // Reads the cached count before the menu exists; invalidateOptionsMenu makes
        // onCreateOptionsMenu draw it once the menu is built.
        onGet_cart_count();

        mactivity = this;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // for drawer

        img_menu = findViewById(R.id.img_menu);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        cat_expandableListView = findViewById(R.id.cat_expandableListView);
        swipe_container = findViewById(R.id.swipe_container);

        // Pull-to-refresh re-reads the session and reloads page 0 from scratch; the spinner is
        // stopped at once because page 0 shows its own ProgressDialog.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSessionData();
                swipe_container.setRefreshing(false);
            }
        });
        bundle = getIntent().getExtras();
        // Without extras none of the navigation fields are set and no first request is made.
        if (bundle != null) {
            str_from = bundle.getString("common_from");
            str_path = bundle.getString("path");
            str_slug = bundle.getString("slug");
            str_name = bundle.getString("name");
            str_notify = bundle.getString("notify");


            str_sub_cat_id = bundle.getString("sub_cat_id");
            str_sub_cat_name = bundle.getString("sub_cat_name");
            str_id_pass_cat = str_sub_cat_id;
            str_slug_checking = str_slug;
            Log.i("str_sub_cat_id", "" + str_sub_cat_id);
            // For search launches the keyword extra is read and str_path is forced to
            // "SearchListWise", so every later path check picks the search endpoints regardless of
            // the "path" extra.
            if (str_from.equals("SearchListWise")) {
                s_getSearchingKeywordFrmEditTxt = bundle.getString("s_getSearchingKeywordFrmEditTxt");
                str_path = "SearchListWise";
            }
            Log.i("str_from", "" + str_from);
            Log.i("str_sub_cat_name", "" + str_sub_cat_name);
            Log.i("str_from", "" + str_path);
            Log.i("str_from", "" + str_slug);
            Log.i("str_notify", "" + str_notify);

            // Both branches end in getSessionData, which overwrites str_member_id and
            // str_branch_id from the stored session, so the values copied from Home here do not
            // reach any request.
            if (str_notify != null) {
                getSessionData();
            } else {
                str_member_id = Home.member_id;
                str_branch_id = Home.branchid;
                getSessionData();
            }
            Log.i("str_member_id", "" + str_member_id);
            Log.i("str_branch_id", "" + str_branch_id);

        }

        rel_filter = findViewById(R.id.rel_filter);
        txt_cat = findViewById(R.id.txt_cat);
        img_filter = findViewById(R.id.img_filter);
        rel_sub_sub = findViewById(R.id.rel_sub_sub);
        recycler_sub_sub = findViewById(R.id.recycler_sub_sub);
        recycler_pro = findViewById(R.id.recycler_pro);
        progressBar1 = findViewById(R.id.progressBar1);
        // Fixed size lets RecyclerView skip re-measuring itself when rows change; mLayoutManager
        // is declared as LinearLayoutManager, which GridLayoutManager extends, so the scroll
        // listener can ask it for visible positions.
        recycler_pro.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, 2);
        recycler_pro.setLayoutManager(mLayoutManager);
        recycler_pro.setNestedScrollingEnabled(false);

        if (str_from.equalsIgnoreCase("Common_list")) {
            // Category launches title the screen with the sub-category name, or the category name,
            // fully upper-cased ("green tea" becomes "GREEN TEA"), load the drawer list and show
            // the menu button. Brand launches use "Products - Brands - " plus the name with only
            // its first letter capitalised, "tea" giving "Tea". "pd" only hides the menu button
            // and leaves the title unset.
            if (str_path.equals("ct")) {
                if (str_sub_cat_name != null) {
                    txt_cat.setText(str_sub_cat_name.substring(0, 1).toUpperCase() + str_sub_cat_name.substring(1).toUpperCase());
                } else {
                    txt_cat.setText(str_name.substring(0, 1).toUpperCase() + str_name.substring(1).toUpperCase());
                }
                // For Sub Cat
                Sub_Sub_Cat();
                img_menu.setVisibility(View.VISIBLE);
            } else if (str_path.equals("bd")) {
                txt_cat.setText("Products - Brands - " + str_name.substring(0, 1).toUpperCase() +
                        str_name.substring(1).toLowerCase());
                img_menu.setVisibility(View.GONE);
            } else if (str_path.equals("pd")) {
                img_menu.setVisibility(View.GONE);
            }
        } else if (str_from.equals("SearchListWise")) {
            // The search title shows the typed keyword after "Products ~ ".
            txt_cat.setText("Products ~ " + s_getSearchingKeywordFrmEditTxt);
            img_menu.setVisibility(View.GONE);
        }
        // pagination: load the next page when the end of the list is reached
        recycler_pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                userScrolled = true;
                Log.i("userScrolled", "userScrolled");
            }

            // Runs on every scroll step: it enables pull-to-refresh only at the top, and when the
            // last row comes into view, no page is in flight and the last response reported
            // success "1", it raises limit and requests that page from the plain or filter
            // endpoint for the current path.
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                super.onScrolled(recyclerView, dx, dy);

                // Positions come from the grid manager, so totalItemCount counts loaded rows, not
                // rows on the server.
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                Log.i("totalItemCount", "" + totalItemCount);
                Log.i("lastVisibleItem", "" + lastVisibleItem);
                Log.i("visibleThreshold", "" + visibleThreshold);
                swipe_container.setEnabled(mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                // The final enabled state follows firstVisibleItem: pull-to-refresh works only
                // while position 0 is the first visible row, so a downward swipe in mid-list
                // scrolls instead of reloading.
                if (firstVisibleItem > 0) {
                    swipe_container.setEnabled(false);
                } else {
                    swipe_container.setEnabled(true);
                }
                // progressBar1 is visible while a later page is loading, which keeps further
                // scroll events from queueing the same page twice; the response handler hides it.
                // Once a page reports anything but "1", paging stops until page 0 is reloaded.
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    Log.i("VISIBLE????", "VISIBLEED==================>");

                } else if (success.equals("1") && totalItemCount <= lastVisibleItem + visibleThreshold) {

                    Log.i("done_done", "done_done");
                    // After page 0 has loaded, the first trigger asks for page_id 1, the next for
                    // 2, and so on.
                    limit = limit + 1;

                    Log.i("limit", "" + limit);

                    if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {

                        // Plain listing endpoints while no filter is applied; the same three paths
                        // use filter endpoints otherwise.
                        if (List_filter_count == 0) {
                            if (str_path.equals("ct")) {
                                // URLEncoder.encode escapes the slug for the query string, so a
                                // space becomes "+".
                                url = "https://www.shop.example/api/gr/v1/ct?cat_slug=" + URLEncoder.encode(str_slug)
                                        + "&page_id=" + limit + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
                                Log.i("url_testing_purpose", "https://www.shop.example/api/gr/v1/ct?cat_slug=" + URLEncoder.encode(str_slug)
                                        + "&page_id=" + limit + "&mem_id=" + str_member_id + "&unique_id=" + str_unique);
                                Banner_List_Loaded();
                            } else if (str_path.equals("bd")) {
                                url = "https://www.shop.example/api/gr/v1/bd?brandslug=" + URLEncoder.encode(str_slug)
                                        + "&mem_id=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;

                                Log.i("url_testing_purpose", "https://www.shop.example/api/gr/v1/bd?brandslug=" + URLEncoder.encode(str_slug)
                                        + "&mem_id=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
                                Banner_List_Loaded();
                            } else if (str_path.equals("SearchListWise")) {

                                url = "https://www.shop.example/api/gr/v1/searchproducts?srch=" + URLEncoder.encode(s_getSearchingKeywordFrmEditTxt) + "&mem_id=" + str_member_id + "&page_id="
                                        + limit + "&unique_id=" + str_unique;
                                Log.i(TAG, "key_searchKeywordWiseAllProductsListUrl===>>" + url);
                                Banner_List_Loaded();
                            }
                            // Shown after the request is queued; from here on the guard above
                            // blocks new page requests until a response hides it.
                            progressBar1.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("count_restart_count_restart", "" + count_restart);
                            // Filtered pages are only requested once count_restart is back to 0;
                            // while a restart flag is still set, limit returns to 0 and nothing is
                            // sent, so the next trigger asks for page 1.
                            if (count_restart == 0) {
                                if (str_path.equals("ct")) {
                                    url = "https://www.shop.example/api/gr/v1/list_pro_filter?cat_slug=" + URLEncoder.encode(str_slug)
                                            + "&price_id=" + str_price_id + "&sort_id=" + str_sort_id + "&color_id="
                                            + str_color_id + "&size_id=" + str_size_id + "&page_id=" + limit + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
                                    Log.i("url+1", "==========================4===================" + url);
                                    Banner_List_Loaded();
                                } else if (str_path.equals("bd")) {
                                    // The brand filter sends the price choice as "price" and
                                    // carries no colour or size.
                                    url = "https://www.shop.example/api/gr/v1/bdfilter?brandslug=" + URLEncoder.encode(str_slug) + "&price=" + str_price_id + "&sort_id=" + str_sort_id + "&page_id=" + limit
                                            + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
                                    Log.i("LIST_PRO_FILTER_url", "=================5=============================" + url);
                                    Log.i("url+1", "========================5=====================" + url);
                                    Banner_List_Loaded();
                                } else if (str_path.equals("SearchListWise")) {
                                    // The search filter leaves brand_id empty and sends the
                                    // keyword as srch_slug.
                                    url = "https://www.shop.example/api/gr/v1/searchfilter?brand_id=&price_id="
                                            + str_price_id + "&sort_id=" + str_sort_id + "&srch_slug=" + URLEncoder.encode(s_getSearchingKeywordFrmEditTxt) +
                                            "&color_id=" + str_color_id + "&size_id=" + str_size_id +
                                            "&mem_id=" + str_member_id + "&unique_id=" + str_unique + "&page_id=" + limit;
                                    Log.i("LIST_PRO_FILTER_url", "======================6========================" + url);
                                    Log.i("url+1", "=====================6========================" + url);
                                    Banner_List_Loaded();
                                }
                                progressBar1.setVisibility(View.VISIBLE);
                            } else {
                                limit = 0;
                            }
                        }
                    } else {
                        // Offline: the increment is undone so the same page is asked for on the
                        // next scroll, e.g. limit 2 goes to 3 and back to 2.
                        limit = limit - 1;
                        Toast.makeText(CommonProList.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Loads the cart and monthly counts for the badge independently of the product request.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Common_Count();
        } else {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }

        // Opens Filter with a common_from value naming the current path; the choices made there
        // are applied in onRestart when count_restart is 1. The "pd" path opens nothing.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (str_path.equals("ct")) {
                    Intent intent = new Intent(CommonProList.this, Filter.class);
                    intent.putExtra("common_from", "categories");
                    intent.putExtra("name", "commonprolist");
                    intent.putExtra("slug", str_slug);
                    startActivity(intent);
                } else if (str_path.equals("bd")) {
                    Intent intent = new Intent(CommonProList.this, Filter.class);
                    intent.putExtra("common_from", "brands");
                    intent.putExtra("name", "commonprolist");
                    intent.putExtra("slug", str_slug);
                    startActivity(intent);
                } else if (str_path.equals("SearchListWise")) {
                    Intent intent = new Intent(CommonProList.this, Filter.class);
                    intent.putExtra("common_from", "SearchListWise");
                    intent.putExtra("name", "commonprolist");
                    intent.putExtra("slug", str_slug);
                    startActivity(intent);
                }
            }
        });

        // The menu button only opens the sub-category drawer; onCreate makes it visible for
        // category launches only.
        img_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Open Navigation Drawer
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // For Navigation Drawer Expandable List View
        cat_expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Maps the tapped group title back to its sub-category row: each row's title is
            // short_name when that is non-empty and categoryname otherwise, the same rule
            // Sub_Sub_Cat used for the group keys, and the first case-insensitive match supplies
            // the name, slug and id. With no match the *_pass fields keep earlier values.
            // Returning true consumes the tap, so the group does not expand or collapse, and the
            // screen is relaunched for that sub-category.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {

                s_selected_group_items = expandableCatListTitle.get(groupPosition).toString();
                Log.i("grouposition_values", "" + s_selected_group_items);

                for (int i = 0; i < arrayList_sub_sub.size(); i++) {
                    String category_name = arrayList_sub_sub.get(i).get("categoryname");
                    String short_name = arrayList_sub_sub.get(i).get("short_name");

                    if (!short_name.equals("")) {
                        if (s_selected_group_items.equalsIgnoreCase(short_name)) {
                            str_show_name_pass = arrayList_sub_sub.get(i).get("short_name");
                            str_slug_pass = arrayList_sub_sub.get(i).get("catslug");
                            str_cat_id_pass = arrayList_sub_sub.get(i).get("id1");
                            break;
                        }
                    } else {
                        if (s_selected_group_items.equalsIgnoreCase(category_name)) {

                            str_show_name_pass = arrayList_sub_sub.get(i).get("categoryname");
                            str_slug_pass = arrayList_sub_sub.get(i).get("catslug");
                            str_cat_id_pass = arrayList_sub_sub.get(i).get("id1");
                            break;
                        }
                    }

                }
                sub_cat_loaded_from_navi();
                return true;
            }
        });
    }

    /**
     * Sends one GET for the address in url and merges the result into the grid; url and limit must
     * be set first. For page 0 the pDialog field is created here and dismissed in whichever
     * callback runs, while later pages rely on progressBar1. Every outcome, whether rows, no
     * products, bad JSON, null body or network error, sets count_restart back to 0.
     */
    private void Banner_List_Loaded() {
        if (str_path.equals("ct")) {
            // Only the three known paths show the dialog; with any other path pDialog is neither
            // created nor dismissed here.
            if (limit == 0) {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Loading...");
                pDialog.show();
            }
        } else if (str_path.equals("bd")) {
            if (limit == 0) {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Loading...");
                pDialog.show();
            }
        } else if (str_path.equals("SearchListWise")) {
            if (limit == 0) {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Loading...");
                pDialog.show();
            }
        }

        Log.i("checking_url", "---------------------------" + url);
        // Making a request to url and getting response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    try {
                        // getString throws JSONException for a missing key, so a response without
                        // "success" or "error" goes to the catch branch, which dismisses the
                        // page-0 dialog.
                        success = response.getString("success");
                        String error = response.getString("error");

                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        if (str_path.equals("ct")) {
                            if (limit == 0) {
                                pDialog.dismiss();
                            }
                        } else if (str_path.equals("bd")) {
                            if (limit == 0) {
                                pDialog.dismiss();
                            }
                        } else if (str_path.equals("SearchListWise")) {
                            if (limit == 0) {
                                pDialog.dismiss();
                            }
                        }
                        if (success.equals("1")) {
                            // Each element must carry all twenty product keys; one missing key
                            // ends the page in the catch branch, leaving rows already appended
                            // from earlier elements of this page in both lists.
                            JSONArray objarray = response.getJSONArray("product");
                            if (objarray.length() > 0) {
                                for (int i = 0; i < objarray.length(); i++) {
                                    JSONObject jsonObject = objarray.getJSONObject(i);
                                    String product_id = jsonObject.getString("product_id");
                                    String product_image = jsonObject.getString("product_image");
                                    String product_name = jsonObject.getString("product_name");
                                    String product_slug = jsonObject.getString("product_slug");
                                    String product_brand = jsonObject.getString("product_brand");
                                    String product_items = jsonObject.getString("product_items");
                                    String product_items_spec = jsonObject.getString("product_items_spec");
                                    String product_items_unit = jsonObject.getString("product_items_unit");
                                    String product_items_pack = jsonObject.getString("product_items_pack");
                                    String product_items_stock = jsonObject.getString("product_items_stock");
                                    String product_items_price = jsonObject.getString("product_items_price");
                                    String product_items_old_price = jsonObject.getString("product_items_old_price");
                                    String product_items_coins = jsonObject.getString("product_items_coins");
                                    String product_items_offer = jsonObject.getString("product_items_offer");
                                    String product_items_offer_disc = jsonObject.getString("product_items_offer_disc");

                                    String product_items_cart_qty = jsonObject.getString("product_items_cart_qty");
                                    String product_items_cart_ids = jsonObject.getString("product_items_cart_ids");
                                    String product_items_offer_min_qty = jsonObject.getString("product_items_offer_min_qty");
                                    String product_items_offer_max_qty = jsonObject.getString("product_items_offer_max_qty");
                                    String product_items_wholesaler_qty = jsonObject.getString("product_items_wholesaler_qty");


                                    // adding each child node to HashMap key => value
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    // Two maps with identical content are built so arrayList_pro
                                    // and arrayList_pro_dummy do not share a map; editing a row in
                                    // one list leaves the other unchanged.
                                    map.put("product_id", product_id);
                                    map.put("product_image", product_image);
                                    map.put("product_name", product_name);
                                    map.put("product_slug", product_slug);
                                    map.put("product_brand", product_brand);
                                    map.put("product_items", product_items);
                                    map.put("product_items_spec", product_items_spec);
                                    map.put("product_items_unit", product_items_unit);
                                    map.put("product_items_pack", product_items_pack);
                                    map.put("product_items_stock", product_items_stock);
                                    map.put("product_items_price", product_items_price);
                                    map.put("product_items_old_price", product_items_old_price);
                                    map.put("product_items_coins", product_items_coins);
                                    map.put("product_items_offer", product_items_offer);
                                    map.put("product_items_offer_disc", product_items_offer_disc);
                                    map.put("product_items_cart_qty", product_items_cart_qty);
                                    map.put("product_items_cart_ids", product_items_cart_ids);
                                    map.put("product_items_offer_min_qty", product_items_offer_min_qty);
                                    map.put("product_items_offer_max_qty", product_items_offer_max_qty);
                                    map.put("product_items_wholesaler_qty", product_items_wholesaler_qty);

                                    HashMap<String, String> map2 = new HashMap<String, String>();
                                    map2.put("product_id", product_id);
                                    map2.put("product_image", product_image);
                                    map2.put("product_name", product_name);
                                    map2.put("product_slug", product_slug);
                                    map2.put("product_brand", product_brand);
                                    map2.put("product_items", product_items);
                                    map2.put("product_items_spec", product_items_spec);
                                    map2.put("product_items_unit", product_items_unit);
                                    map2.put("product_items_pack", product_items_pack);
                                    map2.put("product_items_stock", product_items_stock);
                                    map2.put("product_items_price", product_items_price);
                                    map2.put("product_items_old_price", product_items_old_price);
                                    map2.put("product_items_coins", product_items_coins);
                                    map2.put("product_items_offer", product_items_offer);
                                    map2.put("product_items_offer_disc", product_items_offer_disc);
                                    map2.put("product_items_cart_qty", product_items_cart_qty);
                                    map2.put("product_items_cart_ids", product_items_cart_ids);
                                    map2.put("product_items_offer_min_qty", product_items_offer_min_qty);
                                    map2.put("product_items_offer_max_qty", product_items_offer_max_qty);
                                    map2.put("product_items_wholesaler_qty", product_items_wholesaler_qty);

                                    // Both appends happen together, keeping the two lists the same
                                    // length with matching indexes, which the position_id lookups
                                    // in the cart handlers depend on.
                                    arrayList_pro.add(map);
                                    arrayList_pro_dummy.add(map2);
                                }

                            }
                            // Page 0 attaches a new adapter over both lists and the customer type;
                            // later pages only notify it, since the rows were appended to the
                            // lists it already holds, and hide the footer progress bar.
                            if (!arrayList_pro.isEmpty()) {
                                if (str_path.equals("ct")) {
                                    if (limit == 0) {
                                        commonProductListAdapter = new CommonProductListAdapter(CommonProList.this, arrayList_pro
                                                , arrayList_pro_dummy, cust_type);
                                        recycler_pro.setAdapter(commonProductListAdapter);
                                    } else {
                                        commonProductListAdapter.notifyDataSetChanged();
                                        progressBar1.setVisibility(View.GONE);
                                    }
                                } else if (str_path.equals("bd")) {
                                    if (limit == 0) {
                                        commonProductListAdapter = new CommonProductListAdapter(CommonProList.this
                                                , arrayList_pro, arrayList_pro_dummy, cust_type);
                                        recycler_pro.setAdapter(commonProductListAdapter);
                                    } else {
                                        commonProductListAdapter.notifyDataSetChanged();
                                        progressBar1.setVisibility(View.GONE);
                                    }

                                } else if (str_path.equals("SearchListWise")) {
                                    if (limit == 0) {
                                        commonProductListAdapter = new CommonProductListAdapter(CommonProList.this
                                                , arrayList_pro, arrayList_pro_dummy, cust_type);
                                        recycler_pro.setAdapter(commonProductListAdapter);
                                    } else {
                                        commonProductListAdapter.notifyDataSetChanged();
                                        progressBar1.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // For logged-in members the counts are refreshed after every page.
                            if (!str_mem.equals("0")) {
                                Common_Count();
                            }
                        } else {

                            // A response other than success "1" shows the no-products dialog only
                            // when no rows have been loaded at all; on a later page it just hides
                            // the progress bar and, with success no longer "1", ends paging. An
                            // empty filtered result also sets List_filter_count back to 0.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (arrayList_pro.isEmpty()) {
                                        if (List_filter_count == 0) {
                                            alert_no_pro();
                                        } else {
                                            List_filter_count = 0;
                                            alert_no_pro();
                                        }
                                    }
                                    progressBar1.setVisibility(View.GONE);
                                }
                            });
                        }
                        count_restart = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (str_path.equals("ct")) {
                            if (limit == 0) {
                                pDialog.dismiss();
                            }
                        } else if (str_path.equals("bd")) {
                            if (limit == 0) {
                                pDialog.dismiss();
                            }
                        } else if (str_path.equals("SearchListWise")) {
                            if (limit == 0) {
                                pDialog.dismiss();
                            }
                        }
                        count_restart = 0;
                        Toast.makeText(getApplicationContext(),
                                "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (str_path.equals("ct")) {
                                if (limit == 0) {
                                    pDialog.dismiss();
                                }
                            } else if (str_path.equals("bd")) {
                                if (limit == 0) {
                                    pDialog.dismiss();
                                }
                            } else if (str_path.equals("SearchListWise")) {
                                if (limit == 0) {
                                    pDialog.dismiss();
                                }
                            }
                            count_restart = 0;
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + "", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            // Network failure: dismisses page 0's dialog and hides the footer bar. success keeps
            // its previous value, so paging can resume; for example a failed page 3 puts limit
            // back to 2, and the next trigger raises it to 3 again.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                if (str_path.equals("ct")) {
                    if (limit == 0) {
                        pDialog.dismiss();
                    }
                } else if (str_path.equals("bd")) {
                    if (limit == 0) {
                        pDialog.dismiss();
                    }
                } else if (str_path.equals("SearchListWise")) {
                    if (limit == 0) {
                        pDialog.dismiss();
                    }
                }
                // A later page that failed is requested again by the next scroll.
                if (limit > 0) {
                    limit = limit - 1;
                }
                progressBar1.setVisibility(View.GONE);
                count_restart = 0;
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

    }

    /**
     * Builds the no-products dialog from the alert_common layout, showing only its states text;
     * "ok" dismisses it and calls onBackPressed, which closes the drawer if it is open and
     * otherwise leaves this screen.
     */
    public void alert_no_pro() {

        AlertDialog.Builder build_com = new AlertDialog.Builder(CommonProList.this);
        View view_layout = getLayoutInflater().inflate(R.layout.alert_common, null);
        build_com.setView(view_layout);
        final TextView states = view_layout.findViewById(R.id.states);
        TextView txt_sub1 = view_layout.findViewById(R.id.txt_sub1);
        states.setVisibility(View.VISIBLE);
        txt_sub1.setVisibility(View.GONE);
        build_com.setTitle("Products");
        states.setText("Sorry ! No products found here.");
        build_com.setNegativeButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });

        alertDialog = build_com.create();
        alertDialog.show();
    }

    /**
     * Opens Details for the slug the adapter last stored in its static str_slug field.
     */
    public void details_view() {
        Log.i("DiscountAdapter", "" + BogoAdapter.str_slug);

        Intent intent = new Intent(CommonProList.this, Details.class);
        intent.putExtra("name", "Details");
        intent.putExtra("slug_name", CommonProductListAdapter.str_slug);
        startActivity(intent);
    }

    /**
     * Loads the selected variant only when a connection is available; otherwise it shows a toast
     * and changes nothing.
     */
    public void variant_view() {
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            VariantLoaded();
        } else {
            Toast.makeText(CommonProList.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the quantity for the add-to-cart request. Logged-in customers of type "2" whose
     * minimum is not "1" add their minimum on the first add: with min "6" and str_plus_qty "1",
     * str_plus_qty becomes "6", the request asks for 6, and Addtocart_loaded later writes that "6"
     * into the row. Every other case asks for 1. cart_url is built even offline but is only sent
     * when a connection is available.
     */
    public void add_to_cart() {
        if (!str_mem.equals("0")) {
            if (cust_type.equals("2")) {
                if (CommonProductListAdapter.str_pass_product_items_min_qty.equals("1")) {
                    cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                            + "&pid=" + CommonProductListAdapter.str_product_id + "&itemid=" + CommonProductListAdapter.str_item_id + "&cmbid=0&qty=1";
                } else {
                    if (CommonProductListAdapter.str_plus_qty.equals("1")) {
                        CommonProductListAdapter.str_plus_qty = CommonProductListAdapter.str_pass_product_items_min_qty;
                        cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                                + "&pid=" + CommonProductListAdapter.str_product_id + "&itemid=" + CommonProductListAdapter.str_item_id + "&cmbid=0&qty=" + CommonProductListAdapter.str_pass_product_items_min_qty;
                    } else {
                        cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                                + "&pid=" + CommonProductListAdapter.str_product_id + "&itemid=" + CommonProductListAdapter.str_item_id + "&cmbid=0&qty=1";
                    }
                }
            } else {
                cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                        + "&pid=" + CommonProductListAdapter.str_product_id + "&itemid=" + CommonProductListAdapter.str_item_id + "&cmbid=0&qty=1";
            }
        } else {
            cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                    + "&pid=" + CommonProductListAdapter.str_product_id + "&itemid=" + CommonProductListAdapter.str_item_id + "&cmbid=0&qty=1";
        }

        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Addtocart_loaded();
        } else {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sends a cart change for the selected row. A new quantity of "0" removes the cart line (type
     * 1); otherwise type 2 sets cart_qty. Customers of type "2" cannot go below their minimum:
     * with min "6" a new quantity of "5" only shows "Min qty6" and sends nothing, while "6" is
     * sent. Both values must be numeric strings for parseInt. The connection check at the end runs
     * after the request has been queued and only controls the toast.
     */
    public void update_qty() {
        if (CommonProductListAdapter.str_minus_qty.equals("0")) {
            Log.i("CommonProductListAdapter", ">>>>>>>>>>>CommonProductListAdapter");
            url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id
                    + "&unique_id=" + str_unique
                    + "&brch_id=" + str_branch_id
                    + "&type=1&remove_type=RemoveSelected"
                    + "&cart_id=" + CommonProductListAdapter.str_cart_id;
            Update_Cart();
        } else {
            if (cust_type.equals("2")) {
                if (Integer.parseInt(CommonProductListAdapter.str_pass_product_items_min_qty) > Integer.parseInt(CommonProductListAdapter.str_minus_qty)) {
                    Toast.makeText(CommonProList.mactivity, "Min qty" + CommonProductListAdapter.str_pass_product_items_min_qty, Toast.LENGTH_SHORT).show();
                } else {
                    url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id
                            + "&unique_id=" + str_unique
                            + "&brch_id=" + str_branch_id
                            + "&type=2&cart_qty=" + CommonProductListAdapter.str_minus_qty
                            + "&cart_id=" + CommonProductListAdapter.str_cart_id;
                    Update_Cart();
                }
            } else {
                url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id
                        + "&unique_id=" + str_unique
                        + "&brch_id=" + str_branch_id
                        + "&type=2&cart_qty=" + CommonProductListAdapter.str_minus_qty
                        + "&cart_id=" + CommonProductListAdapter.str_cart_id;
                Update_Cart();
            }
        }
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {

        } else {
            Toast.makeText(CommonProList.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the chosen variant by the adapter's str_item_id and copies it into the grid. The
     * item fields take the values of the last element of the "item" array, and every row whose
     * product_id equals str_product_id gets those values in arrayList_pro_dummy before the adapter
     * is notified. If the array is empty the fields keep values from an earlier call. The dialog
     * is a local, separate from the pDialog field used by page loads.
     */
    private void VariantLoaded()
    {
    final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        Log.i("VariantLoaded", "https://www.shop.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id
                + "&mem_id=" + str_member_id + "&unique_id=" + str_unique);
        // Making a request to url and getting response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/it?item_id=" + CommonProductListAdapter.str_item_id
                        + "&mem_id=" + str_member_id + "&unique_id=" + str_unique, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                pDialog.dismiss();
                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        if (success.equals("1")) {
                            JSONArray objarray = response.getJSONArray("item");
                            if (objarray.length() > 0) {
                                for (int i = 0; i < objarray.length(); i++) {
                                    JSONObject jsonObject = objarray.getJSONObject(i);
                                    item_image = jsonObject.getString("item_image");
                                    item_id = jsonObject.getString("item_id");
                                    item_spec = jsonObject.getString("item_spec");
                                    item_unit = jsonObject.getString("item_unit");
                                    item_pack = jsonObject.getString("item_pack");
                                    item_wishlist_id = jsonObject.getString("item_wishlist_id");
                                    item_wishlist_sts = jsonObject.getString("item_wishlist_sts");
                                    item_stock = jsonObject.getString("item_stock");
                                    item_price = jsonObject.getString("item_price");
                                    item_old_price = jsonObject.getString("item_old_price");
                                    item_coins = jsonObject.getString("item_coins");
                                    item_offer = jsonObject.getString("item_offer");
                                    item_offer_disc = jsonObject.getString("item_offer_disc");
                                    item_free = jsonObject.getString("item_free");
                                    item_free_slug = jsonObject.getString("item_free_slug");

                                    product_items_cart_qty = jsonObject.getString("product_items_cart_qty");
                                    product_items_cart_ids = jsonObject.getString("product_items_cart_ids");
                                    item_offer_min_qty = jsonObject.getString("item_offer_min_qty");
                                    item_offer_max_qty = jsonObject.getString("item_offer_max_qty");
                                    product_items_wholesaler_qty = jsonObject.getString("product_items_wholesaler_qty");

                                    Log.i("item_image", "" + item_image);
                                    Log.i("item_id", "" + item_id);
                                    Log.i("item_spec", "" + item_spec);

                                    // Empty order limits are stored as "0" rather than empty text.
                                    if (item_offer_min_qty.equals("")) {
                                        item_offer_min_qty = "0";
                                    }
                                    if (item_offer_max_qty.equals("")) {
                                        item_offer_max_qty = "0";
                                    }
                                    HashMap<String, String> map = new HashMap<String, String>();


                                }
                            }
                            // Matches by product id, not by position, so every loaded row of that
                            // product is updated; arrayList_pro is only read for the ids.
                            for (int i = 0; i < arrayList_pro.size(); i++) {
                                String str_pro = arrayList_pro.get(i).get("product_id");
                                Log.i("str_pro", "" + str_pro);
                                if (str_pro.equals(CommonProductListAdapter.str_product_id)) {
                                    Log.i("Common", str_pro + "/n " + CommonProductListAdapter.str_product_id);
                                    arrayList_pro_dummy.get(i).put("product_image", item_image);
                                    arrayList_pro_dummy.get(i).put("product_items", item_id);
                                    arrayList_pro_dummy.get(i).put("product_items_spec", item_spec);
                                    arrayList_pro_dummy.get(i).put("product_items_unit", item_unit);
                                    arrayList_pro_dummy.get(i).put("product_items_pack", item_pack);
                                    arrayList_pro_dummy.get(i).put("product_items_stock", item_stock);
                                    arrayList_pro_dummy.get(i).put("product_items_price", item_price);
                                    arrayList_pro_dummy.get(i).put("product_items_old_price", item_old_price);
                                    arrayList_pro_dummy.get(i).put("product_items_coins", item_coins);
                                    Log.i("product_items_offer", "" + item_offer);
                                    arrayList_pro_dummy.get(i).put("product_items_offer", item_offer);
                                    arrayList_pro_dummy.get(i).put("product_items_offer_disc", item_offer_disc);
                                    arrayList_pro_dummy.get(i).put("product_image", item_image);
                                    arrayList_pro_dummy.get(i).put("product_items_cart_qty", product_items_cart_qty);
                                    arrayList_pro_dummy.get(i).put("product_items_cart_ids", product_items_cart_ids);
                                    arrayList_pro_dummy.get(i).put("product_items_offer_min_qty", item_offer_min_qty);
                                    arrayList_pro_dummy.get(i).put("product_items_offer_max_qty", item_offer_max_qty);
                                    arrayList_pro_dummy.get(i).put("product_items_wholesaler_qty", product_items_wholesaler_qty);

                                    // For customer type "2", when the variant's wholesaler
                                    // quantity is not "1" and the cart already holds a nonzero
                                    // quantity below it, the row is raised to that quantity: cart
                                    // "2" with wholesaler "5" sets the row to "5" and sends a type
                                    // 2 update with cart_qty 5 through Update_Cart_comon_count.
                                    if (cust_type.equals("2")) {
                                        if (!product_items_wholesaler_qty.equals("1") && !product_items_cart_qty.equals("0")) {
                                            if (Integer.parseInt(product_items_cart_qty) < Integer.parseInt(product_items_wholesaler_qty)) {
                                                arrayList_pro_dummy.get(i).put("product_items_cart_qty", product_items_wholesaler_qty);
                                                url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + member_id
                                                        + "&unique_id=" + str_unique
                                                        + "&type=2&cart_qty=" + product_items_wholesaler_qty
                                                        + "&cart_id=" + product_items_cart_ids;
                                                Update_Cart_comon_count();
                                            }
                                        }
                                    }

                                    Log.i("arrayList_pro456", "" + arrayList_pro);
                                    Log.i("arrayList_pro_dummy456", "" + arrayList_pro_dummy);

                                    commonProductListAdapter.notifyDataSetChanged();

                                    Log.i("arrayList_pro123", "" + arrayList_pro);
                                    Log.i("arrayList_pro_dummy123", "" + arrayList_pro_dummy);
                                }
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + "", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

    }

    /**
     * Sends cart_url and, on success, stores the new cart count with CommonDataHandler, finds the
     * cart id of the selected item and writes the quantity and cart id into the row at the
     * adapter's position_id. Failure codes each show a message: 1 to 3 a retry prompt, 4 combo
     * required, 5 invalid product, 6 invalid combo, 7 invalid product or combo; any other code
     * shows nothing.
     */
    private void Addtocart_loaded() {
    final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("ADD_TO_CART_URL", "" + cart_url);

        // Making a request to url and getting response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                cart_url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                pDialog.dismiss();
                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        if (success.equals("1")) {
                            if (!myList_cart_item_ids.isEmpty()) {
                                myList_cart_item_ids.clear();
                            }
                            if (!myList_cart_ids.isEmpty()) {
                                myList_cart_ids.clear();
                            }
                            str_add_count = response.getString("cartcount");
                            new CommonDataHandler(CommonProList.this).update_cart_count("cart_cnt", str_add_count);

                            String str_cart_ids = response.getString("cart_ids");
                            response.getString("cart_product_ids");
                            String str_cart_item_ids = response.getString("cart_item_ids");

                            // The id lists are split only when cart_item_ids is non-empty; for
                            // "11,42" with cart_ids "7,9" and selected item "42" the loop sets
                            // str_cart_id_pass to "9". If no id matches, str_cart_id_pass keeps
                            // its earlier value.
                            if (!str_cart_item_ids.equals("")) {
                                myList_cart_item_ids = new ArrayList<>(Arrays.asList(str_cart_item_ids.split(",")));
                                myList_cart_ids = new ArrayList<>(Arrays.asList(str_cart_ids.split(",")));
                            }
                            if (!myList_cart_item_ids.isEmpty()) {
                                for (int i = 0; i < myList_cart_item_ids.size(); i++) {
                                    String str_cart_item_id = myList_cart_item_ids.get(i);
                                    if (str_cart_item_id.equals(CommonProductListAdapter.str_item_id)) {
                                        str_cart_id_pass = myList_cart_ids.get(i).toString();
                                        Log.i("str_cart_id_pass", "Checking---------------" + str_cart_id_pass);
                                    }

                                }
                            }
                            // The row index comes from the adapter's static position_id and must
                            // lie inside arrayList_pro_dummy; str_plus_qty becomes the row's cart
                            // quantity. The three paths do the same update.
                            if (str_path.equals("ct")) {
                                Log.i("position_id", "----------------------" + CommonProductListAdapter.position_id);
                                arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_qty", CommonProductListAdapter.str_plus_qty);
                                arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
                                commonProductListAdapter.notifyDataSetChanged();
                            } else if (str_path.equals("bd")) {
                                arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_qty", CommonProductListAdapter.str_plus_qty);
                                arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
                                commonProductListAdapter.notifyDataSetChanged();
                            } else if (str_path.equals("SearchListWise")) {
                                arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_qty", CommonProductListAdapter.str_plus_qty);
                                arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
                                commonProductListAdapter.notifyDataSetChanged();
                            }

                            Log.i("str_add_count", "testing=========================================><" + str_add_count);
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "product added to your cart.", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            snackbarView.setLayoutParams(params);
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();

                            // Re-reads the count just stored so the badge redraws.
                            onGet_cart_count();
                        } else if (error.equals("1") || error.equals("2") || error.equals("3")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "error to loading data.retry again.", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            snackbarView.setLayoutParams(params);
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        } else if (error.equals("4")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "combo product is required.", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            snackbarView.setLayoutParams(params);
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        } else if (error.equals("5")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product.", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            snackbarView.setLayoutParams(params);
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        } else if (error.equals("6")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid combo.", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            snackbarView.setLayoutParams(params);
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        } else if (error.equals("7")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product or combo.", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            snackbarView.setLayoutParams(params);
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + "", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();

                // Only a timeout with no server response produces a toast; other failures just
                // close the dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(),
                                "Oops. Timeout error!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }


        });

        // This request uses an initial timeout of 0 with Volley's default retry count and backoff,
        // in place of the default policy that Banner_List_Loaded, VariantLoaded and
        // Update_Cart_comon_count keep.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

    }

    /**
     * Reads the cached count as text and invalidates the menu so onCreateOptionsMenu runs again
     * with the new badge.
     */
    public void onGet_cart_count() {
        cart_count = "" + new CommonDataHandler(getApplicationContext()).isCartCount();
        Log.i("cart_count", "" + cart_count);
        invalidateOptionsMenu();
    }

    /**
     * Requests the cart and monthly counts for this device and member. On a response the stored
     * counts are reset first and then rewritten from monthly_cnt and cart_cnt, so a response
     * missing either key leaves them reset and shows the error toast. The cart id keys are read
     * but not kept; a missing one also raises JSONException. Failures are only logged by type.
     */
    public void Common_Count() {
        Log.i("COMMON_COUNT_URL", "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id);

        // Making a request to url and getting response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    CommonDataHandler db = new CommonDataHandler(CommonProList.this);
                    try {
                        if (!myList_common_item_ids.isEmpty()) {
                            myList_common_item_ids.clear();
                        }
                        if (!myList_common_cart_ids.isEmpty()) {
                            myList_common_cart_ids.clear();
                        }
                        if (!myList_common_cart_qty.isEmpty()) {
                            myList_common_cart_qty.clear();
                            myList_common_cart_qty.clear();
                        }
                        db.resetCount();
                        String str_cart_month_count = response.getString("monthly_cnt");
                        String str_cart_count = response.getString("cart_cnt");
                        db.cart_month_count(str_cart_month_count, str_cart_count);
                        response.getString("cart_ids");
                        response.getString("cart_product_ids");
                        response.getString("cart_item_ids");
                        response.getString("cart_item_qty");

                        onGet_cart_count();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error:common_count1 " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error:common_count2 ", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("getMessage", "" + error.getMessage());

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("getMessage1", "" + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("getMessage2", "" + error.getMessage());
                } else if (error instanceof ServerError) {
                    Log.i("getMessage3", "" + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("getMessage4", "" + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("getMessage5", "" + error.getMessage());
                }
            }
        });

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Loads the sub-categories of str_sub_cat_id into the drawer. Each entry is appended to
     * arrayList_sub_sub and keyed in lhm_sub by short_name, or categoryname when that is empty;
     * the keys become the group titles, and the groups whose title appears in the selected
     * sub-category name are expanded. A success other than "1" hides rel_sub_sub. Any exception,
     * not only JSON errors, ends in a toast.
     */
    public void Sub_Sub_Cat() {
        Log.i("CATE_URL", "https://www.shop.example/api/gr/v1/cate/" + str_sub_cat_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/cate/" + str_sub_cat_id, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    try {
                        String success = response.getString("success");


                        if (success.equals("1")) {

                            JSONArray jsonArray = response.getJSONArray("cate_details");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String str_id1 = jsonObject1.getString("id1");
                                String str_categoryname = jsonObject1.getString("categoryname");
                                String str_short_name = jsonObject1.getString("short_name");
                                String str_slug = jsonObject1.getString("catslug");

                                String str_id2 = jsonObject1.getString("id2");
                                String str_parent_category = jsonObject1.getString("parentcategory");
                                String str_parentshort_name = jsonObject1.getString("parentshort_name");
                                String str_parentslug = jsonObject1.getString("parentslug");


                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put("id1", str_id1);
                                map.put("categoryname", str_categoryname);
                                map.put("short_name", str_short_name);
                                map.put("catslug", str_slug);
                                map.put("id2", str_id2);
                                map.put("parentcategory", str_parent_category);
                                map.put("parentshort_name", str_parentshort_name);
                                map.put("parentslug", str_parentslug);

                                arrayList_sub_sub.add(map);

                                // An empty parent list becomes this fixed text, so the split below
                                // yields that text rather than a single empty entry.
                                if (str_parent_category.equals("")) {
                                    str_parent_category = "No categories here";
                                }
                                // Split on commas: "Fruit,Tea" gives ["Fruit", "Tea"].
                                List<String> stringList = new ArrayList<>(Arrays.asList(str_parent_category.split(",")));
                                arrayList_sub_cat = new ArrayList<String>();
                                Log.i("stringList", "" + stringList);
                                for (int j = 0; j < stringList.size(); j++) {
                                    arrayList_sub_cat.add(stringList.get(j));
                                }
                                if (!str_short_name.equals("")) {
                                    lhm_sub.put(str_short_name, List_empty);
                                } else {
                                    lhm_sub.put(str_categoryname, List_empty);
                                }
                            }
                            Set myVeryOwnIterator1 = lhm_sub.entrySet();
                            for (Object o : myVeryOwnIterator1) {
                                Map.Entry me2 = (Map.Entry) o;
                                //Accessing Key from Map.Entry
                                System.out.print(me2.getKey() + ": ");
                                //Accessing Value from Map.Entry
                                System.out.println(me2.getValue());
                            }

                            // expandableSubListDetail now refers to lhm_sub itself, and the title
                            // list is taken from its keys in insertion order, so title positions
                            // match the adapter's group positions.
                            expandableSubListDetail = lhm_sub;
                            expandableCatListTitle = new ArrayList<String>(expandableSubListDetail.keySet());
                            // default Sub Cat Adapter
                            naviCommonSubAdapter = new NaviCommonSubAdapter(CommonProList.this, expandableCatListTitle,
                                    expandableSubListDetail, arrayList_sub_sub);
                            cat_expandableListView.setAdapter(naviCommonSubAdapter);

                            if (str_sub_cat_name != null) {
                                // expand the groups whose title is part of the selected sub category name
                                for (int i = 0; i < expandableCatListTitle.size(); i++) {
                                    String check_String = expandableCatListTitle.get(i).toString().trim();
                                    Log.i("str_title_str_title", "" + check_String);
                                    Log.i("str_title_str_title", str_sub_cat_name + "/n" + check_String);
                                    // contains is case-sensitive: a selected name "Green Tea"
                                    // expands the group "Tea" but not "tea".
                                    if (str_sub_cat_name.contains(check_String)) {
                                        cat_expandableListView.expandGroup(i);
                                    }

                                }

                            }
                            Log.i("expandableCatListTitle", "TTTTTTTTTTTTTTTT"+expandableCatListTitle);
                            Log.i("expandableSubListDetail", "TTTTTTTTTTTTTTTT"+expandableSubListDetail);


                        } else {
                            rel_sub_sub.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error:" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error:", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.i("getMessage", "" + error.getMessage());

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("getMessage1", "" + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("getMessage2", "" + error.getMessage());
                } else if (error instanceof ServerError) {
                    Log.i("getMessage3", "" + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("getMessage4", "" + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("getMessage5", "" + error.getMessage());
                }
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

    }

    /**
     * Starts a new category screen for the drawer group picked in onGroupClick, on top of this
     * one. Filter's shared selections are cleared first so the new screen opens unfiltered, and
     * the parent sub_cat_id is passed on so its drawer lists the same sub-categories. The drawer
     * is closed before the launch.
     */
    public void sub_cat_loaded_from_navi() {
        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }

        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }
        str_path = "ct";
        Intent intent = new Intent(CommonProList.this, CommonProList.class);
        intent.putExtra("common_from", str_from);
        intent.putExtra("path", str_path);
        intent.putExtra("name", str_name);
        intent.putExtra("sub_cat_id", str_id_pass_cat);
        intent.putExtra("sub_cat_name", str_show_name_pass);
        intent.putExtra("slug", str_slug_pass);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        startActivity(intent);
    }

    /**
     * Same relaunch as sub_cat_loaded_from_navi, but the name and slug come from
     * SubSubCatAdapter's static fields, which must be set first; the drawer is not touched.
     */
    public void sub_cat_loaded() {
        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }

        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }
        str_path = "ct";
        Intent intent = new Intent(CommonProList.this, CommonProList.class);
        intent.putExtra("common_from", str_from);
        intent.putExtra("path", str_path);
        intent.putExtra("name", str_name);
        intent.putExtra("sub_cat_id", str_sub_cat_id);
        intent.putExtra("sub_cat_name", SubSubCatAdapter.str_show_name);
        intent.putExtra("slug", SubSubCatAdapter.str_slug);
        startActivity(intent);
    }

    /**
     * Reloads the grid with the current filter ids for the active path. limit is expected to be 0,
     * as onRestart sets it, so Banner_List_Loaded shows the dialog and builds a new adapter. The
     * adapter is notified after the lists are cleared so the emptied grid is drawn before the new
     * rows arrive; commonProductListAdapter must already exist.
     */
    public void List_filter() {
        if (str_path.equals("ct")) {
            url = "https://www.shop.example/api/gr/v1/list_pro_filter?cat_slug=" + URLEncoder.encode(str_slug) + "&price_id=" + str_price_id
                    + "&sort_id=" + str_sort_id + "&color_id=" + str_color_id + "&size_id=" + str_size_id
                    + "&page_id=" + limit + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;

            Log.i("url+1", "====================1=========================" + url);
            if (!arrayList_pro.isEmpty()) {
                arrayList_pro.clear();
            }
            if (!arrayList_pro_dummy.isEmpty()) {
                arrayList_pro_dummy.clear();
            }
            commonProductListAdapter.notifyDataSetChanged();
            Banner_List_Loaded();
        } else if (str_path.equals("bd")) {
            // This brand filter request also sends brch_id, unlike the brand filter pages
            // requested while scrolling.
            url = "https://www.shop.example/api/gr/v1/bdfilter?brandslug=" + URLEncoder.encode(str_slug) + "&price=" + str_price_id + "&sort_id=" + str_sort_id
                    + "&page_id=" + limit + "&brch_id=" + str_branch_id + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
            Log.i("LIST_PRO_FILTER_url", "===============2===============================" + url);
            Log.i("url+1", "====================2=========================" + url);
            if (!arrayList_pro.isEmpty()) {
                arrayList_pro.clear();
            }
            if (!arrayList_pro_dummy.isEmpty()) {
                arrayList_pro_dummy.clear();
            }
            commonProductListAdapter.notifyDataSetChanged();
            Banner_List_Loaded();
        } else if (str_path.equals("SearchListWise")) {
            url = "https://www.shop.example/api/gr/v1/searchfilter?brand_id=&price_id=" + str_price_id + "&sort_id=" + str_sort_id
                    + "&srch_slug=" + URLEncoder.encode(s_getSearchingKeywordFrmEditTxt) + "&color_id=" + str_color_id + "&size_id="
                    + str_size_id + "&mem_id=" + str_member_id + "&unique_id=" + str_unique + "&page_id=" + limit;
            Log.i("SearchListWise_filter", "====================3==========================" + url);
            Log.i("url+1", "====================3=========================" + url);
            if (!arrayList_pro.isEmpty()) {
                arrayList_pro.clear();
            }
            if (!arrayList_pro_dummy.isEmpty()) {
                arrayList_pro_dummy.clear();
            }
            commonProductListAdapter.notifyDataSetChanged();
            Banner_List_Loaded();
        }
    }

    /**
     * Reads the stored session and restarts the listing from page 0. A stored value of "0" means
     * no branch or no member; otherwise the member text must be JSON with a "customer" object
     * holding "id" and "cust_type". The ids are mirrored into Home's static fields; the rows,
     * filter count, page index and Filter's shared selections are reset; and page 0 is requested
     * for ct, bd or search, while "pd" requests nothing.
     */
    public void getSessionData() {
        // Session class - getLogin
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(str_branch);
                jsonObject.getString("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (str_mem.equals("0")) {
            str_mem_id = "";
            member_id = "";
            cust_type = "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(str_mem);
                JSONObject jsonString = jsonObject.getJSONObject("customer");
                member_id = jsonString.getString("id");
                cust_type = jsonString.getString("cust_type");
                s_profWiseAreaName = "";
                s_profWisePincode = "";
                s_profWiseBranchId = "";
                Log.i("cust_type_cust_type_123", "" + member_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        str_member_id = member_id;
        str_branch_id = branchid;
        Home.member_id=str_member_id;
        Home.branchid=str_branch_id;

        if (!arrayList_pro.isEmpty()) {
            arrayList_pro.clear();
        }
        if (!arrayList_pro_dummy.isEmpty()) {
            arrayList_pro_dummy.clear();
        }
        List_filter_count = 0;
        limit = 0;
        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }

        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }
        if (str_from.equalsIgnoreCase("Common_list")) {
            if (str_path.equals("ct")) {
                url = "https://www.shop.example/api/gr/v1/ct?cat_slug=" + URLEncoder.encode(str_slug) + "&page_id=" + limit
                        + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
                Log.i("url_testing_purpose", "https://www.shop.example/api/gr/v1/ct?cat_slug=" + URLEncoder.encode(str_slug) + "&page_id=" + limit
                        + "&mem_id=" + str_member_id + "&unique_id=" + str_unique);
                Banner_List_Loaded();
            } else if (str_path.equals("bd")) {
                url = "https://www.shop.example/api/gr/v1/bd?brandslug=" + URLEncoder.encode(str_slug)
                        + "&mem_id=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique;
                Log.i("url_testing_purpose", "https://www.shop.example/api/gr/v1/bd?brandslug=" + URLEncoder.encode(str_slug) +
                        "&mem_id=" + str_member_id + "&page_id=" + limit + "&unique_id=" + str_unique);
                Banner_List_Loaded();
            }
        } else if (str_from.equals("SearchListWise")) {
            url = "https://www.shop.example/api/gr/v1/searchproducts?srch=" + URLEncoder.encode(s_getSearchingKeywordFrmEditTxt) + "&mem_id=" + str_member_id + "&page_id="
                    + limit + "&unique_id=" + str_unique;
            Log.i(TAG, "key_searchKeywordWiseAllProductsListUrl===>>" + url);
            Banner_List_Loaded();
        }

    }

    /**
     * Sends url_update behind a dialog the user cannot dismiss. On success "1" it writes the
     * adapter's str_minus_qty into the row at position_id, refreshes the counts when online and
     * shows a removed or updated message depending on whether that quantity is "0". The dialog is
     * closed on every outcome, including bad JSON and network errors.
     */
    private void Update_Cart() {
        final ProgressDialog pDialog_update_cart;
        pDialog_update_cart = new ProgressDialog(this);
        pDialog_update_cart.setMessage("Loading...");
        pDialog_update_cart.setCancelable(false);
        pDialog_update_cart.setCanceledOnTouchOutside(false);
        pDialog_update_cart.show();
        Log.i("url_update_url_update", url_update);
        // Making a request to url and getting response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    try {
                        // A local, separate from the success field the scroll listener reads.
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        if (success.equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (str_path.equals("ct")) {
                                        Log.i("position_id", "----------------------" + CommonProductListAdapter.position_id);
                                        arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_qty", CommonProductListAdapter.str_minus_qty);
                                        commonProductListAdapter.notifyDataSetChanged();
                                    } else if (str_path.equals("bd")) {
                                        arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_qty", CommonProductListAdapter.str_minus_qty);
                                        commonProductListAdapter.notifyDataSetChanged();
                                    } else if (str_path.equals("SearchListWise")) {
                                        arrayList_pro_dummy.get(CommonProductListAdapter.position_id).put("product_items_cart_qty", CommonProductListAdapter.str_minus_qty);
                                        commonProductListAdapter.notifyDataSetChanged();
                                    }
                                    if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                        Common_Count();
                                    } else {
                                        Toast.makeText(CommonProList.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                    }

                                    if (CommonProductListAdapter.str_minus_qty.equals("0")) {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "This product is removed from the cart successfully.", Snackbar.LENGTH_LONG);
                                        View snackbarView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        snackbarView.setLayoutParams(params);
                                        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    } else {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Quantity updated successfully .", Snackbar.LENGTH_LONG);
                                        View snackbarView = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                                        params.gravity = Gravity.BOTTOM;
                                        snackbarView.setLayoutParams(params);
                                        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    }

                                }
                            });

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    pDialog_update_cart.dismiss();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + "", Toast.LENGTH_LONG)
                                    .show();
                            pDialog_update_cart.dismiss();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog_update_cart.dismiss();

            }
        });

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

    }

    /**
     * Sends the quantity correction queued by VariantLoaded behind a non-cancellable dialog. The
     * row was already changed before the request, so a success needs no further work and a failure
     * does not undo it; the dialog is closed on every outcome.
     */
    private void Update_Cart_comon_count() {
        final ProgressDialog pDialog_update_cart;
        pDialog_update_cart = new ProgressDialog(this);
        pDialog_update_cart.setMessage("Loading...");
        pDialog_update_cart.setCancelable(false);
        pDialog_update_cart.setCanceledOnTouchOutside(false);
        pDialog_update_cart.show();
        Log.i("url_update_url_update", url_update);
        // Making a request to url and getting response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        if (success.equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error:" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    pDialog_update_cart.dismiss();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + "", Toast.LENGTH_LONG)
                                    .show();
                            pDialog_update_cart.dismiss();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog_update_cart.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

    }
    /**
     * Inflates the home menu and draws cart_count on the cart icon, which must be a LayerDrawable
     * with an ic_badge layer. The cart listener returns false, so after opening ViewCart the click
     * still reaches onOptionsItemSelected, whose action_cart case returns true without acting.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem action_cart = menu.findItem(R.id.action_cart);
        setBadgeCount(this, (LayerDrawable) action_cart.getIcon(), cart_count);
        action_cart.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(CommonProList.this, ViewCart.class);
                startActivity(intent);
                return false;
            }
        });
        return true;
    }

    /**
     * The user item opens login when str_mem is "0" and the profile otherwise; search opens
     * SearchingList.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_user:
                if (str_mem.equals("0")) {
                    Intent intent = new Intent(CommonProList.this, LoginRegsiter.class);
                    intent.putExtra("login", "common");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CommonProList.this, UserProfile.class);
                    intent.putExtra("welcome", "Home");
                    startActivity(intent);
                }

                return true;
            case R.id.action_cart:

                return true;
            case R.id.action_search:
                Intent intent = new Intent(CommonProList.this, SearchingList.class);
                intent.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reuses the BadgeDrawable already in the ic_badge layer when there is one, otherwise creates
     * one. mutate() gives this icon its own drawable state, so changing the layer does not affect
     * other places sharing the same icon resource.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * Back first closes an open drawer; only a second back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Applies whatever the static flags ask for when the user comes back. count_restart 1 copies
     * the Filter choices and reloads filtered; 2 clears the rows and reloads the plain listing,
     * with brch_id added to these addresses; both are skipped while count_restart_login is 1. The
     * counts are refreshed afterwards.
     */
    @Override
    protected void onRestart() {
        Log.i("count_restart", "+++++++++++++++++++++++++++++" + count_restart);
        if (count_restart == 1 && count_restart_login != 1) {
            limit = 0;
            // List_filter_count 1 keeps later scroll pages on the filter endpoints.
            List_filter_count = 1;
            str_price_id = Filter.str_array_price_id;
            str_sort_id = Filter.sort_id;
            str_color_id = Filter.str_array_color_id;
            str_size_id = Filter.str_array_size_id;
            Log.i("str_price_id", "1" + str_price_id);
            Log.i("str_sort_id", "2" + str_sort_id);
            Log.i("str_color_id", "3" + str_color_id);
            Log.i("str_size_id", "4" + str_size_id);
            // Spaces in the colour and size lists become %20 and ampersands become "!", so "Dark
            // Blue&Red" is sent as "Dark%20Blue!Red" and does not break the query string into
            // extra parameters.
            str_color_id = str_color_id.replaceAll(" ", "%20");
            str_color_id = str_color_id.replaceAll("&", "!");
            str_size_id = str_size_id.replaceAll(" ", "%20");
            str_size_id = str_size_id.replaceAll("&", "!");
            Log.i("str_color_id", "5" + str_color_id);
            List_filter();
        } else if (count_restart == 2 && count_restart_login != 1) {
            // A reset reload: the page index and filter count return to 0 and the rows are cleared
            // before page 0 is requested, and that page-0 response builds a fresh adapter.
            limit = 0;
            List_filter_count = 0;
            Log.i("count_restart", "+++++++++++++++++++++++++++++" + count_restart);
            if (str_from.equalsIgnoreCase("Common_list")) {
                if (str_path.equals("ct")) {
                    url = "https://www.shop.example/api/gr/v1/ct?cat_slug=" + URLEncoder.encode(str_slug)
                            + "&page_id=" + limit + "&brch_id=" + str_branch_id
                            + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
                    Log.i("url_testing_purpose", "https://www.shop.example/api/gr/v1/ct?cat_slug=" + URLEncoder.encode(str_slug)
                            + "&page_id=" + limit + "&brch_id=" + str_branch_id
                            + "&mem_id=" + str_member_id + "&unique_id=" + str_unique);
                    if (!arrayList_pro.isEmpty()) {
                        arrayList_pro.clear();
                    }
                    if (!arrayList_pro_dummy.isEmpty()) {
                        arrayList_pro_dummy.clear();
                    }
                    Banner_List_Loaded();
                } else if (str_path.equals("bd")) {
                    url = "https://www.shop.example/api/gr/v1/bd?brandslug=" + URLEncoder.encode(str_slug) +
                            "&mem_id=" + str_member_id + "&brch_id=" + str_branch_id + "&page_id=" + limit
                            + "&unique_id=" + str_unique;

                    Log.i("url_testing_purpose", "https://www.shop.example/api/gr/v1/bd?brandslug=" + URLEncoder.encode(str_slug) +
                            "&mem_id=" + str_member_id + "&brch_id=" + str_branch_id + "&page_id=" + limit
                            + "&unique_id=" + str_unique);


                    if (!arrayList_pro.isEmpty()) {
                        arrayList_pro.clear();
                    }
                    if (!arrayList_pro_dummy.isEmpty()) {
                        arrayList_pro_dummy.clear();
                    }
                    Banner_List_Loaded();
                }
            } else if (str_from.equals("SearchListWise")) {
                url = "https://www.shop.example/api/gr/v1/searchproducts?srch=" + URLEncoder.encode(s_getSearchingKeywordFrmEditTxt) + "&mem_id=" + str_member_id + "&brch_id=" + str_branch_id + "&page_id="
                        + limit + "&unique_id=" + str_unique;
                Log.i(TAG, "key_searchKeywordWiseAllProductsListUrl===>>" + url);
                if (!arrayList_pro.isEmpty()) {
                    arrayList_pro.clear();
                }
                if (!arrayList_pro_dummy.isEmpty()) {
                    arrayList_pro_dummy.clear();
                }
                Banner_List_Loaded();
            }
        }
        // If the login flag is set, getSessionData clears the rows and requests page 0 in place
        // of any filter reload.
        if (count_restart_login==1){
            getSessionData();
            count_restart_login = 0;
        }

        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Common_Count();
        } else {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActiveCommonList = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
