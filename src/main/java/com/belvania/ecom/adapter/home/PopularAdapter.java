/*
 * Binds a list of product rows into RecyclerView cards showing image, brand, name, price, stock,
 * coin badge and offer tags. Each row is a map of string fields, and a field can hold several
 * comma-separated item variants. onBindViewHolder splits these lists and keeps the first entry of
 * each in adapter fields and in userViewHolder. It then picks one of four private pricing helpers,
 * which read those fields and write into that holder, so the fields must be filled before a helper
 * runs. Plus, minus, card and info taps either publish the row's ids and quantities in public
 * static fields and then call a method on the Home activity that owns the context, or open an
 * offer-terms dialog.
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
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
 * casts it to UserViewHolder; onCreateViewHolder only ever creates that type, so the cast holds.
 */
public class PopularAdapter extends RecyclerView.Adapter{

    Context context;
    /**
     * Row source for binding and for the click listeners, which look rows up again by position;
     * the constructor replaces this empty list with the caller's list object itself, so later
     * changes the caller makes to that list are what getItemCount and the listeners see.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> original_data = new ArrayList<HashMap<String, String>>();

    /**
     * Per-row values overwritten on every bind; the pricing helpers read them instead of taking
     * parameters, so they hold the row most recently bound, not necessarily the row a later event
     * refers to.
     */
    String product_id,product_image,product_name,product_slug,product_brand,product_items,product_items_spec,product_items_unit,product_items_pack,product_items_price,product_items_offer,product_items_coins,product_items_old_price,product_items_stock,product_items_offer_disc;
    String str_mem_id;
    String product_items_offer_min_qty,product_items_offer_max_qty,product_items_cart_ids,product_items_cart_qty,product_items_min_qty;
    /**
     * The rupee sign, prefixed with a space to every price text built in this adapter.
     */
    String str_rs = "\u20B9",str_bogo="",str_free="";
    /**
     * First cart quantity of the row being bound; the offer-type-1 branches may raise "0" to "1"
     * before comparing it with the offer bounds.
     */
    String str_cart_qty = "0";
    String cust_type,str_images;
    /**
     * Number of comma-separated offer codes on the row, e.g. "2,3" gives 2; it sets the "+ n
     * offer" suffix in the tag helpers.
     */
    int int_offer_count;
    /**
     * Hand-off values written by the tap listeners just before they call a Home method; being
     * static, they are shared by every instance and hold only the most recent tap.
     */
    public static String str_product_id,str_item_id,str_pass_product_items_min_qty,str_cart_id,str_plus_qty,str_minus_qty,str_slug;
    public static int position_id;
    String filterString;
    String str_name;
    /**
     * Holder currently being bound; every pricing helper writes into this one, so a helper must
     * only be called from onBindViewHolder after this is assigned.
     */
    UserViewHolder userViewHolder;

    /**
     * Expects context to be the Home activity, since the listeners cast it to Home; str_mem_id and
     * cust_type must be non-null because they are compared with equals during binding.
     */
    public PopularAdapter(Context context, ArrayList<HashMap<String, String>> data, String str_mem_id, String cust_type) {
        this.context = context;
        this.data = data;
        this.str_mem_id = str_mem_id;
        this.cust_type = cust_type;

        Log.i("datazxzxzxz",""+data);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the card to
        // the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.list_new_pro_items, viewGroup, false);
        return new UserViewHolder(view);
    }

