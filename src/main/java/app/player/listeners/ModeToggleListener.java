/*
 * Click listener that flips the favorite state of the ringtone shown in the detail fragment and
 * updates the controller's favorite icon through RingtoneUtils.
 */
package app.player.listeners;

import android.view.View;

import app.detail.presenter.DetailCallbackView;
import app.ringtone.util.RingtoneUtils;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;

public final class ModeToggleListener implements View.OnClickListener {

  public final DetailMediaControllerView view;

  public ModeToggleListener(DetailMediaControllerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    DetailCallbackView fragment = view.fragment;
    // Nothing happens while no fragment is attached to the controller.
    if(fragment!=null) {
      DetailRingtoneFragment detailFragment = (DetailRingtoneFragment) fragment;
      // Records that favorites changed during this detail session; this listener only sets the
      // flag and never clears it.
      if(!detailFragment.favoriteChanged)
        detailFragment.favoriteChanged = true;
      RingtoneUtils.toggleFavorite(detailFragment, detailFragment.ringtone, view.favoriteIcon);
    }
  }
}
