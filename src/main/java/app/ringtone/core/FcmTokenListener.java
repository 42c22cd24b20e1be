package app.ringtone.core;

import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import i.e.b.c.j.i_2;
import i.e.d.m.o_2;

/**
 * Holds no state, so the one shared INSTANCE serves every registration.
 */
public final class FcmTokenListener implements i.e.b.c.j.d {

    public static final FcmTokenListener INSTANCE = new FcmTokenListener();

    @Override
    public final void a(i_2 task) {
        // On failure the stored token is left as it was; on success the "FcmToken" entry is
        // overwritten.
        if (!task.n()) {
            AppLog.logDebug("Get FCM Token Fail", task.i());
            return;
        }

        o_2 instance = (o_2) task.j();
        String token = instance.a();
        AppLog.logInfo("FCMToken: " + token);
        AppPreferences.getInstance().putValue("FcmToken", token);
    }
}
