/*
 * Permission prompt on top of BaseDialog: after the base setup, it reveals storage and contact
 * title–message pairs, relabels the buttons allow and deny, and supplies the generic
 * permission-required message.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.os.Bundle;
import android.view.View;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.base.core.dialog.BaseDialog;

public class DialogContactPermissionConfirm extends BaseDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Emptying the saved state means the base onCreate starts fresh instead of restoring
        // earlier view state.
        if (savedInstanceState != null)
            savedInstanceState.clear();
        // The views set below are inherited fields, and they are touched only after super.onCreate
        // has returned.
        super.onCreate(savedInstanceState);
        //Title - message:
        storageTitle.setVisibility(View.VISIBLE);
        storageTitle.setText(getString(R.string.permission_storage_title));
        storageMessage.setVisibility(View.VISIBLE);
        storageMessage.setText(getString(R.string.permission_storage));

        contactTitle.setVisibility(View.VISIBLE);
        contactTitle.setText(getString(R.string.permission_contact_title));
        contactMessage.setVisibility(View.VISIBLE);
        contactMessage.setText(getString(R.string.permission_contact));

        allowButton.setText(getString(R.string.allow));
        denyButton.setText(getString(R.string.deny));
    }

    @Override
    public int getMessageRes() {
        return R.string.permission_require;
    }
}
