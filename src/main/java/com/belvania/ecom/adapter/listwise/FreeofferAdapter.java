/*
 * A RecyclerView adapter that shows offer products as cards, one for each HashMap row of text
 * fields from dummy_data, and hands cart and detail actions back to the hosting FreeOffer screen.
 * For each row, onBindViewHolder copies the row's fields into adapter fields and decides which
 * tags, prices and buttons to show. The offer branch it takes comes from the first entry of the
 * comma-separated offer_type. The two private price helpers read those same adapter fields and
 * userViewHolder, so they only work when called from inside onBindViewHolder after the fields are
 * set. Click listeners put the chosen row's ids and quantities into public static fields, then
 * call a FreeOffer method that reads them.
 */
package com.belvania.ecom.adapter.listwise;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.FreeOffer;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each card's contents are rebuilt on every bind from the row at that position, so nothing from an
 * earlier bind is kept except view state that is not reset, such as paint flags.
 */
public class FreeofferAdapter extends RecyclerView.Adapter {
    /**
     * Only logged, never filled; every lookup and getItemCount use dummy_data instead.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * Rows shown by the adapter, one map of text values per card; the constructor replaces this
     * empty list with the caller's list, so later changes to that list show here too.
     */
    ArrayList<HashMap<String, String>> dummy_data = new ArrayList<HashMap<String, String>>();
    Context context;
    /**
     * The holder being bound right now; the price helpers write into it, so it is only valid
     * during the current onBindViewHolder call.
     */
    UserViewHolder userViewHolder;
    String filterString,str_images,str_name;
    String product_id,item_pack,product_brand,product_name,disc_min_qty,disc_max_qty,bogo_max_qty,free_max_qty,product_image, product_slug,product_items,product_items_cart_ids,product_items_spec, product_items_spec_original,product_items_unit,offer_id,item_stock,item_price,item_old_price,item_grace_coins,
            offer_type, offer_percentage,item_spec,item_unit,product_items_cart_qty;
             /**
              * Indian rupee sign, placed before each price with a space, as in "₹ 120".
              */
             String str_rs = "\u20B9";
    /**
     * Hand-off values for the host screen: a click listener sets them and then calls a FreeOffer
     * method that is expected to read them, so they hold the last row clicked.
     */
    public static String str_slug,str_cat_name,item_id,str_product_id,str_plus_qty,str_minus_qty,str_cart_id,str_item_id;
    String product_items_price, product_items_stock,product_items_unit_original ;
    String product_items_original;
    String product_items_coins, product_items_offer, product_items_offer_disc,product_items_old_price;
    /**
     * Adapter position of the last row whose cart or info control was clicked.
     */
    public static int position_id;
    /**
     * Number of entries in the current row's offer_type list; "2,1" gives 2, and a plain "1" gives
     * 1.
     */
    int int_offer_count;
    String str_offer_type_alert;
    ArrayList<String> arrayList_spec_unit = new ArrayList<>();
    ArrayList<String> arrayList_unit = new ArrayList<>();
    /**
     * Built up while walking a multi-offer list, so a later "3" entry can tell whether a
     * buy-one-get-one entry came before it.
     */
    String str_bogo = "";
    String str_free = "";


/**
 * The context must be the FreeOffer activity, because every click listener casts it to FreeOffer;
 * any other context throws ClassCastException on the first click.
 */
public FreeofferAdapter(Context context, ArrayList<HashMap<String, String>> dummy_data) {
        this.context = context;
        this.dummy_data=dummy_data;
        Log.i("original_data", "" + data);
        Log.i("dummy_data", "" + this.dummy_data);
        }

/**
 * Every card uses the same product_list_items layout whatever the view type.
 */
@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_items, parent,
        false);
        return new UserViewHolder(view);
        }
/**
 * Caches the card's views once, so each bind only changes text and visibility.
 */
private class UserViewHolder extends RecyclerView.ViewHolder {
    TextView txt_tag,txt_tag_new;
    ImageView img_pro;
    TextView txt_brand, txt_pro_name, txt_cross, txt_price;
    RelativeLayout rel_add;
    EditText edt_unit;
    TextView add_to_cart;
    RelativeLayout rel_coin_collect;
    ImageView img_coins;

