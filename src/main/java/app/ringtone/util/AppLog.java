/*
 * Thin wrappers over Timber. Every method logs under the fixed tag "RingtoneDownloader" except
 * logWithTag, which takes its own tag.
 */
package app.ringtone.util;

import timber.log.Timber;

public class AppLog {

    public static void logInfo(String msg, Object... args) {
        Timber.tag("RingtoneDownloader").i(msg, args);
    }

    public static void logError(Throwable e, String msg, Object... args) {
        Timber.tag("RingtoneDownloader").e(e, msg, args);
    }

    public static void logException(String msg, Exception e) {
        // Delegates with no format arguments, so msg is logged at error level together with the
        // exception.
        logError(e, msg);
    }

    public static void logDebugException(String msg, Exception e) {
        Timber.tag("RingtoneDownloader").d(e, msg);
    }

    public static void logWarning(String msg) {
        Timber.tag("RingtoneDownloader").w(msg);
    }

    public static void logWithTag(String tag, String msg) {
        Timber.tag(tag).i(msg);
    }

    public static void logDebug(String msg, Object... args) {
        Timber.tag("RingtoneDownloader").d(msg, args);
    }

}