    /**
     * Holders are reused across rows, so every visibility and text set here stays on the card
     * until a later bind changes it; the branches below therefore set both the shown and hidden
     * state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        HashMap<String, String> resultp = new HashMap<String, String>();
        // The map for this position supplies every field read below; each read value must be
        // non-null, since all of them are split or compared with equals.
        resultp = data.get(position);

        userViewHolder = (UserViewHolder) holder;


        product_id = resultp.get("product_id");
        Log.i("new_product_id","" +product_id);
        product_image = resultp.get("product_image");
        Log.i("product_image==============","" +product_image);
        product_name = resultp.get("product_name");
        product_slug = resultp.get("product_slug");
        product_brand = resultp.get("product_brand");
        product_items = resultp.get("product_items");
        product_items_spec = resultp.get("product_items_spec");
        product_items_unit = resultp.get("product_items_unit");
        product_items_pack = resultp.get("product_items_pack");
        product_items_stock = resultp.get("product_items_stock");
        String str_items_price = resultp.get("product_items_price");
        String str_items_old_price = resultp.get("product_items_old_price");
        product_items_coins = resultp.get("product_items_coins");
        product_items_offer = resultp.get("product_items_offer");
        product_items_offer_disc = resultp.get("product_items_offer_disc");
        product_items_cart_ids = resultp.get("product_items_cart_ids");
        product_items_cart_qty = resultp.get("product_items_cart_qty");
        product_items_min_qty = resultp.get("product_items_min_qty");
        product_items_offer_min_qty = resultp.get("product_items_offer_min_qty");
        product_items_offer_max_qty = resultp.get("product_items_offer_max_qty");

        // A non-empty member id shows the info area; the offer-quantity block below then sets
        // rel_info again according to the offer bounds.
        if (!str_mem_id.equalsIgnoreCase("")) {
            userViewHolder.rel_info.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.rel_info.setVisibility(View.GONE);
        }

        // Each variant field is split on commas and only index 0 is used for display, e.g.
        // "120,240" for the price gives "120"; an empty field splits to [""], so get(0) still
        // returns "" rather than failing.
        List<String> str_ids_array = new ArrayList<String>(Arrays.asList(product_items_cart_ids.split(",")));
        final List<String> cart_qty_array = new ArrayList<String>(Arrays.asList(product_items_cart_qty.split(",")));

        List<String> list_items_price = new ArrayList<String>(Arrays.asList(str_items_price.split(",")));
        // Stored in a field because the pricing helpers read the first price from here.
        this.product_items_price = list_items_price.get(0).toString();

        List<String> list_items_old_price = new ArrayList<String>(Arrays.asList(str_items_old_price.split(",")));
        this.product_items_old_price = list_items_old_price.get(0).toString();

        final List<String> myList_items = new ArrayList<String>(Arrays.asList(product_items.split(",")));

        final ArrayList<String> myList = new ArrayList<String>(Arrays.asList(product_items_spec.split(",")));

        List<String> myList_product_items_unit = new ArrayList<String>(Arrays.asList(product_items_unit.split(",")));

        List<String> myList_product_items_pack = new ArrayList<String>(Arrays.asList(product_items_pack.split(",")));

        List<String> myList_product_items_offer = new ArrayList<String>(Arrays.asList(product_items_offer.split(",")));

        List<String> myList_product_items_stock = new ArrayList<String>(Arrays.asList(product_items_stock.split(",")));

        List<String> myList_product_items_coins = new ArrayList<String>(Arrays.asList(product_items_coins.split(",")));

        final List<String> myList_product_items_min_qty = new ArrayList<String>(Arrays.asList(product_items_min_qty.split(",")));

        // The first cart quantity drives all offer comparisons below and must parse as an integer
        // wherever a branch calls Integer.parseInt on it.
        this.str_cart_qty = cart_qty_array.get(0).toString();

        String str_items_offer = myList_product_items_offer.get(0).toString();

        // Counts every offer code, including the first one that selects the branch below.
        this.int_offer_count = myList_product_items_offer.size();

        String str_items_stock = myList_product_items_stock.get(0).toString();

        String str_items_coins = myList_product_items_coins.get(0).toString();

        String str_items_pack = myList_product_items_pack.get(0).toString();


        Log.i("myList", "" + myList);
        Log.i("product_items_stock", "" + product_items_stock);
        Log.i("str_items_stock", "" + str_items_stock);

        // Stock counts as empty for "0", an empty value or the literal text null; then the add
        // controls are hidden and the out-of-stock label shown.
        if (str_items_stock.equals("0") || str_items_stock.equals("") || str_items_stock.equals("null")) {

            userViewHolder.rel_add.setVisibility(View.GONE);
            userViewHolder.out_of_stock.setVisibility(View.VISIBLE);
        } else {

            userViewHolder.rel_add.setVisibility(View.VISIBLE);
            userViewHolder.out_of_stock.setVisibility(View.GONE);
        }

        // The coin badge follows the same rule as stock: "0", empty or the text null hide it;
        // otherwise the image from Home.grcoinimage is loaded into it.
        if (str_items_coins.equals("0") || str_items_coins.equals("") || str_items_coins.equals("null")) {

            userViewHolder.rel_coin_collect.setVisibility(View.GONE);

        } else {

            userViewHolder.rel_coin_collect.setVisibility(View.VISIBLE);

            Glide.with(context).load(Home.grcoinimage).into(userViewHolder.img_coins);

        }

        // The net effect is that the info button and area are hidden only when both offer bounds
        // are "0"; if either is non-zero, or one is empty (which does not equal "0"), they are
        // shown.
        if (product_items_offer_min_qty.equals("0") || product_items_offer_max_qty.equals("0")) {

            if (!product_items_offer_max_qty.equals("0")) {

                userViewHolder.btn_info.setVisibility(View.VISIBLE);
                userViewHolder.rel_info.setVisibility(View.VISIBLE);

            } else if (!product_items_offer_min_qty.equals("0")) {

                userViewHolder.btn_info.setVisibility(View.VISIBLE);
                userViewHolder.rel_info.setVisibility(View.VISIBLE);

            } else {

                userViewHolder.btn_info.setVisibility(View.GONE);
                userViewHolder.rel_info.setVisibility(View.GONE);

            }

        } else {

            userViewHolder.btn_info.setVisibility(View.VISIBLE);
            userViewHolder.rel_info.setVisibility(View.VISIBLE);

        }

        // The offer branch is chosen by the first offer code only; "2" leads to the
        // buy-one-get-one tag.
        if (str_items_offer.equals("2")) {


            // An empty or "0" maximum means no cap, so the buy-one-get-one pricing always applies;
            // with a cap of "5", a cart quantity of 3 keeps the offer, while 6 falls back to plain
            // pricing.
            if (!product_items_offer_max_qty.equals("")) {

                if (!product_items_offer_max_qty.equals("0")) {

                    if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {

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

                    if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {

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

            // A single offer shows only the percentage tag and hides the secondary tag.
            if (int_offer_count == 1) {

                userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.GONE);

            } else {

                // With several offers, each code writes its label; e.g. "1,2,3" gives count 3, so
                // the code "3" step, finding str_bogo set, writes "Buy 1 Get 1 + 1 offer" (3 minus
                // 2).
                String str_offer = "";
                str_bogo = "";

                // str_bogo is an adapter field that is cleared above for each row, so only this
                // row's offers decide the "Free" branch.
                for (int x = 0; x < myList_product_items_offer.size(); x++) {

                    str_offer = myList_product_items_offer.get(x).toString();

                    if (str_offer.equals("1")) {

                        userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                    }

                    if (str_offer.equals("2")) {

                        str_bogo = "Buy 1 Get 1";
                        userViewHolder.txt_tag_new.setText(str_bogo);
                    }

                    if (str_offer.equals("3")) {

                        str_free = "Free";

                        if (!str_bogo.equals("")) {

                            userViewHolder.txt_tag_new.setText(str_bogo + " + " + String.valueOf(int_offer_count - 2).toString() + " offer");

                        } else {

                            userViewHolder.txt_tag_new.setText(str_free);

                        }

                    }

                }

                userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);

            }

            // Both bounds set form a window: with min "2" and max "5", cart quantity 3 shows the
            // struck-through price and the discount, while 1 or 6 shows plain prices.
            if (!product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")) {

                // A minimum of "1" with nothing in the cart is treated as quantity 1, so the
                // discounted price shows before the first item is added.
                if (product_items_offer_min_qty.equals("1")) {

                    if (str_cart_qty.equals("0")) {

                        str_cart_qty = "1";
                    }

                }

                if (Integer.parseInt(str_cart_qty) >= Integer.parseInt(product_items_offer_min_qty)) {

                    if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {

                        userViewHolder.txt_cross.setVisibility(View.VISIBLE);

                        calulation_with_offers();

                    } else {

                        common_calulation_without_offers();

                    }

                } else {

                    common_calulation_without_offers();

                }

            } else if (!product_items_offer_min_qty.equals("0") && product_items_offer_max_qty.equals("0")) {

                if (product_items_offer_min_qty.equals("1")) {

                    if (str_cart_qty.equals("0")) {

                        str_cart_qty = "1";
                    }

                }

                if (Integer.parseInt(str_cart_qty) >= Integer.parseInt(product_items_offer_min_qty)) {

                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);

                    calulation_with_offers();

                } else {

                    common_calulation_without_offers();

                }

            } else if (product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")) {

                if (product_items_offer_max_qty.equals("1")) {

                    if (str_cart_qty.equals("0")) {

                        str_cart_qty = "1";
                    }

                }

                if (Integer.parseInt(str_cart_qty) <= Integer.parseInt(product_items_offer_max_qty)) {

                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);

                    calulation_with_offers();

                } else {

                    common_calulation_without_offers();

                }

            } else {

                if (str_items_offer.equals("")) {

                    common_calulation_without_offers();

                } else {

                    calulation_with_offers();

                }

            }


        } else {

            common_calulation_without_offers();

        }


        // Shows the placeholder drawable until the product image finishes loading.
        Glide.with(context).load(product_image).apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic)).into(userViewHolder.img_pro);
        // Capitalises only the first letter, e.g. "ACME" becomes "Acme"; an empty brand gets the
        // fixed label instead, because substring(0, 1) on an empty string would throw.
        if (!product_brand.equals("")) {

            userViewHolder.txt_brand.setText(product_brand.substring(0, 1).toUpperCase() + product_brand.substring(1).toLowerCase());
        } else {

            userViewHolder.txt_brand.setText("# 234324");
        }

        // Unlike the brand, the name has no empty check, so product_name must have at least one
        // character here.
        userViewHolder.txt_pro_name.setText(product_name.substring(0, 1).toUpperCase() + product_name.substring(1).toLowerCase());

        if (str_items_pack.equals("1")) {

            list_items_price.size();

        } else {

            list_items_price.size();

        }

        // Listeners are replaced on every bind and capture this bind's position and variant lists,
        // so a tap refers to the row as bound, re-read from data at that position.
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = data.get(position);

                // The slug and first item id are published before details_view_pop is called,
                // since they are the only row data this tap hands over.
                str_slug = resultp.get("product_slug");
                str_item_id = myList_items.get(0);

                ((Home) context).details_view_pop();

            }
        });

        userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = data.get(position);

                // Records which row was tapped alongside the product and item ids for the Home
                // method called at the end.
                position_id = position;

                str_product_id = resultp.get("product_id");

                str_item_id = myList_items.get(0);

                String str_product_items_cart_qty = resultp.get("product_items_cart_qty");

                List<String> myList_product_items_cart_qty = new ArrayList<String>(Arrays.asList(str_product_items_cart_qty.split(",")));

                str_pass_product_items_min_qty = myList_product_items_min_qty.get(0).toString();

                // The next quantity is the first cart quantity plus one, e.g. "2" becomes "3"; the
                // cart quantity must parse as an integer or valueOf throws NumberFormatException.
                str_plus_qty = String.valueOf(Integer.valueOf(myList_product_items_cart_qty.get(0).toString()) + 1).toString();

                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id + "/n" + str_pass_product_items_min_qty);

                ((Home) context).add_to_cart_pop();

            }
        });

        userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = data.get(position);

                position_id = position;

                str_product_id = resultp.get("product_id");

                str_item_id = myList_items.get(0);

                // The first cart id is published so the Home side can address the existing cart
                // line; it is read from the row at tap time, not from the bind-time split.
                String str_product_items_cart_ids = resultp.get("product_items_cart_ids");

                List<String> list_product_items_cart_ids = new ArrayList<String>(Arrays.asList(str_product_items_cart_ids.split(",")));

                str_cart_id = list_product_items_cart_ids.get(0).toString();

                String str_product_items_cart_qty = resultp.get("product_items_cart_qty");

                List<String> myList_product_items_cart_qty = new ArrayList<String>(Arrays.asList(str_product_items_cart_qty.split(",")));

                String cart_qty = myList_product_items_cart_qty.get(0).toString();

                int int_cart_qty = Integer.valueOf(cart_qty);

                // The new quantity is one less than the current one, e.g. "2" gives "1", and "1"
                // gives "0"; no lower limit is applied here.
                int int_minus_qty = int_cart_qty - 1;

                // The first minimum quantity is passed along with the decreased quantity for the
                // Home update call.
                str_pass_product_items_min_qty = myList_product_items_min_qty.get(0).toString();

                str_minus_qty = String.valueOf(int_minus_qty).toString();

                Log.i("str_minus_qty", "=========================>Testing purpose<=========================" + str_minus_qty);
                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id);

                ((Home) context).update_qty_pop_pro();

            }
        });

        userViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> resultp = new HashMap<String, String>();

                resultp = data.get(position);

                position_id = position;

                String str_product_items_offer_min_qty = resultp.get("product_items_offer_min_qty");
                String str_product_items_offer_max_qty = resultp.get("product_items_offer_max_qty");
                String str_product_items_offer_disc = resultp.get("product_items_offer_disc");
                String str_product_items_offer = resultp.get("product_items_offer");

                // The terms text depends only on the first offer code, matching the branch used
                // when binding the row.
                List<String> myList_product_items_offer = new ArrayList<String>(Arrays.asList(str_product_items_offer.split(",")));

                String str_product_items_offer_type = myList_product_items_offer.get(0).toString();

                // The dialog is shown before its views are looked up and is made non-cancelable,
                // so only the submit button closes it.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_common_list);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Log.i("myList_spec", "++++++++++++++++++");

                TextView myText_spec = (TextView) dialog.findViewById(R.id.text_spec);
                ListView myList_spec = (ListView) dialog.findViewById(R.id.list_view);

                // The shared list layout's spec text and list are hidden here; only the hint text
                // is used for the terms.
                myText_spec.setVisibility(View.GONE);
                myList_spec.setVisibility(View.GONE);

                Button button_submit = (Button) dialog.findViewById(R.id.btn_submit);
                TextView text_tc = (TextView) dialog.findViewById(R.id.text_buy_hint);
                text_tc.setVisibility(View.VISIBLE);


                Log.i("str_items_offer", "========================================" + str_product_items_offer_type);
                Log.i("str_min", "========================================" + str_product_items_offer_min_qty);
                Log.i("str_max", "========================================" + str_product_items_offer_max_qty);

                if (str_product_items_offer_type.equals("2")) {

                    // A cap of "" or "0" leaves the hint text as the layout supplies it; e.g. cap
                    // "3" gives "Buy upto 3 quantity and get buy one get one offer".
                    if (!str_product_items_offer_max_qty.equals("") && !str_product_items_offer_max_qty.equals("0")) {

                        Log.i("str_max", "noooooooooooooooooooooooooooooo" + str_product_items_offer_max_qty);

                        text_tc.setText("Buy upto " + str_product_items_offer_max_qty + " quantity and get buy one get one offer");

                    }

                } else if (str_product_items_offer_type.equals("3")) {

                    if (!str_product_items_offer_max_qty.equals("") && !str_product_items_offer_max_qty.equals("0")) {

                        text_tc.setText("Buy upto " + str_product_items_offer_max_qty + " quantity and get free offer");

                    }

                } else if (str_product_items_offer_type.equals("1")) {

                    // The text mirrors the binding windows: min "2", max "5" and discount "10"
                    // give "Buy 2 to 5 quantity and get 10 % offer"; if both bounds are "0", no
                    // text is set.
                    if (!str_product_items_offer_min_qty.equals("0") && !str_product_items_offer_max_qty.equals("0")) {

                        text_tc.setText("Buy " + str_product_items_offer_min_qty + " to " + str_product_items_offer_max_qty + " quantity and get " + str_product_items_offer_disc + " % offer");

                    } else if (!str_product_items_offer_min_qty.equals("0")) {

                        text_tc.setText("Buy more than " + str_product_items_offer_min_qty + " quantity and get " + str_product_items_offer_disc + " % offer");

                    } else if (!str_product_items_offer_max_qty.equals("0")) {

                        text_tc.setText("Buy " + str_product_items_offer_max_qty + " quantity and get " + str_product_items_offer_disc + " % offer");
                    }
                }

                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });


            }
        });


    }

    /**
     * Reads the size of the live list at call time, so it reflects changes made through the shared
     * list reference.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sets the buy-one-get-one tag and price from the adapter fields for userViewHolder; e.g. two
     * offer codes give "Buy 1 Get 1 + 1 offer". It hides the percentage tag and the struck-through
     * price first.
     */
    private void calulation_with_bogo_offers() {

        if (int_offer_count == 1) {

            userViewHolder.txt_tag_new.setText("Buy 1 Get 1");

        } else {

            userViewHolder.txt_tag_new.setText("Buy 1 Get 1 + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }

        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_cross.setVisibility(View.GONE);

        // Members with customer type "2" see the current price; everyone else, including callers
        // with no member id, sees the old price.
        if (!str_mem_id.equals("")) {

            if (cust_type.equals("2")) {

                userViewHolder.txt_price.setText(str_rs + " " + product_items_price);

            } else {

                userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);

            }

        } else {

            userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);

        }

        // With an old price present and different from the price, the saving picks the tag text:
        // old 100 and price 70 save 30, above 20, giving "Save Rs.30.00"; old 100 and price 90
        // save 10, giving "10.00 % off". Both prices must parse as numbers.
        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {

            if (product_items_price.equals(product_items_old_price)) {

                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);

            } else {

                double amount_discount;

                amount_discount = Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price);

                if (amount_discount > 20) {

                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount));

