package com.eu.sdk.impl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used by the login layout; only the constructors inflation needs.
 */
public class ExtendTextView extends TextView {

    public ExtendTextView(Context context) {
        super(context);
    }

    public ExtendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
