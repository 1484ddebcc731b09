package com.belvania.ecom.ProfileModules;

import android.support.v7.app.AppCompatActivity;

/**
 * Profile screen. CommonForms sets login_refresh_update to 1 after the profile or the password changed.
 */
public class UserProfile extends AppCompatActivity {

    public static int login_refresh_update;
}
