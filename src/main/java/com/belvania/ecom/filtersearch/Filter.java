/*
 * Builds a filter screen for product lists, collects the user's price, brand, color, size and sort
 * choices, and publishes them as public static strings before returning to the list screen that
 * opened it. onCreate reads the caller kind from the intent, fills the price and sort options, and
 * either loads color and size options from the server or shows a brand list taken from an offer
 * screen. Taps toggle entries in shared static selection lists through multi_select and
 * multi_select_brand. Apply turns the selections into comma-joined id strings and sets the
 * caller's count_restart to 1; Clear empties the selections and sets it to 2.
 */
package com.belvania.ecom.filtersearch;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.Bogo;
import com.belvania.ecom.actionlistwise.ComboOffer;
import com.belvania.ecom.actionlistwise.CommonProList;
import com.belvania.ecom.actionlistwise.DiscountOffer;
import com.belvania.ecom.actionlistwise.FreeOffer;
import com.belvania.ecom.adapter.filtersearch.BRandFilterAdapter;
import com.belvania.ecom.adapter.filtersearch.ColorFilterAdapter;
import com.belvania.ecom.adapter.filtersearch.PriceFilterAdapter;
import com.belvania.ecom.adapter.filtersearch.SizeFIlterAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each filter dimension has a RelativeLayout section, a RecyclerView and an adapter, and they are
 * all fed from the selection lists declared below.
 */
public class Filter extends AppCompatActivity {

    private static final String TAG = Filter.class.getSimpleName();

    /**
     * These selection lists are static, so they outlive a single Filter instance and adapters and
     * other classes can reach them; apply and clear empty them in place or reassign them.
     */
    public static ArrayList<String> multiselect_list = new ArrayList<>();
    public static ArrayList<String> multiselect_list_color = new ArrayList<>();
    public static ArrayList<String> multiselect_list_size = new ArrayList<>();
    /**
     * Brand selections hold whole rows from the offer brand list, and Apply reads only each row's
     * "id" key.
     */
    public static ArrayList<HashMap<String, String>> multiple_selection_brand = new ArrayList<>();

    /**
     * str_from picks the caller branch and name picks the offer type, so both are compared with
     * equals below without a null check; the intent must carry "common_from", and "name" as well
     * when the caller is an offer.
     */
    String str_from, name, str_member_id, str_branch_id, slug;

    Bundle bundle;
    private LinearLayoutManager mLayoutManager;
    RecyclerView recycler_price, recycler_Colour_Filter, recycler_Size_Filter, recycler_brand;
    /**
     * arrayList holds the five price labels, and its positions are what multi_select indexes.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    ArrayList<String> arrayList_org = new ArrayList<String>();

    ArrayList<String> arrayList_color = new ArrayList<String>();
    ArrayList<String> arrayList_size = new ArrayList<String>();
    ArrayList<String> arrayList_spinner = new ArrayList<String>();
    /**
     * Starts out empty and is replaced by a static brand list from DiscountOffer, FreeOffer or
     * Bogo only on the offer path.
     */
    ArrayList<HashMap<String, String>> arrayList_offer_brd_filter = new ArrayList<HashMap<String, String>>();
    Spinner spinner;
    /**
     * Set on the first price tap and never reset, so the list reallocation in onItemClick happens
     * only once per activity.
     */
    boolean isMultiSelect = false;
    PriceFilterAdapter priceFilterAdapter;
    ColorFilterAdapter colorFilterAdapter;
    SizeFIlterAdapter sizeFIlterAdapter;

    /**
     * Apply writes these results and they stay readable after this activity has gone back; sort_id
     * is "0"–"4" and the others are comma-joined values without brackets.
     */
    public static String sort_id;
    public static String str_array_price_id;
    public static String str_array_brand_id;
    public static String str_array_color_id;
    public static String str_array_size_id;

    RelativeLayout rel_price, rel_sort, rel_Colour_Filter, rel_Size_Filter, rel_brand;
    BRandFilterAdapter bRandFilterAdapter;

