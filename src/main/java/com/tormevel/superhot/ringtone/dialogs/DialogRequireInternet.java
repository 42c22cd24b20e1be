/*
 * No-internet dialog: confirming opens the system Settings screen before the base result handling,
 * and declining only runs the base handling.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.content.Intent;
import android.provider.Settings;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.base.core.dialog.BaseDialog;

public class DialogRequireInternet extends BaseDialog {
    @Override
    public int getMessageRes() {
        return R.string.internet_disconnected;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (isConfirmed) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // Uses request code 1111, and any onActivityResult that handles the return must match
            // it.
            startActivityForResult(intent, 1111);
        }
        super.onResult(isConfirmed);
    }
}
