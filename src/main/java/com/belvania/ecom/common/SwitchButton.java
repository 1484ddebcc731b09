package com.belvania.ecom.common;

import android.content.Context;
import android.view.View;

/**
 * The toggle Register declares (txt_toggle); no layout places one.
 */
public class SwitchButton extends View {

    public SwitchButton(Context context) {
        super(context);
    }
}
