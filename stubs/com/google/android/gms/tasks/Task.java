// Stand-in for Google Play services' Task (not served here): a task that is already done with its result,
// so a success listener is called at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
