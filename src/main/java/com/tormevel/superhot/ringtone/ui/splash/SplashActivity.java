/*
 * Splash screen that reads an optional deep link into the presenter's search keyword, then waits
 * before handing off to the main screen. On first launch it plays a looping intro and waits up to
 * 7 s; otherwise it shows the name and waits up to 1 s. A countdown timer ends the wait early once
 * cached online ringtones exist. The overridden finish does not close the screen: it stops the
 * timer, records the first-open time and posts the presenter's pendingAction. The screen closes
 * only through super.finish in openSearch.
 */
package com.tormevel.superhot.ringtone.ui.splash;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.tormevel.superhot.ringtone.MainActivity;
import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;

import app.rate.BaseRateActivity;
import app.ringtone.core.RingtoneRepository;
import app.ringtone.util.AppHelper;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ui.splash.SplashFirstAnimationListener;
import app.ui.splash.SplashPresenter;
import app.ui.splash.SplashSecondAnimationListener;
import app.ui.splash.SplashView;

import java.util.Arrays;

public class SplashActivity extends BaseRateActivity implements SplashView {

    @BindView(R.id.container_start) public View containerStart;
    @BindView(R.id.progress_bar_loading) public View progressBarLoading;
    @BindView(R.id.txtName) public TextView txtName;
    @BindViews({R.id.img_loading1, R.id.img_loading2, R.id.img_loading3, R.id.img_loading4,
        R.id.img_loading5}) public ImageView[] imgAnim;

