/*
 * Click listener that asks the rate activity to dismiss its dialog with code 3 from the
 * store-rating layout.
 */
package app.rate.listeners;

import android.view.View;

import app.rate.BaseRateActivity;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppOnStoreLayout;

public final class StoreCloseListener implements View.OnClickListener {

  public final RateAppOnStoreLayout view;

  public StoreCloseListener(RateAppOnStoreLayout view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    RateActionListener callback = this.view.callback;
    // A null callback makes the click a no-op; a set one must be a BaseRateActivity.
    if(callback!=null)
      ((BaseRateActivity)callback).dismissRateDialog(3);
  }
}
