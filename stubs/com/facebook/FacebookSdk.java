// Stand-in for the Facebook SDK's FacebookSdk (not served here): gives the application's context.
package com.facebook;

import android.content.Context;

import com.belvania.ecom.common.AppController;

public class FacebookSdk {

    public static Context getApplicationContext() {
        return AppController.getInstance().getApplicationContext();
    }
}
