/*
 * Runs the store's home screen. At start it reads the saved login, branch and image-path records
 * from the local database handlers, then, when online, requests the home feed and the cart counts.
 * From the feed it fills the banner slider, the promo images, the category, brand, new-product and
 * popular-product lists, and the two-level drawer menu. Public methods read static fields of the
 * adapters (slug, item id, list position, quantities) and either open another screen or send an
 * add-to-cart or cart-update request. The shared add_to_cart_new flag tells each cart response
 * which product list to patch, before the local cart count is reloaded into the badges.
 */
package com.belvania.ecom.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.Picasso;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.PinCodeArea;
import com.belvania.ecom.ProfileModules.CommonForms;
import com.belvania.ecom.ProfileModules.CommonViews;
import com.belvania.ecom.ProfileModules.MyOrders;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.ProfileModules.profCommonLists;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.Bogo;
import com.belvania.ecom.actionlistwise.ComboOffer;
import com.belvania.ecom.actionlistwise.CommonProList;
import com.belvania.ecom.actionlistwise.DiscountOffer;
import com.belvania.ecom.actionlistwise.FreeOffer;
import com.belvania.ecom.actionlistwise.ViewAll;
import com.belvania.ecom.adapter.home.BannerAdapter;
import com.belvania.ecom.adapter.home.BrandAdapter;
import com.belvania.ecom.adapter.home.DealsAdapter;
import com.belvania.ecom.adapter.home.NaviListAdapter;
import com.belvania.ecom.adapter.home.NaviSubCat;
import com.belvania.ecom.adapter.home.NewProductAdapter;
import com.belvania.ecom.adapter.home.PopularAdapter;
import com.belvania.ecom.adapter.home.ShopCatAdapter;
import com.belvania.ecom.adapter.home.SubBannerAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.BottomNavigationViewHelper;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CirclePageIndicator;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.common.MarginDecoration;
import com.belvania.ecom.filtersearch.Filter;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.signfrom.Signin;
import com.belvania.ecom.signfrom.LoginRegsiter;
import com.belvania.ecom.viewcart.Monthly_List;
import com.belvania.ecom.viewcart.ViewCart;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * Besides its own UI, the activity implements the drawer's item listener, but the drawer content
 * is driven by the two expandable lists built from the home feed. Many fields are public static so
 * that other classes can reach them without a Home reference; they therefore outlive a single Home
 * instance and are cleared or overwritten on each feed load rather than recreated.
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    String str_values,str_mem_id,area,pin,update,url_update,cart_url, cust_type, cust_img,cust_name;
    public String FCM_token;
    /**
     * member_id is empty for a guest and holds the customer id parsed from the saved member JSON
     * otherwise. It is concatenated straight into every request URL built here, so a guest sends
     * an empty mem_id or memberid parameter.
     */
    public static String member_id,str_device_id;
    NestedScrollView NestedScrollView;
    Toolbar toolbar;
    public static String branchid,str_token_id;
    BottomNavigationView bottom_navigation;
    ImageView img_dis;
    RecyclerView recycler_brand,recycler_cat,recycler_deals,recycler_sub_banner,recycler_new_pro,recycler_pop_pro;
    /**
     * Set to the current Home in onCreate. update_qty_new_pro and update_qty_pop_pro use it as the
     * Toast context, and logout_home finishes it.
     */
    public static Activity mactivity;
    /**
     * Base paths read from the "commonimages" object of the saved common JSON in getCommonImg. In
     * this class, graceuploadpath prefixes promo image names and assetsimgpath prefixes the
     * generated category icon names. They stay null until getCommonImg has parsed a saved record.
     */
    public static String assetsimgpath,graceuploadpath,gracepath,gracecdnpath,grcoinimage,noimage;
    public static List<String> arrayList_sub_cat,arrayList_sub_short_cat;
    /**
     * One map per main category from "all-main-categories", including its comma-joined
     * sub-category strings and a generated icon path. Both drawer adapters receive this list
     * together with their title lists.
     */
    public static ArrayList<HashMap<String, String>> arrayList_data=new ArrayList<HashMap<String, String>>();
    /**
     * A second copy of the main categories without the short-name and icon keys. It is rebuilt
     * from the same JSON array on every feed load.
     */
    public static ArrayList<HashMap<String, String>> arrayList_data_category_all=new ArrayList<HashMap<String, String>>();
    public static List<String> List_data=new ArrayList<String>();
    public static List<String> List_sub_cat=new ArrayList<>();
    public static List<String> List_sub_cat_id=new ArrayList<>();
    public static List<String> List_empty=new ArrayList<>();
    public static List<String> List_app_info=new ArrayList<>();
    public static List<String> List_offers=new ArrayList<>();
    /**
     * Rows for the horizontal shop-category strip, taken from the feed's "category" array and
     * cleared before each refill.
     */
    ArrayList<HashMap<String, String>> arrayList__shop_cat=new ArrayList<HashMap<String, String>>();
    String str_json_common,str_branch;
    ArrayList<HashMap<String, String>> arrayList_empty=new ArrayList<HashMap<String, String>>();
    /**
     * Group title to child list for the main drawer list. After a feed load it is the very same
     * object as lhm, so its iteration order is lhm's insertion order.
     */
    HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();
    HashMap<String, List<String>> expandableSubListDetail = new HashMap<String, List<String>>();
    /**
     * Raw LinkedHashMap, used because insertion order fixes the group positions. Put order gives
     * "Offers" index 1 and "App Informations & Terms" index 10, which the expand listener relies
     * on. Putting an existing key again keeps its position, so a reload leaves the order
     * unchanged.
     */
    LinkedHashMap lhm = new LinkedHashMap();
    /**
     * Main category name to its display list of sub-categories, in feed order. It backs the
     * category panel of the drawer, and two categories with the same name would share one entry.
     */
    LinkedHashMap lhm_sub = new LinkedHashMap();
    ArrayList<HashMap<String, List<String>>> arrayList = new ArrayList<HashMap<String, List<String>>>();
    ExpandableListView expandableListView,cat_expandableListView;
    /**
     * Popular products parsed from "pop_prods". Cart responses update the "product_items_cart_qty"
     * and "product_items_cart_ids" keys of one row in place, and the adapter is then notified.
     */
    public static ArrayList<HashMap<String, String>> arrayList_pop_pro=new ArrayList<HashMap<String, String>>();
    List<String> expandableListTitle,expandableCatListTitle;
    NaviListAdapter naviListAdapter;
    NaviSubCat naviSubCat;
    CircleImageView imageView;
    TextView txt_name,txt_name1,txt_location, view_all, logout;
    ImageView img_arrow_deals_l,img_arrow_deals_r,img_arrow_pop_l,img_arrow_pop_r,img_arrow_new_l,img_arrow_new_r,img_menu,back_arrow,promo_img1,promo_img2;
    RelativeLayout rel_deals, rel_pop_pro, rel_navi, rel_sub_navi;
    BrandAdapter brandAdapter;
    ArrayList<String> array_home_brand,array_brand_name,array_brand_image,array_brand_slug;
    private RecyclerView.LayoutManager mLayoutManager;
    private StaggeredGridLayoutManager mLayoutManager_staggered;
    BannerAdapter bannerAdapter;
    SubBannerAdapter subBannerAdapter;
    ShopCatAdapter shopCatAdapter;
    DealsAdapter dealsAdapter;
    NewProductAdapter newProductAdapter;
    PopularAdapter popularAdapter;
    String s_customerMemberId,s_customeMobileUniqueId,s_customerArea,s_customerBranchId,s_customerPincode,s_areaViaChooselocation,s_pincodeViaChooselocation,s_selected_group_items,s_profWiseAreaName,s_profWisePincode,s_profWiseBranchId;
    /**
     * Parallel lists built from the comma-joined "cart_item_ids" and "cart_ids" of an add-to-cart
     * reply. Entry i of one matches entry i of the other, which is how the cart id of the item
     * just added is found.
     */
    List<String> myList_cart_item_ids= new ArrayList<String>();
    List<String> myList_cart_ids= new ArrayList<String>();
    List<String> myList_common_item_ids= new ArrayList<String>();
    List<String> myList_common_cart_ids= new ArrayList<String>();
    List<String> myList_common_cart_qty= new ArrayList<String>();
    ArrayList<HashMap<String, String>> arrayList_wrap=new ArrayList<HashMap<String, String>>();
    /**
     * Main slider banners: only feed banners whose banner_type is "1" land here. Its size becomes
     * bannerCount for the slide loop.
     */
    ArrayList<HashMap<String, String>> arrayList_banner=new ArrayList<HashMap<String, String>>();
    /**
     * Promo entries are placed in front (indexes 0 and 1 back promo_img1 and promo_img2), followed
     * by any banners of type "3".
     */
    ArrayList<HashMap<String, String>> arrayList_sub_banner=new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrayList_deals=new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrayList_new_pro=new ArrayList<HashMap<String, String>>();
    HashMap<Integer, String> map_sub = new HashMap<Integer, String>();
    /**
     * Set true in onStart. logout_home checks it before finishing mactivity.
     */
    public static boolean isActiveHome = false;
    DrawerLayout drawer;
    String str_mem;
    Bundle bundle;
    String str_unique;
    ViewPager view_pager,viewPager;
    TabLayout tabLayout;
    CirclePageIndicator circlePageIndicator;
    Handler handler;
    /**
     * Delay between automatic slides once the loop is running (6 s). Each tick reposts itself with
     * this delay.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 6000;
    /**
     * Longer first delay (10 s) used when the loop is started after data arrives or after the user
     * lifts a finger from the slider.
     */
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    private static final String TAG = Home.class.getSimpleName();
    HashMap<String, String> map_deals;
    private View notificationBadge;
    /**
     * Cart count shown in both badges, as text. It starts at "0" and is reloaded from the local
     * count table by onGet_cart_count.
     */
    String cart_count = "0";
    /**
     * When another screen sets this to 1, the next onRestart reloads the whole feed instead of
     * only the counts, then resets it to 0.
     */
    public static int count_restart_login=0;
    /**
     * Names which product list a pending cart request belongs to: 1 for new products, 2 for
     * popular products, 0 for none. It is set before the request is queued and reset to 0 in the
     * success path once that list has been patched.
     */
    int add_to_cart_new=0;
    /**
     * Window in milliseconds for the second back press that exits (2000 ms).
     */
    private static final int PERIOD = 2000;
    private long lastPressedTime;
    /**
     * True while the user drags the banner slider. The slide runnable does nothing while it is
     * set, so an already-posted tick cannot move the page.
     */
    boolean stopSliding = false;
    private Runnable animateViewPager;
    String str_checking_link1,str_checking_link2,str_cart_id_pass;
    /**
     * Number of main banners. The runnable compares the current page with bannerCount - 1 to wrap
     * back to the first page.
     */
    int bannerCount;
    /**
     * Value of the customer's "cust_loginwith" field. Logout also signs out the Google sign-in
     * client when it equals "3"; with the default empty string that step is skipped.
     */
    String s_dummycust_loginwith="";
    /**
     * Position of the open group in the main drawer list, or -1 when none has been opened, so the
     * first expansion collapses nothing.
     */
    int lastExpandedPosition = -1;

    static {
        // Runs once when the class is loaded, before any Home is created, so vector drawables
        // referenced from resources can be inflated by the compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds the screen in a fixed order. The toolbar is installed before the title is set, the
     * login is read before the views are wired, and getCommonImg runs after the drawer and list
     * views exist. Its requests are queued asynchronously, so their replies always arrive after
     * onCreate has returned and finished filling the offer and info lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        // Installs the toolbar as the action bar; the getSupportActionBar call below depends on
        // it.
        setSupportActionBar(toolbar);
        // Fetches the Firebase instance id token asynchronously. The token is only logged here and
        // not stored or sent anywhere by this class.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.e("get token", newToken);
                    }
                });
        // Sets an empty title wrapped in white font HTML, so the toolbar shows no title text.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "" + "</font>"));

        /*bottom navi*/
        bottom_navigation = (BottomNavigationView)findViewById(R.id.navigation);
        // Turns off the shifting animation of the bottom bar before its listener and badge are
        // attached.
        BottomNavigationViewHelper.disableShiftMode(bottom_navigation);
        bottom_navigation.setSelectedItemId(0);
        bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Pull-to-refresh reruns getCommonImg, which rereads the stored records and requests the
        // feed and counts again. The spinner is hidden at once because the requests are
        // asynchronous, and the progress dialog of the feed request shows the loading state
        // instead.
        final SwipeRefreshLayout swipe_container = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCommonImg();
                swipe_container.setRefreshing(false);
            }
        });
        /*Login Details*/
        getLogId();

        // Wires the home content views and then the drawer views. Both must exist before any feed
        // reply arrives, because the reply sets adapters on them.
        homeObj();
        naviObj();
        mactivity = this;
        // Shows the last stored cart count in the badges right away, before the count request
        // returns.
        onGet_cart_count();

        // The "update" extra is kept as a string. Without extras it becomes the text "null" rather
        // than a null reference.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            update = bundle.getString("update");
            Log.i("update======","========"+update);
        }
        else {
            update = "null";
        }


        // The toggle links the drawer to the toolbar's navigation button. The custom menu icon is
        // set after syncState, so it replaces the indicator that the toggle draws.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        /* menu set on toolbar*/
        toolbar.setNavigationIcon(R.drawable.ic_menu_purple_24dp);
        /*common value stored*/
        getCommonImg();

        // These lists are static and survive across Home instances, so they are cleared before
        // refilling to avoid duplicate children. Both lhm and the offer and info handlers match
        // these exact strings, e.g. "BOGO (Buy 1 Get 1)" in view_navi_offer_list.
        List_offers.clear();
        List_app_info.clear();
        List_offers.add("Discounts");
        List_offers.add("Combo");
        List_offers.add("BOGO (Buy 1 Get 1)");
        List_offers.add("Freebies");
        List_app_info.add("About Us");
        List_app_info.add("Terms & Conditions");
        List_app_info.add("Privacy Policy");
        List_app_info.add("Payments");
        List_app_info.add("Cancellations and Returns");
    }
    /* Side Navi */
    public void naviObj(){
        // rel_navi holds the main drawer list and rel_sub_navi the category list. Only one of them
        // is visible at a time: the "Categories" group swaps them and back_arrow swaps them back.
        rel_navi = (RelativeLayout)findViewById(R.id.rel_navi);
        rel_sub_navi = (RelativeLayout)findViewById(R.id.rel_sub_navi);
        txt_name = (TextView)findViewById(R.id.txt_name);
        txt_location = (TextView)findViewById(R.id.txt_location);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        cat_expandableListView = (ExpandableListView) findViewById(R.id.cat_expandableListView);
        imageView = (CircleImageView) findViewById(R.id.imageView);
        img_menu = (ImageView)findViewById(R.id.img_menu);
        back_arrow = (ImageView)findViewById(R.id.back_arrow);
        txt_name1 = (TextView)findViewById(R.id.txt_name1);

        // The location text has a click listener with an empty body.
        txt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Keeps at most one group of the main drawer list open and turns a group expansion into a
        // menu action.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                // Collapses the previous group only when a different group opens. For example,
                // opening group 1 and then group 10 collapses group 1; reopening group 1 after a
                // collapse changes nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);

                }
                lastExpandedPosition = groupPosition;

                // "Offers" and "App Informations & Terms" only open their child lists
                if (groupPosition != 1 && groupPosition != 10) {
                    // Positions map to lhm's insertion order, so position 0 is "Categories", 2 is
                    // "My Cart" and 13 is "Logout". The title string, not the position, then
                    // selects the action.
                    s_selected_group_items = expandableListTitle.get(groupPosition).toString();
                    Log.i("grouposition_values", "" + s_selected_group_items);

                    view_navigationsMenuTitleOptions_clickedEvent_Fns();
                }

                Log.i("lastExpandedPosition", "" + groupPosition);
            }
        });


        // Returns from the category panel to the main list. A fresh NaviListAdapter is built from
        // the current titles and details, which also drops any group that was left expanded.
        back_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                naviListAdapter = new NaviListAdapter(Home.this,expandableListTitle, expandableListDetail,arrayList_data);
                expandableListView.setAdapter(naviListAdapter);
                rel_navi.setVisibility(View.VISIBLE);
                rel_sub_navi.setVisibility(View.GONE);

            }
        });


    }


 /**
  * Asks for confirmation and then clears the locally stored session. The branch and count tables
  * of CommonDataHandler and the tables of DatabaseHandler are reset, so on the next read the
  * member record comes back as "0" and the user is treated as a guest.
  */
 public void   logout_home(){
     AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
     builder.setTitle("Logout!");
     builder.setMessage("Are sure you want to logout your account.");
     builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int id) {
             // The reset runs before navigation, so the pincode screen opened next finds no saved
             // branch or login.
             CommonDataHandler db = new CommonDataHandler(Home.this);
             db.resetTables_branch();
             db.resetCount();


             DatabaseHandler db1 = new DatabaseHandler(Home.this);
             db1.resetTables();


             dialog.dismiss();


             // Customers whose cust_loginwith is "3" are also signed out of the static Google
             // sign-in client held by Signin. Both branches then open the pincode screen with
             // str_from "first" and finish Home.
             if(s_dummycust_loginwith.equals("3"))
             {
                 Signin.mGoogleSignInClient.signOut();
                 Intent i = new Intent(Home.this, PinCodeArea.class);
                 i.putExtra("str_from", "first");
                 startActivity(i);
                 finish();
             }
             else{
                 Intent i = new Intent(Home.this, PinCodeArea.class);
                 i.putExtra("str_from", "first");
                 startActivity(i);
                 finish();
             }

             // mactivity is the Home recorded in onCreate, and isActiveHome has been true since
             // onStart, so this finishes that recorded instance as well.
             if(isActiveHome){
                 mactivity.finish();
             }
         }
     });
     builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int id) {
             dialog.dismiss();
         }
     });
     builder.show();
 }
   /* Home page content */
    public void homeObj(){
        // Configures every list on the home content. Nested scrolling is disabled on each
        // RecyclerView so that the outer NestedScrollView does all the scrolling.
        NestedScrollView = (NestedScrollView)findViewById(R.id.NestedScrollView);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        recycler_sub_banner=(RecyclerView)findViewById(R.id.recycler_sub_banner);
        recycler_cat = (RecyclerView)findViewById(R.id.recycler_cat);
        promo_img1=(ImageView)findViewById(R.id.promo_img1);
        promo_img2=(ImageView)findViewById(R.id.promo_img2);

        recycler_sub_banner.setHasFixedSize(true);
        // Sub-banners use a 2-column grid, but this RecyclerView is hidden after each feed load,
        // and the promo images take its place.
        GridLayoutManager sub_banner = new GridLayoutManager(this, 2);
        recycler_sub_banner.setLayoutManager(sub_banner);
        recycler_sub_banner.setNestedScrollingEnabled(false);
        recycler_cat.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        // Categories scroll horizontally in a single row, and MarginDecoration adds spacing
        // between the items.
        recycler_cat.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recycler_cat.addItemDecoration(new MarginDecoration(Home.this));
        recycler_cat.setNestedScrollingEnabled(false);


        rel_deals = (RelativeLayout) findViewById(R.id.rel_deals);
        recycler_deals = (RecyclerView)findViewById(R.id.recycler_deals);
        recycler_deals.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recycler_deals.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycler_deals.setNestedScrollingEnabled(false);

        recycler_new_pro = (RecyclerView)findViewById(R.id.recycler_new_pro);
        recycler_new_pro.setHasFixedSize(true);
        // New products and popular products each get their own 2-column staggered grid. One
        // manager field is reused, and each RecyclerView keeps the instance it was given.
        mLayoutManager_staggered = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_new_pro.setLayoutManager(mLayoutManager_staggered);
        recycler_new_pro.setNestedScrollingEnabled(false);

        recycler_brand=(RecyclerView)findViewById(R.id.recycler_brand);
        recycler_brand.setHasFixedSize(true);
        // Brands are shown in a 4-column grid.
        GridLayoutManager brand = new GridLayoutManager(this, 4);
        recycler_brand.setLayoutManager(brand);
        recycler_brand.setNestedScrollingEnabled(false);

        rel_pop_pro = (RelativeLayout)findViewById(R.id.rel_pop_pro);

        recycler_pop_pro=(RecyclerView)findViewById(R.id.recycler_pop_pro);
        recycler_pop_pro.setHasFixedSize(true);
        mLayoutManager_staggered = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_pop_pro.setLayoutManager(mLayoutManager_staggered);
        recycler_pop_pro.setNestedScrollingEnabled(false);

        img_arrow_new_l =(ImageView)findViewById(R.id.img_arrow_new_l);
        img_arrow_new_r =(ImageView)findViewById(R.id.img_arrow_new_r);

        TextView view_all=(TextView)findViewById(R.id.view_all_cat);
        TextView view_all_brand=(TextView)findViewById(R.id.view_all_brd);
        // "View all" links open ViewAll, whose common_from value ("categories" or "brand") picks
        // the content.
        view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Home.this, ViewAll.class);
                intent.putExtra("common_from","categories");
                startActivity(intent);
            }
        });

        view_all_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Home.this, ViewAll.class);
                intent.putExtra("common_from","brand");
                startActivity(intent);
            }
        });

       final EditText edit_search = (EditText)findViewById(R.id.edit_search);
        ImageView img_search = (ImageView)findViewById(R.id.img_search);
        // Tapping either the search icon or the search field opens the searching screen; the field
        // is not used for typing here.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, SearchingList.class);
                intent.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
                startActivity(intent);
            }
        });

        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, SearchingList.class);
                intent.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
                startActivity(intent);
            }
        });

        /* banner auto slide */
        view_pager.setOnTouchListener(new View.OnTouchListener() {
            // Pauses auto-sliding while the user drags the banner pager and restarts it after the
            // finger lifts.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent scroll views from intercepting the gesture, so horizontal
                // swipes reach the pager.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // On release the old callbacks are removed from the current handler, and
                    // runnable() builds a new handler and runnable. The next automatic slide then
                    // comes 10 s later. runnable() must run before postDelayed, because it is what
                    // assigns handler.
                    case MotionEvent.ACTION_UP:
                        stopSliding = false;
                        if(handler!=null) {
                            handler.removeCallbacks(animateViewPager);
                        }
                        runnable();
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                        break;

                    // Only the first move event of a drag acts. stopSliding turns the following
                    // moves into no-ops until ACTION_UP clears it.
                    case MotionEvent.ACTION_MOVE:
                        if(handler!=null && stopSliding == false) {
                            stopSliding = true;
                            handler.removeCallbacks(animateViewPager);
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager itself, so manual swiping
                // still works.
                return false;
            }
        });


        // Opens the target of the first promo entry. The promo URL path is split on "/": for a
        // path "/ct/rice" the parts are "", "ct" and "rice", so path_value is "ct" and slug_value
        // is "rice".
        promo_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!arrayList_sub_banner.isEmpty()) {

                    String s_page_url = arrayList_sub_banner.get(0).get("promo_url");
                    Uri uri = Uri.parse(s_page_url);
                    uri.getScheme();
                    uri.getAuthority();
                    String[] separated = uri.getPath().toString().split("/");
                    Log.i("separated", "" + separated[1]);
                    String path_value = separated[1];
                    String slug_value = separated[2];


                    // "ct" (category) and "bd" (brand) both open the product list with that path,
                    // and the slug doubles as the title. Brand and multi-select filters are
                    // cleared first, so the list opens unfiltered. Any other path value opens
                    // nothing.
                    if (path_value.equals("ct")) {
                        if (!Filter.multiple_selection_brand.isEmpty()) {
                            Filter.multiple_selection_brand.clear();
                        }
                        if (!Filter.multiselect_list.isEmpty()) {
                            Filter.multiselect_list.clear();
                        }
                        Intent intent = new Intent(Home.this, CommonProList.class);
                        intent.putExtra("common_from", "Common_list");
                        intent.putExtra("path", path_value);
                        intent.putExtra("slug", slug_value);
                        intent.putExtra("name", slug_value);
                        startActivity(intent);
                    } else if (path_value.equals("bd")) {

                        if (!Filter.multiple_selection_brand.isEmpty()) {
                            Filter.multiple_selection_brand.clear();
                        }
                        if (!Filter.multiselect_list.isEmpty()) {
                            Filter.multiselect_list.clear();
                        }

                        Intent intent = new Intent(Home.this, CommonProList.class);
                        intent.putExtra("common_from", "Common_list");
                        intent.putExtra("path", path_value);
                        intent.putExtra("slug", slug_value);
                        intent.putExtra("name", slug_value);
                        startActivity(intent);
                    } else if (path_value.equals("pd")) {
                        // "pd" opens the product details screen for the slug.
                        Intent intent = new Intent(Home.this, Details.class);
                        intent.putExtra("name", "Details");
                        intent.putExtra("slug_name", slug_value);
                        startActivity(intent);
                    }
                }
            }
        });


        // Same routing as promo_img1, but for the entry at index 1. It only acts when the list
        // holds at least two entries.
        promo_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrayList_sub_banner.size() > 1) {

                    String s_page_url = arrayList_sub_banner.get(1).get("promo_url");
                    Uri uri = Uri.parse(s_page_url);
                    uri.getScheme();
                    uri.getAuthority();
                    String[] separated = uri.getPath().toString().split("/");
                    Log.i("separated", "" + separated[1]);
                    String path_value = separated[1];
                    String slug_value = separated[2];

                    if (path_value.equals("ct")) {
                        if (!Filter.multiple_selection_brand.isEmpty()) {
                            Filter.multiple_selection_brand.clear();
                        }
                        if (!Filter.multiselect_list.isEmpty()) {
                            Filter.multiselect_list.clear();
                        }
                        Intent intent = new Intent(Home.this, CommonProList.class);
                        intent.putExtra("common_from", "Common_list");
                        intent.putExtra("path", path_value);
                        intent.putExtra("slug", slug_value);
                        intent.putExtra("name", slug_value);
                        startActivity(intent);
                    } else if (path_value.equals("bd")) {

                        if (!Filter.multiple_selection_brand.isEmpty()) {
                            Filter.multiple_selection_brand.clear();
                        }
                        if (!Filter.multiselect_list.isEmpty()) {
                            Filter.multiselect_list.clear();
                        }
                        Intent intent = new Intent(Home.this, CommonProList.class);
                        intent.putExtra("common_from", "Common_list");
                        intent.putExtra("path", path_value);
                        intent.putExtra("slug", slug_value);
                        intent.putExtra("name", slug_value);
                        startActivity(intent);
                    } else if (path_value.equals("pd")) {
                        Intent intent = new Intent(Home.this, Details.class);
                        intent.putExtra("name", "Details");
                        intent.putExtra("slug_name", slug_value);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Builds a new handler and slide runnable on each call; callers post the first tick
     * themselves. A tick advances the pager by one page or wraps to the first page, then schedules
     * the next tick.
     */
    public void runnable(){
        handler = new Handler();
        animateViewPager = new Runnable() {
            @Override
            public void run() {
                if (!stopSliding) {
                    // Wrap example: with bannerCount 3, page 2 goes back to page 0, while pages 0
                    // and 1 advance with a smooth scroll.
                    if (view_pager.getCurrentItem() == bannerCount - 1) {
                        view_pager.setCurrentItem(0);
                    } else {

                        view_pager.setCurrentItem(view_pager.getCurrentItem() + 1, true);
                    }
                    // The runnable reposts itself only while sliding is allowed. A tick that finds
                    // stopSliding true ends the loop until ACTION_UP starts a new one.
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }


        /*Catories Json Objects */
    private void Categories() {
        // Requests the home feed with the member id and unique id. While the request is pending, a
        // progress dialog is shown; it is dismissed in both the success and the error listener.
        final ProgressDialog pDialog = new ProgressDialog(Home.this);
        pDialog.setMessage("Loading...");
        pDialog.show();


        Log.i("HOME_URL", "https://www.store.example/api/gr/v1/home?mem_id="+member_id+"&unique_id="+str_unique);


        JsonObjectRequest  jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.store.example/api/gr/v1/home?mem_id="+member_id+"&unique_id="+str_unique, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                Log.i("HOME_URL", "9999999999999"+response.toString());
                // Inside the try, all eight arrays are read before any parsing. A missing key
                // throws JSONException, which shows the "Invalid location." toast and sets no
                // adapters, although the lists have already been cleared.
                pDialog.dismiss();
                if (response != null) {
                    try {
                        /*Catgores multiple data stored */
                        List_data.clear();

                        // Clears the feed-backed lists so that a refresh replaces old rows instead
                        // of appending to them.
                        if(!arrayList_sub_banner.isEmpty()){
                            arrayList_sub_banner.clear();
                        }
                        if(!arrayList_banner.isEmpty()){
                            arrayList_banner.clear();
                        }
                        if(!arrayList_deals.isEmpty()){
                            arrayList_deals.clear();
                        }
                        if(!arrayList_new_pro.isEmpty()){
                            arrayList_new_pro.clear();
                        }
                        if(!arrayList_pop_pro.isEmpty()){
                            arrayList_pop_pro.clear();
                        }


                        String success = response.getString("success");
                        String error = response.getString("error");

                        Log.i("success",""+success);
                        Log.i("error",""+error);

                        // Only success "1" is handled. For any other value the lists stay cleared,
                        // and no adapter is updated.
                        if (success.equals("1")) {

                            JSONArray jsonArray_page = response.getJSONArray("page_wrap");
                            JSONArray jsonArray_home_banner = response.getJSONArray("banner");
                            JSONArray jsonArray_sub_cat = response.getJSONArray("all-categories");
                            JSONArray jsonArray_category = response.getJSONArray("category");
                            JSONArray jsonArray_promobanner = response.getJSONArray("promobanner");
                            JSONArray jsonArray_categories = response.getJSONArray("all-main-categories");
                            JSONArray jsonArray_newPro = response.getJSONArray("newprods");
                            JSONArray jsonArray_pop_pro = response.getJSONArray("pop_prods");

                            Log.i("jsonArray_newPro",""+jsonArray_newPro.length());
                            Log.i("jsonArray_pop_pro",""+jsonArray_pop_pro.length());
                           /*banners */
                            if (jsonArray_home_banner.length() >= 0) {
                                // Sorts banners by type: "1" goes to the main slider, "3" goes
                                // after the promos in the sub-banner list, and other types are
                                // skipped.
                                for (int i = 0; i < jsonArray_home_banner.length(); i++) {
                                    JSONObject objects_contact = jsonArray_home_banner.getJSONObject(i);

                                    String id = objects_contact.getString("id");
                                    String banner_type = objects_contact.getString("banner_type");
                                    String banner_title = objects_contact.getString("banner_title");
                                    String banner_img = objects_contact.getString("banner_img");
                                    String banner_url = objects_contact.getString("banner_url");
                                    if (banner_type.equals("1")) {
                                        HashMap<String, String> map = new HashMap<String, String>();


                                        map.put("id", id);
                                        map.put("banner_type", banner_type);
                                        map.put("banner_title", banner_title);
                                        map.put("banner_img", banner_img);
                                        map.put("banner_url", banner_url);

                                        arrayList_banner.add(map);
                                    } else if (banner_type.equals("3")) {
                                        HashMap<String, String> map = new HashMap<String, String>();


                                        map.put("id", id);
                                        map.put("banner_type", banner_type);
                                        map.put("banner_title", banner_title);
                                        map.put("banner_img", banner_img);
                                        map.put("banner_url", banner_url);

                                        arrayList_sub_banner.add(map);
                                    }

                                }
                                Log.i("arrayList_sub_banner", "+++++++++++++++" + arrayList_sub_banner);
                            }

                            /*sub promobanner */

                            if (jsonArray_promobanner.length() >= 0) {
                                // Promo entries are placed ahead of any type "3" banners.
                                // promo_img1 and promo_img2 read indexes 0 and 1 of this same
                                // list.
                                for (int i = 0; i < jsonArray_promobanner.length(); i++) {
                                    JSONObject objects_contact = jsonArray_promobanner.getJSONObject(i);

                                    String id = objects_contact.getString("id");
                                    String promo_title = objects_contact.getString("promo_title");
                                    String promo_image = objects_contact.getString("promo_image");
                                    String promo_url = objects_contact.getString("promo_url");
                                    HashMap<String, String> map = new HashMap<String, String>();


                                    map.put("id", id);
                                    map.put("promo_title", promo_title);
                                    map.put("promo_image", promo_image);
                                    map.put("promo_url", promo_url);

                                    // Inserting at index i puts the promos in front of the type
                                    // "3" banners already in the list. With two promos and three
                                    // such banners, the promos sit at 0 and 1 and the banners at 2
                                    // to 4.
                                    arrayList_sub_banner.add(i, map);
                                }
                                Log.i("arrayList_sub_banner", "+++++sub++++++++++" + arrayList_sub_banner);
                            }
                            // Layout entries from "page_wrap" are stored as id, name and status
                            // maps.
                            if (jsonArray_page.length() >= 0) {
                                for (int i = 0; i < jsonArray_page.length(); i++) {
                                    JSONObject objects_wrap = jsonArray_page.getJSONObject(i);

                                    String id = objects_wrap.getString("id");
                                    String layout_name = objects_wrap.getString("layout_name");
                                    String layout_status = objects_wrap.getString("layout_status");
                                    HashMap<String, String> map = new HashMap<String, String>();


                                    map.put("id", id);
                                    map.put("layout_name", layout_name);
                                    map.put("layout_status", layout_status);

                                    arrayList_wrap.add(map);
                                }
                            }


                            /*shop category  */

                            if (jsonArray_category.length() >= 0) {
                                if(!arrayList__shop_cat.isEmpty()){
                                    arrayList__shop_cat.clear();
                                }
                                for (int i = 0; i < jsonArray_category.length(); i++) {
                                    JSONObject objects_category = jsonArray_category.getJSONObject(i);

                                    String id = objects_category.getString("id");
                                    String cat_name = objects_category.getString("cat_name");
                                    String slug_name = objects_category.getString("slug_name");
                                    String cat_image = objects_category.getString("cat_image");
                                    HashMap<String, String> cat_shop = new HashMap<String, String>();
                                    cat_shop.put("id", id);
                                    cat_shop.put("cat_name", cat_name);
                                    cat_shop.put("slug_name", slug_name);
                                    cat_shop.put("cat_image", cat_image);
                                    arrayList__shop_cat.add(cat_shop);

                                }
                            }


                            if (jsonArray_categories.length() >= 0) {
                                // Both the category maps and the plain name list are cleared
                                // before the drawer categories are rebuilt.
                                if (!arrayList_data.isEmpty()) {
                                    arrayList_data.clear();
                                }
                                if (!List_data.isEmpty()) {
                                    List_data.clear();
                                }


                                Log.i("jsonArray_sub_cat_testing",""+jsonArray_sub_cat.length());
                                for (int i = 0; i < jsonArray_categories.length(); i++) {
                                    JSONObject objects_category = jsonArray_categories.getJSONObject(i);

                                    String id = objects_category.getString("id");
                                    String cat_name = objects_category.getString("cat_name");
                                    String slug_name = objects_category.getString("slug_name");
                                    String cat_image = objects_category.getString("cat_image");
                                    String subcat = objects_category.getString("subcat");
                                    String subcat_short_name = objects_category.getString("subcat_short_name");
                                    String subcatid = objects_category.getString("subcatid");
                                    String subcatclug = objects_category.getString("subcatclug");

                                    Log.i("iiiiiiiiiiiiiiii",""+i);
                                    // Icons are numbered from 1 by position in the array, e.g. the
                                    // first category gets assetsimgpath + "cat_icon-1.png".
                                    // Reordering the feed therefore changes which icon a category
                                    // shows.
                                    String str_cat_icon ="cat_icon-"+ (i + 1)+ ".png";

                                    final String str_img= assetsimgpath+str_cat_icon;

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", id);
                                    map.put("cat_name", cat_name);
                                    map.put("slug_name", slug_name);
                                    map.put("cat_image", cat_image);
                                    map.put("subcat", subcat);
                                    map.put("subcat_short_name", subcat_short_name);
                                    map.put("subcatid", subcatid);
                                    map.put("subcatclug", subcatclug);
                                    map.put("cat_icon", str_img);
                                    Log.i("str_img" , str_img+"/n "+map);

                                    arrayList_data.add(map);
                                    List_data.add(cat_name);

                                   // An empty sub-category string becomes a single placeholder
                                   // child, so every category still opens a one-row list.
                                   if(subcat.equals("")){
                                       subcat="No categories here";
                                   }

                                    // Both strings are split on commas. String.split drops
                                    // trailing empty parts, so a short-name string of "Rc,,"
                                    // yields only ["Rc"], while "" yields [""].
                                    List<String> stringList = new ArrayList<>(Arrays.asList(subcat.split(",")));
                                    List<String> stringList_short_name = new ArrayList<>(Arrays.asList(subcat_short_name.split(",")));
                                    arrayList_sub_cat= new ArrayList<String>();
                                    Log.i("stringList",""+stringList);
                                    Log.i("stringList_short_name",""+stringList_short_name);
                                    Log.i("stringList_stringList",""+stringList_short_name.size());
                                    // short name preferred over the full sub category name when present
                                    for(int j=0;j<stringList.size();j++){
                                        // Builds each display name: use the short name when it
                                        // exists and is not blank, else the full name. With subcat
                                        // "Rice,Dal,Oil" and short names ",D" the result is Rice,
                                        // D, Oil; with short names "Rc,," it is Rc, Dal, Oil.
                                        if(j < stringList_short_name.size()){

                                            String short_name_value = stringList_short_name.get(j).toString().trim();
                                            Log.i("stringList","3333333333333333333"+short_name_value);
                                            if(!short_name_value.isEmpty()){
                                                arrayList_sub_cat.add(stringList_short_name.get(j));
                                            }
                                            else{
                                                arrayList_sub_cat.add(stringList.get(j));
                                            }

                                        }
                                         else{
                                            arrayList_sub_cat.add(stringList.get(j));
                                        }

                                    }

                                    Log.i("arrayList_sub_cat","ssss"+arrayList_sub_cat);

                                    // A category name seen again replaces the earlier entry's
                                    // child list and keeps the earlier position.
                                    lhm_sub.put(cat_name, arrayList_sub_cat);
                                }
                                Log.i("lhm_sub"," "+lhm_sub);
                            }
                            // The same array is parsed a second time into
                            // arrayList_data_category_all, without short names or icons.
                            if (jsonArray_categories.length() >= 0) {
                                if (!arrayList_data_category_all.isEmpty()) {
                                    arrayList_data_category_all.clear();
                                }
                                for (int i = 0; i < jsonArray_categories.length(); i++) {
                                    JSONObject objects_category = jsonArray_categories.getJSONObject(i);

                                    String id = objects_category.getString("id");
                                    String cat_name = objects_category.getString("cat_name");
                                    String slug_name = objects_category.getString("slug_name");
                                    String cat_image = objects_category.getString("cat_image");
                                    String subcat = objects_category.getString("subcat");
                                    String subcatid = objects_category.getString("subcatid");
                                    String subcatclug = objects_category.getString("subcatclug");

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", id);
                                    map.put("cat_name", cat_name);
                                    map.put("slug_name", slug_name);
                                    map.put("cat_image", cat_image);
                                    map.put("subcat", subcat);
                                    map.put("subcatid", subcatid);
                                    map.put("subcatclug", subcatclug);
                                    arrayList_data_category_all.add(map);

                                }
                                Log.i("arrayList_data_category_all",""+arrayList_data_category_all);
                            }
                               /* new product store*/

                            if (jsonArray_newPro.length() > 0) {

                                // New products are parsed into flat string maps. Every listed key
                                // must be present, or the whole feed handling stops in the catch
                                // block.
                                for (int i = 0; i < jsonArray_newPro.length(); i++) {
                                    JSONObject objects_newPro = jsonArray_newPro.getJSONObject(i);

                                    String product_id = objects_newPro.getString("product_id");
                                    String product_image = objects_newPro.getString("product_image");
                                    String product_name = objects_newPro.getString("product_name");
                                    String product_slug = objects_newPro.getString("product_slug");
                                    String product_brand = objects_newPro.getString("product_brand");
                                    String product_items = objects_newPro.getString("product_items");
                                    String product_items_spec = objects_newPro.getString("product_items_spec");
                                    String product_items_unit = objects_newPro.getString("product_items_unit");
                                    String product_items_pack = objects_newPro.getString("product_items_pack");
                                    String product_items_stock = objects_newPro.getString("product_items_stock");
                                    String product_items_price = objects_newPro.getString("product_items_price");
                                    String product_items_old_price = objects_newPro.getString("product_items_old_price");
                                    String product_items_coins = objects_newPro.getString("product_items_coins");
                                    String product_items_offer = objects_newPro.getString("product_items_offer");
                                    String product_items_offer_disc = objects_newPro.getString("product_items_offer_disc");
                                    String product_items_cart_ids = objects_newPro.getString("product_items_cart_ids");
                                    String product_items_cart_qty = objects_newPro.getString("product_items_cart_qty");
                                    String product_items_min_qty = objects_newPro.getString("product_items_min_qty");
                                    String product_items_offer_min_qty = objects_newPro.getString("product_items_offer_min_qty");
                                    String product_items_offer_max_qty = objects_newPro.getString("product_items_offer_max_qty");



                                    HashMap<String, String> map1 = new HashMap<String, String>();
                                    map1.put("product_id", product_id);
                                    map1.put("product_image", product_image);
                                    map1.put("product_name", product_name);
                                    map1.put("product_slug", product_slug);
                                    map1.put("product_brand", product_brand);
                                    map1.put("product_items", product_items);
                                    map1.put("product_items_spec", product_items_spec);
                                    map1.put("product_items_unit", product_items_unit);
                                    map1.put("product_items_pack", product_items_pack);
                                    map1.put("product_items_stock", product_items_stock);
                                    map1.put("product_items_price", product_items_price);
                                    map1.put("product_items_old_price", product_items_old_price);
                                    map1.put("product_items_coins", product_items_coins);
                                    map1.put("product_items_offer", product_items_offer);
                                    map1.put("product_items_offer_disc", product_items_offer_disc);
                                    map1.put("product_items_cart_ids", product_items_cart_ids);
                                    map1.put("product_items_cart_qty", product_items_cart_qty);
                                    map1.put("product_items_min_qty", product_items_min_qty);
                                    map1.put("product_items_offer_min_qty", product_items_offer_min_qty);
                                    map1.put("product_items_offer_max_qty", product_items_offer_max_qty);

                                    arrayList_new_pro.add(map1);
                                }
                            }

                                   /* brand store*/

                            JSONObject jsonObject = response.getJSONObject("brands");
                            // Brand data comes as four comma-joined strings. They are split into
                            // parallel lists, and entry i of each list describes the same brand.
                            if (jsonObject.length() > 0) {


                                String home_brand = jsonObject.getString("home_brand");
                                String brand_name = jsonObject.getString("brand_name");
                                String brand_image = jsonObject.getString("brand_image");
                                String brand_slug = jsonObject.getString("brand_slug");


                                array_home_brand = new ArrayList<>(Arrays.asList(home_brand.split(",")));
                                array_brand_name = new ArrayList<>(Arrays.asList(brand_name.split(",")));
                                array_brand_image = new ArrayList<>(Arrays.asList(brand_image.split(",")));
                                array_brand_slug = new ArrayList<>(Arrays.asList(brand_slug.split(",")));

                                // Only logged here. The adapter receives the raw name lists, not
                                // this joined path.
                                String str_brand_img = graceuploadpath + brand_image;
                                Log.i("arrays_brand", "" + str_brand_img);
                            }
                                /*pop product*/


                            if (jsonArray_pop_pro.length() > 0) {

                                // Popular products use the same twenty keys as new products.
                                for (int i = 0; i < jsonArray_pop_pro.length(); i++) {
                                    JSONObject objects_pop_pro = jsonArray_pop_pro.getJSONObject(i);

                                    String product_id = objects_pop_pro.getString("product_id");
                                    String product_image = objects_pop_pro.getString("product_image");
                                    String product_name = objects_pop_pro.getString("product_name");
                                    String product_slug = objects_pop_pro.getString("product_slug");
                                    String product_brand = objects_pop_pro.getString("product_brand");
                                    String product_items = objects_pop_pro.getString("product_items");
                                    String product_items_spec = objects_pop_pro.getString("product_items_spec");
                                    String product_items_unit = objects_pop_pro.getString("product_items_unit");
                                    String product_items_pack = objects_pop_pro.getString("product_items_pack");
                                    String product_items_stock = objects_pop_pro.getString("product_items_stock");
                                    String product_items_price = objects_pop_pro.getString("product_items_price");
                                    String product_items_old_price = objects_pop_pro.getString("product_items_old_price");
                                    String product_items_coins = objects_pop_pro.getString("product_items_coins");
                                    String product_items_offer = objects_pop_pro.getString("product_items_offer");
                                    String product_items_offer_disc = objects_pop_pro.getString("product_items_offer_disc");
                                    String product_items_cart_ids = objects_pop_pro.getString("product_items_cart_ids");
                                    String product_items_cart_qty = objects_pop_pro.getString("product_items_cart_qty");
                                    String product_items_min_qty = objects_pop_pro.getString("product_items_min_qty");
                                    String product_items_offer_min_qty = objects_pop_pro.getString("product_items_offer_min_qty");
                                    String product_items_offer_max_qty = objects_pop_pro.getString("product_items_offer_max_qty");



                                    HashMap<String, String> map1 = new HashMap<String, String>();
                                    map1.put("product_id", product_id);
                                    map1.put("product_image", product_image);
                                    map1.put("product_name", product_name);
                                    map1.put("product_slug", product_slug);
                                    map1.put("product_brand", product_brand);
                                    map1.put("product_items", product_items);
                                    map1.put("product_items_spec", product_items_spec);
                                    map1.put("product_items_unit", product_items_unit);
                                    map1.put("product_items_pack", product_items_pack);
                                    map1.put("product_items_stock", product_items_stock);
                                    map1.put("product_items_price", product_items_price);
                                    map1.put("product_items_old_price", product_items_old_price);
                                    map1.put("product_items_coins", product_items_coins);
                                    map1.put("product_items_offer", product_items_offer);
                                    map1.put("product_items_offer_disc", product_items_offer_disc);
                                    map1.put("product_items_cart_ids", product_items_cart_ids);
                                    map1.put("product_items_cart_qty", product_items_cart_qty);
                                    map1.put("product_items_min_qty", product_items_min_qty);
                                    map1.put("product_items_offer_min_qty", product_items_offer_min_qty);
                                    map1.put("product_items_offer_max_qty", product_items_offer_max_qty);

                                    arrayList_pop_pro.add(map1);
                                }
                            }



                            /*Store navimeses*/
                            lhm.put("Categories", List_empty);
                            // Group names and their child lists. Only "Offers" and "App
                            // Informations & Terms" have children; every other group shares the
                            // static empty list.
                            lhm.put("Offers", List_offers);
                            lhm.put("My Cart", List_empty);
                            lhm.put("Track Order", List_empty);
                            lhm.put("My Profile", List_empty);
                            lhm.put("Favourite List", List_empty);
                            lhm.put("Notifications", List_empty);
                            lhm.put("My Order", List_empty);
                            lhm.put("Contact Us", List_empty);
                            lhm.put("Feedback", List_empty);
                            lhm.put("App Informations & Terms", List_app_info);
                            lhm.put("All Brands", List_empty);
                            lhm.put("Our Branches", List_empty);
                            lhm.put("Logout", List_empty);

                            Log.i("arrayList", "" + arrayList);
                            Log.i("arrayList__shop_cat", "" + arrayList__shop_cat);

                            // Prints each group and its children. After the loop,
                            // expandableListDetail refers to lhm itself, not to a copy.
                            for (Map.Entry mapElement : (Set<Map.Entry>) lhm.entrySet()) {
                                String key = (String) mapElement.getKey();

                                System.out.print(key + ": ");
                                System.out.println(mapElement.getValue());
                                expandableListDetail = lhm;
                            }

                            Log.i("lhm", "" + lhm);
                            Log.i("expandableListDetail", "" + expandableListDetail);


                            // Titles come from the keySet of the LinkedHashMap, so they keep
                            // insertion order and match the positions the expand listener checks.
                            expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
                            naviListAdapter = new NaviListAdapter(Home.this,expandableListTitle, expandableListDetail,arrayList_data);
                            expandableListView.setAdapter(naviListAdapter);

                            /*   Adapter Sub listveiw*/

                            expandableSubListDetail = lhm_sub;
                            // The category panel gets main category names as titles in feed order,
                            // with the display names built above as children.
                            expandableCatListTitle = new ArrayList<String>(expandableSubListDetail.keySet());
                            naviSubCat = new NaviSubCat(Home.this,expandableCatListTitle, expandableSubListDetail,arrayList_data);
                            cat_expandableListView.setAdapter(naviSubCat);


                            // The slider is shown and set up only when type "1" banners exist.
                            // bannerCount is set before the loop starts, so the first wrap check
                            // uses the new count.
                            if (!arrayList_banner.isEmpty()) {
                                bannerAdapter = new BannerAdapter(Home.this, arrayList_banner);
                                view_pager.setAdapter(bannerAdapter);
                                bannerCount = arrayList_banner.size();
                                view_pager.setVisibility(View.VISIBLE);
                                circlePageIndicator.setViewPager(view_pager);
                                // Each feed load starts a fresh loop with a new handler. The first
                                // automatic slide comes 10 s after the data arrives.
                                runnable();
                                handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                            } else{
                                view_pager.setVisibility(View.GONE);
                            }
                            // The sub-banner grid is hidden in both branches. The first two
                            // entries are shown through promo_img1 and promo_img2 instead, each
                            // loaded by Picasso from graceuploadpath plus the entry's
                            // "promo_image".
                            if(!arrayList_sub_banner.isEmpty()){

                                recycler_sub_banner.setVisibility(View.GONE);
                                String img_sub=arrayList_sub_banner.get(0).get("promo_image");
                                // The second image is loaded only when a second entry exists. With
                                // one entry, promo_img2 keeps whatever it showed before.
                                String img_sub1=arrayList_sub_banner.size() > 1 ? arrayList_sub_banner.get(1).get("promo_image") : null;

                                String s_img_sub=graceuploadpath+img_sub;
                                String s_img_sub1=graceuploadpath+img_sub1;

                                   Picasso.with(getApplicationContext()).load(s_img_sub).into(promo_img1);
                                  if(img_sub1!=null){
                                      Picasso.with(getApplicationContext()).load(s_img_sub1).into(promo_img2);
                                  }
                            }
                            else{
                                recycler_sub_banner.setVisibility(View.GONE);
                            }

                            // The category strip adapter is always replaced, even when the list is
                            // empty.
                            shopCatAdapter=new ShopCatAdapter(Home.this,arrayList__shop_cat);
                            recycler_cat.setAdapter(shopCatAdapter);

                            // The product adapters receive the member id and customer type set
                            // earlier by getLogId, which must therefore have run before any feed
                            // reply arrives.
                            if (jsonArray_newPro.length() > 0) {
                                newProductAdapter = new NewProductAdapter(Home.this, arrayList_new_pro,str_mem_id,cust_type);
                                recycler_new_pro.setAdapter(newProductAdapter);
                            }


                            if (jsonObject.length() > 0) {


                                brandAdapter=new BrandAdapter(Home.this, array_home_brand, array_brand_name, array_brand_image,  array_brand_slug);
                                recycler_brand.addItemDecoration(new MarginDecoration(Home.this));
                                recycler_brand.setAdapter(brandAdapter);
                            }

                            // With no popular products, both the section and its list are hidden.
                            // With products they are not made visible again here.
                            if (jsonArray_pop_pro.length() > 0) {
                                popularAdapter = new PopularAdapter(Home.this,arrayList_pop_pro,str_mem_id,cust_type);
                                recycler_pop_pro.setAdapter(popularAdapter);

                            }
                            else{

                                rel_pop_pro.setVisibility(View.GONE);
                                recycler_pop_pro.setVisibility(View.GONE);
                            }

                            // Logged-in users get a second count request once the lists are built;
                            // getCommonImg has already sent one before the feed request.
                            if(!str_mem.equals("0")){
                                Common_Count();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Invalid location." +e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Volley delivers responses on the main thread, so this runnable runs
                    // immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error:"
                                    , Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error listener only logs the error type and shows a short "Error" toast; no
                // list or adapter is changed, and the dialog is dismissed.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                Log.i("getMessage",""+error.getMessage());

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
                Toast.makeText(Home.this,
                        "Error", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });




        /* Adding request to request queue*/
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1f));



        // The request is sent with a retry policy of 0 ms initial timeout, one retry and a backoff
        // multiplier of 1, through the shared queue under the tag "json_obj_req".
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");

    }


    /**
     * Handles the bottom bar. Returning true marks the tapped item as selected; the home item does
     * nothing else. An id not listed returns false, so that item does not get selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    return true;

                case R.id.navigation_search:
                    Intent intent = new Intent(Home.this, SearchingList.class);
                    intent.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
                    startActivity(intent);
                    return true;

                case R.id.navigation_cart:
                    Intent intent_my_cart = new Intent(Home.this, ViewCart.class);
                    startActivity(intent_my_cart);

                    return true;

                // Favourites and account need a login. Guests, whose stored member record is "0",
                // are sent to the login screen with login "home" instead.
                case R.id.navigation_fav:

                    if (str_mem.equals("0")) {
                        Intent intent1 = new Intent(Home.this, LoginRegsiter.class);
                        intent1.putExtra("login", "home");
                        startActivity(intent1);
                    } else {
                        Intent intent_fav = new Intent(Home.this, Monthly_List.class);
                        intent_fav.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "Favourite List");
                        startActivity(intent_fav);
                    }


                    return true;
                case R.id.navigation_my_account:

                    if (str_mem.equals("0")) {


                        Intent intent2 = new Intent(Home.this, LoginRegsiter.class);
                        intent2.putExtra("login", "home");
                        startActivity(intent2);
                    } else {
                        Intent intent_acc = new Intent(Home.this, UserProfile.class);
                        intent_acc.putExtra("welcome", "Home");
                        startActivity(intent_acc);

                    }

                    return true;
            }


            return false;
        }
    };

    /**
     * Rereads the unique id, common JSON, branch record and member record from the local handlers;
     * each comes back as the string "0" when nothing is stored. Then, only when online, it
     * requests the counts and the home feed. The image paths are set here before Categories runs,
     * so the feed handler can build icon and promo URLs from them.
     */
    public void getCommonImg() {

        // The "" + prefix turns whatever the handler returns into a String, so the "0" checks
        // below are plain string comparisons.
        str_unique = ""+(new CommonDataHandler(getApplicationContext()).isUnique());
        Log.i("str_unique", "" + str_unique);

        str_json_common = ""+(new CommonDataHandler(getApplicationContext()).isCommon());
        Log.i("str_json_common", "" + str_json_common);

        str_branch = ""+(new CommonDataHandler(getApplicationContext()).isBranch());
        str_mem = ""+(new DatabaseHandler(getApplicationContext()).isMem_His());


        if (!str_json_common.equals("0")) {
            try {
                JSONObject jsonObject_common_img = new JSONObject(str_json_common);

               // A missing "commonimages" object or key throws. The broad catch leaves the
               // remaining image paths at their previous values, which stay null on a first run.
               JSONObject commonImg = jsonObject_common_img.getJSONObject("commonimages");
                assetsimgpath= commonImg.getString("assetsimgpath");
                graceuploadpath= commonImg.getString("graceuploadpath");
                gracepath= commonImg.getString("gracepath");
                gracecdnpath= commonImg.getString("gracecdnpath");
                grcoinimage= commonImg.getString("grcoinimage");
                noimage= commonImg.getString("noimage");
                Log.i("assetsimgpath",""+assetsimgpath);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* branch details store */

        if (str_branch.equals("0")) {
            // Without a saved branch, the branch id is empty.
            branchid="";
        } else {
            try {
                JSONObject jsonObject_ticket = new JSONObject(str_branch);

                // The value is discarded; the call only checks that a "success" key exists, and if
                // it is missing, the clearing below is skipped through the catch. With the key
                // present, the location fields and the branch id are set to empty strings.
                jsonObject_ticket.getString("success");


                Log.i("str_branch", "++++++++++++++++++++++++++++++++++++++++" + str_branch);

                    s_pincodeViaChooselocation = "";
                    s_areaViaChooselocation = "";
                 branchid="";

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*get maintain login*/

        if (str_mem.equals("0")) {
            // Guests get empty ids, which then appear as empty mem_id and memberid values in the
            // request URLs.
            str_mem_id = "";
            member_id="";
        }
        else {
            try {

                // The customer id, name and image are refreshed here. The customer type and
                // str_mem_id are set only by getLogId.
                JSONObject jsonObject_cust = new JSONObject(str_mem);
                JSONObject customers = jsonObject_cust.getJSONObject("customer");
                member_id= customers.getString("id");
                cust_name = customers.getString("cust_name");
                cust_img = customers.getString("cust_img");

                Log.i("cust_img_cust_img",""+cust_img);

                s_profWiseAreaName = "";
                s_profWisePincode = "";
                s_profWiseBranchId = "";
                Log.i("member_id",""+member_id);


            }
            catch (JSONException e){ e.printStackTrace();}
        }


        // Without a connection, nothing is requested and the lists keep their current contents.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                Common_Count();
                Categories();
        } else {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }

    }

 /**
  * Reads the stored member record and fills the login fields that gate the cart rules: member id,
  * customer type, login method and name. A guest gets empty strings, and a malformed record leaves
  * the earlier values in place through the catch.
  */
 public  void   getLogId(){
     str_mem = ""+(new DatabaseHandler(getApplicationContext()).isMem_His());
     Log.i("str_mem", "dddddddddddddddddddddddddddddddddddddd" + str_mem);
     if (str_mem.equals("0")) {
         str_mem_id = "";
         member_id="";
         cust_type="";
     }
     else {
         try {

             JSONObject jsonObject_cust = new JSONObject(str_mem);
             JSONObject customers = jsonObject_cust.getJSONObject("customer");

               // str_mem_id is set to the same id. Being non-empty is what makes the add-to-cart
               // methods apply the customer-type quantity rules.
               member_id= customers.getString("id");
               cust_type = customers.getString("cust_type");
               str_mem_id =  member_id;
               s_dummycust_loginwith=customers.getString("cust_loginwith");
             cust_name = customers.getString("cust_name");
             area = "";
             pin = "";
             branchid = "";
             Log.i("member_id", "sssssssssssssssssssssssssss" + member_id);

         }
         catch (JSONException e){ e.printStackTrace();}

     }
    }
    /**
     * Opens the target chosen in the main banner pager. The static str_path and str_slug of
     * BannerAdapter must already hold the tapped banner's values. "ct" and "bd" open the
     * filtered-free product list, "pd" opens details, and any other path does nothing.
     */
    public void view_banner_details(){
       if(BannerAdapter.str_path.equals("ct")){
           if (!Filter.multiple_selection_brand.isEmpty()) {
               Filter.multiple_selection_brand.clear();
           }
           if (!Filter.multiselect_list.isEmpty()) {
               Filter.multiselect_list.clear();
           }
           Intent intent = new Intent(Home.this, CommonProList.class);
           intent.putExtra("common_from", "Common_list");
           intent.putExtra("path", BannerAdapter.str_path);
           intent.putExtra("slug", BannerAdapter.str_slug);
           intent.putExtra("name", BannerAdapter.str_slug);
           startActivity(intent);
       } else if (BannerAdapter.str_path.equals("bd")) {
           if (!Filter.multiple_selection_brand.isEmpty()) {
               Filter.multiple_selection_brand.clear();
           }
           if (!Filter.multiselect_list.isEmpty()) {
               Filter.multiselect_list.clear();
           }
           Intent intent = new Intent(Home.this, CommonProList.class);
           intent.putExtra("common_from", "Common_list");
           intent.putExtra("path", BannerAdapter.str_path);
           intent.putExtra("slug", BannerAdapter.str_slug);
           intent.putExtra("name", BannerAdapter.str_slug);
           startActivity(intent);
       } else if (BannerAdapter.str_path.equals("pd")) {
           Intent intent = new Intent(Home.this, Details.class);
           intent.putExtra("name", "Details");
           intent.putExtra("slug_name", BannerAdapter.str_slug);
           startActivity(intent);
       }
    }

    /**
     * Same routing for sub-banners via SubBannerAdapter's statics, but only "ct" and "bd" are
     * handled; a product path opens nothing.
     */
    public void view_sub_banner_details(){
        if(SubBannerAdapter.str_path.equals("ct")){
            if (!Filter.multiple_selection_brand.isEmpty()) {
                Filter.multiple_selection_brand.clear();
            }
            if (!Filter.multiselect_list.isEmpty()) {
                Filter.multiselect_list.clear();
            }
            Intent intent = new Intent(Home.this, CommonProList.class);
            intent.putExtra("common_from", "Common_list");
            intent.putExtra("path", SubBannerAdapter.str_path);
            intent.putExtra("slug", SubBannerAdapter.str_slug);
            intent.putExtra("name", SubBannerAdapter.str_slug);
            startActivity(intent);
        } else if (SubBannerAdapter.str_path.equals("bd")) {
            if (!Filter.multiple_selection_brand.isEmpty()) {
                Filter.multiple_selection_brand.clear();
            }
            if (!Filter.multiselect_list.isEmpty()) {
                Filter.multiselect_list.clear();
            }
            Intent intent = new Intent(Home.this, CommonProList.class);
            intent.putExtra("common_from", "Common_list");
            intent.putExtra("path", SubBannerAdapter.str_path);
            intent.putExtra("slug", SubBannerAdapter.str_slug);
            intent.putExtra("name", SubBannerAdapter.str_slug);
            startActivity(intent);
        }
    }


    /**
     * Opens the product list for the category picked in the strip, always with path "ct". The
     * slug, display name and category id come from ShopCatAdapter's static fields.
     */
    public void view_cat_list(){

        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }
        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }


        Intent intent = new Intent(Home.this, CommonProList.class);
        intent.putExtra("common_from", "Common_list");
        intent.putExtra("path", "ct");
        intent.putExtra("slug", ShopCatAdapter.str_slug);
        intent.putExtra("name", ShopCatAdapter.str_show_name);
        intent.putExtra("sub_cat_id",ShopCatAdapter.str_cat_id);
        startActivity(intent);
        }


    /**
     * Opens the product list for a sub-category picked in the drawer. The slug, name, main
     * category id and sub-category name are taken from NaviSubCat's static fields.
     */
    public void view_navi_cat_list(){

        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }
        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }
        Log.i("NaviSubCat.str_sub_cat_id",""+NaviSubCat.str_sub_cat_id);

        Intent intent = new Intent(Home.this, CommonProList.class);
        intent.putExtra("common_from", "Common_list");
        intent.putExtra("path", "ct");
        intent.putExtra("slug", NaviSubCat.str_slug);
        intent.putExtra("name", NaviSubCat.str_show_name);
        intent.putExtra("sub_cat_id",NaviSubCat.str_main_cat_id);
        intent.putExtra("sub_cat_name",NaviSubCat.str_sub_name);
        startActivity(intent);
    }
    /**
     * Opens the product list for the brand picked in the grid, with path "bd" and BrandAdapter's
     * slug and display name.
     */
    public void view_brand_list(){

        if (!Filter.multiple_selection_brand.isEmpty()) {
            Filter.multiple_selection_brand.clear();
        }
        if (!Filter.multiselect_list.isEmpty()) {
            Filter.multiselect_list.clear();
        }


        Intent intent = new Intent(Home.this, CommonProList.class);
        intent.putExtra("common_from", "Common_list");
        intent.putExtra("path", "bd");
        intent.putExtra("slug", BrandAdapter.str_slug);
        intent.putExtra("name", BrandAdapter.str_show_name);
        startActivity(intent);
    }

    /**
     * Routes an offer child picked in the drawer to its screen. The match is on the exact strings
     * put into List_offers, and a name that matches none opens nothing. Each branch clears both
     * filter lists first.
     */
    public void view_navi_offer_list(){
        String s_selectedAppInfoName_Key=NaviListAdapter.s_selectedAppInfoName_Key;

        if(s_selectedAppInfoName_Key.equals("Discounts")) {
            if (!Filter.multiple_selection_brand.isEmpty()) {
                Filter.multiple_selection_brand.clear();
            }
            if (!Filter.multiselect_list.isEmpty()) {
                Filter.multiselect_list.clear();
            }
            Intent intent = new Intent(Home.this, DiscountOffer.class);
            intent.putExtra("slug", "discounts");
            startActivity(intent);
        }
        else if(s_selectedAppInfoName_Key.equals("Combo")){
            if (!Filter.multiple_selection_brand.isEmpty()) {
                Filter.multiple_selection_brand.clear();
            }
            if (!Filter.multiselect_list.isEmpty()) {
                Filter.multiselect_list.clear();
            }
            Intent intent = new Intent(Home.this, ComboOffer.class);
            intent.putExtra("slug", "combo");
            startActivity(intent);
        }
        else if(s_selectedAppInfoName_Key.equals("Freebies")){
            if (!Filter.multiple_selection_brand.isEmpty()) {
                Filter.multiple_selection_brand.clear();
            }
            if (!Filter.multiselect_list.isEmpty()) {
                Filter.multiselect_list.clear();
            }
            Intent intent = new Intent(Home.this, FreeOffer.class);
            intent.putExtra("slug", "freebies");
            startActivity(intent);
        }

        else if(s_selectedAppInfoName_Key.equals("BOGO (Buy 1 Get 1)")){
            if (!Filter.multiple_selection_brand.isEmpty()) {
                Filter.multiple_selection_brand.clear();
            }
            if (!Filter.multiselect_list.isEmpty()) {
                Filter.multiselect_list.clear();
            }
            Intent intent = new Intent(Home.this, Bogo.class);
            intent.putExtra("slug", "bogo");
            startActivity(intent);
        }

    }
    /**
     * Passes the chosen app-info child title, such as "Privacy Policy", straight to CommonViews,
     * which shows the matching screen.
     */
    public  void view_navi_appCommonInfoDetailsOptions_Fns(){
        String s_selectedAppInfoName_Key=NaviListAdapter.s_selectedAppInfoName_Key;

        Intent intent = new Intent(this, CommonViews.class);
        intent.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw",s_selectedAppInfoName_Key);
        startActivity(intent);


    }

    /**
     * Runs the action for a drawer group title. It is called from the expand listener for every
     * group except the two that only open their children, so each remaining title in lhm has a
     * branch here.
     */
    public  void view_navigationsMenuTitleOptions_clickedEvent_Fns(){
        String s_selectedNavMenusTitAns=s_selected_group_items;
        Log.i("s_selectedNavMenusTitAns","++++++++++++++++++"+s_selectedNavMenusTitAns);
        // "Categories" stays inside the drawer: it hides the main list and shows the category
        // panel, which back_arrow reverses.
        if (s_selectedNavMenusTitAns.equalsIgnoreCase("Categories")) {
            rel_navi.setVisibility(View.INVISIBLE);
            rel_sub_navi.setVisibility(View.VISIBLE);
        }
        else if (s_selectedNavMenusTitAns.equals("All Brands")) {
            Intent intent=new Intent(this, ViewAll.class);
            intent.putExtra("common_from","brand");
            startActivity(intent);
        }
        else if (s_selectedNavMenusTitAns.equals("My Cart")) {
            Intent intent=new Intent(this, ViewCart.class);
            intent.putExtra("welcome","ViewCart");
            startActivity(intent);
        }
        else if (s_selectedNavMenusTitAns.equals("Track Order")) {
            Intent intent=new Intent(this, CommonForms.class);
            intent.putExtra("commonFormsCurrentSelectedValue_key","Track Orders");
            startActivity(intent);
        }
        else if (s_selectedNavMenusTitAns.equals("My Profile")) {

            // Member-only entries send guests to the login screen; unlike the bottom bar and
            // toolbar, no "login" extra is passed.
            if (str_mem.equals("0")) {
                Intent intent2 = new Intent(this, LoginRegsiter.class);
                startActivity(intent2);
            }
            else {
                Intent intent1=new Intent(this, UserProfile.class);
                intent1.putExtra("welcome","Home");
                startActivity(intent1);
            }

        }
        else if (s_selectedNavMenusTitAns.equals("Favourite List")) {

            if (str_mem.equals("0")) {
                Intent intent2 = new Intent(this, LoginRegsiter.class);
                startActivity(intent2);
            }
            else {
                Intent intent1=new Intent(this, Monthly_List.class);
                intent1.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw","Favourite List");
                startActivity(intent1);
            }
        }
        else if (s_selectedNavMenusTitAns.equals("Notifications")) {


            if (str_mem.equals("0")) {
                Intent intent2 = new Intent(this, LoginRegsiter.class);
                startActivity(intent2);
            }
            else {
                Intent intent1=new Intent(this, profCommonLists.class);
                intent1.putExtra("commonListsCurrentSelectedValue_key","Profile-Notifications");
                startActivity(intent1);
            }
        }
        else if (s_selectedNavMenusTitAns.equals("My Order")) {


            if (str_mem.equals("0")) {
                Intent intent2 = new Intent(this, LoginRegsiter.class);


                startActivity(intent2);
            }
            else {
                Intent intent1=new Intent(this, MyOrders.class);
                intent1.putExtra("commonListsCurrentSelectedValue_key","My Orders");
                startActivity(intent1);
            }
        }
        else if (s_selectedNavMenusTitAns.equals("Our Branches")) {
            Intent intent=new Intent(this, ViewAll.class);
            intent.putExtra("common_from","Our Branches");
            startActivity(intent);
        }
        else if (s_selectedNavMenusTitAns.equals("Contact Us")) {
            Intent intent=new Intent(this, CommonForms.class);
            intent.putExtra("commonFormsCurrentSelectedValue_key","Contact Us");
            startActivity(intent);
        }
        else if (s_selectedNavMenusTitAns.equals("Feedback")) {
            Intent intent=new Intent(this, CommonForms.class);
            intent.putExtra("commonFormsCurrentSelectedValue_key","Feedback");
            startActivity(intent);
        }
        else if (s_selectedNavMenusTitAns.equals("Logout")) {

            // Logout still asks for confirmation before anything is cleared.
            logout_home();

        }
    }



    /**
     * Fetches the monthly-list and cart counts for this unique id and member, and stores them in
     * the local count table. It has no dialog, and errors are only logged, so a failed call leaves
     * the old counts.
     */
    public void Common_Count(){

        Log.i("COMMON_COUNT_URL","1212121212"+"https://www.store.example/api/gr/v1/commoncounts?uniquid="+str_unique+"&mem_id="+member_id);



        JsonObjectRequest  jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.store.example/api/gr/v1/commoncounts?uniquid="+str_unique+"&mem_id="+member_id, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    CommonDataHandler db = new CommonDataHandler(Home.this);
                    try {

                        if(!myList_common_item_ids.isEmpty()){
                            myList_common_item_ids.clear();
                        }
                        if(!myList_common_cart_ids.isEmpty()){
                            myList_common_cart_ids.clear();
                        }
                        if(!myList_common_cart_qty.isEmpty()){
                            myList_common_cart_qty.clear();
                            myList_common_cart_qty.clear();
                        }



                        // The old counts are reset before the two new values are written, so the
                        // table holds only this reply's numbers.
                        db.resetCount();
                        String str_local_monthly = response.getString("monthly_cnt");
                        String str_local_cart = response.getString("cart_cnt");
                        db.cart_month_count(str_local_monthly,str_local_cart);
                        // These four values are discarded. The reads only require that the keys
                        // exist; a missing key ends in the catch after the counts were already
                        // stored, which skips the badge refresh.
                        response.getString("cart_ids");
                        response.getString("cart_product_ids");
                        response.getString("cart_item_ids");
                        response.getString("cart_item_qty");

                        // Reloads the stored cart count into both badges.
                        onGet_cart_count();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error:common_count"+e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                } else {


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error:"
                                    , Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());



                Log.i("getMessage",""+error.getMessage());

                // Each error type is only logged; nothing is shown to the user.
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




        /* Adding request to request queue*/
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1f));


        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");

    }

  /* Common products Add to cart Request */
  public void add_to_cart_new() {
      // Marks the pending request as coming from the new-products list, so the reply patches
      // arrayList_new_pro.
      add_to_cart_new = 1;
      // Quantity rules apply only to a logged-in member. Guests and other customer types always
      // add quantity 1 with combo id 0.
      if(!str_mem_id.equals("")){

          if(cust_type.equals("2")){
              // For customer type "2": a minimum quantity of "1" adds 1. When str_plus_qty is "1"
              // (a first add), the minimum quantity is sent, and str_plus_qty is overwritten with
              // it so the reply stores that amount in the row. Any other case adds 1.
              if(NewProductAdapter.str_pass_product_items_min_qty.equals("1")){
                  cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + NewProductAdapter.str_product_id + "&itemid=" +NewProductAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;
              }
              else if(NewProductAdapter.str_plus_qty.equals("1")){
                  // Example: minimum "6" and plus "1" send qty=6, and after success the row's cart
                  // quantity becomes "6".
                  NewProductAdapter.str_plus_qty =NewProductAdapter.str_pass_product_items_min_qty;
                  cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + NewProductAdapter.str_product_id + "&itemid=" + NewProductAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" +NewProductAdapter. str_pass_product_items_min_qty;
              }
              else{
                  cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + NewProductAdapter.str_product_id + "&itemid=" + NewProductAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;
              }
          }
          else{
              cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + NewProductAdapter.str_product_id + "&itemid=" + NewProductAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;
          }
      }

      else {
          cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + NewProductAdapter.str_product_id + "&itemid=" + NewProductAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;

      }

      // Sends the URL built above; the reply handler reads add_to_cart_new to know which list to
      // update.
      Addtocart_loaded();


    }
    /**
     * Same rules as add_to_cart_new, applied to PopularAdapter's fields. The flag is 2, so the
     * reply patches arrayList_pop_pro.
     */
    public void add_to_cart_pop() {
        add_to_cart_new = 2;

        if(!str_mem_id.equals("")){

            if(cust_type.equals("2")){
                if(PopularAdapter.str_pass_product_items_min_qty.equals("1")){
                    cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + PopularAdapter.str_product_id + "&itemid=" +PopularAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;
                }
                else if(PopularAdapter.str_plus_qty.equals("1")){
                    PopularAdapter.str_plus_qty =PopularAdapter.str_pass_product_items_min_qty;
                    cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + PopularAdapter.str_product_id + "&itemid=" +PopularAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" +PopularAdapter. str_pass_product_items_min_qty;
                }
                else{
                    cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + PopularAdapter.str_product_id + "&itemid=" +PopularAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;
                }
            }
            else{
                cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + PopularAdapter.str_product_id + "&itemid=" +PopularAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;
            }
        }

        else {
            cart_url = "https://www.store.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + member_id + "&pid=" + PopularAdapter.str_product_id + "&itemid=" +PopularAdapter.str_item_id + "&cmbid=" + 0 + "&qty=" + 1;

        }

        Addtocart_loaded();


    }


    /**
     * Changes or removes a cart line from the new-products list. A new quantity of "0" sends a
     * remove request (type=1, RemoveSelected); any other value sends type=2 with the new quantity,
     * subject to the minimum rule for customer type "2".
     */
    public void update_qty_new_pro(){
        if (NewProductAdapter.str_minus_qty.equals("0")) {

            Log.i("NewProductAdapter",">>>>>>>>>>>NewProductAdapter");
            url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique  + "&type=1" + "&remove_type=RemoveSelected" + "&cart_id=" + NewProductAdapter.str_cart_id;
            add_to_cart_new=1;
            Update_Cart();

        } else if(cust_type.equals("2")){
            if(NewProductAdapter.str_pass_product_items_min_qty.equals("1")){
                url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique  + "&type=2"+ "&cart_qty=" + NewProductAdapter.str_minus_qty +  "&cart_id=" + NewProductAdapter.str_cart_id;
                add_to_cart_new=1;
                Update_Cart();
            }
            else{
                // Minimum check for type "2" customers: with a minimum of 6, lowering to 5 shows
                // "Min qty6" and sends nothing, while 6 or more is sent. A non-numeric value makes
                // parseInt throw NumberFormatException.
                if(Integer.parseInt(NewProductAdapter.str_pass_product_items_min_qty) > Integer.parseInt(NewProductAdapter.str_minus_qty))
                {
                    Toast.makeText(mactivity, "Min qty"+NewProductAdapter.str_pass_product_items_min_qty, Toast.LENGTH_SHORT).show();

                }
                else{
                    url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique  + "&type=2"+ "&cart_qty=" + NewProductAdapter.str_minus_qty +  "&cart_id=" + NewProductAdapter.str_cart_id;
                    add_to_cart_new=1;
                    Update_Cart();
                }
            }

        }
        else {
            url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique + "&type=2"+ "&cart_qty=" + NewProductAdapter.str_minus_qty + "&cart_id=" + NewProductAdapter.str_cart_id;
            add_to_cart_new=1;
            Update_Cart();

        }
        // This check runs after the request has already been queued; it only adds a toast.
        if (!CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow for the popular list, reading PopularAdapter's fields and setting the flag to 2.
     */
    public void update_qty_pop_pro(){
        if (PopularAdapter.str_minus_qty.equals("0")) {

            Log.i("NewProductAdapter",">>>>>>>>>>>NewProductAdapter");
            url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique  + "&type=1" + "&remove_type=RemoveSelected" + "&cart_id=" + PopularAdapter.str_cart_id;
            add_to_cart_new=2;
            Update_Cart();

        } else if(cust_type.equals("2")){
            if(PopularAdapter.str_pass_product_items_min_qty.equals("1")){
                url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique  + "&type=2"+ "&cart_qty=" + PopularAdapter.str_minus_qty +  "&cart_id=" + PopularAdapter.str_cart_id;
                add_to_cart_new=2;
                Update_Cart();
            }
            else{
                if(Integer.parseInt(PopularAdapter.str_pass_product_items_min_qty) > Integer.parseInt(PopularAdapter.str_minus_qty))
                {
                    Toast.makeText(mactivity, "Min qty"+PopularAdapter.str_pass_product_items_min_qty, Toast.LENGTH_SHORT).show();

                }
                else{
                    url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique  + "&type=2"+ "&cart_qty=" + PopularAdapter.str_minus_qty +  "&cart_id=" + PopularAdapter.str_cart_id;
                    add_to_cart_new=2;
                    Update_Cart();
                }
            }

        }
        else {
            url_update = "https://www.store.example/api/gr/v1/view-cart?cus_id=" + member_id + "&unique_id=" + str_unique + "&type=2"+ "&cart_qty=" + PopularAdapter.str_minus_qty + "&cart_id=" + PopularAdapter.str_cart_id;
            add_to_cart_new=2;
            Update_Cart();

        }
        if (!CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends cart_url and, on success, stores the new cart count, finds the cart id of the added
     * item and writes the quantity and cart id into the row at the adapter's position_id. Server
     * error codes are shown as snackbars.
     */
    private void Addtocart_loaded() {
        final ProgressDialog pDialog = new ProgressDialog(Home.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("ADD_TO_CART_URL", cart_url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, cart_url, null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                pDialog.dismiss();
                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");

                        Log.i("success",""+success);
                        Log.i("error",""+error);


                        if (success.equals("1")) {
                            if(!myList_cart_item_ids.isEmpty()){
                                myList_cart_item_ids.clear();
                            }
                            if(!myList_cart_ids.isEmpty()){
                                myList_cart_ids.clear();
                            }
                            // The server's cart count goes into the local count table;
                            // onGet_cart_count at the end of this branch shows it.
                            String str_add_count = response.getString("cartcount");
                            CommonDataHandler db = new CommonDataHandler(Home.this);
                            db.update_cart_count("cart_cnt", str_add_count);
                            Log.i("str_add_count", "testing" + "=========================================><" + str_add_count);


                            // The product ids and quantities are read but discarded. Item ids and
                            // cart ids are split into parallel lists only when the item list is
                            // not empty.
                            String cart_ids=response.getString("cart_ids");

                            response.getString("cart_product_ids");

                            String item_ids = response.getString("cart_item_ids");
                            response.getString("cart_item_qty");
                            if(!item_ids.equals("")){

                                myList_cart_item_ids = new ArrayList<String>(Arrays.asList(item_ids.split(",")));
                                myList_cart_ids = new ArrayList<String>(Arrays.asList(cart_ids.split(",")));
                            }


                            if(add_to_cart_new==1){
                                if(!myList_cart_item_ids.isEmpty()){


                                    // Looks up the cart id at the same index as the added item id.
                                    // With item ids "11,27,40" and cart ids "501,502,503", adding
                                    // item 27 gives 502. The last match wins, and with no match
                                    // str_cart_id_pass keeps its previous value.
                                    for(int i=0;i<myList_cart_item_ids.size();i++)
                                    {
                                        if(myList_cart_item_ids.get(i).equals(NewProductAdapter.str_item_id)){
                                            str_cart_id_pass=myList_cart_ids.get(i).toString();
                                            Log.i("str_cart_id_pass","Checking---------------"+str_cart_id_pass);
                                        }

                                    }

                                }


                                // position_id indexes the list the adapter displays, so both keys
                                // of that row are replaced before the adapter is notified.
                                arrayList_new_pro.get(NewProductAdapter.position_id).put("product_items_cart_qty", NewProductAdapter.str_plus_qty);
                                arrayList_new_pro.get(NewProductAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
                                newProductAdapter.notifyDataSetChanged();

                                add_to_cart_new = 0;
                            }
                            else if(add_to_cart_new==2){


                                if(!myList_cart_item_ids.isEmpty()){
                                    for(int i=0;i<myList_cart_item_ids.size();i++)
                                    {
                                        if(myList_cart_item_ids.get(i).equals(PopularAdapter.str_item_id)){
                                            str_cart_id_pass=myList_cart_ids.get(i).toString();
                                            Log.i("str_cart_id_pass","Checking---------------"+str_cart_id_pass);
                                        }

                                    }

                                }


                                // Same update for the popular list, using PopularAdapter's
                                // position and quantity.
                                arrayList_pop_pro.get(PopularAdapter.position_id).put("product_items_cart_qty", PopularAdapter.str_plus_qty);
                                arrayList_pop_pro.get(PopularAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
                                popularAdapter.notifyDataSetChanged();

                                add_to_cart_new = 0;
                            }



                            // The success snackbar is forced to the bottom with white text. The
                            // same styling is repeated for each error snackbar below.
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "product added to your cart.",  Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            lp.gravity = Gravity.BOTTOM;
                            sbView.setLayoutParams(lp);
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                            onGet_cart_count();
                        }
                        else if(error.equals("1") || error.equals("2") || error.equals("3")) {
                            // Error codes 1 to 3 share a generic retry message; codes 4 to 7 each
                            // get their own message, and any other code shows nothing.
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "error to loading data.retry again.",  Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            lp.gravity = Gravity.BOTTOM;
                            sbView.setLayoutParams(lp);
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();

                        }
                        else if(error.equals("4")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "combo product is required.",  Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            lp.gravity = Gravity.BOTTOM;
                            sbView.setLayoutParams(lp);
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        }

                        else if(error.equals("5")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product.",  Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            lp.gravity = Gravity.BOTTOM;
                            sbView.setLayoutParams(lp);
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        }

                        else if(error.equals("6")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid combo.",  Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            lp.gravity = Gravity.BOTTOM;
                            sbView.setLayoutParams(lp);
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        }
                        else if(error.equals("7")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "invalid product or combo.",  Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            lp.gravity = Gravity.BOTTOM;
                            sbView.setLayoutParams(lp);
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error:" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error: "
                                    , Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                // Only a timeout with no network response produces a toast; other failures just
                // close the dialog.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getApplicationContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                }
            }
        });


        /* Adding request to request queue*/
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1f));


        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");

    }


    /**
     * Reads the stored cart count and updates both badges. The bottom bar badge is rebuilt here,
     * and invalidateOptionsMenu makes onCreateOptionsMenu run again, which writes cart_count into
     * the toolbar badge.
     */
    public void onGet_cart_count() {


        CommonDataHandler db = new CommonDataHandler(getApplicationContext());
        cart_count = "" + db.isCartCount();
        Log.i("cart_count", "" + cart_count);

        addBadgeView();

        invalidateOptionsMenu();
    }
    /**
     * Opens product details for the new-products entry whose slug and item id NewProductAdapter
     * last stored, marked with common_variant_loaded "search_details".
     */
    public void details_view(){
        Log.i("NewProductAdapter",""+NewProductAdapter.str_slug);
        Intent intent = new Intent(Home.this, Details.class);
        intent.putExtra("name","Details");
        intent.putExtra("item_id",NewProductAdapter.str_item_id);
        intent.putExtra("slug_name",NewProductAdapter.str_slug);
        intent.putExtra("common_variant_loaded","search_details");
        startActivity(intent);

    }
    /**
     * Same as details_view, but for the item PopularAdapter last stored.
     */
    public void details_view_pop(){
        Log.i("PopularAdapter",""+PopularAdapter.str_slug);
        Intent intent = new Intent(Home.this, Details.class);
        intent.putExtra("name","Details");
        intent.putExtra("item_id",PopularAdapter.str_item_id);
        intent.putExtra("slug_name",PopularAdapter.str_slug);
        intent.putExtra("common_variant_loaded","search_details");
        startActivity(intent);

    }

    /**
     * Deal details pass only the slug, with no item id or variant marker.
     */
    public void details_view_deals(){
        Log.i("DealsAdapter",""+DealsAdapter.str_slug);
        Intent intent = new Intent(Home.this, Details.class);
        intent.putExtra("name","Details");
        intent.putExtra("slug_name",DealsAdapter.str_slug);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first; otherwise the default back handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


  /**
   * Sends url_update behind a dialog that cannot be cancelled. On success it only resets
   * add_to_cart_new, without touching any list. No retry policy is set here, so the queue's
   * default applies.
   */
  private void Update_Cart_comon_count(){
      final ProgressDialog pDialog_update_cart = new ProgressDialog(Home.this);
      pDialog_update_cart.setMessage("Loading...");
      pDialog_update_cart.setCancelable(false);
      pDialog_update_cart.setCanceledOnTouchOutside(false);
      pDialog_update_cart.show();
      Log.i("url_update_url_update", url_update);


      JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
              url_update, null, new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
              Log.d(TAG, response.toString());

              if (response != null) {
                  try {
                      String success = response.getString("success");
                      String error = response.getString("error");

                      Log.i("success",""+success);
                      Log.i("error",""+error);




                      if (success.equals("1")) {

                          // Both branches only clear the flag; neither list nor adapter changes.
                          runOnUiThread(new Runnable() {
                              @Override
                              public void run() {

                                  if(add_to_cart_new==1) {

                                      Log.i("position_id", "----------------------" + NewProductAdapter.position_id);
                                      add_to_cart_new = 0;

                                  }
                                  else if(add_to_cart_new==2) {
                                      add_to_cart_new = 0;
                                  }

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
                                  "Json error: "
                                  , Toast.LENGTH_LONG).show();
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
      AppController.getInstance().addToRequestQueue(jsonObjReq,
              "json_obj_req");
  }


    /**
     * Sends the quantity change or removal built by update_qty_new_pro or update_qty_pop_pro. On
     * success it writes the new quantity into the matching row, shows a removed or updated
     * snackbar and, if online, refreshes the counts. The dialog cannot be dismissed by the user;
     * every outcome closes it.
     */
    private void Update_Cart(){
        final ProgressDialog pDialog_update_cart = new ProgressDialog(Home.this);
        pDialog_update_cart.setMessage("Loading...");
        pDialog_update_cart.setCancelable(false);
        pDialog_update_cart.setCanceledOnTouchOutside(false);
        pDialog_update_cart.show();
        Log.i("url_update_url_update", url_update);


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {
                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");

                        Log.i("success",""+success);
                        Log.i("error",""+error);




                        if (success.equals("1")) {

                            // Runs at once because Volley already delivers on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if(add_to_cart_new==1) {

                                        Log.i("position_id", "----------------------" + NewProductAdapter.position_id);

                                        // The new quantity is written as given, so removing stores
                                        // "0" in the row's cart quantity while its cart id stays
                                        // as it was.
                                        arrayList_new_pro.get(NewProductAdapter.position_id).put("product_items_cart_qty", NewProductAdapter.str_minus_qty);

                                        newProductAdapter.notifyDataSetChanged();
                                        add_to_cart_new = 0;




                                        // "0" means the line was removed, so the snackbar says so
                                        // instead of reporting a quantity update.
                                        if (NewProductAdapter.str_minus_qty.equals("0")) {

                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "This product is removed from the cart successfully.", Snackbar.LENGTH_LONG);
                                            View sbView = snackbar.getView();
                                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                            lp.gravity = Gravity.BOTTOM;
                                            sbView.setLayoutParams(lp);
                                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(Color.WHITE);
                                            snackbar.show();
                                        } else {

                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Quantity updated successfully .", Snackbar.LENGTH_LONG);
                                            View sbView = snackbar.getView();
                                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                            lp.gravity = Gravity.BOTTOM;
                                            sbView.setLayoutParams(lp);
                                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(Color.WHITE);
                                            snackbar.show();
                                        }
                                    }
                                    else if(add_to_cart_new==2) {
                                            arrayList_pop_pro.get(PopularAdapter.position_id).put("product_items_cart_qty", PopularAdapter.str_minus_qty);
                                            popularAdapter.notifyDataSetChanged();


                                            add_to_cart_new = 0;

                                            if (PopularAdapter.str_minus_qty.equals("0")) {

                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "This product is removed from the cart successfully.", Snackbar.LENGTH_LONG);
                                                View sbView = snackbar.getView();
                                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                                lp.gravity = Gravity.BOTTOM;
                                                sbView.setLayoutParams(lp);
                                                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                                textView.setTextColor(Color.WHITE);
                                                snackbar.show();
                                            } else {

                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Quantity updated successfully .", Snackbar.LENGTH_LONG);
                                                View sbView = snackbar.getView();
                                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                                                lp.gravity = Gravity.BOTTOM;
                                                sbView.setLayoutParams(lp);
                                                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                                                textView.setTextColor(Color.WHITE);
                                                snackbar.show();
                                            }
                                        }

                                    // The count refresh runs for both lists, and it ends in
                                    // onGet_cart_count when the reply is valid.
                                    if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                        Common_Count();
                                    } else {

                                        Toast.makeText(Home.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            });



                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error:" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Dismissed after the try, so a JSON error still closes the dialog.
                    pDialog_update_cart.dismiss();

                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json error: "
                                    , Toast.LENGTH_LONG).show();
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
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }

    /**
     * Inflates the toolbar menu, hides the search item, tints the cart and user icons and sets the
     * cart badge. This runs again after each invalidateOptionsMenu, so the badge always takes the
     * current cart_count.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
// Get our notification menu Item
        final MenuItem menuItemCart = menu.findItem(R.id.action_cart);

// Get the notifications MenuItem and
// its LayerDrawable (layer-list)
        LayerDrawable icon = (LayerDrawable) menuItemCart.getIcon();
        // Home's bar is white: its cart and account icons are drawn purple there.
        int purple = getResources().getColor(R.color.main_purple);
        // mutate() gives these drawables their own state, so the purple filter on layer 0 of the
        // cart icon and on the user icon does not spread to other users of the same resources.
        icon.mutate();
        icon.getDrawable(0).setColorFilter(purple, PorterDuff.Mode.SRC_IN);
        menu.findItem(R.id.action_user).getIcon().mutate().setColorFilter(purple, PorterDuff.Mode.SRC_IN);

// Update LayerDrawable's BadgeDrawable
        setBadgeCount(this, icon, cart_count);
        // The click listener opens the cart and returns false, so the click also reaches
        // onOptionsItemSelected, which returns true for the cart without further action.
        menuItemCart.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(Home.this, ViewCart.class);
                startActivity(intent);
                return false;

            }
        });

        return true;
    }

    /**
     * Exits only on a second back press within PERIOD. For example, a first press shows the toast
     * and records its time; a second press 1500 ms later exits, one 2500 ms later shows the toast
     * again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            final long eventtime = event.getDownTime();
            // lastPressedTime starts at 0, so the first press always takes the toast branch.
            if (eventtime - lastPressedTime < PERIOD) {

                System.exit(0);
                finish();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Press again to exit.", Toast.LENGTH_SHORT).show();
                lastPressedTime = event.getEventTime();
            }
            // Back is consumed here in every case, so the default key handling does not run.
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The user icon leads guests to the login screen with login "home" and members to their
        // profile.
        if (id == R.id.action_user) {
            if (str_mem.equals("0")) {
                Intent intent = new Intent(Home.this, LoginRegsiter.class);
                intent.putExtra("login", "home");
                startActivity(intent);
            }
            else{
                Intent intent_acc = new Intent(Home.this,UserProfile.class);
                intent_acc.putExtra("welcome","Home");
                startActivity(intent_acc);
            }
            return true;
        } else if (id == R.id.action_cart) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Items of the NavigationView menu only close the drawer; the drawer's actions come from the
     * expandable lists instead.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /* Cart count notification */
    @SuppressLint("RestrictedApi")
    private void addBadgeView() {
        // 1. Extract icon
        BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        // The first child of the bottom bar is its menu view, and the badge goes on the item view
        // at index 3.
        BottomNavigationItemView cart_view = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);

        // 2. Create the layout for badge
        if (notificationBadge != null) {
            // The previous badge is removed before a new one is inflated, so repeated refreshes
            // never stack badges.
            cart_view.removeView(notificationBadge);
        }
        notificationBadge = LayoutInflater.from(this).inflate(R.layout.view_notification_badge, bottomNavigationMenuView, false);

        // 3. Update the notification count
        TextView textView = (TextView) notificationBadge.findViewById(R.id.notificationsbadge);
        textView.setText(cart_count);

        // 4. Add the badge to the icon layout
        cart_view.addView(notificationBadge);
    }
    /**
     * Puts the count into the BadgeDrawable layer of the given icon. An existing BadgeDrawable in
     * the ic_badge layer is reused; otherwise a new one replaces that layer.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * Rereads the login first, so the branches below use the current customer. When
     * count_restart_login is 1, the whole feed is reloaded and the flag reset; otherwise only the
     * counts and badges are refreshed.
     */
    @Override
    protected void onRestart(){

        getLogId();
        if(count_restart_login==1){
            getCommonImg();
            count_restart_login=0;
        }
        else{
            Common_Count();
            onGet_cart_count();
        }



        // Reparses the stored branch record as getCommonImg does. When its "success" key is
        // present, the location fields and branch id are cleared, and the drawer name text is set
        // to "Welcome".
        str_branch = ""+(new CommonDataHandler(getApplicationContext()).isBranch());

        if (str_branch.equals("0")) {
            branchid="";
        } else {
            try {
                JSONObject jsonObject_ticket = new JSONObject(str_branch);

                jsonObject_ticket.getString("success");


                Log.i("str_branch", "++++++++++++++++++++++++++++++++++++++++" + str_branch);

                s_pincodeViaChooselocation = "";
                s_areaViaChooselocation = "";
                txt_name.setText("Welcome");
                branchid="";
                txt_name.setText("Welcome");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The superclass call comes last, after the reloads have been queued.
        super.onRestart();

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks Home as started; logout_home checks this before finishing mactivity.
        isActiveHome=true;
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    /**
     * Pager adapter over the fixed PAGES array; pages and titles are matched by index.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return PAGES[pos];
        }

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return PAGE_TITLES[pos];
        }

    }
    /**
     * Titles for the two pages, in the same order as PAGES; getPageTitle uses the same index into
     * both arrays.
     */
    private final String[] PAGE_TITLES = {"NEW\nARRIVALS", "POPULAR\nPRODUCTS"};
    /**
     * The two fragments are created once when Home is constructed. getItem always returns these
     * same instances.
     */
    private final Fragment[] PAGES = {
            new NewArrivals(),
            new PopularProducts()
    };

}
