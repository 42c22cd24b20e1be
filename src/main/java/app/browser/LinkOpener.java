/*
 * Starts a view intent for the url and lets the system pick the app that handles it.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the browser. */
public final class LinkOpener {
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may be an application context, and it cannot start an activity unless it
        // asks for a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
