// Stand-in for Google Sign-In's GoogleSignInClient (not served here): the sign-in service signs no
// account in, and signing out does nothing.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent();
    }

    public void signOut() {
    }
}
