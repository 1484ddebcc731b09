/*
 * Shows one content page, such as About Us or Privacy Policy, in a WebView, choosing the text by
 * the screen title passed in the intent extras. onCreate sets up the toolbar, gets the title from
 * the extras or the saved state, then calls getSessionData. getSessionData reads cached JSON from
 * CommonDataHandler and DatabaseHandler into fields, and its last step calls the loader that picks
 * the HTML and loads it. A progress dialog opened before loading is closed when the page finishes.
 * Static fields point to the live instance and record that the screen has started.
 */
package com.belvania.ecom.ProfileModules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.belvania.ecom.R;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonViews extends AppCompatActivity {

    private static final String TAG = CommonViews.class.getSimpleName();
    /**
     * Set to the running instance in onCreate and cleared in onDestroy only while it still refers
     * to that same instance.
     */
    public static  Activity mactivity;
    /**
     * Set to true in onStart; no shown code in this class resets it.
     */
    public static boolean isActiveCommonList =false;
    /**
     * The first field holds the page title; it picks the content key and is saved across
     * recreation.
     */
    String s_whichOneIsCurrentVisibleScreenFromParrentVw,s_customeMobileUniqueId;
    String s_customerMemberId,s_customerBranchId ,s_customerName ,s_customerMobileNumber ,s_customerEmail ,s_customerStatus ,s_customerCityName,s_customerStateName,s_customerCountryName,
            s_customerProfAddrPincode ,s_customerProfAddrArea , s_customerAvailGraceCoins ,s_pincodeViaChooselocation,s_areaViaChooselocation;
    String s_AlertControllerTitle,s_AlertControllerMessage,s_AlertCtrlrIsMoveOrNot;
    String s_profWiseBranchId,s_profWisePincode, s_profWiseAreaName;
    String s_customerPincode, s_customerArea;
    String member_id,branchid,str_unique,str_json_common,str_branch,str_mem, str_website ;
    String assetsimgpath,gracepath,graceuploadpath,gracecdnpath,grcoinimage,noimage;
    Bundle bundle;
    SharedPreferences sharedPreferences_global;
    ProgressDialog progressBar;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_views);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Assigned before getSessionData runs, so the static reference is already in place while
        // the page loads.
        mactivity = this;

        // On a first launch the title comes from the intent extras (null if there are none); on
        // recreation it comes from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                s_whichOneIsCurrentVisibleScreenFromParrentVw= null;
            } else {
                s_whichOneIsCurrentVisibleScreenFromParrentVw= extras.getString("s_whichOneIsCurrentVisibleScreenFromParrentVw");
            }
        } else {
            // The value was stored with putString, and a String is Serializable, so the cast
            // succeeds.
            s_whichOneIsCurrentVisibleScreenFromParrentVw= (String) savedInstanceState.getSerializable("s_whichOneIsCurrentVisibleScreenFromParrentVw");
        }

        // Must run after the title is resolved, because getSessionData ends by calling the loader,
        // which reads the title.
        getSessionData();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    /**
     * Each stored value is turned into a String by concatenation, and the code treats "0" as no
     * data. A parse failure prints the stack trace, and any field not yet assigned keeps its
     * previous value, which is null on the first call.
     */
    public void getSessionData(){
        str_unique              = ""+ new CommonDataHandler(getApplicationContext()).isUnique();
        Log.i("str_unique",""+ str_unique);
        str_json_common              = ""+ new CommonDataHandler(getApplicationContext()).isCommon();
        str_branch              = ""+ new CommonDataHandler(getApplicationContext()).isBranch();
        str_mem                 = ""+ new DatabaseHandler(getApplicationContext()).isMem_His();

        // Only the image path entries under "commonimages" are read here; the same common JSON is
        // parsed again later for the page text.
        if(!str_json_common.equals("0")) {
            try {
                JSONObject jsonObject_main = new JSONObject(str_json_common);
                JSONObject jsonObject = jsonObject_main.getJSONObject("commonimages");
                assetsimgpath = jsonObject.getString("assetsimgpath");
                graceuploadpath = jsonObject.getString("graceuploadpath");
                gracepath = jsonObject.getString("gracepath");
                gracecdnpath = jsonObject.getString("gracecdnpath");
                grcoinimage = jsonObject.getString("grcoinimage");
                noimage = jsonObject.getString("noimage");
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // With no stored branch data the branch id is empty, and the chosen pincode and area stay
        // unset.
        if(str_branch.equals("0")){
            branchid = "";
        } else{
            try {
                JSONObject jsonObject_main = new JSONObject(str_branch);
                String str_success =jsonObject_main.getString("success");
                JSONObject jsonObject = jsonObject_main.getJSONObject("chooselocation");
                s_pincodeViaChooselocation  = jsonObject.getString("pin");
                s_areaViaChooselocation   = jsonObject.getString("area");
                Log.i("str_branch",""+str_branch);
                // The object always has "pin" and "area", so a length above two means a third key
                // is present and "branchid" is read. For example, {"pin":…,"area":…} has length 2,
                // so branchid becomes "".
                if(jsonObject.length()>2) {
                    branchid = jsonObject.getString("branchid");
                    Log.i("branchid",""+branchid);
                }else{
                    branchid ="";
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // Without member data there is no member id and the coin balance defaults to "0".
        if(str_mem.equals("0")){
            member_id = "";
            s_customerAvailGraceCoins = "0";
        } else{
            try {
                JSONObject jsonObject_main = new JSONObject(str_mem);
                JSONObject jsonObject = jsonObject_main.getJSONObject("customer");
                member_id = jsonObject.getString("id");
                s_customerAvailGraceCoins = jsonObject.getString("cust_gracecoins");

                // The member record carries its own chooselocation; its branchid is read only when
                // more than the pin and area keys exist, otherwise s_profWiseBranchId keeps its
                // earlier value.
                JSONObject jsonObject_loc = jsonObject_main.getJSONObject("chooselocation");
                s_profWiseAreaName = jsonObject_loc.getString("area");
                s_profWisePincode = jsonObject_loc.getString("pin");
                Log.i("jsonObject_loc",""+jsonObject_loc.length());
                if(jsonObject_loc.length()>2) {
                    s_profWiseBranchId = jsonObject_loc.getString("branchid");
                }
                Log.i("member_id",""+member_id);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // The customer fields are filled from the values parsed above, and the profile detail
        // fields are reset to empty strings.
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

        // Loads the page last, after all session fields are set.
        onCreateCommonAllListLoaderFromParrant_Fns();
    }

    /**
     * Picks the HTML from the common JSON by matching the title exactly. For example, "Payments"
     * reads the top-level "payment" string, while "About Us" reads "abt_desc" inside "aboutdata".
     * A title that matches none of the cases leaves str_website null, and an empty body is then
     * loaded.
     */
    private void onCreateCommonAllListLoaderFromParrant_Fns(){
        Log.i(TAG,"s_whichOneIsCurrentVisibleScreenFromParrentVw & memberId==>>"+s_whichOneIsCurrentVisibleScreenFromParrentVw
                +"=="+s_customerMemberId);
        // The toolbar title is the same string that chose the content.
        setTitle(s_whichOneIsCurrentVisibleScreenFromParrentVw);

        try {
            JSONObject jsonObject = new JSONObject(str_json_common);
            if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("About Us")) {
                str_website=jsonObject.getJSONObject("aboutdata").getString("abt_desc");
            } else if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("Terms & Conditions")) {
                str_website=jsonObject.getString("terms_conditions");
            } else if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("Privacy Policy")) {
                str_website=jsonObject.getString("privacy");
            } else if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("Payments")) {
                str_website=jsonObject.getString("payment");
            } else if (s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("Cancellations and Returns")) {
                str_website=jsonObject.getString("cancellation");
            } else if(s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("Quality Standards")){
                str_website=jsonObject.getJSONObject("aboutdata").getString("quality_desc");
            }else if(s_whichOneIsCurrentVisibleScreenFromParrentVw.equals("Our Vision and Purpose")){
                str_website=jsonObject.getJSONObject("aboutdata").getString("vision_desc");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // JavaScript is enabled so scripts inside the loaded HTML can run.
        webview = (WebView) this.findViewById(R.id.id_commonLinkAppliedVw_webVw);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        final AlertDialog alertDialog = new AlertDialog.Builder(CommonViews.this).create();
        // Opened before loading starts and dismissed in onPageFinished. The back key can cancel
        // it, but a touch outside cannot.
        progressBar = ProgressDialog.show(CommonViews.this, "", "Loading...");
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.setCancelable(true);

        webview.setWebViewClient(new WebViewClient() {
            // Loads the tapped link in this same WebView and returns true, so navigation stays
            // inside the screen instead of going to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            // Checks isShowing so that a dialog the user already cancelled, or a second finish
            // callback, does not dismiss it twice.
            public void onPageFinished(WebView view, String url) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            // Shows a short toast and then the shared alert dialog with the error text. The same
            // dialog object is reused for every error, and its OK button only closes it.
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                Toast.makeText(CommonViews.this, "Network issues! " + description,
                        Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                return;
                            }
                        });
                alertDialog.show();
            }
        });

        // Turns a missing page text into an empty string so the replace and wrapping below run on
        // a String.
        if (str_website == null) {
            str_website = "";
        }
        // Replaces every "h2" substring, so both opening and closing h2 tags become h3.
        str_website = str_website.replace("h2","h3");
        // Wraps the content in a full HTML document that loads a font from the app assets and sets
        // justified medium text for the body.
        str_website ="<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/nunito_regular.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head><body>"+str_website+"</body></html>";

        // The asset base URL lets the font url and any relative links in the content resolve
        // against the app's assets.
        webview.loadDataWithBaseURL("file:///android_asset/", str_website, "text/html", "UTF-8", null);
    }


    /**
     * Shows a custom, cancellable dialog whose title and message come from s_AlertControllerTitle
     * and s_AlertControllerMessage at the time of the call, so those must be set first. The OK
     * text view dismisses it.
     */
    public void CommonAlertController_Functions(){
        final Dialog myDialog = new Dialog(CommonViews.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.toastalert_dialog);
        myDialog.show();
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        TextView text = (TextView) myDialog.findViewById(R.id.txt_toast_Title);
        TextView Descrip = (TextView) myDialog.findViewById(R.id.toast_Decrip);
        TextView OKButton = (TextView) myDialog.findViewById(R.id.txt_OkButton);
        text.setText(s_AlertControllerTitle);
        Descrip.setText(s_AlertControllerMessage);

        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the title so a recreated activity loads the same page.
        outState.putString("s_whichOneIsCurrentVisibleScreenFromParrentVw", s_whichOneIsCurrentVisibleScreenFromParrentVw);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still refers to this instance, so a newer
        // instance that has already replaced it is not cleared.
        if (mactivity == this) {
            mactivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set after super.onStart so the flag reflects a started screen.
        isActiveCommonList = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
