/*
 * Stores the unread badge count in the private "badge" preferences under "count", replacing any
 * earlier value.
 */
package app.badge;

import android.content.Context;

/** The launcher badge count of unread notifications, kept where the launcher can read it. */
public final class BadgeCounter {
    public static void setCount(Context context, int count) {
        context.getSharedPreferences("badge", Context.MODE_PRIVATE).edit().putInt("count", count).apply();
    }
}
