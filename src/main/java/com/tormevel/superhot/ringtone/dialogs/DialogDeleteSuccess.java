/*
 * Success dialog that supplies the shared success layout and the delete-success message to
 * BaseSuccessDialog.
 */
package com.tormevel.superhot.ringtone.dialogs;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.base.core.dialog.BaseSuccessDialog;

public class DialogDeleteSuccess extends BaseSuccessDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_success;
    }

    @Override
    public int getMessageRes() {
        return R.string.delete_msg;
    }
}
