/*
 * Loads the signed-in member's monthly list from the server into a RecyclerView and lets the user
 * delete every entry, add every entry to the cart, or act on single rows. onCreate reads the
 * parent-screen key and then calls getSessionData. getSessionData parses the stored common, branch
 * and member JSON and ends by calling the loader, which wires the views, fetches the list and
 * refreshes the cart counts. Single-row actions arrive through public methods that copy
 * MonthliListAdapter's static selection fields into this activity's fields and then send a Volley
 * GET. Responses edit the shared row maps in place and notify the adapter, and cart totals are
 * stored through CommonDataHandler and drawn as a badge on the menu's cart icon.
 */
package com.belvania.ecom.viewcart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.PinCodeArea;
import com.belvania.ecom.ProfileModules.UserProfile;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.viewcart.MonthliListAdapter;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.BadgeDrawable;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.filtersearch.SearchingList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the row lists that the adapter renders, plus the request methods that change
 * them; the adapter's statics act as the channel that tells these methods which row to act on.
 */
public class Monthly_List extends AppCompatActivity{

	private static final String TAG = "Monthly_List";

	/**
	 * Public static flag that onStart raises, so other classes can read it without holding an
	 * instance.
	 */
	public static boolean isActiveCommonList = false;

	LinearLayout id_deleteAllItemsToCart_viaMontlyList,id_addAllItemsToCart_viaMontlyList;

	/**
	 * Static reference to the running instance, assigned in onCreate so code outside this class
	 * can reach it.
	 */
	public static Activity mactivity;

	/**
	 * Selection state for the row or rows being acted on, filled from MonthliListAdapter's statics
	 * or by the bulk buttons; s_selectedMonthlyListIds goes to the server as a comma-separated id
	 * list.
	 */
	String str_ = "MonthlyListWise", str_mem, s_selectedEventKeyAns_MonthlyList, s_selectedMonthlyListProdIds,
			s_selectedMonthlyListProdItemsIds, s_selectedMonthlyListProdSlugs, s_selectedMonthlyListCatName, s_selectedMonthlyListIds;

	//Mobile data's
	SharedPreferences sharedPreferences_global;
	/**
	 * Customer fields copied at the end of getSessionData; the profile ones among them are set to
	 * empty strings there and nothing in this class sets them again.
	 */
	String s_customeMobileUniqueId,s_customerBranchId,s_customerMemberId, s_customerName, s_customerMobileNumber,
			s_customerEmail,s_customerStatus,s_customerCityName,s_customerStateName,
			s_customerCountryName,s_customerPincode,s_customerProfAddrPincode,
			s_customerProfAddrArea,s_customerArea,s_customerAvailGraceCoins;

	/**
	 * Pin and area from the "chooselocation" object of the stored branch JSON.
	 */
	String s_pincodeViaChooselocation,s_areaViaChooselocation;
	/**
	 * Pin, area and branch id from the "chooselocation" object inside the stored member JSON.
	 */
	String s_profWiseAreaName, s_profWisePincode, s_profWiseBranchId;

	//image path's
	String assetsimgpath, graceuploadpath, gracepath,gracecdnpath, noimage;
	/**
	 * Image paths from the "commonimages" object of the stored common JSON; they stay null when
	 * that JSON is "0" or fails to parse.
	 */
	String grcoinimage;
	//Common Json path
	String str_json_common,str_branch;
	/**
	 * branchid and member_id become "" when no branch or no member is stored; cust_type is read
	 * from the member JSON and handed to the adapter.
	 */
	String branchid,member_id,cart_url,cust_type;

	//alert dialog controller
	String s_AlertControllerTitle, s_AlertControllerMessage, s_AlertCtrlrIsMoveOrNot, s_whichOneIsCurrentVisibleScreenFromParrentVw;

	/**
	 * Looked up in the loader; the requests show ProgressDialogs instead.
	 */
	ProgressBar progressBar1;

	/* RecyclerView variables */
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Dialog used only by the delete request, through showDialog and hideDialog; the other
	 * requests make their own local dialogs.
	 */
	ProgressDialog pDialog;

	/**
	 * One map per monthly-list row, keyed by the JSON field names read in the fetch response.
	 */
	ArrayList<HashMap<String, String>> mainArrayList_monthlyList = new ArrayList<HashMap<String, String>>();
	/**
	 * Filled with the very same map objects as the main list, so a put through this list changes
	 * the maps the main list holds.
	 */
	ArrayList<HashMap<String, String>> mainArrayList_dummyMonthlyList = new ArrayList<HashMap<String, String>>();
	RecyclerView id_monthlyList_recyclerVw;
	MonthliListAdapter monthlyListAdapter;

	/**
	 * Parallel to myList_cart_ids: index i in one pairs with index i in the other, both split from
	 * the add-to-cart response.
	 */
	List<String> myList_cart_item_ids = new ArrayList<String>();
	List<String> myList_cart_ids = new ArrayList<String>();

	/**
	 * Count text for the cart badge, read from CommonDataHandler; onCreateOptionsMenu turns ""
	 * into "0".
	 */
	String cart_count;
	/**
	 * str_unique is the stored unique id sent in cart URLs; str_cart_id_pass holds the cart id
	 * matched to the selected item after an add.
	 */
	String str_unique,str_cart_id_pass, str_add_count;

	/**
	 * These three lists are emptied on each count response and not refilled in this class.
	 */
	List<String> myList_common_item_ids = new ArrayList<String>();
	List<String> myList_common_cart_ids = new ArrayList<String>();
	List<String> myList_common_cart_qty = new ArrayList<String>();

