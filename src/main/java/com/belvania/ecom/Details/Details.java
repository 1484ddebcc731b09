/*
 * Loads a single product or combo from the server by slug and lets the user add it to the cart,
 * step its quantity, add it to the monthly list and post a review. onCreate reads the extras and
 * the stored session, then Product_Loaded fetches the item and hands the answer to Product_Details
 * or Combo_Details. Those fill the shared item_*, combo_* and cart fields that show_variant and
 * show_cart_qty draw from. Cart changes go through add_to_cart then Addtocart_loaded, and
 * update_qty then Update_Cart: the builder sets a URL field and a target quantity that the request
 * method reads, and a success writes the target into str_cart_qty. Common_Count runs at start, on
 * every restart and after updates, and re-reads counts and the shown item's cart line from the
 * server.
 */
package com.belvania.ecom.Details;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.details.ComboItemAdapter;
import com.belvania.ecom.adapter.details.DetailsRelAdapter;
import com.belvania.ecom.adapter.details.GalleryAdapter;
import com.belvania.ecom.adapter.details.GalleryViewAdapter;
import com.belvania.ecom.adapter.details.RatingRevAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.Constants;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.SearchingList;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.signfrom.LoginRegsiter;
import com.belvania.ecom.viewcart.ViewCart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Product details screen. It loads one product, or one combo when "name" is "Combo Details", by
 * the "slug_name" extra from pd, and shows its gallery, variant, price, offer and stock, the cart
 * stepper, the monthly list button, related products and reviews (products) or the combo's items
 * (combos). With "common_variant_loaded" = "search_details" the variant named by "item_id" is
 * loaded (it); otherwise the first variant is shown. Signin sets count_restart_login to 1 when a
 * login happened while this screen was active; GalleryAdapter calls getFromGaller_View() when a
 * gallery image is tapped.
 */
public class Details extends AppCompatActivity {
    /**
     * Tag for the Volley debug logs and the Log.d of each response body.
     */
    private static final String TAG = Details.class.getSimpleName();

    /**
     * Set in onStart and cleared only in onDestroy, so a stopped but living screen still reads as
     * active.
     */
    public static boolean isActiveDetails;
    /**
     * Static, so another screen can set it. onRestart reads it and puts it back to 0, so a reload
     * happens once per login.
     */
    public static int count_restart_login = 0;

    Bundle bundle;
    /**
     * str_name picks the product or combo path in every method that branches. str_item_id_pass and
     * str_common_variant_loaded stay null when the caller did not pass them.
     */
    String str_name, str_slug, str_item_id_pass, str_common_variant_loaded;
    /**
     * url_update and cart_url are built by update_qty and add_to_cart and read by Update_Cart and
     * Addtocart_loaded. The builder must run before its request method, or the request uses the
     * previous URL.
     */
    String str_unique, str_mem, member_id, cust_type, cust_name, cust_email, str_member_id, cart_count, url_update, cart_url;
    /**
     * Rupee sign put before every price shown on this screen.
     */
    String str_rs = "\u20B9";

    ViewPager viewpager_gallery;
    TextView txt_pro_name, txt_brand, txt_price, txt_cross, txt_tag, txt_unit, txt_stock, txt_qty, txt_monthly;
    RelativeLayout rel_add_to_cart, rel_plus_minus;
    ImageView img_plus, img_minus;
    LinearLayout lin_combo, lin_related, lin_review;
    RecyclerView recycler_combo, recycler_related, recycler_review;
    RatingBar rating_review;
    EditText edt_review;
    Button btn_review;
    AlertDialog alertDialog;

    /**
     * Lists of string maps for the adapters. Each is cleared before it is refilled, so a reload
     * after login does not duplicate rows.
     */
    ArrayList<HashMap<String, String>> arrayList_gallery = new ArrayList<>();
    ArrayList<HashMap<String, String>> arrayList_related = new ArrayList<>();
    ArrayList<HashMap<String, String>> arrayList_review = new ArrayList<>();
    ArrayList<HashMap<String, String>> arrayList_combo_items = new ArrayList<>();
    /**
     * Kept as a field so the share handler in the full-screen gallery can reach the adapter that
     * was created for that dialog.
     */
    GalleryViewAdapter galleryViewAdapter;

    /**
     * The product as loaded: the variant lists (product_items, _spec, _unit, _pack, _price,
     * _old_price) are index-aligned comma lists, one entry per variant.
     */
    String product_id, product_name, product_brand, product_items, product_items_spec, product_items_unit, product_items_pack, product_items_price, product_items_old_price;
    /**
     * The variant shown. The cart quantity and cart id belong to this item; the plus and minus
     * buttons and the monthly list act on it.
     */
    String item_id, item_spec, item_unit, item_pack, item_stock, item_price, item_old_price, item_offer, item_offer_disc, item_offer_min_qty, item_offer_max_qty, item_wholesaler_qty, str_cart_qty = "0", str_cart_id = "";
    /**
     * The combo as loaded ("Combo Details").
     */
    String combo_id, combo_offer_max_qty;
    /**
     * Target quantities worked out by the click handlers before the request. A successful answer
     * copies them into str_cart_qty.
     */
    String str_plus_qty, str_minus_qty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // "name" is "Details" or "Combo Details". "item_id" and "common_variant_loaded" come only
        // from the new, popular and search lists.
        bundle = getIntent().getExtras();
        // Without extras, str_name and str_slug stay null.
        if (bundle != null) {
            str_name = bundle.getString("name");
            str_slug = bundle.getString("slug_name");
            str_item_id_pass = bundle.getString("item_id");
            str_common_variant_loaded = bundle.getString("common_variant_loaded");
            Log.i("str_slug", "" + str_slug);
        }

