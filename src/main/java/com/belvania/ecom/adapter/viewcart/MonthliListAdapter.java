/*
 * Binds each row of a monthly shopping list in a RecyclerView. onBindViewHolder copies the string
 * values of the row map in dummy_data into instance fields. It then picks a pricing helper from
 * the comma-separated offer codes and the offer min and max quantities, and that helper writes the
 * price, the struck-through price and the offer tags into the holder kept in userViewHolder. The
 * helpers take no arguments and read those shared fields, so they must run only after the fields
 * hold the current row. Click handlers re-read the clicked row from dummy_data, copy its ids and
 * quantities into public static fields, and then call a method on the context cast to
 * Monthly_List.
 */
package com.belvania.ecom.adapter.viewcart;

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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.viewcart.Monthly_List;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to UserViewHolder,
 * which is the only holder type onCreateViewHolder creates.
 */
public class MonthliListAdapter  extends RecyclerView.Adapter {
    /**
     * Selection state written by the click handlers: the event key names the action
     * ("onItemClick", "singleItemDelete" or "singleItemAddCart"), and the other fields carry the
     * clicked row's product id, item ids, list id and slug. Because the fields are static, they
     * hold the most recent click across all adapter instances.
     */
    public static String  s_selectedEventKeyAns_MonthlyList, str_product_id, str_slug, str_item_id,s_selectedMonthlyListProdIds,
            s_selectedMonthlyListProdItemsIds, s_selectedMonthlyListCatName, s_selectedMonthlyListIds,s_selectedMonthlyListProdSlugs;
    /**
     * Row maps passed to the constructor. getItemCount and the click handlers use dummy_data, but
     * onBindViewHolder also indexes data at the same position, so data must hold at least as many
     * rows as dummy_data or binding throws IndexOutOfBoundsException.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dummy_data = new ArrayList<>();
    /**
     * Holder of the row being bound right now; the pricing helpers write into it, so it refers to
     * the current row only during onBindViewHolder.
     */
    UserViewHolder userViewHolder;
    public static String str_cat_name;
    String str_name, str_images;
    public static String item_id;
    /**
     * Per-row values copied from the row map in onBindViewHolder and read by the pricing helpers;
     * each bind overwrites them.
     */
    String item_unit, item_pack, item_stock, item_price, item_old_price, item_spec,item_grace_coins;
    Context context;
    String offer_type, offer_percentage, product_items_cart_ids, product_items_cart_qty,s_monthlyListIds,
            product_items_unit,product_items_spec,product_items_stock,cust_type,product_items_price,product_items_old_price,
            product_items_spec_original,product_items_offer_max_qty,product_items_offer_min_qty;
    String product_image, product_name, product_brand,product_id,product_slug,product_items,product_items_original, product_items_offer,
            product_items_offer_disc, product_items_coins;
    /**
     * Set by the plus and minus handlers: str_plus_qty is the cart quantity plus one and
     * str_minus_qty the cart quantity minus one, each as a decimal string.
     */
    public static String str_plus_qty ,str_minus_qty,str_pass_product_items_min_qty, str_cart_id;
    /**
     * Currency prefix put in front of every price label.
     */
    String str_rs = "₹", str_bogo = "", str_free = "";
    /**
     * Adapter position of the last row whose add, plus, minus or info control was clicked.
     */
    public static int position_id;
    ArrayList<String> arrayList_spec_unit = new ArrayList<>();
    ArrayList<String> arrayList_unit = new ArrayList<>();
    String  product_items_unit_original;
    /**
     * Number of comma-separated offer codes in the row, used to append "+ n offer" to the tag
     * text.
     */
    int int_offer_count;
    String filterString;