    boolean isMultiSelect_brand=false;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Extras are read only when present; str_member_id and str_branch_id are copied from
        // Home's static fields and are not used again here.
        bundle = getIntent().getExtras();
        if (bundle != null) {

            str_from = bundle.getString("common_from");
            name = bundle.getString("name");
            slug = bundle.getString("slug");
            Log.i("str_from", "" + str_from);
            Log.i("slug======", "" + slug);
            Log.i("slug======", "" + name);

            str_member_id = Home.member_id;
            str_branch_id = Home.branchid;
            Log.i("str_member_id", "" + str_member_id);
            Log.i("str_branch_id", "" + str_branch_id);
        }

        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button event
                Filter.this.onBackPressed();
            }
        });

        rel_price = (RelativeLayout) findViewById(R.id.rel_price);
        rel_sort = (RelativeLayout) findViewById(R.id.rel_sort);
        rel_Colour_Filter = (RelativeLayout) findViewById(R.id.rel_Colour_Filter);
        rel_Size_Filter = (RelativeLayout) findViewById(R.id.rel_Size_Filter);
        rel_brand = (RelativeLayout) findViewById(R.id.rel_brand);

        recycler_price = (RecyclerView) findViewById(R.id.recycler_price);
        spinner = (Spinner) findViewById(R.id.spinner);
        recycler_Colour_Filter = (RecyclerView) findViewById(R.id.recycler_Colour_Filter);
        recycler_Size_Filter = (RecyclerView) findViewById(R.id.recycler_Size_Filter);
        recycler_brand = (RecyclerView) findViewById(R.id.recycler_brand);

        // price - filter - recycler view
        recycler_price.setHasFixedSize(true);
        // Each RecyclerView gets its own new LinearLayoutManager, because a layout manager can't
        // be attached to two RecyclerViews; the later setLayoutManager call replaces the earlier
        // one, so the list ends up with mLayoutManager.
        mLayoutManager = new LinearLayoutManager(this);
        recycler_price.setLayoutManager(new LinearLayoutManager(Filter.this, LinearLayoutManager.VERTICAL, false));
        recycler_price.setLayoutManager(mLayoutManager);
        recycler_price.setNestedScrollingEnabled(false);

        // colour - filter - recycler view
        recycler_Colour_Filter.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recycler_Colour_Filter.setLayoutManager(new LinearLayoutManager(Filter.this, LinearLayoutManager.VERTICAL, false));
        recycler_Colour_Filter.setLayoutManager(mLayoutManager);
        recycler_Colour_Filter.setNestedScrollingEnabled(false);

        // size - filter - recycler view
        recycler_Size_Filter.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recycler_Size_Filter.setLayoutManager(new LinearLayoutManager(Filter.this, LinearLayoutManager.VERTICAL, false));
        recycler_Size_Filter.setLayoutManager(mLayoutManager);
        recycler_Size_Filter.setNestedScrollingEnabled(false);

        // brand - filter - recycler view
        recycler_brand.setLayoutManager(new LinearLayoutManager(Filter.this, LinearLayoutManager.VERTICAL, false));
        recycler_brand.setNestedScrollingEnabled(false);

        // These labels must match the strings that apply maps to price ids "1"–"5"; if one is
        // renamed without its mapping, it is silently left out of the price id string.
        arrayList.add("Less than Rs:100");
        arrayList.add("Rs:101 to Rs:200");
        arrayList.add("Rs:201 to Rs:300");
        arrayList.add("Rs:301 to Rs:400");
        arrayList.add("More than Rs:401");

        // Empties any price selection left in the adapter's list before the new adapter is built
        // over multiselect_list.
        if (!priceFilterAdapter.selected_usersList.isEmpty()) {
            priceFilterAdapter.selected_usersList.clear();
        }

        priceFilterAdapter = new PriceFilterAdapter(Filter.this, arrayList, multiselect_list);
        recycler_price.setAdapter(priceFilterAdapter);

        // Only the first tap affects this listener; it swaps multiselect_list for a fresh empty
        // list, and the selection toggling itself happens in multi_select.
        recycler_price.addOnItemTouchListener(new RecyclerItemClickListener(Filter.this, recycler_price, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isMultiSelect) {

                    multiselect_list = new ArrayList<String>();
                    isMultiSelect = true;
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
            }
        }));

        // Every caller gets a sort spinner, but only "categories" loads color and size options
        // from the server; the other callers show just the sections that are visible by default.
        if (str_from.equals("categories")) {

            arrayList_spinner.add("--Sort By--");
            arrayList_spinner.add("Price-Low to High");
            arrayList_spinner.add("Price-High to Low");
            arrayList_spinner.add("Alphabetical a-z");
            arrayList_spinner.add("Alphabetical z-a");

            List_filter_loaded();

        } else if (str_from.equals("offer")) {

           // Offers hide the price section and offer only alphabetical sorting, so apply produces
           // an empty price id string unless earlier selections remain.
           rel_price.setVisibility(View.GONE);

            arrayList_spinner.add("--Sort By--");
            arrayList_spinner.add("Alphabetical a-z");
            arrayList_spinner.add("Alphabetical z-a");

            // An unknown name leaves arrayList_offer_brd_filter empty, so the brand section shows
            // no rows.
            if (name.equals("discount")){
                arrayList_offer_brd_filter =DiscountOffer.arrayList_brand_filter;
            }else if (name.equals("free")){
                arrayList_offer_brd_filter =FreeOffer.arrayList_brand_filter;
            }else if (name.equals("bogo")){
                arrayList_offer_brd_filter =Bogo.arrayList_brand_filter;
            }
            bRandFilterAdapter = new BRandFilterAdapter(Filter.this, arrayList_offer_brd_filter, multiple_selection_brand);
            recycler_brand.setAdapter(bRandFilterAdapter);
            rel_brand.setVisibility(View.VISIBLE);

        } else if (str_from.equals("combo")) {

            arrayList_spinner.add("--Sort By--");
            arrayList_spinner.add("Price-Low to High");
            arrayList_spinner.add("Price-High to Low");
            arrayList_spinner.add("Alphabetical a-z");
            arrayList_spinner.add("Alphabetical z-a");

        }  else if (str_from.equals("brands")) {

            arrayList_spinner.add("--Sort By--");
            arrayList_spinner.add("Price-Low to High");
            arrayList_spinner.add("Price-High to Low");
            arrayList_spinner.add("Alphabetical a-z");
            arrayList_spinner.add("Alphabetical z-a");

              } else if (str_from.equals("SearchListWise")) {


            arrayList_spinner.add("--Sort By--");
            arrayList_spinner.add("Price-Low to High");
            arrayList_spinner.add("Price-High to Low");
            arrayList_spinner.add("Alphabetical a-z");
            arrayList_spinner.add("Alphabetical z-a");
        }



        // The spinner shows arrayList_spinner, and the selected label, not the position, chooses
        // sort_id, so "Alphabetical a-z" gives "3" even in the offer list where it sits at
        // position 1.
        final ArrayAdapter adapter = new ArrayAdapter(Filter.this, R.layout.text_spinner, R.id.txtSpinner, arrayList_spinner);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                Log.i("spinner_and", "" + adapter.getItem(position).toString());
                String text_spinner = adapter.getItem(position).toString();

                // Labels with no match leave sort_id at whatever value it had before.
                if (text_spinner.equals("--Sort By--")) {

                    sort_id = "0";
                } else if (text_spinner.equals("Price-Low to High")) {

                    sort_id = "1";
                } else if (text_spinner.equals("Price-High to Low")) {

                    sort_id = "2";
                } else if (text_spinner.equals("Alphabetical a-z")) {

                    sort_id = "3";
                } else if (text_spinner.equals("Alphabetical z-a")) {

                    sort_id = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        Button btn_apply = (Button) findViewById(R.id.btn_done);

        // Clear empties the brand and price selections and sets the caller's count_restart to 2
        // before going back, which tells the caller the filters were cleared and not applied.
        Button btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!multiple_selection_brand.isEmpty()) {
                    multiple_selection_brand.clear();
                }
                if (!multiselect_list.isEmpty()) {
                    multiselect_list.clear();
                }
                if (!priceFilterAdapter.selected_usersList.isEmpty()) {
                    priceFilterAdapter.selected_usersList.clear();
                }
                // Only one branch runs for each caller kind; an offer with an unrecognised name,
                // or an unknown str_from, clears the selections but stays on this screen.
                if (str_from.equals("categories")) {

                    CommonProList.count_restart = 2;
                    onBackPressed();
                }else if (str_from.equals("brands")) {

                    CommonProList.count_restart = 2;
                    onBackPressed();
                }else if (str_from.equals("offer")) {

                    if (name.equals("discount")){

                        DiscountOffer.count_restart = 2;
                        onBackPressed();
                    }else if (name.equals("free")){

                        FreeOffer.count_restart = 2;
                        onBackPressed();
                    }else if (name.equals("bogo")){

                        Bogo.count_restart = 2;
                        onBackPressed();
                    }

                }else if (str_from.equals("combo")) {

                    ComboOffer.count_restart = 2;
                    onBackPressed();
                }else if (str_from.equals("SearchListWise")) {

                    CommonProList.count_restart = 2;
                    onBackPressed();
                }
            }
        });

        // Apply maps the selections into the static id strings, empties every selection list, and
        // then sets the caller's count_restart to 1 and goes back.
        btn_apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<String> array_brand_id = new ArrayList<String>();
                ArrayList<String> array_price_id = new ArrayList<String>();

                // multiselect_list now refers to the same list object as the adapter's selection,
                // so the later clear of priceFilterAdapter.selected_usersList also empties
                // multiselect_list; the strings must be built before that clear.
                multiselect_list = priceFilterAdapter.selected_usersList;
                multiselect_list_color = colorFilterAdapter.selected_usersList;
                multiselect_list_size = sizeFIlterAdapter.selected_usersList;

                // Maps each selected label to its id by exact text, so picking "Rs:101 to Rs:200"
                // and "More than Rs:401" gives the list [2, 5].
                for (int in = 0; in < multiselect_list.size(); in++) {
                    String str_price_id = multiselect_list.get(in);

                    if (str_price_id.equals("Less than Rs:100")) {
                        array_price_id.add("1");

                    } else if (str_price_id.equals("Rs:101 to Rs:200")) {
                        array_price_id.add("2");
                    } else if (str_price_id.equals("Rs:201 to Rs:300")) {
                        array_price_id.add("3");
                    } else if (str_price_id.equals("Rs:301 to Rs:400")) {
                        array_price_id.add("4");
                    } else if (str_price_id.equals("More than Rs:401")) {
                        array_price_id.add("5");
                    }
                }
                Log.i("array_price_id", "" + array_price_id);

                // Brand ids are collected only for "categories" and "offer"; for other callers
                // str_array_brand_id comes out empty.
                if (str_from.equals("categories") || str_from.equals("offer")) {

                    for (int in = 0; in < multiple_selection_brand.size(); in++) {
                        array_brand_id.add(multiple_selection_brand.get(in).get("id"));
                    }
                    Log.i("array_brand_id", "" + array_brand_id);
                }

                // List.toString gives "[2, 5]", the regex removes everything up to the first '['
                // and the trailing ']' to give "2, 5", and the space removal gives "2,5"; an empty
                // list ends up as "".
                str_array_price_id = array_price_id.toString().trim();
                str_array_price_id = str_array_price_id.toString().trim().replaceAll("(^.*?\\[|\\]\\s*$)", "");
                str_array_price_id = str_array_price_id.replaceAll(" ", "");
                // Same bracket stripping for brand ids, so rows with ids 7 and 9 give "7,9".
                str_array_brand_id = array_brand_id.toString().trim().replaceAll("(^.*?\\[|\\]\\s*$)", "");
                str_array_brand_id = str_array_brand_id.replaceAll(" ", "");

                Log.i("str_array_brand_id", "final" + str_array_brand_id);
                Log.i("str_array_price_id", "final" + str_array_price_id);

                // Color and size keep the space after each comma, so ["Red", "Blue"] becomes "Red,
                // Blue"; an empty selection gives "".
                if (!multiselect_list_color.isEmpty()) {
                    str_array_color_id = multiselect_list_color.toString().trim();
                    str_array_color_id = str_array_color_id.toString().trim().replaceAll("(^.*?\\[|\\]\\s*$)", "");
                } else {
                    str_array_color_id = "";
                }

                if (!multiselect_list_size.isEmpty()) {
                    str_array_size_id = multiselect_list_size.toString().trim();
                    str_array_size_id = str_array_size_id.toString().trim().replaceAll("(^.*?\\[|\\]\\s*$)", "");
                } else {
                    str_array_size_id = "";
                }
                // Runs after all result strings are built; emptying the adapters' lists resets the
                // selections for the next time the filter screen opens.
                if (!priceFilterAdapter.selected_usersList.isEmpty()) {
                    priceFilterAdapter.selected_usersList.clear();
                }

                if (!colorFilterAdapter.selected_usersList.isEmpty()) {
                    colorFilterAdapter.selected_usersList.clear();
                }
                if (!sizeFIlterAdapter.selected_usersList.isEmpty()) {
                    sizeFIlterAdapter.selected_usersList.clear();
                }
                if (!multiple_selection_brand.isEmpty()) {
                    multiple_selection_brand.clear();
                }

                // The caller kind decides whose count_restart is set to 1; "categories", "brands"
                // and "SearchListWise" share CommonProList's field.
                if (str_from.equals("categories")) {

                    CommonProList.count_restart = 1;

                    onBackPressed();
                } else if (str_from.equals("brands")) {

                    CommonProList.count_restart = 1;

                    onBackPressed();
                } else if (str_from.equals("offer")) {

                    if (name.equals("discount")){

                        DiscountOffer.count_restart = 1;
                        onBackPressed();
                    }else if (name.equals("free")){

                        FreeOffer.count_restart = 1;
                        onBackPressed();
                    }else if (name.equals("bogo")){

                        Bogo.count_restart = 1;
                        onBackPressed();
                    }

                }else if (str_from.equals("combo")) {

                    ComboOffer.count_restart = 1;

                    onBackPressed();
                }else if (str_from.equals("SearchListWise")) {

                    CommonProList.count_restart = 1;
                    onBackPressed();
                }
            }
        });

    }

    /**
     * Toggles one price label: a label already in multiselect_list is removed and any other is
     * added, so tapping position 1 twice leaves it unselected; position must be within arrayList's
     * five entries.
     */
    public void multi_select(int position) {

        if (multiselect_list.contains(arrayList.get(position)))
            multiselect_list.remove(arrayList.get(position));
        else
            multiselect_list.add(arrayList.get(position));
        // Points the adapter back at the current lists, because onItemClick may have replaced
        // multiselect_list with a new object.
        refreshAdapter();
        Log.i("multiselect_list", "" + multiselect_list);
    }

    /**
     * Toggles one brand row by HashMap equality, so a row is removed if an equal map is already
     * selected, and otherwise added; position indexes arrayList_offer_brd_filter.
     */
    public void multi_select_brand(int position) {

        if (multiple_selection_brand.contains(arrayList_offer_brd_filter.get(position)))
            multiple_selection_brand.remove(arrayList_offer_brd_filter.get(position));
        else
            multiple_selection_brand.add(arrayList_offer_brd_filter.get(position));
        refreshAdapter_brand();
        Log.i("multiselect_list", "44444444444444" + multiple_selection_brand);
    }

    /**
     * Reassigns the price adapter's selection and data lists and redraws all rows, so the checked
     * state follows multiselect_list.
     */
    public void refreshAdapter() {

        priceFilterAdapter.selected_usersList = multiselect_list;
        priceFilterAdapter.data = arrayList;
        priceFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Does the same for the brand adapter using multiple_selection_brand and the offer's brand
     * rows.
     */
    public void refreshAdapter_brand() {

        bRandFilterAdapter.selected_usersList = multiple_selection_brand;
        bRandFilterAdapter.data = arrayList_offer_brd_filter;
        bRandFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the color and size options for the category slug with a Volley GET and shows each
     * section only when the server returns at least one value for it.
     */
    private void List_filter_loaded() {

        // The dialog stays up until a response is parsed or the request fails.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        Log.i("LIST_FILTER_URL", "https://www.shop.example/api/gr/v1/list_filter?cat_slug=" + slug);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, "https://www.shop.example/api/gr/v1/list_filter?cat_slug=" + slug,

                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (response != null) {
                    String str_status = "";

                    try {
                        // getString throws JSONException when "success" or "error" is missing,
                        // which skips to the catch and shows a toast.
                        str_status = response.getString("success");

                        String str_error = response.getString("error");

                        Log.i("success", "" + str_status);
                        Log.i("error", "" + str_error);


                        // Dismissed once both status fields have been read, whether the status is
                        // "1" or not.
                        pDialog.dismiss();
                        if (str_status.equals("1")) {

                            JSONArray jsonArray_size = response.getJSONArray("size");
                            JSONArray jsonArray_color = response.getJSONArray("color");
                            // The price array is read and discarded, but a missing "price" key
                            // still throws and lands in the catch.
                            response.getJSONArray("price");

                            Log.i("11111111111111", "11111111111111" + jsonArray_size);
                            Log.i("22222222222222", "22222222222222" + jsonArray_color);

                            // Each size and color entry must be an object with a "value" string,
                            // and these values are appended to lists that also keep anything added
                            // earlier.
                            if (jsonArray_size.length() > 0)
                                for (int i = 0; i < jsonArray_size.length(); i++) {

                                    JSONObject object = jsonArray_size.getJSONObject(i);

                                    String str_size = object.getString("value");

                                    arrayList_size.add(str_size);
                                }

                            if (jsonArray_color.length() > 0)
                                for (int i = 0; i < jsonArray_color.length(); i++) {

                                    JSONObject object = jsonArray_color.getJSONObject(i);

                                    String str_color = object.getString("value");

                                    arrayList_color.add(str_color);
                                }

                            // A fresh adapter is built over multiselect_list_size once any sizes
                            // arrive; with none, the size section is hidden.
                            if (!arrayList_size.isEmpty()) {

                                if (!sizeFIlterAdapter.selected_usersList.isEmpty()) {
                                    sizeFIlterAdapter.selected_usersList.clear();
                                }
                                sizeFIlterAdapter = new SizeFIlterAdapter(Filter.this, arrayList_size, multiselect_list_size);
                                recycler_Size_Filter.setAdapter(sizeFIlterAdapter);
                                rel_Size_Filter.setVisibility(View.VISIBLE);

                            } else {

                                rel_Size_Filter.setVisibility(View.GONE);
                            }

                            // Colors follow the same rule as sizes, using multiselect_list_color
                            // as the shared selection list.
                            if (!arrayList_color.isEmpty()) {
                                if (!colorFilterAdapter.selected_usersList.isEmpty()) {
                                    colorFilterAdapter.selected_usersList.clear();
                                }

                                colorFilterAdapter = new ColorFilterAdapter(Filter.this, arrayList_color, multiselect_list_color);
                                recycler_Colour_Filter.setAdapter(colorFilterAdapter);
                                rel_Colour_Filter.setVisibility(View.VISIBLE);

                            } else {

                                rel_Colour_Filter.setVisibility(View.GONE);
                            }

                        } else {

                            // A status other than "1" only closes the dialog, so the color and
                            // size sections keep their layout defaults.
                            Filter.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        // A parse failure shows its message in a long toast; when it happens
                        // before the dismiss above, the dialog is left open.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Filter.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: " + "", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {

            // A network or HTTP failure only logs the error and closes the dialog, so no color or
            // size options appear.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        // Queued through the app's shared request queue with the tag "json_obj_req".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

}