        // The session must be read before any request, because every URL carries str_member_id and
        // str_unique. onGet_cart_count shows the stored badge count before the network answers.
        getSessionData();
        onGet_cart_count();

        viewpager_gallery = (ViewPager) findViewById(R.id.viewpager_gallery);
        txt_pro_name = (TextView) findViewById(R.id.txt_pro_name);
        txt_brand = (TextView) findViewById(R.id.txt_brand);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_cross = (TextView) findViewById(R.id.txt_cross);
        txt_tag = (TextView) findViewById(R.id.txt_tag);
        txt_unit = (TextView) findViewById(R.id.txt_unit);
        txt_stock = (TextView) findViewById(R.id.txt_stock);
        txt_qty = (TextView) findViewById(R.id.txt_qty);
        txt_monthly = (TextView) findViewById(R.id.txt_monthly);
        rel_add_to_cart = (RelativeLayout) findViewById(R.id.rel_add_to_cart);
        rel_plus_minus = (RelativeLayout) findViewById(R.id.rel_plus_minus);
        img_plus = (ImageView) findViewById(R.id.img_plus);
        img_minus = (ImageView) findViewById(R.id.img_minus);
        lin_combo = (LinearLayout) findViewById(R.id.lin_combo);
        lin_related = (LinearLayout) findViewById(R.id.lin_related);
        lin_review = (LinearLayout) findViewById(R.id.lin_review);
        recycler_combo = (RecyclerView) findViewById(R.id.recycler_combo);
        recycler_related = (RecyclerView) findViewById(R.id.recycler_related);
        recycler_review = (RecyclerView) findViewById(R.id.recycler_review);
        rating_review = (RatingBar) findViewById(R.id.rating_review);
        edt_review = (EditText) findViewById(R.id.edt_review);
        btn_review = (Button) findViewById(R.id.btn_review);

        // Combo items and related products scroll sideways; reviews stack down. Nested scrolling
        // is off for all three RecyclerViews.
        recycler_combo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_related.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_review.setLayoutManager(new LinearLayoutManager(this));
        recycler_combo.setNestedScrollingEnabled(false);
        recycler_related.setNestedScrollingEnabled(false);
        recycler_review.setNestedScrollingEnabled(false);

