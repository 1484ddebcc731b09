/*
 * Lets the user pick a delivery area and pincode, send it to the chooselocation endpoint, store
 * the returned branch data and open Home. The screen works in one of two modes, chosen by whether
 * the locally stored "areas" list parsed into arrayList_PINCODE is empty. With stored pincodes,
 * tapping the field opens a dialog of pincodes. Without them, typing three or more characters runs
 * a live area search whose results appear in recycler_area. Both paths end in area_pin, which
 * fills str_area_name and str_area_pin; set_the_location or skip then passes these fields to
 * Choose_Location, which writes the response to CommonDataHandler and starts Home.
 */
package com.belvania.ecom;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.belvania.ecom.adapter.AreaPinCode;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.signfrom.LoginRegsiter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields carry the current selection between the text watcher, the list callbacks
 * and the network callbacks; all of them run on the main thread.
 */
public class PinCodeArea extends AppCompatActivity {
    EditText edt_pin;
    TextView login,reg,skip,cancel;
    Button btn_ctn_location;
    RelativeLayout rel_img,rel_log_reg,rel_bottom;
    RecyclerView recycler_area,recycler_view;
    private RecyclerView.LayoutManager mLayoutManager;
    String str_name,str_mem;
    /**
     * Static, so a device id or token set by an earlier instance stays in place until it is
     * overwritten; Choose_Location puts both in its query string.
     */
    public static String str_device_id, str_token_id;
    private static final String TAG = PinCodeArea.class.getSimpleName();
    /**
     * Results of the latest live area search. Each map has id, area and pincode keys, and the list
     * is rebuilt on every accepted response.
     */
    ArrayList<HashMap<String, String>> arrayList_area = new ArrayList<HashMap<String, String>>();
    /**
     * Pincodes read from local storage. Being non-empty switches the whole screen into
     * pincode-dialog mode in onCreate, the click listener, set_the_location and area_pin.
     */
    ArrayList<HashMap<String, String>> arrayList_PINCODE = new ArrayList<HashMap<String, String>>();
    AreaPinCode areaPinCode;
    public String FCM_token;
    Bundle bundle;
    String str_response;
    List<String> listItems = new ArrayList<String>();
    String str_search, postalCode;
    String s_pincodeViaChooselocation,s_areaViaChooselocation;
    /**
     * Set to 1 just before a programmatic setText so the text watcher skips one search; the
     * watcher resets it to 0 on that same change.
     */
    int count_set_area = 0;
    LocationManager locationManager;
    Location location;
    private GoogleApiClient googleApiClient;
    private final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    int count_pDialog = 0,selected_list_gps;
    String str_branch_id;
    public static Location loc;
    ProgressDialog pDialog_loc;
    public static boolean isActivePinCodeArea;
    /**
     * Mode tag handed to every AreaPinCode adapter this class creates, for both search results and
     * the pincode dialog.
     */
    String str_ = "pin_code";
    CommonDataHandler db_branch;
    /**
     * The area and pincode that will be sent by Choose_Location. Every user edit of three or more
     * characters clears them, and only a list pick, the stored branch prefill or the skip default
     * set them again.
     */
    String str_area_pin = "", str_area_name="";
    SharedPreferences sp_location;
    String str_json,str_branch,str_json_com;
    AlertDialog alertDialog;
    /**
     * Becomes 1 only in the skip path, so Choose_Location's success toast names the default
     * location instead of the typed one.
     */
    int skip_count = 0;
    android.app.AlertDialog alertDialog_common;
    private Location mylocation;
    /**
     * Static handle to this activity, in the same way this class uses Home.mactivity to finish a
     * running Home.
     */
    public static Activity mactivity;
    double str_lan, str_lon, latitude, longitude;
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    String member_id;


