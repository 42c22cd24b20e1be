/*
 * Check-change listener that keeps the feedback state's set of checked options in step with one
 * checkbox, identified by the position it was built with.
 */
package app.rate.listeners;

import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate.FeedbackAppLayout;

public final class FeedbackCheckListener implements CompoundButton.OnCheckedChangeListener {

  public final FeedbackAppLayout.FeedbackState owner;
  public final int position;

  public FeedbackCheckListener(FeedbackAppLayout.FeedbackState owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    SparseBooleanArray checkedItems= this.owner.checkedItems;
      // Checked positions are stored as true and unchecked ones removed, so the array holds only
      // checked positions; checking position 2 then unchecking it leaves it empty.
      if(isChecked)
        checkedItems.put(position, true);
      else
        checkedItems.delete(position);
  }
}
