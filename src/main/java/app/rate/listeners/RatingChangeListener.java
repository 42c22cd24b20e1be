/*
 * Links the rating bar to the rate layout, whose rating field is later read by the submit listener
 * to build its result.
 */
package app.rate.listeners;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppLayout;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingChangeListener {

  public final RateAppLayout layout;

  public RatingChangeListener(RateAppLayout view) {
    this.layout = view;
  }

    /** Keeps the chosen star count on the layout and shows its status text. */
    @Override
    public final void onRatingChanged(int rating) {
        layout.rating = rating;
        // Ratings are 1-based while the rate_status array is 0-based, so rating 1 shows entry 0; a
        // rating of 0 would index -1 and throw ArrayIndexOutOfBoundsException.
        layout.statusText.setText(layout.getResources().getStringArray(R.array.rate_status)[rating - 1]);
    }
}
