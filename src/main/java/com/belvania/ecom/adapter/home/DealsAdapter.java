/*
 * Binds a RecyclerView of deal product cards from a list of string maps, one map per row.
 * onBindViewHolder copies the row into adapter fields, turns the brand JSON into a display name,
 * then branches on "type": "Discount" rows compute or copy a price and an offer label, "Bogo" and
 * "Free" rows show a fixed label plus a saving tag, and any other type shows just the saving tag.
 * Offer labels combine the offer count, the comma-separated offer types and the str_plus and offer
 * suffixes. A tap stores the row's "pro_slug" in the static str_slug and calls details_view_deals
 * on the context, which must be a Home.
 */
package com.belvania.ecom.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DealsAdapter extends RecyclerView.Adapter{
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> original_data = new ArrayList<>();
    Context context;
    String filterString;
    /**
     * Shared by all instances, it holds the slug of the last tapped deal and is written just
     * before details_view_deals is called.
     */
    public static String str_slug;
    public static String item_id;
    String item_spec;
    String item_unit;
    String item_pack,pro_name,pro_slug;
    String item_image;
    String item_markup;
    String item_mrp;
    String item_sell_price;
    String item_stock;
    String cat_name,proid,brand,dis_offer_type,dis_offer_value,brd_name;
    String type, id;

    String str_images,str_name;
    public static String str_cat_name;
    /**
     * str_rs prefixes every price and struck-through MRP shown on a card.
     */
    String str_rs="\u20b9";
    String str_plus="+";
    String offer="offer";
    /**
     * str_bogo is cleared only in the percentage discount branch, just before the offer type loop,
     * so inside that loop it tells a later "Free" entry whether "Bogo" came earlier in the same
     * row.
     */
    String str_bogo="";
    String str_free="";
    String prodDealsOfDayoffers_count,prodDealsOfDayoffers_types,str_counts="";



    public DealsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        // The caller's list is kept by reference; getItemCount reports its size and tap handlers
        // read it again later.
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deals_items, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Row values are copied into instance fields, and str_plus, offer and str_free keep
     * whatever earlier binds left in them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap = data.get(position);

        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // Each row must carry type, brand, item_pack, item_mrp, pro_name,
        // prodDealsOfDayoffers_types and prodDealsOfDayoffers_count, because later calls such as
        // equals, split and substring run on these values directly and a missing key would throw
        // NullPointerException.
        type=hashMap.get("type");
        item_spec=hashMap.get("item_spec");
        item_unit=hashMap.get("item_unit");
        item_pack=hashMap.get("item_pack");
        dis_offer_type=hashMap.get("dis_offer_type");
        dis_offer_value=hashMap.get("dis_offer_value");
        item_image=hashMap.get("item_image");
        item_mrp=hashMap.get("item_mrp");
        item_sell_price=hashMap.get("item_sell_price");
        item_stock=hashMap.get("item_stock");
        proid=hashMap.get("proid");
        pro_name=hashMap.get("pro_name");
        brand=hashMap.get("brand");
        prodDealsOfDayoffers_count=hashMap.get("prodDealsOfDayoffers_count");
        prodDealsOfDayoffers_types=hashMap.get("prodDealsOfDayoffers_types");

        Log.i("eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee","--------------------------"+prodDealsOfDayoffers_types);

        // For "Bogo,Free" the list is ["Bogo", "Free"] with size 2; "0" gives ["0"], which the
        // loop skips, and an empty string gives [""] with size 1.
        List<String> myList = new ArrayList<String>(Arrays.asList(prodDealsOfDayoffers_types.split(",")));
        Log.i("myList_types","--------------------------"+myList);


        // Brand arrives as a JSON object string. "" or "null" means no brand, and a parse failure
        // is treated as no brand.
        if (!brand.equals("")) {
            if (!brand.equals("null")) {
                try {
                    JSONObject jObj = new JSONObject(brand.toString().trim());
                    // A brand object without a "name" key makes getString throw, which also ends
                    // in the empty brand name.
                    brd_name = jObj.getString("name");
                    Log.i("brd_name", "=========================================" + brd_name);
                } catch (Exception e) {
                    brd_name="";
                }
            } else {
                brd_name="";
            }
        } else {
            brd_name="";
        }

        // A local copy of the offer count, so blanking it below does not alter
        // prodDealsOfDayoffers_count.
        String item_prod_count = hashMap.get("prodDealsOfDayoffers_count");

            // Any of these three values means no extra offers: the count, str_plus and offer are
            // blanked, so a "Bogo" row shows "Buy 1 Get 1" followed only by spaces, while a count
            // of "2" restores "+" and "offer" and gives "Buy 1 Get 1 + 2 offer".
            if (item_prod_count.equals("0") || item_prod_count.equals("") || item_prod_count.equals("null")) {
                item_prod_count = "";
                str_plus="";
                offer="";
            } else {
                str_plus="+";
                offer="offer";
            }

        // type is compared ignoring case, so "discount" and "DISCOUNT" take the same branch, and
        // unknown types fall through to the last branch.
        if (type.equalsIgnoreCase("Discount")){
            // Only "1" is handled as a percentage, shown with "% off" and divided by 100 below;
            // every other dis_offer_type takes the flat branch that shows item_sell_price as it
            // is.
            if (dis_offer_type.equals("1")) {

                // With a count, txt_tag_new shows "<count> offer" beside the percentage tag;
                // without one it is hidden, though the offer type loop below may show it again.
                if (!item_prod_count.equals("")){
                    userViewHolder.txt_tag_new.setText(item_prod_count+" offer");
                    userViewHolder.txt_tag.setText(dis_offer_value +" % off");
                    userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                    userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    Log.i("sdfsfdsdfsdfsfdsdfsdfsdf","sdfsfdsdfsdfsdfsdfsdfsdfsdfsdf"+item_prod_count);
                }else {
                    userViewHolder.txt_tag.setText(dis_offer_value +" % off");
                    userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    userViewHolder.txt_tag_new.setVisibility(View.GONE);
                }

                str_bogo = "";
                // Each non-"0" type may overwrite txt_tag_new: for "Free,Bogo" the Free entry
                // writes "Free Offer + 1 offer" and the Bogo entry then writes "Buy 1 Get 1 + 1
                // offer", and for "Bogo,Free" the Free entry sees str_bogo set and repeats the
                // Bogo text, so the Bogo label wins whenever Bogo is listed; other type names are
                // ignored.
                for (int i = 0; i < myList.size(); i++) {
                    String str_types=myList.get(i).toString();
                    Log.i("str_types","sssssssssssssssssssssssssss"+str_types);
                    if (!str_types.equals("0")) {
                        if (str_types.equals("Bogo")) {
                            str_bogo = "Buy 1 Get 1";
                            // Here the suffixes follow the list size instead of the offer count,
                            // overriding what the count check set.
                            if (myList.size() > 1) {
                                str_plus="+";
                                offer="offer";
                            } else {
                                str_plus="";
                                offer="";
                            }
                            // The count shown is the number of other listed types: size 2 gives
                            // "1", and size 1 gives "0", which is blanked.
                            String  count = String.valueOf(myList.size()-1).toString();
                            if (count.equals("0")){
                                count="";
                            }
                            userViewHolder.txt_tag_new.setText("Buy 1 Get 1 "+str_plus+" "+count+" "+offer);
                            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                        } else if (str_types.equals("Free")) {
                            str_free = "Free";
                            if (myList.size() > 1) {
                                str_plus="+";
                                offer="offer";
                            } else {
                                str_plus="";
                                offer="";
                            }
                            int countitem = myList.size()-1;
                            String count = String.valueOf(countitem).toString();
                            Log.i("count==================","" + countitem);

                            if (count.equals("0")){
                                count="";
                            }

                            if (!str_bogo.equals("")){
                                userViewHolder.txt_tag_new.setText("Buy 1 Get 1 "+str_plus+" "+count+" "+offer);
                                userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                            }else {
                                userViewHolder.txt_tag_new.setText("Free Offer "+str_plus+" "+count+" "+offer);
                                userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }

                // In this branch the MRP is always shown struck through and the price is derived
                // from it, not taken from item_sell_price.
                userViewHolder.txt_cross.setText(str_rs + " " + item_mrp);
                userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // With dis_offer_value "10" and item_mrp "500" this gives 0.1, a reduction of 50.0
                // and a price of 450.0, shown as str_rs followed by "450.00"; non-numeric values
                // such as "" or "null" make parseDouble throw NumberFormatException.
                double l_discount_offer= Double.parseDouble(dis_offer_value)/100;
                double l_discount_min_value=(Double.parseDouble(item_mrp)) * l_discount_offer;
                double l_discount_value=(Double.parseDouble(item_mrp) - l_discount_min_value);
                Log.i("l_discount_offer", "" + l_discount_offer);
                Log.i("l_discount_min_value", "" + l_discount_min_value);
                Log.i("l_discount_value", "" + l_discount_value);
                Log.i("l_discount_value", "" + String.format("%.2f", l_discount_value));


                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                userViewHolder.txt_price.setText(str_rs + " " + String.format("%.2f", l_discount_value));

            } else {
                // For a non-percentage discount, the value is followed by "-/-" and the offer
                // count, over the MRP struck through and the sell price.
                userViewHolder.txt_tag.setText(dis_offer_value+" -/- "+str_plus+" "+item_prod_count+" "+offer);
                // With dis_offer_value "50" and a count of "2" the tag set above reads "50 -/- + 2
                // offer"; with no count, the suffixes and the count are all blank.
                userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                userViewHolder.txt_tag_new.setVisibility(View.GONE);
                userViewHolder.txt_cross.setText(str_rs + " " + item_mrp);
                userViewHolder.txt_cross.setVisibility(View.VISIBLE);
                userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                userViewHolder.txt_price.setText(str_rs + " " + item_sell_price);
            }
        } else if (type.equalsIgnoreCase("Bogo")){
            // The Bogo label uses the offer count and suffixes from the count check, not the offer
            // types list.
            userViewHolder.txt_tag_new.setText("Buy 1 Get 1 "+str_plus+" "+item_prod_count+" "+offer);
            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
            userViewHolder.txt_cross.setText(str_rs+" "+item_mrp);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            userViewHolder.txt_price.setText(str_rs+" "+item_sell_price);
            // An empty or "null" MRP hides only the struck-through price, and no saving is
            // computed.
            if (!item_mrp.equals("") && !item_mrp.equals("null") ){
                // Prices are compared as strings, and an equal sale price hides both the
                // struck-through MRP and the tag.
                if (item_sell_price.equals(item_mrp)){
                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                    userViewHolder.txt_tag.setVisibility(View.INVISIBLE);
                }
                else{
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);

                    // Saving in currency units: item_mrp "500" and item_sell_price "450" give
                    // 50.0, shown as "Save Rs.50.00" because it exceeds 20.
                    double amount_discount_value=(Double.parseDouble(item_mrp)-Double.parseDouble(item_sell_price));
                    // Only a saving strictly above 20 is shown as an amount; 20 or less becomes a
                    // percentage of the MRP, so item_mrp "40" with item_sell_price "20" gives a
                    // saving of 20 and "50 % off".
                    if (amount_discount_value>20){
                        Log.i("amount_discount_value","amount_discount_value"+String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }else {
                        Log.i("item_old_price", "------------------" + item_mrp);
                        Log.i("item_price", "------------------" + item_sell_price);
                        Log.i("minus_values_amount", "------------------" + amount_discount_value);

                        double percentage_value= (((amount_discount_value/Double.parseDouble(item_mrp)))*100);
                        Log.i("percentage_value", "" + percentage_value);
                        // Math.round rounds halves up: item_mrp "120" and item_sell_price "105"
                        // give 12.5 percent, shown as "13 % off".
                        double value=Math.round(percentage_value);
                        userViewHolder.txt_tag.setText(String.format("%.0f", value)+" % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }

                }

            }else{
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }
        } else if (type.equalsIgnoreCase("Free")){
            // This branch repeats the Bogo branch with a "Free Offer" label, using the same MRP
            // checks, the same threshold of 20 and the same rounding.
            userViewHolder.txt_tag_new.setText("Free Offer "+str_plus+" "+item_prod_count+" "+offer);
            userViewHolder.txt_tag_new.setVisibility(View.VISIBLE);
            userViewHolder.txt_cross.setText(str_rs+" "+item_mrp);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            userViewHolder.txt_price.setText(str_rs+" "+item_sell_price);
            if (!item_mrp.equals("") && !item_mrp.equals("null") ){
                if (item_sell_price.equals(item_mrp)){
                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                    userViewHolder.txt_tag.setVisibility(View.INVISIBLE);
                }else {
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);

                    double amount_discount_value=(Double.parseDouble(item_mrp)-Double.parseDouble(item_sell_price));
                    if (amount_discount_value>20){
                        Log.i("amount_discount_value","amount_discount_value"+String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }else {
                        Log.i("item_old_price", "------------------" + item_mrp);
                        Log.i("item_price", "------------------" + item_sell_price);
                        Log.i("minus_values_amount", "------------------" + amount_discount_value);

                        double percentage_value= (((amount_discount_value/Double.parseDouble(item_mrp)))*100);
                        Log.i("percentage_value", "" + percentage_value);
                        double value=Math.round(percentage_value);
                        userViewHolder.txt_tag.setText(String.format("%.0f", value)+" % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }


                }
            }else{
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }
        } else {
            // Types other than Discount, Bogo and Free get no offer label, and txt_tag stays
            // hidden unless the saving below is computed.
            userViewHolder.txt_tag.setVisibility(View.INVISIBLE);
            userViewHolder.txt_tag_new.setVisibility(View.GONE);
            userViewHolder.txt_cross.setText(str_rs+" "+item_mrp);
            userViewHolder.txt_cross.setPaintFlags(userViewHolder.txt_cross.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            userViewHolder.txt_price.setText(str_rs+" "+item_sell_price);
            if (!item_mrp.equals("") && !item_mrp.equals("null") ){
                if (item_sell_price.equals(item_mrp)){
                    userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
                }else{
                    userViewHolder.txt_cross.setVisibility(View.VISIBLE);

                    double amount_discount_value=(Double.parseDouble(item_mrp)-Double.parseDouble(item_sell_price));
                    if (amount_discount_value>20){
                        Log.i("amount_discount_value","amount_discount_value"+String.format("%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setText(String.format("Save Rs.%.2f", amount_discount_value));
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        userViewHolder.txt_tag_new.setVisibility(View.GONE);
                    }else {
                        Log.i("item_old_price", "------------------" + item_mrp);
                        Log.i("item_price", "------------------" + item_sell_price);
                        Log.i("minus_values_amount", "------------------" + amount_discount_value);

                        double percentage_value= (((amount_discount_value/Double.parseDouble(item_mrp)))*100);
                        Log.i("percentage_value", "" + percentage_value);
                        double value=Math.round(percentage_value);
                        userViewHolder.txt_tag.setText(String.format("%.0f", value)+" % off");
                        userViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        userViewHolder.txt_tag_new.setVisibility(View.GONE);
                    }


                }
            }else{
                userViewHolder.txt_cross.setVisibility(View.INVISIBLE);
            }
        }


        // "FRESH farms" becomes "Fresh farms", and an empty name skips the capitalising.
        if (!brd_name.equals("")){
            userViewHolder.txt_brand.setText(brd_name.substring(0, 1).toUpperCase() +brd_name.substring(1).toLowerCase());
        }else{
            userViewHolder.txt_brand.setText("");
        }

        // Capitalised like the brand; an empty pro_name makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        userViewHolder.txt_pro_name.setText(pro_name.substring(0, 1).toUpperCase() +pro_name.substring(1).toLowerCase());
        // item_pack "1" shows something like "500 g", while "3" shows "3 packs of 500 g".
        if (item_pack.equals("1")) {
            userViewHolder.txt_pro_unit.setText(item_spec + " " + item_unit);
        } else {
            userViewHolder.txt_pro_unit.setText(item_pack+" packs of "+item_spec + " " + item_unit);
        }
        str_images = Home.graceuploadpath + item_image;

        Glide.with(context).load(str_images).into(userViewHolder.img_deals);

        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The slug is read at tap time through the captured position.
                    str_slug=data.get(position).get("pro_slug");
                    ((Home) context).details_view_deals();

                }
            });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }



    /**
     * Holds the eight views of a deals_items row, looked up once per inflated view so each bind
     * only sets their content.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {


        TextView txt_tag,txt_tag_new,txt_brand,txt_pro_name,txt_cross,txt_price,txt_pro_unit;

        ImageView img_deals;

        public UserViewHolder(View itemView) {
            super(itemView);

            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            txt_tag_new = (TextView) itemView.findViewById(R.id.txt_tag_new);
            img_deals = (ImageView)itemView. findViewById(R.id.img_deals);
            txt_brand = (TextView) itemView.findViewById(R.id.txt_brand);
            txt_pro_name = (TextView) itemView.findViewById(R.id.txt_pro_name);
            txt_cross = (TextView) itemView.findViewById(R.id.txt_cross);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_pro_unit = (TextView) itemView.findViewById(R.id.txt_pro_unit);



        }
    }




}
