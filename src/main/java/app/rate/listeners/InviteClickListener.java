/*
 * Click listener that asks the rate activity to dismiss its dialog with code 1 from the invite
 * layout.
 */
package app.rate.listeners;

import android.view.View;

import app.rate.BaseRateActivity;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.InviteRateAppLayout;

public final class InviteClickListener implements View.OnClickListener {

  public final InviteRateAppLayout view;

  public InviteClickListener(InviteRateAppLayout view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    RateActionListener callback = this.view.callback;
    // A null callback makes the click a no-op; a set one must be a BaseRateActivity for the cast
    // to succeed.
    if(callback!=null)
      ((BaseRateActivity)callback).dismissRateDialog(1);
  }
}
