/*
 * After a download, reports the user's choice by broadcasting "UnlockItem" and then closing. The
 * broadcast carries this class's simple name, whether the user approved, and the don't-show-again
 * flag. Yes sends approval; No, back and a touch outside the window send refusal. The checkbox and
 * its text label share one listener that keeps dontShowAgain equal to the checkbox state.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;

import androidx.appcompat.app.AppCompatActivity;

public class DialogDownloadSuccess extends AppCompatActivity {
    /**
     * Read by every broadcast, so its value at the moment of Yes or No is what the receiver gets.
     */
    public boolean dontShowAgain = false;
    public CheckBox checkBox;

    public void sendUnlockBroadcast(Boolean isConfirmed) {
        Intent i = new Intent("UnlockItem");
        i.putExtra("SendFrom", getClass().getSimpleName());
        i.putExtra("isApproved", isConfirmed);
        i.putExtra("dontShowAgain", dontShowAgain);
        sendBroadcast(i);
        // Every reply path ends here, so the dialog closes right after each broadcast.
        finish();
    }

    @Override
    public void onBackPressed() {
        sendUnlockBroadcast(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Emptying saved state prevents any earlier view state from being restored on recreation.
        if (savedInstanceState != null)
            savedInstanceState.clear();
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        setContentView(R.layout.dialog_download_success);
        TextView message = this.findViewById(R.id.second_message);
        message.setText(R.string.msg_down_ringtone_success);

        findViewById(R.id.btn_no).setOnClickListener(new DownloadSuccessClickListener());
        findViewById(R.id.btn_yes).setOnClickListener(new DownloadSuccessClickListener());

        findViewById(R.id.txt_dont_show_popup).setOnClickListener(new DownloadSuccessClickListener());
        checkBox = this.findViewById(R.id.icon_check_popup);
        checkBox.setOnClickListener(new DownloadSuccessClickListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            sendUnlockBroadcast(false);
        }
        return super.onTouchEvent(event);
    }

    public class DownloadSuccessClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (R.id.icon_check_popup == v.getId() || R.id.txt_dont_show_popup == v.getId()) {
                // A label tap flips the flag and pushes it to the checkbox, while a checkbox tap
                // has already toggled itself; for example, flag false and a label tap gives true
                // and a checked box.
                if (R.id.txt_dont_show_popup == v.getId()) {
                    dontShowAgain = !dontShowAgain;
                    checkBox.setChecked(dontShowAgain);
                }
                // Reading the checkbox back makes both paths end with the flag equal to the
                // checkbox state.
                dontShowAgain = checkBox.isChecked();
            } else {
                if (v.getId() == R.id.btn_yes) {
                    sendUnlockBroadcast(true);
                } else if (v.getId() == R.id.btn_no) {
                    sendUnlockBroadcast(false);
                }
            }
        }
    }
}
