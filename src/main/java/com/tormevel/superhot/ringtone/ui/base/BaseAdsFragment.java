/*
 * Shows a banner ad area for subclass fragments, trying an AdMob banner and an AppLovin banner in
 * turn. The flags admobStarted and applovinStarted record which networks have been tried.
 * refreshAds reads them to choose the next step, and both networks' failure callbacks call
 * refreshAds again, so failures move along the chain until hideAds ends it. onResume decides
 * whether to start loading from adsHidden, adWasReceived, connectivity and a stored style
 * preference. onPause and onDestroyView pause and release the ad views.
 */
package com.tormevel.superhot.ringtone.ui.base;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.tormevel.superhot.ringtone.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ringtone.ads.AdController;
import app.rate.AdsListener;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;

public abstract class BaseAdsFragment extends BaseFragment {

    @BindView(R.id.layout_ad)
    public View layoutAd;
    @BindView(R.id.layout_gms_ads)
    public View layoutAdmob;
    @BindView(R.id.adaptive_ad_view_banner)
    public ViewGroup adaptiveContainer;
    @BindView(R.id.adViewContainer)
    public ViewGroup mLayoutContain;

    public AppLovinAdView applovinAdView;

    public AdView admobAdView = null;
    /**
     * Guards the fixed-layout AdMob path so its listener is attached once per view, and is reset
     * in onDestroyView.
     */
    public boolean admobListenerSet = false;
    /**
     * admobStarted is set at the start of loadAdmobBanner and never cleared here; admobValidate is
     * re-read from the style preference on each AdMob load.
     */
    public boolean admobStarted, admobValidate;
    public boolean applovinStarted;
    /**
     * Set on any successful load from either network, after which onResume stops reloading.
     */
    public boolean adWasReceived;
    /**
     * adLoaded is set only by the AppLovin callbacks and on destroy; once adsHidden is true,
     * nothing here resets it.
     */
    public boolean adLoaded, adsHidden;

    // Falls back from AdMob to AppLovin, and hides the ad area when nothing is left to try.
    public static void refreshAds(BaseAdsFragment adsFragment) {
        // Example trace with supportAppLovin true: the first call loads AdMob, a second call after
        // its failure loads AppLovin, and a third call hides the area.
        if (!adsFragment.admobStarted) {
            adsFragment.loadAdmobBanner();
        } else {
            if (adsFragment.supportAppLovin
                    && !adsFragment.applovinStarted) {
                adsFragment.loadApplovinBanner();
            } else {
                adsFragment.hideAds();
            }
        }
    }

    public abstract String getAdUnitId();

