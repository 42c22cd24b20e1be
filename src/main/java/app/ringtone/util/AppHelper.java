/*
 * Keeps a process-wide ringtone counter backed by the preference key "set_ringtone_counter", plus
 * asset font loaders and a blank-string test. getRingtoneCounter loads the counter lazily.
 * saveRingtoneCounter writes it at most once per process, guarded by the static counterSaved flag.
 */
package app.ringtone.util;

import android.content.Context;
import android.graphics.Typeface;

public class AppHelper {

    public static int ringtoneCounter = 1;

    public static boolean counterSaved = false;

    public static int getRingtoneCounter() {
        // 1 also means "not loaded yet", so a stored value of 1 is re-read on every call; a stored
        // 4 is read once and then returned from memory.
        if (ringtoneCounter == 1) {
            ringtoneCounter = AppPreferences.getInstance().prefs.getInt("set_ringtone_counter",
                    ringtoneCounter);
        }
        return ringtoneCounter;
    }

    public static Typeface loadRegularFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/utm-avo.ttf");
    }

    public static Typeface loadBoldFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/utm-avobold.ttf");
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Only the first call in a process writes and returns true; later calls write nothing, even if
     * the counter has changed since.
     */
    public static boolean saveRingtoneCounter() {
        if (!counterSaved) {
            AppPreferences.getInstance().putValue("set_ringtone_counter",
                    getRingtoneCounter());
            counterSaved = true;
            return true;
        } else {
            return false;
        }
    }
}
