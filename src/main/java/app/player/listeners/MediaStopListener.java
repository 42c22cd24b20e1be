/*
 * Click listener that advances the controller's playback queue to the next ringtone.
 */
package app.player.listeners;

import android.view.View;

import app.detail.presenter.DetailCallbackView;
import app.detail.presenter.DetailRingtonePresenter;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;

public final class MediaStopListener implements View.OnClickListener {

  public final DetailMediaControllerView view;

  public MediaStopListener(DetailMediaControllerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    DetailRingtonePresenter<DetailCallbackView> playbackQueue = this.view.playbackQueue;
    // The controller may not have a presenter yet; in that case the click is ignored and no
    // ringtone changes.
    if(playbackQueue!=null)
      playbackQueue.moveToNextRingtone();
  }
}
