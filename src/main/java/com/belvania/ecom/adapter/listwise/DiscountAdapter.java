/*
 * Binds discount-offer product rows into a RecyclerView list. Rows come from dummy_data as string
 * maps. onBindViewHolder copies one row into instance fields and works out the offer tag, the
 * crossed-out price and the selling price from the offer type list, the quantity limits and
 * cust_type. It hands the price work to two private helpers that read those same fields and the
 * last bound holder. Click listeners on a row, its plus and minus icons and its info button either
 * write the row's values into public static fields and then call a method on the hosting
 * DiscountOffer activity, or open an offer-hint dialog.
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
import com.belvania.ecom.actionlistwise.DiscountOffer;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is untyped, so onBindViewHolder casts each holder to UserViewHolder; it works with
 * holders made by onCreateViewHolder here.
 */
public class DiscountAdapter  extends RecyclerView.Adapter {
    /**
     * A second row list from the caller; bind calls data.get(position) for each shown row, so it
     * must hold at least as many entries as dummy_data or binding throws
     * IndexOutOfBoundsException.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * The list that drives the display: getItemCount returns its size, and bind and all four click
     * listeners read rows from it. Each row map must hold non-null values for the keys read in
     * bind, since equals, split and substring are called on them directly.
     */
    ArrayList<HashMap<String, String>> dummy_data = new ArrayList<>();
    /**
     * Used for inflation and image loading, and cast to DiscountOffer in the click listeners, so
     * clicks throw ClassCastException if the adapter is hosted by another kind of context.
     */
    Context context;
    String str_images;
    String str_name;
    /**
     * Holder of the row being bound, reassigned on each bind; the two price helpers write into it,
     * so they only make sense when called from within onBindViewHolder.
     */
    UserViewHolder userViewHolder;
    /**
     * Currency sign put, with a space, before the crossed-out and selling prices.
     */
    String str_rs = "₹";
    String filterString;
    ArrayList<String> arrayList_spec_unit = new ArrayList<>();
    ArrayList<String> arrayList_unit = new ArrayList<>();

    /**
     * Per-row scratch fields overwritten on each bind; they carry the current row's values from
     * onBindViewHolder into calulation_with_offers and common_calulation_without_offers, which
     * take no parameters.
     */
    String product_id, product_image, product_name, offer_id, product_slug, product_brand, product_items, item_spec, item_unit, item_pack, item_price,
            item_stock, item_grace_coins, item_old_price, offer_type, offer_percentage, product_items_price,
            product_items_old_price, product_items_spec_original, product_items_spec, product_items_stock, product_items_unit, product_items_original,
            product_items_offer, product_items_coins, product_items_offer_disc, product_items_cart_qty, product_items_cart_ids, product_items_unit_original;

    /**
     * This and the static strings below are hand-off values that click listeners write just before
     * they call a DiscountOffer method, so that call runs with the clicked row's ids and
     * quantities in place. Being static, they are shared by every instance of this adapter.
     */
    public static int position_id;
    public static String str_product_id, str_item_id, str_cart_id, str_plus_qty, str_slug, str_minus_qty, item_id, str_cat_name;
    public static String str_pass_product_items_min_qty;
    int int_offer_count;

    /**
     * cust_type is fixed at construction; the four limits are reloaded per row, with blank limits
     * mapped to "0", so "0" means no limit in the checks of bind.
     */
    String cust_type, disc_min_qty, disc_max_qty, bogo_max_qty, free_max_qty;

    /**
     * str_bogo is reset before the multi-offer loop in the percentage branch; str_free is only
     * written there, and the dialog uses a local of the same name.
     */
    String str_bogo = "", str_free = "";

