/*
 * Runnable posted to the main thread when no connection is found: it opens the internet-required
 * dialog activity for the first five times across the process, and shows a short toast after that
 * or if the activity cannot start.
 */
package app.ringtone.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.dialogs.DialogRequireInternet;

public final class NetworkDialogTask implements Runnable {

    public final Context context;

    public NetworkDialogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The shared count in NetworkUtils is only incremented here.
        if (NetworkUtils.toastShowCount < 5) {
            NetworkUtils.toastShowCount++;
            AppLog.logInfo("mIsShowToast = " + NetworkUtils.toastShowCount);
            try {
                Intent intent = new Intent(context, DialogRequireInternet.class);
                // Needed to start an activity from a Context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                AppLog.logError(e, "Error showDialogTurnOnNetWork");
            }
        }
        Toast.makeText(context, context.getString(R.string.internet_disconnected), Toast.LENGTH_SHORT).show();
    }
}
