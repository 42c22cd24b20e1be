/*
 * Runs the rate-and-feedback dialog chain, an update prompt and a receiver that starts
 * popular-ringtone loading, as the base for the app's activities. showFeedbackPrompt() posts
 * RateDialogRunnable after 500 ms, which opens dialog 1; each dialog layout reports back through
 * onRateAction(), whose type picks the next step: 1 leads to dialog 2, 2 to dialog 3 for five
 * stars or dialog 4 otherwise, 3 opens the store and 4 posts the feedback. The dialog field holds
 * the dialog currently shown, and the preference "rate_app_key" stops further prompts once set.
 * Subclasses supply their views through setupViews(), called from onCreate().
 */
package app.rate;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.CommonInfo;
import com.tormevel.superhot.ringtone.model.Feedback;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.FeedbackAppLayout;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.InviteRateAppLayout;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppLayout;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppOnStoreLayout;

import app.ringtone.core.RingtoneRepository;
import app.analytics.AnalyticsTracker;
import app.ringtone.database.DatabaseManager;
import app.ringtone.common.core.data.local.LocalDataStore;
import app.rate.listeners.RateActionListener;
import app.network.ApiClient;
import app.task.RequestType;
import app.task.TaskFactory;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.RingtoneUtils;

import androidx.appcompat.app.AppCompatActivity;

import httpkit.callback.ResultCallback;
import httpkit.client.HttpClient;

import market.util.StoreLauncher;

import java.util.List;

public abstract class BaseRateActivity extends AppCompatActivity implements RateCallback, RateActionListener {
    public LocalDataStore appConfig;
    public AlertDialog dialog;
    public Handler handler;
    public String feedbackType;
    public boolean ratePromptShown;
    public PopularReceiver popularReceiver;
    public Runnable showRateRunnable;
    public Unbinder unbinder;

    /**
     * The handler is made on the constructing thread and the runnable is reused, so onDestroy()
     * can cancel a pending prompt with removeCallbacks.
     */
    public BaseRateActivity() {
        feedbackType = "";
        ratePromptShown = false;
        handler = new Handler();
        showRateRunnable = new RateDialogRunnable(this);
    }

    public TPApplication getApp() {
        // Falls back to the static TPApplication.instance when getApplication() returns null.
        return getApplication() != null ? (TPApplication) getApplication() : TPApplication.instance;
    }

    public void showFeedbackPrompt(String style) {
        boolean rated = AppPreferences.getInstance().prefs.getBoolean("rate_app_key", false);
        AppLog.logInfo(">>>typeFeedback//: " + style);
        // The prompt is scheduled only when the app was not yet rated, no other prompt is loading
        // and a style is given; isLoading is set here so a second call within the 500 ms delay is
        // ignored.
        if (!rated && !getApp().isLoading && !TextUtils.isEmpty(style)) {
            feedbackType = style;
            getApp().isLoading = true;
            handler.postDelayed(showRateRunnable, 500);
        }
    }

