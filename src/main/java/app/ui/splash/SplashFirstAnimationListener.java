/*
 * Chains splash image animations: when the watched animation starts, anim1 to anim4 start on
 * images 1 to 4 in that order, and when it ends, anim5 starts on image 0.
 */
package app.ui.splash;

import android.view.animation.Animation;

import com.tormevel.superhot.ringtone.ui.splash.SplashActivity;

public class SplashFirstAnimationListener implements Animation.AnimationListener{

    /**
     * imgAnim must hold at least five views, since indexes 0 to 4 are used.
     */
    public final SplashActivity activity;
    public final Animation anim1;
    public final Animation anim2;
    public final Animation anim3;
    public final Animation anim4;
    public final Animation anim5;

    public SplashFirstAnimationListener(SplashActivity activity,
                                 Animation anim1,
                                 Animation anim2,
                                 Animation anim3,
                                 Animation anim4,
                                 Animation anim5) {
        this.activity = activity;
        this.anim1 = anim1;
        this.anim2 = anim2;
        this.anim3 = anim3;
        this.anim4 = anim4;
        this.anim5 = anim5;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The activity's image array is read at each callback, not when the listener is built.
        activity.imgAnim[1].startAnimation(this.anim1);
        activity.imgAnim[2].startAnimation(this.anim2);
        activity.imgAnim[3].startAnimation(this.anim3);
        activity.imgAnim[4].startAnimation(this.anim4);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.imgAnim[0].startAnimation(this.anim5);
    }

    /**
     * Repeats of the watched animation start nothing more.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {}
}
