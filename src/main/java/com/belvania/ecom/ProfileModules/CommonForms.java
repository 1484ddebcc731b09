/*
 * Runs one screen that shows one of six account forms, picked by a label passed in the launch
 * extras: view or edit profile, track an order, refer a friend, change password, feedback, and
 * contact. onCreate restores that label, getSessionData copies the cached member, branch and
 * common JSON into fields, and the loader hides every section except the chosen one before wiring
 * it. On submit, each form reads its fields and checks them in a fixed order. A failed check shows
 * the shared alert through the s_AlertController fields; a passing form sends a Volley request
 * whose response opens a result dialog. The profile and contact forms share one area search; the
 * picked row comes back through AreaPinCode's static fields into the s_ship*Result slots.
 */
package com.belvania.ecom.ProfileModules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.belvania.ecom.R;
import com.belvania.ecom.adapter.AreaPinCode;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.common.ValidationHelper;
import com.belvania.ecom.home.Home;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in package-private fields shared between the form set-up methods and the
 * listeners they register. A handler therefore reads whatever the last set-up call, user pick or
 * network response stored there, and the order in which those run decides what gets submitted.
 */
public class CommonForms  extends AppCompatActivity {
    private static final String TAG = "CommonForms";
    public static boolean isActiveCommonList = false;

    public static Activity mactivity;

    /**
     * The first field holds the label that picks the form, and setDatas reads it again to choose
     * view or edit behaviour. The remaining four are copies of session values made at the end of
     * getSessionData.
     */
    String s_commonFormsCurrentSelectedValue,s_customeMobileUniqueId,s_customerBranchId,s_customerPincode,s_customerArea;
    /**
     * The shared input filter hands this set to ValidationHelper, so editing this string changes
     * what every filtered field accepts. That includes names, emails, mobile numbers, addresses
     * and all three password fields.
     */
    public String blockCharacterSet = "~#^|$&*!=!{}'<>|:;";
    /**
     * The date-of-birth picker refreshes these from the current calendar each time it opens, so it
     * always starts on today rather than on a previously picked date.
     */
    int mYear, mMonth,mDay;
    /**
     * Created by alert_country and dismissed by CountryAdapter's row click, so a row click relies
     * on alert_country having run first and set this field.
     */
    Dialog dialog_basic;
    /**
     * The loader sets this to (0,0). The track, change-password and profile submit handlers only
     * proceed while it is non-null, and it is passed to the track-order popup, which positions
     * itself by padding rather than by this point.
     */
    Point p_point;
    /**
     * getSessionData fills these from the cached member JSON, and setDatas overwrites the profile
     * ones with server values. s_customerPreferencesStatus is meant to hold "1" or "2" for the
     * notification toggle, and s_customerPreferencesIds holds a comma-joined list of category ids.
     */
    String s_customerMemberId,s_customerName,s_customerMobileNumber,s_customerEmail,s_customerStatus,
            s_customerCityName,s_customerStateName,s_customerCountryName,s_customerProfAddrPincode,s_customerProfAddrArea,
            s_customerPreferencesIds,s_customerPreferencesIdsResults,s_customerPreferencesStatusResult, s_customerPreferencesStatus, s_customerAvailGraceCoins,
            branchid, str_unique,str_json_common,str_branch,str_mem, member_id;

    /**
     * Image path settings read from the commonimages object of the cached common JSON. They stay
     * null when that JSON is the "0" marker or when the parse stops at an earlier missing key.
     */
    String assetsimgpath,graceuploadpath,grcoinimage,gracepath,gracecdnpath,noimage;
    /**
     * These hold the country picked in the country dialog. cust_password is non-empty only when
     * the cached member JSON carries one, and that decides whether the change-password form shows
     * and requires the current-password field.
     */
    String adpter_id,adpter_calling_code,adpter_short_name,cust_password = "";
    /**
     * Built only in getSessionData, and only when common JSON is present. alert_country shows
     * whatever this holds, including null.
     */
    CountryAdapter adapter;
    /**
     * Shared progress dialog. Each submit method replaces it with a new instance before calling
     * showDialog, and hideDialog dismisses whichever instance is current at response time.
     */
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences_global;

    /**
     * Filled by the category request, which clears it first so that a repeated fetch does not
     * duplicate rows.
     */
    ArrayList<HashMap<String, String>> arrayList_pro_cat = new ArrayList<>();
    /**
     * A tag handed to every AreaPinCode adapter this class builds. It keeps the profile default
     * unless the contact form is set up, which replaces it before any search there can run.
     */
    String str_ = "updateORviewUserAllProfileWice_GetDatas";
    /**
     * Last profile_details object and last order_det object received from the server. setDatas and
     * the track popup read them, so each must be stored before its reader runs.
     */
    JSONObject jsonObject_userProfileAllDetails,jsonObject_trackOrderStatus;

    /**
     * Parallel arrays in the order of Home.arrayList_data_category_all: index i holds that
     * category's id, its name and whether it is checked. The multi-choice dialog edits the boolean
     * array in place, and its OK handler reads the same indexes back.
     */
    String[] strAry_selectedCustomerPreferencesIds,strAry_selectedCustomerPreferencesNames;
    boolean[] boolAry_selectedCustomerPreferences;

    /**
     * Profile form views, looked up in setDatas. CountryAdapter and area_pin write to some of them
     * directly, so those paths need setDatas to have run on this activity.
     */
    EditText id_shipUserName_editTxt,id_shipMobileNumber_editTxt,id_shipAlternativeMobileNumber_editTxt,id_userEmailId_editTxt,
            id_shipAddress_editTxt,id_shipPincodeAndArea_editTxt,id_userprof_googlePlusId_editTxt,
            id_userprof_facebookId_editTxt,id_userprof_watsupNumber_editTxt,id_userprof_FamilyCount_editTxt;
    TextView id_shipCity_txtVw,id_shipState_txtVw,id_shipCountry_txtVw,id_userprof_dateOfBirth_txtVw,
            id_userprof_Gender_txtVw,id_userprof_maritalStatus_txtVw,id_userprof_BloodGroup_txtVw,id_userprof_prefferedCategories_txtVw;

    Button id_updateNotificTick_Btn;
    FloatingActionButton fab;
    /**
     * Trimmed values captured when the profile submit is pressed. The validator and the POST
     * parameter map read these fields, not the views, so later typing does not change a request
     * already built.
     */
    String s_shipUserNameResult,s_shipAddressResult,s_shipMobileNumberResult,s_shipAlternativeMobileNumberResult,
            s_userEmailIdResult,s_shipPincodeResult,s_shipAddressCityNameResult,s_shipAddressStartNameResult,
            s_shipAddressCountryNameResult,s_userprof_googlePlusIdResult,s_userprof_facebookIdResult,
            s_userprof_watsupNumberResult,s_userprof_dateOfBirthResult,s_userprof_FamilyCountResult,
            s_userprof_GenderResult,s_userprof_maritalStatuResult,s_userprof_BloodGroupResult;
    /**
     * CommonAlertController_Functions takes its title and message from the first two fields, so
     * callers set both before calling it. The area name and area id here are also the slots that
     * area picks and the profile seed write into.
     */
    String s_AlertControllerMessage,s_AlertControllerTitle,s_AlertCtrlrIsMoveOrNot,s_shipAddressAreaIdResult,s_shipAddressAreaNameResult,s_shipAddrAreaAndPincodeResult;
    /**
     * Reassigned in several set-up methods, but only alert_country attaches it to a list.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Points at whichever area list was looked up last: the contact form's or the profile form's.
     * AreaLoaded, area_pin and area_pin_ContactUs all act on that list.
     */
    RecyclerView recycler_area;
    AreaPinCode areaPinCode;
    /**
     * Rows of the latest area search. AreaLoaded clears it before each request and fills it from
     * the response, and an adapter built from it shares the same list object.
     */
    ArrayList<HashMap<String, String>> arrayList_area = new ArrayList<HashMap<String, String>>();
    String s_pincodeViaChooselocation,s_areaViaChooselocation;
    /**
     * count_set_area becomes 1 whenever an area row is applied to either form.
     */
    int count_set_area=0,count_pDialog=0;

    /**
     * Country rows parsed from the cached common JSON, each a map with id, short_name and
     * calling_code. It is cleared before every parse.
     */
    ArrayList<HashMap<String, String>> arrayList_country = new ArrayList<HashMap<String, String>>();


