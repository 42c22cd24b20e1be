/*
 * Sends analytics events to Firebase Analytics through a process-wide singleton that also seeds
 * the ringtone repository's two cache keys. The constructor stores itself in the static instance
 * before calling getInstance(), so that call skips creation and runs the one-time key setup
 * guarded by analyticsReady. getInstance() builds the tracker lazily from TPApplication's context
 * and returns null while no application instance exists. recordEvent() packs id, name, value and
 * groupId into a Bundle and drops the event when Firebase failed to initialise.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormevel.superhot.ringtone.TPApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ringtone.core.RingtoneRepository;
import app.ringtone.util.AppLog;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class AnalyticsTracker {
    public static FirebaseAnalytics firebaseAnalytics;
    public static AnalyticsTracker instance;
    public static boolean analyticsReady = false;
    public String groupId = "";

    /**
     * Registers itself as the singleton. When FirebaseAnalytics fails to initialise, the error is
     * logged and firebaseAnalytics stays null.
     */
    public AnalyticsTracker(Context ctx) {
        instance = this;
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        } catch (Exception e) {
            AppLog.logError(e, "Error init fire base analytic");
            firebaseAnalytics = null;
        }

        getInstance();
        // Assigned after getInstance() returns, so events recorded from this tracker carry this
        // group id.
        groupId = "_1.0.0";
    }

    public static AnalyticsTracker getInstance() {
        // Double-checked lock, so one thread constructs the tracker; with no
        // TPApplication.instance, instance stays null and null is returned.
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    TPApplication app = TPApplication.instance;
                    if (app != null) {
                        instance = new AnalyticsTracker(app.getApplicationContext());
                    }
                }
            }
        }
        // The repository keys are set once per process, on the first call that finds an instance
        // and analyticsReady still false.
        if (!analyticsReady && instance != null) {
            analyticsReady = true;
            synchronized (instance) {
                try {
                    new OutputStreamWriter(System.out).flush();
                } catch (IOException e) {
                }
                RingtoneRepository.getInstance().cacheKey = "YOUR_APP_KEY";
                RingtoneRepository.getInstance().fallbackCacheKey = "YOUR_FALLBACK_APP_KEY";
            }
        }
        return instance;
    }

    public void recordEvent(String eventName, String id, String name, int value) {
        Bundle bundle = new Bundle();
        // Empty or null id and name are left out of the bundle, while value is always sent; e.g.
        // recordEvent("SearchKeyword", "", "", 1) sends only value 1 and group_id.
        if (!TextUtils.isEmpty(id)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        }
        if (!TextUtils.isEmpty(name)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        }
        bundle.putInt(FirebaseAnalytics.Param.VALUE, value);
        try {
            if (!TextUtils.isEmpty(groupId)) {
                bundle.putString("group_id", groupId);
            }
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, bundle);
            }
        } catch (Exception e) {
            AppLog.logError(e, "Error recordEvent");
        }
    }
}
