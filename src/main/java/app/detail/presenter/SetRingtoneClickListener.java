/*
 * Starts applying the shown ringtone with the screen type carried in the clicked view's tag. It
 * stops early when no ringtone is loaded, or when an online ringtone has no network. Otherwise it
 * pauses playback, cancels the presenter's timer and closes the settings panel if it is open. It
 * then stores the chosen type in pendingSetting and either opens the question dialog or confirms
 * directly.
 */
package app.detail.presenter;

import android.view.View;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

import app.analytics.AnalyticsTracker;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.util.FakeScreenType;
import app.ringtone.util.NetworkUtils;

public final class SetRingtoneClickListener implements View.OnClickListener {

    public final DetailRingtonePresenter presenter;

    public SetRingtoneClickListener(DetailRingtonePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onClick(View v) {
        // A view without a tag defaults to RINGTONE; a tag of any other class throws
        // ClassCastException.
        FakeScreenType screenType = (FakeScreenType) v.getTag();
        if (screenType == null) {
            screenType = FakeScreenType.RINGTONE;
        }

        if (presenter.ringtone == null) {
            AnalyticsTracker.getInstance().recordEvent("SetRingtoneError", "", "", 1);
            return;
        }

        if (presenter.ringtone.isOnline() && !NetworkUtils.isNetworkAvailable(((DetailRingtoneFragment) presenter.callback).getContext())) {
            ((DetailRingtoneFragment) presenter.callback).showMessage(R.string.internet_disconnected);
            return;
        }

        // togglePlayPause is called only while playing, so here it can only pause.
        if (RingtonePlayer.getInstance().isPlaying()) {
            RingtonePlayer.getInstance().togglePlayPause();
        }

        presenter.cancelTimer();

        View layoutSettingDefault = ((DetailRingtoneFragment) presenter.callback).layoutSettingDefault;
        if (layoutSettingDefault != null && layoutSettingDefault.getVisibility() == View.VISIBLE) {
            ((DetailRingtoneFragment) presenter.callback).toggleSettingLayout();
        }

        // Set before both branches, so it holds the chosen type whichever path runs.
        presenter.pendingSetting = screenType;
        if (presenter.questionShown) {
            presenter.openQuestionDialog();
        } else {
            presenter.confirmSetting();
        }
    }
}
