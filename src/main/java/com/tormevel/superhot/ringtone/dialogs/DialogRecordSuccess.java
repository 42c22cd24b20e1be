/*
 * Success dialog that supplies the shared success layout and the recording-success message to
 * BaseSuccessDialog.
 */
package com.tormevel.superhot.ringtone.dialogs;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.base.core.dialog.BaseSuccessDialog;

public class DialogRecordSuccess extends BaseSuccessDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_success;
    }

    @Override
    public int getMessageRes() {
        return R.string.msg_record_success;
    }
}
