/*
 * Binds product rows to product cards in a RecyclerView. Each row is a map of strings, and its
 * variant fields hold comma-separated lists of which only the first entry is used for price,
 * stock, cart quantity and offer code. onBindViewHolder copies the row into instance fields and
 * the current holder, then picks a pricing helper from the first offer code ("1" percentage, "2"
 * buy-one-get-one, "3" free), the offer's min/max quantity window and the cart quantity. The
 * helpers read those shared fields, so they only format the right row when called inside the same
 * bind. Card, plus and minus clicks put the row's ids and a new quantity into public static fields
 * and then call a method on the context cast to Home, while the info button opens a dialog
 * describing the offer.
 */
package com.belvania.ecom.adapter.home;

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
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Row state lives in instance fields rather than in each holder: every bind overwrites it, and the
 * private helpers at the bottom format whichever row was bound last.
 */
public class NewProductAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Rows to display. The constructor replaces this empty list with the caller's list object, and
     * getItemCount and every click handler read from it by position.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> original_data = new ArrayList<HashMap<String, String>>();
    String filterString;
    /**
     * Holder of the row currently being bound. The pricing helpers write to its views, so they
     * must run after onBindViewHolder assigns it.
     */
    UserViewHolder userViewHolder;
    /**
     * Values of the row being bound. Several of them, such as product_items_price and
     * product_items_old_price, are replaced by the first entry of their comma-separated list
     * before the helpers read them.
     */
    String product_id,product_image,product_name,product_items_old_price,product_slug,product_brand,
            product_items,product_items_price,product_items_spec,product_items_unit,product_items_pack
            ,product_items_stock,product_items_coins,product_items_offer,str_images,product_items_offer_disc;
    /**
     * These are static, so one set of values is shared by every instance of this adapter; the
     * click handlers fill them just before calling into Home.
     */
    public static String str_slug,str_product_id,str_item_id,str_plus_qty,str_minus_qty,str_pass_product_items_min_qty;
    /**
     * Number of comma-separated entries in the row's product_items_offer, e.g. "2,1" gives 2. The
     * offer labels use it to count the further offers.
     */
    int int_offer_count;
    String str_name;
    /**
     * Rupee sign placed before every price shown in txt_price and txt_cross.
     */
    String str_rs = "₹" ;
    /**
     * Offer labels built while scanning a row's offer codes; both are reset to empty at the start
     * of that scan.
     */
    String str_bogo="";
    String str_free="";
    public static String str_cart_id;
    public static int position_id;
    /**
     * First cart quantity of the row as text, where "0" means not in the cart. The offer-window
     * checks may raise it to "1" for display only, without writing it back to data.
     */
    String str_cart_qty = "0";
    String str_mem_id,product_items_offer_min_qty,product_items_offer_max_qty;
    String product_items_cart_ids,product_items_cart_qty,product_items_min_qty;
    /**
     * Compared with "2" to choose which of the two prices a customer sees.
     */
    String cust_type;
    /**
     * str_mem_id and cust_type must not be null, since equals is called on them during binding. An
     * empty member id makes the bogo and no-offer helpers show the old price.
     */
    public NewProductAdapter(Context context, ArrayList<HashMap<String, String>> data,String str_mem_id,String cust_type) {
        super();
        this.context = context;
        this.data = data;
        this.str_mem_id = str_mem_id;
        this.cust_type = cust_type;
        Log.i("datazxzxzxz",""+this.data);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View linearLayout = LayoutInflater.from(context).inflate(R.layout.list_new_pro_items, parent, false);
        return new UserViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> resultp = new HashMap<String, String>();
        resultp = data.get(position);
        // The cast holds because onCreateViewHolder only ever creates UserViewHolder.
        userViewHolder = (UserViewHolder) holder;
        product_id = resultp.get("product_id");
        Log.i("new_product_id",""+product_id);
        product_image = resultp.get("product_image");
        product_name = resultp.get("product_name");
        product_slug = resultp.get("product_slug");
        product_brand = resultp.get("product_brand");
        product_items = resultp.get("product_items");
        product_items_spec = resultp.get("product_items_spec");
        product_items_unit = resultp.get("product_items_unit");
        product_items_pack = resultp.get("product_items_pack");
        product_items_stock = resultp.get("product_items_stock");
        product_items_price = resultp.get("product_items_price");
        product_items_old_price = resultp.get("product_items_old_price");
        product_items_coins = resultp.get("product_items_coins");
        product_items_offer = resultp.get("product_items_offer");
        product_items_offer_disc = resultp.get("product_items_offer_disc");
        product_items_cart_ids = resultp.get("product_items_cart_ids");
        product_items_cart_qty = resultp.get("product_items_cart_qty");
        product_items_min_qty = resultp.get("product_items_min_qty");
        product_items_offer_min_qty = resultp.get("product_items_offer_min_qty");
        product_items_offer_max_qty = resultp.get("product_items_offer_max_qty");
        Log.i("str_mem_id--------------","--------------------------"+str_mem_id);
        if (!str_mem_id.equals("")){
            userViewHolder.rel_info.setVisibility(View.VISIBLE);
        }else {
            userViewHolder.rel_info.setVisibility(View.GONE);
        }
        String produtc_id = product_items_cart_ids;
        // Variant fields arrive as comma-separated lists. An empty string splits into one empty
        // entry, so get(0) on it returns "" instead of failing.
        List<String> myList_cart_ids = new ArrayList<String>(Arrays.asList(produtc_id.split(",")));
        String produtc_cart_qty = product_items_cart_qty;
        List<String> myList_cart_qty = new ArrayList<String>(Arrays.asList(produtc_cart_qty.split(",")));
        String str_product_items_price = resultp.get("product_items_price");
        List<String> myList_product_items = new ArrayList<String>(Arrays.asList(str_product_items_price.split(",")));
        // Only the first variant's price is kept, e.g. "120,250" becomes "120"; this is the value
        // the helpers format.
        product_items_price = myList_product_items.get(0).toString();
        String str_product_items_old = resultp.get("product_items_old_price");
        List<String> myList_product_items_old = new ArrayList<String>(Arrays.asList(str_product_items_old.split(",")));
        product_items_old_price = myList_product_items_old.get(0).toString();

        String produtc_items = product_items;
        List<String> myList_items = new ArrayList<String>(Arrays.asList(produtc_items.split(",")));
        String produtc_items_spec = product_items_spec;
        List<String> myList = new ArrayList<String>(Arrays.asList(produtc_items_spec.split(",")));

        String product_items_unit_new = product_items_unit;
        List<String> myList_unit = new ArrayList<String>(Arrays.asList(product_items_unit_new.split(",")));
        String product_items_pack_new = product_items_pack;
        List<String> myList_pack = new ArrayList<String>(Arrays.asList(product_items_pack_new.split(",")));
        String str_products_items_offer = resultp.get("product_items_offer");
        List<String> myList_product_items_offer = new ArrayList<String>(Arrays.asList(str_products_items_offer.split(",")));
        String str_product_items_stock = resultp.get("product_items_stock");
        List<String> myList_product_items_stock = new ArrayList<String>(Arrays.asList(str_product_items_stock.split(",")));
        String str_product_items_coins = resultp.get("product_items_coins");
        List<String> myList_product_items_coins = new ArrayList<String>(Arrays.asList(str_product_items_coins.split(",")));
        String str_product_items_min_qty = resultp.get("product_items_min_qty");
        List<String> myList_product_items_min_qty = new ArrayList<String>(Arrays.asList(str_product_items_min_qty.split(",")));
        // Parsed with Integer.parseInt wherever an offer quantity comparison runs below, so it
        // must be a plain integer on those paths.
        str_cart_qty = myList_cart_qty.get(0).toString();
        // The first offer code decides the pricing path below, while the count of all codes only
        // affects label text.
        String str_items_offer = myList_product_items_offer.get(0).toString();
        int_offer_count = myList_product_items_offer.size();
        Log.i("int_offer_count"," "+int_offer_count);
        Log.i("str_items_offer",""+str_items_offer);
        Log.i("myList",""+myList);
        String str_product_items_stock_new = myList_product_items_stock.get(0).toString();
        String str_product_items_coins_new = myList_product_items_coins.get(0).toString();
        String str_product_items_pack_new = myList_pack.get(0).toString();
        // Only the exact strings "0", "" and "null" count as out of stock. Any other value,
        // including a negative number, shows the add controls.
        if (!str_product_items_stock_new.equals("0") && !str_product_items_stock_new.equals("") && !str_product_items_stock_new.equals("null")){
            userViewHolder.rel_add.setVisibility(View.VISIBLE);
            userViewHolder.out_of_stock.setVisibility(View.GONE);
        }else {
            userViewHolder.rel_add.setVisibility(View.GONE);
            userViewHolder.out_of_stock.setVisibility(View.VISIBLE);
        }
        // Coins use the same three empty values; when coins are present, the coin icon is loaded
        // from Home.grcoinimage.
        if (!str_product_items_coins_new.equals("0") && !str_product_items_coins_new.equals("") && !str_product_items_coins_new.equals("null")){
            userViewHolder.rel_coin_collect.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(Home.grcoinimage)
                    .into(userViewHolder.img_coins);
        }else {
            userViewHolder.rel_coin_collect.setVisibility(View.GONE);
        }
        Log.i("str_cart_qty_str_cart_qty",""+str_cart_qty);
        // The first three branches have the same effect: the info button and its container show
        // when either offer bound is not "0", and hide only when both are "0". An empty bound is
        // not "0", so it also shows the button.
        if (!product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
            userViewHolder.rel_info.setVisibility(View.VISIBLE);
        }else if (!product_items_offer_max_qty.equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
            userViewHolder.rel_info.setVisibility(View.VISIBLE);
        }else if (!product_items_offer_min_qty.equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
            userViewHolder.rel_info.setVisibility(View.VISIBLE);
        }else {
            userViewHolder.btn_info.setVisibility(View.GONE);
            userViewHolder.rel_info.setVisibility(View.GONE);
        }
        // Buy-one-get-one applies while the cart quantity is within the offer maximum, and an
        // empty or "0" maximum means no cap. E.g. with max "5", cart "3" gives the bogo label and
        // cart "6" falls back to plain pricing.
        if (str_items_offer.equals("2")){
            if (!product_items_offer_max_qty.equals("")) {
                if (!product_items_offer_max_qty.equals("0")) {
                    if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {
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
        }else if (str_items_offer.equals("3")){
            if (!product_items_offer_max_qty.equals("")) {
                if (!product_items_offer_max_qty.equals("0")) {
                    if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {
                      calulation_with_free_offers();
                    }else {
                        Log.i("str_cart_qty-------","str_cart_qty");
                        common_calulation_without_offers();
                    }
                }else {
                 calulation_with_free_offers();
                }
            }else {
              calulation_with_free_offers();
            }
        }else if (str_items_offer.equals("1")) {
            // A single offer code needs no scan of the others.
            if (int_offer_count == 1) {
                userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
            } else {
                str_bogo = "";
                str_free = "";
                // With several codes, the last "2" or "3" in the list decides txt_tag_new's text.
                // Its visibility is not changed in this loop.
                for (int i = 0; i < myList_product_items_offer.size(); i++) {
                    String val = myList_product_items_offer.get(i).toString();
                    if (val.equals("1")) {
                        userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                    }
                    if (val.equals("2")) {
                        str_bogo = "Buy 1 Get 1";
                        userViewHolder.txt_tag_new.setText(str_bogo);
                    }
                    if (val.equals("3")) {
                        str_free = "Free";
                        if (!str_bogo.equals("")) {
                            // str_bogo and str_free are fields, reset before this loop, so only
                            // this row's offers are seen here. With
                            // offers "1,2,3" the count is 3, and the label reads "Buy 1 Get 1 + 1
                            // offer".
                            userViewHolder.txt_tag_new.setText(str_bogo + " + " + String.valueOf(int_offer_count - 2).toString() + " offer");
                        } else {
                            userViewHolder.txt_tag_new.setText(str_free);
                        }
                    }
                }
                userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
            }
        // With both bounds set, the discount shows only when min <= cart <= max. E.g. min 2, max
        // 10 and cart "5" runs calulation_with_offers, while cart "12" falls back. Bounds other
        // than "0" must parse as integers.
        if (!product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")){
                // A minimum of 1 with nothing in the cart counts as 1, so a product not yet added
                // already shows the discounted price. The field changes here, but data does not.
                if (product_items_offer_min_qty.equals("1") && str_cart_qty.equals("0")){
                    str_cart_qty = "1";
                }
                if (Integer.parseInt(str_cart_qty) >= Integer.parseInt(product_items_offer_min_qty)) {
                    if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {
                        userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                        calulation_with_offers();
                        Log.i("MAX_MIN_CALCULATION","MIN_MAXcommon_calulation_without_offers");

                    } else {
                        Log.i("MAXcommon_calulation_without_offers","MAXcommon_calulation_without_offers");
                      common_calulation_without_offers();
                    }
                } else {
                    Log.i("MINcommon_calulation_without_offers","MINcommon_calulation_without_offers");
                    common_calulation_without_offers();
                }
            }else if (!product_items_offer_min_qty.equals("0") && product_items_offer_max_qty.equals("0")){
                if (product_items_offer_min_qty.equals("1") && str_cart_qty.equals("0")){
                    str_cart_qty = "1";
                }
                if (Integer.parseInt(str_cart_qty) >= Integer.parseInt(product_items_offer_min_qty)) {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    calulation_with_offers();
                } else {
                    common_calulation_without_offers();
                }
            }else if (product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")){
                if (product_items_offer_max_qty.equals("1") && str_cart_qty.equals("0")){
                    str_cart_qty = "1";
                }
                if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    calulation_with_offers();
                } else {
                    common_calulation_without_offers();
                }
            }else {
                Log.i("NOTcommon_calulation_without_offers", "NOTcommon_calulation_without_offers");
                if (str_items_offer.equals("")){
                    common_calulation_without_offers();
                }else {
                    calulation_with_offers();
                }
            }
        }else {
            common_calulation_without_offers();
        }

        // Glide shows loading_fade_ic until the product image arrives.
        Glide.with(context)
                .load(product_image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.loading_fade_ic))
                .into(userViewHolder.img_pro);
        // Makes the first letter upper case and the rest lower case, e.g. "fresh MILK" becomes
        // "Fresh milk".
        userViewHolder.txt_pro_name.setText(product_name.substring(0, 1).toUpperCase() + product_name.substring(1).toLowerCase());
        String str_product_items_pack_new_value = myList_pack.get(0).toString();
        if (str_product_items_pack_new_value.equals("1")){

        }else {

        }
        // Uses the position and item list captured at bind time, sets str_slug and str_item_id,
        // then asks Home to show the details.
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_slug = data.get(position).get("product_slug");
                str_item_id = myList_items.get(0).toString();
                ((Home) context).details_view();
            }
        });
        // Rereads the cart quantity from data at click time and adds one, e.g. "2,0" gives "2" and
        // str_plus_qty "3". A non-numeric quantity throws NumberFormatException. The static fields
        // are filled before add_to_cart_new is called.
        userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = data.get(position);
                position_id = position;
               str_product_id = resultp.get("product_id");
                str_item_id = myList_items.get(0).toString();
                String product_items_cart_qty = resultp.get("product_items_cart_qty");
                String product_items_cart_qty_new = new ArrayList<String>(Arrays.asList(product_items_cart_qty.split(","))).get(0).toString();
                str_pass_product_items_min_qty = myList_product_items_min_qty.get(0).toString();
                str_plus_qty = String.valueOf(Integer.valueOf(product_items_cart_qty_new) + 1).toString();
                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id);
                ((Home) context).add_to_cart_new();
            }
        });
        // Takes the first cart id and subtracts one from the first cart quantity, e.g. "3" gives
        // "2". No lower bound is applied here, so "0" gives "-1". The static fields are set before
        // update_qty_new_pro runs.
        userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = data.get(position);
                position_id = position;
                str_product_id = resultp.get("product_id");
                str_item_id = myList_items.get(0).toString();
                String product_items_cart_ids = resultp.get("product_items_cart_ids");
                str_cart_id = new ArrayList<String>(Arrays.asList(product_items_cart_ids.split(","))).get(0).toString();
                String product_items_cart_qty_show = resultp.get("product_items_cart_qty");
                String product_items_cart_qty = new ArrayList<String>(Arrays.asList(product_items_cart_qty_show.split(","))).get(0).toString();
                str_pass_product_items_min_qty = myList_product_items_min_qty.get(0).toString();
                Log.i("QTY", "=========================>Testing purpose<=========================" + product_items_cart_qty);
                str_minus_qty =String.valueOf(Integer.valueOf(product_items_cart_qty) - 1).toString();
                Log.i("str_minus_qty", "=========================>Testing purpose<=========================" + str_minus_qty);
                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id);
                ((Home) context).update_qty_new_pro();
            }
        });
        // Builds the offer hint from the row as it is at click time. The dialog ignores back
        // presses and outside touches, so only its submit button closes it.
        userViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = data.get(position);
                position_id = position;
                String product_items_offer_min_qty = resultp.get("product_items_offer_min_qty");
                String product_items_offer_max_qty = resultp.get("product_items_offer_max_qty");
                String product_items_offer_disc = resultp.get("product_items_offer_disc");
                String product_items_offer = resultp.get("product_items_offer");
                String str_items_offer = new ArrayList<String>(Arrays.asList(product_items_offer.split(","))).get(0).toString();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_common_list);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Log.i("myList_spec", "++++++++++++++++++");
                TextView text_spec = (TextView) dialog.findViewById(R.id.text_spec);
                ListView list_view = (ListView) dialog.findViewById(R.id.list_view);
                text_spec.setVisibility(View.GONE);
                list_view.setVisibility(View.GONE);
                Button button_submit = (Button) dialog.findViewById(R.id.btn_submit);
                TextView text_buy_hint = (TextView) dialog.findViewById(R.id.text_buy_hint);
                text_buy_hint.setVisibility(View.VISIBLE);
                Log.i("str_items_offer", "========================================" + str_items_offer);
                Log.i("str_min", "========================================" + product_items_offer_min_qty);
                Log.i("str_max", "========================================" + product_items_offer_max_qty);
                // For codes "2" and "3", the hint only changes when a maximum is set; otherwise,
                // and for other codes, text_buy_hint keeps whatever text it already has. E.g. code
                // "1", min 2, max 5 and disc 10 read "Buy 2 to 5 quantity and get 10 % offer".
                if (str_items_offer.equals("2")) {
                    if (!product_items_offer_max_qty.equals("") && !product_items_offer_max_qty.equals("0")) {
                        Log.i("str_max", "noooooooooooooooooooooooooooooo" + product_items_offer_max_qty);
                        text_buy_hint.setText("Buy upto " + product_items_offer_max_qty + " quantity and get buy one get one offer");
                    }
                } else if (str_items_offer.equals("3")) {
                    if (!product_items_offer_max_qty.equals("") && !product_items_offer_max_qty.equals("0")) {
                        text_buy_hint.setText("Buy upto " + product_items_offer_max_qty + " quantity and get free offer");
                    }
                } else if (str_items_offer.equals("1")) {
                    if (!product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")) {
                        text_buy_hint.setText("Buy " + product_items_offer_min_qty + " to " + product_items_offer_max_qty + " quantity and get " + product_items_offer_disc + " % offer");
                    } else if (!product_items_offer_min_qty.equals("0")) {
                        text_buy_hint.setText("Buy more than " + product_items_offer_min_qty + " quantity and get " + product_items_offer_disc + " % offer");
                    } else if (!product_items_offer_max_qty.equals("0")) {
                        text_buy_hint.setText("Buy " + product_items_offer_max_qty + " quantity and get " + product_items_offer_disc + " % offer");
                    }
                }
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the rows of data, so it reflects the list object passed to the constructor.
        return data.size();
    }

    /**
     * Looks up every view of the card once per inflated layout, so binding only sets values and
     * visibility.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView txt_tag,txt_tag_new,txt_brand,txt_pro_name, txt_cross, txt_price,add_to_cart;
        RelativeLayout rel_add, rel_coin_collect,rel_add_to_cart,rel_plus_minus,rel_info;
        ImageView img_minus,img_plus,img_coins;
        EditText edt_qty,edt_unit;
        ImageView img_pro;
        Button btn_info;
        TextView out_of_stock;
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
            rel_info = (RelativeLayout) itemView.findViewById(R.id.rel_info);
            btn_info = (Button) itemView.findViewById(R.id.btn_info);
            out_of_stock = (TextView) itemView.findViewById(R.id.out_of_stock);
        }
    }
    /**
     * The label counts the other codes, e.g. int_offer_count 3 reads "Buy 1 Get 1 + 2 offer". A
     * non-empty member id with customer type "2" sees product_items_price; everyone else sees the
     * old price.
     */
    private void calulation_with_bogo_offers(){
        if (int_offer_count == 1) {
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1");
        }else {
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1" + " + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }
        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_cross.setVisibility(View.GONE);
        if (!str_mem_id.equals("")) {
            if (cust_type.equals("2")) {
                userViewHolder.txt_price.setText(str_rs + " " + product_items_price);
            } else {
                userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);
            }
        }else {
            userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);
        }
        // When the prices differ, both must parse as doubles. The difference and percentage are
        // only written to the log, and txt_tag stays hidden either way. INVISIBLE keeps
        // txt_cross's space, unlike GONE.
        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {
            if (product_items_price.equals(product_items_old_price)) {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            } else {
                double minus_values_amount = Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price);
                if (minus_values_amount > 20) {
                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", minus_values_amount));
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                } else {
                    Log.i("item_old_price", "------------------" + product_items_old_price);
                    Log.i("item_price", "------------------" + product_items_price);
                    Log.i("minus_values_amount", "------------------" + minus_values_amount);
                    Log.i("percentage_value", "" + minus_values_amount / Double.parseDouble(product_items_old_price) * 100);
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Sets the free label text but leaves txt_tag_new and txt_tag GONE. What shows is the
     * struck-out old price and product_items_price, for every customer type.
     */
    private void calulation_with_free_offers(){
        if (int_offer_count == 1) {
            userViewHolder.txt_tag_new.setText("Free Offer");
        }else {
            userViewHolder.txt_tag_new.setText("Free Offer" + " + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }
        userViewHolder.txt_tag_new.setVisibility(View.GONE);
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_cross.setText(str_rs+" " + product_items_old_price);
        // The strike-through flag is ORed into the existing flags, and no code in this class
        // clears it, so a reused view keeps it.
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_price.setText(str_rs+" "+product_items_price);
        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {
            if (product_items_price.equals(product_items_old_price)) {
                userViewHolder.txt_cross.setVisibility(View.GONE);
            } else {
                // Savings over 20 are formatted as an amount, otherwise as a percent of the old
                // price. Old 100 and price 90 give "10.00 % off"; old 150 and price 120 give "Save
                // Rs.30.00". The tag is hidden afterwards in both cases.
                double minus_values_amount = Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price);
                if (minus_values_amount > 20) {
                    Log.i("amount_discount_value","amount_discount_value"+String.format("%.2f", minus_values_amount));
                    userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", minus_values_amount));
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                }else {
                    Log.i("item_old_price","------------------"+product_items_old_price);
                    Log.i("item_price","------------------"+product_items_price);
                    Log.i("minus_values_amount","------------------"+minus_values_amount);
                    double per_values = minus_values_amount/Double.parseDouble(product_items_old_price)*100;
                    Log.i("percentage_value",""+per_values);
                    userViewHolder.txt_tag.setText(String.format("%.2f", per_values) + " % off");
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                }
            }
        }else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Applies product_items_offer_disc as a percentage, with the undiscounted value struck out.
     * Customer type "2" discounts product_items_price and others the old price, e.g. price 200 and
     * disc 10 give 0.10, then 20, then "₹ 180.00". The member id is not checked here, and disc and
     * the price must parse as doubles.
     */
    private void calulation_with_offers(){
        if (cust_type.equals("2")) {
            userViewHolder.txt_cross.setText(str_rs + " " + product_items_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double str_percentage = Double.parseDouble(product_items_offer_disc) / 100;
            double l_discount_min_value = Double.parseDouble(product_items_price) * str_percentage;
            double l_discount_value = Double.parseDouble(product_items_price) - l_discount_min_value;
            Log.i("l_discount_offer", "" + str_percentage);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));
            userViewHolder.txt_price.setText(str_rs + " " +String.format("%.2f", l_discount_value));
            userViewHolder.txt_cross.setVisibility(View.VISIBLE);
        }else {
            userViewHolder.txt_cross.setText(str_rs + " " + product_items_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double str_percentage = Double.parseDouble(product_items_offer_disc) / 100;
            double l_discount_min_value = Double.parseDouble(product_items_old_price) * str_percentage;
            double l_discount_value = Double.parseDouble(product_items_old_price) - l_discount_min_value;
            Log.i("l_discount_offer", "" + str_percentage);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));
            userViewHolder.txt_price.setText(str_rs + " " +String.format("%.2f", l_discount_value));
            userViewHolder.txt_cross.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Plain pricing: hides both tags and the struck price, then shows product_items_price only to
     * a non-empty member id with customer type "2", and the old price to everyone else.
     */
    private void common_calulation_without_offers(){
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.GONE);
        userViewHolder.txt_cross.setText(str_rs + " " + product_items_old_price);
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_cross.setVisibility(View.GONE);
        if (!str_mem_id.equals("")) {
            if (cust_type.equals("2")) {
                userViewHolder.txt_price.setText(str_rs + " " + product_items_price);
            } else {
                userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);
            }
        }else {
            userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);
        }
        // Equal prices or a missing old price set txt_cross INVISIBLE. Differing prices are parsed
        // and the difference is only logged, with both tags kept hidden.
        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {
            if (product_items_price.equals(product_items_old_price)) {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            } else {
                double minus_values_amount = Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price);
                if (minus_values_amount > 20) {
                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", minus_values_amount));
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                    userViewHolder.txt_tag_new.setVisibility(View.GONE);
                } else {
                    Log.i("item_old_price", "------------------" + product_items_old_price);
                    Log.i("item_price", "------------------" + product_items_price);
                    Log.i("minus_values_amount", "------------------" + minus_values_amount);
                    Log.i("percentage_value", "sdf" + minus_values_amount / Double.parseDouble(product_items_old_price) * 100);
                    userViewHolder.txt_tag.setVisibility(View.GONE);
                    userViewHolder.txt_tag_new.setVisibility(View.GONE);
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }
    }
}