    /**
     * Loads stored member, branch and pincode data, sets which mode the screen uses, prefills the
     * field from a previously chosen location when not on the first run, and wires every listener.
     * str_name comes from the "str_from" extra, and "first" means the login and register row is
     * shown instead of cancel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code_area);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);

        // ANDROID_ID identifies this device to the chooselocation request through the static
        // str_device_id.
        str_device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("SplashScreen_reqString", "" + str_device_id);
        sp_location = getSharedPreferences("location", Context.MODE_PRIVATE);
        // getLogId must run before any Choose_Location call because it sets member_id, which goes
        // in that request's URL.
        getLogId();
        mactivity = this;

        CommonDataHandler dbaBranch = new CommonDataHandler(getApplicationContext());
        // Holds the stored branch JSON or "0". The skip handler tests it to decide between sending
        // the default location and going straight to Home.
        str_json = "" + dbaBranch.isBranch();

        DatabaseHandler db_his = new DatabaseHandler(getApplicationContext());
        str_mem = "" + db_his.isMem_His();

        CommonDataHandler db_common = new CommonDataHandler(getApplicationContext());
        str_json_com = "" + db_common.isCommon();
        Log.i("str_json_com", "" + str_json_com);
        // A stored value of "0" means nothing is stored, so the list stays empty and the screen
        // uses live search mode.
        if (!str_json_com.equals("0")) {
            try {
                if (!arrayList_PINCODE.isEmpty()) {
                    arrayList_PINCODE.clear();
                }
                JSONObject jsonObject_branch = new JSONObject(str_json_com);
                JSONArray jsonArray_branch = jsonObject_branch.getJSONArray("areas");

                String id, area, pincode, city, state, country;

                // Each entry needs all six keys. A missing one throws JSONException, which ends
                // the loop and leaves only the entries parsed before it, so the list can be partly
                // filled.
                for (int i = 0; i < jsonArray_branch.length(); i++) {
                    JSONObject object = jsonArray_branch.getJSONObject(i);
                    id = object.getString("id");
                    area = object.getString("area");
                    pincode = object.getString("pincode");
                    city = object.getString("city");
                    state = object.getString("state");
                    country = object.getString("country");
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("id", id);
                    hashMap.put("area", area);
                    hashMap.put("pincode", pincode);
                    hashMap.put("city", city);
                    hashMap.put("state", state);
                    hashMap.put("country", country);
                    arrayList_PINCODE.add(hashMap);
                }
                Log.i("arrayList_PINCODE", "" + arrayList_PINCODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
            str_name = bundle.getString("str_from");
            Log.i("str_name", "" + str_name);
        }

        edt_pin = (EditText) findViewById(R.id.edt_pin);
        btn_ctn_location = (Button) findViewById(R.id.btn_ctn_location);
        // In pincode mode the field is not focusable, so a tap fires the click listener and opens
        // the dialog instead of showing the keyboard.
        if (!arrayList_PINCODE.isEmpty()) {
            edt_pin.setFocusable(false);
            edt_pin.setCursorVisible(false);
        } else {
            edt_pin.setFocusable(true);
            edt_pin.setCursorVisible(true);
        }

        rel_img = (RelativeLayout) findViewById(R.id.rel_img);
        login = (TextView) findViewById(R.id.login);
        reg = (TextView) findViewById(R.id.reg);
        skip = (TextView) findViewById(R.id.skip);
        cancel = (TextView) findViewById(R.id.cancel);
        rel_log_reg = (RelativeLayout) findViewById(R.id.rel_log_reg);
        rel_bottom = (RelativeLayout) findViewById(R.id.rel_bottom);
        recycler_area = (RecyclerView) findViewById(R.id.recycler_area);
        recycler_area.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recycler_area.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_area.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Asks for both location permissions only when neither fine nor coarse is granted; if
        // either one is already granted, nothing is requested.
        if ((ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        
        if (str_name.equals("first")) {
            skip.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            rel_log_reg.setVisibility(View.VISIBLE);

        } else {
            skip.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            rel_log_reg.setVisibility(View.GONE);
            CommonDataHandler db = new CommonDataHandler(getApplicationContext());
            str_branch = "" + db.isBranch();
            if (!str_branch.equals("0")) {
                try {
                    JSONObject jsonObject = new JSONObject(str_branch);
                    jsonObject.getString("success");
                    JSONObject chooselocation = jsonObject.getJSONObject("chooselocation");
                    s_pincodeViaChooselocation = chooselocation.getString("pin");
                    s_areaViaChooselocation  = chooselocation.getString("area");

                    if (!arrayList_PINCODE.isEmpty()) {
                        // This setText goes through the text watcher, which clears str_area_name
                        // and str_area_pin and, when the text has three or more characters, starts
                        // a search. Both fields are assigned after it so the prefill survives.
                        edt_pin.setText(s_pincodeViaChooselocation);
                    } else {
                        // Search mode shows "area/pin", for example "Adyar/600020", and moves the
                        // cursor to the end.
                        edt_pin.setText(s_areaViaChooselocation + "/" + s_pincodeViaChooselocation);
                        edt_pin.setSelection(edt_pin.length());
                    }

                    str_area_name = s_areaViaChooselocation;
                    str_area_pin = s_pincodeViaChooselocation;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // With stored pincodes a tap opens the pincode dialog; otherwise it only makes the field
        // editable again.
        edt_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!arrayList_PINCODE.isEmpty()) {
                    alert_pincode_only();
                } else {
                    edt_pin.setFocusable(true);
                    edt_pin.setCursorVisible(true);
                }
            }
        });
        edt_pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A programmatic setText from area_pin arrives here with count_set_area set to 1,
                // so that one change is skipped instead of searching for the chosen "area/pin"
                // text.
                if (count_set_area == 1) {
                    count_set_area = 0;
                } else {
                    // Searches run from the third character on. Typing "c", then "ch", sends
                    // nothing; "che" sends a request, and every later keystroke sends another.
                    if (s.length() >= 3) {
                        str_search = s.toString();
                        Log.i("str_search", "" + str_search);
                        if (!arrayList_area.isEmpty()) {
                            arrayList_area.clear();
                        }
                        // Any edit throws away the previous choice, so set_the_location will not
                        // send stale values after the user changes the text.
                        str_area_name = "";
                        str_area_pin = "";
                        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                            if (count_pDialog == 1) {
                                pDialog_loc.dismiss();
                                count_pDialog = 0;
                            }
                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                AreaLoaded();
                            } else {
                                Toast.makeText(PinCodeArea.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PinCodeArea.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", "afterTextChanged");
            }
        });

        edt_pin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {

                // Reacts to a hardware Enter key or the IME Done action. It returns false so the
                // default editor handling still runs.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (keyCode == EditorInfo.IME_ACTION_DONE)) {
                    str_search = edt_pin.getText().toString().trim();
                    if (!str_search.equals("")) {
                        // Applies the same three-character minimum as the text watcher, but on
                        // trimmed text and with a toast when the text is too short or empty.
                        if (str_search.length() >= 3) {
                            if (!arrayList_area.isEmpty()) {
                                arrayList_area.clear();
                            }
                            if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                                AreaLoaded();
                            } else {
                                Toast.makeText(PinCodeArea.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                            }
                            // The keyboard is hidden after a search starts or after the network
                            // toast, so the results list is not covered.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edt_pin.getWindowToken(), 0);

                        } else {
                            Toast.makeText(PinCodeArea.this, "Should minimum 3 letters.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PinCodeArea.this, "Enter your area / pincode", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        // The image area and the continue button both use the same validation in set_the_location.
        rel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_the_location();
            }
        });

        btn_ctn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_the_location();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fixed default area and pincode only when there is no stored member and
                // no stored branch. In either other case Home opens directly with no request.
                if (str_mem.equalsIgnoreCase("0")) {
                    if (str_json.equalsIgnoreCase("0")) {
                        str_area_name = "Vadapalani";
                        str_area_pin = "600026";
                        skip_count = 1;
                        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                            Choose_Location();
                        } else {
                            Toast.makeText(PinCodeArea.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Intent intent = new Intent(PinCodeArea.this, Home.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    Intent intent = new Intent(PinCodeArea.this, Home.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Login and register both open LoginRegsiter with the same "pincode" extra, so that screen
        // cannot tell which one was tapped.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinCodeArea.this, LoginRegsiter.class);
                intent.putExtra("login", "pincode");
                startActivity(intent);
            }
        });

        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinCodeArea.this, LoginRegsiter.class);
                intent.putExtra("login", "pincode");
                startActivity(intent);
            }
        });

        // Reads the push token so it is ready before the user submits a location.
        firebase_token_id();
    }


    /**
     * Reloads arrayList_PINCODE from stored common data, keeping only the pincode key in each map.
     * It overwrites str_json, which onCreate filled from the branch data and the skip handler
     * reads.
     */
    public void getDBUnit() {
        CommonDataHandler dbc = new CommonDataHandler(getApplicationContext());
        str_json = "" + dbc.isCommon();
        Log.i("str_json", "" + str_json);

        if (!str_json.equals("0")) {
            try {
                if (!arrayList_PINCODE.isEmpty()) {
                    arrayList_PINCODE.clear();
                }
                JSONObject jsonObject_branch = new JSONObject(str_json);
                JSONArray jsonArray_branch = jsonObject_branch.getJSONArray("areas");

                String pincode;
                for (int i = 0; i < jsonArray_branch.length(); i++) {
                    JSONObject object = jsonArray_branch.getJSONObject(i);
                    pincode = object.getString("pincode");

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("pincode", pincode);
                    arrayList_PINCODE.add(hashMap);
                }
                Log.i("arrayList_PINCODE", "" + arrayList_PINCODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the current selection for the active mode before calling Choose_Location. In pincode
     * mode any non-empty field text is enough. In search mode a visible result list means nothing
     * has been picked yet, and the stored area name must have at least three characters. For
     * example, after typing "anna" the list is shown and this returns "Select your location";
     * after a pick, area_pin hides the list and fills the name, so the request is sent.
     */
    public void set_the_location() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_pin.getWindowToken(), 0);
        if (!arrayList_PINCODE.isEmpty()) {
            if (!edt_pin.getText().toString().trim().equals("")) {
                if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                    Choose_Location();
                } else {
                    Toast.makeText(PinCodeArea.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PinCodeArea.this, "Select your location", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (recycler_area.getVisibility() == View.VISIBLE) {
                Toast.makeText(PinCodeArea.this, "Select your location", Toast.LENGTH_SHORT).show();
            } else {
                if (!str_area_name.equals("")) {
                    if (str_area_name.length() >= 3) {
                        if (CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
                            Choose_Location();
                        } else {
                            Toast.makeText(PinCodeArea.this, "Check network connection.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PinCodeArea.this, "Enter your area / pincode", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PinCodeArea.this, "Enter your area / pincode", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * getToken can return null before the token is created; in that case str_token_id keeps
     * whatever value it already had.
     */
    public void firebase_token_id() {
        FCM_token = FirebaseInstanceId.getInstance().getToken();
        if (FCM_token != null) {
            str_token_id = FCM_token;
            Log.i("gen_token", "pin_code_gen" + FCM_token);
        } else {
            Log.i("NOT_token", "" + FCM_token);
        }
    }

    /**
     * Sends the search text as a URL-encoded query parameter and rebuilds the result list from the
     * response's "areas" array.
     */
    private void AreaLoaded() {

        final String url_ = "https://www.jewelshop.example/api/gr/v1/area-search?search=";
        final String url = url_ + URLEncoder.encode(str_search);
        // Captures the text this request was made for, so a late reply can be matched against the
        // current search text.
        final String query = str_search;
        Log.i("AreaLoaded", "https://www.jewelshop.example/api/gr/v1/area-search?0=" + URLEncoder.encode(str_search));
        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        String success, error, id, area, pincode;
                        if (response != null) {
                            try {
                                success = response.getString("success");
                                error = response.getString("error");
                                Log.i("success", "" + success);
                                Log.i("error", "" + error);
                                if (success.equals("1")) {
                                    // Drops stale replies. If "che" was sent and the user has
                                    // since typed "chen", the reply for "che" no longer equals
                                    // str_search and is ignored, so older results cannot replace
                                    // newer ones.
                                    if (!query.equals(str_search)) {
                                        return;
                                    }
                                    arrayList_area.clear();
                                    JSONArray jsonArray_area = response.getJSONArray("areas");
                                    for (int i = 0; i < jsonArray_area.length(); i++) {
                                        JSONObject objest = jsonArray_area.getJSONObject(i);
                                        id = objest.getString("id");
                                        area = objest.getString("area");
                                        pincode = objest.getString("pincode");
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put("id", id);
                                        hashMap.put("area", area);
                                        hashMap.put("pincode", pincode);
                                        arrayList_area.add(hashMap);
                                    }

                                    Log.i("arrayList_area", "" + arrayList_area);
                                    // A new adapter is built for each accepted response. Showing
                                    // the list hides the bottom bar, and set_the_location reads
                                    // this visibility to demand a pick.
                                    areaPinCode = new AreaPinCode(PinCodeArea.this, arrayList_area, str_);
                                    recycler_area.setAdapter(areaPinCode);
                                    recycler_area.setVisibility(View.VISIBLE);
                                    rel_bottom.setVisibility(View.GONE);

                                } else if (error.equals("3")) {
                                    Toast.makeText(PinCodeArea.this, "Invalid key.", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Json error: " + "", Toast.LENGTH_LONG).show();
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

        // Zero initial timeout and one retry for this request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Applies the pick held in AreaPinCode's static str_name and item_id. It hides the result list
     * and restores the bottom bar, and it sets count_set_area first so the setText below does not
     * start a new search.
     */
    public void area_pin() {
        count_set_area = 1;
        recycler_area.setVisibility(View.GONE);
        rel_bottom.setVisibility(View.VISIBLE);

        if (!arrayList_PINCODE.isEmpty()) {
            // Pincode mode shows only the pincode and dismisses the dialog from
            // alert_pincode_only, so that dialog must have been created first.
            edt_pin.setText(AreaPinCode.item_id);
            str_area_name = AreaPinCode.str_name;
            str_area_pin = AreaPinCode.item_id;
            selected_list_gps = 1;
            alertDialog.dismiss();
        } else {
            // Search mode shows "area/pin", the same format as the onCreate prefill.
            edt_pin.setText(AreaPinCode.str_name + "/" + AreaPinCode.item_id);
            edt_pin.setSelection(edt_pin.length());
            str_area_name = AreaPinCode.str_name;
            str_area_pin = AreaPinCode.item_id;
            selected_list_gps = 1;

        }
    }

    /**
     * Builds a dialog of every stored pincode from the shared alert_common layout and hides its
     * two text views. The dialog is kept in alertDialog so area_pin can dismiss it after a pick.
     */
    public void alert_pincode_only() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PinCodeArea.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_common, null);
        builder.setView(alertLayout);

        final TextView states = (TextView) alertLayout.findViewById(R.id.states);
        TextView txt_sub = (TextView) alertLayout.findViewById(R.id.txt_sub1);
        states.setVisibility(View.GONE);
        txt_sub.setVisibility(View.GONE);

        recycler_view = (RecyclerView) alertLayout.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Reassigns the shared areaPinCode field, which now points at the pincode adapter rather
        // than any earlier search adapter.
        areaPinCode = new AreaPinCode(PinCodeArea.this, arrayList_PINCODE, str_);
        recycler_view.setAdapter(areaPinCode);
        recycler_view.setVisibility(View.VISIBLE);

        builder.setTitle("Pincode");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the chosen area and pincode with the device id, push token and member id, and shows a
     * progress dialog until the reply or an error arrives. On success it replaces the stored
     * branch data with the full response and restarts Home. Error code 2 opens the no-delivery
     * dialog, and error code 3 shows an empty toast.
     */
    private void Choose_Location() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        String url_ = "https://www.jewelshop.example/api/gr/v1/chooselocation?";
        // Only area and pincode are URL-encoded. member_id is empty when getLogId found no stored
        // member, and mob_type is fixed at 1.
        final String url = url_ + "area=" + URLEncoder.encode(str_area_name) + "&pincode=" + URLEncoder.encode(str_area_pin) + "&token_id=" + str_token_id + "&device_id=" + str_device_id + "&mob_type=1" + "&mem_id=" + member_id;
        String tag_json_obj = "json_obj_req";

        Log.i("Choose_Location_id", "" + url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // The raw reply is kept so the no-delivery dialog's Ok button can still
                        // store it.
                        str_response = response.toString();
                        pDialog.dismiss();
                        if (response != null) {
                            try {
                                // Also kept in a field, because alert_oops uses this same handler
                                // when its Ok button is pressed.
                                db_branch = new CommonDataHandler(PinCodeArea.this);

                                String success, error;
                                success = response.getString("success");
                                error = response.getString("error");

                                Log.i("success", "" + success);
                                Log.i("error", "" + error);

                                if (success.equals("1")) {
                                    db_branch.resetTables_branch();
                                    JSONObject chooselocation = response.getJSONObject("chooselocation");
                                    // branchid is read before branch_id stores the response. If it
                                    // is missing, the JSONException skips storing and shows the
                                    // "Invalid location." toast, leaving the branch tables already
                                    // reset.
                                    str_branch_id = chooselocation.getString("branchid");
                                    db_branch.branch_id(response.toString());

                                    if (str_name.equals("first")) {
                                        if (skip_count == 1) {
                                            Toast.makeText(PinCodeArea.this, "Default location Vadapalani/600026 is selected.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(PinCodeArea.this, str_area_name + "/" + str_area_pin + " is selected as delivery location.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(PinCodeArea.this, str_area_name + "/" + str_area_pin + " is selected as delivery location.", Toast.LENGTH_SHORT).show();
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Finishes any running Home before starting a new one,
                                            // so Home reloads with the newly stored branch.
                                            if (Home.isActiveHome) {
                                                Home.mactivity.finish();
                                            }
                                            Intent intent = new Intent(PinCodeArea.this, Home.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                } else if (error.equals("2")) {
                                    alert_oops();

                                } else if (error.equals("3")) {
                                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Invalid location." + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Json error: " + "", Toast.LENGTH_LONG).show();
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

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Tells the user their area has no delivery. Cancel clears the stored branch data and keeps
     * this screen open. Ok stores the reply anyway and opens Home with an "update" extra:
     * "not_updated" on the first run and "updated" otherwise.
     */
    public void alert_oops() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PinCodeArea.this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_common, null);
        builder.setView(alertLayout);

        final TextView states = (TextView) alertLayout.findViewById(R.id.states);
        states.setVisibility(View.VISIBLE);
        TextView txt_sub = (TextView) alertLayout.findViewById(R.id.txt_sub1);
        ListView listview = (ListView) alertLayout.findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        Button btn_cnl = (Button) alertLayout.findViewById(R.id.btn_cnl);
        btn_cnl.setVisibility(View.GONE);

        states.setText(Html.fromHtml("Sorry, We don't have delivery to your area."));
        txt_sub.setText(Html.fromHtml("We will be there soon !"));

        builder.setTitle("OOPS!");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CommonDataHandler db = new CommonDataHandler(PinCodeArea.this);
                db.resetTables_branch();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (Home.isActiveHome) {
                    Home.mactivity.finish();
                }
                // Depends on db_branch and str_response having been set by the Choose_Location
                // reply that opened this dialog.
                db_branch.resetTables_branch();
                db_branch.branch_id(str_response);
                Log.i("db_branch", "" + str_response);
                if (str_name.equals("first")) {
                    Intent intent = new Intent(PinCodeArea.this, Home.class);
                    intent.putExtra("update", "not_updated");
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(PinCodeArea.this, Home.class);
                    intent.putExtra("update", "updated");
                    startActivity(intent);
                    finish();
                }
            }
        });
        alertDialog_common = builder.create();
        alertDialog_common.show();
    }

    /**
     * Sets member_id from the stored member history. "0" gives an empty id; otherwise the value
     * comes from customer.id, and if parsing fails member_id keeps its previous value.
     */
    public void getLogId() {
        DatabaseHandler db_his = new DatabaseHandler(getApplicationContext());
        str_mem = "" + db_his.isMem_His();
        Log.i("str_mem", "dddddddddddddddddddddddddddddddddddddd" + str_mem);
        if (str_mem.equals("0")) {
            member_id = "";
        } else {
            try {
                JSONObject jsonObject_mem = new JSONObject(str_mem);
                JSONObject object = jsonObject_mem.getJSONObject("customer");
                member_id = object.getString("id");
                Log.i("member_id", "" + member_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The static flag is set on every start; the other lifecycle overrides below only call super.
     */
    protected void onStart() {
        super.onStart();
        isActivePinCodeArea = true;
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onRestart() {
        super.onRestart();
    }
}
