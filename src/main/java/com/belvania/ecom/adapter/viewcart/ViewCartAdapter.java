/*
 * Binds a shopping-cart list, held as string-keyed maps, to RecyclerView rows and turns taps on a
 * row into cart requests. A map that carries cat_name renders as a category header with an item
 * count and a total. Any other map renders as a product row with image, quantity, prices, coin
 * count, offer tag and stock label. The delete, minus, plus and quantity-entry handlers store the
 * chosen cart id and quantity in public static fields and then call remove_cart or update_cart on
 * the hosting context. That context must therefore be a ViewCart, and the fields must be written
 * before the call. onBindViewHolder also copies each row's values into shared instance fields, so
 * those fields hold only the most recently bound row.
 */
package com.belvania.ecom.adapter.viewcart;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.viewcart.ViewCart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ViewCartAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * Replaced by the caller's list in the constructor, so the adapter and its caller share one
	 * list and getItemCount follows its size.
	 */
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> original_data = new ArrayList<HashMap<String, String>>();
	String filterString, str_name, id, cart_id, cart_pro_item, cart_pro_name, cart_stock, cart_pro_slug, cart_pro_img,
			cart_pro_price, cart_pro_qty, disc_offer, disc_offer_text, bogo_offer, free_offer, cart_pro_prtax,
			cart_pro_taxamnt, cart_pro_subtotal, cart_pro_coins, combo_products, cart_pro_brand, cat_name, cat_count,
			cart_pro_savings, cart_pro_wholesaler_qty, cart_pro_stock, cart_stock_type;
	String cat_tot_amnt;
	public static int started_checking;

	String str_images;
	/**
	 * These are public static so code outside the adapter can read them, and they keep the last
	 * values written by any adapter instance. Each handler fills cart_id_pass, and str_qty for
	 * quantity changes, just before calling into ViewCart.
	 */
	public static String str_qty, item_id, cart_id_pass, str_cat_name;
	/**
	 * Offer tag fragments; each offer branch in onBindViewHolder reassigns all four before
	 * building the tag text.
	 */
	String str_buy = "Buy 1 Get 1";
	String str_free = "Free Offer";
	String str_rs = "\u20b9";
	String str_plus_buy = "+";
	String str_plus_free = "+";
	String offer = "offer";
	boolean clickable_button = false;
	/**
	 * Last quantity computed by the minus handler; the plus handler never writes it.
	 */
	int d_Answer;
	String str_cart_pro_stock, cust_type;

	/**
	 * Keeps the given list rather than copying it; a cust_type of "2" switches the quantity box to
	 * the wholesale rule in onBindViewHolder.
	 */
	public ViewCartAdapter(Context _context, ArrayList<HashMap<String, String>> _data, String cust_type) {

		context = _context;
		data = _data;
		this.cust_type = cust_type;

	}

	private class UserViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout rel_header, addcartLayout;
		TextView txt_cat_name, txt_items;
		ImageView delete, image_coins;
		ImageView image_view;
		TextView txt_color_tag, txt_tag;
		TextView txt_pro_name, unit_price, savings, sub_total, txt_count;
		ImageView minus;
		EditText edt_qty;
		ImageView plus;
		ProgressBar progrss;
		RelativeLayout rel_progress;
		Drawable tag_background;
		ColorStateList tag_text_colors;

		public UserViewHolder(View itemView) {
			super(itemView);
			rel_header = (RelativeLayout) itemView.findViewById(R.id.rel_header);
			addcartLayout = (RelativeLayout) itemView.findViewById(R.id.addcartLayout);
			txt_cat_name = (TextView) itemView.findViewById(R.id.txt_cat_name);
			txt_items = (TextView) itemView.findViewById(R.id.txt_items);
			delete = (ImageView) itemView.findViewById(R.id.delete);
			image_view = (ImageView) itemView.findViewById(R.id.image_view);
			txt_color_tag = (TextView) itemView.findViewById(R.id.txt_color_tag);
			txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
			txt_pro_name = (TextView) itemView.findViewById(R.id.txt_pro_name);
			minus = (ImageView) itemView.findViewById(R.id.minus);
			edt_qty = (EditText) itemView.findViewById(R.id.edt_qty);
			plus = (ImageView) itemView.findViewById(R.id.plus);
			unit_price = (TextView) itemView.findViewById(R.id.unit_price);
			savings = (TextView) itemView.findViewById(R.id.savings);
			sub_total = (TextView) itemView.findViewById(R.id.sub_total);
			image_coins = (ImageView) itemView.findViewById(R.id.image_coins);
			txt_count = (TextView) itemView.findViewById(R.id.txt_count);
			progrss = (ProgressBar) itemView.findViewById(R.id.progrss);
			rel_progress = (RelativeLayout) itemView.findViewById(R.id.rel_progress);
			// Captures the tag's layout-defined background and text colors once, so each bind can
			// undo the orange or red styling that combo rows put on a recycled holder.
			tag_background = txt_tag.getBackground();
			tag_text_colors = txt_tag.getTextColors();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates against parent so the row gets layout params, but with attachToRoot false
		// because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(context).inflate(R.layout.shopping_cart_listitems, parent, false);
		UserViewHolder holder = new UserViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
		HashMap<String, String> resultp = new HashMap<String, String>();
		// Row values go into shared fields rather than locals. The click handlers below reread
		// data.get(position) instead, so they see the map's values at tap time, not these fields.
		resultp = data.get(position);
		final UserViewHolder holder = (UserViewHolder) holder1;

		id = resultp.get("id");
		cat_name = resultp.get("cat_name");
		cat_count = resultp.get("cat_count");
		cat_tot_amnt = resultp.get("cat_tot_amnt");
		cart_id = resultp.get("cart_id");
		cart_pro_item = resultp.get("cart_pro_item");
		cart_pro_name = resultp.get("cart_pro_name");
		cart_stock_type = resultp.get("cart_stock_type");
		cart_stock = resultp.get("cart_stock");
		cart_pro_slug = resultp.get("cart_pro_slug");
		cart_pro_img = resultp.get("cart_pro_img");
		cart_pro_brand = resultp.get("cart_pro_brand");
		cart_pro_price = resultp.get("cart_pro_price");
		cart_pro_qty = resultp.get("cart_pro_qty");

		disc_offer = resultp.get("disc_offer");
		disc_offer_text = resultp.get("disc_offer_text");
		bogo_offer = resultp.get("bogo_offer");
		free_offer = resultp.get("free_offer");

		cart_pro_savings = resultp.get("cart_pro_savings");

		cart_pro_prtax = resultp.get("cart_pro_prtax");
		cart_pro_taxamnt = resultp.get("cart_pro_taxamnt");
		cart_pro_subtotal = resultp.get("cart_pro_subtotal");
		cart_pro_coins = resultp.get("cart_pro_coins");
		combo_products = resultp.get("combo_products");

		cart_pro_wholesaler_qty = resultp.get("cart_pro_wholesaler_qty");
		cart_pro_stock = resultp.get("cart_pro_stock");

		Log.i("cat_name_cat_name",
				"====================================================================" + cat_name);
		// Escapes only spaces in the image URL, so "a b.jpg" is loaded as "a%20b.jpg".
		if (cart_pro_img != null)
			cart_pro_img = cart_pro_img.replaceAll(" ", "%20");
		Log.i("cart_pro_img_1", "++====================================================================" + cart_pro_img);
		// A non-null cat_name marks a header row. Product views and the tag are hidden, and the
		// line reads, for example, "( 3 Items : ₹ 450 )".
		if (cat_name != null) {
			holder.rel_header.setVisibility(View.VISIBLE);
			holder.addcartLayout.setVisibility(View.GONE);
			holder.txt_tag.setVisibility(View.GONE);
			holder.txt_cat_name.setText(cat_name);
			holder.txt_items.setText("( " + cat_count + " Items : " + str_rs + " " + cat_tot_amnt + " )");
		} else {
			holder.rel_header.setVisibility(View.GONE);
			holder.addcartLayout.setVisibility(View.VISIBLE);

			// Product rows need non-null image, cart id, quantity, savings, subtotal, coin, offer,
			// stock and combo values, because they are compared with equals directly. The text
			// "null" counts like an empty image and falls back to Home.noimage.
			if (cart_pro_img.equals("") || cart_pro_img.equals("null")) {
				Glide.with(context).load(Home.noimage).
						apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic))
						.into(holder.image_view);
			} else {
				Glide.with(context).load(cart_pro_img).
						apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic))
						.into(holder.image_view);
			}

			// Without a cart id the row cannot be updated or deleted. The buttons become
			// INVISIBLE, which keeps their layout space, unlike GONE.
			if (!cart_id.equals("")) {
				holder.delete.setVisibility(View.VISIBLE);
				holder.minus.setVisibility(View.VISIBLE);
				holder.plus.setVisibility(View.VISIBLE);
			} else {
				holder.delete.setVisibility(View.INVISIBLE);
				holder.minus.setVisibility(View.INVISIBLE);
				holder.plus.setVisibility(View.INVISIBLE);
			}
			holder.txt_pro_name.setText(cart_pro_name);

			// Only the displayed text changes. With cart_pro_qty "3" and cart_pro_wholesaler_qty
			// "10" the box shows 10, while the map keeps 3, which minus and plus read. Both values
			// must parse as integers.
			if (cust_type.equals("2")) {
				//wholesale customers see at least the wholesaler quantity
				if (Integer.parseInt(cart_pro_qty) < Integer.parseInt(cart_pro_wholesaler_qty)) {
					holder.edt_qty.setText(cart_pro_wholesaler_qty);
				} else {
					holder.edt_qty.setText(cart_pro_qty);
				}
			} else {
				holder.edt_qty.setText(cart_pro_qty);
			}

			holder.unit_price.setText("Unit Price : " + cart_pro_price);

			// An empty string, "0" and the text "null" all mean no value and show a dash. Subtotal
			// follows the same rule; for coins the count and icon are hidden instead.
			if (!cart_pro_savings.equals("") && !cart_pro_savings.equals("0") && !cart_pro_savings.equals("null")) {
				holder.savings.setText("Savings : " + cart_pro_savings);
			} else {
				holder.savings.setText("Savings : -");
			}

			if (!cart_pro_subtotal.equals("") && !cart_pro_subtotal.equals("0") && !cart_pro_subtotal.equals("null")) {
				holder.sub_total.setText("Sub Total : " + cart_pro_subtotal);
			} else {
				holder.sub_total.setText("Sub Total : -");
			}

			if (!cart_pro_coins.equals("0") && !cart_pro_coins.equals("") && !cart_pro_coins.equals("null")) {
				holder.txt_count.setVisibility(View.VISIBLE);
				holder.image_coins.setVisibility(View.VISIBLE);
				holder.txt_count.setText(cart_pro_coins);
				Picasso.with(context).load(Home.grcoinimage).into(holder.image_coins);
			} else {
				holder.txt_count.setVisibility(View.GONE);
				holder.image_coins.setVisibility(View.GONE);
			}

			Log.i("disc_offer_disc_offer", " " + disc_offer);
			Log.i("combo_products", "Testing---------------------------------" + combo_products);
			// Restores the captured styling before any offer or combo logic, because a recycled
			// holder may still show a previous combo row's colored tag.
			holder.txt_tag.setBackground(holder.tag_background);
			holder.txt_tag.setTextColor(holder.tag_text_colors);

			// For disc_offer "1" the tag is always visible and starts with disc_offer_text. For
			// example, "10% Off" with bogo_offer "1" and free_offer "3" gives "10% Off + Buy 1 Get
			// 1 + Free Product". With neither offer it is the text followed by blank separators.
			if (disc_offer.equals("1")) {
				holder.txt_tag.setVisibility(View.VISIBLE);
				//for display buy 1 get 1 offer text . . .
				if (bogo_offer.equals("1")) {
					str_plus_buy = "+";
					str_buy = "Buy 1 Get 1";
				} else {
					str_buy = "";
					str_plus_buy = "";
				}
				//for display free offer text . . .
				if (free_offer.equals("1")) {
					str_free = "Free Offer";
					str_plus_free = "+";
				} else if (free_offer.equals("3")) {
					str_free = "Free Product";
					str_plus_free = "+";
				} else {
					str_free = "";
					str_plus_free = "";
				}
				//for display discount offer . . .
				holder.txt_tag.setText(disc_offer_text + " " + str_plus_buy + " " + str_buy + " " + str_plus_free + " " + str_free);
			} else if (disc_offer.equals("2")) {
				//for display buy 1 get 1 offer text . . .
				if (bogo_offer.equals("1")) {
					str_buy = "Buy 1 Get 1";
					str_plus_buy = "+";
				} else {
					str_buy = "";
					str_plus_buy = "";
				}
				//for display free offer text . . .
				if (free_offer.equals("1")) {
					str_free = "Free Offer";
					str_plus_free = "+";
				} else if (free_offer.equals("3")) {
					str_free = "Free Product";
					str_plus_free = "+";
				} else {
					str_free = "";
					str_plus_free = "";
					// Clearing str_plus_buy here means "+" appears only when both offers apply.
					// Bogo alone gives "Buy 1 Get 1" with trailing spaces, free_offer "1" alone
					// gives "  Free Offer", and both give "Buy 1 Get 1 + Free Offer".
					str_plus_buy = "";
				}

				//for both offer display
				holder.txt_tag.setText(str_buy + " " + str_plus_buy + " " + str_free);

				// When neither offer applies the text is just the two separator spaces. Trimming
				// catches that, so the tag is hidden instead of showing an empty box.
				if (holder.txt_tag.getText().toString().trim().equals("")) {
					holder.txt_tag.setVisibility(View.GONE);
					Log.i("txt_tag", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				} else {
					holder.txt_tag.setVisibility(View.VISIBLE);
				}
			} else if (disc_offer.equals("")) {
				//for display buy 1 get 1 offer text . . .
				if (bogo_offer.equals("1")) {
					str_buy = "Buy 1 Get 1";
					str_plus_buy = "+";
				} else {
					str_buy = "";
					str_plus_buy = "";
				}
				//for display free offer text . . .
				if (free_offer.equals("1")) {
					str_free = "Free Offer";
					str_plus_free = "+";
				} else if (free_offer.equals("3")) {
					str_free = "Free Product";
					str_plus_free = "+";
				} else {
					str_free = "";
					str_plus_free = "";
					// Same composition as the disc_offer "2" case, used when disc_offer is empty.
					str_plus_buy = "";
				}
				holder.txt_tag.setText(str_buy + " " + str_plus_buy + " " + str_free);

				if (holder.txt_tag.getText().toString().trim().equals("")) {
					holder.txt_tag.setVisibility(View.GONE);
					Log.i("txt_tag", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
				} else {
					holder.txt_tag.setVisibility(View.VISIBLE);
				}
			}

			// For cart_stock_type "1", cart_stock "2" with cart_pro_qty "5" shows "Only 2 left in
			// stocks" on orange, while a stock of 5 or more hides the label. A type of "2" always
			// shows "Out of stock" in red, and any other value hides the label.
			if (cart_stock_type.equals("1")) {
				if (Integer.parseInt(cart_stock) < Integer.parseInt(cart_pro_qty)) {
					holder.txt_color_tag.setText("Only " + cart_stock + " left in stocks");
					holder.txt_color_tag.setBackgroundResource(R.color.main_orange);
					holder.txt_color_tag.setVisibility(View.VISIBLE);
				} else {
					holder.txt_color_tag.setVisibility(View.GONE);
				}
			} else if (cart_stock_type.equals("2")) {
				holder.txt_color_tag.setText("Out of stock");
				holder.txt_color_tag.setBackgroundResource(R.color.red_error);
				holder.txt_color_tag.setVisibility(View.VISIBLE);
			} else {
				holder.txt_color_tag.setVisibility(View.GONE);
			}

			// For combo rows cart_stock_type is split on commas. The first "1" or "2" entry styles
			// the brand tag orange or red and ends the loop. For example, ",2,1" sets the brand
			// text at the empty entry, then turns the tag red at "2". Entries with other values
			// leave the tag unchanged.
			if (combo_products.equals("Combo Products")) {
				List<String> item_list = new ArrayList<String>(Arrays.asList(cart_stock_type.split(",")));
				holder.txt_tag.setVisibility(View.VISIBLE);

				Log.i("cart_stock_type", "==================" + cart_stock_type);
				for (int i = 0; i < item_list.size(); i++) {
					final String str_com_stock = item_list.get(i).toString();
					Log.i("str_com_stock", "==================" + str_com_stock);
					if (str_com_stock.equals("")) {
						if (!cart_pro_brand.equals("")) {
							holder.txt_tag.setText(cart_pro_brand);
						} else {
							holder.txt_tag.setText("");
						}
					} else if (str_com_stock.equals("1")) {
						holder.txt_tag.setText(cart_pro_brand);
						holder.txt_tag.setBackgroundResource(R.color.main_orange);
						holder.txt_tag.setTextColor(context.getResources().getColor(R.color.white));
						break;
					} else if (str_com_stock.equals("2")) {
						//OUT OF STOCK
						holder.txt_tag.setText(cart_pro_brand);
						holder.txt_tag.setBackgroundResource(R.color.red_error);
						holder.txt_tag.setTextColor(context.getResources().getColor(R.color.white));
						break;
					}
				}
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Every handler uses the position captured at bind time to read data, so the adapter must
		// be notified whenever entries move before a tap.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cart_id_pass = data.get(position).get("cart_id");
				Log.i("cart_id_pass", "" + cart_id_pass);
				((ViewCart) context).remove_cart();
			}
		});

		holder.minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both buttons are disabled first so repeated taps cannot start overlapping
				// updates. This handler re-enables them only when it refuses the change; the
				// update path leaves them disabled.
				holder.minus.setEnabled(false);
				holder.minus.setFocusable(false);
				holder.minus.setClickable(false);

				holder.plus.setEnabled(false);
				holder.plus.setFocusable(false);
				holder.plus.setClickable(false);

				if (data != null && data.size() != 0) {
					HashMap<String, String> map = data.get(position);
					cart_id_pass = map.get("cart_id");
					Log.i("cart_id_pass", "" + cart_id_pass);
					// Uses the stored quantity, not the edit box. Quantity "3" sends str_qty "2",
					// while "1" is refused with a toast and no update.
					int d_totalAmount = Integer.parseInt(map.get("cart_pro_qty"));
					if (d_totalAmount > 1) {
						d_Answer = d_totalAmount - 1;
						str_qty = String.valueOf(d_Answer).toString().trim();
						holder.rel_progress.setVisibility(View.VISIBLE);
						((ViewCart) context).update_cart();
					} else {

						holder.minus.setEnabled(true);
						holder.minus.setFocusable(true);
						holder.minus.setClickable(true);

						holder.plus.setEnabled(true);
						holder.plus.setFocusable(true);
						holder.plus.setClickable(true);

						Toast.makeText(context, "Minimum quantity is 1", Toast.LENGTH_SHORT).show();

					}
				}
				Log.i("str_qty_str_qty",
						"============================= str_qty  =======================================" + str_qty);
				Log.i("d_Answer",
						"============================= d_Answer  =======================================" + d_Answer);
			}
		});

		holder.plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("qewqweqweqwe", "============================= xcvxvcxvcxv  =======================================");

				// Disables both buttons before the request, as the minus handler does; they are
				// re-enabled only if the stock check refuses the change.
				holder.plus.setEnabled(false);
				holder.plus.setFocusable(false);
				holder.plus.setClickable(false);

				holder.minus.setEnabled(false);
				holder.minus.setFocusable(false);
				holder.minus.setClickable(false);

				if (data != null && data.size() != 0) {
					HashMap<String, String> map = data.get(position);
					cart_id_pass = map.get("cart_id");
					str_cat_name = map.get("cart_pro_name");
					// The new quantity is the stored one plus one, so "4" becomes "5". If data is
					// empty, these static fields keep their earlier values.
					str_qty = String.valueOf(Integer.parseInt(map.get("cart_pro_qty")) + 1).toString().trim();
					str_cart_pro_stock = map.get("cart_pro_stock");
				}
				Log.i("str_qty_str_qty",
						"============================= str_qty  =======================================" + str_qty);
				Log.i("d_Answer",
						"============================= d_Answer  =======================================" + d_Answer);
				Log.i("cart_id_pass", "" + cart_id_pass);

				// Rows named "Combo Pack", in any letter case, skip the stock check. Other rows
				// need cart_pro_stock to be at least the new quantity: stock "5" with quantity "5"
				// asks for 6 and is refused with "Maximum quantity is 5 only".
				if (str_cat_name.equalsIgnoreCase("Combo Pack")) {
					holder.rel_progress.setVisibility(View.VISIBLE);
					((ViewCart) context).update_cart();
				} else {
					if (Integer.parseInt(str_cart_pro_stock) >= Integer.parseInt(str_qty)) {
						holder.rel_progress.setVisibility(View.VISIBLE);
						((ViewCart) context).update_cart();
					} else {
						Toast.makeText(context, "Maximum quantity is " + str_cart_pro_stock + " only",
								Toast.LENGTH_SHORT).show();

						holder.minus.setEnabled(true);
						holder.minus.setFocusable(true);
						holder.minus.setClickable(true);

						holder.plus.setEnabled(true);
						holder.plus.setFocusable(true);
						holder.plus.setClickable(true);
					}
				}
			}
		});

		holder.edt_qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts to a hardware Enter key-down or the keyboard's Done action. The matching
				// Enter key-up does not pass the check, so one press sends one update.
				if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					cart_id_pass = data.get(position).get("cart_id");
					str_qty = holder.edt_qty.getText().toString().trim();
					Log.i("str_qty_str_qty", str_qty + "/n" + cart_id_pass);
					// an empty or non-numeric entry counts as below the minimum
					int entered_qty;
					try {
						entered_qty = Integer.parseInt(str_qty);
					} catch (NumberFormatException e) {
						entered_qty = 0;
					}
					// Zero, negative, empty or non-numeric entries show a toast and rebind every
					// row, which puts the stored quantity back into the box.
					if (entered_qty >= 1) {
						((ViewCart) context).update_cart();
					} else {
						notifyDataSetChanged();
						Toast.makeText(context, "Minimum quantity is 1", Toast.LENGTH_SHORT).show();
					}
				}
				// Returning false leaves the event unconsumed, so the system's default handling of
				// Enter or Done still runs.
				return false;
			}
		});
	}

	@Override
	public int getItemCount() {
		// One row per map, header rows included.
		return data.size();
	}
}
