/*
 * Restores the default ringtone, notification and alarm sounds to URIs saved in preferences,
 * falling back to the system default URIs. resetRingtones marks the work as pending. When the
 * callback's requestAudioPermission returns false, it applies each requested type and shows one
 * toast. Otherwise the work stays pending, so that reset can later redo all three types once the
 * audio and write-settings permissions are held, or clear the pending flag and show a
 * permission-denied toast.
 */
package app.ringtone.settings;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.analytics.AnalyticsTracker;
import app.rate.CallbackHolder;
import app.ringtone.util.AppPreferences;

public class DefaultRingtoneResetter<V> extends CallbackHolder<BaseFragment> {
    public boolean pending;

    @Override
    public void reset() {
        if (!pending) {
            return;
        }
        if (this.callback.hasAudioPermission(this.callback.getContext()) &&
                this.callback.canWriteSettings()) {
            // Always resets all three types, whatever types the original call named.
            this.resetRingtones("defaultRingtoneURI", "defaultNotificationURI", "defaultAlarmURI");
        } else {
            this.pending = false;
            this.callback.getMainActivity().showToast(R.string.permission_denied, Toast.LENGTH_LONG);
        }
    }

    public void resetRingtones(final String... ringtoneTypes) {
        // stays pending while the permission request is outstanding
        this.pending = true;
        // With a null callback, nothing is applied and the work stays pending.
        if (this.callback != null && !this.callback.requestAudioPermission()) {
            pending = false;
            int msg = R.string.reset_ringtone_success;
            for (String ringtoneType : ringtoneTypes) {
                try {
                    // Any name other than the notification or alarm key falls back to the ringtone
                    // type and URI.
                    Uri uri = Settings.System.DEFAULT_RINGTONE_URI;
                    int type = RingtoneManager.TYPE_RINGTONE;
                    if (ringtoneType.equals("defaultNotificationURI")) {
                        type = RingtoneManager.TYPE_NOTIFICATION;
                        uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                    } else if (ringtoneType.equals("defaultAlarmURI")) {
                        type = RingtoneManager.TYPE_ALARM;
                        uri = Settings.System.DEFAULT_ALARM_ALERT_URI;
                    }
                    SharedPreferences prefs = AppPreferences.getInstance().prefs;
                    String uriString = prefs.getString(ringtoneType, "");
                    // A saved URI string overrides the system default; an empty or missing entry
                    // keeps the default.
                    if (!TextUtils.isEmpty(uriString)) {
                        uri = Uri.parse(uriString);
                    }
                    RingtoneManager.setActualDefaultRingtoneUri(this.callback.getContext(), type, uri);
                    AnalyticsTracker.getInstance().recordEvent("ResetRingtone",
                            "", "", 1);
                } catch (Exception e) {
                    // A SecurityException stops the loop and switches the toast to permission
                    // denied; any other exception skips only that type, and the success message
                    // stands.
                    if (e instanceof SecurityException) {
                        msg = R.string.permission_denied;
                        break;
                    }
                }
            }
            this.callback.getMainActivity().showToast(msg, Toast.LENGTH_LONG);
        }
    }
}
