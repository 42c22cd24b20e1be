package app.ringtone.util;

import java.util.Objects;

import t.a.a$a;

/**
 * Static logging entry points; every call first passes the same "RingtoneDownloader" name.
 */
public class AppLog {

    public static void logInfo(String msg, Object... args) {
        Objects.requireNonNull((a$a) t.a.a.a("RingtoneDownloader"));
        for (t.a.a.b tree : t.a.a.b) {
            tree.a(msg, args);
        }

    }

    /**
     * The Throwable comes first so that the trailing arguments stay format arguments for msg.
     */
    public static void logError(Throwable e, String msg, Object... args) {
        Objects.requireNonNull((a$a) t.a.a.a("RingtoneDownloader"));
        for (t.a.a.b tree : t.a.a.b) {
            tree.d(e, msg, args);
        }
    }

    public static void logDebug(String msg, Object... args) {
        t.a.a.a("RingtoneDownloader").c(msg, args);
    }

}
