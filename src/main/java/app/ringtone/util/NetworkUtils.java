/*
 * Reports whether the device has an active Wi-Fi, cellular or VPN network, optionally scheduling
 * NetworkDialogTask on the main thread to tell the user when it has none.
 */
package app.ringtone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class NetworkUtils {

    /**
     * Counts dialogs shown by NetworkDialogTask, which stops showing them after five.
     */
    public static int toastShowCount = 0;

    /**
     * Checks transport type only, not whether the network actually reaches the internet.
     */
    public static boolean checkNetwork(Context context, boolean showToast) {
        boolean isConnected;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // API 23 and up use NetworkCapabilities of the active network; older versions use
                // the NetworkInfo type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = cm.getActiveNetwork();
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                } else {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    isConnected = networkInfo != null && (
                            networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                                    networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                                    networkInfo.getType() == ConnectivityManager.TYPE_VPN);
                }
            } else {
                isConnected = false;
            }

            if (!isConnected && showToast) {
                // Posted to the main looper so callers on background threads can still start the
                // dialog or toast.
                new Handler(Looper.getMainLooper()).post(new NetworkDialogTask(context));
            }
        } catch (Exception e) {
            // Any failure counts as disconnected, and no dialog is shown.
            AppLog.logError(e, "Error get network state");
            return false;
        }
        return isConnected;
    }

    /**
     * Same check, never prompting the user.
     */
    public static boolean isNetworkAvailable(Context context) {
        return checkNetwork(context, false);
    }

}
