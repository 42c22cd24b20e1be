/*
 * Click listener that steps the playback queue back one ringtone and redraws the detail view.
 */
package app.player.listeners;

import android.view.View;

import app.detail.presenter.DetailCallbackView;
import app.detail.presenter.DetailRingtonePresenter;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;

public final class StepBackListener implements View.OnClickListener {

  public final DetailMediaControllerView view;

  public StepBackListener(DetailMediaControllerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    DetailRingtonePresenter<DetailCallbackView> playbackQueue = this.view.playbackQueue;
    if(playbackQueue!=null) {
      // The index before the step is kept in originalIndex, e.g. currentIndex 3 becomes 2 with
      // originalIndex 3; no range check is made here, so 0 becomes -1.
      playbackQueue.originalIndex = playbackQueue.currentIndex;
      playbackQueue.currentIndex -= 1;
      playbackQueue.refreshDetailView();
    }
  }
}
