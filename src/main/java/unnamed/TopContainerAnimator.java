/*
 * Builds, on each call, a new AnimatorSet for a TopContainerView as a Kotlin no-argument function;
 * variant 0 plays raise with enlarge, variant 1 plays lower with shrink.
 */
package unnamed;

import android.animation.AnimatorSet;

import com.tenclouds.fluidbottomnavigation.view.TopContainerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The target must be a TopContainerView, or the cast in invoke() throws ClassCastException.
 */
public final class TopContainerAnimator extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
    /**
     * Only 0 and 1 are handled by invoke.
     */
    public final int variant;
    public final Object target;

    public TopContainerAnimator(int i, Object obj) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.variant = i;
        this.target = obj;
    }

    // Plays one pair of the view's animators together, chosen by variant.
    @Override
    public final AnimatorSet invoke() {
        int i = this.variant;
        if (i == 0) {
            TopContainerView topContainerView = (TopContainerView) this.target;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(topContainerView.raise, topContainerView.enlarge);
            return animatorSet;
        }
        if (i == 1) {
            TopContainerView topContainerView = (TopContainerView) this.target;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(topContainerView.lower, topContainerView.shrink);
            return animatorSet;
        }
        // Any other variant reaches here, and throwing null raises a NullPointerException.
        throw null;
    }
}
