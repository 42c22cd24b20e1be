/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

/** A tab's icon: raised and enlarged on selection, brought back after. */
public class TopContainerView extends ImageView {
    public final Animator raise, enlarge, lower, shrink;

    public TopContainerView(Context context) {
        super(context);
        raise = ObjectAnimator.ofFloat(this, "translationY", 0f, -8f);
        enlarge = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f);
        lower = ObjectAnimator.ofFloat(this, "translationY", -8f, 0f);
        shrink = ObjectAnimator.ofFloat(this, "scaleX", 1.2f, 1f);
    }
}