    /**
     * Holds the callback, intent and parsed keyword; its pendingAction runs one second after
     * finish.
     */
    public SplashPresenter<SplashView> navigator;
    /**
     * Created once by startTimer and cancelled by finish and onDestroy.
     */
    public SplashTimer splashTimer;

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.splash_activity);
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());

        navigator = new SplashPresenter<>();
        if (getIntent() != null) {
            Intent intent = getIntent();
            navigator.callback = this;
            navigator.intent = intent;
            // Deep link: the first known path found in the link gives the search key
            if (intent.getData() != null) {
                String link = String.valueOf(navigator.intent.getData());
                for (String path : Arrays.asList("/tim-kiem/", "/bai-hat/", "/danh-muc/", "/top-news",
                        "/top-downloads")) {
                    int index = link.indexOf(path);
                    // The check skips paths that are absent (-1) and matches at position 0, so a
                    // path must have something before it in the link.
                    if (index <= 0) continue;
                    if (path.equals("/top-news")) {
                        navigator.keyword = "topnew";
                    } else if (path.equals("/top-downloads")) {
                        navigator.keyword = "topdown";
                    } else {
                        // A link ending in "/tim-kiem/nhac-tre_hay.html" gives "nhac tre hay"
                        // after the replacements.
                        String key = link.substring(index + path.length()).replace(".html", "").replace("_", " ")
                            .replace("-", " ").replace("%20", " ").replace("+", " ").replace(".", " ");
                        while (key.contains("  ")) key = key.replace("  ", " ");
                        navigator.keyword = key;
                    }
                    // The first path in list order wins, not the one that appears first in the
                    // link.
                    break;
                }
            }
        }

        // First launch plays the intro animation
        long firstOpenTime = AppPreferences.getInstance().prefs.getLong("FirstOpenTime", 0L);
        long timerValue;
        // The preference defaults to 0, so a missing value means the first-open time was never
        // recorded.
        if (firstOpenTime <= 0) {
            containerStart.setVisibility(View.VISIBLE);
            progressBarLoading.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);

            Animation iconFallTop2Left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start1);
            Animation iconFallTop2Right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start2);
            Animation iconFallRight2Right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start3);
            Animation iconFallRight2Left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start4);
            Animation iconFallRightToCenter1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start5);
            Animation iconFallRightToCenter2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start5_reverse);
            Animation iconFallCenterToRight1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start4_reverse);
            Animation iconFallCenterToRight2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start3_reverse);
            Animation iconFallRightToLeft1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start2_reverse);
            Animation iconFallRightToLeft2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_start_reverse);

            // Each listener is given the animations that follow it, and the second listener gets
            // iconFallTop2Left back, which lets the intro repeat.
            imgAnim[0].startAnimation(iconFallTop2Left);
            iconFallTop2Left.setAnimationListener(new SplashFirstAnimationListener(this, iconFallTop2Right,
                iconFallRight2Right, iconFallRight2Left, iconFallRightToCenter1, iconFallRightToLeft2));
            iconFallRightToLeft2.setAnimationListener(new SplashSecondAnimationListener(this, iconFallRightToCenter2,
                iconFallCenterToRight1, iconFallCenterToRight2, iconFallRightToLeft1, iconFallTop2Left));
            // The 7000 ms upper bound gives the intro time to play; the timer can still end it
            // early.
            timerValue = 7000;
        } else {
            containerStart.setVisibility(View.GONE);
            txtName.setVisibility(View.VISIBLE);
            timerValue = 1000;
        }

        startTimer(timerValue);

        // If ringtones are already cached, the overridden finish starts the hand-off at once.
        if (RingtoneRepository.getInstance().getCachedOnlineRingtones().size() > 0) finish();
    }

    @Override
    public void finish() {
        if (containerStart != null) containerStart.setVisibility(View.GONE);
        if (progressBarLoading != null) progressBarLoading.setVisibility(View.VISIBLE);
        if (splashTimer != null) splashTimer.cancel();
        // The app counts as opened from here on, so later launches skip the intro.
        if (AppPreferences.getInstance().prefs.getLong("FirstOpenTime", 0L) <= 0) {
            AppPreferences.getInstance().putValue("FirstOpenTime", System.currentTimeMillis());
        }
        // The posted action runs on the main thread one second later, while the loading bar is
        // visible.
        new Handler().postDelayed(navigator.pendingAction, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // App-wide fetch state is reset before super.onCreate, so anything it triggers sees a
        // fresh start.
        TPApplication.instance.isInitialized = false;
        TPApplication.instance.fetchState = TPApplication.FetchState.START;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The intro loops through its listeners; it stops with the screen, before unbind clears
        // the images those listeners use.
        if (imgAnim != null) {
            for (ImageView image : imgAnim) {
                if (image.getAnimation() != null) image.getAnimation().setAnimationListener(null);
                image.clearAnimation();
            }
        }
        // A countdown still running would finish the destroyed splash later.
        if (splashTimer != null) splashTimer.cancel();
        super.onDestroy();
        // Clears the callback so the presenter no longer calls back into the destroyed screen.
        navigator.callback = null;
        AppHelper.saveRingtoneCounter();
    }

    /**
     * Both the lock and the null check keep a single timer per activity, so a second call with
     * another value is ignored.
     */
    public final synchronized void startTimer(long value) {
        if (splashTimer == null) {
            splashTimer = new SplashTimer(value, 1000);
            splashTimer.start();
        }
    }

    @Override
    public void openSearch(String searchKey) {
        try {
            progressBarLoading.setVisibility(View.VISIBLE);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                R.anim.show_start_activity, R.anim.hide_activity).toBundle();
            // An empty or null key adds no extra, so the main screen opens without a search.
            if (!TextUtils.isEmpty(searchKey)) i.putExtra("onSearchKey", searchKey);
            startActivity(i, b);
            // super.finish is needed because the overridden finish only schedules the hand-off.
            super.finish();
        } catch (Exception ex) {
            AppLog.logDebug("Failed OpenActivity");
            // The fallback drops the custom animation and clears the task so the main screen opens
            // fresh.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (!TextUtils.isEmpty(searchKey)) i.putExtra("onSearchKey", searchKey);
            startActivity(i);
        }

    }

    // region - Handle Timer
    public class SplashTimer extends CountDownTimer {

        /**
         * onTick fires every countDownInterval ms, 1000 here, and onFinish fires after
         * millisInFuture.
         */
        public SplashTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ends the wait as soon as the repository reports any cached online ringtones.
            if (RingtoneRepository.getInstance().getCachedOnlineRingtones().size() > 0) finish();
        }

        @Override
        public void onFinish() {
            finish();
        }
    }

    // The splash shows no loading of its own beyond its bar.
    @Override
    public void onRatePrompted() {
    }

    /**
     * Rate submission needs no handling on the splash either.
     */
    @Override
    public void onRateSubmitted() {
    }
}
