/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/** The circle under a tab's icon: grown on selection, shrunk back after. */
public class CircleView extends View {
    public final Animator growX, growY, shrinkX, shrinkY;

    public CircleView(Context context) {
        super(context);
        growX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        growY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        shrinkX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        shrinkY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
    }
}
