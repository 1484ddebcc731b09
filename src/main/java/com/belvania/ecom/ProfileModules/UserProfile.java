/*
 * Shows the signed-in member's profile and opens the screens for viewing, editing and listing
 * profile data. onCreate sets up the toolbar, finds the four text views and wires each entry to
 * its target screen, then getSessionData fills the views from the stored member. When the screen
 * is shown again, onRestart checks the shared static flag and, if it is set, refreshMember fetches
 * the member from the shop through Volley. It then merges the result into the stored member and
 * redraws through getSessionData.
 */
package com.belvania.ecom.ProfileModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.PlaceOrder_Checkout_Modules.ShippingAddress;
import com.belvania.ecom.R;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Profile screen of the signed-in member (callers pass "welcome" = "Home" and open it only when a member is stored):
 * the member's name, email, mobile and coins from the stored member, and the entries to the profile modes of
 * CommonForms, profCommonLists, ShippingAddress and MyOrders. CommonForms sets login_refresh_update to 1 after the
 * profile or the password changed; when this screen comes back, the member is then read from the shop again (the
 * profile request of CommonForms' View Profile) and its fields are written into the stored member.
 */
public class UserProfile extends AppCompatActivity {

    private static final String TAG = "UserProfile";

    /**
     * Static, so another screen can set it before this activity comes back; only the value 1
     * starts a refresh, and it is put back to 0 first.
     */
    public static int login_refresh_update;

    /**
     * Text of the stored member as read from the database; the code treats "0" as no member
     * stored.
     */
    String str_mem;
    /**
     * Values shown in the four text views; with no member they are blank and the coins are "0".
     */
    String s_customerName, s_customerEmail, s_customerMobileNumber, s_customerAvailGraceCoins;
    TextView id_userProfName_txtVw, id_userProfEmail_txtVw, id_userProfMobile_txtVw, id_userProfCoins_txtVw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setTitle("My Profile");

        // These views must be found before getSessionData runs at the end of onCreate, since it
        // writes into them.
        id_userProfName_txtVw = (TextView) findViewById(R.id.id_userProfName_txtVw);
        id_userProfEmail_txtVw = (TextView) findViewById(R.id.id_userProfEmail_txtVw);
        id_userProfMobile_txtVw = (TextView) findViewById(R.id.id_userProfMobile_txtVw);
        id_userProfCoins_txtVw = (TextView) findViewById(R.id.id_userProfCoins_txtVw);

        // Every form entry opens the same CommonForms screen; only the mode string passed under
        // commonFormsCurrentSelectedValue_key differs.
        commonFormsEntry(R.id.id_userProfViewProfile_txtVw, "View User Profile");
        commonFormsEntry(R.id.id_userProfEditProfile_txtVw, "Edit User Profile");
        commonFormsEntry(R.id.id_userProfReferFriends_txtVw, "Refer friends");
        commonFormsEntry(R.id.id_userProfChangePassword_txtVw, "Change Password");
        profCommonListsEntry(R.id.id_userProfCoupons_txtVw, "Profile-Coupons");
        profCommonListsEntry(R.id.id_userProfGraceCoins_txtVw, "Profile-Grace Coins");

        findViewById(R.id.id_userProfAddressBook_txtVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, ShippingAddress.class);
                intent.putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", "From - Delivery Address--Profile");
                startActivity(intent);
            }
        });
        findViewById(R.id.id_userProfMyOrders_txtVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, MyOrders.class);
                intent.putExtra("commonListsCurrentSelectedValue_key", "My Orders");
                startActivity(intent);
            }
        });

        getSessionData();
    }

    /** Reads the stored member and shows its name, email, mobile and coins. */
    public void getSessionData() {
        // Concatenating with an empty string turns the handler's result into a String, so the
        // equals check below can compare it.
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();

        if (str_mem.equals("0")) {
            s_customerName = "";
            s_customerEmail = "";
            s_customerMobileNumber = "";
            s_customerAvailGraceCoins = "0";
        } else {
            try {
                // The stored member is JSON with a "customer" object; if parsing or a missing key
                // throws, the catch only logs and the fields keep what they held before.
                JSONObject jsonObject_customer = new JSONObject(str_mem).getJSONObject("customer");
                s_customerName = jsonObject_customer.getString("cust_name");
                s_customerEmail = jsonObject_customer.getString("cust_email");
                s_customerMobileNumber = jsonObject_customer.getString("cust_mobile");
                s_customerAvailGraceCoins = jsonObject_customer.getString("cust_gracecoins");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        id_userProfName_txtVw.setText(s_customerName);
        id_userProfEmail_txtVw.setText(s_customerEmail);
        id_userProfMobile_txtVw.setText(s_customerMobileNumber);
        // With no member this reads "Grace Coins : 0".
        id_userProfCoins_txtVw.setText("Grace Coins : " + s_customerAvailGraceCoins);
    }

    /**
     * The mode string is final so the click listener can capture it; each call replaces any
     * listener already on that view.
     */
    private void commonFormsEntry(int viewId, final String s_commonFormsCurrentSelectedValue) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, CommonForms.class);
                intent.putExtra("commonFormsCurrentSelectedValue_key", s_commonFormsCurrentSelectedValue);
                startActivity(intent);
            }
        });
    }

    /**
     * Same pattern as commonFormsEntry, but the mode string goes to profCommonLists.
     */
    private void profCommonListsEntry(int viewId, final String s_commonListsCurrentSelectedValue) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, profCommonLists.class);
                intent.putExtra("commonListsCurrentSelectedValue_key", s_commonListsCurrentSelectedValue);
                startActivity(intent);
            }
        });
    }

    /**
     * onRestart runs when the activity returns from being stopped, for example after a child
     * screen closes, but not on first launch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "login_refresh_update==>>" + login_refresh_update);
        if (login_refresh_update == 1) {
            // Cleared before the request starts, so one change triggers one refresh even if the
            // screen restarts again.
            login_refresh_update = 0;
            refreshMember();
        }
    }

    /** Reads the member from the shop, keeps the stored member in step (other fields kept) and shows it. */
    private void refreshMember() {
        try {
            // If the stored text is not a JSON object, for example "0", this throws, and the outer
            // catch just redraws from the stored data.
            final JSONObject stored = new JSONObject(new DatabaseHandler(getApplicationContext()).isMem_His());
            // The member id comes from the stored customer object; the unique id is URL-encoded so
            // it can sit in the query string.
            String url = "https://www.shop.example/api/gr/v1/profile?mem_id=" + stored.getJSONObject("customer").getString("id")
                    + "&uniqueid=" + URLEncoder.encode("" + new CommonDataHandler(getApplicationContext()).isUnique());
            AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("success").equals("1")) {
                                    JSONObject details = response.getJSONObject("profile_details");
                                    // Copies each key of profile_details over the same key in the
                                    // stored customer. Keys the shop leaves out are kept: if
                                    // details holds only cust_name, cust_gracecoins stays as
                                    // stored.
                                    for (Iterator<String> keys = details.keys(); keys.hasNext(); ) {
                                        String key = keys.next();
                                        stored.getJSONObject("customer").put(key, details.get(key));
                                    }
                                    DatabaseHandler databaseHandler = new DatabaseHandler(getApplicationContext());
                                    // The tables are reset before the merged member is written
                                    // back through Member_history.
                                    databaseHandler.resetTables();
                                    databaseHandler.Member_history(stored.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after every response, successful or not; Volley delivers
                            // responses on the main thread, so the views can be updated here.
                            getSessionData();
                        }
                    }, null), "json_obj_req");
        } catch (Exception e) {
            e.printStackTrace();
            getSessionData();
        }
    }
}
