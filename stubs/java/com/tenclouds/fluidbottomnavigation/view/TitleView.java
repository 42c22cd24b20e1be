/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

/** A tab's title: faded and lifted in on selection, taken back after. */
public class TitleView extends TextView {
    public final Animator fadeIn, liftIn, fadeOut, dropOut;

    public TitleView(Context context) {
        super(context);
        fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f);
        liftIn = ObjectAnimator.ofFloat(this, "translationY", 8f, 0f);
        fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        dropOut = ObjectAnimator.ofFloat(this, "translationY", 0f, 8f);
    }
}
