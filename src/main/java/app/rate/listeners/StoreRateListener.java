/*
 * Click listener that reports rate action 3 to the activity held as the store-rating layout's
 * callback.
 */
package app.rate.listeners;

import android.view.View;

import app.rate.BaseRateActivity;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppOnStoreLayout;

public final class StoreRateListener implements View.OnClickListener {

  public final RateAppOnStoreLayout layout;

  public StoreRateListener(RateAppOnStoreLayout view) {
    this.layout = view;
  }

  @Override
  public final void onClick(View v) {
    RateActionListener callback = this.layout.callback;
    // This action carries no extra data, so null is passed instead of a Bundle; a null callback
    // skips the call.
    if(callback!=null) {
      ((BaseRateActivity) callback).onRateAction(3, null);
    }
  }
}
