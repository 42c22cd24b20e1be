/*
 * Checked exception whose message starts with the saved country (or "OT") and then adds the
 * caller's text and the cause's message, keeping the cause.
 */
package app.ringtone.util;

public class CountryException extends Exception {

    public CountryException(String msg, Throwable e) {
        // Reads the preference singleton, and dereferences e, so e must be non-null.
        super(
                new StringBuilder("Country:").append(" ")
                        .append(AppPreferences.getInstance().prefs.getString("setting_country", "OT"))
                        .append(" msg:").append(" ").append(msg)
                        .append(" ").append(e.getMessage())
                        .toString()
                , e);
    }
}
