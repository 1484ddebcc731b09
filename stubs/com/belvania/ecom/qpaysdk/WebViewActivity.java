// Stand-in for the payment gateway kit's WebViewActivity (the kit is not served here): a plain screen.
package com.belvania.ecom.qpaysdk;

import android.support.v7.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
}
