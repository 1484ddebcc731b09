// Stand-in for Google Play services' OnSuccessListener (not served here): told the result of a Task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
