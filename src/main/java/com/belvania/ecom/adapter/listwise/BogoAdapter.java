/*
 * Turns a list of product rows, each a map of string fields, into RecyclerView cards showing name,
 * brand, pack size, image and a price block shaped by the row's offer codes. onBindViewHolder
 * copies the row from dummy_data into shared instance fields and the shared userViewHolder. It
 * then either draws the price block itself or hands off to one of two private helpers that read
 * those same fields, so the helpers only make sense right after that assignment. Taps on the row,
 * plus, minus and info controls write the row's ids and a new quantity into public static fields,
 * then call methods on the hosting Bogo activity. The context must therefore be a Bogo, or the
 * casts throw ClassCastException.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.Bogo;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and are
 * cast to UserViewHolder in onBindViewHolder.
 */
public class BogoAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Holder of the row currently being bound. It is reassigned at the start of each bind and read
     * by both private price helpers, so it points at the most recent bind, not at every visible
     * row.
     */
    UserViewHolder userViewHolder;
    /**
     * Rows handed in by the caller. onBindViewHolder also calls data.get(position), so this list
     * must hold at least as many rows as dummy_data or binding throws IndexOutOfBoundsException.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

    /**
     * Rows actually displayed: the item count, every displayed value and every click handler read
     * from this list.
     */
    ArrayList<HashMap<String, String>> dummy_data = new ArrayList<HashMap<String, String>>();

    /**
     * Hand-off values that the click handlers fill just before calling the Bogo activity. Being
     * static, they are shared by all instances of this adapter and keep the last tap's values
     * until overwritten.
     */
    public static String str_product_id,str_item_id,str_minus_qty,str_plus_qty,str_cart_id,item_id,str_slug,str_cat_name;

    /**
     * Position of the row whose plus, minus or info control was tapped last.
     */
    public static int position_id;

    /**
     * Per-bind scratch copies of the current row, overwritten on every bind. The helper methods
     * read item_price, item_old_price and the offer count from here rather than from parameters.
     */
    String product_id,str_images,product_name,product_slug,product_brand,product_items,item_spec,item_unit,item_pack,
            item_stock,item_price,item_old_price,offer_id,offer_type,offer_percentage,product_image,str_name,item_grace_coins;
    String product_items_price,product_items_old_price,product_items_stock,product_items_coins,product_items_offer,
            product_items_offer_disc,product_items_spec,product_items_unit,product_items_cart_qty,product_items_cart_ids,product_items_original,
            product_items_spec_original,product_items_unit_original;

    String img_;

    /**
     * Offer quantity limits kept as strings. Empty values are normalized to "0", and "0" means no
     * limit is set for that offer.
     */
    String disc_min_qty,disc_max_qty,bogo_max_qty,free_max_qty;

    String str_rs = "₹";
    /**
     * Number of comma-separated offer codes in offer_type, used to build labels such as "Buy 1 Get
     * 1 + 1 offer".
     */
    int int_offer_count;
    String filterString;

    /**
     * The BOGO helper shows item_price only when the member id is non-empty and the customer type
     * is "2"; otherwise it shows item_old_price.
     */
    String str_mem_id,cust_type;

    ArrayList<String> arrayList_spec_unit = new ArrayList<String>();
    ArrayList<String> arrayList_unit = new ArrayList<String>();

    /**
     * Label pieces built while scanning the offer list in the percentage branch. They are reset
     * before each scan so a previous row's labels don't carry over.
     */
    String str_bogo = "";
    String str_free = "";

    /**
     * Keeps references to the caller's lists, so later changes the caller makes to them appear on
     * the next bind.
     */
    public BogoAdapter(Context context, ArrayList<HashMap<String, String>> data,ArrayList<HashMap<String, String>> dummy_data,String str_mem_id,String cust_type){
        this.context = context;
        this.data=data;
        this.str_mem_id = str_mem_id;
        this.cust_type = cust_type;
        this.dummy_data=dummy_data;
        Log.i("original_data", ""+data);
        Log.i("dummy_data", ""+dummy_data);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_items, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(view);

        return viewHolder;

    }

    /**
     * Binding runs in order: read row fields, normalize empty limits, pick the price layout from
     * the first offer code, then fill image, brand, name and pack text, and attach listeners that
     * capture this position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        HashMap<String, String> map;
        HashMap<String, String> map_dummy_data;
        map = new HashMap<String, String>();
        // Displayed values come from dummy_data at this position.
        map = dummy_data.get(position);

        map_dummy_data = new HashMap<String, String>();
        map_dummy_data = data.get(position);



        userViewHolder = (UserViewHolder) holder;
        // A recycled holder may carry a hidden struck price from an earlier row, so it is made
        // visible again before the offer branches decide.
        userViewHolder.txt_cross.setVisibility(View.VISIBLE);

        product_id = map.get("product_id");
        Log.i("original_data", "==========================================" + data);
        Log.i("dummy_data", "==============================================" + dummy_data);
        Log.i("new_product_id", "" + product_id);

        product_id = map.get("product_id");
        offer_id = map.get("offer_id");
        product_image = map.get("product_image");
        product_name = map.get("product_name");
        product_slug = map.get("product_slug");
        product_brand = map.get("product_brand");
        product_items = map.get("product_items");
        item_spec = map.get("item_spec");
        item_unit = map.get("item_unit");
        item_pack = map.get("item_pack");
        item_stock = map.get("item_stock");
        item_price= map.get("item_price");
        item_old_price = map.get("item_old_price");
        item_grace_coins = map.get("item_grace_coins");
        offer_type = map.get("offer_type");
        offer_percentage = map.get("offer_percentage");
        offer_percentage = map.get("offer_percentage");
        product_items_cart_qty = map.get("product_items_cart_qty");
        product_items_cart_ids = map.get("product_items_cart_ids");

        // Each limit and the old price must be present in the map, since a missing key gives null
        // and equals on null throws NullPointerException. Empty limits become "0" so the later
        // checks and parseInt calls see a number.
        disc_min_qty = map.get("disc_min_qty");
        disc_max_qty = map.get("disc_max_qty");
        bogo_max_qty = map.get("bogo_max_qty");
        free_max_qty = map.get("free_max_qty");

        if (disc_min_qty.equals("")){
            disc_min_qty = "0";
        }
        if (disc_max_qty.equals("")){
            disc_max_qty = "0";
        }
        if (bogo_max_qty.equals("")){
            bogo_max_qty = "0";
        }
        if (free_max_qty.equals("")){
            free_max_qty = "0";
        }

        // An empty old price becomes "0.00", so later tests for an empty old price don't match and
        // such a row goes on to the numeric comparison.
        if (item_old_price.equals("")){
            item_old_price = "0.00";
        }

        if (item_old_price.equals("")){
            item_old_price = "0.00";
        }

        Log.i("product_items_spec", "====================="+product_items_spec);
        Log.i("product_items_org", "====================="+product_items_spec_original);

        // Splits the comma-separated offer codes, and the first code picks the price layout. For
        // "2,1" the list is ["2", "1"], str_items_offer is "2" and int_offer_count is 2. An empty
        // offer_type still gives one element, "", which falls through to the plain-price branch.
        List<String> listofoffers = new ArrayList<String>(Arrays.asList(offer_type.split(",")));

        final String str_items_offer = listofoffers.get(0).toString();

        int_offer_count = listofoffers.size();

        Log.i("int_offer_count", " "+int_offer_count);
        Log.i("str_items_offer", ""+str_items_offer);

        // The coin badge appears only for a real coin value, and its image is loaded with Picasso
        // from Home.grcoinimage.
        if (item_grace_coins.equals("0") || item_grace_coins.equals("") || item_grace_coins.equals("null")) {
            userViewHolder.rel_coin_collect.setVisibility(View.GONE);
        }else {
            userViewHolder.rel_coin_collect.setVisibility(View.VISIBLE);
            Picasso.with(context).load(Home.grcoinimage).into(userViewHolder.img_coins);

        }

        // The info button appears only if at least one of the four limits is non-zero, because its
        // dialog text is built from those limits.
        if (disc_min_qty.equals("0") && disc_max_qty.equals("0") && bogo_max_qty.equals("0") && free_max_qty.equals("0")){
            userViewHolder.btn_info.setVisibility(View.GONE);
        }else {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        }

        // Code "2" shows Buy 1 Get 1 first. With a non-zero BOGO limit, the offer layout holds
        // while the cart quantity stays within it: limit "5" with 3 in the cart shows BOGO, while
        // 6 in the cart shows plain prices. A zero limit is treated as no cap.
        // product_items_cart_qty must parse as an int here.
        if (str_items_offer.equals("2")){

            if (!bogo_max_qty.equals("")){

                if (!bogo_max_qty.equals("0")){

                    if (Integer.parseInt(product_items_cart_qty) <= Integer.parseInt(bogo_max_qty)){
                        calulation_with_bogo_offers();
                    }else {
                        common_calulation_without_offers();
                    }

                    }else {
                    calulation_with_bogo_offers();
                }
                    }else {
                calulation_with_bogo_offers();
            }

        }else if (str_items_offer.equals("3")) {

            // Code "3" leads with the free offer. The tag counts the extra offers, so "3,1" reads
            // "Free Offer + 1 offer".
            if (int_offer_count == 1){
                userViewHolder.txt_tag_new.setText("Free Offer");
            }else {
                userViewHolder.txt_tag_new.setText("Free Offer + "+String.valueOf(int_offer_count - 1).toString()+" offer");
            }

            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

            // The struck old price and the current price are always written; the tests below
            // decide what stays visible.
            userViewHolder.txt_cross.setText(str_rs +" " + item_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            userViewHolder.txt_price.setText(str_rs +" " + item_price);

            if (item_old_price.equals("") || item_old_price.equals("null")){
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }else {

                if (item_price.equals(item_old_price)){
                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                }else {

                    // A saving above 20 rupees is shown as an amount, anything smaller as a
                    // percentage of the old price. Old 100 and price 70 give "Save Rs.30.00"; old
                    // 50 and price 45 give 5 / 50 * 100 = "10.00 % off". This re-shows txt_tag,
                    // which was hidden just above.
                    double amount_discount_value = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));

                    if (amount_discount_value > 20) {

                        Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);

                    }else {

                        // below code calculation for percentage values.

                        Log.i("item_old_price", "------------------" + item_old_price);
                        Log.i("item_price", "------------------" + item_price);
                        Log.i("minus_values_amount", "------------------" + amount_discount_value);
                        double percentage_value = (amount_discount_value / Double.parseDouble(item_old_price)) * 100;
                        Log.i("percentage_value", "" + percentage_value);
                        userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }

                }

            }


        }else if (str_items_offer.equals("1")) {

            // Code "1" leads with a percentage discount. With a single code the tag simply shows
            // offer_percentage followed by " % off".
            if (int_offer_count == 1){

                userViewHolder.txt_tag.setText(offer_percentage + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.GONE);

            }else {

                // With several codes, each is applied in list order: "1" sets the percentage tag,
                // "2" sets "Buy 1 Get 1", and "3" either appends the remaining count to the BOGO
                // label or shows "Free". For "1,2,3" the result is "Buy 1 Get 1 + 1 offer" (count
                // 3 minus 2); for "1,3" it is "Free".
                str_bogo = "";
                str_free = "";
                for (int i = 0; i< listofoffers.size(); i++){

                    String offer_types = listofoffers.get(i).toString();

                    if (offer_types.equals("1")){
                        userViewHolder.txt_tag.setText(offer_percentage + " % off");
                    }
                    if (offer_types.equals("2")){
                        str_bogo = "Buy 1 Get 1";
                        userViewHolder.txt_tag_new.setText(str_bogo);
                    }
                    if (offer_types.equals("3")){
                        str_free = "Free";

                        if (!str_bogo.equals("")){
                            userViewHolder.txt_tag_new.setText(str_bogo + " + "+String.valueOf(int_offer_count - 2).toString()+" offer");
                        }else {
                            userViewHolder.txt_tag_new.setText(str_free);
                        }

                    }
                }

                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

            }

            // The old price is struck through here before the "null" test below, which then hides
            // it.
            userViewHolder.txt_cross.setText(str_rs + " " +item_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Only the literal "null" skips the calculation; in that case the stored item_price is
            // shown instead.
            if (item_old_price.equals("null")){
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                userViewHolder.txt_price.setText(str_rs + " " + item_price);
            }else {
            // Unlike the other branches, this price is computed from the old price rather than
            // read from item_price. For example, 10 percent on 200.00 gives 0.10 * 200 = 20, so "₹
            // 180.00" is shown. offer_percentage and item_old_price must parse as doubles.
            double l_offer_percentage = Double.parseDouble(offer_percentage);

            l_offer_percentage = l_offer_percentage / 100;
            double l_discount_min_value = l_offer_percentage * (Double.parseDouble(item_old_price));
            double l_discount_value = (Double.parseDouble(item_old_price)) - (l_discount_min_value);

            Log.i("l_discount_offer",""+ l_offer_percentage);
            Log.i("l_discount_min_value",""+ l_discount_min_value);
            Log.i("l_discount_value",""+ l_discount_value);
            Log.i("l_discount_value",""+ String.format("%.2f", l_discount_value));

            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));
            }


        }else {
            // Any other first code gets plain prices, using the same amount-or-percentage saving
            // tag as the free-offer branch, with the second tag kept hidden.
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.GONE);

            userViewHolder.txt_cross.setText(str_rs +" " + item_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            userViewHolder.txt_price.setText(str_rs +" " + item_price);

            if (item_old_price.equals("") || item_old_price.equals("null")){
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }else {

                if (item_price.equals(item_old_price)){

                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);

                }else {

                    double amount_discount_value = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));

                    if (amount_discount_value > 20) {

                        Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        userViewHolder.txt_tag_new.setVisibility(View.GONE);

                    }else {

                        // below code calculation for percentage values.

                        Log.i("item_old_price", "------------------" + item_old_price);
                        Log.i("item_price", "------------------" + item_price);
                        Log.i("minus_values_amount", "------------------" + amount_discount_value);
                        double percentage_value = (amount_discount_value / Double.parseDouble(item_old_price)) * 100;
                        Log.i("percentage_value", "" + percentage_value);
                        userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        userViewHolder.txt_tag_new.setVisibility(View.GONE);
                    }

                }

            }
        }

        Log.i("product_image","Checking for product images ================>"+product_image);

        // Spaces in the image URL are encoded as %20 before loading, and Glide shows the
        // placeholder until the image arrives.
        if(!product_image.equalsIgnoreCase("")) {
            product_image = product_image.replaceAll(" ", "%20");
        }

        Glide.
                with(context).
                load(product_image).
                apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic)).
                into(userViewHolder.img_pro);


        Log.i("product_brand", ""+product_brand);

        // The brand is hidden for "null", empty or "0". Otherwise only its first letter is
        // upper-case, so "FRESH FARM" becomes "Fresh farm".
        if (product_brand.equals("null") || product_brand.equals("") || product_brand.equals("0")){
            userViewHolder.txt_brand.setVisibility(View.INVISIBLE);
        }else {
            userViewHolder.txt_brand.setVisibility(View.VISIBLE);
            userViewHolder.txt_brand.setText(product_brand.substring(0, 1).toUpperCase() + product_brand.substring(1).toLowerCase());
        }

        // Uses the same casing as the brand. The name must be non-empty, since substring(0, 1) on
        // an empty string throws.
        userViewHolder.txt_pro_name.setText(product_name.substring(0, 1).toUpperCase() + product_name.substring(1).toLowerCase());

        // A pack count of "1" shows spec and unit alone, such as "500 g". Any other count, such as
        // "3", gives "3 packs of 500 g".
        if(item_pack.equals("1")){
            userViewHolder.edt_unit.setText(item_spec + " " + item_unit);
        }
        else{
            userViewHolder.edt_unit.setText(item_pack + " packs of " + item_spec +" "+ item_unit);
        }


        Log.i("myList_spec", ""+item_spec );
        Log.i("myList_spec_original", ""+item_unit);

        // Open the product details on click of the row
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The slug is read at tap time, using the position captured at bind time, and left
                // in the static str_slug before the activity's details method is called.
                str_slug = dummy_data.get(position).get("product_slug");
                ((Bogo) context).details_view();


            }
        });

        userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map;
                map = new HashMap<String, String>();
                // The row is read again at tap time, so the new quantity is based on the cart
                // quantity in dummy_data at that moment.
                map = dummy_data.get(position);

                position_id = position;

                str_product_id = map.get("product_id");
                str_item_id = map.get("product_items");

                // The new quantity is one more than the stored cart quantity, so "2" gives
                // str_plus_qty "3". The stored value must be an integer string. Plus sets only the
                // product and item ids, so str_cart_id keeps whatever an earlier minus tap left
                // there.
                int int_cart_qty =  Integer.valueOf(map.get("product_items_cart_qty"));
                int int_cart_new_value = int_cart_qty + 1;
                str_plus_qty = String.valueOf(int_cart_new_value).toString();

                Log.i("str_product_id", "=========================>Testing purpose<=========================" +str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" +str_item_id);

                ((Bogo) context).add_to_cart();

            }
        });

        userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map;
                map = new HashMap<String, String>();
                map = dummy_data.get(position);

                position_id = position;

                str_product_id = map.get("product_id");
                str_item_id = map.get("product_items");
                // Minus also passes the row's cart ids, which the plus handler does not set.
                str_cart_id = map.get("product_items_cart_ids");

                int int_cart_qty =  Integer.valueOf(map.get("product_items_cart_qty"));
                int int_cart_new_value = int_cart_qty - 1;
                // No floor is applied here: "1" gives str_minus_qty "0", and "0" would give "-1".
                str_minus_qty = String.valueOf(int_cart_new_value).toString();

                Log.i("str_product_id", "=========================>Testing purpose<=========================" +str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" +str_item_id);

                ((Bogo) context).update_qty();

            }
        });

        userViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map;
                map = new HashMap<String, String>();
                // The dialog values are re-read into locals that shadow the fields, because the
                // fields hold whichever row was bound last, not the tapped one.
                map = dummy_data.get(position);

                position_id = position;

                String disc_min_qty = map.get("disc_min_qty");
                String disc_max_qty = map.get("disc_max_qty");
                String bogo_max_qty = map.get("bogo_max_qty");
                String free_max_qty = map.get("free_max_qty");
                String offer_percentage = map.get("offer_percentage");

                String offer_type = map.get("offer_type");

                List<String> listofoffers = new ArrayList<String>(Arrays.asList(offer_type.split(",")));

                String str_items_offer = listofoffers.get(0).toString();

                // The dialog reuses a shared list layout in which the spec text and list are
                // hidden, leaving only the hint and submit button. It is not cancelable by back or
                // outside touch, so the submit button is the only way to close it.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_common_list);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Log.i("myList_spec", "++++++++++++++++++" );

                TextView text_spec = (TextView) dialog.findViewById(R.id.text_spec);
                ListView list_view = (ListView) dialog.findViewById(R.id.list_view);
                text_spec.setVisibility(View.GONE);
                list_view.setVisibility(View.GONE);

                Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);

                TextView text_buy_hint = (TextView) dialog.findViewById(R.id.text_buy_hint);
                text_buy_hint.setVisibility(View.VISIBLE);

                Log.i("str_max", "========================================" +bogo_max_qty );
                Log.i("str_max", "=========offer_type======================" +str_items_offer );

                if (disc_min_qty.equals("")){
                    disc_min_qty = "0";
                }
                if (disc_max_qty.equals("")){
                    disc_max_qty = "0";
                }
                if (bogo_max_qty.equals("")){
                    bogo_max_qty = "0";
                }
                if (free_max_qty.equals("")){
                    free_max_qty = "0";
                }

                // Non-zero limits override the first offer code, and later checks win: discount
                // limits give "1", a BOGO limit gives "2" and a free limit gives "3". With
                // disc_min_qty "2" and bogo_max_qty "4", the hint describes the BOGO limit.
                if (!disc_min_qty.equals("0")){
                    str_items_offer = "1";
                }
                if (!disc_max_qty.equals("0")){
                    str_items_offer = "1";
                }
                if (!bogo_max_qty.equals("0")){
                    str_items_offer = "2";
                }
                if (!free_max_qty.equals("0")){
                    str_items_offer = "3";
                }

                Log.i("offer_typessssss", "========================================" +str_items_offer );

                            // When the chosen type has no non-zero limit, the hint keeps the text
                            // the layout provides.
                            if (str_items_offer.equals("2")){

                                if (!bogo_max_qty.equals("") && !bogo_max_qty.equals("0")){
                                    Log.i("str_max", "noooooooooooooooooooooooooooooo" +bogo_max_qty );
                                    text_buy_hint.setText("Buy upto "+bogo_max_qty+" quantity and get buy one get one offer");
                                }

                            }else if (str_items_offer.equals("3")) {

                                if (!free_max_qty.equals("") && !free_max_qty.equals("0")){
                                    text_buy_hint.setText("Buy upto "+free_max_qty+" quantity and get free offer");
                                }

                            }else if (str_items_offer.equals("1")){

                                // The discount hint has three cases. Both bounds give a range
                                // ("Buy 2 to 5 quantity ..."), a minimum alone gives "Buy more
                                // than", and a maximum alone gives "Buy 5 quantity".
                                if (!disc_min_qty.equals("0") && !disc_max_qty.equals("0")){
                                    text_buy_hint.setText("Buy "+disc_min_qty+" to "+disc_max_qty+" quantity and get "+offer_percentage+" % offer");
                                }else {
                                    if (!disc_min_qty.equals("0")){
                                        text_buy_hint.setText("Buy more than "+disc_min_qty+" quantity and get "+offer_percentage+" % offer");
                                    }else {
                                        if (!disc_max_qty.equals("0")){
                                            text_buy_hint.setText("Buy "+disc_max_qty+" quantity and get "+offer_percentage+" % offer");
                                        }
                                    }
                                }
                            }

                    btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });


            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows dummy_data, the list every bind and tap reads.
        return dummy_data.size();
    }


    /**
     * Looks up the child views once per inflated row, so each bind only sets text, images and
     * visibility.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {


        TextView txt_tag,txt_tag_new,txt_brand,txt_pro_name,txt_cross,txt_price,add_to_cart;
        ImageView img_pro,img_coins,img_minus,img_plus;
        RelativeLayout rel_add,rel_coin_collect,rel_add_to_cart,rel_plus_minus;
        EditText edt_unit,edt_qty;
        Button btn_info;

        public UserViewHolder(View itemView) {
            super(itemView);

            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            txt_tag_new = (TextView) itemView.findViewById(R.id.txt_tag_new);
            img_pro = (ImageView) itemView.findViewById(R.id.img_pro);
            txt_brand = (TextView) itemView.findViewById(R.id.txt_brand);
            txt_pro_name = (TextView) itemView.findViewById(R.id.txt_pro_name);
            txt_cross = (TextView) itemView.findViewById(R.id.txt_cross);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            rel_add = (RelativeLayout) itemView.findViewById(R.id.rel_add);
            edt_unit = (EditText) itemView.findViewById(R.id.edt_unit);
            add_to_cart = (TextView) itemView.findViewById(R.id.add_to_cart);

            rel_coin_collect = (RelativeLayout) itemView.findViewById(R.id.rel_coin_collect);
            img_coins = (ImageView) itemView.findViewById(R.id.img_coins);

            rel_add_to_cart = (RelativeLayout) itemView.findViewById(R.id.rel_add_to_cart);
            rel_plus_minus = (RelativeLayout) itemView.findViewById(R.id.rel_plus_minus);
            img_minus = (ImageView) itemView.findViewById(R.id.img_minus);
            img_plus = (ImageView) itemView.findViewById(R.id.img_plus);
            edt_qty = (EditText) itemView.findViewById(R.id.edt_qty);

            btn_info = (Button) itemView.findViewById(R.id.btn_info);

        }
    }

    /**
     * Draws the BOGO layout from the fields of the row just bound. The tag counts extra offers
     * ("Buy 1 Get 1 + 1 offer" for two codes), the percentage tag and struck price are hidden, and
     * the price shown depends on member id and customer type.
     */
    private void calulation_with_bogo_offers(){

        if (int_offer_count == 1){
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1");
        }else {
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1 + "+String.valueOf(int_offer_count - 1).toString()+" offer");
        }

        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

        userViewHolder.txt_cross.setVisibility(View.GONE);

        if (!str_mem_id.equals("")){

            if (cust_type.equals("2")){
                userViewHolder.txt_price.setText(str_rs +" " + item_price);
            }else {
                userViewHolder.txt_price.setText(str_rs +" " + item_old_price);
            }

        }else {
            userViewHolder.txt_price.setText(str_rs +" " + item_old_price);
        }



        // These checks only move the struck price from GONE to INVISIBLE, which keeps it hidden
        // but reserves its layout space, and keep txt_tag hidden. The discount and percentage are
        // computed only for the log.
        if (item_old_price.equals("") || item_old_price.equals("null")){
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }else {

            if (item_price.equals(item_old_price)){

                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);

            }else {

                double amount_discount_value = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));

                if (amount_discount_value > 20) {

                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                    userViewHolder.txt_tag.setVisibility(View.GONE);

                }else {

                    // below code calculation for percentage values.

                    Log.i("item_old_price", "------------------" + item_old_price);
                    Log.i("item_price", "------------------" + item_price);
                    Log.i("minus_values_amount", "------------------" + amount_discount_value);
                    double percentage_value = (amount_discount_value / Double.parseDouble(item_old_price)) * 100;
                    Log.i("percentage_value", "" + percentage_value);
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * Used when the cart quantity exceeds the BOGO limit. It shows item_price with the old price
     * struck through and keeps both tags hidden.
     */
    private void common_calulation_without_offers(){

        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.GONE);

        userViewHolder.txt_cross.setText(str_rs +" " + item_old_price);
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        userViewHolder.txt_price.setText(str_rs +" " + item_price);

        if (item_old_price.equals("") || item_old_price.equals("null")){
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }else {

            // The comparison is textual, so "50" and "50.00" count as different and go on to the
            // numeric check.
            if (item_price.equals(item_old_price)){

                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);

            }else {

                double amount_discount_value = (Double.parseDouble(item_old_price)) - (Double.parseDouble(item_price));

                if (amount_discount_value > 20) {

                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                    // The saving text is written to txt_tag even though the tag stays GONE in both
                    // cases.
                    userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                    userViewHolder.txt_tag_new.setVisibility(View.GONE);

                }else {

                    // below code calculation for percentage values.

                    Log.i("item_old_price", "------------------" + item_old_price);
                    Log.i("item_price", "------------------" + item_price);
                    Log.i("minus_values_amount", "------------------" + amount_discount_value);
                    double percentage_value = (amount_discount_value / Double.parseDouble(item_old_price)) * 100;
                    Log.i("percentage_value", "" + percentage_value);
                    userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                    userViewHolder.txt_tag_new.setVisibility(View.GONE);
                }

            }

        }

    }

}