	/**
	 * Written by update_qty and read by Update_Cart, so it must be set before Update_Cart runs.
	 */
	String url_update;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly__list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The back arrow goes through onBackPressed, the same path the alert dialog's OK button
		// takes.
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// getSessionData has to run after setContentView, because it ends by calling the loader,
		// which looks up views in this layout.
		mactivity = this;
		/* To get the parent screen key from the intent extras or saved state */
		if (savedInstanceState == null) {
			// On a fresh launch the key comes from the intent; it stays null when the intent
			// carries no extras.
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				s_whichOneIsCurrentVisibleScreenFromParrentVw = null;
			} else {
				s_whichOneIsCurrentVisibleScreenFromParrentVw= extras.getString("s_whichOneIsCurrentVisibleScreenFromParrentVw");
			}
		} else {
			// On recreation the key comes back from the bundle that onSaveInstanceState filled
			// under the same name.
			s_whichOneIsCurrentVisibleScreenFromParrentVw = (String) savedInstanceState.getSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw");
		}
		/* Get Session Data's */
		getSessionData();

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		// The floating button only shows a placeholder snackbar.
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
						.setAction("Action", null).show();
			}
		});
	}

	/**
	 * Each stored value is compared with "0" to decide whether anything is stored. A parse failure
	 * prints the stack trace and leaves the fields that were not yet reached at their earlier
	 * values, which are null on the first call. Every call also runs the loader, so calling it
	 * again rebuilds the listeners and refetches the list.
	 */
	public void getSessionData() {

		// Session class instances
		str_unique = new CommonDataHandler(getApplicationContext()).isUnique() + "";
		// String concatenation turns whatever the handler returns into text before it is logged
		// and sent.
		Log.i("str_unique", str_unique + "");
		str_json_common = new CommonDataHandler(getApplicationContext()).isCommon() + "";
		str_branch = new CommonDataHandler(getApplicationContext()).isBranch() + "";
		str_mem = new DatabaseHandler(getApplicationContext()).isMem_His() + "";

		// The common JSON must hold a "commonimages" object; a missing key throws, and the paths
		// after it stay unset.
		if (!str_json_common.equals("0")) {

			try {

				JSONObject jobj = new JSONObject(str_json_common);
				JSONObject image_obj = jobj.getJSONObject("commonimages");
				assetsimgpath = image_obj.getString("assetsimgpath");
				graceuploadpath = image_obj.getString("graceuploadpath");
				gracepath= image_obj.getString("gracepath");
				gracecdnpath= image_obj.getString("gracecdnpath");
				grcoinimage= image_obj.getString("grcoinimage");
				noimage= image_obj.getString("noimage");
				Log.i("assetsimgpath", assetsimgpath + "");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (str_branch.equals("0")) {
			branchid = "";
		} else {

			try {

				JSONObject jObj_branch = new JSONObject(str_branch);
				// The value is discarded, but a missing "success" key throws here and skips the
				// location parsing below.
				jObj_branch.getString("success");
				JSONObject jsonObject = jObj_branch
						.getJSONObject("chooselocation");

				s_pincodeViaChooselocation = jsonObject.getString("pin");
				s_areaViaChooselocation = jsonObject.getString("area");
				Log.i("str_branch", str_branch + "");

				// chooselocation carries pin and area, so a third key is taken to mean a branch is
				// chosen. For {"pin":..,"area":..} the length is 2 and branchid becomes "". With
				// three keys but none named "branchid", getString throws and branchid keeps its
				// earlier value.
				if (jsonObject.length() > 2) {
					branchid = jsonObject.getString("branchid");
					Log.i("branchid", branchid + "");
				} else {
					branchid = "";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With no stored member, cust_type and the profile location fields stay unset, and coins
		// default to "0".
		if (str_mem.equals("0")) {
			member_id = "";
			s_customerAvailGraceCoins = "0";
		} else {
			try {

				JSONObject jObj_mem = new JSONObject(str_mem);
				JSONObject jObj_mem1 = jObj_mem.getJSONObject("customer");
				member_id = jObj_mem1.getString("id");
				cust_type = jObj_mem1.getString("cust_type");
				s_customerAvailGraceCoins = jObj_mem1.getString("cust_gracecoins");

				JSONObject jObj_mem_loc = jObj_mem.getJSONObject("chooselocation");
				s_profWiseAreaName = jObj_mem_loc.getString("area");
				s_profWisePincode = jObj_mem_loc.getString("pin");

				Log.i("jsonObject_loc", jObj_mem_loc.length()+"");
				// Same length test as for the branch JSON; with two keys s_profWiseBranchId is
				// left unchanged.
				if (jObj_mem_loc.length() > 2) {
					s_profWiseBranchId = jObj_mem_loc.getString("branchid");
				}

				Log.i("member_id", member_id + "");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// These copies are what the request URLs read, so the parsing above has to finish first.
		s_customeMobileUniqueId = str_unique;
		s_customerBranchId = branchid;
		s_customerPincode = s_pincodeViaChooselocation;
		s_customerArea = s_areaViaChooselocation;
		s_customerMemberId = member_id;
		s_customerName = "";
		s_customerMobileNumber = "";
		s_customerEmail = "";
		s_customerStatus = "";
		s_customerCityName = "";
		s_customerStateName = "";
		s_customerCountryName = "";
		s_customerProfAddrPincode = "";
		s_customerProfAddrArea = "";

		// Runs the view setup and the first fetch once the session fields are ready.
		onCreateCommonAllListLoaderFromParrant_Fns();
	}

	private void onCreateCommonAllListLoaderFromParrant_Fns() {

		Log.i(TAG, "s_whichOneIsCurrentVisibleScreenFromParrentVw & memberId==>>" + s_whichOneIsCurrentVisibleScreenFromParrentVw+ "==" + s_customerMemberId);

		id_deleteAllItemsToCart_viaMontlyList = (LinearLayout)findViewById(R.id.id_deleteAllItemsToCart_viaMontlyList);
		id_addAllItemsToCart_viaMontlyList = (LinearLayout) findViewById(R.id.id_addAllItemsToCart_viaMontlyList);


		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		id_monthlyList_recyclerVw = (RecyclerView) findViewById(R.id.id_monthlyList_recyclerVw);
		// Row changes do not resize the RecyclerView, so it skips re-measuring itself on adapter
		// updates.
		id_monthlyList_recyclerVw.setHasFixedSize(true);
		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(this);
		// The later setLayoutManager call replaces this one, so the list ends up with
		// mLayoutManager; both lay rows out vertically.
		id_monthlyList_recyclerVw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		id_monthlyList_recyclerVw.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		id_monthlyList_recyclerVw.setLayoutManager(mLayoutManager);

		// Without a connection no adapter is set and the list stays empty apart from this toast.
		if(CheckNetworkConnection.isInternetAvailable(getApplicationContext())){
			getAllMonthlyListDatas_usingServerUrl_Fns();
		}else {
			Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
		}

		// Delete-all asks for confirmation, then sends every row's ml_id in a single delete
		// request.
		id_deleteAllItemsToCart_viaMontlyList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Monthly_List.this);
				alertDialog.setTitle("Are you sure?");
				alertDialog.setMessage("All products will be deleted!");
				alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// For rows whose ml_id values are 5, 9 and 12 the loop yields "5,9,12"; on
						// an empty list it runs zero times and the previous value is left in
						// place.
						for (int m = 0; m < mainArrayList_monthlyList.size(); m++) {
							HashMap<String, String> map = mainArrayList_monthlyList.get(m);

							if(m==0){
								// collect all monthly list ids as a comma separated list for the server
								s_selectedMonthlyListIds  =  map.get("ml_id");
							}else{
								s_selectedMonthlyListIds =  s_selectedMonthlyListIds + "," +  map.get("ml_id");
							}
						}

						if(CheckNetworkConnection.isInternetAvailable(getApplicationContext())){

							// The delete request sends only the ids; this key is kept in the
							// shared field, which the add-to-cart response reads.
							s_selectedEventKeyAns_MonthlyList="multiItemDelete";

							deleteSingleOrMultipleMonthlyListItems_usingServerUrl_Fns();

						}else {
							Toast.makeText(Monthly_List.this, "Check network connection.", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});

				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		});

		// Add-all asks for confirmation, then sends every row's ml_id in a single add-to-cart
		// request.
		id_addAllItemsToCart_viaMontlyList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Monthly_List.this);
				alertDialog.setTitle("Are you sure?");
				alertDialog.setMessage("All products will be added to cart!");
				alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						for (int m = 0; m < mainArrayList_monthlyList.size(); m++) {
							HashMap<String, String> map = mainArrayList_monthlyList.get(m);

							if(m==0){
								// collect all monthly list ids as a comma separated list for the server
								s_selectedMonthlyListIds  =  map.get("ml_id");
							}else{
								s_selectedMonthlyListIds =  s_selectedMonthlyListIds + "," +  map.get("ml_id");
							}
						}

						if(CheckNetworkConnection.isInternetAvailable(getApplicationContext())){

							// This key makes the add-to-cart response skip the single-row update,
							// because a bulk add has no one position to change.
							s_selectedEventKeyAns_MonthlyList="multiItemAddCart";

							addToCartSingleOrMultipleMonthlyListItems_usingServerUrl_Fns();

						}else {
							Toast.makeText(Monthly_List.this, "Check network connection.", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});

				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		});

		// The badge first shows the stored count; Common_Count then fetches fresh counts and
		// redraws the badge when they arrive.
		onGet_cart_count();
		if(CheckNetworkConnection.isInternetAvailable(getApplicationContext())){
			Common_Count();
		}else {
			Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Fetches the member's list and rebuilds both row lists from it. success "1" fills the rows.
	 * error "1" and any other outcome hide the list and both buttons and show an alert whose OK
	 * goes back. A non-empty result gets a new adapter over the shared lists. The dialog is closed
	 * after handling, except when a JSON error fires.
	 */
	private void getAllMonthlyListDatas_usingServerUrl_Fns() {

		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.show();

		// A guest has member id "", and the request is still sent with an empty mem_id.
		String key_allMonthlyListUrl = "https://www.shop.example/api/gr/v1/monthly-list?mem_id=" + s_customerMemberId;

		Log.i(TAG, "key_allMonthlyListUrl==>>" + key_allMonthlyListUrl);

		// Creating volley request obj
		JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
				key_allMonthlyListUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {

							try {

								// Clearing before parsing lets a reload after a delete replace the
								// rows instead of appending duplicates.
								mainArrayList_monthlyList.clear();
								mainArrayList_dummyMonthlyList.clear();

								// Both keys must be present; a missing one throws and ends up in
								// the catch, which shows a toast.
								String success = response.getString("success");
								String error = response.getString("error");

								Log.i(TAG, "success && error==>>" + success + "&&" + error);

								if (success.equals("1")) {

									JSONArray key_AllMonthlyListObjectArray = response.getJSONArray("monthlist");

									// Each field is read with getString, so one missing key
									// throws, stops the loop and skips the adapter setup; rows
									// added before that point stay in both lists.
									for (int m = 0; m < key_AllMonthlyListObjectArray.length(); m++) {
										JSONObject key_AllMonthlyListObjectArrayJsonObject = key_AllMonthlyListObjectArray.getJSONObject(m);

										final String product_id = key_AllMonthlyListObjectArrayJsonObject.getString("product_id");
										final String ml_id = key_AllMonthlyListObjectArrayJsonObject.getString("ml_id");
										final String product_image = key_AllMonthlyListObjectArrayJsonObject.getString("product_image");
										final String product_name = key_AllMonthlyListObjectArrayJsonObject.getString("product_name");
										final String product_slug = key_AllMonthlyListObjectArrayJsonObject.getString("product_slug");
										final String product_brand = key_AllMonthlyListObjectArrayJsonObject.getString("product_brand");
										final String product_items = key_AllMonthlyListObjectArrayJsonObject.getString("product_items");
										final String product_items_spec = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_spec");
										final String product_items_unit = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_unit");
										final String product_items_pack = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_pack");
										final String product_items_stock = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_stock");
										final String product_items_price = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_price");
										final String product_items_old_price = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_old_price");
										final String product_items_coins = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_coins");

										final String product_items_offer = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_offer");
										final String product_items_offer_disc = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_offer_disc");
										final String product_items_cart_ids = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_cart_ids");
										final String product_items_cart_qty = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_cart_qty");
										final String product_items_offer_min_qty = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_offer_min_qty");
										final String product_items_offer_max_qty = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_offer_max_qty");
										final String product_items_wholesaler_qty = key_AllMonthlyListObjectArrayJsonObject.getString("product_items_wholesaler_qty");

										HashMap<String, String> hm = new HashMap<String, String>();
										// adding item fields to map
										hm.put("product_id", product_id);
										hm.put("ml_id", ml_id);
										hm.put("product_image", product_image);
										hm.put("product_name", product_name);
										hm.put("product_slug", product_slug);
										hm.put("product_brand", product_brand);
										hm.put("product_items", product_items);
										hm.put("product_items_spec", product_items_spec);
										hm.put("product_items_unit", product_items_unit);
										hm.put("product_items_pack", product_items_pack);
										hm.put("product_items_stock", product_items_stock);
										hm.put("product_items_price", product_items_price);
										hm.put("product_items_old_price", product_items_old_price);
										hm.put("product_items_coins", product_items_coins);
										hm.put("product_items_offer", product_items_offer);
										hm.put("product_items_offer_disc", product_items_offer_disc);
										hm.put("product_items_cart_ids", product_items_cart_ids);
										hm.put("product_items_cart_qty", product_items_cart_qty);
										hm.put("product_items_wholesaler_qty", product_items_wholesaler_qty);
										hm.put("product_items_offer_min_qty", product_items_offer_min_qty);
										hm.put("product_items_offer_max_qty", product_items_offer_max_qty);

										// add item to arraylist
										mainArrayList_monthlyList.add(hm);
										// The same map goes into both lists, so later puts through
										// the dummy list show up in the main list as well.
										mainArrayList_dummyMonthlyList.add(hm);
									}

								}else if (error.equals("1")) {
									// With nothing to show, both bulk buttons are hidden too, and
									// the "Move" flag makes the alert's OK leave the screen.
									id_monthlyList_recyclerVw.setVisibility(View.GONE);
									id_deleteAllItemsToCart_viaMontlyList.setVisibility(View.GONE);
									id_addAllItemsToCart_viaMontlyList.setVisibility(View.GONE);
									s_AlertControllerTitle = "Note!";
									s_AlertControllerMessage = "Sorry! No whislist list found here.";
									s_AlertCtrlrIsMoveOrNot = "Move";
									CommonAlertController_Functions();
								} else {
									id_monthlyList_recyclerVw.setVisibility(View.GONE);
									id_deleteAllItemsToCart_viaMontlyList.setVisibility(View.GONE);
									id_addAllItemsToCart_viaMontlyList.setVisibility(View.GONE);
									s_AlertControllerTitle = "Note!";
									s_AlertControllerMessage = "Error to loading data. Retry again.";
									s_AlertCtrlrIsMoveOrNot = "Move";
									CommonAlertController_Functions();
								}

								Log.d(TAG, "mainArrayList_monthlyList==>>" + mainArrayList_monthlyList);

								// When success is "1" but the array is empty, no new adapter is
								// installed.
								if(!mainArrayList_monthlyList.isEmpty()){

									//AllMonthliList all items updating here
									runOnUiThread(new Runnable() {
										public void run() {
											//AllMonthliList All items updated here
											monthlyListAdapter = new MonthliListAdapter(Monthly_List.this, mainArrayList_monthlyList, mainArrayList_dummyMonthlyList, cust_type);
											id_monthlyList_recyclerVw.setAdapter(monthlyListAdapter);
											id_monthlyList_recyclerVw.setVisibility(View.VISIBLE);
										}
									});
								}
							} catch (JSONException e) {

								e.printStackTrace();
								// The exception message is appended to the toast text.
								Toast.makeText(getApplicationContext(), "Error to loading data. Retry again." + e.getMessage(), Toast.LENGTH_LONG).show();
							}
						} else {

							// A null response only shows a toast before the dialog is closed.
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
								}
							});
						}

						// hiding the progress dialog
						pDialog.dismiss();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed fetch only logs and closes the dialog; the user sees no message.
				VolleyLog.d(TAG, "Error: " + error.getMessage());

				// hiding the progress dialog
				pDialog.dismiss();
			}
		});

		// Adding request to request queue
		movieReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The retry policy set just above uses a 0 ms initial timeout together with Volley's
		// default retry count and backoff multiplier.
		AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
	}

	/**
	 * The adapter's statics are copied into this activity's fields, but only the slug is used, as
	 * the "slug_name" extra for the details screen.
	 */
	public void goProdDetailsPageToOnItemClickMonthlyListItems_Fns() {

		s_selectedMonthlyListProdIds = MonthliListAdapter.s_selectedMonthlyListProdIds;
		s_selectedMonthlyListProdItemsIds = MonthliListAdapter.s_selectedMonthlyListProdItemsIds;
		s_selectedMonthlyListIds = MonthliListAdapter.s_selectedMonthlyListIds;
		s_selectedMonthlyListProdSlugs = MonthliListAdapter.s_selectedMonthlyListProdSlugs;
		s_selectedEventKeyAns_MonthlyList = MonthliListAdapter.s_selectedEventKeyAns_MonthlyList;

		Intent i = new Intent(Monthly_List.this,Details.class);
		i.putExtra("name", "Details");
		i.putExtra("slug_name",s_selectedMonthlyListProdSlugs );
		startActivity(i);
	}

	/**
	 * Takes the ids from the adapter's static s_selectedMonthlyListIds, so the adapter must set
	 * them before this runs; on success the whole list is reloaded.
	 */
	public void deleteSingleOrMultipleMonthlyListItems_Fns() {

		s_selectedMonthlyListProdIds = MonthliListAdapter.s_selectedMonthlyListProdIds;
		s_selectedMonthlyListProdItemsIds = MonthliListAdapter.s_selectedMonthlyListProdItemsIds;
		s_selectedMonthlyListIds = MonthliListAdapter.s_selectedMonthlyListIds;
		s_selectedMonthlyListProdSlugs = MonthliListAdapter.s_selectedMonthlyListProdSlugs;
		s_selectedEventKeyAns_MonthlyList = MonthliListAdapter.s_selectedEventKeyAns_MonthlyList;

		deleteSingleOrMultipleMonthlyListItems_usingServerUrl_Fns();
	}

	/**
	 * Copies the adapter's selection, including the event key that decides whether the response
	 * updates a single row at position_id.
	 */
	public void addToCartSingleOrMultipleMonthlyListItems_Fns() {

		s_selectedMonthlyListProdIds = MonthliListAdapter.s_selectedMonthlyListProdIds;
		s_selectedMonthlyListProdItemsIds = MonthliListAdapter.s_selectedMonthlyListProdItemsIds;
		s_selectedMonthlyListIds = MonthliListAdapter.s_selectedMonthlyListIds;
		s_selectedMonthlyListProdSlugs = MonthliListAdapter.s_selectedMonthlyListProdSlugs;
		s_selectedEventKeyAns_MonthlyList = MonthliListAdapter.s_selectedEventKeyAns_MonthlyList;
		Log.i("s_selectedEventKeyAns_MonthlyList","===="+ s_selectedEventKeyAns_MonthlyList);
		addToCartSingleOrMultipleMonthlyListItems_usingServerUrl_Fns();
	}


	/**
	 * Network check first; url_update is only built and sent when a connection is available.
	 */
	public void update_qty() {

		if(CheckNetworkConnection.isInternetAvailable(getApplicationContext())){
			// The URL depends on MonthliListAdapter.str_cart_id, which the adapter sets before
			// calling. On success the row at position_id gets str_minus_qty. As on Home, a
			// quantity of "0" removes the line and any other sets it.
			String s_qtyPart = MonthliListAdapter.str_minus_qty.equals("0") ? "&type=" + 1 + "&remove_type=" + "RemoveSelected" : "&type=" + 2 + "&cart_qty=" + MonthliListAdapter.str_minus_qty;
			// For str_minus_qty "0" the quantity part is "&type=1&remove_type=RemoveSelected", and
			// for "3" it is "&type=2&cart_qty=3"; the cart id is always appended last.
			url_update = "https://www.shop.example/api/gr/v1/view-cart?cus_id=" + s_customerMemberId + "&unique_id=" + str_unique + "&brch_id=" + s_customerBranchId + s_qtyPart + "&cart_id=" + MonthliListAdapter.str_cart_id;
			Update_Cart();
		}else {
			Toast.makeText(this, "Check network connection.", Toast.LENGTH_SHORT).show();
		}

	}

	/* add to cart url calling starts here */
	private void addToCartSingleOrMultipleMonthlyListItems_usingServerUrl_Fns() {

		// Adds the selected list entries to the cart. On success the stored cart count is updated,
		// the cart id for the selected item is looked up, and for a single-item add the row at the
		// adapter's position_id gets the new quantity and cart id. Error codes are shown as
		// snackbars.
		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.show();

		// mlids carries one id or the comma-separated bulk list, and each request adds a quantity
		// of 1.
		String key_addToCart_SingleOrMultiMonthlyListUrl =  "https://www.shop.example/api/gr/v1/maddtocart?uniquid=" + s_customeMobileUniqueId + "&mem_id=" + s_customerMemberId + "&mlids=" + s_selectedMonthlyListIds + "&qty=1";

		Log.i(TAG, "key_addToCart_SingleOrMultiMonthlyListUrl===>>" + key_addToCart_SingleOrMultiMonthlyListUrl);

		// Creating volley request obj
		JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
				key_addToCart_SingleOrMultiMonthlyListUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, response.toString());

						// The dialog is closed before any parsing, so a JSON error still leaves it
						// dismissed.
						pDialog.dismiss();

						if (response != null) {

							try {

								String success = response.getString("success");
								String error = response.getString("error");


								Log.i(TAG, "success && error==>>" + success + "&&"+ error);

								if (success.equals("1")) {

									// Both lists are reset so that stale ids from an earlier add
									// cannot pair up with the new ones.
									if (!myList_cart_item_ids.isEmpty()) {
										myList_cart_item_ids.clear();
									}

									if (!myList_cart_ids.isEmpty()) {
										myList_cart_ids.clear();
									}

									str_add_count = response.getString("cartcount");

									// Session class instance
									CommonDataHandler cd = new CommonDataHandler(Monthly_List.this);
									// The server's new total is stored, and onGet_cart_count later
									// reads it back for the badge.
									cd.update_cart_count("cart_cnt", str_add_count);

									String str_cart_ids = response.getString("cart_ids");
									response.getString("cart_product_ids");
									String str_item_ids = response.getString("cart_item_ids");

									// Given "11,14" and "201,205", item 14 pairs with cart id 205.
									// An empty item string leaves both lists empty and skips the
									// lookup.
									if (!str_item_ids.equals("")) {
										myList_cart_item_ids = new ArrayList<String>(Arrays.asList(str_item_ids.split(",")));
										myList_cart_ids = new ArrayList<String>(Arrays.asList(str_cart_ids.split(",")));
									}

									if (!myList_cart_item_ids.isEmpty()) {
										for (int i = 0; i < myList_cart_item_ids.size(); i++) {

											// When no item matches, str_cart_id_pass keeps the
											// value from an earlier add.
											if (myList_cart_item_ids.get(i).equals(s_selectedMonthlyListProdItemsIds)) {
												String test1 = myList_cart_ids.get(i).toString();
												str_cart_id_pass = test1;
												Log.i("str_cart_id_pass", "Checking---------------" + str_cart_id_pass);
											}

										}
									}

									Log.i("str_add_count","testing=========================================><"+ str_add_count);
									// The key is compared with equals, so
									// s_selectedEventKeyAns_MonthlyList must not be null when a
									// success response arrives.
									if(!s_selectedEventKeyAns_MonthlyList.equals("multiItemAddCart")){
										// Because the maps are shared, this put also updates the
										// main list the adapter was built with.
										mainArrayList_dummyMonthlyList.get(MonthliListAdapter.position_id).put("product_items_cart_qty", MonthliListAdapter.str_plus_qty);
										mainArrayList_dummyMonthlyList.get(MonthliListAdapter.position_id).put("product_items_cart_ids", str_cart_id_pass);
										monthlyListAdapter.notifyDataSetChanged();
									}

									Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), "product added to your cart.", Snackbar.LENGTH_LONG);
									View sbView = snackbar_two.getView();
									FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
									params.gravity = Gravity.BOTTOM;
									sbView.setLayoutParams(params);
									TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
									textView.setTextColor(Color.WHITE); // Changes the textView color
									snackbar_two.show();



									// Re-reads the count stored above and redraws the badge.
									onGet_cart_count();

								} else if (error.equals("1")) {

									// Error codes "1" to "5" each get their own snackbar text; any
									// other value shows nothing.
									Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), "Invalid branch. Select valid branch", Snackbar.LENGTH_LONG);
									View sbView = snackbar_two.getView();
									FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
									params.gravity = Gravity.BOTTOM;
									sbView.setLayoutParams(params);
									TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
									textView.setTextColor(Color.WHITE); // Changes the textView color
									snackbar_two.show();

								} else if (error.equals("2")) {

									Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), "Error to loading data. Retry again.", Snackbar.LENGTH_LONG);
									View sbView = snackbar_two.getView();
									FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
									params.gravity = Gravity.BOTTOM;
									sbView.setLayoutParams(params);
									TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
									textView.setTextColor(Color.WHITE); // Changes the textView color
									snackbar_two.show();

								} else if (error.equals("3")) {

									Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), "maximum product quantity is 99.", Snackbar.LENGTH_LONG);
									View sbView = snackbar_two.getView();
									FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
									params.gravity = Gravity.BOTTOM;
									sbView.setLayoutParams(params);
									TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
									textView.setTextColor(Color.WHITE); // Changes the textView color
									snackbar_two.show();

								} else if (error.equals("4")) {

									Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), "Invalid product.", Snackbar.LENGTH_LONG);
									View sbView = snackbar_two.getView();
									FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
									params.gravity = Gravity.BOTTOM;
									sbView.setLayoutParams(params);
									TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
									textView.setTextColor(Color.WHITE); // Changes the textView color
									snackbar_two.show();

								} else if (error.equals("5")) {

									Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), "Error to loading data. Retry again.", Snackbar.LENGTH_LONG);
									View sbView = snackbar_two.getView();
									FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
									params.gravity = Gravity.BOTTOM;
									sbView.setLayoutParams(params);
									TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
									textView.setTextColor(Color.WHITE); // Changes the textView color
									snackbar_two.show();

								}

							} catch (JSONException e) {
								// A missing key in the response ends up here with a toast, and the
								// badge is not refreshed.
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
							}

						} else {

							runOnUiThread(new Runnable() {
								public void run() {

									Toast.makeText(getApplicationContext(),
											"Json error: ",
											Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());

				// hide the progress dialog
				pDialog.dismiss();

				// Only a timeout that came back with no response gets a toast; every other failure
				// is just logged.
				if(error.networkResponse == null){
					if(error.getClass().equals(TimeoutError.class)){
						Toast.makeText(getApplicationContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
					}
				}

			}
		});
		// Adding request to request queue
		movieReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
	}

	private void Update_Cart() {

		// This dialog cannot be cancelled by the user, so it stays up until a response or an error
		// closes it.
		final ProgressDialog pDialog_update_cart = new ProgressDialog(this);
		pDialog_update_cart.setMessage("Loading...");
		pDialog_update_cart.setCancelable(false);
		pDialog_update_cart.setCanceledOnTouchOutside(false);
		pDialog_update_cart.show();

		Log.i("url_update_url_update", url_update);
		// No retry policy is set on this request, so Volley's default applies.
		JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
				url_update, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d(TAG, response.toString());

				if (response != null) {
					try {

						String success = response.getString("success");
						String error = response.getString("error");
						Log.i("success", success + "");
						Log.i("error", error + "");

						// On success the row at position_id takes str_minus_qty, the adapter is
						// notified and the counts are fetched again; any other outcome closes the
						// dialog without a message.
						if (success.equals("1")) {

							runOnUiThread(new Runnable() {
								public void run() {


									mainArrayList_dummyMonthlyList.get(MonthliListAdapter.position_id).put("product_items_cart_qty", MonthliListAdapter.str_minus_qty);
									monthlyListAdapter.notifyDataSetChanged();
									if(CheckNetworkConnection.isInternetAvailable(getApplicationContext())){
										Common_Count();
									}else {
										Toast.makeText(Monthly_List.this, "Check network connection.", Toast.LENGTH_SHORT).show();
									}

									Snackbar snackbar_two = Snackbar.make(findViewById(android.R.id.content), "Quantity updated successfully .", Snackbar.LENGTH_LONG);
									View sbView = snackbar_two.getView();
									FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
									params.gravity = Gravity.BOTTOM;
									sbView.setLayoutParams(params);
									TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
									textView.setTextColor(Color.WHITE); // Changes the textView color
									snackbar_two.show();

								}
							});
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),
								"Json error: " + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}

					// Closed on every path after the try, JSON failure included.
					pDialog_update_cart.dismiss();
				} else {

					runOnUiThread(new Runnable() {
						public void run() {

							Toast.makeText(getApplicationContext(),
									"Json error: ", Toast.LENGTH_LONG).show();
							pDialog_update_cart.dismiss();
						}
					});
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());

				pDialog_update_cart.dismiss();
			}
		});
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(movieReq,
				"json_obj_req");
	}

	/* delete single or multiple monthly list items in a single request */
	public void deleteSingleOrMultipleMonthlyListItems_usingServerUrl_Fns() {

		// A new dialog is assigned to the shared field on each call, and showDialog and hideDialog
		// work on that instance.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		showDialog();
		// The ids are sent as one comma-separated value, so a single request deletes one row or
		// many.
		String key_deleteSingleOrMultiMonthlyListUrl =  "https://www.shop.example/api/gr/v1/mlist-delete?ml_ids=" + s_selectedMonthlyListIds;

		Log.d(TAG, "key_deleteSingleOrMultiMonthlyListUrl==>>" + key_deleteSingleOrMultiMonthlyListUrl);

		StringRequest strReq = new StringRequest(Request.Method.GET,
				key_deleteSingleOrMultiMonthlyListUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					// A StringRequest hands back raw text, so a body that is not JSON throws here
					// and shows a toast.
					JSONObject jObj = new JSONObject(response);
					String success = jObj.getString("success");
					String error = jObj.getString("error");

					Log.i(TAG, "success && error==>>" + success + "&&" + error);

					if (success.equals("1")) {

						// After a successful delete the whole list is fetched again, and that
						// fetch clears and rebuilds the rows.
						if(CheckNetworkConnection.isInternetAvailable(getApplicationContext())){
							getAllMonthlyListDatas_usingServerUrl_Fns();
						}else {
							Toast.makeText(Monthly_List.this, "Check network connection.", Toast.LENGTH_SHORT).show();
						}

					} else if (error.equals("1")) {
						Toast.makeText(Monthly_List.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(Monthly_List.this, "Check Network !", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Monthly_List.this, "Json error: " + e.getMessage(),
							Toast.LENGTH_LONG).show();
				}

				// Runs after every branch, including the JSON-error one.
				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, "Login Error: " + error.getMessage());
				Toast.makeText(Monthly_List.this, error.getMessage(),Toast.LENGTH_LONG).show();
				hideDialog();
			}
		}) {

		};
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "delete_MonthlyListProdItems");
	}

	private void showDialog() {
		// The isShowing guard makes a repeat call harmless while the dialog is already up.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	//cart count getting here
	public void onGet_cart_count()
	{
		// Session class instance
		CommonDataHandler cd = new CommonDataHandler(getApplicationContext());
		// invalidateOptionsMenu makes onCreateOptionsMenu run again, and that redraws the badge
		// with this count.
		cart_count = cd.isCartCount() + "";
		Log.i("cart_count", cart_count + "");
		invalidateOptionsMenu();
	}

	/**
	 * Fetches the monthly and cart counts, clears the stored counts with resetCount, stores the
	 * new pair and redraws the badge. The four keys read afterwards are not stored, but if any one
	 * is missing getString throws and the badge refresh is skipped.
	 */
	public void Common_Count() {

		String COMMON_COUNT_URL = "https://www.shop.example/api/gr/v1/commoncounts?uniquid=" + str_unique + "&mem_id=" + s_customerMemberId + "&brch_id=" +s_customerBranchId;

		Log.i("COMMON_COUNT_URL", COMMON_COUNT_URL);
		JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
				COMMON_COUNT_URL, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d(TAG, response.toString());
				if (response != null) {
					CommonDataHandler dd = new CommonDataHandler(Monthly_List.this);
					try {

						if (!myList_common_item_ids.isEmpty()) {
							myList_common_item_ids.clear();
						}

						if (!myList_common_cart_ids.isEmpty()) {
							myList_common_cart_ids.clear();
						}

						if(!myList_common_cart_qty.isEmpty()) {
							myList_common_cart_qty.clear();
							myList_common_cart_qty.clear();
						}

						// The stored counts are reset before the new pair is written.
						dd.resetCount();

						dd.cart_month_count(response.getString("monthly_cnt"), response.getString("cart_cnt"));
						response.getString("cart_ids");
						response.getString("cart_product_ids");
						response.getString("cart_item_ids");
						response.getString("cart_item_qty");
						onGet_cart_count();

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),
								"Json error: " + e.getMessage(), Toast.LENGTH_LONG)
								.show();
					}

				} else {

					runOnUiThread(new Runnable() {
						public void run() {

							Toast.makeText(getApplicationContext(),
									"Json error: ", Toast.LENGTH_LONG).show();
						}
					});

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());


				Log.i("getMessage",error.getMessage()+"");

				// Every branch only logs; NoConnectionError is a subclass of NetworkError, so it
				// is caught by the first test.
				if ( error instanceof TimeoutError || error instanceof NoConnectionError) {

					Log.i("getMessage1",error.getMessage()+"");

				} else if (error instanceof AuthFailureError) {

					Log.i("getMessage2",error.getMessage()+"");

				} else if (error instanceof ServerError) {

					Log.i("getMessage3",error.getMessage()+"");

				} else if (error instanceof NetworkError) {

					Log.i("getMessage4",error.getMessage()+"");

				} else if (error instanceof ParseError) {

					Log.i("getMessage5",error.getMessage()+"");

				}
			}
		});
		// Adding request to request queue
		movieReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(movieReq, "json_obj_req");
	}

	/**
	 * Shows a title-less dialog with the current title and message fields, so callers set those
	 * fields first. OK dismisses it and also goes back when the flag is "Move"; dismissing by
	 * touching outside or pressing back does not leave the screen.
	 */
	public void CommonAlertController_Functions(){

		final Dialog toastDialog = new Dialog(this);
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(R.layout.toastalert_dialog);
		toastDialog.show();
		toastDialog.setCancelable(true);
		toastDialog.setCanceledOnTouchOutside(true);
		TextView txt_toast_Title = (TextView)toastDialog.findViewById(R.id.txt_toast_Title);
		TextView toast_Decrip = (TextView)toastDialog.findViewById(R.id.toast_Decrip);
		TextView txt_OkButton = (TextView)toastDialog.findViewById(R.id.txt_OkButton);

		txt_toast_Title.setText(s_AlertControllerTitle);
		toast_Decrip.setText(s_AlertControllerMessage);

		txt_OkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toastDialog.dismiss();
				if(s_AlertCtrlrIsMoveOrNot.equals("Move")){
					onBackPressed();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		// Counter
		MenuItem itemCart = menu.findItem(R.id.action_cart);
		// The cart icon must be a layer list that has an ic_badge layer, because setBadgeCount
		// replaces that layer.
		LayerDrawable icon = (LayerDrawable) itemCart.getIcon();

		// Update LayerDrawable's BadgeDrawable
		if(cart_count.equals("")){
			cart_count = "0";
		}

		setBadgeCount(this, icon, cart_count);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_user) {

			// With no stored member the user is sent to PinCodeArea and this screen finishes; a
			// member goes to the profile screen and this screen stays.
			if (str_mem.equals("0")) {

				Intent i1 = new Intent(this, PinCodeArea.class);
				startActivity(i1);
				finish();

			} else {

				Intent i2 = new Intent(this, UserProfile.class);
				i2.putExtra("welcome", "Home");
				startActivity(i2);

			}

			return true;

		}

		if (id == R.id.action_cart) {
			Intent i1 = new Intent(Monthly_List.this, ViewCart.class);
			i1.putExtra("welcome", "ViewCart");
			startActivity(i1);
			return true;
		}

		// Search opens the search list but does not return true, so the item also passes to the
		// superclass.
		if (id == R.id.action_search) {
			Intent i1 = new Intent(Monthly_List.this, SearchingList.class);
			i1.putExtra("commonListsCurrentSelectedValue_key", "Searching List");
			startActivity(i1);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reuses a badge that is already in the layer, otherwise makes a new one. mutate lets the
	 * change stay off other users of the same icon drawable.
	 */
	public static void setBadgeCount(Context context, LayerDrawable icon, String count) {

		BadgeDrawable badge;

		// Reuse drawable if possible
		Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
		if (reuse != null && reuse instanceof BadgeDrawable) {
			badge = (BadgeDrawable) reuse;
		} else {
			badge = new BadgeDrawable(context);
		}

		badge.setCount(count);
		icon.mutate();
		icon.setDrawableByLayerId(R.id.ic_badge, badge);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate restores from.
		outState.putSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw", s_whichOneIsCurrentVisibleScreenFromParrentVw);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Fetches the counts again on each restart, for example after returning from the cart
		// screen.
		Common_Count();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Raised on every start.
		isActiveCommonList = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
