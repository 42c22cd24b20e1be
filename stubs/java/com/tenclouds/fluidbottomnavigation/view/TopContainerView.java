/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

/** A tab's icon: h and i_3 raise and enlarge it on selection, f and g_3 bring it back. */
public class TopContainerView extends ImageView {
    public final Animator h, i_3, f, g_3;

    public TopContainerView(Context context) {
        super(context);
        h = ObjectAnimator.ofFloat(this, "translationY", 0f, -8f);
        i_3 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f);
        f = ObjectAnimator.ofFloat(this, "translationY", -8f, 0f);
        g_3 = ObjectAnimator.ofFloat(this, "scaleX", 1.2f, 1f);
    }
}
