// Stand-in for Google Sign-In's GoogleSignInAccount (not served here): only the type, as the stand-in signs no
// account in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