    @Override
    public void showMessage(int messageResID) {
        String message = getString(messageResID);
        if (message != null) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void showToast(int messageResID, int length) {
        String message = getString(messageResID);
        if (message != null) {
            Toast toast = Toast.makeText(this, message, length);
            toast.show();
        }
    }

    @Override
    public void onDialogDismissed() {
        DialogUtils.dismiss();
    }

    public void onRateAction(int type, Bundle bundle) {
        // Whatever the step, the current dialog is dismissed before the next one is built in its
        // place.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (type == 1) {
            showRateDialog(2, null);
        } else if (type == 2) {
            // RateStarKey true means the user chose the top rating, so they are invited to the
            // store (dialog 3); otherwise the rate status and star count go to the feedback dialog
            // (dialog 4) and the app is marked rated, so no later prompt appears.
            boolean fiveStar = bundle.getBoolean("RateStarKey", false);
            Bundle args = new Bundle();
            if (fiveStar) {
                AnalyticsTracker.getInstance().recordEvent("ShowDialogInviteRateStore", "", "", 1);
            } else {
                args.putString("RateStatusKey", bundle.getString("RateStatusKey"));
                args.putInt("StarCountKey", bundle.getInt("StarCountKey"));
                AppPreferences.getInstance().putValue("rate_app_key", true);
                AnalyticsTracker.getInstance().recordEvent("ShowDialogFeedback", "", "", 1);
            }
            showRateDialog(fiveStar ? 3 : 4, args);
        } else if (type == 3) {
            AnalyticsTracker.getInstance().recordEvent("JumpToRateStore", "", "", 1);
            // Marked rated before the store opens, so the prompt is not offered again after this
            // step.
            AppPreferences.getInstance().putValue("rate_app_key", true);
            StoreLauncher.launch(this, getPackageName());
        } else if (type == 4) {
            String content = bundle.getString("FeedbackContentKey");
            // Feedback sent without a prompt style is tagged "RateApp"; feedbackType is cleared
            // after posting, so the next prompt sets its own.
            if (TextUtils.isEmpty(feedbackType)) {
                feedbackType = "RateApp";
            }
            AppLog.logInfo(">>>>> Feedback: " + content);
            AppLog.logInfo(">>>>> Type: " + feedbackType);
            String key = RingtoneRepository.getInstance().cacheKey;
            Feedback fb = new Feedback();
            String token = AppPreferences.getInstance().prefs.getString("FcmToken", "");
            fb.setAppId(key)
                    .setCountry(ApiClient.getInstance().country)
                    .setMobileId(TPApplication.deviceId)
                    .setFCMToken(token)
                    .setContent(content)
                    .setEmail("")
                    .setType(feedbackType);
            // The request goes to the base URL plus FEEDBACK_URL_FORMAT filled with the token from
            // RingtoneUtils.fetchToken(); the body is the Feedback serialised by Gson.
            String url = ApiClient.getInstance().baseUrl
                    + String.format(ApiClient.FEEDBACK_URL_FORMAT, RingtoneUtils.fetchToken());
            HttpClient.post(url, new Gson().toJson(fb), new ResultCallback() {
                @Override
                public void onResult(String result) {
                    // The response is only logged; the thank-you toast below is shown without
                    // waiting for it.
                    AppLog.logInfo(">>>>>>>Result post status:\n" + result);
                }
            });

            Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_feedback_thank_you, Toast.LENGTH_LONG);
            toast.show();
            feedbackType = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lock the phone in portrait mode only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The Unbinder is kept so onDestroy() can release the bindings.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());

