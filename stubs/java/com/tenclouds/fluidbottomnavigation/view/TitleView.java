/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

/** A tab's title: j and k fade and lift it in on selection, h and i_3 take it back. */
public class TitleView extends TextView {
    public final Animator j, k, h, i_3;

    public TitleView(Context context) {
        super(context);
        j = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f);
        k = ObjectAnimator.ofFloat(this, "translationY", 8f, 0f);
        h = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        i_3 = ObjectAnimator.ofFloat(this, "translationY", 0f, 8f);
    }
}
