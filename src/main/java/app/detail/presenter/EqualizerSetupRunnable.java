package app.detail.presenter;

import android.widget.RelativeLayout;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

import app.ringtone.util.AppLog;

/**
 * Sizes the equalizer from the flipper. Bar count is width / barWidth, so 720 / 24 gives 30 bars;
 * height is half the flipper.
 */
public final class EqualizerSetupRunnable implements Runnable {
    public final DetailRingtoneFragment detailFragment;

    public EqualizerSetupRunnable(DetailRingtoneFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void run() {
        DetailRingtoneFragment this_ = detailFragment;

        // A null view or field is logged and skips the remaining setup steps.
        try {
            int max = this_.viewFlipper.getWidth() / this_.barWidth;
            int maxHeight = this_.viewFlipper.getHeight() / 2;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            this_.equalizerView.setLayoutParams(params);

            this_.equalizerView.setBarCount(max);

            this_.startEqualizer();
        } catch (NullPointerException e) {
            AppLog.logError(e, "Null data setup Flipper");
        }
    }
}
