/*
 * Click listener for the play button: while the presenter's countdown to the next ringtone runs, a
 * click cancels it and advances at once; otherwise the shared RingtonePlayer plays or toggles the
 * controller's ringtone.
 */
package app.player.listeners;

import android.view.View;

import app.detail.presenter.DetailCallbackView;
import app.detail.presenter.DetailRingtonePresenter;
import app.ringtone.player.RingtonePlayer;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;

public final class PlayPauseListener implements View.OnClickListener {

  public final DetailMediaControllerView view;

  public PlayPauseListener(DetailMediaControllerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    DetailRingtonePresenter<DetailCallbackView> playbackQueue = view.playbackQueue;
    if(playbackQueue!=null) {
      // A running timer is stopped instead of toggling playback.
      boolean match = false;
      if(playbackQueue.timerRunning) {
        // The flag is cleared before the timer is cancelled, then the next-ringtone layout is
        // updated with false before the queue moves on.
        playbackQueue.timerRunning = false;
        playbackQueue.cancelTimer();
        playbackQueue.updateNextRingtoneLayout(false);
        playbackQueue.moveToNextRingtone();
        match = true;
      }
      // match marks that the timer branch ran, so playback toggles only when no timer was running.
      if(!match)
        RingtonePlayer.getInstance().playOrToggle(view.ringtone, view);
    }
  }
}
