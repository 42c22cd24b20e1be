/*
 * Keeps one shared dialog reference and closes that dialog on request.
 */
package app.rate;

import android.app.Dialog;

/** The dialog a screen is showing; dismiss closes it. */
public final class DialogUtils {
    public static Dialog current;

    public static void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second call does nothing.
        current = null;
    }
}
