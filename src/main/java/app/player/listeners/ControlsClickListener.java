/*
 * Click listener that forwards any click to the media controller's onFeatureRightClick handler.
 */
package app.player.listeners;

import android.view.View;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;

public final class ControlsClickListener implements View.OnClickListener {

  public final DetailMediaControllerView view;

  public ControlsClickListener(DetailMediaControllerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    this.view.onFeatureRightClick();
  }
}
