package com.eu.sdk.impl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText used by the login and register layouts; only the constructors inflation needs.
 */
public class ExtendEditText extends EditText {

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
