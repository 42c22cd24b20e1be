/*
 * Receives a native ad requested when RingtoneListAdapter binds an ad row, and shows it in that
 * row's container. The new ad replaces the adapter's shared nativeAd, which later ad rows reuse,
 * and is drawn through the adapter's populateAdView into a newly inflated ad view.
 */
package app.ringtone.adapter;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tormevel.superhot.ringtone.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final RingtoneListAdapter adapter;
    public final RingtoneListAdapter.AdViewHolder holder;

    public UnifiedAdLoadedListener(RingtoneListAdapter adapter, RingtoneListAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Release the previously loaded ad before replacing it.
        if (adapter.nativeAd != null) {
            adapter.nativeAd.destroy();
            adapter.nativeAd = null;
        }
        // Without a context, nothing is inflated and the new ad is destroyed, not stored.
        if (adapter.fragment != null && adapter.fragment.getContext() != null) {
            // Stored here so that ad rows not due for a fresh load can show it.
            adapter.nativeAd = nativeAd;
            FrameLayout frameLayout = holder.adContainer;
            UnifiedNativeAdView adView =
                    (UnifiedNativeAdView)
                            LayoutInflater.from(adapter.fragment.getContext())
                                    .inflate(R.layout.native_ad_unified, null);
            adapter.populateAdView(nativeAd, adView);
            // The old ad view is removed so the container holds only the new one.
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(adView);
        } else {
            nativeAd.destroy();
        }
    }

}
