/*
 * Click listener that packs the layout's current star rating into a Bundle and reports it as rate
 * action 2 to the activity.
 */
package app.rate.listeners;

import android.os.Bundle;
import android.view.View;

import app.rate.BaseRateActivity;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppLayout;

public final class RateSubmitListener implements View.OnClickListener {

  public final RateAppLayout layout;

  public RateSubmitListener(RateAppLayout view) {
    this.layout = view;
  }

  @Override
  public final void onClick(View v) {
    RateActionListener callback = layout.callback;
    if(callback!=null) {
      Bundle bundle = new Bundle();
      // Only ratings 1 to 4 carry the status text and star count; rating 3 adds both, while 0 or 5
      // add neither.
      if (layout.rating > 0 && layout.rating < 5) {
        bundle.putString("RateStatusKey", layout.statusText.getText().toString());
        bundle.putInt("StarCountKey", layout.rating);
      }

      // This flag is always present and is true only for a five-star rating.
      bundle.putBoolean("RateStarKey", layout.rating == 5);
      ((BaseRateActivity) callback).onRateAction(2, bundle);
    }
  }
}
