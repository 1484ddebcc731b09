/*
 * Binds each product row of a RecyclerView from two parallel lists of string maps: dummy_data
 * supplies the values shown, and data, read at the same position, supplies the full comma-joined
 * variant lists for the variant picker. For each row, onBindViewHolder splits the comma-joined
 * per-variant strings and shows the first entry of each. It then chooses a pricing helper from the
 * first offer code and the offer's min/max quantity limits. The helpers read the per-row fields
 * and userViewHolder that the bind just set, so they only work inside that call. Click handlers
 * write public static fields and then call the hosting CommonProList activity, which must be the
 * adapter's context, so it can read those statics.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.belvania.ecom.actionlistwise.CommonProList;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommonProductListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Holder of the row currently being bound; the pricing helpers write into it, so it only
     * points at the right row during onBindViewHolder.
     */
    UserViewHolder userViewHolder;
    /**
     * Full product maps, read at the same index as dummy_data, so this list must have at least as
     * many entries as dummy_data; the variant dialog and variant selection read from it.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * Maps whose values are displayed; its size is the item count, and the plus, minus, info and
     * row-tap handlers re-read it at click time.
     */
    ArrayList<HashMap<String, String>> dummy_data = new ArrayList<HashMap<String, String>>();
    /**
     * Outputs for the host activity: each click handler fills some of these before calling a
     * CommonProList method, which reads them after the call.
     */
    public static String str_product_id, str_item_id, str_minus_qty, str_plus_qty, str_pass_product_items_min_qty, str_slug, str_cart_id;
    /**
     * Adapter position of the last plus, minus or info click, left for the host to read.
     */
    public static int position_id;
    /**
     * Per-row scratch values, overwritten on every bind; the pricing helpers read them, so they
     * only hold the current row's data while that bind runs.
     */
    String str_mem_id, str_name, product_id, product_name, product_slug, product_brand, filterString, product_items, product_items_spec, product_items_price, product_items_old_price, product_items_offer, product_items_offer_disc, product_items_unit,
            product_items_pack, product_items_stock, product_items_cart_ids, product_items_cart_qty, product_image, str_images, str_items_offer = "0";
    String product_items_original, product_items_spec_original, product_items_pack_original, product_items_unit_original;
    String product_items_offer_min_qty, product_items_offer_max_qty, product_items_wholesaler_qty;
    public static String str_cat_name, item_id;
    List<String> myList_items_offer;
    int int_offer_count;
    /**
     * str_rs is the rupee sign that prefixes every displayed price.
     */
    String str_items_offer_chk_intial = "0", str_rs = "₹", product_items_coins;
    /**
     * Labels for the variant dialog; the list is cleared and rebuilt each time the dialog opens.
     */
    ArrayList<String> arrayList_spec_unit = new ArrayList<>();
    ArrayList<String> arrayList_unit = new ArrayList<>();
    /**
     * cust_type "2" shows product_items_price; any other value shows product_items_old_price as
     * the selling price.
     */
    String str_bogo = "", str_free = "", str_items_qty = "0", cust_type="";

    /**
     * Stores the caller's lists by reference, so later changes the caller makes to them show up in
     * the next bind.
     */
    public CommonProductListAdapter(Context context, ArrayList<HashMap<String, String>> data,ArrayList<HashMap<String, String>> dummy_data,String cust_type) {
        this.context = context;
        this.data = data; 
        this.dummy_data = dummy_data;
        this.cust_type = cust_type;
        Log.i("original_data",""+this.data);
        Log.i("dummy_data",""+this.dummy_data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_items, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = new HashMap<>();
        // Display values come from dummy_data; the map from data at the same position is only used
        // for the original variant lists.
        HashMap<String, String> data_map = dummy_data.get(position);   
        map = new HashMap<>();
        map = data.get(position);    
        userViewHolder = (UserViewHolder) holder;
        product_id = data_map.get("product_id");
        Log.i("original_data","=========================================="+data);
        Log.i("dummy_data","=============================================="+dummy_data);
        Log.i("new_product_id",""+product_id);
        product_image = data_map.get("product_image");
        product_name = data_map.get("product_name");
        product_slug = data_map.get("product_slug");
        product_brand = data_map.get("product_brand");
        product_items = data_map.get("product_items");
        product_items_spec = data_map.get("product_items_spec");
        product_items_unit = data_map.get("product_items_unit");
        product_items_pack = data_map.get("product_items_pack");
        product_items_stock = data_map.get("product_items_stock");
        product_items_price = data_map.get("product_items_price");
        product_items_old_price = data_map.get("product_items_old_price");
        product_items_coins = data_map.get("product_items_coins");
        product_items_offer = data_map.get("product_items_offer");
        product_items_offer_disc = data_map.get("product_items_offer_disc");
        product_items_cart_qty = data_map.get("product_items_cart_qty");
        product_items_cart_ids = data_map.get("product_items_cart_ids");


        // Original variant lists taken from data; only the variant dialog uses them, so its labels
        // and chosen item id come from here rather than from dummy_data.
        product_items_original = map.get("product_items");
        product_items_spec_original = map.get("product_items_spec");
        product_items_unit_original = map.get("product_items_unit");
        product_items_pack_original = map.get("product_items_pack");
        String product_items_price_original = map.get("product_items_price");
        String product_items_old_price_original = map.get("product_items_old_price");

        // Offer limits; an empty string is turned into "0" below, so "0" means "no limit" in all
        // later checks. A missing key gives null and equals would throw.
        product_items_offer_min_qty = data_map.get("product_items_offer_min_qty");
        product_items_offer_max_qty = data_map.get("product_items_offer_max_qty");
        product_items_wholesaler_qty = data_map.get("product_items_wholesaler_qty");

        Log.i("product_items_offer0000","000000000000000000345"+product_items_offer);

        if (product_items_offer_min_qty.equals(""))
            product_items_offer_min_qty = "0";

        if (product_items_offer_max_qty.equals(""))
            product_items_offer_max_qty = "0";

        // Only the first variant's price is shown, e.g. "120.00,220.00" gives "120.00"; the same
        // is done for the old price.
        List<String> myList_product_items_price = new ArrayList<>(Arrays.asList(product_items_price.split(",")));
        product_items_price = (myList_product_items_price.get(0)).toString();
        List<String> myList_product_items_old_price = new ArrayList<>(Arrays.asList(product_items_old_price.split(",")));
        product_items_old_price = (myList_product_items_old_price.get(0)).toString();

        // An empty old price becomes "0.00" so the Double.parseDouble calls in the helpers get a
        // number.
        if (product_items_old_price.equals("")) {
            product_items_old_price = "0.00";
        }

        Log.i("myList_product_items_price", "" + myList_product_items_price.size());
        // First entry of this list is the item id that the plus and minus handlers send.
        List<String> myList_items_id = new ArrayList<>(Arrays.asList(product_items.split(",")));
        List<String> myList_spec = new ArrayList<>(Arrays.asList(product_items_spec.split(",")));
        List<String> myList_unit = new ArrayList<>(Arrays.asList(product_items_unit.split(",")));
        List<String> myList_pack = new ArrayList<>(Arrays.asList(product_items_pack.split(",")));


        List<String> myList_items_id_original = new ArrayList<>(Arrays.asList(product_items_original.split(",")));
        List<String> myList_spec_original = new ArrayList<>(Arrays.asList(product_items_spec_original.split(",")));
        List<String> myList_unit_original = new ArrayList<>(Arrays.asList(product_items_unit_original.split(",")));
        List<String> myList_pack_original = new ArrayList<>(Arrays.asList(product_items_pack_original.split(",")));


        List<String> myList_product_items_wholesaler_qty = new ArrayList<>(Arrays.asList(product_items_wholesaler_qty.split(",")));



        List<String> myList_product_items_price_original = new ArrayList<>(Arrays.asList(product_items_price_original.split(",")));
        List<String> myList_product_items_old_price_original = new ArrayList<>(Arrays.asList(product_items_old_price_original.split(",")));

        Log.i("product_items_spec", "=====================" + product_items_spec);
        Log.i("product_items_org", "=====================" + product_items_spec_original);
        Log.i("myList_spec", "=====================" + myList_spec.size());
        Log.i("myList_spec_original", "===========================" + myList_spec_original.size());

        // The first offer code picks the pricing branch, and the code count decides the tag text,
        // e.g. "1,2" gives first code "1" and count 2.
        if (!product_items_offer.equals("")) {
            myList_items_offer = new ArrayList<>(Arrays.asList(product_items_offer.split(",")));
            str_items_offer_chk_intial = myList_items_offer.get(0).toString();
            int_offer_count = myList_items_offer.size();
            Log.i("myList_items_offer", "tyoeeeeeeeeeeeeeeeeeeee" + myList_items_offer.size());
        } else {
            // An empty offer string leaves the first code empty, which matches no branch below, so
            // the row is priced without offers.
            str_items_offer_chk_intial = "";
        }
        List<String> myList_product_items_coins = new ArrayList<>(Arrays.asList(product_items_coins.split(",")));
        List<String> myList_product_items_stock = new ArrayList<>(Arrays.asList(product_items_stock.split(",")));
        List<String> myList_product_items_cart_qty = new ArrayList<>(Arrays.asList(product_items_cart_qty.split(",")));

        Log.i("int_offer_count", "temp" + position);
        Log.i("str_items_offer_chk_intial", "" + str_items_offer_chk_intial);
        Log.i("int_offer_count", " " + int_offer_count);
        Log.i("myList", "222222222222222222222222222222" + myList_spec);



        // Coins, stock, pack and cart quantity all use the first variant's value; str_items_qty is
        // the cart quantity checked against the offer limits.
        product_items_coins = (myList_product_items_coins.get(0)).toString();
        product_items_stock = (myList_product_items_stock.get(0)).toString();
        product_items_pack = (myList_pack.get(0)).toString();
        str_items_qty = myList_product_items_cart_qty.get(0);

        Log.i("str_items_qty", "---------------------------------------------------" + str_items_qty);

        // The coin badge is hidden for "0", empty or the literal "null"; otherwise the coin image
        // from Home.grcoinimage is loaded with Picasso.
        if (product_items_coins.equals("0") || product_items_coins.equals("") || product_items_coins.equals("null")) {
            userViewHolder.rel_coin_collect.setVisibility(View.GONE);
        } else {
            userViewHolder.rel_coin_collect.setVisibility(View.VISIBLE);
            Picasso.with(context).load(Home.grcoinimage).into(userViewHolder.img_coins);
        }

        // The info button shows whenever either limit is not "0"; all three visible branches come
        // to that one condition.
        if (!product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        } else if (!product_items_offer_min_qty.equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        } else if (!product_items_offer_max_qty.equals("0")) {
            userViewHolder.btn_info.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.btn_info.setVisibility(View.GONE);
        }

        // Offer type codes: 1 = percentage discount, 2 = buy one get one, 3 = free offer
        if (str_items_offer_chk_intial.equals("2")) {
            // Buy-one-get-one applies while the cart quantity is at most a set, non-zero max, e.g.
            // max "5" with quantity "6" falls back to plain pricing; with no max it always
            // applies. Integer.parseInt throws on a non-numeric quantity.
            if (!product_items_offer_max_qty.equals("")) {
                if (!product_items_offer_max_qty.equals("0")) {
                    if (Integer.parseInt(str_items_qty) <= Integer.parseInt(product_items_offer_max_qty))
                        calulation_with_bogo_offers();
                    else
                        common_calulation_without_offers();
                } else {
                    calulation_with_bogo_offers();
                }
            } else {
                calulation_with_bogo_offers();
            }
        } else if (str_items_offer_chk_intial.equals("3")) {
            // Free offer follows the same max-quantity rule as buy-one-get-one.
            if (!product_items_offer_max_qty.equals("")) {
                if (!product_items_offer_max_qty.equals("0")) {
                    if (Integer.parseInt(str_items_qty) <= Integer.parseInt(product_items_offer_max_qty))
                        calulation_with_free_offers();
                    else
                        common_calulation_without_offers();
                } else {
                    calulation_with_free_offers();
                }
            } else {
                calulation_with_free_offers();
            }
        } else if (str_items_offer_chk_intial.equals("1")) {
            Log.i("str_items_offer_chk_intial====", "" + str_items_offer_chk_intial);
            Log.i("int_offer_count====", "" + int_offer_count);
            // With one offer code only the percentage tag shows. With several, the loop fills
            // txt_tag and txt_tag_new: codes "1,2,3" (count 3) give "x % off" and "Buy 1 Get 1 + 1
            // offer", and codes "1,3" give "Free".
            if (int_offer_count == 1) {
                userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.GONE);
            } else {
                // str_bogo is cleared first so a "3" code only adds the buy-one-get-one text when
                // a "2" came earlier in this row's list.
                str_bogo = "";
                for (int i = 0; i < myList_items_offer.size(); i++) {

                    String str_items_offer = (myList_items_offer.get(i)).toString();

                    if (str_items_offer.equals("1")) {
                        userViewHolder.txt_tag.setText(product_items_offer_disc + " % off");
                    }
                    if (str_items_offer.equals("2")) {
                        str_bogo = "Buy 1 Get 1";
                        userViewHolder.txt_tag_new.setText(str_bogo);
                    }
                    if (str_items_offer.equals("3")) {
                        str_free = "Free";
                        if (!str_bogo.equals(""))
                            userViewHolder.txt_tag_new.setText(str_bogo + " + " + String.valueOf(int_offer_count - 2).toString() + " offer");
                        else
                            userViewHolder.txt_tag_new.setText(str_free);
                    }

                }
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
            }

            // Both limits set: the discount applies only for min ≤ quantity ≤ max. A quantity of
            // "0" is raised to "1" when min is "1", so an item not yet in the cart still shows the
            // discounted price. With min 2, max 10 and quantity 0 the quantity stays 0 and plain
            // pricing is used.
            if (!product_items_offer_min_qty.equals("0") && !product_items_offer_max_qty.equals("0")) {
                if (product_items_offer_min_qty.equals("1") && str_items_qty.equals("0")) {
                    str_items_qty = "1";
                }
                if (Integer.parseInt(str_items_qty) >= Integer.parseInt(product_items_offer_min_qty)) {
                    if (Integer.parseInt(str_items_qty) <= Integer.parseInt(product_items_offer_max_qty)) {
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
            } else if (!product_items_offer_min_qty.equals("0") && (product_items_offer_max_qty.equals("0"))) {
                if (product_items_offer_min_qty.equals("1") && str_items_qty.equals("0")) {
                    str_items_qty = "1";
                }
                if (Integer.parseInt(str_items_qty) >= Integer.parseInt(product_items_offer_min_qty)) {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    calulation_with_offers();
                } else {
                    common_calulation_without_offers();
                }
            } else if ((product_items_offer_min_qty.equals("0")) && !product_items_offer_max_qty.equals("0")) {
                if (product_items_offer_max_qty.equals("1") && str_items_qty.equals("0")) {
                    str_items_qty = "1";
                }
                if (Integer.parseInt(str_items_qty) <= Integer.parseInt(product_items_offer_max_qty)) {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    calulation_with_offers();
                } else {
                    common_calulation_without_offers();
                }
            } else {
                Log.i("NOTcommon_calulation_without_offers", "NOT" + "common_calulation_without_offers");

                if(str_items_offer_chk_intial.equals(""))
                {
                    common_calulation_without_offers();
                }else{
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                    calulation_with_offers();
                }

            }
        } else {
            Log.i("TESTING_PURPOSE", "TTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");
            common_calulation_without_offers();
        }

        // Glide loads the product image and shows the loading_fade_ic drawable until it arrives.
        Glide.with(context).load(product_image).apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic)).into(userViewHolder.img_pro);


        Log.i("product_brand",""+product_brand);

        // The brand is hidden for "null", empty or "0"; otherwise it is shown with only its first
        // letter upper-cased, e.g. "rICE" becomes "Rice".
        if (!product_brand.equals("null") && !product_brand.equals("")&& !product_brand.equals("0")) {
            userViewHolder.txt_brand.setVisibility(View.VISIBLE);
            userViewHolder.txt_brand.setText(product_brand.substring(0, 1).toUpperCase() + product_brand.substring(1).toLowerCase());
        } else {
            userViewHolder.txt_brand.setVisibility(View.GONE);
        }

        // product_name must be non-empty, because substring(0, 1) throws on an empty string.
        userViewHolder.txt_pro_name.setText(product_name.substring(0, 1).toUpperCase() + product_name.substring(1).toLowerCase());

        // The variant dialog opens only when the original spec list has more than one entry. A
        // pack of "1" gives a label like "500 g - Rs.90"; otherwise the label is like "2 packs of
        // 500 g - Rs.90". The price column depends on cust_type as on the row.
        userViewHolder.edt_unit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (myList_spec_original.size() > 1) {
                    // Cleared so that reopening the dialog does not append duplicate labels.
                    if (!arrayList_spec_unit.isEmpty())
                        arrayList_spec_unit.clear();

                    for (int i = 0; i < myList_spec_original.size(); i++) {
                        String pack_qty = myList_pack_original.get(i);
                        if (pack_qty.equals("1")) {
                            if (cust_type.equals("2")) {
                                arrayList_spec_unit.add(myList_spec_original.get(i) + " " + myList_unit_original.get(i) + " - Rs." + myList_product_items_price_original.get(i));
                            } else {
                                arrayList_spec_unit.add(myList_spec_original.get(i) + " " + myList_unit_original.get(i) + " - Rs." + myList_product_items_old_price_original.get(i));
                            }
                        } else {
                            if (cust_type.equals("2")) {
                                arrayList_spec_unit.add(pack_qty + " packs of " + myList_spec_original.get(i) + " " + myList_unit_original.get(i) + " - Rs." + myList_product_items_price_original.get(i));
                            } else {
                                arrayList_spec_unit.add(pack_qty + " packs of " + myList_spec_original.get(i) + " " + myList_unit_original.get(i) + " - Rs." + myList_product_items_old_price_original.get(i));
                            }

                        }
                    }

                    // The dialog cannot be cancelled by back or an outside touch; only the submit
                    // button or choosing a variant closes it.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_common_list);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    Log.i("myList_spec", "++++++++++++++++++");
                    ListView listview = (ListView) dialog.findViewById(R.id.list_view);
                    Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
                    // ArrayAdapter over the label list, using text_spinner rows with txtSpinner as
                    // the text view.
                    final ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.text_spinner, R.id.txtSpinner, arrayList_spec_unit);
                    listview.setAdapter(arrayAdapter);
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    // The tapped index maps straight into myList_items_id_original, because the
                    // labels were built in that list's order. The product id comes from data, and
                    // variant_view is called only after both statics are set.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int txt_sort_position, long id) {

                            str_product_id = data.get(position).get("product_id");
                            Log.i("str_item_spec", (String) arrayAdapter.getItem(txt_sort_position).toString() + "/n" + Integer.valueOf(txt_sort_position));
                            str_item_id = (myList_items_id_original.get(txt_sort_position)).toString();
                            Log.i("str_item_id", "" + str_item_id);
                            Log.i("str_product_id", "" + str_product_id);
                            dialog.dismiss();

                            ((CommonProList) context).variant_view();


                        }

                    });
                } else {
                    Log.i("myList_spec", "--------------------------------");
                }
            }
        });

        // Tapping the row sets str_slug from dummy_data before details_view reads it.
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_slug = dummy_data.get(position).get("product_slug");
                ((CommonProList) context).details_view();
            }
        });

        // Re-reads the cart quantity from dummy_data at click time, takes the first variant's
        // value and adds one, e.g. "3,0" gives str_plus_qty "4". The item id and wholesaler
        // quantity are the first entries captured at bind time. Integer.valueOf throws on an empty
        // quantity.
        userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = dummy_data.get(position);
                position_id = position;
                str_product_id = data.get("product_id");
                str_item_id = (myList_items_id.get(0)).toString();
                String str_cart_qty = data.get("product_items_cart_qty");
                List<String> myList_cart_qty = new ArrayList<>(Arrays.asList(str_cart_qty.split(",")));
                str_cart_qty = (myList_cart_qty.get(0)).toString();

                str_pass_product_items_min_qty = myList_product_items_wholesaler_qty.get(0).toString();
                str_plus_qty = String.valueOf(Integer.valueOf(str_cart_qty) + 1).toString();
                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id);
                ((CommonProList) context).add_to_cart();
            }
        });

        // Sends the first variant's cart id and the first cart quantity minus one, e.g. "2" gives
        // "1". The result goes to update_qty as it is.
        userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> data = dummy_data.get(position);
                position_id = position;
                str_product_id = data.get("product_id");
                str_item_id = (myList_items_id.get(0)).toString();
                String str_cart_ids = data.get("product_items_cart_ids");
                List<String> myList_cart_ids = new ArrayList<>(Arrays.asList(str_cart_ids.split(",")));
                str_cart_id = (myList_cart_ids.get(0)).toString();
                str_pass_product_items_min_qty = myList_product_items_wholesaler_qty.get(0).toString();
                String str_cart_qty = data.get("product_items_cart_qty");
                List<String> myList_cart_qty = new ArrayList<>(Arrays.asList(str_cart_qty.split(",")));
                str_cart_qty = (myList_cart_qty.get(0)).toString();
                str_minus_qty = String.valueOf(Integer.valueOf(str_cart_qty) - 1).toString();
                Log.i("str_minus_qty", "=========================>Testing purpose<=========================" + str_minus_qty);
                Log.i("str_product_id", "=========================>Testing purpose<=========================" + str_product_id);
                Log.i("str_item_id", "=========================>Testing purpose<=========================" + str_item_id);
                ((CommonProList) context).update_qty();
            }
        });

        // Reuses the alert_common_list layout with its list and spec text hidden and the hint text
        // shown. If no case below matches, the hint keeps the layout's own text.
        userViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> data = dummy_data.get(position);
                position_id = position;
                String str_str_min = data.get("product_items_offer_min_qty");
                String str_str_max = data.get("product_items_offer_max_qty");
                String str_str_disc = data.get("product_items_offer_disc");
                String str_items_offer = data.get("product_items_offer");
                List<String> myList_items_offer = new ArrayList<>(Arrays.asList(str_items_offer.split(",")));
                str_items_offer = (myList_items_offer.get(0)).toString();

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_common_list);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Log.i("myList_spec", "++++++++++++++++++");
                TextView text_spec = (TextView) dialog.findViewById(R.id.text_spec);
                ListView listview = (ListView) dialog.findViewById(R.id.list_view);
                text_spec.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
                TextView text_buy_hint = (TextView) dialog.findViewById(R.id.text_buy_hint);
                text_buy_hint.setVisibility(View.VISIBLE);

                Log.i("str_items_offer", "========================================" + str_items_offer);
                Log.i("str_min", "========================================" + str_str_min);
                Log.i("str_max", "========================================" + str_str_max);

                // Buy-one-get-one and free hints are set only when a non-zero max exists. The
                // percentage hint covers both limits, min only, or max only, e.g. min 2, max 5 and
                // disc 10 gives "Buy 2 to 5 quantity and get 10 % offer".
                if (str_items_offer.equals("2")) {
                    if (!str_str_max.equals("") && !str_str_max.equals("0")) {
                        Log.i("str_max", "noooooooooooooooooooooooooooooo" + str_str_max);
                        text_buy_hint.setText("Buy upto " + str_str_max + " quantity and get buy one get one offer");
                    }

                } else if (str_items_offer.equals("3")) {
                    if (!str_str_max.equals("") && !str_str_max.equals("0")) {
                        text_buy_hint.setText("Buy upto " + str_str_max + " quantity and get free offer");
                    }
                } else if (str_items_offer.equals("1")) {
                    if (!str_str_min.equals("0") && !str_str_max.equals("0")) {
                        text_buy_hint.setText("Buy " + str_str_min + " to " + str_str_max + " quantity and get " + str_str_disc + " % offer");
                    } else if (!str_str_min.equals("0"))
                        text_buy_hint.setText("Buy more than " + str_str_min + " quantity and get " + str_str_disc + " % offer");
                    else if (!str_str_max.equals("0"))
                        text_buy_hint.setText("Buy " + str_str_max + " quantity and get " + str_str_disc + " % offer");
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

    /**
     * Item count follows dummy_data, so data must be at least this long for the index lookups in
     * bind.
     */
    @Override
    public int getItemCount() {
        return dummy_data.size();
    }

    /**
     * Caches each row's views once per inflated layout, so binds do not repeat findViewById.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView txt_tag, txt_tag_new, txt_brand, txt_pro_name, txt_cross, txt_price, add_to_cart;
        EditText edt_unit, edt_qty;
        ImageView img_plus, img_minus, img_pro, img_coins;
        Button btn_info;
        RelativeLayout rel_add_to_cart, rel_plus_minus, rel_coin_collect;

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
     * Shows the buy-one-get-one tag, adding count minus one extra offers, e.g. count 2 gives "Buy
     * 1 Get 1 + 1 offer", and hides the struck price. When the price and old price strings differ,
     * txt_tag shows the saving: a difference over 20 as an amount, otherwise as a percent of the
     * old price.
     */
    private void calulation_with_bogo_offers() {

        if (int_offer_count == 1) {
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1");
        } else {
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1 + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }
        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
        userViewHolder.txt_cross.setVisibility(View.GONE);
        if(cust_type.equals("2")) {
            userViewHolder.txt_price.setText(str_rs + " " + product_items_price);
        }
        else
        {
            userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);
        }

        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {
            if (product_items_price.equals(product_items_old_price))
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            else {
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                // Example: old 200 and price 150 give 50 and "Save Rs.50.00"; old 100 and price 90
                // give 10, so the percentage is 10 / 100 × 100 and the tag reads "10.00 % off".
                Double amount_discount_value = (Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price));
                if (amount_discount_value > 20) {
                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                    userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                } else {
                    Double percentage_value = amount_discount_value / Double.parseDouble(product_items_old_price) * 100;
                    Log.i("percentage_value", "" + percentage_value);
                    userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows the free-offer tag, counting extras as count minus one. It strikes through the old
     * price and shows product_items_price whatever the cust_type. Only the over-20 branch makes
     * txt_tag visible; the percentage branch only sets its text.
     */
    private void calulation_with_free_offers() {

        if (int_offer_count == 1) {
            userViewHolder.txt_tag_new.setText("Free Offer");
        } else {
            userViewHolder.txt_tag_new.setText("Free Offer + " + String.valueOf(int_offer_count - 1).toString() + " offer");
        }

        userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
        userViewHolder.txt_cross.setText((str_rs + " " + product_items_old_price));
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps whatever paint flags the view already has.
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        userViewHolder.txt_cross.setVisibility(View.VISIBLE);
        userViewHolder.txt_price.setText(str_rs + " " + product_items_price);

        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {
            // Identical price strings hide the struck price but leave its space in the layout
            // (INVISIBLE rather than GONE).
            if (product_items_price.equals(product_items_old_price))
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            else {
                Double amount_discount_value = (Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price));
                if (amount_discount_value > 20) {
                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                    userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                    userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                } else {
                    Double percentage_value = amount_discount_value / Double.parseDouble(product_items_old_price) * 100;
                    Log.i("percentage_value", "" + percentage_value);
                    userViewHolder.txt_tag.setText(String.format("%.2f", percentage_value) + " % off");
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Applies the percentage discount to the base price picked by cust_type: the base is struck
     * through and the price becomes base − base × disc / 100 to two decimals. For example, base
     * 250 with disc 10 takes off 25 and shows "₹ 225.00". Double.parseDouble throws if the
     * discount or price is empty.
     */
    private void calulation_with_offers() {

        if(cust_type.equals("2")) {
            userViewHolder.txt_cross.setText((str_rs + " " + product_items_price));
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            Double l_discount_offer = Double.parseDouble(product_items_offer_disc) / 100;
            Double l_discount_min_value = (Double.parseDouble(product_items_price) * l_discount_offer);
            Double l_discount_value = (Double.parseDouble(product_items_price) - l_discount_min_value);
            Log.i("l_discount_offer", "" + l_discount_offer);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));
            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));
        }
        else
        {
            userViewHolder.txt_cross.setText((str_rs + " " + product_items_old_price));
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            Double l_discount_offer = Double.parseDouble(product_items_offer_disc) / 100;
            Double l_discount_min_value = (Double.parseDouble(product_items_old_price) * l_discount_offer);
            Double l_discount_value = (Double.parseDouble(product_items_old_price) - l_discount_min_value);
            Log.i("l_discount_offer", "" + l_discount_offer);
            Log.i("l_discount_min_value", "" + l_discount_min_value);
            Log.i("l_discount_value", "" + l_discount_value);
            Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));
            userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));
        }
    }

    /**
     * Plain pricing: hides both offer tags and shows the price chosen by cust_type. It fills the
     * struck-through old price, but every branch below makes it INVISIBLE or GONE, so this method
     * never leaves it visible. The computed difference and percentage are only logged.
     */
    private void common_calulation_without_offers() {

        userViewHolder.txt_tag.setVisibility(View.GONE);
        userViewHolder.txt_tag_new.setVisibility(View.GONE);
        userViewHolder.txt_cross.setText((str_rs + " " + product_items_old_price));
        userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(cust_type.equals("2")) {
            userViewHolder.txt_price.setText(str_rs + " " + product_items_price);
        }
        else
        {
            userViewHolder.txt_price.setText(str_rs + " " + product_items_old_price);
        }

        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {
            if (product_items_price.equals(product_items_old_price))
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            else {
                Double amount_discount_value = (Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price));
                if (amount_discount_value > 20) {
                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                    userViewHolder.txt_cross.setVisibility(View.GONE);
                } else {
                    Double percentage_value = amount_discount_value / Double.parseDouble(product_items_old_price) * 100;
                    Log.i("percentage_value", "" + percentage_value);
                    userViewHolder.txt_cross.setVisibility(View.GONE);
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Sets txt_tag from the old price and price of the current row: a difference over 20 gives
     * "Save Rs.x", otherwise a percentage rounded to a whole number, e.g. old 120 and price 105
     * give 12.5 %, rounded to "13 % offer". txt_tag_new visibility follows the str_items_offer
     * field, which starts at "0".
     */
    void dis_common_tag()
    {
        if (!product_items_old_price.equals("") && !product_items_old_price.equals("null")) {
            if (product_items_price.equals(product_items_old_price))
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            else {
                Double amount_discount_value = (Double.parseDouble(product_items_old_price) - Double.parseDouble(product_items_price));
                if (amount_discount_value > 20) {
                    Log.i("amount_discount_value", "amount_discount_value" + String.format("%.2f", amount_discount_value));
                    userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));

                    if (!str_items_offer.equals("1")) {
                        if (str_items_offer.equals("2")) {
                            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                        } else if (str_items_offer.equals("3")) {
                            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                        } else {
                            userViewHolder.txt_tag_new.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Double percentage_value = amount_discount_value / Double.parseDouble(product_items_old_price) * 100;
                    Log.i("percentage_value", "" + percentage_value);
                    // Math.round rounds half up, so 12.5 becomes 13 before "%.0f" formats it.
                    double d = Math.round(percentage_value);
                    userViewHolder.txt_tag.setText(String.format("%.0f", d) + " % offer");

                    if (!str_items_offer.equals("1")) {
                        if (str_items_offer.equals("2")) {
                            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                        } else if (str_items_offer.equals("3")) {
                            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                        } else if (product_items_offer.equals("") && (product_items_offer == null)) {
                            str_items_offer = "0";
                        } else if (product_items_offer.equals("0")) {
                            str_items_offer = "0";
                        }
                    }
                }
            }
        } else {
            userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
        }
    }
}
