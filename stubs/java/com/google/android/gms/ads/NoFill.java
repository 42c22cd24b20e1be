/* Stand-in for Google Mobile Ads (not served here): the members the app calls; loads report no fill. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Reports "no fill" to a listener on the main thread, as the real SDK does when it has no ad. */
final class NoFill {
    static void report(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
