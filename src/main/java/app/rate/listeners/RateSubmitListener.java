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
  public final void onClick(View __) {
    RateAppLayout layout = this.layout;
    RateActionListener callback = layout.callback;
    if(callback!=null) {
      Bundle bundle = new Bundle();
      RateAppLayout layoutView = layout;
      int rating;
      // Ratings 1 to 4 also send the status text and star count; ratings 0 and 5 send neither.
      if ((rating = layoutView.rating) > 0 && rating < 5) {
        bundle.putString("RateStatusKey", layoutView.statusText.getText().toString());
        bundle.putInt("StarCountKey", layoutView.rating);
      }

      // Always present: true only for a full 5-star rating, so rating 4 gives false.
      bundle.putBoolean("RateStarKey", layoutView.rating == 5);
      BaseRateActivity callbackOwner = (BaseRateActivity) callback;
      callbackOwner.onRateAction(2, bundle);
    }
  }
}
