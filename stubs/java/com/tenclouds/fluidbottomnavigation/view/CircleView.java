/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/** The circle under a tab's icon: h and i_3 grow it on selection, f and g shrink it. */
public class CircleView extends View {
    public final Animator h, i_3, f, g;

    public CircleView(Context context) {
        super(context);
        h = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        i_3 = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        f = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        g = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
    }
}
