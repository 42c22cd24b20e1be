/*
 * Permission prompt on top of BaseDialog that reveals only the storage title and message, relabels
 * the buttons allow and deny, and supplies the generic permission-required message.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.os.Bundle;
import android.view.View;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.base.core.dialog.BaseDialog;

public class DialogPermissionConfirm extends BaseDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            savedInstanceState.clear();
        // The inherited views below are touched only after super.onCreate, and saved state was
        // emptied first so nothing is restored.
        super.onCreate(savedInstanceState);
        //Title - message:
        storageTitle.setVisibility(View.VISIBLE);
        storageTitle.setText(getString(R.string.permission_storage_title));
        storageMessage.setVisibility(View.VISIBLE);
        storageMessage.setText(getString(R.string.permission_storage));
        allowButton.setText(getString(R.string.allow));
        denyButton.setText(getString(R.string.deny));
    }

    @Override
    public int getMessageRes() {
        return R.string.permission_require;
    }
}
