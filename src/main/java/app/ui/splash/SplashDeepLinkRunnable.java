/*
 * Acts on extras in the splash intent: a notification id is reported and resets the badge count, a
 * search key opens search, and an openApp value is passed to AppLauncher.open.
 */
package app.ui.splash;

import android.content.Intent;
import android.text.TextUtils;

import com.tormevel.superhot.ringtone.service.AlarmNotification;

import app.badge.BadgeCounter;
import app.launcher.AppLauncher;

public final class SplashDeepLinkRunnable implements Runnable{

    public final SplashPresenter presenter;

    public SplashDeepLinkRunnable(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        Intent intent = presenter.intent;
        // Nothing runs until both the intent and the view are set on the presenter.
        if (intent == null) return;
        if (presenter.callback == null) return;
        // Check Deep Linking
        String idLastSent = intent.getStringExtra("idLastSent");
        if (!TextUtils.isEmpty(idLastSent)) {
            AlarmNotification.onNotificationOpened(idLastSent);
            BadgeCounter.setCount(((SplashView) presenter.callback).getContext(), 0);
        }
        String searchKey = presenter.intent.getStringExtra("onSearchKey");
        if (!TextUtils.isEmpty(searchKey)) {
            presenter.keyword = searchKey;
        }
        // Any non-null keyword opens search, an empty one included, and a keyword already set on
        // the presenter is used when no search extra arrives.
        if (presenter.keyword != null) {
            ((SplashView) presenter.callback).openSearch(presenter.keyword);
        }

        String open = presenter.intent.getStringExtra("openApp");
        if (open != null && open.length() > 0) {
            AppLauncher.open(((SplashView) presenter.callback).getContext(), open);
        }
    }
}
