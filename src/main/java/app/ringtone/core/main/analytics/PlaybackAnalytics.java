/*
 * Records playback events through AnalyticsTracker from one shared instance.
 */
package app.ringtone.core.main.analytics;

import app.analytics.AnalyticsTracker;
import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.model.Ringtone;

/** Playback events, sent through AnalyticsTracker. */
public class PlaybackAnalytics {
    public static PlaybackAnalytics instance;

    public static synchronized PlaybackAnalytics getInstance() {
        if (instance == null) {
            instance = new PlaybackAnalytics();
        }
        return instance;
    }

    public void trackPlayed(Ringtone ringtone) {
        // Counts one play, with value 1, under the ringtone's id and name.
        AnalyticsTracker.getInstance().recordEvent("PlayRingtone", ringtone.getId(), ringtone.getName(), 1);
    }

    /** The storage a ringtone was played from. */
    public String getStorage(Ringtone ringtone) {
        // An unset storage setting gives "".
        return ringtone.isOnline() ? AppPreferences.getInstance().prefs.getString("setting_storage", "") : "local";
    }

    public void logEvent(String name, int value, String... params) {
        // Params are joined with "&", so ("a=1", "b=2") becomes "a=1&b=2" and no params give "".
        AnalyticsTracker.getInstance().recordEvent(name, String.join("&", params), "", value);
    }
}
