/*
 * Asks for a name for a recording in a window 85% of the screen width that touches outside do not
 * close. Save returns RESULT_OK, with the trimmed-or-not name under "key_name_record" only when it
 * is not blank. Cancel and back finish without setting a result here. The saved flag lets
 * finishWithSave's body run only once, which also stops finish and finishWithSave from calling
 * each other without end.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.util.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

public class DialogSaveRecord extends AppCompatActivity {
    public EditText nameInput;
    /**
     * Becomes true on the first finishWithSave call and never resets.
     */
    public boolean saved;

    @Override
    public void onBackPressed() {
        finishWithSave(false);
        super.onBackPressed();
    }

    public void finishWithSave(boolean save) {
        // Trace for Save: saved becomes true, the result is set, finish runs super.finish, then
        // calls finishWithSave(false), which returns at once because saved is already true.
        if (!saved) {
            saved = true;
            if (save) {
                Intent returnIntent = new Intent();
                // A blank name still returns RESULT_OK, but without the name extra.
                if (!AppHelper.isBlank(nameInput.getText().toString()))
                    returnIntent.putExtra("key_name_record", nameInput.getText().toString());
                setResult(RESULT_OK, returnIntent);
            }
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // When finish is called before finishWithSave, this marks the dialog as saved and calls
        // finish once more, and that second finishWithSave call returns at once.
        finishWithSave(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            savedInstanceState.clear();
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        setContentView(R.layout.dialog_save_recording);

        setFinishOnTouchOutside(false);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        //Choose width : 85% screen width
        screenWidth = (int) (screenWidth * 0.85);
        getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        nameInput = this.findViewById(R.id.edt_file_name);
        findViewById(R.id.btn_no).setOnClickListener(new SaveRecordClickListener());
        findViewById(R.id.btn_save).setOnClickListener(new SaveRecordClickListener());
    }

    public class SaveRecordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean saveData = v.getId() == R.id.btn_save;
            finishWithSave(saveData);
        }
    }
}
