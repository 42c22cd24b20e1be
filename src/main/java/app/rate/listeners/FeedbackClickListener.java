/*
 * Click listener that asks the rate activity to dismiss its dialog with code 4 when the feedback
 * layout's button is pressed.
 */
package app.rate.listeners;

import android.view.View;

import app.rate.BaseRateActivity;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.FeedbackAppLayout;

public final class FeedbackClickListener implements View.OnClickListener {

  public final FeedbackAppLayout layout;

  public FeedbackClickListener(FeedbackAppLayout view) {
    this.layout = view;
  }

  @Override
  public final void onClick(View v) {
    RateActionListener callback = this.layout.callback;
    // A null callback makes the click a no-op; a set one must be a BaseRateActivity for the cast
    // to succeed.
    if(callback!=null)
      ((BaseRateActivity)callback).dismissRateDialog(4);
  }
}
