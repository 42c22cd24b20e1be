/*
 * Once its countdown ends, reads the saved latest app version and may show the activity's update
 * dialog; ticks do nothing.
 */
package app.rate;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;

public class VersionCheckTimer extends CountDownTimer {
    public final BaseRateActivity activity;

    public VersionCheckTimer(BaseRateActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        try {
            // Update info version
            String data = AppPreferences.getInstance().prefs.getString("latest_version_app", "");
            if(!TextUtils.isEmpty(data)) {
                AppPreferences.getInstance().putValue("latest_version_app", data);
            }else {
                data = AppPreferences.getInstance().prefs.getString("latest_version_app", "");
            }
            // Check value
            if(!TextUtils.isEmpty(data)) {
                try {
                    boolean mustUpdate = false;
                    int versionApp = 0;
                    // The value has the form "<version>_<flag>", e.g. "5_required" gives version 5
                    // and a forced update; "5" alone is an optional one. Parse errors are logged
                    // and no dialog is shown.
                    String[] array = data.split("_");
                    if (array.length > 0) {
                        // Integer.parseInt throws on a non-numeric first part such as "v5", which
                        // the inner catch logs.
                        versionApp = Integer.parseInt(array[0]);
                        String must = array.length > 1 ? array[1] : "";
                        mustUpdate = must.contains("required");
                    }

                    // The dialog opens only for a version above 3 and only while ratePromptShown
                    // is false; the flag is set first, so later timers for the same activity show
                    // nothing, and "3_required" shows no dialog.
                    if (!activity.ratePromptShown && versionApp > 3) {
                        activity.ratePromptShown = true;
                        activity.showUpdateDialog(mustUpdate);
                    }
                }catch (Exception e) {
                    AppLog.logError(e, "checkLastAppVersion");
                }
            }
        }catch (Exception e) {
            AppLog.logError(e, "checkCurrentAppVersion");
        }
    }
}