                    userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount));

                } else {

                    Log.i("item_old_price", "------------------" + product_items_old_price);
                    Log.i("item_price", "------------------" + product_items_price);
                    Log.i("minus_values_amount", "------------------" + amount_discount);

                    double percentage_value;

                    percentage_value = (amount_discount / Double.parseDouble(product_items_old_price)) * 100;

                    Log.i("percentage_value", "" + percentage_value);

                    userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");

                }

            }

        } else {

            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Sets the free-offer tag and shows the old price struck through next to the current price;
     * the saving tag follows the same above-20-rupees or percentage rule as the buy-one-get-one
     * helper.
     */
    private void calulation_with_free_offers() {

        if (int_offer_count == 1) {

            userViewHolder.txt_tag_new.setText("Free Offer");

        } else {

            // The suffix counts the other offers, e.g. codes "3,1" give "Free Offer + 1 offer".
            userViewHolder.txt_tag_new.setText("Free Offer + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }

        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

        userViewHolder.txt_cross.setText(str_rs + " " + product_items_old_price);
        // Paint flags are OR-ed in, keeping any existing flags; because holders are reused, the
        // strike-through stays on this view once set.
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_price.setText(str_rs + " " + product_items_price);

        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {

            if (product_items_price.equals(product_items_old_price)) {

                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);

            } else {

                double amount_discount;

                amount_discount = Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price);

                if (amount_discount > 20) {

                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount));

                    userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount));

                } else {

                    Log.i("item_old_price", "------------------" + product_items_old_price);
                    Log.i("item_price", "------------------" + product_items_price);
                    Log.i("minus_values_amount", "------------------" + amount_discount);

                    double percentage_value;

                    percentage_value = (amount_discount / Double.parseDouble(product_items_old_price)) * 100;

                    Log.i("percentage_value", "" + percentage_value);

                    userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                }
            }

        } else {

            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Applies the percentage in product_items_offer_disc to a base price and shows the result with
     * the base struck through; customer type "2" uses the current price as the base, any other
     * type the old price, and the member id is not consulted.
     */
    private void calulation_with_offers() {

        if (cust_type.equals("2")) {

            userViewHolder.txt_cross.setText(str_rs + " " + product_items_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Worked example: discount "10" on base 250 gives factor 0.10, reduction 25.0 and
            // final 225.0, shown as "₹ 225.00"; the discount and base must parse as numbers or
            // parseDouble throws.
            double l_discount_offer = Double.parseDouble(product_items_offer_disc) / 100;
            double l_discount_min_value = Double.parseDouble(product_items_price) * l_discount_offer;
            double l_discount_value = Double.parseDouble(product_items_price) - l_discount_min_value;

            Log.i("l_discount_offer", "" + l_discount_offer);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", ""+String.format("%.2f", l_discount_value));

            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));

            userViewHolder.txt_cross.setVisibility(View.VISIBLE);

        } else {

            userViewHolder.txt_cross.setText(str_rs + " " + product_items_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            double l_discount_offer = Double.parseDouble(product_items_offer_disc) / 100;
            double l_discount_min_value = Double.parseDouble(product_items_old_price) * l_discount_offer;
            double l_discount_value = Double.parseDouble(product_items_old_price) - l_discount_min_value;

            Log.i("l_discount_offer", "" + l_discount_offer);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));


            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));

            userViewHolder.txt_cross.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Plain pricing: hides both tags and the struck-through price, and shows the current price
     * only to members of customer type "2"; everyone else sees the old price.
     */
    private void common_calulation_without_offers() {

        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.GONE);

        userViewHolder.txt_cross.setVisibility(View.GONE);
        // The struck-through text is prepared even though the view is hidden, so it holds the old
        // price if a later bind on this holder makes it visible.
        userViewHolder.txt_cross.setText(str_rs + " " + product_items_old_price);

        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (!str_mem_id.equals("")) {

            if (cust_type.equals("2")) {

                userViewHolder.txt_price.setText(str_rs + " " + product_items_price);

            } else {

                userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);

            }

        } else {

            userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);

        }

        // When the old price is empty, the text null, or equal to the price, the struck-through
        // view stays hidden; both prices must parse as numbers whenever they differ.
        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {

            if (product_items_price.equals(product_items_old_price)) {

                userViewHolder.txt_cross.setVisibility(View.GONE);

            } else {

                double amount_discount;

                amount_discount = Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price);

                if (amount_discount > 20) {

                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount));

                } else {

                    Log.i("item_old_price", "------------------" + product_items_old_price);
                    Log.i("item_price", "------------------" + product_items_price);
                    Log.i("minus_values_amount", "------------------" + amount_discount);

                    double percentage_value;
                    percentage_value = (amount_discount / Double.parseDouble(product_items_old_price)) * 100;
                    Log.i("percentage_value", "" + percentage_value);

                }

            }

        } else {

            userViewHolder.txt_cross.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view once when a card is inflated, so binding reuses these references
     * instead of searching the view tree again.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView txt_tag;
        TextView txt_tag_new;
        RelativeLayout rel_info;
        ImageView img_coins, img_pro, img_plus, img_minus;
        RelativeLayout rel_add, rel_coin_collect, rel_add_to_cart, rel_plus_minus;
        TextView txt_brand, txt_pro_name, txt_price, txt_cross, add_to_cart, out_of_stock;
        EditText edt_qty, edt_unit;
        Button btn_info;

        public UserViewHolder(View itemView) {
            super(itemView);

            // Every id must exist in list_new_pro_items; a missing one leaves its field null, and
            // the first bind that uses it would throw.
            rel_add = (RelativeLayout) itemView.findViewById(R.id.rel_add);
            img_coins = (ImageView) itemView.findViewById(R.id.img_coins);
            rel_coin_collect = (RelativeLayout) itemView.findViewById(R.id.rel_coin_collect);

            img_pro = (ImageView) itemView.findViewById(R.id.img_pro);
            txt_brand = (TextView) itemView.findViewById(R.id.txt_brand);
            txt_pro_name = (TextView) itemView.findViewById(R.id.txt_pro_name);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_cross = (TextView) itemView.findViewById(R.id.txt_cross);
            edt_unit = (EditText) itemView.findViewById(R.id.edt_unit);

            add_to_cart = (TextView) itemView.findViewById(R.id.add_to_cart);
            rel_add_to_cart = (RelativeLayout) itemView.findViewById(R.id.rel_add_to_cart);

            out_of_stock = (TextView) itemView.findViewById(R.id.out_of_stock);

            rel_plus_minus = (RelativeLayout) itemView.findViewById(R.id.rel_plus_minus);
            img_minus = (ImageView) itemView.findViewById(R.id.img_minus);
            img_plus = (ImageView) itemView.findViewById(R.id.img_plus);
            edt_qty = (EditText) itemView.findViewById(R.id.edt_qty);

            rel_info = (RelativeLayout) itemView.findViewById(R.id.rel_info);
            btn_info = (Button) itemView.findViewById(R.id.btn_info);

            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            txt_tag_new = (TextView) itemView.findViewById(R.id.txt_tag_new);

        }
    }
}
