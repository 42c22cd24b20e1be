/*
 * Ad listener for one ad row of RingtoneListAdapter: hides the row's container when loading fails
 * and shows it once an ad has loaded.
 */
package app.ringtone.adapter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class NativeAdVisibilityListener extends AdListener {
    public final RingtoneListAdapter.AdViewHolder holder;

    public NativeAdVisibilityListener(RingtoneListAdapter adapter, RingtoneListAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE, unlike INVISIBLE, gives up the row's space.
        holder.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        holder.adContainer.setVisibility(View.VISIBLE);
    }
}
