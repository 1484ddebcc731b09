package com.belvania.ecom.common;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ValidationHelper {
    private Context context;

    public ValidationHelper(Context context) {
        this.context = context;
    }

    /**
     * For an InputFilter: the characters of source from start to end that are not in blocked, or
     * null when none of them is blocked and the text can stay as typed.
     */
    public static CharSequence withoutBlocked(CharSequence source, int start, int end, String blocked) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (blocked.indexOf(source.charAt(i)) < 0) {
                kept.append(source.charAt(i));
            }
        }
        return kept.length() < end - start ? kept.toString() : null;
    }

    /**
     * Returns false when the trimmed text is empty or shorter than 3 characters, such as "ab", and
     * shows the error in that case.
     */
    public Boolean isEditTextFilled(EditText editText, TextInputLayout textInputLayout, String errorMessage){
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(errorMessage);
            hideKeyboardFrom(editText);
            return false;
        } else if (editText.getText().toString().trim().length() < 3) {
            textInputLayout.setError(errorMessage);
            hideKeyboardFrom(editText);
            return false;
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    public Boolean isEditTextEmail(EditText editText, TextInputLayout textInputLayout, String errorMessage){
        // Passes only when the trimmed text is non-empty and matches Patterns.EMAIL_ADDRESS, so
        // surrounding spaces are ignored.
        if (!(editText.getText().toString().trim().isEmpty() == false && Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches())) {
            textInputLayout.setError(errorMessage);
            hideKeyboardFrom(editText);
            return false;
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
