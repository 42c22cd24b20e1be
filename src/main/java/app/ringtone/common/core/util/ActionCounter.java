/*
 * Reads and resets AppHelper's set-ringtone counter.
 */
package app.ringtone.common.core.util;

import app.ringtone.util.AppHelper;

/** The count of ringtone actions (AppHelper's set-ringtone counter) that paces the question. */
public final class ActionCounter {
    public static int getCount() {
        return AppHelper.getRingtoneCounter();
    }

    public static void reset() {
        AppHelper.ringtoneCounter = 0;
    }
}
