package com.belvania.ecom.Details;

import android.support.v7.app.AppCompatActivity;

/**
 * Product details screen. Signin sets count_restart_login to 1 when a login happened while this
 * screen was active; GalleryAdapter calls getFromGaller_View() when a gallery image is tapped.
 */
public class Details extends AppCompatActivity {

    public static boolean isActiveDetails;
    public static int count_restart_login;

    public void getFromGaller_View() {
    }
}