    //plus and minus layouts
    RelativeLayout rel_add_to_cart, rel_plus_minus;
    /**
     * The plus and minus icons are shown instead of the add-to-cart area once the row has a
     * non-zero cart quantity.
     */
    ImageView img_minus, img_plus;
    EditText edt_qty;
    Button btn_info;


    public UserViewHolder(final View itemView) {
        super(itemView);
        txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
        txt_tag_new = (TextView) itemView.findViewById(R.id.txt_tag_new);
        img_pro = (ImageView) itemView.findViewById(R.id.img_pro);
        txt_brand = (TextView) itemView.findViewById(R.id.txt_brand);
        txt_pro_name = (TextView) itemView.findViewById(R.id.txt_pro_name);
        txt_cross = (TextView) itemView.findViewById(R.id.txt_cross);
        txt_price = (TextView) itemView.findViewById(R.id.txt_price);
        rel_add = (RelativeLayout) itemView.findViewById(R.id.rel_add);
        edt_unit=(EditText)itemView.findViewById(R.id.edt_unit);
        add_to_cart=(TextView) itemView.findViewById(R.id.add_to_cart);
        rel_coin_collect = (RelativeLayout) itemView.findViewById(R.id.rel_coin_collect);
        img_coins = (ImageView) itemView.findViewById(R.id.img_coins);

        //plus minus layout ids
        rel_add_to_cart=(RelativeLayout)itemView.findViewById(R.id.rel_add_to_cart);
        rel_plus_minus=(RelativeLayout)itemView.findViewById(R.id.rel_plus_minus);
        img_minus=(ImageView)itemView.findViewById(R.id.img_minus);
        img_plus=(ImageView)itemView.findViewById(R.id.img_plus);
        edt_qty=(EditText)itemView.findViewById(R.id.edt_qty);

        btn_info=(Button)itemView.findViewById(R.id.btn_info);

    }
}

    /**
     * Keeps to the order fields first, then views: the price helpers called below read item_price,
     * item_old_price, int_offer_count and userViewHolder, so all of them must be set before any
     * branch runs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HashMap<String,String> hashMap = new HashMap();

        // The new map made on the line above is thrown away; hashMap always points at the shared
        // row, not a copy.
        hashMap = dummy_data.get(position);

        userViewHolder = (UserViewHolder) holder;

        product_id=hashMap.get("product_id");
        Log.i("original_data", "==========================================" + data);
        Log.i("dummy_data", "==============================================" + dummy_data);
        Log.i("new_product_id", ""+product_id);

        product_id=hashMap.get("product_id");
        offer_id=hashMap.get("offer_id");
        product_image=hashMap.get("product_image");
        product_name=hashMap.get("product_name");
        product_slug=hashMap.get("product_slug");
        product_brand=hashMap.get("product_brand");
        product_items=hashMap.get("product_items");
        item_spec=hashMap.get("item_spec");
        item_unit=hashMap.get("item_unit");
        item_pack=hashMap.get("item_pack");
        item_stock=hashMap.get("item_stock");
        item_price=hashMap.get("item_price");
        item_old_price=hashMap.get("item_old_price");
        item_grace_coins=hashMap.get("item_grace_coins");
        offer_type=hashMap.get("offer_type");
        offer_percentage=hashMap.get("offer_percentage");

        offer_percentage=hashMap.get("offer_percentage");
        product_items_cart_qty=hashMap.get("product_items_cart_qty");
        product_items_cart_ids=hashMap.get("product_items_cart_ids");

        disc_min_qty=hashMap.get("disc_min_qty");
        disc_max_qty=hashMap.get("disc_max_qty");
        bogo_max_qty=hashMap.get("bogo_max_qty");
        free_max_qty=hashMap.get("free_max_qty");

        // Missing limits become "0", so the button check and the parseInt calls below never see an
        // empty string; a missing key would give null and throw here.
        if (disc_min_qty.equals("")) {
            disc_min_qty = "0";
        }
        if (disc_max_qty.equals("")) {
            disc_max_qty = "0";
        }
        if (bogo_max_qty.equals("")) {
            bogo_max_qty = "0";
        }
        if (free_max_qty.equals("")) {
            free_max_qty = "0";
        }

        // An empty old price takes the current price (or "0.00" if that is empty too), so the
        // price text still shows a number.
        if (item_old_price.equals("")) {
            item_old_price = item_price.equals("") ? "0.00" : item_price;
        }

        Log.i("product_items_spec", "=====================" + product_items_spec);
        Log.i("product_items_org", "=====================" + product_items_spec_original);

        // offer_type is a comma-separated list of offer codes; "2,1" splits into ["2","1"], and an
        // empty string gives one entry "".
        List<String> myList = new ArrayList<String>(Arrays.asList(offer_type.split(",")));

        // Only the first code chooses the display branch below; the other codes only add to the "+
        // n offer" count.
        String str_items_offer = myList.get(0).toString();

        int_offer_count = myList.size();
        Log.i("int_offer_count", " " + int_offer_count);
        Log.i("str_items_offer", ""+str_items_offer);

        // A cart quantity of "0" shows the add-to-cart area; any other value shows the plus/minus
        // controls with that quantity in edt_qty.
        if (product_items_cart_qty.equals("0")) {
            userViewHolder.rel_plus_minus.setVisibility(View.GONE);
            userViewHolder.rel_add_to_cart.setVisibility(View.VISIBLE);

        } else {
            userViewHolder.rel_plus_minus.setVisibility(View.VISIBLE);
            userViewHolder.rel_add_to_cart.setVisibility(View.GONE);
            userViewHolder.edt_qty.setText(product_items_cart_qty);
        }



        // The stock value is text, so the literal word "null" is treated like empty or zero and
        // hides the add area.
        if (item_stock.equals("0") || item_stock.equals("") || item_stock.equals("null")) {
            userViewHolder.rel_add.setVisibility(View.GONE);

        } else
        {
            userViewHolder.rel_add.setVisibility(View.VISIBLE);

        }


        // Coins are shown only when the row has a real non-zero value; the coin picture comes from
        // Home.grcoinimage.
        if (item_grace_coins.equals("0") || item_grace_coins.equals("") || item_grace_coins.equals("null")) {
            userViewHolder.rel_coin_collect.setVisibility(View.GONE);
        } else {
            userViewHolder.rel_coin_collect.setVisibility(View.VISIBLE);
            Picasso.with(context).load(Home.grcoinimage).into(userViewHolder.img_coins);
        }


        // The info button only appears when at least one of the four quantity limits is non-zero,
        // so the dialog it opens always has a limit to describe.
        if(disc_min_qty.equals("0") && disc_max_qty.equals("0") && bogo_max_qty.equals("0") && free_max_qty.equals("0")){
            userViewHolder.btn_info.setVisibility(View.GONE);
        }else{
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        }

        // Set visible on each bind because a recycled card may still have it hidden from an
        // earlier row.
        userViewHolder.txt_cross.setVisibility(View.VISIBLE);

        // Code "2" is buy one get one: "2" alone gives "Buy 1 Get 1", and "2,1,3" gives "Buy 1 Get
        // 1 + 2 offer".
        if (str_items_offer.equals("2")) {

            if (int_offer_count == 1) {
                userViewHolder.txt_tag_new.setText("Buy 1 Get 1");
            } else {
                userViewHolder.txt_tag_new.setText("Buy 1 Get 1" + " + "+String.valueOf(int_offer_count-1).toString()+" offer");
            }
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
            userViewHolder.txt_price.setText(str_rs + " " + item_price);

            // Empty old prices were replaced above, so only the literal "null" reaches the else
            // branch.
            if (!item_old_price.equals("")&&!item_old_price.equals("null")) {
                // Prices are compared as text, so "100" and "100.00" take the numeric path, where
                // a difference of 0 shows "0.00 % off".
                if (item_price.equals(item_old_price)) {

                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                } else {

                    // The saving decides the tag: more than 20 shows an amount, otherwise a
                    // percentage of the old price.
                    double minus_values_amount = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));
                    // Example: old 150, price 120 gives 30, so the tag reads "Save Rs.30.00";
                    // exactly 20 takes the percentage path instead.
                    if (minus_values_amount > 20) {
                        String amount_discount_value = String.format("%.2f", minus_values_amount);

                        Log.i("amount_discount_value", "amount_discount_value" + amount_discount_value);

                        userViewHolder.txt_tag.setText(String.format("Save Rs." + "%.2f", minus_values_amount ));

                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("item_old_price", "------------------" + item_old_price);
                        Log.i("item_price", "------------------" + item_price);
                        Log.i("minus_values_amount", "------------------" + minus_values_amount);

                        // Example: old 50, price 45 gives 5 / 50 * 100 = 10, shown as "10.00 %
                        // off".
                        double percentage_value = (minus_values_amount / (Double.parseDouble(item_old_price))) * 100;
                        Log.i("percentage_value", "" + percentage_value);

                        userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }

        }else if (str_items_offer.equals("3")) {

            // Code "3" is the free offer: a non-zero free_max_qty is a cap on the cart quantity,
            // and "0" means no cap.
            if (!free_max_qty.equals("")) {
                if(!free_max_qty.equals("0")) {
                    // Example: with free_max_qty 5, a cart quantity of 3 or even 5 still shows the
                    // free offer, while 6 falls back to plain pricing; both values must parse as
                    // whole numbers.
                    if (Integer.parseInt(product_items_cart_qty) <= Integer.parseInt(free_max_qty)) {
                        //free
                        calulation_with_free_offers();
                    } else {
                        common_calulation_without_offers();
                    }
                }else{
                    // A limit of "0" means no cap, so the free offer is always shown.
                    calulation_with_free_offers();
                }
            } else {
                //free
                calulation_with_free_offers();

            }
        }else if (str_items_offer.equals("1")) {

            // Code "1" is a percentage discount; with no other codes, only the percent tag shows.
            if (int_offer_count == 1) {
                userViewHolder.txt_tag.setText(offer_percentage + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.GONE);
            }else{

                // The text depends on list order: "1,2,3" ends as "Buy 1 Get 1 + 1 offer", but
                // "1,3,2" ends as "Buy 1 Get 1", because the "3" entry saw no buy-one-get-one
                // entry before it and wrote "Free", which "2" then replaced.
                str_bogo = "";
                for (int i = 0; i < myList.size(); i++) {
                    String str_offer_id = myList.get(i).toString();

                    if (str_offer_id.equals("1")) {
                        userViewHolder.txt_tag.setText(offer_percentage + " % off");
                    }
                    if (str_offer_id.equals("2")) {
                        str_bogo = "Buy 1 Get 1";
                        userViewHolder.txt_tag_new.setText(str_bogo);
                    }
                    // Subtracts 2 because both the discount code and the buy-one-get-one code are
                    // left out of the extra count.
                    if (str_offer_id.equals("3")) {
                        str_free = "Free";
                        if (!str_bogo.equals("")) {
                            userViewHolder.txt_tag_new.setText(str_bogo + " + " + String.valueOf(int_offer_count - 2).toString() + " offer");
                        } else {
                            userViewHolder.txt_tag_new.setText(str_free);
                        }
                    }
                }

                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
            }

            // For a discount, the old price is struck through and the shown price is worked out
            // from offer_percentage, not read from item_price.
            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



            // Example: offer_percentage "10" and old price "250" give 0.10 * 250 = 25, so the
            // price reads "₹ 225.00"; text that is not a number, such as an empty percentage,
            // throws NumberFormatException here.
            double l_discount_offer = (Double.parseDouble(offer_percentage)) / (100);
            double l_discount_min_value = (l_discount_offer * (Double.parseDouble(item_old_price)));
            double l_discount_value = ((Double.parseDouble(item_old_price)) - (l_discount_min_value));
            Log.i("l_discount_offer", "" + l_discount_offer);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);

            String str_mytest=String.format("%.2f", l_discount_value);
            Log.i("l_discount_value", "" + str_mytest);

            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));


        }else{
            // Any other first code, including an empty offer_type, shows only the plain price with
            // no offer tags, except for the saving tag set below.
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.GONE);

            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            userViewHolder.txt_price.setText(str_rs + " " + item_price);

            // Same saving rule as the buy-one-get-one branch, but here the second tag is hidden
            // each time the saving tag is shown.
            if (!item_old_price.equals("")&&!item_old_price.equals("null")) {
                if (item_price.equals(item_old_price)) {

                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                } else {

                    double minus_values_amount = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));
                    if (minus_values_amount > 20) {
                        String amount_discount_value = String.format("%.2f", minus_values_amount);

                        Log.i("amount_discount_value", "amount_discount_value" + amount_discount_value);

                        userViewHolder.txt_tag.setText(String.format("Save Rs." + "%.2f", minus_values_amount ));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        userViewHolder.txt_tag_new.setVisibility(View.GONE);

                    } else {
                        Log.i("item_old_price", "------------------" + item_old_price);
                        Log.i("item_price", "------------------" + item_price);
                        Log.i("minus_values_amount", "------------------" + minus_values_amount);

                        double percentage_value = (minus_values_amount / (Double.parseDouble(item_old_price))) * 100;
                        Log.i("percentage_value", "" + percentage_value);

                        userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        userViewHolder.txt_tag_new.setVisibility(View.GONE);
                    }
                }
            } else {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }

        }

        // Loads the product picture into the card for every bind, so a recycled card gets the new
        // row's picture.
        Picasso.with(context).load(product_image).into(userViewHolder.img_pro);
        Log.i("product_brand", "" + product_brand);
        // A brand of "null", empty or "0" is hidden rather than shown.
        if (product_brand.equals("null") || product_brand.equals("") || product_brand.equals("0")) {
            userViewHolder.txt_brand.setVisibility(View.INVISIBLE);
        } else {
            userViewHolder.txt_brand.setVisibility(View.VISIBLE);
            // Turns the brand into a capitalised word: "aBC" becomes "Abc".
            userViewHolder.txt_brand.setText( product_brand.substring(0,1).toUpperCase() + product_brand.substring(1).toLowerCase());
        }
        // The product name has no empty check, so an empty name throws
        // StringIndexOutOfBoundsException in substring(0,1).
        userViewHolder.txt_pro_name.setText(product_name.substring(0,1).toUpperCase() + product_name.substring(1).toLowerCase());
        // A pack count of "1" shows only size and unit, such as "500 g"; "3" shows "3 packs of 500
        // g".
        if (item_pack.equals("1")) {
            userViewHolder.edt_unit.setText(item_spec + " " + item_unit);
        } else {
            userViewHolder.edt_unit.setText(item_pack + " packs" + " of " + item_spec + " " + item_unit);
        }

        Log.i("myList_spec", "" + item_spec);
        Log.i("myList_spec_original", "" + item_unit);


        // Tapping the card stores the row's slug in str_slug before asking the host to open the
        // detail view, which reads that static field.
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_slug = dummy_data.get(position).get("product_slug");
                       ((FreeOffer) context).details_view();
            }
        });
        // Each listener uses the position that was passed to this bind and reads the row again
        // from dummy_data when clicked.
        userViewHolder.rel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first add goes through the same add_to_cart call as the plus icon, with the
                // new quantity in str_plus_qty.
                HashMap<String,String> hashMap = dummy_data.get(position);
                position_id = position;

                    str_product_id = hashMap.get("product_id");
                    str_item_id = hashMap.get("product_items");
                Log.i("str_product_id","=========================>Testing purpose<=========================" +str_product_id);
                Log.i("str_item_id","=========================>Testing purpose<=========================" +str_item_id);


                // Example: a cart quantity of "0" gives str_plus_qty "1"; Integer.valueOf throws
                // if the stored quantity is not a whole number.
                int inte_plus_qty = Integer.valueOf(hashMap.get("product_items_cart_qty"));
                str_plus_qty = String.valueOf(inte_plus_qty+1).toString();
                Log.i("str_plus_qty---","str_plus_qty---"+str_plus_qty);

                ((FreeOffer)context).add_to_cart();

            }
        });
        // Plus raises the quantity by one, such as "2" to "3", and leaves the request to the
        // host's add_to_cart.
        userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String,String> hashMap = dummy_data.get(position);
                    position_id = position;

                   str_product_id = hashMap.get("product_id");
                    str_item_id = hashMap.get("product_items");

                int inte_plus_qty = Integer.valueOf(hashMap.get("product_items_cart_qty"));
                str_plus_qty = String.valueOf(inte_plus_qty+1).toString();

               Log.i("str_product_id","=========================>Testing purpose<=========================" +str_product_id);
               Log.i("str_item_id","=========================>Testing purpose<=========================" +str_item_id);

                ((FreeOffer)context).add_to_cart();
            }
        });
        // Minus also sends the row's cart ids, which the host's update_qty needs and the add paths
        // do not set.
        userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> hashMap = dummy_data.get(position);
                position_id = position;

                str_product_id = hashMap.get("product_id");
                str_item_id = hashMap.get("product_items");
                 str_cart_id=hashMap.get("product_items_cart_ids");

                // Example: "2" gives str_minus_qty "1", and "1" gives "0"; what zero means is left
                // to update_qty.
                int inte_minus_qty = Integer.valueOf(hashMap.get("product_items_cart_qty"));
                str_minus_qty = String.valueOf(inte_minus_qty-1).toString();
                Log.i("str_product_id","=========================>Testing purpose<=========================" +str_product_id);
                Log.i("str_item_id","=========================>Testing purpose<=========================" +str_item_id);

                ((FreeOffer)context).update_qty();
            }
        });

        // Opens a dialog that explains the row's quantity limits, reading them again from the row
        // instead of the adapter fields, which by then may hold another row's values.
        userViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String,String> hashMap = dummy_data.get(position);
                position_id = position;

                String disc_min_qty1,disc_max_qty1,bogo_max_qty1,free_max_qty1, percentage, int_offer_type_id;

                disc_min_qty1=hashMap.get("disc_min_qty");
                disc_max_qty1=hashMap.get("disc_max_qty");
                bogo_max_qty1=hashMap.get("bogo_max_qty");
                free_max_qty1=hashMap.get("free_max_qty");
                percentage=hashMap.get("offer_percentage");
                String str_offer_type = hashMap.get("offer_type");

                // The first offer code is only a starting value; the limit checks below may
                // replace it.
                List<String> myList = new ArrayList<String>(Arrays.asList(str_offer_type.split(",")));
                int_offer_type_id = myList.get(0).toString();

                // The dialog's content must be set before findViewById, or the lookups below find
                // nothing.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_common_list);
                dialog.show();
                // With cancel and outside touch turned off, the submit button is the only way to
                // close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Log.i("myList_spec", "++++++++++++++++++" );

                TextView textView = (TextView) dialog.findViewById(R.id.text_spec);
                ListView listView=(ListView) dialog.findViewById(R.id.list_view);
                textView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);

                Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);

                TextView text_buy_hint = (TextView) dialog.findViewById(R.id.text_buy_hint);
                text_buy_hint.setVisibility(View.VISIBLE);

                // Empty limits become "0" so the checks below only need to compare against "0".
                if (disc_min_qty1.equals("")) {
                    disc_min_qty1 = "0";
                }
                if (disc_max_qty1.equals("")) {
                    disc_max_qty1 = "0";
                }
                if (bogo_max_qty1.equals("")) {
                    bogo_max_qty1 = "0";
                }
                if (free_max_qty1.equals("")) {
                    free_max_qty1 = "0";
                }

                // the offer type shown is taken from the quantity limits that are set
                if(!disc_min_qty1.equals("0")){
                    int_offer_type_id="1";
                }
                if(!disc_max_qty1.equals("0")){
                    int_offer_type_id="1";
                }
                if(!bogo_max_qty1.equals("0")){
                    int_offer_type_id="2";
                }
                // These checks run in order, so the last match wins: free beats buy-one-get-one,
                // which beats discount; disc_min "2" with free_max "4" shows "Buy upto 4 quantity
                // and get free offer".
                if(!free_max_qty1.equals("0")){
                    int_offer_type_id="3";
                }

                Log.i("offer_typessssss", "========================================" + int_offer_type_id);

                // If the chosen type's own limit is "0", the hint keeps whatever text the layout
                // gives it.
                if (int_offer_type_id.equals("2")) {
                    if (!bogo_max_qty1.equals("") && !bogo_max_qty1.equals("0")) {
                        String str_max = bogo_max_qty1;
                        Log.i("str_max", "noooooooooooooooooooooooooooooo" + str_max);
                        String text = "Buy upto " + str_max + " quantity and get buy one get one offer";
                        text_buy_hint.setText(text);
                    }

                }else if (int_offer_type_id.equals("3")) {
                    if (!free_max_qty1.equals("") && !free_max_qty1.equals("0")) {
                        String str_max = free_max_qty1;
                        String text = "Buy upto " + str_max + " quantity and get free offer";
                        text_buy_hint.setText(text);

                    }

                } else if (int_offer_type_id.equals("1")) {
                    // Both limits give a range, such as "Buy 2 to 5 quantity and get 10 % offer";
                    // only a minimum gives "Buy more than 2 ..."; only a maximum gives "Buy 5
                    // ...".
                    if (!disc_min_qty1.equals("0") && !disc_max_qty1.equals("0")) {
                        String str_min = disc_min_qty1;
                        String str_max = disc_max_qty1;
                        String str_percentage= percentage;
                        String text = "Buy " + str_min + " to " + str_max + " quantity and get " + str_percentage + " % offer";
                        text_buy_hint.setText(text);

                    } else if (!disc_min_qty1.equals("0")) {
                        String str_percentage= percentage;
                        String str_max = disc_min_qty1;
                        String text = "Buy more than " + str_max + " quantity and get " + str_percentage + " % offer";
                        text_buy_hint.setText(text);
                    } else if (!disc_max_qty1.equals("0")) {
                        String str_max = disc_max_qty1;
                        String str_percentage= percentage;
                        String text = "Buy " + str_max + " quantity and get " + str_percentage + " % offer";
                        text_buy_hint.setText(text);
                    }
                }

                // Closing only dismisses the dialog; nothing in the row or cart changes.
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });



    }

    /**
     * The list size comes from dummy_data, the same list the binds and clicks index.
     */
    @Override
    public int getItemCount() {
        return dummy_data.size();
    }

    /**
     * Called only from the code "3" branch of onBindViewHolder; it uses the fields set there and
     * writes to the card in userViewHolder.
     */
    private void calulation_with_free_offers() {
        // A single offer shows "Free Offer"; "3,1" shows "Free Offer + 1 offer".
        if (int_offer_count == 1) {
            userViewHolder.txt_tag_new.setText("Free" + " Offer");
        } else {
            userViewHolder.txt_tag_new.setText("Free" + " Offer" + " + "+String.valueOf(int_offer_count-1).toString()+" offer");
        }
        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
        userViewHolder.txt_tag.setVisibility(View.GONE);

        // Unlike the buy-one-get-one branch, this sets strike-through on the old price before
        // deciding whether to hide it.
        userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_price.setText(str_rs + " " + item_price);

        // The saving rule matches the other branches: more than 20 shows "Save Rs." and the
        // amount, otherwise a percentage of the old price.
        if (!item_old_price.equals("") && !item_old_price.equals("null")) {
            if (item_price.equals(item_old_price)) {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            } else {

                double minus_values_amount = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));
                // Example: old 80, price 64 gives 16, not more than 20, so the tag reads 16 / 80 *
                // 100 = "20.00 % off".
                if (minus_values_amount > 20) {
                    String amount_discount_value = String.format("%.2f", minus_values_amount);

                    Log.i("amount_discount_value", "amount_discount_value" + amount_discount_value);

                    userViewHolder.txt_tag.setText(String.format("Save Rs." + "%.2f", minus_values_amount));

                    userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                } else {
                    Log.i("item_old_price", "------------------" + item_old_price);
                    Log.i("item_price", "------------------" + item_price);
                    Log.i("minus_values_amount", "------------------" + minus_values_amount);

                    double percentage_value = (minus_values_amount / (Double.parseDouble(item_old_price))) * 100;
                    Log.i("percentage_value", "" + percentage_value);

                    userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                    userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Used when the cart quantity is over the free cap: the card loses both offer tags and shows
     * only prices and any saving.
     */
    private void common_calulation_without_offers() {
        // Hiding both tags first means a saving tag set below is the only tag left visible.
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.GONE);

        userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_price.setText(str_rs + " " + item_price);

        // An old price of "null" hides the crossed-out price and leaves no saving tag.
        if (!item_old_price.equals("")&&!item_old_price.equals("null")) {
            if (item_price.equals(item_old_price)) {

                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            } else {

                double minus_values_amount = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));
                // Example: old 200, price 170 gives a saving of 30, so the tag reads "Save
                // Rs.30.00".
                if (minus_values_amount > 20) {
                    String amount_discount_value = String.format("%.2f", minus_values_amount);

                    Log.i("amount_discount_value", "amount_discount_value" + amount_discount_value);

                    userViewHolder.txt_tag.setText(String.format("Save Rs." + "%.2f", minus_values_amount ));
                    userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    userViewHolder.txt_tag_new.setVisibility(View.GONE);

                } else {
                    Log.i("item_old_price", "------------------" + item_old_price);
                    Log.i("item_price", "------------------" + item_price);
                    Log.i("minus_values_amount", "------------------" + minus_values_amount);

                    double percentage_value = (minus_values_amount / (Double.parseDouble(item_old_price))) * 100;
                    Log.i("percentage_value", "" + percentage_value);

                    userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                    userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    userViewHolder.txt_tag_new.setVisibility(View.GONE);
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }
    }
    }