    /**
     * Keeps the caller's list objects themselves, not copies, so changes the caller makes to them
     * appear in later binds.
     */
    public DiscountAdapter(Context context, ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> dummy_data, String cust_type) {
        super();
        this.context = context;
        this.data = data;
        this.dummy_data = dummy_data;
        this.cust_type = cust_type;

        Log.i("original_data", "" + this.data);
        Log.i("dummy_data", "" + this.dummy_data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the product_list_items layout; viewType is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_items, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> resultp = new HashMap<>();
        // The row shown at this position comes from dummy_data.
        resultp = dummy_data.get(position);
        HashMap<String, String> resultte = new HashMap<>();
        resultte = data.get(position);
        // Kept in the field so the price helpers called later in this bind write to this row.
        userViewHolder = ((UserViewHolder) holder);

        product_id = resultp.get("product_id");
        Log.i("original_data", "==========================================" + data);
        Log.i("dummy_data", "==============================================" + dummy_data);
        Log.i("new_product_id", "" + product_id);
        product_id = resultp.get("product_id");
        offer_id = resultp.get("offer_id");

        product_image = resultp.get("product_image");
        product_name = resultp.get("product_name");
        product_slug = resultp.get("product_slug");
        product_brand = resultp.get("product_brand");
        product_items = resultp.get("product_items");
        item_spec = resultp.get("item_spec");
        item_unit = resultp.get("item_unit");
        item_pack = resultp.get("item_pack");
        item_stock = resultp.get("item_stock");
        item_price = resultp.get("item_price");
        item_old_price = resultp.get("item_old_price");
        item_grace_coins = resultp.get("item_grace_coins");
        offer_type = resultp.get("offer_type");
        offer_percentage = resultp.get("offer_percentage");
        product_items_cart_qty = resultp.get("product_items_cart_qty");
        product_items_cart_ids = resultp.get("product_items_cart_ids");

        disc_min_qty = resultp.get("disc_min_qty");
        disc_max_qty = resultp.get("disc_max_qty");
        bogo_max_qty = resultp.get("bogo_max_qty");
        free_max_qty = resultp.get("free_max_qty");

        // Blank limits become "0"; a missing key returns null and throws NullPointerException here
        // instead. For example, disc_min_qty "" with disc_max_qty "10" leaves min "0" and max
        // "10", which counts as a max-only limit below.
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


        // A blank old price becomes "0.00". After this, the literal string "null" or a zero old
        // price hides the crossed-out price in the offer tag branches below.
        if (item_old_price.equals("")) {
            item_old_price = "0.00";
        }

        Log.i("product_items_spec", "=====================" + product_items_spec);
        Log.i("product_items_org", "=====================" + product_items_spec_original);


        // Offer types: "1" percentage discount, "2" buy one get one, "3" free offer
        List<String> myList = new ArrayList<String>(Arrays.asList(offer_type.split(",")));
        // The first entry picks the display branch and the count feeds the "+ N offer" suffix. For
        // "2,3" the first entry is "2" and the count is 2; a blank offer_type splits to one empty
        // entry, so the count is 1 and the first entry is "".
        String str_items_offer = myList.get(0).toString();
        int_offer_count = myList.size();

        Log.i("int_offer_count", " temp" + position);
        Log.i("offer_type", " temp" + offer_type);
        Log.i("int_offer_count", " " + int_offer_count);
        Log.i("str_items_offer", "888888888888888888888888" + str_items_offer);
        // The coin badge shows only when item_grace_coins is neither "0", blank nor the string
        // "null"; the coin image comes from Home.grcoinimage through Picasso.
        if (!item_grace_coins.equals("0")) {
            if (!item_grace_coins.equals("") && !item_grace_coins.equals("null")) {
                userViewHolder.rel_coin_collect.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Home.grcoinimage).into(userViewHolder.img_coins);
            } else {
                userViewHolder.rel_coin_collect.setVisibility(View.GONE);
            }
        } else {
            userViewHolder.rel_coin_collect.setVisibility(View.GONE);
        }

        // If any discount quantity limit is set, a blank or "0" first offer type is treated as "1"
        // (percentage) and the info button is shown. Non-zero bogo or free limits also show
        // btn_info.
        if (!disc_min_qty.equals("0") && !disc_max_qty.equals("0")) {
            if (str_items_offer.equals("")) {
                str_items_offer = "1";
            } else {
                if (str_items_offer.equals("0")) {
                    str_items_offer = "1";
                }
            }
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        } else {
            if (!disc_min_qty.equals("0")) {
                if (str_items_offer.equals("")) {
                    str_items_offer = "1";
                } else {
                    if (str_items_offer.equals("0")) {
                        str_items_offer = "1";
                    }
                }
                userViewHolder.btn_info.setVisibility(View.VISIBLE);
            } else {
                if (!disc_max_qty.equals("0")) {
                    if (str_items_offer.equals("")) {
                        str_items_offer = "1";
                    } else {
                        if (str_items_offer.equals("0")) {
                            str_items_offer = "1";
                        }
                    }
                    userViewHolder.btn_info.setVisibility(View.VISIBLE);
                } else {
                    if (!bogo_max_qty.equals("0")) {
                        userViewHolder.btn_info.setVisibility(View.VISIBLE);
                    } else {
                        if (!free_max_qty.equals("0")) {
                            userViewHolder.btn_info.setVisibility(View.VISIBLE);
                        } else {
                            userViewHolder.btn_info.setVisibility(View.GONE);
                        }

                    }
                }
            }

        }


        // Buy-one-get-one branch. With a single offer the tag reads "Buy 1 Get 1"; with offer_type
        // "2,3" the count is 2 and it reads "Buy 1 Get 1 + 1 offer".
        if (str_items_offer.equals("2")) {
            if (int_offer_count == 1) {
                userViewHolder.txt_tag_new.setText("Buy 1 Get 1");
            } else {
                userViewHolder.txt_tag_new.setText("Buy 1 Get 1" + " + " + String.valueOf(int_offer_count - 1).toString() + " offer");

            }
            // txt_tag is hidden first and shown again below only when the old price differs from
            // the selling price.
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
            userViewHolder.txt_price.setText(str_rs + " " + item_price);

            if (!item_old_price.equals("") && !item_old_price.equals("null")) {

                // The equality test compares strings, so "100" and "100.00" count as different and
                // reach the subtraction, which then gives a zero saving.
                if (item_price.equals(item_old_price) || Double.parseDouble(item_old_price) == 0) {
                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                } else {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    double amount_discount_value = Double.parseDouble(item_old_price) - Double.parseDouble(item_price);


                    // Savings over 20 are shown as an amount, smaller ones as a percentage of the
                    // old price. Old 100 and price 70 give "Save Rs.30.00"; old 50 and price 40
                    // give 10 / 50 * 100 = "20.00 % off".
                    if (amount_discount_value > 20) {
                        Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("item_old_price", "------------------" + item_old_price);
                        Log.i("item_price", "------------------" + item_price);
                        Log.i("minus_values_amount", "------------------" + amount_discount_value);
                        double percentage_value = (amount_discount_value / Double.parseDouble(item_old_price)) * 100;
                        Log.i("percentage_value", "" + percentage_value);

                        userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }
        } else if (str_items_offer.equals("3")) {
            if (int_offer_count == 1) {
                userViewHolder.txt_tag_new.setText("Free Offer");
            } else {
                userViewHolder.txt_tag_new.setText("Free Offer" + " + " + String.valueOf(int_offer_count - 1).toString() + " offer");

            }
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);

            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
            // The strike-through flag is OR'd onto the current paint flags, so once applied it
            // stays set on the view.
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            userViewHolder.txt_price.setText(str_rs + " " + item_price);

            if (!item_old_price.equals("") && !item_old_price.equals("null")) {

                if (item_price.equals(item_old_price) || Double.parseDouble(item_old_price) == 0) {
                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                } else {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    double amount_discount_value = Double.parseDouble(item_old_price) - Double.parseDouble(item_price);


                    if (amount_discount_value > 20) {
                        Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("item_old_price", "------------------" + item_old_price);
                        Log.i("item_price", "------------------" + item_price);
                        Log.i("minus_values_amount", "------------------" + amount_discount_value);
                        // The division is by the old price, which the zero check above keeps
                        // non-zero.
                        double percentage_value = (amount_discount_value / Double.parseDouble(item_old_price)) * 100;
                        Log.i("percentage_value", "" + percentage_value);
                        userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }
        } else if (str_items_offer.equals("1")) {
            Log.i("sssssssssssssssssssssssssssssssssss", "" + str_items_offer);
            Log.i("sssssssssssssssssssssssssssssssssss", "" + int_offer_count);
            Log.i("offer_percentage_offer_percentage", "" + offer_percentage);
            if (int_offer_count == 1) {
                // offer_percentage is shown as stored, so "15" becomes "15 % off".
                userViewHolder.txt_tag.setText(offer_percentage + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.GONE);
            } else {
                // Multi-offer loop: "1" sets the percentage tag, "2" sets "Buy 1 Get 1", and a
                // later "3" either appends a count or shows "Free". For "1,2,3" the count is 3, so
                // the "3" entry turns the tag into "Buy 1 Get 1 + 1 offer"; for "1,3" it reads
                // "Free". Order matters: with "1,3,2" the "2" comes last and its text replaces
                // "Free".
                str_bogo = "";
                for (int i = 0; i < myList.size(); i++) {
                    String offer = myList.get(i).toString();
                    if (offer.equals("1")) {
                        userViewHolder.txt_tag.setText(offer_percentage + " % off");
                    }
                    if (offer.equals("2")) {
                        str_bogo = "Buy 1 Get 1";
                        userViewHolder.txt_tag_new.setText(str_bogo);
                        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                    }
                    if (offer.equals("3")) {
                        str_free = "Free";
                        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                        if (!str_bogo.equals("")) {
                            userViewHolder.txt_tag_new.setText(str_bogo + " + " + String.valueOf(int_offer_count - 2).toString() + " offer");
                        } else {
                            userViewHolder.txt_tag_new.setText(str_free);
                        }
                    }
                }
                Log.i("vible_count", "=====================visible_count");

                userViewHolder.txt_tag.setVisibility(View.VISIBLE);

            }

            // Cart-quantity window for the percentage price; Integer.parseInt needs the cart
            // quantity and limits to be integer strings. With min 5 and max 10, qty 7 gets the
            // discounted price and qty 12 the plain price, while qty 3 gets the discounted price
            // again because offer_type is not blank.
            if ((!disc_min_qty.equals("0")) && (!disc_max_qty.equals("0"))) {

                if (Integer.parseInt(product_items_cart_qty) >= Integer.parseInt(disc_min_qty)) {
                    if (Integer.parseInt(product_items_cart_qty) <= Integer.parseInt(disc_max_qty)) {
                        userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                        calulation_with_offers();
                        Log.i("MAX_MIN_CALCULATION", "MIN_MAXcommon_calulation_without_offers");
                    } else {
                        Log.i("MAXcommon_calulation_without_offers", "MAXcommon_calulation_without_offers");
                        common_calulation_without_offers();
                    }
                } else {
                    Log.i("MINcommon_calulation_without_offers", "MINcommon_calulation_without_offers");
                    if (!offer_type.equals("")) {
                        userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                        calulation_with_offers();
                    } else {
                        common_calulation_without_offers();
                    }
                }


            } else {
                // Minimum only: qty 5 against min 5 passes the >= test and gets the discount; qty
                // 4 gets the plain price.
                if (!disc_min_qty.equals("0")) {
                    if (Integer.parseInt(product_items_cart_qty) >= Integer.parseInt(disc_min_qty)) {
                        userViewHolder.txt_cross.setVisibility(View.VISIBLE);

                        calulation_with_offers();
                    } else {
                        common_calulation_without_offers();
                    }
                } else {
                    // Maximum only: quantities up to the limit, inclusive, get the discount.
                    if (!disc_max_qty.equals("0")) {
                        if (Integer.parseInt(product_items_cart_qty) <= Integer.parseInt(disc_max_qty)) {
                            userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                            calulation_with_offers();
                        } else {
                            common_calulation_without_offers();
                        }
                    } else {
                        // No limits: a non-blank offer_type is enough for the discounted price.
                        if (!offer_type.equals("")) {
                            userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                            calulation_with_offers();
                        } else {
                            common_calulation_without_offers();
                        }


                    }
                }

            }

        } else {

            // Any other first offer type, including blank or "0" with no discount limit: no offer
            // tag, only the old and new price pair and the saving tag.
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.GONE);

            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);

            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            userViewHolder.txt_price.setText(str_rs + " " + item_price);

            if (!item_old_price.equals("") && !item_old_price.equals("null")) {

                if (item_price.equals(item_old_price) || Double.parseDouble(item_old_price) == 0) {
                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                } else {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    double amount_discount_value = Double.parseDouble(item_old_price) - Double.parseDouble(item_price);


                    if (amount_discount_value > 20) {
                        Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        userViewHolder.txt_tag_new.setVisibility(View.GONE);
                    } else {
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
            } else {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }
        }


        // Spaces are encoded as %20 before loading; no other characters are changed.
        if (product_image != null) {
            product_image = product_image.replaceAll(" ", "%20");
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.loading_fade_ic);
        // Glide shows the loading_fade_ic placeholder until the image arrives.
        Glide.with(context).load(product_image).apply(requestOptions).into(userViewHolder.img_pro);

        Log.i("product_brand", "" + product_brand);
        // The brand is hidden for "null", blank or "0"; otherwise it is shown with only its first
        // letter in upper case, so "aBC" becomes "Abc".
        if (product_brand.equals("null") || product_brand.equals("") || product_brand.equals("0")) {
            userViewHolder.txt_brand.setVisibility(View.GONE);

        } else {
            userViewHolder.txt_brand.setVisibility(View.VISIBLE);
            userViewHolder.txt_brand.setText(product_brand.substring(0, 1).toUpperCase() + product_brand.substring(1).toLowerCase());

        }
        // The name gets the same casing with no blank check, so an empty product_name throws
        // StringIndexOutOfBoundsException.
        userViewHolder.txt_pro_name.setText(product_name.substring(0, 1).toUpperCase() + product_name.substring(1).toLowerCase());

        if (item_pack.equals("1")) {
        } else {
        }

        Log.i("myList_spec", "" + item_spec);
        Log.i("myList_spec_original", "" + item_unit);

        // Listeners capture the bind-time position and re-read the row from dummy_data when
        // clicked, rather than using the bind-time fields, which later binds overwrite.
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = (HashMap<String, String>) dummy_data.get(position);
                // A row tap passes the slug through the static str_slug before calling
                // details_view.
                str_slug = resultp.get("product_slug");
                ((DiscountOffer) context).details_view();

            }
        });

        userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plus: a cart qty of "2" gives str_plus_qty "3"; Integer.valueOf throws if the
                // stored quantity is not an integer string. The ids and the wholesaler minimum are
                // set alongside it before add_to_cart is called.
                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = dummy_data.get(position);
                position_id = position;
                str_product_id = resultp.get("product_id");
                str_item_id = resultp.get("product_items");
                String item_qty = resultp.get("product_items_cart_qty");
                str_pass_product_items_min_qty = resultp.get("product_items_wholesaler_qty");
                int int_qty = (Integer.valueOf(item_qty) + 1);
                str_plus_qty = String.valueOf(int_qty).toString();

                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id);