    /**
     * Keeps the two list references exactly as given, so changes the caller later makes to those
     * lists show up on the next bind. A cust_type of "2" makes the helpers use product_items_price
     * as the base price; any other value makes them use product_items_old_price.
     */
    public MonthliListAdapter(Context context, ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> dummy_data, String cust_type) {
        this.context = context;
        this.data = data;
        this.dummy_data = dummy_data;
        this.cust_type = cust_type;
        Log.i("original_data", "" + this.data);
        Log.i("dummy_data", "" + this.dummy_data);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates monthlylist_items without attaching it to parent, leaving placement to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.monthlylist_items, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Fills one row in a fixed order: read the fields, set the add, coin and info visibility,
     * choose a pricing helper, set the image, brand, name and unit, and finally attach click
     * handlers that capture position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> resultp = new HashMap<>();
        // Values are read from dummy_data; a null value for any key that later goes through
        // equals, split or parseInt throws an exception.
        resultp = dummy_data.get(position);
        final HashMap<String, String> orgalist = new HashMap<>();
        final HashMap<String, String> orgalist_dummy = data.get(position);

        userViewHolder = (UserViewHolder) holder;
        //reading the item values from the row map
        product_id = resultp.get("product_id");
        Log.i("new_product_id","===>>"+product_id);
        product_id = resultp.get("product_id");
        s_monthlyListIds = resultp.get("ml_id");
        product_image = resultp.get("product_image");
        product_name = resultp.get("product_name");
        product_slug = resultp.get("product_slug");
        product_brand = resultp.get("product_brand");
        product_items = resultp.get("product_items");
        item_spec = resultp.get("product_items_spec");
        item_unit = resultp.get("product_items_unit");
        item_pack = resultp.get("product_items_pack");
        item_stock = resultp.get("product_items_stock");
        item_price = resultp.get("product_items_price");
        item_old_price = resultp.get("product_items_old_price");
        item_grace_coins = resultp.get("product_items_coins");
        offer_type = resultp.get("product_items_offer");
        offer_percentage = resultp.get("product_items_offer_disc");
        product_items_cart_qty = resultp.get("product_items_cart_qty");
        product_items_cart_ids = resultp.get("product_items_cart_ids");
        product_items_offer_min_qty=resultp.get("product_items_offer_min_qty");
        product_items_offer_max_qty=resultp.get("product_items_offer_max_qty");

        Log.i("product_items_spec", "=====================" + product_items_spec);
        Log.i("product_items_org", "=====================" + product_items_spec_original);
        //offer overall
        List<String> items_offer = new ArrayList<String>(Arrays.asList(offer_type.split(",")));
        String str_items_offer = items_offer.get(0).toString();
        int_offer_count = items_offer.size();

        //validating my list prod_stock
        if (!(item_stock.equals("0")) && !(item_stock.equals("")) && !(item_stock.equals("null"))) {
            userViewHolder.rel_add.setVisibility(View.VISIBLE);
            userViewHolder.rel_add_to_cart.setVisibility(View.VISIBLE);

        } else {
            userViewHolder.rel_add.setVisibility(View.GONE);
            userViewHolder.rel_add_to_cart.setVisibility(View.GONE);

        }
        //validating my list grace coins
        if (!(item_grace_coins.equals("0")) && !(item_grace_coins.equals("")) && !(item_grace_coins.equals("null"))) {
            userViewHolder.rel_coin_collect.setVisibility(View.VISIBLE);
            Picasso.with(context).load(Home.grcoinimage).into(userViewHolder.img_coins);
        } else {
            userViewHolder.rel_coin_collect.setVisibility(View.GONE);
        }

        String str_min = product_items_offer_min_qty;
        String str_max = product_items_offer_max_qty;

        //ALL OFFERS START
        if ((!(str_min).equals("0")) && (!(str_max).equals("0"))) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        } else if (!(str_min).equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        } else if (!(str_max).equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.btn_info.setVisibility(View.GONE);
        }
        //VALIDATING OFFER IF EXIST OR NOT
        if (str_items_offer.equals("2")) {
            if (!product_items_offer_max_qty.equals("")) {
                if (!product_items_offer_max_qty.equals("0")) {
                    if (Integer.parseInt(product_items_cart_qty)
                            <=
                            Integer.parseInt(product_items_offer_max_qty)
                            ) {
                        calulation_with_bogo_offers();

                    } else {
                        common_calulation_without_offers();
                    }
                } else {
                    calulation_with_bogo_offers();

                }

            } else {
                calulation_with_bogo_offers();

            }
        } else if (str_items_offer.equals("3")) {
            if (!product_items_offer_max_qty.equals("")) {
                if (!product_items_offer_max_qty.equals("0")) {
                    if (Integer.parseInt(product_items_cart_qty)
                            <=
                            Integer.parseInt(product_items_offer_max_qty)) {
                        calulation_with_free_offers();

                    } else {
                        common_calulation_without_offers();
                    }
                } else {
                    calulation_with_free_offers();

                }

            } else {
                calulation_with_free_offers();

            }


        } else if (str_items_offer.equals("1")) {
            userViewHolder.txt_tag.setVisibility(View.VISIBLE);

            if (int_offer_count == 1) {
                userViewHolder.txt_tag.setText(offer_percentage + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.GONE);

            } else {
                // the offer tags belong to this row only
                str_bogo = "";
                // Example for codes "1,2,3" at 10 percent: k=0 sets "10 % off", k=1 sets "Buy 1
                // Get 1", and k=2 finds str_bogo set and writes "Buy 1 Get 1 + 1 offer", since 3
                // minus 2 is 1. For "1,3" the second tag reads "Free".
                for (int k = 0; k < items_offer.size(); k++) {
                    String str_result = items_offer.get(k).toString();
                    if (str_result.equals("1")) {
                        userViewHolder.txt_tag.setText(offer_percentage + " % off");
                    }
                    if (str_result.equals("2")) {
                        str_bogo = "Buy 1 Get 1";
                        userViewHolder.txt_tag_new.setText(str_bogo);
                    }
                    if (str_result.equals("3")) {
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

            // With both bounds set, the discount applies only when min <= quantity <= max. For
            // example, min 2 and max 5 with quantity 4 gives the offer price, while quantity 6
            // gives the plain price.
            if (!(str_min.equals("0")) && !(str_max.equals("0"))) {
                // A minimum of 1 with nothing in the cart counts as quantity 1, so an item not yet
                // added still shows its offer price.
                if (str_min.equals("1") && (product_items_cart_qty.equals("0"))) {
                    product_items_cart_qty = "1";
                }
                if (Integer.parseInt(product_items_cart_qty)
                        >=
                        Integer.parseInt(str_min)) {
                    if (Integer.parseInt(product_items_cart_qty)
                            <=
                            Integer.parseInt(str_max)) {
                        userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                        calulation_with_offers();
                        Log.i("MAX_MIN_CALCULATION", "MIN_MAX" + "common_calulation_without_offers");
                    } else {
                        Log.i("MAX" + "common_calulation_without_offers", "MAX" + "common_calulation_without_offers");
                        common_calulation_without_offers();
                    }
                } else {
                    Log.i("MIN" + "common_calulation_without_offers", "MIN" + "common_calulation_without_offers");
                    common_calulation_without_offers();

                }

            } else if (!(str_min.equals("0")) && (str_max.equals("0"))) {
                if (str_min.equals("1") && (product_items_cart_qty.equals("0"))) {
                    product_items_cart_qty = "1";
                }
                if (Integer.parseInt(product_items_cart_qty)
                        >=
                        Integer.parseInt(str_min)) {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    calulation_with_offers();
                } else{
                    common_calulation_without_offers();
                }
            } else if ((str_min.equals("0")) && !(str_max.equals("0"))) {
                if ((str_max.equals("1")) && (product_items_cart_qty.equals("0"))) {
                    product_items_cart_qty = "1";
                }
                if (Integer.parseInt(product_items_cart_qty)
                        <=
                        Integer.parseInt(str_max)) {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    calulation_with_offers();
                } else{
                    common_calulation_without_offers();
                }
            } else {
                Log.i("NOT" + "common_calulation_without_offers", "NOT" + "common_calulation_without_offers");

                if (str_items_offer.equals("")) {
                    common_calulation_without_offers();
                } else {

                    calulation_with_offers();
                }

            }

        } else {
            common_calulation_without_offers();
        }

        //displaying product details in the row
        if(!product_image.equals("")){
            product_image = product_image.replaceAll(" ", "%20");
        }
        Log.i("1product_image1", "1234567890"+product_image);
        Glide.with(context)
                .load(product_image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.loading_fade_ic))
                .into(userViewHolder.img_pro);
        // INVISIBLE rather than GONE keeps the brand line's space, so rows keep the same layout
        // whether or not a brand exists.
        if (product_brand.equals("null") || product_brand.equals("") || (product_brand.equals("0"))) {
            userViewHolder.txt_brand.setVisibility(View.INVISIBLE);
        } else {
            userViewHolder.txt_brand.setVisibility(View.VISIBLE);
            userViewHolder.txt_brand.setText(product_brand);
        }
        userViewHolder.txt_pro_name.setText(product_name);


        //specfication validation
        if (item_spec.equals("none")) {
            userViewHolder.edt_unit.setText(item_unit);
        }else {
            userViewHolder.edt_unit.setText(item_spec + " " + item_unit);
        }

        /*
        * onItemClick*
        * */
        //viewing particular monthly list items
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> resultp = dummy_data.get(position);

                // Records the action as "onItemClick" and fills every selection field before the
                // Monthly_List method is called.
                s_selectedEventKeyAns_MonthlyList = "onItemClick";

                s_selectedMonthlyListProdIds = resultp.get("product_id");
                s_selectedMonthlyListProdItemsIds = resultp.get("product_items");
                s_selectedMonthlyListIds = resultp.get("ml_id");
                s_selectedMonthlyListProdSlugs = resultp.get("product_slug");

                ((Monthly_List)context).goProdDetailsPageToOnItemClickMonthlyListItems_Fns();
            }
        });

        /**
         *
         * IMG DELETE : ONCLICK A SINGLE EVENT
         * **/
        //img-delete
        userViewHolder.id_singleItemDelete_viaMontList_ImgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> resultp = dummy_data.get(position);
                // Fills the same selection fields as the item click, tagged "singleItemDelete".
                s_selectedEventKeyAns_MonthlyList = "singleItemDelete";

                s_selectedMonthlyListProdIds = resultp.get("product_id");
                s_selectedMonthlyListProdItemsIds = resultp.get("product_items");
                s_selectedMonthlyListIds = resultp.get("ml_id");
                s_selectedMonthlyListProdSlugs = resultp.get("product_slug");

                /*
                 *
                 *  A SINGLE EVENT
                 * **/
                ((Monthly_List)context).deleteSingleOrMultipleMonthlyListItems_Fns();


            }
        });

