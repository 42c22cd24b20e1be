/*
 * Sizes the detail fragment's equalizer once the view flipper has been measured, then starts it.
 * The bar count is the flipper width divided by barWidth. The equalizer is half the flipper's
 * height and is aligned to the bottom of its parent.
 */
package app.detail.presenter;

import android.widget.RelativeLayout;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

import app.ringtone.util.AppLog;

public final class EqualizerSetupRunnable implements Runnable {
    public final DetailRingtoneFragment detailFragment;

    public EqualizerSetupRunnable(DetailRingtoneFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void run() {
        try {
            // Integer division drops the remainder; for example, a 1080-pixel flipper with
            // 20-pixel bars gives 54 bars.
            int max = detailFragment.viewFlipper.getWidth() / detailFragment.barWidth;
            int maxHeight = detailFragment.viewFlipper.getHeight() / 2;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            detailFragment.equalizerView.setLayoutParams(params);

            detailFragment.equalizerView.setBarCount(max);

            detailFragment.startEqualizer();
        } catch (NullPointerException e) {
            AppLog.logError(e, "Null data setup Flipper");
        }
    }
}
