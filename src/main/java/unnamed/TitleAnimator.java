package unnamed;

import android.animation.AnimatorSet;

import com.tenclouds.fluidbottomnavigation.view.TitleView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The target must be a TitleView, or the cast in invoke() throws ClassCastException.
 */
public final class TitleAnimator extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
    public final int variant;
    public final Object target;

    public TitleAnimator(int i, Object obj) {
        super(0);
        this.variant = i;
        this.target = obj;
    }

    // Plays one pair of the view's animators together, chosen by variant.
    @Override
    public final AnimatorSet invoke() {
        int i = this.variant;
        if (i == 0) {
            TitleView titleView = (TitleView) this.target;
            // Each call builds a fresh set, and none is reused.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(titleView.fadeIn, titleView.liftIn);
            return animatorSet;
        }
        if (i == 1) {
            TitleView titleView = (TitleView) this.target;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(titleView.fadeOut, titleView.dropOut);
            return animatorSet;
        }
        // Any variant besides 0 or 1 throws NullPointerException here.
        throw null;
    }
}
