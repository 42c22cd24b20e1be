package app.rate.listeners;

import android.view.View;

import app.rate.BaseRateActivity;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppLayout;

/**
 * Click listener that asks the rate activity to dismiss its dialog with code 2 from the rating
 * layout.
 */
public final class RateClickListener implements View.OnClickListener {

  public final RateAppLayout layout;

  public RateClickListener(RateAppLayout view) {
    this.layout = view;
  }

  @Override
  public final void onClick(View v) {
    RateActionListener callback = this.layout.callback;
    // A null callback makes the click a no-op; a set one must be a BaseRateActivity.
    if(callback!=null)
      ((BaseRateActivity)callback).dismissRateDialog(2);
  }
}
