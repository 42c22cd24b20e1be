/*
 * Setting-success dialog that picks its title and message from the "confirm_setting_success"
 * extra: "SetAlarmRing" gives the alarm texts, "SetSMSRing" gives the notification texts, and any
 * other value or a missing extra gives the ringtone texts. Each getter also makes its own text
 * view visible as a side effect of being asked for the resource.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.view.View;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.base.core.dialog.BaseDialog;

public class DialogSettingRingtoneSuccess extends BaseDialog {
    @Override
    public int getTitleRes() {
        findViewById(R.id.first_message).setVisibility(View.VISIBLE);
        String action = getIntent().getStringExtra("confirm_setting_success");
        // Calling equals on the constant keeps a missing extra, which is null, from throwing and
        // sends it to the ringtone default.
        if ("SetAlarmRing".equals(action)) {
            return R.string.title_popup_set_alarm_succes;
        } else if ("SetSMSRing".equals(action)) {
            return R.string.title_popup_set_notifi_succes;
        }
        return R.string.title_popup_set_ringtone_succes;
    }

    @Override
    public int getMessageRes() {
        // Mirrors getTitleRes, which reveals first_message, so both texts appear only when the
        // base dialog asks for both resources.
        findViewById(R.id.second_message).setVisibility(View.VISIBLE);
        String action = getIntent().getStringExtra("confirm_setting_success");
        if ("SetAlarmRing".equals(action)) {
            return R.string.msg_popup_set_alarm_succes;
        } else if ("SetSMSRing".equals(action)) {
            return R.string.msg_popup_set_notifi_succes;
        }
        return R.string.msg_popup_set_ringtone_succes;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        super.onResult(isConfirmed);
    }
}
