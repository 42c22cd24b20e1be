/*
 * A text view that switches its typeface to the bold font from AppHelper as soon as it is built
 * from a layout.
 */
package com.tormevel.superhot.ringtone.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ringtone.util.AppHelper;

public class MyTextViewBold extends AppCompatTextView {
    public MyTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppHelper.loadBoldFont(getContext()));
    }
}
