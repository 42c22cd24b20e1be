/*
 * Click listener that reports rate action 1 to the activity held as the invite layout's callback.
 */
package app.rate.listeners;

import android.view.View;

import app.rate.BaseRateActivity;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.InviteRateAppLayout;

public final class InviteSubmitListener implements View.OnClickListener {

  public final InviteRateAppLayout view;

  public InviteSubmitListener(InviteRateAppLayout view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    RateActionListener callback = this.view.callback;
    // This action carries no extra data, so null is passed instead of a Bundle; a null callback
    // skips the call.
    if(callback!=null) {
      ((BaseRateActivity) callback).onRateAction(1, null);
    }
  }
}
