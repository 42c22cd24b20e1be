package app.rate.listeners;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RateAppLayout;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.RatingBar;

/**
 * Keeps a reference to the rating layout it listens to.
 */
public final class RatingChangeListener implements RatingBar.OnRatingChangeListener {

  public final RateAppLayout layout;

  public RatingChangeListener(RateAppLayout view) {
    this.layout = view;
  }
}
