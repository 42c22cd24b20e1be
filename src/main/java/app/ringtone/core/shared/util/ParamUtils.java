/*
 * Builds the query string that is added to share links.
 */
package app.ringtone.core.shared.util;

import app.ringtone.util.AppPreferences;

/** Query parameters appended to a shared ringtone link. */
public final class ParamUtils {
    public static String getShareParam() {
        // For example, country "us" gives "utm_source=share&country=us", and the country is not
        // encoded.
        return "utm_source=share&country=" + AppPreferences.getInstance().getCountry();
    }
}
