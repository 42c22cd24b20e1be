/*
 * Holds the splash intent and a keyword for SplashDeepLinkRunnable, which is created here as
 * pendingAction.
 */
package app.ui.splash;

import android.content.Intent;

import app.rate.CallbackHolder;

public class SplashPresenter<V extends SplashView> extends CallbackHolder<V> {

    public Intent intent;
    public String keyword = "";
    public Runnable pendingAction = new SplashDeepLinkRunnable(this);
}