    // Drops the blocked characters from any input
    private InputFilter filter = new InputFilter() {
        // Passes the inserted span source[start, end) and the blocked set to ValidationHelper and
        // returns its result as the replacement text. Under the InputFilter contract, returning
        // null keeps the insertion exactly as typed, which only happens here for a null source.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null) {
                return ValidationHelper.withoutBlocked(source, start, end, blockCharacterSet);
            }
            return null;
        }
    };

    LinearLayout rel_bel_rec;
    /**
     * Sets up the toolbar, reads the form label and then calls getSessionData, which ends by
     * building the chosen form. Every view lookup uses findViewById, so all of this must follow
     * setContentView.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forms);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow takes the same onBackPressed path that the success dialogs use to leave
        // the form.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Every recognised form hides this button again in the loader, so its click handler is
        // reached only when no form label matched.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // A fresh launch reads the label from the intent extras, and a recreated activity reads
        // the copy saved in onSaveInstanceState. Without extras the label is null, and the loader
        // calls equals on it, so a launch has to supply the extra.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                s_commonFormsCurrentSelectedValue= null;
            } else {
                s_commonFormsCurrentSelectedValue= extras.getString("commonFormsCurrentSelectedValue_key");
            }
        } else {

            s_commonFormsCurrentSelectedValue= (String) savedInstanceState.getSerializable("commonFormsCurrentSelectedValue_key");
        }
        // Runs last, so the label is known before the session data and then the form set-up are
        // processed.
        getSessionData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the label under the same key that onCreate reads, so after a configuration change
        // the same form is rebuilt.
        outState.putSerializable("commonFormsCurrentSelectedValue_key", s_commonFormsCurrentSelectedValue);
    }

    /**
     * Loads four cached values as strings, each using "0" to mean nothing is stored. It then
     * copies the parsed values into the s_customer fields and builds the country list before
     * calling the form loader.
     */
    public void getSessionData() {

        // The leading "" + turns each handler result into a string, so a null result becomes the
        // text "null" rather than "0" and goes through the parse branches.
        str_unique = "" + new CommonDataHandler(getApplicationContext()).isUnique();
        Log.i("str_unique", "" + str_unique);

        str_json_common = "" + new CommonDataHandler(getApplicationContext()).isCommon();
        str_branch = "" + new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem = "" + new DatabaseHandler(getApplicationContext()).isMem_His();

        String name = "", mobile = "", email = "", city = "", state = "", country = "";

        // Common JSON supplies the image paths here and the country list further down. A missing
        // key stops this parse at that key, leaving the later paths null, and only prints the
        // exception.
        if (!str_json_common.equals("0")) {
            try {
                JSONObject jsonObject_temp = new JSONObject(str_json_common);

                JSONObject jsonObject_comman_1 = jsonObject_temp.getJSONObject("commonimages");

                assetsimgpath = jsonObject_comman_1.getString("assetsimgpath");
                graceuploadpath = jsonObject_comman_1.getString("graceuploadpath");
                gracepath = jsonObject_comman_1.getString("gracepath");
                gracecdnpath = jsonObject_comman_1.getString("gracecdnpath");
                grcoinimage = jsonObject_comman_1.getString("grcoinimage");
                noimage = jsonObject_comman_1.getString("noimage");

                Log.i("assetsimgpath", "" + assetsimgpath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }




        // Branch JSON is parsed only to read success. branchid ends empty on both branches, and a
        // missing success key only prints the exception.
        if (str_branch.equals("0")) {
            branchid = "";
        } else {
            try {
                JSONObject json = new JSONObject(str_branch);
                json.getString("success");
                branchid ="";

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // With no member stored, the member id is empty and the coin balance reads "0". Otherwise
        // the customer object fills the locals in order. A missing key leaves every later value at
        // its empty default, and cust_password then stays empty, which hides the old-password
        // field.
        if (str_mem.equals("0")) {
            member_id = "";
            s_customerAvailGraceCoins="0";
            name="";
        } else {
            JSONObject jsonObject_customer;
            try {
                JSONObject json = new JSONObject(str_mem);
                 jsonObject_customer = json.getJSONObject("customer");
                member_id = jsonObject_customer.getString("id");
                s_customerAvailGraceCoins = jsonObject_customer.getString("cust_gracecoins");
                name = jsonObject_customer.getString("cust_name");
                mobile = jsonObject_customer.getString("cust_mobile");
                email = jsonObject_customer.getString("cust_email");
                city = jsonObject_customer.getString("cust_city");
                state = jsonObject_customer.getString("cust_state");
                country = jsonObject_customer.getString("cust_country");
                cust_password = jsonObject_customer.getString("cust_password");
                // The member's area id seeds the shared area-id slot, so a contact submit without
                // a new area pick still sends this cached value.
                s_shipAddressAreaIdResult = jsonObject_customer.getString("cust_areaid");
                Log.i("member_id", "" + member_id);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // Copies the parsed session into the s_customer fields that the forms read. The profile
        // address pincode and area always start empty here.
        s_customeMobileUniqueId=str_unique;
        s_customerBranchId=branchid;
        s_customerPincode=s_pincodeViaChooselocation;
        s_customerArea=s_areaViaChooselocation;
        s_customerMemberId=member_id;
        s_customerName=name;
        s_customerMobileNumber=mobile;
        s_customerEmail=email;
        s_customerStatus="";
        s_customerCityName=city;
        s_customerStateName=state;
        s_customerCountryName=country;
        s_customerProfAddrPincode="";
        s_customerProfAddrArea="";
        if (!str_json_common.equals("0")) {
            try {
                JSONObject jsonObject_temp = new JSONObject(str_json_common);

                JSONArray jsonArray_member_role = jsonObject_temp.getJSONArray("country");
                Log.i("jsonArray_member_role", "" + jsonArray_member_role);

                // Clearing first keeps the list from doubling if this method runs again on the
                // same activity.
                if (!arrayList_country.isEmpty()) {
                    arrayList_country.clear();
                }

                for (int i = 0; i < jsonArray_member_role.length(); i++) {
                    JSONObject jsonObject = jsonArray_member_role.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String short_name = jsonObject.getString("short_name");
                    String calling_code = jsonObject.getString("calling_code");



                    // Each row keeps the three strings CountryAdapter reads back: short_name for
                    // display, and id and calling_code for the click handler.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", id);
                    hashMap.put("short_name", short_name);
                    hashMap.put("calling_code", calling_code);


                    // Records the country with id "in" as the current choice when it is in the
                    // list. Otherwise adpter_id stays null until a dialog row is clicked.
                    if (id.equals("in")) {
                        adpter_id = id;
                    }
                    arrayList_country.add(hashMap);
                }
                // The adapter holds this same list object, so a later rebuild of arrayList_country
                // changes what an open dialog can show.
                adapter=new CountryAdapter(CommonForms.this,arrayList_country);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // The loader needs every session field set above, so it is called only after all the
        // copies are made.
        onCreateCommonAllListLoaderFromParrant_Fns();
    }
    /**
     * Shows exactly one of the six sections, sets the title and calls that section's set-up
     * method. Labels match exactly and case-sensitively. "View User Profile" and "Edit User
     * Profile" share one section and one set-up, which later checks the label again. A label that
     * matches none leaves all sections as the layout declares them and wires no form.
     */
    private void onCreateCommonAllListLoaderFromParrant_Fns() {

        // p_point becomes (0,0). The submit handlers only test it for null, so the coordinates
        // themselves never affect their path.
        int[] intAry_pro = {0, 0};
        p_point = new Point();

        p_point.x = intAry_pro[0];
        p_point.y = intAry_pro[1];

        Log.i(TAG,"s_commonFormsCurrentSelectedValue & memberId==>>"+s_commonFormsCurrentSelectedValue+"=="+s_customerMemberId);

        View id_userProfileAllDetCommonMainFormsVw,id_trackOrderMainFormsVw,id_referFriendsMainFormsVw,id_changePasswordCommonMainFormsVw,
                id_userFeedbackAllDetCommonMainFormsVw,id_userContactUsAllDetCommonMainFormsVw;

        id_userProfileAllDetCommonMainFormsVw = (View) findViewById(R.id.id_userProfileAllDetCommonMainFormsVw);
        id_trackOrderMainFormsVw = (View) findViewById(R.id.id_trackOrderMainFormsVw);
        id_referFriendsMainFormsVw = (View) findViewById(R.id.id_referFriendsMainFormsVw);
        id_changePasswordCommonMainFormsVw = (View) findViewById(R.id.id_changePasswordCommonMainFormsVw);
        id_userFeedbackAllDetCommonMainFormsVw = (View) findViewById(R.id.id_userFeedbackAllDetCommonMainFormsVw);
        id_userContactUsAllDetCommonMainFormsVw = (View) findViewById(R.id.id_userContactUsAllDetCommonMainFormsVw);

        // Both profile labels show the profile section and fetch the profile from the server. The
        // fields become editable or read-only only after that response arrives.
        if(s_commonFormsCurrentSelectedValue.equals("View User Profile")){
            setTitle("View Profile");

            id_userProfileAllDetCommonMainFormsVw.setVisibility(View.VISIBLE);
            id_trackOrderMainFormsVw.setVisibility(View.GONE);
            id_referFriendsMainFormsVw.setVisibility(View.GONE);
            id_changePasswordCommonMainFormsVw.setVisibility(View.GONE);
            id_userFeedbackAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_userContactUsAllDetCommonMainFormsVw.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            updateORview_UserProfileDetailsAllDesignsAndLogicalConcepts_Fns();

        }else if(s_commonFormsCurrentSelectedValue.equals("Edit User Profile")){
            setTitle("Update Profile");

            id_userProfileAllDetCommonMainFormsVw.setVisibility(View.VISIBLE);
            id_trackOrderMainFormsVw.setVisibility(View.GONE);
            id_referFriendsMainFormsVw.setVisibility(View.GONE);
            id_changePasswordCommonMainFormsVw.setVisibility(View.GONE);
            id_userFeedbackAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_userContactUsAllDetCommonMainFormsVw.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            updateORview_UserProfileDetailsAllDesignsAndLogicalConcepts_Fns();

        }else if(s_commonFormsCurrentSelectedValue.equals("Track Orders")){
            setTitle("Track Orders");

            id_userProfileAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_trackOrderMainFormsVw.setVisibility(View.VISIBLE);
            id_referFriendsMainFormsVw.setVisibility(View.GONE);
            id_changePasswordCommonMainFormsVw.setVisibility(View.GONE);
            id_userFeedbackAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_userContactUsAllDetCommonMainFormsVw.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            // The track overlay is looked up here because the popup's close handler hides it. It
            // therefore has to be assigned before any track response can open the popup.
            id_trackOrderBckgrndTransparentVwForAllCommonForApp_Layout = (RelativeLayout) findViewById(R.id.id_trackOrderBckgrndTransparentVwForAllCommonForApp_Layout);
            trackOrdersFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns();

        }else if(s_commonFormsCurrentSelectedValue.equals("Refer friends")){
            setTitle("Refer friends");

            id_userProfileAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_referFriendsMainFormsVw.setVisibility(View.VISIBLE);
            id_trackOrderMainFormsVw.setVisibility(View.GONE);
            id_changePasswordCommonMainFormsVw.setVisibility(View.GONE);
            id_userFeedbackAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_userContactUsAllDetCommonMainFormsVw.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            referFriendsFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns();

        }else if(s_commonFormsCurrentSelectedValue.equals("Change Password")){
            setTitle("Change Password");

            id_userProfileAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_changePasswordCommonMainFormsVw.setVisibility(View.VISIBLE);
            id_referFriendsMainFormsVw.setVisibility(View.GONE);
            id_trackOrderMainFormsVw.setVisibility(View.GONE);
            id_userFeedbackAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_userContactUsAllDetCommonMainFormsVw.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            id_ChangePswdFormsBckgrndTransparentVwForAllCommonForApp_Layout = (RelativeLayout) findViewById(R.id.id_ChangePswdFormsBckgrndTransparentVwForAllCommonForApp_Layout);
            changePasswordsFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns();

        }else if(s_commonFormsCurrentSelectedValue.equals("Feedback")){
            setTitle("Feedback");

            id_userProfileAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_changePasswordCommonMainFormsVw.setVisibility(View.GONE);
            id_referFriendsMainFormsVw.setVisibility(View.GONE);
            id_trackOrderMainFormsVw.setVisibility(View.GONE);
            id_userFeedbackAllDetCommonMainFormsVw.setVisibility(View.VISIBLE);
            id_userContactUsAllDetCommonMainFormsVw.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            feedbackFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns();

        }else if(s_commonFormsCurrentSelectedValue.equals("Contact Us")){
            setTitle("Contact Us");

            id_userProfileAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_changePasswordCommonMainFormsVw.setVisibility(View.GONE);
            id_referFriendsMainFormsVw.setVisibility(View.GONE);
            id_trackOrderMainFormsVw.setVisibility(View.GONE);
            id_userFeedbackAllDetCommonMainFormsVw.setVisibility(View.GONE);
            id_userContactUsAllDetCommonMainFormsVw.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);

            contactUsFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns();
        }
    }

    EditText id_contactUsUserName_editTxt,id_contactUsEmailId_editTxt,id_contactUsMobileNumber_editTxt,id_contactUsPinAndArea_editTxt,id_contactUsMessageAns_editTxt;
    Button id_contactUsInquiryFor_Btn;
    String s_contactUsUserNameResult = "",s_contactUsEmailIdResult = "",s_contactUsMobileNumberResult = "",
            s_contactUsPinAndAreaResult = "",s_contactUsMessageAnsResult = "";
    String  s_contactUsInquiryForBtnResult = "";
    /**
     * Wires the contact form: pre-fills known member details, sets the inquiry chooser, attaches
     * the area search to the pin/area field, and validates before sending. The pincode check on
     * submit reads the shared pincode slot, so a valid submit needs an area pick from the search
     * list.
     */
    private void contactUsFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns() {
        // Switches the AreaPinCode tag before the search list exists, so every adapter built for
        // this form receives the contact value.
        str_="contactUsUserAllProfileWice_GetDatas";
        id_contactUsUserName_editTxt = (EditText) findViewById(R.id.id_contactUsUserName_editTxt);
        id_contactUsEmailId_editTxt = (EditText) findViewById(R.id.id_contactUsEmailId_editTxt);
        id_contactUsMobileNumber_editTxt = (EditText) findViewById(R.id.id_contactUsMobileNumber_editTxt);
        id_contactUsPinAndArea_editTxt = (EditText) findViewById(R.id.id_contactUsPinAndArea_editTxt);
        id_contactUsMessageAns_editTxt = (EditText) findViewById(R.id.id_contactUsMessageAns_editTxt);

        id_contactUsInquiryFor_Btn = (Button) findViewById(R.id.id_contactUsInquiryFor_Btn);

        // From here on, recycler_area refers to the contact form's list, which AreaLoaded fills
        // and area_pin_ContactUs hides.
        recycler_area = (RecyclerView) findViewById(R.id.id_contactUs_areaPin_RecyclerVw);

        recycler_area.setHasFixedSize(true);
        recycler_area.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        // The vertical manager created inline is the one attached to this list. mLayoutManager is
        // created but not used for it.
        recycler_area.setLayoutManager(new LinearLayoutManager(CommonForms.this, LinearLayoutManager.VERTICAL, false));
        recycler_area.addItemDecoration(new DividerItemDecoration(CommonForms.this, LinearLayoutManager.VERTICAL));

        // Only a stored member pre-fills the name, email and mobile. A guest leaves these fields
        // for the user to type.
        if(!str_mem.equals("0")){
            id_contactUsUserName_editTxt.setText(s_customerName);
            id_contactUsEmailId_editTxt.setText(s_customerEmail);
            id_contactUsMobileNumber_editTxt.setText(s_customerMobileNumber);

            // All three branches need at least one non-empty part. getSessionData sets both parts
            // to empty, so after that the combined field stays blank here.
            if(!s_customerProfAddrArea.equals("")&&!s_customerProfAddrPincode.equals("")){
                id_contactUsPinAndArea_editTxt.setText(s_customerProfAddrArea+"/"+s_customerProfAddrPincode);
            }else if(!s_customerProfAddrArea.equals("")&&s_customerProfAddrPincode.equals("")){
                id_contactUsPinAndArea_editTxt.setText(s_customerProfAddrArea);
            }else if(s_customerProfAddrArea.equals("")&&!s_customerProfAddrPincode.equals("")){
                id_contactUsPinAndArea_editTxt.setText(s_customerProfAddrPincode);
            }
            // Copies the profile pincode into the shared slot. Because that value starts empty,
            // the six-character check on submit only passes after area_pin_ContactUs stores a
            // picked value.
            s_shipPincodeResult=s_customerProfAddrPincode;
            s_shipAddressAreaNameResult=s_customerProfAddrArea;
            Log.i("s_shipPincodeResult"," "+s_shipPincodeResult);
            Log.i("s_shipAddressAreaNameResult"," "+s_shipAddressAreaNameResult);
        }


        // The inquiry type defaults to "1", the code of the first list item, so a submit without
        // opening the chooser still sends a type.
        s_contactUsInquiryForBtnResult="1";

        id_contactUsInquiryFor_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"General Inquiry", "Product Inquiry", "Complaints"};
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonForms.this);
                builder.setTitle("Inquiry Type");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        id_contactUsInquiryFor_Btn.setText(items[item]);
                        // Stores the 1-based position: choosing Complaints at index 2 stores "3",
                        // and the button text shows the chosen label.
                        s_contactUsInquiryForBtnResult=String.valueOf(item + 1);
                        Log.d(TAG,"s_contactUsInquiryForBtnResult==>>"+s_contactUsInquiryForBtnResult);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });




        Button id_contactUsFormAllDetSubmit_Btn= (Button) findViewById(R.id.id_contactUsFormAllDetSubmit_Btn);
        // Checks run in a fixed order and stop at the first failure, each showing one alert: a
        // name longer than 2 characters; an email longer than 2 that matches
        // Patterns.EMAIL_ADDRESS; a mobile of exactly 10 characters; non-empty area text with a
        // 6-character picked pincode; then a message longer than 4. For example, "Hi all" passes
        // the message check and "Hey" fails it with the minimum-5 text.
        id_contactUsFormAllDetSubmit_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                s_contactUsUserNameResult = id_contactUsUserName_editTxt.getText().toString().trim();
                s_contactUsEmailIdResult = id_contactUsEmailId_editTxt.getText().toString().trim();
                s_contactUsMobileNumberResult = id_contactUsMobileNumber_editTxt.getText().toString().trim();
                s_contactUsMessageAnsResult = id_contactUsMessageAns_editTxt.getText().toString().trim();
                // This local hides the field of the same name, so the field keeps its empty
                // default and only the visible text is checked here.
                String s_contactUsPinAndAreaResult = id_contactUsPinAndArea_editTxt.getText().toString().trim();


                if (s_contactUsUserNameResult.length()> 2) {
                    if(s_contactUsEmailIdResult.length()> 2&& Patterns.EMAIL_ADDRESS.matcher(s_contactUsEmailIdResult).matches()){
                        // Exactly ten characters is required. Nine or eleven both fail, and the
                        // message then depends only on whether the field was empty.
                        if(s_contactUsMobileNumberResult.length()==10){

                            // The visible text only needs to be non-empty. The pincode tested is
                            // the one stored by the last area pick (or the profile seed), not the
                            // typed text, and a null slot fails rather than throwing because of
                            // the null check placed before the length call.
                            if((s_contactUsPinAndAreaResult.length()!=0)&&(s_shipPincodeResult != null)&&(s_shipPincodeResult.length()==6)){

                                if(s_contactUsMessageAnsResult.length()> 4){
                                    submit_contactUsFormsAllDatasToServerUsingUrl_Fns();
                                }else{
                                    s_AlertControllerTitle = "Inquiry!";
                                    if(s_contactUsMessageAnsResult.length()==0){
                                        s_AlertControllerMessage ="Enter your inquiry.";
                                    }else{
                                        s_AlertControllerMessage ="Invalid length! min 5 characters required.";
                                    }
                                    s_AlertCtrlrIsMoveOrNot = "No Move";
                                    CommonAlertController_Functions();

                                }

                            }else{
                                s_AlertControllerTitle = "Area/Pincode!";
                                if(s_contactUsPinAndAreaResult.length()==0){
                                    s_AlertControllerMessage ="Enter your area/pincode.";
                                }else{
                                    s_AlertControllerMessage ="Enter your valid area/pincode.";
                                }

                                s_AlertCtrlrIsMoveOrNot = "No Move";
                                CommonAlertController_Functions();
                            }

                        }else {
                            s_AlertControllerTitle = "Invalid Mobile No!";
                            if(s_contactUsMobileNumberResult.length()==0){
                                s_AlertControllerMessage = "Enter your mobile no.";
                            }else {
                                s_AlertControllerMessage = "Mobile Number should contain at least 10 digits.";
                            }
                            s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();
                        }

                    }else{
                        s_AlertControllerTitle = "Email!";
                        if(s_contactUsEmailIdResult.length()==0){
                            s_AlertControllerMessage ="Enter your email.";
                        }else{
                            s_AlertControllerMessage ="Enter valid email address.";
                        }
                        s_AlertCtrlrIsMoveOrNot = "No Move";
                        CommonAlertController_Functions();

                    }

                } else {
                    s_AlertControllerTitle = "Name!";
                    if(s_contactUsUserNameResult.length()==0){
                        s_AlertControllerMessage ="Enter your name.";
                    }else{
                        s_AlertControllerMessage ="Invalid length! min 3 characters required.";
                    }
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();

                }
            }
        });

        // Runs the area search on the Enter key or the IME Done action. Fewer than 3 trimmed
        // characters shows a toast instead, so "ab" never reaches the server. The keyboard is
        // hidden either way, and returning false lets the editor's own action handling continue.
        id_contactUsPinAndArea_editTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // The search text is stored in a field because AreaLoaded reads it from there
                    // rather than taking a parameter.
                    s_shipAddrAreaAndPincodeResult = id_contactUsPinAndArea_editTxt.getText().toString().trim();
                    Log.i("AreaLoaded", "https://www.shop.example/api/gr/v1/area-search?search=" + URLEncoder.encode(s_shipAddrAreaAndPincodeResult));
                    if (s_shipAddrAreaAndPincodeResult.length() < 3) {
                        Toast.makeText(CommonForms.this, "Enter your area/pincode", Toast.LENGTH_SHORT).show();
                    } else {
                        AreaLoaded();
                    }
                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(id_contactUsPinAndArea_editTxt.getWindowToken(), 0);

                }
                return false;
            }
        });

    }
    /**
     * Sends the contact form as GET query parameters. The area id, area and pincode come from the
     * shared slots written by the last pick or seeded from the session. The shared progress dialog
     * is dismissed on every response outcome and on a network error.
     */
    private void submit_contactUsFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        showDialog();

        // The one-argument URLEncoder.encode turns spaces into plus signs, so an area of "New
        // Town" travels as "New+Town". A null slot passed to it would throw before the request is
        // queued.
        String s_contactUsSubmitFormUrl = "https://www.shop.example/api/gr/v1/contact-post?" +
                "&mail="+ s_contactUsEmailIdResult +
                "&name="+ URLEncoder.encode(s_contactUsUserNameResult)+
                "&areaid="+ URLEncoder.encode(s_shipAddressAreaIdResult) +
                "&area="+ URLEncoder.encode(s_shipAddressAreaNameResult) +
                "&pincode="+ URLEncoder.encode(s_shipPincodeResult) +
                "&mobile="+ URLEncoder.encode(s_contactUsMobileNumberResult) +
                "&inquiry="+ URLEncoder.encode(s_contactUsInquiryForBtnResult) +
                "&message="+ URLEncoder.encode(s_contactUsMessageAnsResult);
        Log.d(TAG,"s_contactUsSubmitFormUrl==>>"+s_contactUsSubmitFormUrl);

        StringRequest strReq = new StringRequest(Request.Method.GET, s_contactUsSubmitFormUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "s_contactUsSubmitFormUrl json==>>" + response.toString());

                try {
                    // The body must be JSON with both success and error keys. A missing key or a
                    // non-JSON body lands in the JSONException branch, which shows the parser
                    // message and hides the dialog.
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    String error = jObj.getString("error");
                    // success "1" opens the confirmation dialog, error "1" shows the shared alert
                    // with a retry text, and any other combination shows a network toast.
                    if(success.equals("1")) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                final Dialog dialog = new Dialog(CommonForms.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.toastalert_dialog);
                                dialog.show();
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);

                                TextView txt_Title= (TextView) dialog.findViewById(R.id.txt_toast_Title);
                                TextView txt_Msg = (TextView) dialog.findViewById(R.id.toast_Decrip);
                                TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_OkButton);

                                txt_Title.setText("Contact Us !");
                                txt_Msg.setText("Your inquiry sent successfully.");

                                // OK closes the dialog and leaves the form through onBackPressed,
                                // the same path as the toolbar arrow.
                                txt_Ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        onBackPressed();

                                    }
                                });

                            }
                        });

                        hideDialog();

                    } else if(error.equals("1")) {
                        s_AlertControllerTitle = "Contact Us ";
                        s_AlertControllerMessage = "Error to loading data. Retry again.";
                        s_AlertCtrlrIsMoveOrNot = "No Move";
                        CommonAlertController_Functions();

                        hideDialog();
                    }
                    else {
                        Toast.makeText(CommonForms.this, "Check Network !", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CommonForms.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows Volley's error message as a toast, which can be empty
                // text when the error carries none.
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(CommonForms.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {};
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_contactUs");
    }
    /**
     * Fetches the member's profile with a GET keyed by member id and the device unique id, then
     * hands profile_details to setDatas, which fills and wires the form. The progress dialog here
     * is a local, separate from the shared pDialog, and it is dismissed after a non-null response
     * or on a network error.
     */
    private void updateORview_UserProfileDetailsAllDesignsAndLogicalConcepts_Fns() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // The member id goes in unencoded and the unique id encoded. For a guest the member id is
        // empty, and the server's answer then decides the branch taken below.
        String URLMEM = "https://www.shop.example/api/gr/v1/profile?" +
                "mem_id="+s_customerMemberId +
                "&uniqueid="+ URLEncoder.encode(s_customeMobileUniqueId);


            Log.i("URLMEM", "--------------------" + URLMEM);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URLMEM, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {

                    try {
                        String status = response.getString("success");

                        // Only success "1" stores the profile and builds the form. Any other value
                        // leaves the views unfilled and shows a retry toast.
                        if(status.equals("1")) {
                            jsonObject_userProfileAllDetails = response.getJSONObject("profile_details");

                            // setDatas reads the stored object and can throw JSONException on a
                            // missing key. The catch below turns that into a toast, even though
                            // some views may already hold values.
                            setDatas_updateORview_UserProfileDetailsAllDesignsAndLogicalConcepts_Fns();

                        }else{
                            Toast.makeText(getApplicationContext(), "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                        }

                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    pDialog.dismiss();
                } else {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: " , Toast.LENGTH_LONG).show();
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
            }

        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }
    /**
     * Looks up the profile views, fills them from jsonObject_userProfileAllDetails and from the
     * categories in Home, then wires the edit-only handlers when the label asks for editing. It
     * throws JSONException at the first missing key, leaving every later view unfilled and no
     * handlers attached. It runs after the profile fetch and again after the category fetch, so
     * the stored profile object must exist before either call.
     */
    private void setDatas_updateORview_UserProfileDetailsAllDesignsAndLogicalConcepts_Fns() throws JSONException {

        id_shipUserName_editTxt = (EditText) findViewById(R.id.id_shipUserName_editTxt);
        id_shipMobileNumber_editTxt = (EditText) findViewById(R.id.id_shipMobileNumber_editTxt);
        id_shipAlternativeMobileNumber_editTxt = (EditText) findViewById(R.id.id_shipAlternativeMobileNumber_editTxt);
        id_userEmailId_editTxt = (EditText) findViewById(R.id.id_userEmailId_editTxt);
        id_shipAddress_editTxt = (EditText) findViewById(R.id.id_shipAddress_editTxt);
        id_shipPincodeAndArea_editTxt = (EditText) findViewById(R.id.id_shipPincodeAndArea_editTxt);
        id_shipCity_txtVw = (TextView) findViewById(R.id.id_shipCity_txtVw);
        id_shipState_txtVw = (TextView) findViewById(R.id.id_shipState_txtVw);
        id_shipCountry_txtVw = (TextView) findViewById(R.id.id_shipCountry_txtVw);
        id_userprof_googlePlusId_editTxt = (EditText) findViewById(R.id.id_userprof_googlePlusId_editTxt);
        id_userprof_facebookId_editTxt = (EditText) findViewById(R.id.id_userprof_facebookId_editTxt);
        id_userprof_watsupNumber_editTxt = (EditText) findViewById(R.id.id_userprof_watsupNumber_editTxt);

        // recycler_area now refers to the profile form's area list, which AreaLoaded fills and
        // area_pin hides.
        recycler_area = (RecyclerView) findViewById(R.id.recycler_area);
        recycler_area.setHasFixedSize(true);
        recycler_area.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        recycler_area.setLayoutManager(new LinearLayoutManager(CommonForms.this, LinearLayoutManager.VERTICAL, false));
        recycler_area.addItemDecoration(new DividerItemDecoration(CommonForms.this, LinearLayoutManager.VERTICAL));

        id_userprof_dateOfBirth_txtVw = (TextView) findViewById(R.id.id_userprof_dateOfBirth_txtVw);
        id_userprof_FamilyCount_editTxt = (EditText) findViewById(R.id.id_userprof_FamilyCount_editTxt);
        id_userprof_Gender_txtVw = (TextView) findViewById(R.id.id_userprof_Gender_txtVw);
        id_userprof_maritalStatus_txtVw = (TextView) findViewById(R.id.id_userprof_maritalStatus_txtVw);
        id_userprof_BloodGroup_txtVw = (TextView) findViewById(R.id.id_userprof_BloodGroup_txtVw);
        id_userprof_prefferedCategories_txtVw = (TextView) findViewById(R.id.id_userprof_prefferedCategories_txtVw);
        id_updateNotificTick_Btn = (Button) findViewById(R.id.id_updateNotificTick_Btn);



        Button idUpdateOrViewUserProfileAllDetailsSubmitBtn = (Button) findViewById(R.id.id_updateOrViewUserProfileAllDetailsSubmit_Btn);


        // Family count, gender and marital status get fixed defaults, and blood group gets a
        // placeholder. The profile response is not read for them, so these defaults are what the
        // form first shows.
        id_userprof_FamilyCount_editTxt.setText("0");

        id_userprof_Gender_txtVw.setText("Male");
        id_userprof_maritalStatus_txtVw.setText("Single");
        id_userprof_BloodGroup_txtVw.setText("--Your Blood Group--");

        // Every text field shares the one blocked-character filter. setFilters replaces any
        // earlier filter array, which is why a country pick later swaps this filter on the mobile
        // field for a length cap.
        id_shipUserName_editTxt.setFilters(new InputFilter[]{filter});
        id_userEmailId_editTxt.setFilters(new InputFilter[]{filter});
        id_shipAddress_editTxt.setFilters(new InputFilter[]{filter});
        id_shipPincodeAndArea_editTxt.setFilters(new InputFilter[]{filter});
        id_shipMobileNumber_editTxt.setFilters(new InputFilter[]{filter});
        id_shipAlternativeMobileNumber_editTxt.setFilters(new InputFilter[]{filter});
        id_userprof_watsupNumber_editTxt.setFilters(new InputFilter[]{filter});
        id_userprof_googlePlusId_editTxt.setFilters(new InputFilter[]{filter});
        id_userprof_facebookId_editTxt.setFilters(new InputFilter[]{filter});
        id_userprof_FamilyCount_editTxt.setFilters(new InputFilter[]{filter});


        // Each getString throws on a missing key, so the order of these reads decides how far the
        // form gets filled before a failure stops it.
        s_customerName =jsonObject_userProfileAllDetails.getString("cust_name");
        s_customerMemberId = jsonObject_userProfileAllDetails.getString("id");

        s_customerMobileNumber = jsonObject_userProfileAllDetails.getString("cust_mobile");
        s_customerEmail =jsonObject_userProfileAllDetails.getString("cust_email");
        s_customerStatus = jsonObject_userProfileAllDetails.getString("cust_status");
        s_customerCityName = jsonObject_userProfileAllDetails.getString("cust_city");
        s_customerStateName =jsonObject_userProfileAllDetails.getString("cust_state");
        s_customerCountryName =jsonObject_userProfileAllDetails.getString("cust_country");


        String s_customerMobileNumber1 =jsonObject_userProfileAllDetails.getString("cust_mobile1");
        String s_customerPincodeAndArea =jsonObject_userProfileAllDetails.getString("cust_pincode");

        String s_customerArea =jsonObject_userProfileAllDetails.getString("cust_area");
        String s_customerAreaId =jsonObject_userProfileAllDetails.getString("cust_areaid");
        String s_customerAddress =jsonObject_userProfileAllDetails.getString("cust_address");


        String s_customerFacebookId =jsonObject_userProfileAllDetails.getString("cust_fb");
        String s_customerWhatsupNumber =jsonObject_userProfileAllDetails.getString("cust_wapp");
        // Preference ids and notification status start empty. As a result no category is
        // pre-checked, and neither toggle icon is applied below.
        s_customerPreferencesIds="";
        s_customerPreferencesStatus="";

        Log.d(TAG,"s_customerFamilycount==>>"+ s_customerMemberId +"//////"+ s_customerPreferencesIds);


        // Seeds the shared submission slots from the server, so a save without a new area pick
        // resends the stored pincode, area, area id, city, state and country.
        s_shipPincodeResult = s_customerPincodeAndArea;
        s_shipAddressAreaNameResult = s_customerArea;
        s_shipAddressAreaIdResult = s_customerAreaId;
        s_shipAddressCityNameResult = s_customerCityName;
        s_shipAddressStartNameResult = s_customerStateName;
        s_shipAddressCountryNameResult = s_customerCountryName;

        id_shipUserName_editTxt.setText(s_customerName);
        id_shipMobileNumber_editTxt.setText(s_customerMobileNumber);
        id_shipAlternativeMobileNumber_editTxt.setText(s_customerMobileNumber1);
        id_userEmailId_editTxt.setText(s_customerEmail);
        id_shipAddress_editTxt.setText(s_customerAddress);
        // The combined pincode/area field starts with just the stored pincode. A search pick later
        // rewrites it as area name, a slash, and pincode.
        id_shipPincodeAndArea_editTxt.setText(s_customerPincodeAndArea);
        id_shipCity_txtVw.setText(s_customerCityName);
        id_shipState_txtVw.setText(s_customerStateName);
        id_shipCountry_txtVw.setText(s_customerCountryName);

        id_userprof_facebookId_editTxt.setText(s_customerFacebookId);
        id_userprof_watsupNumber_editTxt.setText(s_customerWhatsupNumber);

        id_userprof_dateOfBirth_txtVw.setText("");

        // Status "1" shows the checked icon and "2" the unchecked one. Any other value leaves the
        // button's icon as the layout declares it.
        if(s_customerPreferencesStatus.equals("1")){
            id_updateNotificTick_Btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_40x40,0,0,0);
        }else if(s_customerPreferencesStatus.equals("2")){
            id_updateNotificTick_Btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck_40x40,0,0,0);
        }

        // Splitting the empty string gives one empty entry, and a non-empty id is never contained
        // in it, so nothing is marked unless a category id itself is empty.
        String[] strAry_getSelectedCustPrefIds = s_customerPreferencesIds.split(",");
        Log.d(TAG,"strAry_getSelectedCustPrefIds==>>"+ Arrays.toString(strAry_getSelectedCustPrefIds));

        ArrayList<String> catsnamesArr = new ArrayList<String>();
        ArrayList<String> catsidsArr = new ArrayList<String>();
        ArrayList<String> catsboolArr = new ArrayList<String>();
        HashMap<String, String> hash_catsIds = new HashMap<>();
        // The static category list is only read here. When it is empty, the arrays built below
        // have length zero and the categories text stays blank.
        for (int i = 0; i < Home.arrayList_data_category_all.size(); i++) {
            HashMap<String, String> hashMap = Home.arrayList_data_category_all.get(i);

            catsnamesArr.add(hashMap.get("cat_name"));
            catsidsArr.add(hashMap.get("id"));
            catsboolArr.add("0");
        }

        // An entry marks every category whose id occurs in it as text. With String.contains, entry
        // "12" marks ids 12, 1 and 2 whenever those ids exist.
        for (int strPrefIdsSelected = 0; strPrefIdsSelected < strAry_getSelectedCustPrefIds.length; strPrefIdsSelected++) {

            for (int preflength = 0; preflength < catsidsArr.size(); preflength++) {
                if (strAry_getSelectedCustPrefIds[strPrefIdsSelected].contains(catsidsArr.get(preflength))) {
                    catsboolArr.set(preflength,"1");
                }
            }
        }

        Log.d(TAG,"namesArr==>>"+ catsnamesArr);
        Log.d(TAG,"boolsArr==>>"+ catsboolArr);
        Log.d(TAG,"idsArr==>>"+ catsidsArr);


        // Copies the three lists into the parallel arrays that the preferences dialog edits,
        // turning "1" into true and anything else into false.
        strAry_selectedCustomerPreferencesIds = new String[catsnamesArr.size()];
        strAry_selectedCustomerPreferencesNames = new String[catsnamesArr.size()];
        boolAry_selectedCustomerPreferences = new boolean[catsnamesArr.size()];
        for (int i = 0; i < catsnamesArr.size(); i++) {
            strAry_selectedCustomerPreferencesNames[i]= catsnamesArr.get(i);
            strAry_selectedCustomerPreferencesIds[i]= catsidsArr.get(i);
            if(catsboolArr.get(i).equals("1")){
                boolAry_selectedCustomerPreferences[i] = true;
            }else {
                boolAry_selectedCustomerPreferences[i] = false;
            }
        }

        List<String> colorsList = Arrays.asList(strAry_selectedCustomerPreferencesNames);
        id_userprof_prefferedCategories_txtVw.setText("");
        // Appends each checked category name followed by a newline, so two checked names show on
        // two lines with a trailing line break.
        for(int item = 0; item < boolAry_selectedCustomerPreferences.length; item++)
        {
            if(boolAry_selectedCustomerPreferences[item]){

                id_userprof_prefferedCategories_txtVw.setText(id_userprof_prefferedCategories_txtVw.getText()+colorsList.get(item)+"\n");
            }
        }


        // View mode keeps the keyboard hidden and makes the edit fields unfocusable, so they show
        // values but take no typing. The submit button is removed, and none of the edit listeners
        // below are attached.
        if(s_commonFormsCurrentSelectedValue.equals("View User Profile")) {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            id_shipUserName_editTxt.setFocusable(false);
            id_shipMobileNumber_editTxt.setFocusable(false);
            id_shipAlternativeMobileNumber_editTxt.setFocusable(false);
            id_userEmailId_editTxt.setFocusable(false);
            id_shipAddress_editTxt.setFocusable(false);
            id_shipPincodeAndArea_editTxt.setFocusable(false);

            id_userprof_googlePlusId_editTxt.setFocusable(false);
            id_userprof_facebookId_editTxt.setFocusable(false);
            id_userprof_watsupNumber_editTxt.setFocusable(false);

            id_userprof_FamilyCount_editTxt.setFocusable(false);
            idUpdateOrViewUserProfileAllDetailsSubmitBtn.setVisibility(View.GONE);


        }else if(s_commonFormsCurrentSelectedValue.equals("Edit User Profile")){
            // Only edit mode opens the multi-choice preferences dialog from the categories text.
            id_userprof_prefferedCategories_txtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupPrefferedCategories_Fns();
                }

            });

            // Date of birth is not taken from the profile. It starts blank, and only the picker
            // below fills it.
            id_userprof_dateOfBirth_txtVw.setText("");
            id_userprof_dateOfBirth_txtVw.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {


                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    // Refreshed on every tap, so the picker opens on today's date and not on the
                    // date last chosen.
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);


                    DatePickerDialog datePickerDialog = new DatePickerDialog(CommonForms.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    // monthOfYear is zero-based, so January (0) appears as 1 in
                                    // the day-month-year text. Day and month are not zero-padded.
                                    id_userprof_dateOfBirth_txtVw.setText(dayOfMonth + "-"
                                            + (monthOfYear + 1) + "-" + year);


                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();

                }
            });
            // Gender picker: tapping a name writes it to the text view, and cancel keeps the
            // previous choice.
            id_userprof_Gender_txtVw.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommonForms.this);
                    builder.setTitle("Gender");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(CommonForms.this, android.R.layout.select_dialog_item);
                    arrayAdapter.add("Male");
                    arrayAdapter.add("Female");
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String strName = arrayAdapter.getItem(which);
                            id_userprof_Gender_txtVw.setText(strName);

                        }
                    });
                    builder.show();

                }
            });
            // Marital status picker: it works like the gender picker and offers two choices.
            id_userprof_maritalStatus_txtVw.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommonForms.this);
                    builder.setTitle("Marital Status");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(CommonForms.this, android.R.layout.select_dialog_item);
                    arrayAdapter.add("Married");
                    arrayAdapter.add("Single");
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String strName = arrayAdapter.getItem(which);
                            id_userprof_maritalStatus_txtVw.setText(strName);

                        }
                    });
                    builder.show();

                }
            });
            id_userprof_BloodGroup_txtVw.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonForms.this);
                builder.setTitle("Blood group");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(CommonForms.this, android.R.layout.select_dialog_item);
                arrayAdapter.add("A+");
                arrayAdapter.add("A1+");
                arrayAdapter.add("B+");
                arrayAdapter.add("O+");
                arrayAdapter.add("AB+");
                arrayAdapter.add("HH");
                // Cancel here resets blood group to the placeholder, whereas cancel in the gender
                // and marital pickers keeps the prior choice.
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        id_userprof_BloodGroup_txtVw.setText("--Your Blood Group--");
                        dialog.dismiss();
                    }
                });

                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        id_userprof_BloodGroup_txtVw.setText(strName);

                    }
                });
                builder.show();

            }
        });


            id_updateNotificTick_Btn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {

                // Flips the state between "2" and "1" and swaps the icon to match. Any other
                // value, including the empty string set above, leaves both state and icon
                // unchanged.
                if (s_customerPreferencesStatus.equals("2")) {
                    s_customerPreferencesStatus = "1";

                    id_updateNotificTick_Btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_40x40, 0, 0, 0);
                } else if (s_customerPreferencesStatus.equals("1")) {
                    s_customerPreferencesStatus = "2";
                    id_updateNotificTick_Btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck_40x40, 0, 0, 0);
                }

            }
        });



            idUpdateOrViewUserProfileAllDetailsSubmitBtn.setOnClickListener(new View.OnClickListener()

        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The loader sets p_point before this listener exists, so this check passes
                // whenever the form was built through the loader.
                if (p_point != null) {


                    // Captures the form values into the result fields. The pincode slot takes the
                    // whole text of the combined field, such as an area name, a slash and a
                    // pincode, not only the pincode digits.
                    s_shipUserNameResult = id_shipUserName_editTxt.getText().toString().trim();
                    s_shipAddressResult = id_shipAddress_editTxt.getText().toString().trim();
                    s_shipMobileNumberResult = id_shipMobileNumber_editTxt.getText().toString().trim();
                    s_shipAlternativeMobileNumberResult = id_shipAlternativeMobileNumber_editTxt.getText().toString().trim();
                    s_userEmailIdResult = id_userEmailId_editTxt.getText().toString().trim();
                    s_shipPincodeResult = id_shipPincodeAndArea_editTxt.getText().toString().trim();

                    // Presetting these to empty strings means the query string and parameter map
                    // built in the submit never receive null for them.
                    s_userprof_googlePlusIdResult = "";
                    s_userprof_facebookIdResult = id_userprof_facebookId_editTxt.getText().toString().trim();
                    s_userprof_watsupNumberResult = id_userprof_watsupNumber_editTxt.getText().toString().trim();
                    s_userprof_dateOfBirthResult = "";
                    s_userprof_FamilyCountResult = "";

                    s_userprof_GenderResult = "";


                    s_userprof_maritalStatuResult = "";
                    s_userprof_BloodGroupResult = "";
                    s_customerPreferencesStatusResult = "";
                    s_customerPreferencesIdsResults = "";


                    // Date of birth is the only value read from a text view here. An untouched
                    // picker sends an empty string.
                    s_userprof_dateOfBirthResult = id_userprof_dateOfBirth_txtVw.getText().toString().trim();

                    // Validation and, if it passes, the POST run synchronously from this click,
                    // using the fields just captured.
                    Submit_ShippingAddressAddORUpdateFormsActionsAllConceptsDesignsAndLogics_Fns();
                }
            }
        });
            // This is the same area search trigger as the contact form, fed from the profile's
            // pincode/area field. The picked row is applied to this form by area_pin.
            id_shipPincodeAndArea_editTxt.setOnEditorActionListener(new TextView.OnEditorActionListener()

        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    s_shipAddrAreaAndPincodeResult = id_shipPincodeAndArea_editTxt.getText().toString().trim();
                    Log.i("AreaLoaded", "https://www.shop.example/api/gr/v1/area-search?search=" + URLEncoder.encode(s_shipAddrAreaAndPincodeResult));
                    // Fewer than 3 trimmed characters only shows a toast. The previous result list
                    // stays as it was, because AreaLoaded is what clears it.
                    if (s_shipAddrAreaAndPincodeResult.length() < 3) {
                        Toast.makeText(CommonForms.this, "Enter your area/pincode", Toast.LENGTH_SHORT).show();
                    } else {
                        AreaLoaded();
                    }
                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(id_shipPincodeAndArea_editTxt.getWindowToken(), 0);

                }
                return false;
            }
        });



        }

        // Country picking stays available for every label except view, and it needs the country
        // adapter built in getSessionData.
        if(!s_commonFormsCurrentSelectedValue.equals("View User Profile")) {
            id_shipCountry_txtVw.setOnClickListener(new View.OnClickListener()

            {

                @Override
                public void onClick(View v) {
                    alert_country();
                }
            });
        }

    }
    /**
     * Opens a no-title dialog that lists arrayList_country through the shared CountryAdapter. A
     * row click in the adapter sets the country, resets the mobile field and dismisses this dialog
     * through dialog_basic.
     */
    public void alert_country() {


        // Stored in a field, not a local, so CountryAdapter's click handler can dismiss it.
        dialog_basic = new Dialog(CommonForms.this);

        dialog_basic.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_basic.setContentView(R.layout.alert_common);
        dialog_basic.show();
        dialog_basic.setCancelable(true);
        dialog_basic.setCanceledOnTouchOutside(true);

        TextView title = (TextView) dialog_basic.findViewById(R.id.states);
        TextView text = (TextView) dialog_basic.findViewById(R.id.txt_sub1);

        text.setVisibility(View.GONE);
        EditText edt_serch = (EditText) dialog_basic.findViewById(R.id.edt_search_cntry);
        edt_serch.setVisibility(View.VISIBLE);

        title.setText("COUNTRIES");

        title.setVisibility(View.VISIBLE);
        RecyclerView listView = (RecyclerView) dialog_basic.findViewById(R.id.recycler_view);

        listView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(new LinearLayoutManager(CommonForms.this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new DividerItemDecoration(CommonForms.this, LinearLayoutManager.VERTICAL));
        // This second setLayoutManager replaces the one set just before, so the list uses
        // mLayoutManager. The divider decoration is kept.
        listView.setLayoutManager(mLayoutManager); // Setting the layout Manager
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setNestedScrollingEnabled(false);

    }


    /**
     * Fetches the header categories, rebuilds arrayList_pro_cat from them, and then runs setDatas
     * again to refresh the profile form. setDatas reads jsonObject_userProfileAllDetails, so that
     * profile object must already be stored when this response arrives. A response without success
     * "1" shows a no-records toast, and network errors are only logged.
     */
    private void get_allProductsCategories_fromServerUsingUrl_Fns() {
        String PRO_CATEGORIES_URL = "https://www.shop.example/api/gr/v1/pd/headercate";
        Log.i("PRO_CATEGORIES_URL",PRO_CATEGORIES_URL);
        // GET request for product categories
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, PRO_CATEGORIES_URL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {

                    try {
                        String status = response.getString("success");

                        if(status.equals("1")) {
                            // Clearing only after success "1" means a failed response keeps the
                            // previous category rows.
                            arrayList_pro_cat.clear();
                            JSONArray categories = response.getJSONArray("categories");
                            categories.toString();

                            // Each category needs id, cat_name, cat_image and slug_name. A missing
                            // key stops the loop in the catch below, after any rows already added.
                            for(int i = 0; i < categories.length(); i++){
                                JSONObject jsonObject = categories.getJSONObject(i);
                                String id  = jsonObject.getString("id");
                                String cat_name  = jsonObject.getString("cat_name");
                                String cat_image  = jsonObject.getString("cat_image");
                                String slug_name  = jsonObject.getString("slug_name");

                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("id", id);
                                hashMap.put("cat_name", cat_name);
                                hashMap.put("cat_image", cat_image);
                                hashMap.put("slug_name", slug_name);

                                arrayList_pro_cat.add(hashMap);

                            }

                            runOnUiThread(new Runnable() {
                                public void run() {

                                    try {
                                        // Re-running setDatas rebuilds the profile views and
                                        // category arrays from the current data, and attaches
                                        // another set of listeners in edit mode.
                                        setDatas_updateORview_UserProfileDetailsAllDesignsAndLogicalConcepts_Fns();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                        }else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "No Records Found.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json error: " , Toast.LENGTH_LONG).show();
                        }
                    });
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }

        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }
    /**
     * Rebuilds the checked state from s_customerPreferencesIds the same way setDatas does, then
     * shows a multi-choice dialog over the category names. Ticks change
     * boolAry_selectedCustomerPreferences in place. OK turns the ticked entries into a new id
     * string and a name list, and Cancel keeps the old id string; the next opening rebuilds the
     * ticks from that string.
     */
    private void popupPrefferedCategories_Fns(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] strAry_getSelectedCustPrefIds = s_customerPreferencesIds.split(",");
        Log.d(TAG,"strAry_getSelectedCustPrefIds==>>"+ Arrays.toString(strAry_getSelectedCustPrefIds));

        ArrayList<String> catsnamesArr = new ArrayList<String>();
        ArrayList<String> catsidsArr = new ArrayList<String>();
        ArrayList<String> catsboolArr = new ArrayList<String>();
        HashMap<String, String> hash_catsIds = new HashMap<>();
        for (int i = 0; i < Home.arrayList_data_category_all.size(); i++) {
            HashMap<String, String> hashMap = Home.arrayList_data_category_all.get(i);

            catsnamesArr.add(hashMap.get("cat_name"));
            catsidsArr.add(hashMap.get("id"));
            catsboolArr.add("0");
        }

        for (int strPrefIdsSelected = 0; strPrefIdsSelected < strAry_getSelectedCustPrefIds.length; strPrefIdsSelected++) {

            for (int preflength = 0; preflength < catsidsArr.size(); preflength++) {
                if (strAry_getSelectedCustPrefIds[strPrefIdsSelected].contains(catsidsArr.get(preflength))) {
                    catsboolArr.set(preflength,"1");
                }
            }
        }

        Log.d(TAG,"namesArr==>>"+ catsnamesArr);
        Log.d(TAG,"boolsArr==>>"+ catsboolArr);
        Log.d(TAG,"idsArr==>>"+ catsidsArr);


        strAry_selectedCustomerPreferencesIds = new String[catsnamesArr.size()];
        strAry_selectedCustomerPreferencesNames = new String[catsnamesArr.size()];
        boolAry_selectedCustomerPreferences = new boolean[catsnamesArr.size()];
        for (int i = 0; i < catsnamesArr.size(); i++) {
            strAry_selectedCustomerPreferencesNames[i]= catsnamesArr.get(i);
            strAry_selectedCustomerPreferencesIds[i]= catsidsArr.get(i);
            if(catsboolArr.get(i).equals("1")){
                boolAry_selectedCustomerPreferences[i] = true;
            }else {
                boolAry_selectedCustomerPreferences[i] = false;
            }
        }

        // Both lists are backed by the arrays just filled, so index i in either list matches index
        // i in the boolean array.
        final List<String> colorsList = Arrays.asList(strAry_selectedCustomerPreferencesNames);
        final List<String> colorsList_Ids = Arrays.asList(strAry_selectedCustomerPreferencesIds);

        // The dialog receives the same boolean array it writes to, so OK reads exactly the ticks
        // made in this opening.
        builder.setMultiChoiceItems(strAry_selectedCustomerPreferencesNames, boolAry_selectedCustomerPreferences, new DialogInterface.OnMultiChoiceClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Update the current focused item's checked status
                boolAry_selectedCustomerPreferences[which] = isChecked;

                // Get the current focused item
                String currentItem = colorsList.get(which);


            }
        });
        // Not cancellable, so the dialog closes only through OK or Cancel and never by tapping
        // outside.
        builder.setCancelable(false);
        builder.setTitle("Preffered Categories");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                id_userprof_prefferedCategories_txtVw.setText("");

                // Each ticked id is appended after a comma, so ticking ids 3 and 7 gives ",3,7".
                // Splitting that string later yields an empty entry followed by 3 and 7, and the
                // empty entry marks nothing.
                s_customerPreferencesIds="";
                for(int item = 0; item < boolAry_selectedCustomerPreferences.length; item++)
                {
                    // Get the current item selected status
                    boolean checked = boolAry_selectedCustomerPreferences[item];
                    if(checked){
                        s_customerPreferencesIds = s_customerPreferencesIds + ","+colorsList_Ids.get(item);
                        // Rewrites the categories text from scratch, one ticked name per line,
                        // matching what setDatas shows for the same ticks.
                        id_userprof_prefferedCategories_txtVw.setText(id_userprof_prefferedCategories_txtVw.getText()+colorsList.get(item)+"\n");
                    }
                }

                Log.d(TAG,"s_customerPreferencesIds==>>"+ s_customerPreferencesIds);

            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.create().show();
    }
    /**
     * Searches areas using the text that the editor handlers store in
     * s_shipAddrAreaAndPincodeResult before calling. Each result row keeps id, area, pincode,
     * city, state and country. A non-empty result gets a fresh AreaPinCode adapter on
     * recycler_area, and an empty one hides the list.
     */
    private void AreaLoaded() {
        // Clearing before the request removes earlier results from the list data even when this
        // search then fails.
        arrayList_area.clear();
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        s_shipAddrAreaAndPincodeResult.length();
        Log.i("AreaLoaded", "https://www.shop.example/api/gr/v1/area-search?search=" + URLEncoder.encode(s_shipAddrAreaAndPincodeResult));

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://www.shop.example/api/gr/v1/area-search?search=" + URLEncoder.encode(s_shipAddrAreaAndPincodeResult), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {

                    try {
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i(TAG, "success&error===>>" + success + "//" + error);

                        // success "1" parses the areas. error "3" means no match and shows the
                        // pincode toast. Any other pair changes nothing, but the empty-list check
                        // below still hides the list.
                        if(success.equals("1")) {
                            JSONArray areas = response.getJSONArray("areas");

                            // Each area must carry all six keys. A missing key jumps to the catch,
                            // which shows the pincode toast and keeps any rows already added.
                            for(int i = 0; i < areas.length(); i++){
                                JSONObject jsonObject = areas.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                String area = jsonObject.getString("area");
                                String pincode = jsonObject.getString("pincode");
                                String city = jsonObject.getString("city");
                                String state = jsonObject.getString("state");
                                String country = jsonObject.getString("country");

                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("id", id);
                                hashMap.put("area", area);
                                hashMap.put("pincode", pincode);
                                hashMap.put("city", city);
                                hashMap.put("state", state);
                                hashMap.put("country", country);

                                arrayList_area.add(hashMap);
                            }
                            Log.i("arrayList_area", "" + arrayList_area);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!arrayList_area.isEmpty()) {
                                        // The adapter receives this activity and str_, so the same
                                        // adapter class serves both the profile and the contact
                                        // form.
                                        areaPinCode = new AreaPinCode(CommonForms.this, arrayList_area, str_);
                                        recycler_area.setAdapter(areaPinCode);
                                        recycler_area.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        } else if(error.equals("3")) {
                            Toast.makeText(CommonForms.this, "Pincode not available.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(CommonForms.this, "Pincode not available.", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                }

                // Runs on every non-error response, so a search that ends with no rows always
                // leaves the list hidden.
                pDialog.dismiss();
                if (arrayList_area.isEmpty()) {
                    recycler_area.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // hide the progress dialog
                pDialog.dismiss();
            }

        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }
    /**
     * Applies the row held in AreaPinCode's static fields to the profile form. The combined field
     * shows name/pincode with the cursor at its end, and the city, state and country views and the
     * submission slots take the row's values. It writes straight to views found in setDatas, so
     * the profile form must be built before a pick.
     */
    public void area_pin() {
        recycler_area.setVisibility(View.GONE);
        count_set_area = 1;
        id_shipPincodeAndArea_editTxt.setText(AreaPinCode.str_name + "/" + AreaPinCode.item_id);
        id_shipPincodeAndArea_editTxt.setSelection(id_shipPincodeAndArea_editTxt.length());
        id_shipCity_txtVw.setText(AreaPinCode.s_cityName);
        id_shipState_txtVw.setText(AreaPinCode.s_stateName);
        id_shipCountry_txtVw.setText(AreaPinCode.s_countryName);

        s_shipAddressAreaNameResult = AreaPinCode.str_name;
        // The pincode slot now holds the picked pincode alone, whereas a profile submit later
        // overwrites it with the full combined text of the field.
        s_shipPincodeResult = AreaPinCode.item_id;
        s_shipAddressAreaIdResult = AreaPinCode.s_areaId;
        s_shipAddressCityNameResult = AreaPinCode.s_cityName;
        s_shipAddressStartNameResult = AreaPinCode.s_stateName;
        s_shipAddressCountryNameResult = AreaPinCode.s_countryName;
    }
    /**
     * Contact version of the pick. It fills only the combined field and the shared slots, and
     * those slots are what the contact submit's six-character pincode check and query string read.
     */
    public void area_pin_ContactUs() {
        recycler_area.setVisibility(View.GONE);
        count_set_area = 1;
        id_contactUsPinAndArea_editTxt.setText(AreaPinCode.str_name + "/" + AreaPinCode.item_id);
        id_contactUsPinAndArea_editTxt.setSelection(id_contactUsPinAndArea_editTxt.length());

        s_shipAddressAreaNameResult = AreaPinCode.str_name;
        s_shipPincodeResult = AreaPinCode.item_id;
        s_shipAddressAreaIdResult = AreaPinCode.s_areaId;
        s_shipAddressCityNameResult = AreaPinCode.s_cityName;
        s_shipAddressStartNameResult = AreaPinCode.s_stateName;
        s_shipAddressCountryNameResult = AreaPinCode.s_countryName;
    }
    /**
     * Runs the profile checks in order and stops at the first failure with one alert; only when
     * every check passes does it post the profile. Rules: name longer than 2; mobile of at least
     * 10; alternative mobile empty or exactly 10; email longer than 2 and matching
     * Patterns.EMAIL_ADDRESS; address longer than 2; pincode text longer than 2; facebookId empty
     * or longer than 2; watsupNumber empty or exactly 10.
     */
    public void Submit_ShippingAddressAddORUpdateFormsActionsAllConceptsDesignsAndLogics_Fns() {

        if (s_shipUserNameResult.length()> 2) {
            // The main mobile only has a lower bound, so 12 digits pass here, while the same 12
            // digits fail as an alternative or watsupNumber value.
            if(s_shipMobileNumberResult.length()>=10){

                if(s_shipAlternativeMobileNumberResult.length()!=0 && s_shipAlternativeMobileNumberResult.length()!=10){
                    s_AlertControllerTitle = "Invalid Alternative Mobile No!";
                    s_AlertControllerMessage = "Mobile Number should contain at least 10 digits.";
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();

                }else if(s_userEmailIdResult.length()> 2&& Patterns.EMAIL_ADDRESS.matcher(s_userEmailIdResult).matches()){
                    if(s_shipAddressResult.length()> 2){
                        // This checks the whole combined field text, so "ab/1" with four
                        // characters passes, even though the contact form requires a six-character
                        // picked pincode.
                        if(s_shipPincodeResult.length()> 2){

                            // A facebookId of 1 or 2 characters fails, and an empty one is
                            // allowed.
                            if(s_userprof_facebookIdResult.length()!=0 && s_userprof_facebookIdResult.length()<=2){
                                s_AlertControllerTitle = "Facebook Id !";
                                if(s_shipPincodeResult.length()==0){
                                    s_AlertControllerMessage ="Enter your facebook id.";
                                }else{
                                    s_AlertControllerMessage ="Invalid facebook id.";
                                }
                                s_AlertCtrlrIsMoveOrNot = "No Move";
                                CommonAlertController_Functions();

                            }else if(s_userprof_watsupNumberResult.length()!=0 && s_userprof_watsupNumberResult.length()!=10){
                                s_AlertControllerTitle = "Invalid Watsup Number !";
                                s_AlertControllerMessage = "Mobile Number should contain at least 10 digits.";
                                s_AlertCtrlrIsMoveOrNot = "No Move";
                                CommonAlertController_Functions();

                            }else {
                                submit_addOrUpdateShippAddressFormsAllDatasToServerUsingUrl_Fns();
                            }

                        }else{
                            s_AlertControllerTitle = "Pincode!";
                            if(s_shipPincodeResult.length()==0){
                                s_AlertControllerMessage ="Enter your pincode.";
                            }else{
                                s_AlertControllerMessage ="Invalid length! min 3 characters required.";
                            }
                            s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();
                        }

                    }else{
                        s_AlertControllerTitle = "Address!";
                        if(s_shipAddressResult.length()==0){
                            s_AlertControllerMessage ="Enter your address.";
                        }else{
                            s_AlertControllerMessage ="Invalid length! min 3 characters required.";
                        }
                        s_AlertCtrlrIsMoveOrNot = "No Move";
                        CommonAlertController_Functions();
                    }

                }else{
                    s_AlertControllerTitle = "Email!";
                    if(s_userEmailIdResult.length()==0){
                        s_AlertControllerMessage ="Enter your email.";
                    }else{
                        s_AlertControllerMessage ="Enter valid email address.";
                    }
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();
                }

            }else {
                s_AlertControllerTitle = "Invalid Mobile Number!";
                if(s_shipMobileNumberResult.length()==0){
                    s_AlertControllerMessage = "Enter your mobile no.";
                }else {
                    s_AlertControllerMessage = "Mobile Number should contain at least 10 digits.";
                }
                s_AlertCtrlrIsMoveOrNot = "No Move";
                CommonAlertController_Functions();
            }

        } else {
            s_AlertControllerTitle = "Name!";
            if(s_shipUserNameResult.length()==0){
                s_AlertControllerMessage ="Enter your name.";
            }else{
                s_AlertControllerMessage ="Invalid length! min 3 characters required.";
            }
            s_AlertCtrlrIsMoveOrNot = "No Move";
            CommonAlertController_Functions();
        }
    }
    /**
     * Posts the profile, with the values from getParams as the form body. On success it shows the
     * confirmation dialog and sets UserProfile.login_refresh_update before the user can leave.
     * Error codes 1, 2 and 3 each map to their own toast, and anything else reads as a network
     * problem.
     */
    public void submit_addOrUpdateShippAddressFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        showDialog();

        // This query string is only written to the log. The request itself goes to the bare
        // endpoint and carries its values in getParams.
        String s_submitUpdateProfileAllDetails_URL = "https://www.shop.example/api/gr/v1/profile-post?" +
                "mem_id="+ s_customerMemberId +
                "&person_name="+ URLEncoder.encode(s_shipUserNameResult) +
                "&person_mobile="+ s_shipMobileNumberResult +
                "&person_mobile1="+ s_shipAlternativeMobileNumberResult +
                "&person_email="+ s_userEmailIdResult +
                "&person_address="+ URLEncoder.encode(s_shipAddressResult) +
                "&personal_pincode="+ s_shipPincodeResult +
                "&personal_areaid="+ s_shipAddressAreaIdResult +
                "&personal_area="+ URLEncoder.encode(s_shipAddressAreaNameResult) +
                "&personal_city="+ URLEncoder.encode(s_shipAddressCityNameResult) +
                "&personal_state="+ URLEncoder.encode(s_shipAddressStartNameResult) +
                "&personal_country="+ URLEncoder.encode(s_shipAddressCountryNameResult) +
                "&person_GoogleId="+ URLEncoder.encode(s_userprof_googlePlusIdResult) +
                "&person_FacebookId="+ URLEncoder.encode(s_userprof_facebookIdResult) +
                "&person_whatsapp="+ URLEncoder.encode(s_userprof_watsupNumberResult) +
                "&gender="+ URLEncoder.encode(s_userprof_GenderResult) +
                "&marital_status="+ URLEncoder.encode(s_userprof_maritalStatuResult) +
                "&anniversarydate="+ URLEncoder.encode("") +
                "&dob="+ URLEncoder.encode(s_userprof_dateOfBirthResult) +
                "&family_count="+ URLEncoder.encode(s_userprof_FamilyCountResult) +
                "&blood_group="+ s_userprof_BloodGroupResult +
                "&preferences="+ s_customerPreferencesIdsResults +
                "&notify_status="+ s_customerPreferencesStatusResult +
                "&profile_img=" +
                "&hprofile_img=";
        Log.d(TAG,"s_submitUpdateProfileAllDetails_URL==>>"+s_submitUpdateProfileAllDetails_URL);

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.shop.example/api/gr/v1/profile-post?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                // Hiding the dialog before parsing means it goes away even when the body is not
                // valid JSON.
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    String error = jObj.getString("error");
                    if(success.equals("1")) {

                        final Dialog dialog = new Dialog(CommonForms.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.toastalert_dialog);
                        dialog.show();
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);

                        TextView txt_Title= (TextView) dialog.findViewById(R.id.txt_toast_Title);
                        TextView txt_Msg = (TextView) dialog.findViewById(R.id.toast_Decrip);
                        TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_OkButton);

                        txt_Title.setText("Update Profile !");
                        txt_Msg.setText("Your Profile updated successfully.");
                        // The flag is set as soon as the success dialog appears, before OK is
                        // pressed.
                        UserProfile.login_refresh_update = 1;

                        txt_Ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                                onBackPressed();
                            }
                        });

                    }else if(error.equals("1")){
                        Toast.makeText(CommonForms.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();

                    }else if(error.equals("2")){
                        Toast.makeText(CommonForms.this, "Your address not updated. Retry again.", Toast.LENGTH_LONG).show();

                    }else if(error.equals("3")){
                        Toast.makeText(CommonForms.this, "Invalid pincode.", Toast.LENGTH_LONG).show();

                    }
                    else {
                        Toast.makeText(CommonForms.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CommonForms.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(CommonForms.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {
            // Volley calls this to build the form-encoded POST body. The values are read from the
            // fields at send time, so they are the ones captured when submit was pressed.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to profile update url
                Map<String, String> data = new HashMap<String, String>();
                data.put("mem_id", s_customerMemberId);
                data.put("person_name", s_shipUserNameResult);
                data.put("person_mobile", s_shipMobileNumberResult);
                data.put("person_mobile1", s_shipAlternativeMobileNumberResult);
                data.put("person_email", s_userEmailIdResult);
                data.put("person_address", s_shipAddressResult);
                data.put("personal_pincode", s_shipPincodeResult);
                data.put("personal_country", s_shipAddressCountryNameResult);
                data.put("person_FacebookId", s_userprof_facebookIdResult);
                data.put("person_whatsapp", s_userprof_watsupNumberResult);
                data.put("gender", s_userprof_GenderResult);
                data.put("marital_status", s_userprof_maritalStatuResult);
                data.put("anniversarydate", "");
                data.put("dob", s_userprof_dateOfBirthResult);
                data.put("family_count", s_userprof_FamilyCountResult);
                data.put("blood_group", s_userprof_BloodGroupResult);
                data.put("preferences", s_customerPreferencesIdsResults);
                data.put("notify_status", s_customerPreferencesStatusResult);
                return data;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_trackOrder");
    }
    EditText id_trackOrderIdAns_edtTxt
            ,id_oldPswdAns_ChangePswdForms_edtTxt,id_newPswdAns_ChangePswdForms_edtTxt,id_confirmedNewPswdAns_ChangePswdForms_edtTxt;
    RelativeLayout id_trackOrderBckgrndTransparentVwForAllCommonForApp_Layout,id_ChangePswdFormsBckgrndTransparentVwForAllCommonForApp_Layout;
    String s_trackOrderIdAnsResult;
    /**
     * Wires the order-id submit. An empty trimmed id shows a snackbar at the top of the screen;
     * any other text goes to the track request unchanged, with no format check.
     */
    public void trackOrdersFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns() {

        id_trackOrderIdAns_edtTxt = (EditText) findViewById(R.id.id_trackOrderIdAns_edtTxt);

        TextView id_submitTrackOrderIdBtn_TxtVw = (TextView) findViewById(R.id.id_submitTrackOrderIdBtn_TxtVw);
        id_submitTrackOrderIdBtn_TxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(p_point != null){
                    s_trackOrderIdAnsResult = id_trackOrderIdAns_edtTxt.getText().toString().trim();
                    if(!s_trackOrderIdAnsResult.equals("")){
                        submit_trackOrderStatusFormsAllDatasToServerUsingUrl_Fns();
                    }else{
                        // The snackbar is moved to the top by setting gravity on its layout
                        // params, which are cast to FrameLayout.LayoutParams, so its parent layout
                        // must use that type.
                        Snackbar snackbar = Snackbar.make(findViewById (android.R.id.content), "Enter your valid order id.", Snackbar.LENGTH_LONG);
                        View view = snackbar.getView ();
                        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        view.setLayoutParams (params);

                        TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                        txt.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                }
            }
        });
    }
    /**
     * Looks up an order by id. With a member id, the request sends type 2 plus mem_id; without
     * one, it sends type 1 only. On success, order_det is stored and the popup opens. error "1"
     * means the id was not accepted.
     */
    public void submit_trackOrderStatusFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        showDialog();

        String s_finalTrackOrderSubmitForms_URL = "";
        // An empty member id means a guest session from getSessionData. Its query has no mem_id at
        // all, rather than an empty one.
        if(!s_customerMemberId.equals("")){

            s_finalTrackOrderSubmitForms_URL = "https://www.shop.example/api/gr/v1/trackorder?" +
                    "ord_id="+ URLEncoder.encode(s_trackOrderIdAnsResult) +
                    "&type="+ "2" +
                    "&mem_id="+ s_customerMemberId;
        }else {
            s_finalTrackOrderSubmitForms_URL = "https://www.shop.example/api/gr/v1/trackorder?" +
                    "ord_id="+ URLEncoder.encode(s_trackOrderIdAnsResult) +
                    "&type="+ "1";
        }
        Log.d(TAG,"s_finalTrackOrderSubmitForms_URL==>>"+s_finalTrackOrderSubmitForms_URL);

        StringRequest strReq = new StringRequest(Request.Method.GET, s_finalTrackOrderSubmitForms_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    String error = jObj.getString("error");
                    if(success.equals("1")) {

                        // Stored in a field so that the popup, which takes no order parameter, can
                        // read it.
                        jsonObject_trackOrderStatus = jObj.getJSONObject("order_det");

                        showPopup_TrackOrderIdStatus_Fns(CommonForms.this,p_point);

                    }else if(error.equals("1")){
                        Toast.makeText(CommonForms.this, "Enter your valid order id.", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(CommonForms.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CommonForms.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(CommonForms.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {};
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_trackOrder");
    }
    String s_oldPswdAns_ChangePswdResult = "",s_newPswdAns_ChangePswdResult = "",s_confirmedNewPswdAns_ChangePswdResult = "";

    /**
     * Inflates the order detail layout into a full-screen popup and colours the five progress
     * steps according to order_status. Width equals the screen width and height is the screen
     * height minus the 20-pixel padding, so a 1080 by 1920 screen gives a 1080 by 1900 popup drawn
     * at (20, 20).
     */
    @SuppressLint("ResourceAsColor")
    private void showPopup_TrackOrderIdStatus_Fns(Activity context, Point p) {
        int popupXPadding =20;

        //Display device dimensions
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            // getRealSize includes system bars. When that method is missing on the device, getSize
            // gives the usable area instead.
            display.getRealSize(size);
        } catch (NoSuchMethodError err) {
            display.getSize(size);
        }
        int screenWidth = size.x;
        int screenHeight = size.y;

        // inflate the custom popup layout
        LayoutInflater inflater = (LayoutInflater)context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout id_trackOrder_OrderDetails_Main_Layout=(RelativeLayout)context.findViewById(R.id.id_trackOrder_OrderDetails_Main_Layout);

        View layout = inflater.inflate(R.layout.track_order_orderdetails,id_trackOrder_OrderDetails_Main_Layout);
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);

        // size the popup to the device screen
        popup.setWidth(screenWidth);
        popup.setHeight(screenHeight - popupXPadding);

        popup.setFocusable(true);

        // some other visual settings
        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupXPadding, popupXPadding);
        // Each value defaults to empty. A missing key stops the reads there, leaving the later
        // values empty, and an empty status matches no branch below.
        String s_selectedMyOrderId="",s_orderStatId="",s_orderDeliverydateId="",s_orderDeliverytypeId="";
        try {
            s_selectedMyOrderId =jsonObject_trackOrderStatus.getString("order_showid");
            s_orderDeliverytypeId =jsonObject_trackOrderStatus.getString("order_deliverytype");
            s_orderDeliverydateId =jsonObject_trackOrderStatus.getString("order_deliverydate");
            s_orderStatId =jsonObject_trackOrderStatus.getString("order_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG," s_selectedMyOrderId==>>"+ s_selectedMyOrderId);

        ImageView id_orderPlaced_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_orderPlaced_trackOrders_imgVw);
        ImageView id_confirmed_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_confirmed_trackOrders_imgVw);
        ImageView id_packed_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_packed_trackOrders_imgVw);
        ImageView id_shipped_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_shipped_trackOrders_imgVw);
        ImageView id_delivered_trackOrders_imgVw = (ImageView) layout.findViewById(R.id.id_delivered_trackOrders_imgVw);

        TextView id_orderPlaced_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_orderPlaced_trackOrders_txtVw);
        TextView id_confirmed_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_confirmed_trackOrders_txtVw);
        TextView id_packed_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_packed_trackOrders_txtVw);
        TextView id_shipped_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_shipped_trackOrders_txtVw);
        TextView id_delivered_trackOrders_txtVw = (TextView) layout.findViewById(R.id.id_delivered_trackOrders_txtVw);

        TextView id_trackOrderedStatAndExpectedDateAns_TxtVw = (TextView) layout.findViewById(R.id.id_trackOrderedStatAndExpectedDateAns_TxtVw);

        TextView id_trackOrderHeading_TxtVw= (TextView) layout.findViewById(R.id.id_trackOrderHeading_TxtVw);
        // The heading shows the display id from order_showid, which can differ from the id the
        // user typed.
        id_trackOrderHeading_TxtVw.setText("Track Order"+" : "+s_selectedMyOrderId);

        // Status codes map to steps: 1 placed, 2 confirmed, 4 packed, 5 shipped, 6 delivered, each
        // lighting every step up to it in red. Codes 3 and 7 show the close icon with CANCELLED on
        // the last step, and 8 and 10 show the refund icon with their own labels. Any other code
        // keeps the layout's icons and the status text empty.
        if(s_orderStatId.equals("1")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));

            // Delivery type "3" drops the expected-date sentence. Every other type puts
            // order_deliverydate in front of the status sentence.
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order is waiting for confimation.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order is waiting for confimation.");
            }
        }else if(s_orderStatId.equals("2")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));

            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been confirmed.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been confirmed.");
            }
        }else if(s_orderStatId.equals("3")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_close_red_24dp));
            id_delivered_trackOrders_txtVw.setText("CANCELLED");
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been cancelled by seller.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been cancelled by seller.");
            }

        }else if(s_orderStatId.equals("4")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_red_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been packed.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been packed.");
            }
        }else if(s_orderStatId.equals("5")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_red_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_red_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_grey_24dp));
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been shipped.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been shipped.");
            }
        }else if(s_orderStatId.equals("6")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_red_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_red_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_red_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_check_circle_red_24dp));
            id_delivered_trackOrders_txtVw.setText("DELIVERED");
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been delivered.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been delivered.");
            }
        }else if(s_orderStatId.equals("7")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_close_red_24dp));
            id_delivered_trackOrders_txtVw.setText("CANCELLED");
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been cancelled by you.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been cancelled by you.");
            }
        }else if(s_orderStatId.equals("8")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.ord_refundgold_45));
            id_delivered_trackOrders_txtVw.setText("REFUND REQUEST");
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been returned.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been returned.");
            }
        }else if(s_orderStatId.equals("10")){
            id_orderPlaced_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_shopping_cart_red_24dp));
            id_confirmed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_thumb_up_grey_24dp));
            id_packed_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_card_giftcard_grey_24dp));
            id_shipped_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.track_ic_local_shipping_grey_24dp));
            id_delivered_trackOrders_imgVw.setImageDrawable(getResources().getDrawable(R.drawable.ord_refundgold_45));
            id_delivered_trackOrders_txtVw.setText("REFUND APPROVED");
            if(s_orderDeliverytypeId.equals("3")){
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Your order has been returned.");
            }else{
                id_trackOrderedStatAndExpectedDateAns_TxtVw.setText("Expected delivery date is "+s_orderDeliverydateId+"."+"\nYour order has been returned.");
            }
        }

        ImageView id_closeForms_trackOrders_imgVw= (ImageView) layout.findViewById(R.id.id_closeForms_trackOrders_imgVw);
        id_closeForms_trackOrders_imgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also hides the track overlay that the loader looked up, so the screen
                // behind returns to view.
                popup.dismiss();
                id_trackOrderBckgrndTransparentVwForAllCommonForApp_Layout.setVisibility(View.GONE);
            }
        });
    }
    EditText id_referFrndName_EdtTxt,id_referFrndEmail_EdtTxt,id_referFrndMobileNumber_EdtTxt;
    String s_referFrndNameResult ="",s_referFrndEmailResult ="",s_referFrndMobileNumberResult="";
    TextView id_submitReferFriendsBtn_TxtVw;
    /**
     * Wires the referral form with the blocked-character filter on all three fields. On submit it
     * requires a name longer than 2, an email longer than 2 that matches Patterns.EMAIL_ADDRESS,
     * and a mobile of exactly 10 characters, checked in that order with one alert for the first
     * failure.
     */
    public void referFriendsFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns() {

        id_referFrndName_EdtTxt = (EditText) findViewById(R.id.id_referFrndName_EdtTxt);
        id_referFrndEmail_EdtTxt = (EditText) findViewById(R.id.id_referFrndEmail_EdtTxt);
        id_referFrndMobileNumber_EdtTxt = (EditText) findViewById(R.id.id_referFrndMobileNumber_EdtTxt);
        id_submitReferFriendsBtn_TxtVw = (TextView) findViewById(R.id.id_submitReferFriendsBtn_TxtVw);

        id_referFrndName_EdtTxt.setFilters(new InputFilter[]{filter});
        id_referFrndEmail_EdtTxt.setFilters(new InputFilter[]{filter});
        id_referFrndMobileNumber_EdtTxt.setFilters(new InputFilter[]{filter});

        id_submitReferFriendsBtn_TxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                s_referFrndNameResult = id_referFrndName_EdtTxt.getText().toString().trim();
                s_referFrndEmailResult = id_referFrndEmail_EdtTxt.getText().toString().trim();
                s_referFrndMobileNumberResult = id_referFrndMobileNumber_EdtTxt.getText().toString().trim();

                if (s_referFrndNameResult.length()> 2) {
                    if(s_referFrndEmailResult.length()> 2&& Patterns.EMAIL_ADDRESS.matcher(s_referFrndEmailResult).matches()){
                        if(s_referFrndMobileNumberResult.length()==10){

                            submit_referFriendsFormsAllDatasToServerUsingUrl_Fns();
                        }else {
                            s_AlertControllerTitle = "Invalid Mobile No!";
                            if(s_referFrndMobileNumberResult.length()==0){
                                s_AlertControllerMessage = "Enter your friend mobile no.";
                            }else {
                                s_AlertControllerMessage = "Mobile Number should contain at least 10 digits.";
                            }
                            s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();
                        }

                    }else{
                        s_AlertControllerTitle = "Friend Email!";
                        if(s_referFrndEmailResult.length()==0){
                            s_AlertControllerMessage ="Enter your friend email.";
                        }else{
                            s_AlertControllerMessage ="Enter valid email address.";
                        }
                        s_AlertCtrlrIsMoveOrNot = "No Move";
                        CommonAlertController_Functions();
                    }

                } else {
                    s_AlertControllerTitle = "Friend Name!";
                    if(s_referFrndNameResult.length()==0){
                        s_AlertControllerMessage ="Enter your friend name.";
                    }else{
                        s_AlertControllerMessage ="Invalid length! min 3 characters required.";
                    }
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();

                }
            }
        });
    }

    /**
     * Sends the referral as GET parameters together with the member id. Error codes 1 to 3 show
     * the server's own error_msg text, and a missing error_msg key falls through to the JSON-error
     * toast.
     */
    public void submit_referFriendsFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        showDialog();
        // Only the name is URL-encoded here. The email and mobile go into the query as typed,
        // after passing the filter and the checks above.
        String s_finalReferfriendsSubmitForms_URL = "https://www.shop.example/api/gr/v1/friend-post?" +
                "mem_id="+ s_customerMemberId +
                "&mail="+s_referFrndEmailResult +
                "&mobile="+s_referFrndMobileNumberResult +
                "&name="+ URLEncoder.encode(s_referFrndNameResult);
        Log.d(TAG,"s_finalReferfriendsSubmitForms_URL==>>"+s_finalReferfriendsSubmitForms_URL);

        StringRequest strReq = new StringRequest(Request.Method.GET, s_finalReferfriendsSubmitForms_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    String error = jObj.getString("error");
                    if(success.equals("1")) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                final Dialog dialog = new Dialog(CommonForms.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.toastalert_dialog);
                                dialog.show();
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);

                                TextView txt_Title= (TextView) dialog.findViewById(R.id.txt_toast_Title);
                                TextView txt_Msg = (TextView) dialog.findViewById(R.id.toast_Decrip);
                                TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_OkButton);

                                txt_Title.setText("Refer Friends !");
                                txt_Msg.setText("You referred your friend successfully.");

                                txt_Ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        onBackPressed();
                                    }
                                });

                            }
                        });

                    }else if(error.equals("1")){
                        String error_msg = jObj.getString("error_msg");

                        Toast.makeText(CommonForms.this, error_msg, Toast.LENGTH_LONG).show();

                    }else if(error.equals("2")){
                        String error_msg = jObj.getString("error_msg");

                        Toast.makeText(CommonForms.this, error_msg, Toast.LENGTH_LONG).show();

                    }else if(error.equals("3")){
                        String error_msg = jObj.getString("error_msg");

                        Toast.makeText(CommonForms.this, error_msg, Toast.LENGTH_LONG).show();

                    }
                    else {
                        Toast.makeText(CommonForms.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CommonForms.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(CommonForms.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {};
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
    /**
     * Hides the current-password row when the session has no stored password, so that case asks
     * only for the new and the confirmed password. The choice is made once at set-up, from the
     * cust_password read in getSessionData.
     */
    public void changePasswordsFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns() {

        TextView txt_old_pass = (TextView) findViewById(R.id.txt_old_pass);
        id_oldPswdAns_ChangePswdForms_edtTxt = (EditText) findViewById(R.id.id_oldPswdAns_ChangePswdForms_edtTxt);
        id_newPswdAns_ChangePswdForms_edtTxt = (EditText) findViewById(R.id.id_newPswdAns_ChangePswdForms_edtTxt);
        id_confirmedNewPswdAns_ChangePswdForms_edtTxt = (EditText) findViewById(R.id.id_confirmedNewPswdAns_ChangePswdForms_edtTxt);

        if(cust_password.equals("")){

            txt_old_pass.setVisibility(View.GONE);
            id_oldPswdAns_ChangePswdForms_edtTxt.setVisibility(View.GONE);
        }
        else {
            txt_old_pass.setVisibility(View.VISIBLE);
            id_oldPswdAns_ChangePswdForms_edtTxt.setVisibility(View.VISIBLE);
        }
        id_oldPswdAns_ChangePswdForms_edtTxt.setFilters(new InputFilter[]{filter});
        id_newPswdAns_ChangePswdForms_edtTxt.setFilters(new InputFilter[]{filter});
        id_confirmedNewPswdAns_ChangePswdForms_edtTxt.setFilters(new InputFilter[]{filter});

        TextView id_submitChangePswdFormsBtn_TxtVw = (TextView) findViewById(R.id.id_submitChangePswdFormsBtn_TxtVw);
        id_submitChangePswdFormsBtn_TxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p_point != null) {
                    s_newPswdAns_ChangePswdResult = id_newPswdAns_ChangePswdForms_edtTxt.getText().toString().trim();
                    s_confirmedNewPswdAns_ChangePswdResult = id_confirmedNewPswdAns_ChangePswdForms_edtTxt.getText().toString().trim();
                    // Both branches require a new password of at least 8 characters and a
                    // non-empty confirmation, and the stored-password branch also requires the
                    // current password. Whether new and confirmed match is decided by the server,
                    // which answers error "4" when they differ.
                    if(cust_password.equals("")){
                        if (!s_newPswdAns_ChangePswdResult.equals("")) {
                            // Seven characters fail and eight pass. Each failure shows one top
                            // snackbar and sends nothing.
                            if (s_newPswdAns_ChangePswdResult.length() < 8) {

                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Password should minimum 8 and maximum 13 letters.", Snackbar.LENGTH_LONG);
                                View view = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                params.gravity = Gravity.TOP;
                                view.setLayoutParams(params);

                                TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                                txt.setTextColor(Color.WHITE);
                                snackbar.show();
                            } else {
                                if (!s_confirmedNewPswdAns_ChangePswdResult.equals("")) {

                                    // The keyboard is hidden before the request so the result
                                    // dialog or toast is not covered.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(id_confirmedNewPswdAns_ChangePswdForms_edtTxt.getWindowToken(), 0);

                                    submit_changePasswordsFormsAllDatasToServerUsingUrl_Fns();
                                } else {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter your confirmed password.", Snackbar.LENGTH_LONG);
                                    View view = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                    params.gravity = Gravity.TOP;
                                    view.setLayoutParams(params);

                                    TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                                    txt.setTextColor(Color.WHITE);
                                    snackbar.show();
                                }

                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter your new password.", Snackbar.LENGTH_LONG);
                            View view = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            view.setLayoutParams(params);

                            TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                            txt.setTextColor(Color.WHITE);
                            snackbar.show();
                        }
                    }else {

                        s_oldPswdAns_ChangePswdResult = id_oldPswdAns_ChangePswdForms_edtTxt.getText().toString().trim();

                        if (!s_oldPswdAns_ChangePswdResult.equals("")) {
                            if (!s_newPswdAns_ChangePswdResult.equals("")) {
                                if (s_newPswdAns_ChangePswdResult.length() < 8) {

                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Password should minimum 8 and maximum 13 letters.", Snackbar.LENGTH_LONG);
                                    View view = snackbar.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                    params.gravity = Gravity.TOP;
                                    view.setLayoutParams(params);

                                    TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                                    txt.setTextColor(Color.WHITE);
                                    snackbar.show();
                                } else {
                                    if (!s_confirmedNewPswdAns_ChangePswdResult.equals("")) {

                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(id_confirmedNewPswdAns_ChangePswdForms_edtTxt.getWindowToken(), 0);

                                        submit_changePasswordsFormsAllDatasToServerUsingUrl_Fns();
                                    } else {
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter your confirmed password.", Snackbar.LENGTH_LONG);
                                        View view = snackbar.getView();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                        params.gravity = Gravity.TOP;
                                        view.setLayoutParams(params);

                                        TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                                        txt.setTextColor(Color.WHITE);
                                        snackbar.show();
                                    }

                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter your new password.", Snackbar.LENGTH_LONG);
                                View view = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                params.gravity = Gravity.TOP;
                                view.setLayoutParams(params);

                                TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                                txt.setTextColor(Color.WHITE);
                                snackbar.show();
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter your valid password.", Snackbar.LENGTH_LONG);
                            View view = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            view.setLayoutParams(params);

                            TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
                            txt.setTextColor(Color.WHITE);
                            snackbar.show();
                        }

                    }

                }
            }
        });
    }
    /**
     * Posts the member's identity and the three password values as form parameters to the bare
     * endpoint. The query string built first is only logged. Error codes 1 to 5 each map to a
     * toast, and success shows the dialog whose OK also sets UserProfile.login_refresh_update.
     */
    public void submit_changePasswordsFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        showDialog();

        String s_finalChangePasswordsSubmitForms_URL = "https://www.shop.example/api/gr/v1/changepassword?" +
                "mem_id="+ s_customerMemberId +
                "&email="+ s_customerEmail +
                "&mobile="+ s_customerMobileNumber +
                "&name="+ URLEncoder.encode(s_customerName);
        Log.d(TAG,"s_finalChangePasswordsSubmitForms_URL==>>"+s_finalChangePasswordsSubmitForms_URL);

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.shop.example/api/gr/v1/changepassword?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    String error = jObj.getString("error");
                    if(success.equals("1")) {


                        runOnUiThread(new Runnable() {
                            public void run() {
                                final Dialog dialog = new Dialog(CommonForms.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.toastalert_dialog);
                                dialog.show();
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);

                                TextView txt_Title= (TextView) dialog.findViewById(R.id.txt_toast_Title);
                                TextView txt_Msg = (TextView) dialog.findViewById(R.id.toast_Decrip);
                                TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_OkButton);

                                txt_Title.setText("Change Password !");
                                txt_Msg.setText("You password changed successfully.");

                                txt_Ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        UserProfile.login_refresh_update = 1;

                                        onBackPressed();
                                    }
                                });

                            }
                        });

                    }else if(error.equals("1")){
                        Toast.makeText(CommonForms.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();

                    }else if(error.equals("2")){
                        Toast.makeText(CommonForms.this, "Current password is wrong.", Toast.LENGTH_LONG).show();

                    }else if(error.equals("3")){
                        Toast.makeText(CommonForms.this, "New and Current passwords are same.", Toast.LENGTH_LONG).show();

                    }else if(error.equals("4")){
                        Toast.makeText(CommonForms.this, "Confirm password is wrong.", Toast.LENGTH_LONG).show();

                    }
                    else if(error.equals("5")){
                        Toast.makeText(CommonForms.this, "Error to loading data. Retry again.", Toast.LENGTH_LONG).show();

                    }
                    else {
                        Toast.makeText(CommonForms.this, "Check Network !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CommonForms.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(CommonForms.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to change password url
                Map<String, String> data = new HashMap<String, String>();
                data.put("mem_id", s_customerMemberId);
                data.put("email", s_customerEmail);
                data.put("mobile", s_customerMobileNumber);
                data.put("name", URLEncoder.encode(s_customerName));
                // current_pass is sent empty when the session has no stored password, which
                // matches the form hiding that field.
                if(!cust_password.equals("")){
                    data.put("current_pass", s_oldPswdAns_ChangePswdResult);
                }else {
                    data.put("current_pass","");
                }

                data.put("new_pass", s_newPswdAns_ChangePswdResult);
                data.put("confirm_pass", s_confirmedNewPswdAns_ChangePswdResult);
                return data;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_changePasaword");
    }
    /**
     * Both helpers act on the shared pDialog, so a submit method must assign it before the first
     * call. The isShowing checks make repeated calls harmless.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    EditText id_feedbackUserName_EdtTxt,id_feedbackUserEmail_EdtTxt,id_feedbackTxtAns_EdtTxt;
    String s_feedbackUserNameResult = "",s_feedbackUserEmailResult ="",s_feedbackTxtAnsResult="";

    /**
     * Wires the feedback form with the blocked-character filter. On submit it requires a name
     * longer than 2, an email longer than 2 that matches Patterns.EMAIL_ADDRESS, and feedback text
     * longer than 2, checked in that order with one alert for the first failure.
     */
    private void feedbackFormsAllDesignsAndValidationsAndSubmitToServerUsingUrl_Fns() {

        id_feedbackUserName_EdtTxt = (EditText) findViewById(R.id.id_feedbackUserName_EdtTxt);
        id_feedbackUserEmail_EdtTxt = (EditText) findViewById(R.id.id_feedbackUserEmail_EdtTxt);
        id_feedbackTxtAns_EdtTxt = (EditText) findViewById(R.id.id_feedbackTxtAns_EdtTxt);

        id_feedbackUserName_EdtTxt.setFilters(new InputFilter[]{filter});
        id_feedbackUserEmail_EdtTxt.setFilters(new InputFilter[]{filter});
        id_feedbackTxtAns_EdtTxt.setFilters(new InputFilter[]{filter});

        // Pre-fills the member's email when one is stored. A guest session's empty string leaves
        // the field for the user.
        if(!s_customerEmail.equals("")){
            id_feedbackUserEmail_EdtTxt.setText(s_customerEmail);
        }

        TextView id_submitFeedbackFormsBtn_TxtVw = (TextView) findViewById(R.id.id_submitFeedbackFormsBtn_TxtVw);
        id_submitFeedbackFormsBtn_TxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                s_feedbackUserNameResult = id_feedbackUserName_EdtTxt.getText().toString().trim();
                s_feedbackUserEmailResult = id_feedbackUserEmail_EdtTxt.getText().toString().trim();
                s_feedbackTxtAnsResult = id_feedbackTxtAns_EdtTxt.getText().toString().trim();


                if (s_feedbackUserNameResult.length()> 2) {
                    if(s_feedbackUserEmailResult.length()> 2&& Patterns.EMAIL_ADDRESS.matcher(s_feedbackUserEmailResult).matches()){
                        if(s_feedbackTxtAnsResult.length()> 2){
                            submit_feedbackFormsAllDatasToServerUsingUrl_Fns();
                        }else{
                            s_AlertControllerTitle = "Feedback!";
                            if(s_feedbackTxtAnsResult.length()==0){
                                s_AlertControllerMessage ="Enter your feedback.";
                            }else{
                                s_AlertControllerMessage ="Invalid length! min 3 characters required.";
                            }
                            s_AlertCtrlrIsMoveOrNot = "No Move";
                            CommonAlertController_Functions();

                        }

                    }else{
                        s_AlertControllerTitle = "Email!";
                        if(s_feedbackUserEmailResult.length()==0){
                            s_AlertControllerMessage ="Enter your email.";
                        }else{
                            s_AlertControllerMessage ="Enter valid email address.";
                        }
                        s_AlertCtrlrIsMoveOrNot = "No Move";
                        CommonAlertController_Functions();

                    }

                } else {
                    s_AlertControllerTitle = "Name!";
                    if(s_feedbackUserNameResult.length()==0){
                        s_AlertControllerMessage ="Enter your name.";
                    }else{
                        s_AlertControllerMessage ="Invalid length! min 3 characters required.";
                    }
                    s_AlertCtrlrIsMoveOrNot = "No Move";
                    CommonAlertController_Functions();

                }
            }
        });
    }
    /**
     * Sends the feedback as GET parameters with the name and message URL-encoded. Success opens
     * the confirmation dialog, error "1" shows the shared alert, and every path, including a
     * network error, hides the shared progress dialog.
     */
    private void submit_feedbackFormsAllDatasToServerUsingUrl_Fns() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        showDialog();

        String s_feedbackSubmitFormUrl = "https://www.shop.example/api/gr/v1/feedback-post?" +
                "&mail="+ s_feedbackUserEmailResult +
                "&name="+ URLEncoder.encode(s_feedbackUserNameResult)+
                "&message="+ URLEncoder.encode(s_feedbackTxtAnsResult);
        Log.d(TAG,"s_feedbackSubmitFormUrl==>>"+s_feedbackSubmitFormUrl);

        StringRequest strReq = new StringRequest(Request.Method.GET, s_feedbackSubmitFormUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "s_feedbackSubmitFormUrl json==>>" + response.toString());

                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    String error = jObj.getString("error");
                    if(success.equals("1")) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                final Dialog dialog = new Dialog(CommonForms.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.toastalert_dialog);
                                dialog.show();
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);

                                TextView txt_Title= (TextView) dialog.findViewById(R.id.txt_toast_Title);
                                TextView txt_Msg = (TextView) dialog.findViewById(R.id.toast_Decrip);
                                TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_OkButton);

                                txt_Title.setText("Feedback !");
                                txt_Msg.setText("Your feedback sent successfully.");

                                txt_Ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        onBackPressed();
                                    }
                                });

                            }
                        });

                        hideDialog();

                    } else if(error.equals("1")) {
                        s_AlertControllerTitle = "Feedback ";
                        s_AlertControllerMessage = "Error to loading data. Retry again.";
                        s_AlertCtrlrIsMoveOrNot = "No Move";
                        CommonAlertController_Functions();

                        hideDialog();
                    }
                    else {
                        Toast.makeText(CommonForms.this, "Check Network !", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CommonForms.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(CommonForms.this, error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {};
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_sendFeedback");
    }
    /**
     * Shows the title and message last written to s_AlertControllerTitle and
     * s_AlertControllerMessage in the shared toast-style dialog, and OK only dismisses it. Each
     * call builds a new dialog, so two quick failures open two dialogs one on top of the other.
     */
    public void CommonAlertController_Functions() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.toastalert_dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView txt_Title= (TextView) dialog.findViewById(R.id.txt_toast_Title);
        TextView txt_Msg = (TextView) dialog.findViewById(R.id.toast_Decrip);
        TextView txt_Ok = (TextView) dialog.findViewById(R.id.txt_OkButton);

        txt_Title.setText(s_AlertControllerTitle);
        txt_Msg.setText(s_AlertControllerMessage);

        txt_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });
    }


    /**
     * Lists countries by short_name from the list it was given, and applies a clicked row to the
     * profile form. It writes to the outer activity's country view and mobile field, which
     * setDatas looks up, and dismisses dialog_basic, which alert_country creates.
     */
    class CountryAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();



        public CountryAdapter(Context context, ArrayList<HashMap<String, String>> data) {
            this.context = context;
            this.data = data;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing the parent with attach false lets the row take its layout params from the
            // list without being added to it twice.
            View view = LayoutInflater.from(context).inflate(R.layout.list_text, parent, false);
            CountryAdapter.UserViewHolder viewHolder = new CountryAdapter.UserViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


            HashMap<String, String> hashMap = new HashMap<>();
            hashMap = data.get(position);

            UserViewHolder holder1 = (UserViewHolder) holder;
            // Only short_name is shown. id and calling_code are read back in the click handler.
            holder1.txtSpinner.setText(hashMap.get("short_name"));
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row is fetched again at click time using the position captured at bind
                    // time.
                    final HashMap<String, String> hashMap = data.get(position);

                    adpter_id = hashMap.get("id");
                    adpter_calling_code = hashMap.get("calling_code");
                    adpter_short_name = hashMap.get("short_name");

                    id_shipCountry_txtVw.setText(adpter_short_name);
                    // Clearing the mobile field and replacing its filters means the
                    // blocked-character filter set in setDatas no longer applies to it once a
                    // country is chosen.
                    id_shipMobileNumber_editTxt.setText("");

                    // id "in" caps the mobile at 10 characters and every other country at 15.
                    // LengthFilter drops any characters typed past the cap.
                    if(adpter_id.equals("in")){
                        id_shipMobileNumber_editTxt.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10)});
                    }else {
                        id_shipMobileNumber_editTxt.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(15)});
                    }

                    dialog_basic.dismiss();
                }
            });

        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the single text view from list_text, looked up once when each row view is created.
         */
        private class UserViewHolder extends RecyclerView.ViewHolder {
            TextView txtSpinner;


            public UserViewHolder(View item)


            {
                super(item);

                txtSpinner = (TextView) item.findViewById(R.id.txt);


            }

        }


    }



}
