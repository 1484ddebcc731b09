/*
 * Lists combo offers in a RecyclerView from maps of string fields, showing name, price, image and
 * either an Add button or a plus/minus stepper with the current cart quantity. Every tap reads the
 * tapped row from data, writes its position, combo id and new quantity into public static fields,
 * and then calls a method on the hosting ComboOffer activity: details_view for the row itself,
 * add_to_cart for Add and plus, update_qty for minus. Add and plus first compare the new quantity
 * with the row's "combo_offer_max_qty"; when it would pass a positive limit they show a dialog and
 * skip the activity call. The context must be a ComboOffer for these casts to succeed.
 */
package com.belvania.ecom.adapter.listwise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.ComboOffer;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

public class ComboAdapter extends RecyclerView.Adapter {

	Context context;
	ArrayList<HashMap<String, String>> data = new ArrayList<>();
	ArrayList<HashMap<String, String>> dummy_data = new ArrayList<>();
	/**
	 * Currency symbol put before the price text.
	 */
	String str_rs = "₹";

	/**
	 * These statics hold only the most recent tap. position_id is set by Add, plus and minus;
	 * str_cart_id by plus and minus, not by Add.
	 */
	public static String str_slug, item_id, str_cat_name, str_product_id, str_item_id, str_plus_qty, str_minus_qty, str_cart_id;
	/**
	 * Row index of the last Add, plus or minus tap.
	 */
	public static int position_id;

	ArrayList<String> arrayList_spec_unit = new ArrayList<>();
	ArrayList<String> arrayList_unit = new ArrayList<>();

	/**
	 * Scratch values for the row being bound, overwritten on each bind, so after binding they hold
	 * only the last bound row.
	 */
	String combo_offer_img, combo_offer_name, combo_id, combo_offer_slug, combo_offer_brch_setting, combo_offer_price,
			combo_offer_old_price, combo_offer_cart_qty, combo_offer_max_qty, combo_offer_cart_ids;

	String cust_type = "";

	/**
	 * Stores the caller's list reference, not a copy; cust_type is compared with "2" when the
	 * price is shown.
	 */
	public ComboAdapter(Context context, ArrayList<HashMap<String, String>> data, String cust_type) {
		this.context = context;
		this.data = data;
		this.cust_type = cust_type;

		Log.i("original_data", "" + this.data);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.combo_items, parent, false);
		return new UserViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		HashMap<String, String> resultp = new HashMap<String, String>();
		resultp = data.get(position);

		UserViewHolder userViewHolder = ((UserViewHolder) holder);

		combo_id = resultp.get("combo_id");
		combo_offer_name = resultp.get("combo_offer_name");
		combo_offer_slug = resultp.get("combo_offer_slug");
		combo_offer_brch_setting = resultp.get("combo_offer_brch_setting");
		combo_offer_img = resultp.get("combo_offer_img");
		combo_offer_price = resultp.get("combo_offer_price");
		combo_offer_old_price = resultp.get("combo_offer_old_price");
		combo_offer_cart_qty = resultp.get("combo_offer_cart_qty");
		combo_offer_cart_ids = resultp.get("combo_offer_cart_ids");
		combo_offer_max_qty = resultp.get("combo_offer_max_qty");

		// An empty old price is normalised to "0.00".
		if(combo_offer_old_price.equals("")) {
			combo_offer_old_price = "0.00";
		}


		// Cart quantity is compared as a string: "0" means not in the cart and shows Add, any
		// other value shows the stepper with that text, e.g. "3" shows the stepper reading 3.
		if(combo_offer_cart_qty.equals("0")){
			userViewHolder.rel_plus_minus.setVisibility(View.GONE);
			userViewHolder.rel_add_to_cart.setVisibility(View.VISIBLE);
		}else{
			userViewHolder.rel_plus_minus.setVisibility(View.VISIBLE);
			userViewHolder.rel_add_to_cart.setVisibility(View.GONE);
			userViewHolder.edt_qty.setText(combo_offer_cart_qty);
		}

		/************display price******/
		Log.i("checking_price_combo", "==============" + cust_type);

		if (cust_type.equals("2")) {
			userViewHolder.txt_price.setText(str_rs + " " + combo_offer_price);
		} else {
			userViewHolder.txt_price.setText(str_rs + " " + combo_offer_price);
		}

		/**** Product Image *******/
		userViewHolder.txt_cross.setVisibility(View.GONE);

		// A usable image name is appended to Home.graceuploadpath; an empty value or the literal
		// text "null" loads Home.noimage instead.
		if (!combo_offer_img.equals("") && !combo_offer_img.equals("null")) {

			String image = Home.graceuploadpath + combo_offer_img;
			Log.i("sdsdaaaaaaaaaaaa", "" + image);
			Picasso.with(context).load(Home.graceuploadpath + combo_offer_img).into(
					userViewHolder.img_pro);
		} else {
			Picasso.with(context).load(Home.noimage).into(userViewHolder.img_pro);
		}

		// Upper-cases the first letter and lower-cases the rest, so "FAMILY PACK" shows as "Family
		// pack"; the name needs at least one character, because substring(0, 1) throws on an empty
		// string.
		userViewHolder.txt_pro_name.setText(combo_offer_name.substring(0, 1).toUpperCase() +
				combo_offer_name.substring(1).toLowerCase());

		userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HashMap<String, String> resultp = new HashMap<String, String>();
				// Only the slug is taken from the tapped row before details_view is called.
				resultp = data.get(position);
				str_slug = resultp.get("combo_offer_slug");
				((ComboOffer) context).details_view();
			}
		});

		userViewHolder.rel_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HashMap<String, String> resultp = new HashMap<String, String>();
				resultp = data.get(position);
				position_id = position;

				str_product_id = resultp.get("combo_id");

				Log.i("str_product_id", "=========================>Testing purpose<========================="
						+ str_product_id);
				Log.i("str_item_id", "=========================>Testing purpose<========================="
						+ str_item_id);

				String qty = resultp.get("combo_offer_cart_qty");
				// The stored quantity must be a numeric string, or Integer.valueOf throws; the new
				// quantity is one more than what is in the cart.
				int new_qty = Integer.valueOf(qty) + 1;

				str_plus_qty = String.valueOf(new_qty).toString();
				Log.i("str_plus_qty---", "str_plus_qty---" + str_plus_qty);

				// Limit of the clicked item, not of the last bound row
				String max_qty = resultp.get("combo_offer_max_qty");

				// A null, empty or "0" limit means no limit. With limit "5", cart "4" gives 5,
				// which is within the limit, so add_to_cart runs with str_plus_qty "5"; cart "5"
				// gives 6, so the quantity rolls back to 5 and the dialog shows.
				if(max_qty != null && !max_qty.equals("")){
					if(!max_qty.equals("0")){
						if(new_qty <= Integer.parseInt(max_qty)){
							((ComboOffer) context).add_to_cart();
						}else{
							// Rolling back keeps str_plus_qty equal to the quantity already in the
							// cart when the add is refused.
							new_qty = new_qty - 1;

							str_plus_qty = String.valueOf(new_qty).toString();

							AlertDialog.Builder Builder = new AlertDialog.Builder(context);
							Builder.setTitle("SORRY!");
							Builder.setMessage("You can't add more quantity.");

							Builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							Builder.show();
						}

					}else{
						((ComboOffer) context).add_to_cart();
					}
				}else{
					((ComboOffer) context).add_to_cart();
				}

			}
		});

		// Same limit rule as Add, written as one condition that returns early instead of calling
		// add_to_cart.
		userViewHolder.img_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HashMap<String, String> resultp = new HashMap<String, String>();
				resultp = data.get(position);

				// Like Add, this path applies the max quantity limit of the clicked item.
				position_id = position;
				str_product_id = resultp.get("combo_id");

				String qty = resultp.get("combo_offer_cart_qty");
				int new_qty = Integer.valueOf(qty) + 1;
				str_plus_qty = String.valueOf(new_qty).toString();
				Log.i("str_product_id", "=========================>Testing purpose<========================="
						+ str_product_id);
				Log.i("str_item_id", "=========================>Testing purpose<========================="
						+ str_item_id);
				String max_qty = resultp.get("combo_offer_max_qty");
				// The null and empty checks come before parseInt, and && stops at the first false
				// test, so parseInt only ever receives a non-empty string.
				if(max_qty != null && !max_qty.equals("") && !max_qty.equals("0") && new_qty > Integer.parseInt(max_qty)){
					str_plus_qty = String.valueOf(new_qty - 1);
					new AlertDialog.Builder(context).setTitle("SORRY!").setMessage("You can't add more quantity.")
							.setPositiveButton("OK", null).show();
					return;
				}
				((ComboOffer) context).add_to_cart();
			}
		});

		userViewHolder.img_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HashMap<String, String> resultp = new HashMap<String, String>();
				resultp = data.get(position);

				position_id = position;
				str_product_id = resultp.get("combo_id");
				// The cart id is captured only on minus, for update_qty.
				str_cart_id = resultp.get("combo_offer_cart_ids");

				String qty = resultp.get("combo_offer_cart_qty");
				// One less than the cart quantity, e.g. "1" becomes "0"; no lower bound is applied
				// here before update_qty is called.
				int new_qty = Integer.valueOf(qty) - 1;
				str_minus_qty = String.valueOf(new_qty).toString();

				Log.i("str_product_id", "=========================>Testing purpose<========================="
						+ str_product_id);
				Log.i("str_item_id", "=========================>Testing purpose<========================="
						+ str_item_id);
				((ComboOffer) context).update_qty();
			}
		});

	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Only the views looked up in the constructor are assigned; the other fields stay null.
	 */
	private class UserViewHolder extends RecyclerView.ViewHolder {

		ImageView img_pro, img_minus, img_plus;
		TextView txt_pro_name, txt_price, txt_cross, txt_tag, txt_brand;
		EditText edt_unit, edt_qty;
		RelativeLayout rel_plus_minus, rel_add_to_cart;
		RelativeLayout rel_coin_collect, rel_add;
		TextView add_to_cart;
		ImageView img_coins;

		public UserViewHolder(View itemView) {
			super(itemView);

			img_pro = (ImageView) itemView.findViewById(R.id.img_pro);
			txt_pro_name = (TextView) itemView.findViewById(R.id.txt_pro_name);
			txt_cross = (TextView) itemView.findViewById(R.id.txt_cross);
			txt_price = (TextView) itemView.findViewById(R.id.txt_price);
			rel_add = (RelativeLayout) itemView.findViewById(R.id.rel_add);

			rel_add_to_cart = (RelativeLayout) itemView.findViewById(R.id.rel_add_to_cart);
			rel_plus_minus = (RelativeLayout) itemView.findViewById(R.id.rel_plus_minus);
			img_minus = (ImageView) itemView.findViewById(R.id.img_minus);
			img_plus = (ImageView) itemView.findViewById(R.id.img_plus);
			edt_qty = (EditText) itemView.findViewById(R.id.edt_qty);

		}
	}
}
