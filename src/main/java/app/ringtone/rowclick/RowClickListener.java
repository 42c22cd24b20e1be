/*
 * Plays or toggles a ringtone when its row is tapped. It prefers the row's favoriteRingtone when
 * that is set and RingtoneUtils.hasFile accepts it, and otherwise uses the row's boundRingtone.
 */
package app.ringtone.rowclick;

import android.view.View;

import com.tormevel.superhot.ringtone.ui.common.view.RelativeRingtoneRowView;

import app.ringtone.player.RingtonePlayer;
import app.ringtone.util.AppConstants;
import app.ringtone.util.RingtoneUtils;

public final class RowClickListener implements View.OnClickListener {

    public final RelativeRingtoneRowView row;

    public RowClickListener(RelativeRingtoneRowView row) {
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // Stores the clicked view's hash code in a shared static field before playback starts.
        AppConstants.counter = v.hashCode();

        if (row.favoriteRingtone != null && RingtoneUtils.hasFile(row.favoriteRingtone)) {
            RingtonePlayer.getInstance().playOrToggle(row.favoriteRingtone, row);
        } else {
            RingtonePlayer.getInstance().playOrToggle(row.boundRingtone, row);
        }

    }
}