                ((DiscountOffer) context).add_to_cart();


            }
        });

        userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> resultp = new HashMap<String, String>();
                // Minus also sets str_cart_id from the row; a qty of "2" gives str_minus_qty "1"
                // before update_qty is called.
                resultp = dummy_data.get(position);
                position_id = position;
                str_product_id = resultp.get("product_id");
                str_item_id = resultp.get("product_items");
                str_cart_id = resultp.get("product_items_cart_ids");
                String item_qty = resultp.get("product_items_cart_qty");
                str_pass_product_items_min_qty = resultp.get("product_items_wholesaler_qty");
                int int_qty = (Integer.valueOf(item_qty) - 1);
                str_minus_qty = String.valueOf(int_qty).toString();

                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id);

                ((DiscountOffer) context).update_qty();
            }
        });

        userViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> resultp = new HashMap<String, String>();
                resultp = dummy_data.get(position);
                position_id = position;
                // The dialog reads its limits fresh from the row rather than from the bind-time
                // fields, so blank min and max limits are mapped to "0" here.
                String str_min = resultp.get("disc_min_qty");
                String str_max = resultp.get("disc_max_qty");
                // The bogo and free limits are not blank-mapped, so the checks below test them for
                // both "" and "0".
                String str_bodo = resultp.get("bogo_max_qty");
                String str_free = resultp.get("free_max_qty");
                String str_percentage_value = resultp.get("offer_percentage");
                String str_catlgor_offer_type = resultp.get("offer_type");
                if (str_min.equals("")) {
                    str_min = "0";
                }
                if (str_max.equals("")) {
                    str_max = "0";
                }

                // As in bind, the first comma-separated entry picks the hint, so "2,1" yields "2".
                List<String> myList = new ArrayList<String>(Arrays.asList(str_catlgor_offer_type.split(",")));
                String str_offer_type = myList.get(0).toString();


                // Reuses alert_common_list with its spec text and list hidden, so only the hint
                // and submit button show. Back presses and outside touches do not close it, so the
                // submit button is the way it closes here.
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

                Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
                TextView text_buy_hint = (TextView) dialog.findViewById(R.id.text_buy_hint);
                text_buy_hint.setVisibility(View.VISIBLE);
                Log.i("str_min", "========================================" + str_min);
                Log.i("str_max", "========================================" + str_max);


                // A set min or max promotes a blank or "0" type to "1"; failing that, a bogo limit
                // promotes it to "2", and failing that, a free limit promotes it to "3". A type
                // already set, such as "2", is kept.
                if (!str_min.equals("0") && !str_max.equals("0")) {
                    if (str_offer_type.equals("")) {
                        str_offer_type = "1";
                    } else {
                        if (str_offer_type.equals("0")) {
                            str_offer_type = "1";
                        }
                    }
                } else {
                    // A "0" min skips to the max check, and a "0" max skips to the bogo and free
                    // checks.
                    if (!str_min.equals("0")) {
                        if (str_offer_type.equals("")) {
                            str_offer_type = "1";
                        } else {
                            if (str_offer_type.equals("0")) {
                                str_offer_type = "1";
                            }
                        }
                    } else {
                        if (!str_max.equals("0")) {
                            if (str_offer_type.equals("")) {
                                str_offer_type = "1";
                            } else {
                                if (str_offer_type.equals("0")) {
                                    str_offer_type = "1";
                                }
                            }
                        } else {

                            // For example, with min and max "0" and bogo "4", a blank type becomes
                            // "2" and the hint reads "Buy upto 4 quantity and get buy one get one
                            // offer".
                            if (!str_bodo.equals("") && !str_bodo.equals("0")) {
                                if (str_offer_type.equals("")) {
                                    str_offer_type = "2";
                                } else {
                                    if (str_offer_type.equals("0")) {
                                        str_offer_type = "2";
                                    }
                                }
                            } else {
                                if (!str_free.equals("") && !str_free.equals("0")) {
                                    if (str_offer_type.equals("")) {
                                        str_offer_type = "3";
                                    } else {
                                        if (str_offer_type.equals("0")) {
                                            str_offer_type = "3";
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                // If the chosen type has no matching non-zero limit, no setText runs and the hint
                // keeps the text from the layout.
                if (str_offer_type.equals("2")) {
                    if (!str_bodo.equals("") && !str_bodo.equals("0")) {
                        Log.i("str_max", "noooooooooooooooooooooooooooooo" + str_max);
                        text_buy_hint.setText("Buy upto " + str_bodo + " quantity and get buy one get one offer");
                    }
                } else {
                    if (str_offer_type.equals("3")) {
                        if (!str_free.equals("") && !str_free.equals("0")) {
                            text_buy_hint.setText("Buy upto " + str_free + " quantity and get free offer");
                        }
                    } else {
                        if (str_offer_type.equals("1")) {
                            // Min 5, max 10 and percentage 15 give "Buy 5 to 10 quantity and get
                            // 15 % offer"; min "5" alone gives "Buy more than 5 quantity and get
                            // 15 % offer".
                            if (!str_min.equals("0") && !str_max.equals("0")) {
                                text_buy_hint.setText("Buy " + str_min + " to " + str_max + " quantity and get " + str_percentage_value + " % offer");
                            } else {
                                if (!str_min.equals("0")) {
                                    text_buy_hint.setText("Buy more than " + str_min + " quantity and get " + str_percentage_value + " % offer");
                                } else {
                                    if (!str_max.equals("0")) {
                                        text_buy_hint.setText("Buy " + str_max + " quantity and get " + str_percentage_value + " % offer");
                                    }
                                }
                            }
                        }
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
        // The count follows dummy_data, the same list that bind and the clicks read.
        return dummy_data.size();
    }


    /**
     * Looks up the row's views once per inflated view, so bind reuses them instead of calling
     * findViewById again.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView txt_tag_new;
        ImageView img_pro;
        TextView txt_brand, txt_pro_name, txt_cross, txt_price, txt_tag, add_to_cart;
        EditText edt_unit, edt_qty;
        RelativeLayout rel_add, rel_coin_collect, rel_add_to_cart, rel_plus_minus;
        ImageView img_coins, img_plus, img_minus;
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
     * Discounted price for the current row, from the bind-time fields; callers set txt_cross
     * visible first. When cust_type is "2" the base is item_price, otherwise item_old_price. The
     * base is struck through and the price becomes base × (1 − offer_percentage / 100): a base of
     * 200 at 10 gives 20 off, shown as "₹ 180.00". Both values must parse as doubles.
     */
    private void calulation_with_offers() {
        if (cust_type.equals("2")) {
            userViewHolder.txt_cross.setText(str_rs + " " + item_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double l_discount_offer = (double) (Double.parseDouble(offer_percentage) / 100);
            double l_discount_min_value = (double) (Double.parseDouble(item_price) * l_discount_offer);
            double l_discount_value = (double) (Double.parseDouble(item_price) - l_discount_min_value);
            Log.i("l_discount_offer", "" + l_discount_offer);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));
            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));

        } else {
            userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double l_discount_offer = (double) (Double.parseDouble(offer_percentage) / 100);
            double l_discount_min_value = (double) (Double.parseDouble(item_old_price) * l_discount_offer);
            double l_discount_value = (double) (Double.parseDouble(item_old_price) - l_discount_min_value);
            Log.i("l_discount_offer", "" + l_discount_offer);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));
            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));
        }
    }

    /**
     * Plain price for the current row: hides both tags and the crossed-out price, then shows
     * item_price when cust_type is "2" and item_old_price otherwise.
     */
    private void common_calulation_without_offers() {
        Log.i("offer_type_offer_type", "" + offer_type);
        if (!offer_type.equals("")) {
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.GONE);
        } else {
            userViewHolder.txt_tag.setVisibility(View.GONE);
            userViewHolder.txt_tag_new.setVisibility(View.GONE);
        }
        userViewHolder.txt_cross.setText(str_rs + " " + item_old_price);
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_price.setText(str_rs + " " + item_price);

        // txt_cross is set GONE here, and the checks below can only switch it to INVISIBLE, so no
        // crossed-out price shows on this path.
        userViewHolder.txt_cross.setVisibility(View.GONE);

        if (cust_type.equals("2")) {
            userViewHolder.txt_price.setText(str_rs + " " + item_price);
        } else {
            userViewHolder.txt_price.setText(str_rs + " " + item_old_price);
        }

        if (!item_old_price.equals("") && !item_old_price.equals("null")) {

            if (item_price.equals(item_old_price)) {
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            } else {
                // The saving and percentage here are computed and logged, and neither is written
                // to a view.
                double amount_discount_value = Double.parseDouble(item_old_price) - Double.parseDouble(item_price);


                if (amount_discount_value > 20) {
                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));

                } else {
                    Log.i("item_old_price", "------------------" + item_old_price);
                    Log.i("item_price", "------------------" + item_price);
                    Log.i("minus_values_amount", "------------------" + amount_discount_value);
                    double percentage_value = (amount_discount_value / Double.parseDouble(item_old_price)) * 100;
                    Log.i("percentage_value", "" + percentage_value);
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }


    }
}
