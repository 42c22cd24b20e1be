/*
 * Keeps one shared ad state. loadAd starts the requests, each network's listener sets adLoaded,
 * and showAd shows the AdMob interstitial and clears that flag. Closing the interstitial goes
 * through notifyAdClosed, which starts the next load, so loading repeats after every close.
 * adShowing tracks whether an interstitial is on screen. Every load uses the application context
 * from TPApplication.
 */
package app.ringtone.ads;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;

import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;

/**
 * The detail screen's interstitial: loads it from AdMob, and from AppLovin when supported, shows
 * it when one has loaded, and makes the AdRequests the banners and native ads use.
 */
public class AdController {
    public static AdController instance;

    /**
     * True once either network has an ad ready, and onAdDisplayed clears it.
     */
    public boolean adLoaded;
    public boolean adShowing;
    public boolean admobValidate;
    public boolean supportAppLovin;
    /**
     * The last AppLovin ad received.
     */
    public AppLovinAd currentAd;
    public InterstitialAd interstitialAd;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    /** Loads from every network the settings allow. */
    public void loadAd() {
        loadAdmob();
        if (supportAppLovin) {
            loadAppLovin();
        }
    }

    public void loadAdmob() {
        // Each load makes a new InterstitialAd, which replaces the one held before along with its
        // listener.
        interstitialAd = new InterstitialAd(TPApplication.instance);
        // the remote settings' unit, else the app's own
        String unitId = AppPreferences.getInstance().prefs.getString("inter_unit_id", "");
        // An empty setting, which is the default, selects the unit from the string resource.
        interstitialAd.setAdUnitId(unitId.isEmpty() ? TPApplication.instance.getString(R.string.admod_ad_detail_banner_unit_id) : unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only logged, and adLoaded stays as it was.
                AppLog.logInfo("interstitial not loaded: %s", errorCode);
            }

            @Override
            public void onAdClosed() {
                notifyAdClosed();
            }
        });
        interstitialAd.loadAd(buildRequest());
    }

    public void loadAppLovin() {
        AppLovinAdView view = new AppLovinAdView(AppLovinAdSize.INTERSTITIAL, TPApplication.instance);
        view.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                currentAd = ad;
                adLoaded = true;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                AppLog.logInfo("AppLovin interstitial not loaded: %s", errorCode);
            }
        });
        // Results come back to the listener set above.
        view.loadNextAd();
    }

    public void showAd() {
        // isLoaded keeps this from showing an ad that has not arrived yet.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            onAdDisplayed();
        }
    }

    public void onAdDisplayed() {
        adShowing = true;
        adLoaded = false;
    }

    public void onAdHidden() {
        adShowing = false;
    }

    /** An interstitial closed: the next one starts loading. */
    public static void notifyAdClosed() {
        // Static, so a listener can reach the shared instance without holding a reference to it.
        getInstance().adShowing = false;
        getInstance().loadAd();
    }
}
