/*
 * Starts an installed app's launcher activity, and falls back to StoreLauncher with the same
 * package name.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;

import market.util.StoreLauncher;

/** Opens an installed app by package name, or its store page when it is not installed. */
public final class AppLauncher {
    public static void open(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The package manager gives null when the package is not installed or has no launcher
        // activity.
        if (intent == null) {
            StoreLauncher.launch(context, packageName);
            return;
        }
        // Lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
