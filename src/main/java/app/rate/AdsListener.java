/*
 * Reacts to ad load results for a BaseAdsFragment, hiding its adaptive container on failure and
 * flagging success on load.
 */
package app.rate;

import android.view.View;

import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;
import com.google.android.gms.ads.AdListener;

public class AdsListener extends AdListener {
    public final BaseAdsFragment fragment;

    public AdsListener(BaseAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
        // On failure the container is hidden first; when admobValidate is false another load is
        // requested through refreshAds, otherwise the fragment hides its ads.
        if (fragment.adaptiveContainer != null) {
            fragment.adaptiveContainer.setVisibility(View.GONE);
        }
        if (!fragment.admobValidate) {
            BaseAdsFragment.refreshAds(fragment);
        } else {
            fragment.hideAds();
        }
    }

    @Override
    public void onAdLoaded() {
        fragment.adWasReceived = true;
        super.onAdLoaded();
    }
}
