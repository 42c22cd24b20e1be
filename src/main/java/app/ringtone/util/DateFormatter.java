/*
 * Formats a date as day/month/year.
 */
package app.ringtone.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a ringtone's date for its list row, e.g. "05/03/2026". */
public final class DateFormatter {
    public static String format(Date date) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
    }
}
