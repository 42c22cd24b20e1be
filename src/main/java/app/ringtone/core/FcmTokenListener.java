/*
 * Handles the completion of an asynchronous task that yields a token string. On failure it logs
 * the exception at debug level and stores nothing; on success it logs the token and saves it in
 * preferences under "FcmToken".
 */
package app.ringtone.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;

public final class FcmTokenListener implements OnCompleteListener<String> {

    public static final FcmTokenListener INSTANCE = new FcmTokenListener();

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            AppLog.logDebug("Get FCM Token Fail", task.getException());
            return;
        }

        String token = task.getResult();
        AppLog.logInfo("FCMToken: " + token);
        // Overwrites any token stored earlier under the same key.
        AppPreferences.getInstance().putValue("FcmToken", token);
    }
}
