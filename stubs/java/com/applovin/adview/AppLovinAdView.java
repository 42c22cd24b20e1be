/* Stand-in for the AppLovin SDK (not served here): the members the app calls; loads report no fill. */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends RelativeLayout {
    public static final int NO_FILL = 204;
    public final AppLovinAdSize size;
    public AppLovinAdLoadListener listener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Every load posts failedToReceiveAd(NO_FILL) on the main looper and never calls adReceived.
     * The real SDK requests an ad.
     */
    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.failedToReceiveAd(NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
