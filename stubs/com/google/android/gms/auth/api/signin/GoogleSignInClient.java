// Stand-in for Google Sign-In's GoogleSignInClient (not served here): its sign-in screen is the stand-in
// SignInScreen, which signs no account in; signing out does nothing.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInScreen.class);
    }

    public void signOut() {
    }
}
