package com.tormevel.superhot.ringtone.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import g.b.i.x;

import app.ringtone.util.AppHelper;

/**
 * Only the attribute constructor exists, so this view is built from layouts or with an explicit
 * AttributeSet.
 */
public class MyTextView extends x {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super so it replaces any typeface the attributes applied.
        setTypeface(AppHelper.loadRegularFont(getContext()));
    }
}
