package com.belvania.ecom.viewcart;

import android.support.v7.app.AppCompatActivity;

/**
 * Shopping cart screen. Signin sets count_restart_login to 1 when a login happened while this
 * screen was active; ViewCartAdapter calls remove_cart() and update_cart() from its rows.
 */
public class ViewCart extends AppCompatActivity {

    public static boolean isActiveViewcart;
    public static int count_restart_login;

    public void remove_cart() {
    }

    public void update_cart() {
    }
}
