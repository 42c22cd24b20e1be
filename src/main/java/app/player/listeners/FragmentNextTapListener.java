/*
 * Click listener that shows or hides the settings layout of the detail fragment attached to the
 * media controller view.
 */
package app.player.listeners;

import android.view.View;

import app.detail.presenter.DetailCallbackView;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;

public final class FragmentNextTapListener implements View.OnClickListener {

  public final DetailMediaControllerView view;

  public FragmentNextTapListener(DetailMediaControllerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    DetailCallbackView fragment = this.view.fragment;
    // A null fragment makes the click do nothing; otherwise it is cast to DetailRingtoneFragment,
    // so any other DetailCallbackView would throw ClassCastException.
    if(fragment!=null)
      ((DetailRingtoneFragment)fragment).toggleSettingLayout();
  }
}