        final RingtoneRepository repository = RingtoneRepository.getInstance();
        List<Ringtone> local = repository.getCachedOnlineRingtones();
        // The popular-ringtone receiver is registered only while the repository has no cached
        // online ringtones, and only for broadcasts from this app (RECEIVER_NOT_EXPORTED); when
        // registered, it is the one onDestroy() unregisters.
        if (local.size() == 0) {
            popularReceiver = new PopularReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ActionLoadPopular");
            ContextCompat.registerReceiver(this, popularReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        setupViews(savedInstanceState);
        // Each onCreate() schedules a fetch that the matching onDestroy() cancels.
        TPApplication.instance.scheduleFetch();
        appConfig = DatabaseManager.instance;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        TPApplication.instance.cancelFetch();
        try {
            // Unregistering is wrapped so a failure is only logged as a warning and cannot stop
            // the rest of onDestroy().
            if (popularReceiver != null) {
                unregisterReceiver(popularReceiver);
            }
        } catch (Exception e) {
            AppLog.logWarning("" + e);
        }
        // Drops a rate prompt still waiting in its 500 ms delay, so showRateDialog() does not run
        // on a destroyed activity.
        handler.removeCallbacks(showRateRunnable);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public abstract void setupViews(Bundle savedInstanceState);

    /**
     * dialogId is not used; whichever dialog is current is dismissed.
     */
    public void dismissRateDialog(int dialogId) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void showRateDialog(int type, Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = null;
        // Types map to layouts: 1 invite, 2 rate, 3 store invite, 4 feedback; each layout gets
        // this activity as its callback, and only the feedback layout also receives the bundle
        // with the rate status.
        if (type == 1) {
            dialogView = inflater.inflate(R.layout.dialog_invite_rate_app, null);
            ((InviteRateAppLayout) dialogView).setCallback(this);
        } else if (type == 2) {
            dialogView = inflater.inflate(R.layout.dialog_rate_app, null);
            ((RateAppLayout) dialogView).setCallback(this);
        } else if (type == 3) {
            dialogView = inflater.inflate(R.layout.dialog_invite_rate_store, null);
            ((RateAppOnStoreLayout) dialogView).setCallback(this);
        } else if (type == 4) {
            dialogView = inflater.inflate(R.layout.dialog_feedback_app, null);
            ((FeedbackAppLayout) dialogView).setCallback(this);
            ((FeedbackAppLayout) dialogView).setRateStatus(bundle);
        }
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The window animation is set before show() so it applies to the invite dialog's opening
        // transition.
        if (type == 1) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
        if (type == 1) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Width is 85% of the screen, e.g. 1080 px gives 918 px; the size is set after show()
            // together with the transparent background so it applies to the shown window.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            //set layout
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showUpdateDialog(boolean mustUpdate) {
        try {
            // A non-empty package name from remote config is saved to preferences; an empty one
            // falls back to the last saved value, and an empty result makes the update button open
            // this app's own store page.
            String pkgName = FirebaseRemoteConfig.getInstance().getString("update_pkg_name_key");
            if (!TextUtils.isEmpty(pkgName)) {
                AppPreferences.getInstance().putValue("update_pkg_name_key", pkgName);
            } else {
                pkgName = AppPreferences.getInstance().prefs.getString("update_pkg_name_key", "");
            }
            final String loadPkgName = pkgName;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.warning_dialog_layout);

            TextView text = dialog.findViewById(R.id.txt_title_dialog_update);
            final String appName = getResources().getString(R.string.app_name);
            final String msg = getResources().getString(R.string.title_dialog_update_app, appName);
            // A forced update cannot be cancelled, hides the skip button and keeps the dialog open
            // after the update button opens the store.
            if (mustUpdate) {
                dialog.setCancelable(false);
                text.setText(R.string.title_dialog_app_die);
                dialog.findViewById(R.id.btn_skip).setVisibility(View.GONE);
            } else {
                dialog.setCancelable(true);
                text.setText(Html.fromHtml(msg));
                dialog.findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
            }

            if(dialog.findViewById(R.id.btn_update) != null) {
                dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreLauncher.launch(dialog.getContext(),
                                TextUtils.isEmpty(loadPkgName) ? getPackageName() : loadPkgName);
                        if (!mustUpdate) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            if(dialog.findViewById(R.id.btn_skip) != null) {
                dialog.findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }catch (Exception e) {
            AppLog.logError(e, "showPopupWarningUpdateApp");
        }
    }

    public static class PopularReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Acts only on ActionLoadPopular carrying KeyCommonInfo; the LOAD_POPULAR task
                // takes country then the CommonInfo, in that order. A wrong extra type raises a
                // ClassCastException, which is logged.
                if ("ActionLoadPopular".equals(intent.getAction())
                        && intent.hasExtra("KeyCommonInfo")) {
                    final CommonInfo info = (CommonInfo) intent.getSerializableExtra("KeyCommonInfo");
                    String country = intent.getStringExtra("KeyCountry");
                    TaskFactory task = new TaskFactory(RequestType.LOAD_POPULAR);
                    task.params.add(country);
                    task.params.add(info);
                    task.compute().execute();
                }
            } catch (RuntimeException e) {
                AppLog.logError(e, "Error CallbackLoadPopularReceiver");
            }
        }
    }
}
