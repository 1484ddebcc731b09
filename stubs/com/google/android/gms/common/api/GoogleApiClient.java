// Stand-in for Google Play services' GoogleApiClient (not served here): only the type, as the code declares a
// field of it and never uses it.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
