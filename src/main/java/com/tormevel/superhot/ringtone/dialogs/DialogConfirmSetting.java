/*
 * Confirmation dialog that differs from BaseDialog only by returning the setting-confirmation
 * message.
 */
package com.tormevel.superhot.ringtone.dialogs;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.base.core.dialog.BaseDialog;

public class DialogConfirmSetting extends BaseDialog {
    @Override
    public int getMessageRes() {
        return R.string.setting_confirm_ring;
    }
}
