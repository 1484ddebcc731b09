package com.belvania.ecom.signfrom;

import android.support.v7.app.AppCompatActivity;

/**
 * Forgot-password screen, opened from Signin's "forgot" link.
 */
public class ForgetPassword extends AppCompatActivity {
}