    public void hideAds() {
        // The flag is set even when layoutAd is null, so a later onResume still returns early.
        adsHidden = true;
        if (layoutAd != null) {
            if (layoutAd.getVisibility() != View.GONE) {
                layoutAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so the next view gets a fresh listener and is not treated as already loaded.
        adLoaded = false;
        admobListenerSet = false;
        if (admobAdView != null) {
            admobAdView.removeAllViews();
            admobAdView.destroy();
        }
        if (applovinAdView != null) {
            applovinAdView.destroy();
        }
        if (layoutAd != null) {
            layoutAd.setVisibility(View.GONE);
        }

        RingtonePlayer.getInstance()
                .stop(false);

        // Unbinding here, before super, clears the bound views while the fragment is still in a
        // known state.
        if (unbinder != null) unbinder.unbind();
        // BaseFragment's onDestroyView must not unbind a second time.
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (admobAdView != null) {
            admobAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden area or an ad already shown both skip any new load.
        if (adsHidden) {
            return;
        }

        if (adWasReceived) {
            return;
        }

        // Lost connectivity only hides the layout without setting adsHidden, so a later resume
        // retries.
        if (!isConnected()) {
            layoutAd.setVisibility(View.GONE);
            return;
        }

        // The random style requests a fresh AdMob banner on each resume. Otherwise AppLovin is
        // loaded first, and its failure reaches refreshAds, which then tries AdMob because
        // admobStarted is still false.
        if (AppPreferences.getInstance()
                .isRandomStyle()) {
            loadAdmobBanner();
        } else {
            if (adLoaded && admobAdView != null) {
                admobAdView.resume();
            } else {
                if (supportAppLovin) {
                    loadApplovinBanner();
                }
            }
        }
    }

    public final void loadAdmobBanner() {
        admobStarted = true;
        // Hides the AppLovin container so only one network's view is visible.
        if (mLayoutContain != null) mLayoutContain.setVisibility(View.GONE);
        admobValidate = "admob_validate".equals(AppPreferences.getInstance().getStyleAds());

        if (supportAdaptiveBanner
                && adaptiveContainer != null) {
            adaptiveContainer.setVisibility(View.VISIBLE);
            // Posting defers the work until after layout, so getWidth can return the measured
            // width.
            adaptiveContainer.post(() -> {
                try {
                    admobAdView = new AdView(getContext());
                    admobAdView.setAdUnitId(getAdUnitId());
                    admobAdView.setAdListener(new AdsListener(this));

                    layoutAd.setVisibility(View.VISIBLE);
                    adaptiveContainer.setVisibility(View.VISIBLE);
                    adaptiveContainer.removeAllViews();
                    adaptiveContainer.addView(admobAdView);

                    // Determine the screen width to use for the ad width.
                    Display display = getMainActivity().getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;
                    float adWidthPixels = adaptiveContainer.getWidth();

                    // If the ad hasn't been laid out, default to the full screen width.
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // Converts pixels to dp. For example, 1080 px at density 3.0 gives a 360 dp ad
                    // width.
                    int adWidth = (int) (adWidthPixels / density);

                    // Get adaptive ad size and return for setting on the ad view.
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            getContext(), adWidth);

                    // Set the adaptive ad size on the ad view.
                    admobAdView.setAdSize(adSize);

                    // Start loading the ad in the background.
                    admobAdView.loadAd(AdController.getInstance().buildRequest());
                } catch (Exception e) {
                    // Failures here are only logged, and refreshAds is not called.
                    AppLog.logDebug("loadAdaptiveBanner", e);
                }
            });
        } else if (layoutAdmob != null) {
            // The fixed path reuses the AdView declared in the layout rather than creating one.
            admobAdView = (AdView) layoutAdmob.findViewById(R.id.ad_detail);
            layoutAdmob.setVisibility(View.VISIBLE);
            if (!admobListenerSet) {
                admobListenerSet = true;
                admobAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // With admobValidate false, refreshAds moves on to AppLovin or hides the
                        // area, because admobStarted is already true.
                        if (!admobValidate) {
                            refreshAds(BaseAdsFragment.this);
                        } else {
                            hideAds();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        adWasReceived = true;
                        layoutAd.setVisibility(View.VISIBLE);
                        layoutAdmob.setVisibility(View.VISIBLE);
                        super.onAdLoaded();
                    }
                });
            }
            admobAdView.loadAd(AdController.getInstance().buildRequest());
        }

    }

    public final void loadApplovinBanner() {
        // Marked as tried before the support check, so the attempt counts even when the method
        // returns early.
        applovinStarted = true;
        if (!supportAppLovin) {
            return;
        }

        if (layoutAdmob != null) {
            layoutAdmob.setVisibility(View.GONE);
        }
        if (applovinAdView != null) {
            // The previous AppLovin view is destroyed before a replacement is created.
            applovinAdView.destroy();
        }
        if (mLayoutContain != null) {
            // With no container, no view is created and no callback ever fires.
            applovinAdView = new AppLovinAdView(AppLovinAdSize.BANNER, getContext());
            applovinAdView.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    adWasReceived = true;
                    adLoaded = true;
                    layoutAd.setVisibility(View.VISIBLE);
                    mLayoutContain.setVisibility(View.VISIBLE);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    adLoaded = false;
                    // If AdMob was never started, this falls back to it; otherwise refreshAds
                    // hides the area.
                    refreshAds(BaseAdsFragment.this);
                }
            });
            mLayoutContain.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );
            mLayoutContain.addView(applovinAdView, layoutParams);
            applovinAdView.loadNextAd();
        }
    }
}