        // The Add button targets one more than the current quantity, e.g. "0" gives "1".
        rel_add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_plus_qty = String.valueOf(Integer.parseInt(str_cart_qty) + 1);
                add_to_cart();
            }
        });

        // Plus targets the current quantity plus one, e.g. 3 gives "4". add_to_cart still sends
        // qty=1 for a product (or the wholesaler quantity on a first add), so "4" is only the
        // value shown after success.
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_plus_qty = String.valueOf(Integer.parseInt(str_cart_qty) + 1);
                add_to_cart();
            }
        });

        // Minus targets one less: from 1 it gives "0", which update_qty turns into a removal; from
        // 3 it gives "2", which sets the quantity.
        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_minus_qty = String.valueOf(Integer.parseInt(str_cart_qty) - 1);
                update_qty();
            }
        });

        txt_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest signs in first; Signin sends the screen back here with
                // count_restart_login set, and onRestart reloads the session.
                if (str_mem.equals("0")) {
                    Intent in = new Intent(Details.this, LoginRegsiter.class);
                    in.putExtra("login", "details");
                    startActivity(in);
                } else if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                    Monthly_Loaded();
                } else {
                    Toast.makeText(Details.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A review needs a member, text that is not blank after trimming, and a network.
        btn_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str_mem.equals("0")) {
                    Intent in = new Intent(Details.this, LoginRegsiter.class);
                    in.putExtra("login", "details");
                    startActivity(in);
                } else if (edt_review.getText().toString().trim().equals("")) {
                    Toast.makeText(Details.this, "Please write your review.", Toast.LENGTH_SHORT).show();
                } else if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                    Review_Post();
                } else {
                    Toast.makeText(Details.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both requests go out together and may answer in either order. If Common_Count answers
        // before the product is shown, its match id is still null, so it only stores the counts.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Product_Loaded();
            Common_Count();
        } else {
            Toast.makeText(Details.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /////////////////////////Session maintain////////////////////

    /**
     * Reads the unique id and the stored member. A stored value of "0" is a guest, who sends an
     * empty member id and sees the guest price.
     */
    public void getSessionData() {
        // Concatenating with "" turns each stored value into a String; a null would become "null".
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();

        // The stored value "0" marks a guest, so every customer field is empty and cust_type ""
        // never picks the "2" price.
        if (str_mem.equals("0")) {
            member_id = "";
            cust_type = "";
            cust_name = "";
            cust_email = "";
        } else {
            // The stored member is a JSON string holding a "customer" object. If parsing fails,
            // the fields keep whatever values they held before, which are null on the first call.
            try {
                JSONObject jsonObject = new JSONObject(str_mem);
                JSONObject json = jsonObject.getJSONObject("customer");
                member_id = json.getString("id");
                cust_type = json.getString("cust_type");
                cust_name = json.getString("cust_name");
                cust_email = json.getString("cust_email");
                Log.i("cust_type", "" + cust_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Requests use str_member_id, so a guest sends an empty mem_id.
        str_member_id = member_id;
    }

    /**
     * Loads the product or combo by its slug and fills the screen.
     */
    private void Product_Loaded() {

        // The dialog is dismissed in both the success and the error listener.
        final ProgressDialog pDialog = new ProgressDialog(Details.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Only the slug is URL-encoded; the member and unique ids are appended as they are.
        String url = Constants.PD_URL + "?slug=" + URLEncoder.encode(str_slug) + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
        Log.i("PD_URL", url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        try {
                            String success = response.getString("success");
                            String error = response.getString("error");
                            Log.i("success", "" + success);
                            Log.i("error", "" + error);

                            // Success "1" fills the gallery first, since both the product and the
                            // combo path show it; any other value opens the "no products" alert.
                            if (success.equals("1")) {
                                arrayList_gallery.clear();
                                JSONArray jsonArray_gallery = response.getJSONArray("gallery");
                                for (int i = 0; i < jsonArray_gallery.length(); i++) {
                                    JSONObject obj = jsonArray_gallery.getJSONObject(i);
                                    HashMap<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("images", obj.getString("images"));
                                    hashMap.put("prod_det_item_img", obj.getString("prod_det_item_img"));
                                    arrayList_gallery.add(hashMap);
                                }
                                // A new GalleryAdapter is set on each load, so a reload replaces
                                // the pages instead of adding to them.
                                viewpager_gallery.setAdapter(new GalleryAdapter(Details.this, arrayList_gallery));

                                if (str_name.equals("Combo Details")) {
                                    Combo_Details(response);
                                } else {
                                    Product_Details(response);
                                }
                            } else {
                                alert_no_pro();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                // Only a timeout with no network response shows a toast; any other failure is only
                // logged, and the screen stays empty.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Every request here is queued under the same tag "json_obj_req".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * product[] is one product row of the lists (its last element wins); related[] and reviews[]
     * fill their lists. The first variant is shown, or the one "item_id" names when the caller
     * asked for it with "common_variant_loaded".
     */
    private void Product_Details(JSONObject response) throws JSONException {

        // Each pass overwrites the product and item fields, so with several rows only the last one
        // is kept.
        JSONArray jsonArray = response.getJSONArray("product");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            product_id = obj.getString("product_id");
            product_name = obj.getString("product_name");
            product_brand = obj.getString("product_brand");
            product_items = obj.getString("product_items");
            product_items_spec = obj.getString("product_items_spec");
            product_items_unit = obj.getString("product_items_unit");
            product_items_pack = obj.getString("product_items_pack");
            product_items_price = obj.getString("product_items_price");
            product_items_old_price = obj.getString("product_items_old_price");

            // The row's single values and entry 0 of its lists describe the first variant.
            item_id = first(product_items);
            item_spec = first(product_items_spec);
            item_unit = first(product_items_unit);
            item_pack = first(product_items_pack);
            item_stock = first(obj.getString("product_items_stock"));
            item_price = first(product_items_price);
            item_old_price = first(product_items_old_price);
            // The offer code list is kept whole; show_variant reads its first entry. Discount, min
            // and max are taken as single values, not split.
            item_offer = obj.getString("product_items_offer");
            item_offer_disc = obj.getString("product_items_offer_disc");
            item_offer_min_qty = obj.getString("product_items_offer_min_qty");
            item_offer_max_qty = obj.getString("product_items_offer_max_qty");
            item_wholesaler_qty = first(obj.getString("product_items_wholesaler_qty"));
            // The cart quantity and cart id of the first variant come with the product, so the
            // stepper is right before Common_Count answers.
            str_cart_qty = first(obj.getString("product_items_cart_qty"));
            str_cart_id = first(obj.getString("product_items_cart_ids"));
        }

        arrayList_related.clear();
        JSONArray jsonArray_related = response.getJSONArray("related");
        for (int i = 0; i < jsonArray_related.length(); i++) {
            JSONObject obj = jsonArray_related.getJSONObject(i);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("product_id", obj.getString("product_id"));
            hashMap.put("product_image", obj.getString("product_image"));
            hashMap.put("product_name", obj.getString("product_name"));
            hashMap.put("product_slug", obj.getString("product_slug"));
            hashMap.put("product_brand", obj.getString("product_brand"));
            arrayList_related.add(hashMap);
        }
        // Reviews are rebuilt here and again after each successful post.
        Review_List(response.getJSONArray("reviews"));

        txt_pro_name.setText(product_name);
        // getString reads a JSON null as the text "null", so that text, an empty string and "0"
        // all count as no brand.
        if (!product_brand.equals("null") && !product_brand.equals("") && !product_brand.equals("0")) {
            txt_brand.setText(product_brand);
            txt_brand.setVisibility(View.VISIBLE);
        } else {
            txt_brand.setVisibility(View.GONE);
        }
        // show_variant needs the item_* fields and cust_type set, which getSessionData and the
        // loop above have done.
        show_variant();

        lin_related.setVisibility(arrayList_related.isEmpty() ? View.GONE : View.VISIBLE);
        recycler_related.setAdapter(new DetailsRelAdapter(Details.this, arrayList_related));
        // Products show reviews and the monthly button; combos hide both.
        lin_review.setVisibility(View.VISIBLE);
        lin_combo.setVisibility(View.GONE);
        txt_monthly.setVisibility(View.VISIBLE);

        // A second request runs only when the requested variant is not the one already shown. E.g.
        // first variant "101", passed "102": VariantLoaded("102") loads and redraws it. If both
        // are "101", no extra request is made.
        if ("search_details".equals(str_common_variant_loaded) && str_item_id_pass != null && !str_item_id_pass.equals(item_id)) {
            variant_view(str_item_id_pass);
        }
    }

    /**
     * combo[] is one combo row of the combo list (its last element wins); combo_items[] are the
     * products it holds, each opening its own Details.
     */
    private void Combo_Details(JSONObject response) throws JSONException {

        // The combo reuses product_name, item_price and item_old_price, so the title and price
        // code match the product path. The loop keeps the last row.
        JSONArray jsonArray = response.getJSONArray("combo");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            combo_id = obj.getString("combo_id");
            product_name = obj.getString("combo_offer_name");
            item_price = obj.getString("combo_offer_price");
            item_old_price = obj.getString("combo_offer_old_price");
            combo_offer_max_qty = obj.getString("combo_offer_max_qty");
            // The combo's cart quantity and id are taken whole, with no comma split.
            str_cart_qty = obj.getString("combo_offer_cart_qty");
            str_cart_id = obj.getString("combo_offer_cart_ids");
        }

        arrayList_combo_items.clear();
        JSONArray jsonArray_items = response.getJSONArray("combo_items");
        for (int i = 0; i < jsonArray_items.length(); i++) {
            JSONObject obj = jsonArray_items.getJSONObject(i);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("itemid", obj.getString("itemid"));
            hashMap.put("product_name", obj.getString("product_name"));
            hashMap.put("product_slug", obj.getString("product_slug"));
            hashMap.put("item_spec", obj.getString("item_spec"));
            hashMap.put("product_id", obj.getString("product_id"));
            hashMap.put("unit", obj.getString("unit"));
            hashMap.put("item_price", obj.getString("item_price"));
            hashMap.put("item_stock", obj.getString("item_stock"));
            hashMap.put("item_gracecoins", obj.getString("item_gracecoins"));
            hashMap.put("item_image", obj.getString("item_image"));
            arrayList_combo_items.add(hashMap);
        }

        txt_pro_name.setText(product_name);
        txt_brand.setVisibility(View.GONE);
        txt_unit.setVisibility(View.GONE);
        txt_stock.setVisibility(View.GONE);
        txt_tag.setVisibility(View.GONE);
        txt_monthly.setVisibility(View.GONE);
        txt_price.setText(str_rs + " " + item_price);
        // The old price is struck through only when it is set and differs from the price, e.g. 499
        // shown crossed next to 450.
        if (!item_old_price.equals("") && !item_old_price.equals(item_price)) {
            txt_cross.setText(str_rs + " " + item_old_price);
            txt_cross.setPaintFlags(txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_cross.setVisibility(View.VISIBLE);
        } else {
            txt_cross.setVisibility(View.GONE);
        }
        // Combos have no stock check; the Add button or the stepper shows whatever the quantity
        // is.
        show_cart_qty();

        lin_combo.setVisibility(View.VISIBLE);
        recycler_combo.setAdapter(new ComboItemAdapter(Details.this, arrayList_combo_items));
        lin_related.setVisibility(View.GONE);
        lin_review.setVisibility(View.GONE);
    }

    /**
     * The -1 limit keeps empty entries, so "" gives "" instead of failing, ",5" gives "", and
     * "250,500" gives "250".
     */
    private String first(String list) {
        return list.split(",", -1)[0];
    }

    /**
     * Shows the variant held in the item_* fields: its unit, its price for the customer type
     * ("2" pays item_price, everyone else item_old_price), its offer, stock and cart quantity.
     * A percentage offer (code 1) takes its discount off while the quantity (0 counts as 1) lies
     * within the offer's min and max ("0" or "" for no limit).
     */
    private void show_variant() {

        // Pack "1" shows e.g. "500 g"; pack "6" shows "6 packs of 500 g".
        if (item_pack.equals("1")) {
            txt_unit.setText(item_spec + " " + item_unit);
        } else {
            txt_unit.setText(item_pack + " packs of " + item_spec + " " + item_unit);
        }

        String str_base_price = cust_type.equals("2") ? item_price : item_old_price;
        // An empty offer field leaves the code "", which falls through to the branch that hides
        // the tag.
        String str_offer = item_offer.equals("") ? "" : first(item_offer);
        // The cross is hidden and the tag shown first, so each branch below only changes what it
        // needs.
        txt_cross.setVisibility(View.GONE);
        txt_tag.setVisibility(View.VISIBLE);

        if (str_offer.equals("1")) {
            txt_tag.setText(item_offer_disc + " % off");
            // Before anything is in the cart, the quantity counts as 1, so the shown price is the
            // price of one unit.
            int qty = Math.max(Integer.parseInt(str_cart_qty), 1);
            String min = item_offer_min_qty.equals("") ? "0" : item_offer_min_qty;
            String max = item_offer_max_qty.equals("") ? "0" : item_offer_max_qty;
            // E.g. min "2", max "0": one unit in the cart fails the min and shows the full price,
            // while three units pass and get the discount. With max "5", six units fail again.
            if (qty >= Integer.parseInt(min) && (max.equals("0") || qty <= Integer.parseInt(max))) {
                // E.g. base 200 and discount "10": 200 × (1 − 10/100) = 180, shown as "180.00"
                // with 200 struck through.
                Double l_discount_value = Double.parseDouble(str_base_price) * (1 - Double.parseDouble(item_offer_disc) / 100);
                // String.format uses the default locale, so the decimal sign follows the device.
                txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));
                txt_cross.setText(str_rs + " " + str_base_price);
                txt_cross.setPaintFlags(txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_cross.setVisibility(View.VISIBLE);
            } else {
                txt_price.setText(str_rs + " " + str_base_price);
            }
        } else {
            // Codes "2" and "3" only set a tag and leave the base price; any other code hides the
            // tag.
            if (str_offer.equals("2")) {
                txt_tag.setText("Buy 1 Get 1");
            } else if (str_offer.equals("3")) {
                txt_tag.setText("Free Offer");
            } else {
                txt_tag.setVisibility(View.GONE);
            }
            txt_price.setText(str_rs + " " + str_base_price);
        }

        // A stock of "0", "" or "null" is out of stock and hides the cart controls.
        if (item_stock.equals("0") || item_stock.equals("") || item_stock.equals("null")) {
            txt_stock.setText("Out of stock");
            rel_add_to_cart.setVisibility(View.GONE);
            rel_plus_minus.setVisibility(View.GONE);
        } else {
            txt_stock.setText("In stock");
            // The cart controls are only redrawn for an item in stock; out of stock, both stay
            // hidden.
            show_cart_qty();
        }
    }

    /**
     * "0" shows the Add button, any other quantity the stepper with that quantity.
     */
    private void show_cart_qty() {
        if (str_cart_qty.equals("0")) {
            rel_add_to_cart.setVisibility(View.VISIBLE);
            rel_plus_minus.setVisibility(View.GONE);
        } else {
            rel_add_to_cart.setVisibility(View.GONE);
            rel_plus_minus.setVisibility(View.VISIBLE);
            // The stepper shows the quantity string as the server or the target gave it.
            txt_qty.setText(str_cart_qty);
        }
    }

    /**
     * Replaces the review rows and sets a new RatingRevAdapter. Product_Details and Review_Post
     * both call it, so both answers carry a "reviews" array.
     */
    private void Review_List(JSONArray jsonArray) throws JSONException {
        arrayList_review.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("id", obj.getString("id"));
            hashMap.put("review_membername", obj.getString("review_membername"));
            hashMap.put("review_memberemail", obj.getString("review_memberemail"));
            hashMap.put("review_rating", obj.getString("review_rating"));
            hashMap.put("review_message", obj.getString("review_message"));
            hashMap.put("review_editby", obj.getString("review_editby"));
            hashMap.put("review_updated", obj.getString("review_updated"));
            arrayList_review.add(hashMap);
        }
        recycler_review.setAdapter(new RatingRevAdapter(Details.this, arrayList_review));
    }

    /**
     * Shown when pd finds no product or combo for the slug; ok leaves the screen.
     */
    public void alert_no_pro() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Details.this);

        LayoutInflater inflater = getLayoutInflater();
        // Reuses the shared alert layout: the state text is shown and the second line hidden.
        final View alert_view = inflater.inflate(R.layout.alert_common, null);

        alertDialogBuilder.setView(alert_view);
        TextView txt_state = (TextView) alert_view.findViewById(R.id.states);
        txt_state.setVisibility(View.VISIBLE);
        TextView txt_sub = (TextView) alert_view.findViewById(R.id.txt_sub1);
        txt_sub.setVisibility(View.GONE);
        alertDialogBuilder.setTitle("Products");
        txt_state.setText("Sorry ! No products found here.");
        alertDialogBuilder.setNegativeButton("ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                onBackPressed();
            }
        });

        // Kept in the alertDialog field.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checks the network before VariantLoaded; without one, only a toast is shown and the current
     * variant stays.
     */
    public void variant_view(String str_item_id) {
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            VariantLoaded(str_item_id);
        } else {
            Toast.makeText(Details.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one variant (it) into the item_* fields; the last element of item[] wins.
     */
    private void VariantLoaded(String str_item_id) {

        final ProgressDialog pDialog = new ProgressDialog(Details.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // The item id, member id and unique id are appended without encoding.
        String url = "https://www.shop.example/api/gr/v1/it?item_id=" + str_item_id + "&mem_id=" + str_member_id + "&unique_id=" + str_unique;
        Log.i("VariantLoaded", url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        try {
                            String success = response.getString("success");
                            String error = response.getString("error");
                            Log.i("success", "" + success);
                            Log.i("error", "" + error);

                            // Only a success changes the fields; any other answer leaves the
                            // previous variant on screen.
                            if (success.equals("1")) {
                                JSONArray jsonArray = response.getJSONArray("item");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    item_id = obj.getString("item_id");
                                    item_spec = obj.getString("item_spec");
                                    item_unit = obj.getString("item_unit");
                                    item_pack = obj.getString("item_pack");
                                    item_stock = obj.getString("item_stock");
                                    item_price = obj.getString("item_price");
                                    item_old_price = obj.getString("item_old_price");
                                    item_offer = obj.getString("item_offer");
                                    item_offer_disc = obj.getString("item_offer_disc");
                                    item_offer_min_qty = obj.getString("item_offer_min_qty");
                                    item_offer_max_qty = obj.getString("item_offer_max_qty");
                                    // The cart quantity, cart id and wholesaler quantity come
                                    // under product_items_* keys but as single values, so they are
                                    // not split like the product lists.
                                    str_cart_qty = obj.getString("product_items_cart_qty");
                                    str_cart_id = obj.getString("product_items_cart_ids");
                                    item_wholesaler_qty = obj.getString("product_items_wholesaler_qty");
                                }
                                // Redraws unit, price, offer, stock and stepper for the new
                                // variant.
                                show_variant();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // A failure only closes the dialog; no message is shown.
                pDialog.dismiss();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Adds one unit of the shown variant, or of the combo (pid and itemid 0, cmbid the combo id)
     * while the combo's max quantity allows it. A member with cust_type "2" adds the variant's
     * wholesaler quantity at first, as on the lists.
     */
    public void add_to_cart() {
        if (str_name.equals("Combo Details")) {
            // E.g. max "5" with target "6": the alert shows and no request is sent. A max of "" or
            // "0" means no limit.
            if (!combo_offer_max_qty.equals("") && !combo_offer_max_qty.equals("0")
                    && Integer.parseInt(str_plus_qty) > Integer.parseInt(combo_offer_max_qty)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Details.this);
                builder.setMessage("You can't add more quantity.");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return;
            }
            // A combo sends pid and itemid 0 with its own cmbid, and qty 1.
            cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                    + "&pid=0&itemid=0&cmbid=" + combo_id + "&qty=1";
        } else if (cust_type.equals("2") && !item_wholesaler_qty.equals("1") && str_plus_qty.equals("1")) {
            str_plus_qty = item_wholesaler_qty;
            cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                    + "&pid=" + product_id + "&itemid=" + item_id + "&cmbid=0&qty=" + item_wholesaler_qty;
        } else {
            cart_url = "https://www.shop.example/api/gr/v1/addtocart?uniquid=" + str_unique + "&memberid=" + str_member_id
                    + "&pid=" + product_id + "&itemid=" + item_id + "&cmbid=0&qty=1";
        }

        // The network check comes after the URL is built; cart_url is then read by
        // Addtocart_loaded.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Addtocart_loaded();
        } else {
            Toast.makeText(Details.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void Addtocart_loaded() {

        final ProgressDialog pDialog = new ProgressDialog(Details.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        Log.i("ADD_TO_CART_URL", cart_url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                cart_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        try {
                            String success = response.getString("success");
                            String error = response.getString("error");
                            Log.i("success", "" + success);
                            Log.i("error", "" + error);

                            if (success.equals("1")) {
                                // The new cart count is stored first, so onGet_cart_count below
                                // reads it back for the badge.
                                String str_add_count = response.getString("cartcount");
                                new CommonDataHandler(Details.this).update_cart_count("cart_cnt", str_add_count);

                                // The cart line of what was added: matched on the item id for a
                                // product and on the combo id for a combo.
                                String cart_ids, cart_item_ids, str_match;
                                if (str_name.equals("Combo Details")) {
                                    cart_ids = response.getString("cart_combo_ids");
                                    cart_item_ids = response.getString("cart_combo_item_ids");
                                    str_match = combo_id;
                                } else {
                                    cart_ids = response.getString("cart_ids");
                                    cart_item_ids = response.getString("cart_item_ids");
                                    str_match = item_id;
                                }
                                // The two lists are index-aligned. E.g. item ids "101,205", cart
                                // ids "9,14", match "205" gives str_cart_id "14". With no match,
                                // str_cart_id keeps its old value.
                                if (!cart_item_ids.equals("")) {
                                    List<String> myList_cart_item_ids = Arrays.asList(cart_item_ids.split(","));
                                    List<String> myList_cart_ids = Arrays.asList(cart_ids.split(","));
                                    for (int i = 0; i < myList_cart_item_ids.size(); i++) {
                                        if (myList_cart_item_ids.get(i).equals(str_match)) {
                                            str_cart_id = myList_cart_ids.get(i);
                                        }
                                    }
                                }

                                // The shown quantity becomes the target worked out before the
                                // request, not a value read from the answer.
                                str_cart_qty = str_plus_qty;
                                if (str_name.equals("Combo Details")) {
                                    show_cart_qty();
                                } else {
                                    // A product is redrawn through show_variant so the offer price
                                    // is checked again for the new quantity.
                                    show_variant();
                                }
                                show_snackbar("product added to your cart.");
                                onGet_cart_count();

                            } else if (error.equals("1") || error.equals("2") || error.equals("3")) {
                                show_snackbar("error to loading data.retry again.");
                            } else if (error.equals("4")) {
                                show_snackbar("combo product is required.");
                            } else if (error.equals("5")) {
                                show_snackbar("invalid product.");
                            } else if (error.equals("6")) {
                                show_snackbar("invalid combo.");
                            } else if (error.equals("7")) {
                                show_snackbar("invalid product or combo.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Initial timeout 0 with Volley's default retry count and backoff multiplier. Common_Count
        // sets the same policy; the other requests keep the default.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * str_minus_qty "0" removes the cart line (type=1); any other value sets its quantity
     * (type=2). For cust_type "2" a product quantity below the wholesaler quantity is refused.
     */
    public void update_qty() {
        // A target of "0" removes the line named by str_cart_id (type=1); update_qty needs
        // str_cart_id to be set before this runs.
        if (str_minus_qty.equals("0")) {
            url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique
                    + "&type=1&remove_type=RemoveSelected&cart_id=" + str_cart_id;
        } else if (cust_type.equals("2") && !str_name.equals("Combo Details")
                && Integer.parseInt(item_wholesaler_qty) > Integer.parseInt(str_minus_qty)) {
            Toast.makeText(Details.this, "Min qty" + item_wholesaler_qty, Toast.LENGTH_SHORT).show();
            return;
        } else {
            url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + str_member_id + "&unique_id=" + str_unique
                    + "&type=2&cart_qty=" + str_minus_qty + "&cart_id=" + str_cart_id;
        }

        // The network check comes after url_update is set; Update_Cart then reads it.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Update_Cart();
        } else {
            Toast.makeText(Details.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void Update_Cart() {

        final ProgressDialog pDialog_update_cart = new ProgressDialog(Details.this);
        pDialog_update_cart.setMessage("Loading...");
        // The dialog cannot be cancelled, so the stepper cannot be pressed again before the
        // answer.
        pDialog_update_cart.setCancelable(false);
        pDialog_update_cart.setCanceledOnTouchOutside(false);
        pDialog_update_cart.show();

        Log.i("url_update_url_update", url_update);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url_update, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog_update_cart.dismiss();
                        try {
                            String success = response.getString("success");
                            String error = response.getString("error");
                            Log.i("success", "" + success);
                            Log.i("error", "" + error);

                            if (success.equals("1")) {
                                // The shown quantity changes only on success; a failed update
                                // leaves the old quantity.
                                str_cart_qty = str_minus_qty;
                                if (str_name.equals("Combo Details")) {
                                    show_cart_qty();
                                } else {
                                    show_variant();
                                }
                                // Re-reads the counts and the cart line from the server after the
                                // local redraw, so the badge and monthly count follow.
                                Common_Count();

                                if (str_minus_qty.equals("0")) {
                                    show_snackbar("This product is removed from the cart successfully.");
                                } else {
                                    show_snackbar("Quantity updated successfully.");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // A failure only closes the dialog; the shown quantity stays as it was.
                pDialog_update_cart.dismiss();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    // Cart count receive
    public void onGet_cart_count() {
        // Reads the stored cart count. invalidateOptionsMenu makes the menu rebuild, and
        // onCreateOptionsMenu draws the badge from cart_count.
        cart_count = "" + new CommonDataHandler(getApplicationContext()).isCartCount();
        Log.i("cart_count", "" + cart_count);
        invalidateOptionsMenu();
    }

    /**
     * Stores the monthly and cart counts and takes the shown variant's (or combo's) cart quantity
     * and cart id from the cart lines, "0" when it is not in the cart; then redraws the badge.
     */
    public void Common_Count() {

        Log.i("COMMON_COUNT_URL", "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + str_member_id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        // The stored counts are reset, then the monthly and cart counts from the
                        // answer are written.
                        CommonDataHandler sd = new CommonDataHandler(Details.this);
                        try {
                            sd.resetCount();
                            sd.cart_month_count(response.getString("monthly_cnt"), response.getString("cart_cnt"));
                            // Three index-aligned lists. E.g. item ids "101,205", quantities
                            // "2,3", cart ids "9,14", match "205" gives quantity "3" and cart id
                            // "14". With no match the quantity is "0" and the cart id keeps its
                            // old value.
                            String cart_ids, cart_item_ids, cart_item_qty, str_match;
                            if (str_name.equals("Combo Details")) {
                                cart_ids = response.getString("cart_combo_ids");
                                cart_item_ids = response.getString("cart_combo_item_ids");
                                cart_item_qty = response.getString("cart_combo_item_qty");
                                str_match = combo_id;
                            } else {
                                cart_ids = response.getString("cart_ids");
                                cart_item_ids = response.getString("cart_item_ids");
                                cart_item_qty = response.getString("cart_item_qty");
                                str_match = item_id;
                            }

                            // Only once the product or combo has been shown is its quantity
                            // taken from the cart lines.
                            if (str_match != null) {
                                str_cart_qty = "0";
                                if (!cart_item_ids.equals("")) {
                                    List<String> myList_common_item_ids = Arrays.asList(cart_item_ids.split(","));
                                    List<String> myList_common_cart_ids = Arrays.asList(cart_ids.split(","));
                                    List<String> myList_common_cart_qty = Arrays.asList(cart_item_qty.split(","));
                                    for (int j = 0; j < myList_common_item_ids.size(); j++) {
                                        if (myList_common_item_ids.get(j).equals(str_match)) {
                                            str_cart_qty = myList_common_cart_qty.get(j);
                                            str_cart_id = myList_common_cart_ids.get(j);
                                        }
                                    }
                                }
                                if (str_name.equals("Combo Details")) {
                                    show_cart_qty();
                                } else {
                                    show_variant();
                                }
                            }

                            // The badge is refreshed whether or not the cart line was read.
                            onGet_cart_count();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged; there is no dialog to close.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Adds the shown variant to the member's monthly list (addtomonthlist); error "2" means it is
     * there already.
     */
    private void Monthly_Loaded() {

        final ProgressDialog pDialog = new ProgressDialog(Details.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Uses the shown variant's product and item ids. Guests are sent to login before this is
        // reached.
        String url = Constants.ADD_TO_MONTHLY_URL + "?mem_id=" + str_member_id + "&pid=" + product_id + "&itemid=" + item_id;
        Log.i("ADD_TO_MONTHLY_URL", url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        try {
                            String success = response.getString("success");
                            String error = response.getString("error");
                            Log.i("success", "" + success);
                            Log.i("error", "" + error);

                            if (success.equals("1")) {
                                show_snackbar("product added to your monthly list.");
                                // Common_Count refreshes the stored monthly count after the add.
                                Common_Count();
                            } else if (error.equals("2")) {
                                show_snackbar("This product is already in your monthly list.");
                            } else {
                                show_snackbar("error to loading data.retry again.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Posts the member's review (review-post) with its rating; the answer holds the product's
     * reviews, which replace the list. Error "2" is an empty review, "3" no rating.
     */
    private void Review_Post() {

        final ProgressDialog pDialog = new ProgressDialog(Details.this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Name, email and message are URL-encoded. The rating is cut to an int, so 3.5 stars sends
        // 3 and no stars sends 0.
        String url = Constants.REVIEW_POST_URL + "?mem_id=" + str_member_id + "&pid=" + product_id
                + "&name=" + URLEncoder.encode(cust_name) + "&email=" + URLEncoder.encode(cust_email)
                + "&rating=" + (int) rating_review.getRating() + "&message=" + URLEncoder.encode(edt_review.getText().toString().trim());
        Log.i("REVIEW_POST_URL", url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        try {
                            String success = response.getString("success");
                            String error = response.getString("error");
                            Log.i("success", "" + success);
                            Log.i("error", "" + error);

                            if (success.equals("1")) {
                                // On success the list is replaced from the answer and the inputs
                                // are cleared; on an error the typed text and rating stay.
                                Review_List(response.getJSONArray("reviews"));
                                edt_review.setText("");
                                rating_review.setRating(0);
                                Toast.makeText(Details.this, "Thank you for your review.", Toast.LENGTH_SHORT).show();
                            } else if (error.equals("2")) {
                                Toast.makeText(Details.this, "Please write your review.", Toast.LENGTH_SHORT).show();
                            } else if (error.equals("3")) {
                                Toast.makeText(Details.this, "Please give your rating.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Details.this, "error to loading data.retry again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    private void show_snackbar(String message) {
        // Anchored on the activity's content view; the bar is placed at the bottom with white text
        // before it shows.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        sbView.setLayoutParams(params);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Opens the gallery full screen at the tapped image (GalleryAdapter.str_gallery_images), each
     * page a zoomable TouchImageView. Share sends the shown image with its address.
     */
    public void getFromGaller_View() {

        // A full-screen dialog with no title bar; close only dismisses it, and this screen stays
        // as it was.
        final Dialog dialog = new Dialog(Details.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.details_gallery_view);
        final ViewPager viewpager_gallery_view = (ViewPager) dialog.findViewById(R.id.viewpager_gallery_view);
        TextView txt_close = (TextView) dialog.findViewById(R.id.txt_close);
        TextView txt_share = (TextView) dialog.findViewById(R.id.txt_share);

        galleryViewAdapter = new GalleryViewAdapter(Details.this, arrayList_gallery);
        viewpager_gallery_view.setAdapter(galleryViewAdapter);
        // Copies the tapped image from the small gallery's static field to the full-screen
        // adapter's.
        GalleryViewAdapter.str_gallery_images = GalleryAdapter.str_gallery_images;
        // Opens at the page whose image matches the tapped one. With no match it stays on page 0;
        // with duplicates the last match wins.
        for (int i = 0; i < arrayList_gallery.size(); i++) {
            if (arrayList_gallery.get(i).get("prod_det_item_img").equals(GalleryAdapter.str_gallery_images)) {
                viewpager_gallery_view.setCurrentItem(i);
            }
        }
        viewpager_gallery_view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the shared image field in step with the page the user swipes to.
                GalleryViewAdapter.str_gallery_images = arrayList_gallery.get(position).get("prod_det_item_img");
            }
        });

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown page is the one whose left edge is at the pager's scroll position.
                Bitmap bitmap = null;
                // The pager also keeps neighbouring pages as children, so the loop looks for the
                // one whose left edge matches the scroll offset.
                for (int i = 0; i < viewpager_gallery_view.getChildCount(); i++) {
                    View page = viewpager_gallery_view.getChildAt(i);
                    ImageView img = (ImageView) page.findViewById(R.id.imgaes_zoom);
                    // If no page matches, or its drawable is not a BitmapDrawable, bitmap stays
                    // null and is passed on as null.
                    if (page.getLeft() == viewpager_gallery_view.getScrollX() && img.getDrawable() instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                    }
                }
                try {
                    // An IOException from saving or sharing the image shows a toast.
                    Uri uri = galleryViewAdapter.handleLoadedBitmap(bitmap);
                    galleryViewAdapter.Share(uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Details.this, "Unable to share the image.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    //Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the home menu. The badge is drawn from cart_count each time the menu is rebuilt,
        // which onGet_cart_count triggers.
        getMenuInflater().inflate(R.menu.home, menu);

        final MenuItem item = menu.findItem(R.id.action_cart);
        Home.setBadgeCount(this, (LayerDrawable) item.getIcon(), cart_count);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent in = new Intent(Details.this, ViewCart.class);
                startActivity(in);
                // Returning false lets the click go on to onOptionsItemSelected, whose action_cart
                // branch only consumes it.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // A guest goes to login with "details" so the login can come back here; a member opens the
        // profile.
        if (id == R.id.action_user) {
            if (str_mem.equals("0")) {
                Intent in = new Intent(Details.this, LoginRegsiter.class);
                in.putExtra("login", "details");
                startActivity(in);
            } else {
                Intent in = new Intent(Details.this, UserProfile.class);
                in.putExtra("welcome", "Home");
                startActivity(in);
            }
            return true;
        }

        if (id == R.id.action_cart) {
            return true;
        }

        // Search opens the shared list screen in its "Searching List" mode.
        if (id == R.id.action_search) {
            Intent in = new Intent(Details.this, SearchingList.class);
            in.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
            startActivity(in);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * After a login made from this screen (Signin sets count_restart_login), the session and the
     * product are reloaded; the cart counts are read again on every return.
     */
    @Override
    protected void onRestart() {
        if (count_restart_login == 1) {
            getSessionData();
            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                Product_Loaded();
            }
            // Reset here so that later returns skip the reload until the next login.
            count_restart_login = 0;
        }

        // Runs on every return, so a cart change made on another screen shows up in the stepper
        // and the badge.
        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Common_Count();
        } else {
            Toast.makeText(Details.this, "Check network connection.", Toast.LENGTH_SHORT).show();
        }
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen active from its first start; it is cleared only in onDestroy, not in
        // onStop.
        isActiveDetails = true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before the activity is torn down.
        isActiveDetails = false;
        super.onDestroy();
    }
}
