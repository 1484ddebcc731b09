/*
 * Shows a two-tab pager with Signin and signup, and prepares static values that Signin reads when
 * it logs in. onCreate fills the unique id, the Android device id and the FCM token into the
 * static fields. It then sets str_login from the "login" extra, and only after that attaches the
 * adapter and links the tabs. Signin reads these statics by class name at request time: the ids go
 * into the login query and str_login chooses the screen to return to. Because the fields are
 * static, values from an earlier instance stay until onCreate overwrites them.
 */
package com.belvania.ecom.signfrom;

import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.belvania.ecom.R;
import com.belvania.ecom.common.CommonDataHandler;

public class LoginRegsiter extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    Bundle bundle;
    public String FCM_token;
    /**
     * Static so the Signin fragment can read them as LoginRegsiter fields; str_token_id is only
     * assigned when a token exists, so otherwise it keeps its earlier value or null.
     */
    public static String str_token_id, str_device_id,str_unique_id;
    /**
     * Reset on every onCreate; Signin compares it with screen keys such as "home" or "bogo", and
     * "0" or any other unmatched value sends the user to Home after login.
     */
    public static String str_login="0";
    // titles
    private final String[] PAGE_TITLES = new String[]{
            "Login",
            "Register",
    };
    /**
     * Must stay index-aligned with PAGE_TITLES: position 0 is Signin and 1 is signup. The
     * fragments are created once per activity instance and handed out by the adapter.
     */
    private final Fragment[] PAGES = new Fragment[]{
            new Signin(),
            new signup(),
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_regsiter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // String concatenation turns whatever isUnique returns into text, so Signin can URL-encode
        // it.
        str_unique_id= ""+  new CommonDataHandler(getApplicationContext()).isUnique();
        str_device_id= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Must run before Signin sends its request, because the request reads str_token_id
        // directly.
        firebase_token_id();
        // read the login source passed by the caller
        bundle =getIntent().getExtras();
        // A missing extras bundle and a bundle without a "login" key both end up as "0".
        if (bundle!= null) {
            str_login= bundle.getString("login");
            Log.i("str_login======","========"+str_login);
            if (str_login==null){
                str_login= "0";
            }
        }else {
            str_login= "0";
        }
        tabLayout =  findViewById(R.id.tabLayout);
        viewPager =  findViewById(R.id.pager);
        // The adapter has to be set before setupWithViewPager so that the tabs are built from
        // getPageTitle.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#A02227"));
        tabLayout.setTabTextColors(Color.parseColor("#5d5d5d"),Color.parseColor("#A02227"));

    }
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance from PAGES instead of creating a new fragment per
            // call.
            return PAGES[position];
        }

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }

    }
    //get firebase token id
    public void firebase_token_id(){
        // getToken can return null while no token has been generated yet, which is why the null
        // branch only logs.
        FCM_token= FirebaseInstanceId.getInstance().getToken();
        if (FCM_token!=null){
            str_token_id=FCM_token;
            Log.i("gen_token", "pin_code_gen"+FCM_token);
        }else {
            Log.i("NOT_token", "" + FCM_token);
        }
    }
}
