// Stand-in for Google Play services' SignInButton (not served here): a plain view that can be placed in a layout.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SignInButton extends View {

    public SignInButton(Context context) {
        super(context);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
