/*
 * Saves a switch's checked state under the on_notify preference each time it changes; the shared
 * INSTANCE holds no state, so it can be attached to any switch.
 */
package app.ringtone.settings;

import android.widget.CompoundButton;

import app.ringtone.util.AppPreferences;

public final class NotifyToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final NotifyToggleListener INSTANCE = new NotifyToggleListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppPreferences.getInstance().putValue("on_notify", isChecked);
    }
}
