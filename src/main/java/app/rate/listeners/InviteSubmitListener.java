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
  public final void onClick(View __) {
    RateActionListener callback = this.view.callback;
    if(callback!=null) {
      BaseRateActivity callbackOwner = (BaseRateActivity) callback;
      // Action code 1 is sent with no bundle; without a callback the click does nothing.
      callbackOwner.onRateAction(1, null);
    }
  }
}