/*
* add to cart and add to cart float
* */
        //add to cart
        userViewHolder.rel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds one to the row's cart quantity, so "2" becomes str_plus_qty "3". No stock
                // check runs here because this control is visible only for rows that have stock.
                HashMap<String, String> resultp = dummy_data.get(position);
                position_id = position;
                s_selectedEventKeyAns_MonthlyList = "singleItemAddCart";

                s_selectedMonthlyListProdIds = resultp.get("product_id");
                s_selectedMonthlyListProdItemsIds = resultp.get("product_items");
                s_selectedMonthlyListIds = resultp.get("ml_id");
                s_selectedMonthlyListProdSlugs = resultp.get("product_slug");

                //get qty and add +1 to the actual value
                String cart_qty = resultp.get("product_items_cart_qty");
                // cart_qty must be an integer string, or Integer.valueOf throws
                // NumberFormatException.
                int int_count = Integer.valueOf(cart_qty);
                int_count += 1;
                str_plus_qty = String.valueOf(int_count).toString();
                Log.i("str_product_id","=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id","=========================>Testing purpose<=========================" + str_item_id);

             ((Monthly_List)context).addToCartSingleOrMultipleMonthlyListItems_Fns();

            }
        });

        //add to cart float
        userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> resultp = dummy_data.get(position);
                position_id = position;
                s_selectedEventKeyAns_MonthlyList = "singleItemAddCart";

                s_selectedMonthlyListProdIds = resultp.get("product_id");
                s_selectedMonthlyListProdItemsIds = resultp.get("product_items");
                s_selectedMonthlyListIds = resultp.get("ml_id");
                s_selectedMonthlyListProdSlugs = resultp.get("product_slug");


                // Same increment as the add button, plus the wholesaler quantity passed on in
                // str_pass_product_items_min_qty.
                String cart_qty = resultp.get("product_items_cart_qty");
                int int_count = Integer.valueOf(cart_qty);
                int_count += 1;
                str_plus_qty = String.valueOf(int_count).toString();
                str_pass_product_items_min_qty=resultp.get("product_items_wholesaler_qty");

                Log.i("str_product_id","=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id","=========================>Testing purpose<=========================" + str_item_id);

                // stock of the clicked row, not of the last bound row
                String str_stock = resultp.get("product_items_stock");
                // Blocks the add when the new quantity exceeds stock. For example, stock 5 with
                // quantity 5 gives 6 and shows the toast "Maximum quantity is 5 only".
                if (Integer.parseInt(str_stock) >= Integer.parseInt(str_plus_qty)) {

                    ((Monthly_List)context).addToCartSingleOrMultipleMonthlyListItems_Fns();

                } else {
                    Toast.makeText(context, "Maximum quantity is " + str_stock + " only", Toast.LENGTH_SHORT).show();
                }


            }
        });

    userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike plus, minus fills str_product_id, str_item_id and str_cart_id instead of
                // the s_selected product fields, and calls update_qty rather than the add method.
                HashMap<String, String> resultp = dummy_data.get(position);
                position_id = position;
                s_selectedEventKeyAns_MonthlyList = "singleItemAddCart";

                str_product_id = resultp.get("product_id");
                str_item_id = resultp.get("product_items");
                s_selectedMonthlyListIds = resultp.get("ml_id");
                s_selectedMonthlyListProdSlugs = resultp.get("product_slug");
                str_cart_id = resultp.get("product_items_cart_ids");

                String cart_qty = resultp.get("product_items_cart_qty");
                int int_count = Integer.valueOf(cart_qty);
                // Subtracts one with no check in this handler, so quantity 1 gives str_minus_qty
                // "0".
                int_count -= 1;
                str_minus_qty = String.valueOf(int_count).toString();
                str_pass_product_items_min_qty=resultp.get("product_items_wholesaler_qty");

                Log.i("str_product_id","=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id","=========================>Testing purpose<=========================" + str_item_id);

            ((Monthly_List)context).update_qty();

            }
        });

    userViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the offer from the clicked row, not from the bound fields, to describe its
                // quantity range.
                HashMap<String, String> resultp = dummy_data.get(position);
                position_id = position;

                String str_min = resultp.get("product_items_offer_min_qty");
                String str_max = resultp.get("product_items_offer_max_qty");
                String offer_disc = resultp.get("product_items_offer_disc");
                String item_offer = resultp.get("product_items_offer");


                List<String> items_offer = new ArrayList<String>(Arrays.asList(item_offer.split(",")));
                String str_items_offer = items_offer.get(0).toString();

                // The dialog cannot be closed by back or by a touch outside it, so btn_submit is
                // the only way to dismiss it.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_common_list);

                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Log.i("myList_spec", "++++++++++++++++++");



                TextView text_spec = (TextView) dialog.findViewById(R.id.text_spec);
                ListView list_view = (ListView) dialog.findViewById(R.id.list_view);
                // The spec text and list in the shared alert layout stay hidden; only the hint
                // line is used.
                text_spec.setVisibility(View.GONE);
                list_view.setVisibility(View.GONE);


                Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
                TextView text_buy_hint = (TextView) dialog.findViewById(R.id.text_buy_hint);
                text_buy_hint.setVisibility(View.VISIBLE);

                Log.i("str_items_offer", "========================================" + str_items_offer);
                Log.i("str_min", "========================================"+str_min);
                Log.i("str_max", "========================================" + str_max);


                // Hint text depends on the offer code. Codes "2" and "3" mention the cap only when
                // max is set; with no cap, or with no matching branch, the hint keeps the layout's
                // own text.
                if (str_items_offer.equals("2")) {
                    if (!str_max.equals("") && !str_max.equals("0")) {
                        Log.i("str_max", "noooooooooooooooooooooooooooooo" + str_max);
                        text_buy_hint.setText("Buy upto " + str_max + " quantity and get buy one get one offer");
                    }

                } else if (str_items_offer.equals("3")) {
                    if (!str_max.equals("") && !str_max.equals("0")) {
                        text_buy_hint.setText("Buy upto " + str_max + " quantity and get free offer");
                    }

                } else if (str_items_offer.equals("1")) {
                    // For code "1", min 2 and max 5 at 10 percent give "Buy 2 to 5 quantity and
                    // get 10 % offer"; a lone min or a lone max picks the shorter wording.
                    if (!str_min.equals("0") && !str_max.equals("0")) {
                        text_buy_hint.setText("Buy " + str_min + " to " + str_max + " quantity and get " + offer_disc + " % offer");

                    } else if (!str_min.equals("0")) {
                        text_buy_hint.setText("Buy more than " + str_min + " quantity and get " + offer_disc + " % offer");

                    } else if (!str_max.equals("0")) {
                        text_buy_hint.setText("Buy " + str_max + " quantity and get " + offer_disc + " % offer");
                    }

                }

                btn_submit.setOnClickListener(new View.OnClickListener() {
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
        // Row count follows dummy_data, the same list onBindViewHolder and the handlers read by
        // position.
        return dummy_data.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so binding only sets values.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView txt_tag, txt_tag_new, txt_brand, txt_pro_name, add_to_cart, txt_cross, txt_price;
        ImageView img_pro, img_minus, img_plus, img_coins, id_singleItemDelete_viaMontList_ImgVw;
        RelativeLayout rel_add,  rel_coin_collect,  rel_add_to_cart;
        RelativeLayout  rel_plus_minus;
        EditText edt_unit, edt_qty;
        Button btn_info;

        public UserViewHolder(View itemView) {
            super(itemView);
            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            txt_tag_new = (TextView) itemView.findViewById(R.id.txt_tag_new);
            id_singleItemDelete_viaMontList_ImgVw = (ImageView) itemView.findViewById(R.id.id_singleItemDelete_viaMontList_ImgVw);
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

    //BOGO OFFER CALCULATIONS
    private void calulation_with_bogo_offers(){
        // Sets the Buy 1 Get 1 tag (three codes give "Buy 1 Get 1 + 2 offer") and shows the old
        // price struck through beside item_price. When the prices differ, the first tag shows the
        // saving: more than 20 is shown in money, otherwise as a percentage. For example, old 120
        // and price 90 give "Save Rs.30.00", while old 50 and price 40 give 10/50*100, "20.00 %
        // off".
        if (int_offer_count == 1) {
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1");
        } else {
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1 + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

        userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
        // OR-ing STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags while striking the old
        // price through.
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_cross.setVisibility(View.VISIBLE);
        userViewHolder.txt_price.setText(str_rs + " " + item_price);

        // Skips the saving tag when the old price is empty, the text "null", or equal as a string
        // to the price; the tag then stays hidden from the step above. Otherwise both prices must
        // parse as doubles.
        if (!item_old_price.equals("") && !item_old_price.equals("null") && !item_price.equals(item_old_price)) {

            // Subtract two values.
            double amount = Double.parseDouble(item_old_price) - Double.parseDouble(item_price);
            // The 20 threshold switches between a money label and a percentage label; a saving of
            // exactly 20 takes the percentage path.
            if (amount > 20) {
                Log.i("amount_discount_value", "" + "amount_discount_value" + String.format("%.2f", amount));
                userViewHolder.txt_tag.setText(String.format("Save Rs." + "%.2f", amount));
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
            } else {
                Log.i("item_old_price", "------------------" + item_old_price);
                Log.i("item_price", "------------------" + item_price);
                Log.i("minus_values_amount", "------------------" + amount);
                double percentage = amount / Double.parseDouble(item_old_price);
                double prc_value = percentage * 100;
                Log.i("percentage_value", "" + prc_value);
                userViewHolder.txt_tag.setText(String.format("%.2f", prc_value) + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);

            }

        }


    }

    //FREE OFFER CALCULATIONS
    private void calulation_with_free_offers(){
        // Same layout as the Buy 1 Get 1 helper but with a "Free Offer" tag, so two codes give
        // "Free Offer + 1 offer"; the saving tag uses the same 20 threshold.
        if (int_offer_count == 1) {
            userViewHolder.txt_tag_new.setText("Free Offer");
        } else {
            userViewHolder.txt_tag_new.setText("Free Offer + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
        userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_cross.setVisibility(View.VISIBLE);
        userViewHolder.txt_price.setText(str_rs + " " + item_price);

        if (!item_old_price.equals("") && !item_old_price.equals("null") && !item_price.equals(item_old_price)) {

            // Subtract two values.
            double amount = Double.parseDouble(item_old_price) - Double.parseDouble(item_price);
            if (amount > 20) {
                Log.i("amount_discount_value", "" + "amount_discount_value" + String.format("%.2f", amount));
                userViewHolder.txt_tag.setText(String.format("Save Rs." + "%.2f", amount));
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
            } else {
                Log.i("item_old_price", "------------------" + item_old_price);
                Log.i("item_price", "------------------" + item_price);
                Log.i("minus_values_amount", "------------------" + amount);
                double percentage = amount / Double.parseDouble(item_old_price);
                double prc_value = percentage * 100;
                Log.i("percentage_value", "" + prc_value);
                userViewHolder.txt_tag.setText(String.format("%.2f", prc_value) + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);

            }

        }

    }

    //OFFER CALCULATIONS
    private  void calulation_with_offers(){
        // Applies offer_percentage to the base price chosen by cust_type. For "2", price 200 at 10
        // percent gives 0.10 * 200 = 20 off, shown as "₹ 180.00" beside a struck "₹ 200". Other
        // customer types use the old price as both the base and the struck-through value.
        if (cust_type.equals("2")) {

            userViewHolder.txt_cross.setText(str_rs + " " + item_price);

            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // offer_percentage must parse as a double; "%.2f" rounds the total to two decimal
            // places.
            double discount = Double.parseDouble(offer_percentage);
            discount /= 100;
            double amount = discount * Double.parseDouble(item_price);
            double total = Double.parseDouble(item_price) - amount;
            userViewHolder.txt_price.setText(str_rs+" "+(String.format("%.2f", total)));


        } else {

            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);

            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double discount = Double.parseDouble(offer_percentage);
            discount /= 100;
            double amount = discount * Double.parseDouble(item_old_price);
            double total = Double.parseDouble(item_old_price) - amount;
            userViewHolder.txt_price.setText(str_rs+" "+String.format("%.2f", total));
        }
    }

    //COMMON CALCULATIONS WITHOUT OFFERS
    private void  common_calulation_without_offers(){
        // Hides both tags and the struck-through price, then shows item_price for cust_type "2"
        // and the old price for every other type.
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.GONE);
        userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_cross.setVisibility(View.GONE);
        if (cust_type.equals("2")) {
            userViewHolder.txt_price.setText(str_rs + " " + item_price);
        } else {
            userViewHolder.txt_price.setText(str_rs + " " + item_old_price);
        }


        if (!item_old_price.equals("") && !item_old_price.equals("null") && !item_price.equals(item_old_price)) {

            // Subtract two values.
            double amount = Double.parseDouble(item_old_price) - Double.parseDouble(item_price);
            if (amount > 20) {
                Log.i("amount_discount_value", "" + "amount_discount_value" + String.format("%.2f", amount));
                Log.i("Testing----------------------", "Testing" + "2");
            } else {
                Log.i("item_old_price", "------------------" + item_old_price);
                Log.i("item_price", "------------------" + item_price);
                Log.i("minus_values_amount", "------------------" + amount);
                Log.i("Testing----------------------", "Testing" + "1");

                double percentage = amount / Double.parseDouble(item_old_price);
                double prc_value = percentage * 100;
                Log.i("percentage_value", "" + prc_value);

            }

        }
    }

}
