// Stand-in for Google Play services' Task (not served here): a task that is already done, successful with its
// result (a success listener is called at once), or failed when it has none.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public boolean isSuccessful() {
        return result != null;
    }
}
