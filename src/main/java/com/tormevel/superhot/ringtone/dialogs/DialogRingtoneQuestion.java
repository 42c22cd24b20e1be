/*
 * Asks a random addition question and returns the outcome to the calling activity through
 * setResult. The result code reflects which button closed the dialog, and the "isCorrect" extra
 * reflects whether the typed number equals the sum. Every exit goes through finishWithAnswer: the
 * two buttons, back, and onDestroy when the answer button was not used.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.util.AppLog;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class DialogRingtoneQuestion extends AppCompatActivity {
    /**
     * Set only by the click listener, and true only after the answer button, which keeps onDestroy
     * from answering again.
     */
    public boolean confirmed = false;
    public int questionResult = 0;
    public TextView questionText;
    public TextView questionMessage;

    @Override
    public void onBackPressed() {
        finishWithAnswer(false);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            savedInstanceState.clear();
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        setContentView(R.layout.dialog_question);
        setFinishOnTouchOutside(true);
        findViewById(R.id.btn_no).setOnClickListener(new RingtoneQuestionClickListener());
        findViewById(R.id.answer_btn).setOnClickListener(new RingtoneQuestionClickListener());

        questionMessage = this.findViewById(R.id.txtMessageDialog);
        questionMessage.setText(R.string.msg_popup_unlock_ringtone);
        questionText = this.findViewById(R.id.question_txt);
        Random rand = new Random();
        // Each number is in 0..49, so the sum is in 0..98; for example, 17 and 25 show "17 + 25 =
        // " and expect 42.
        int number1 = rand.nextInt(50);
        int number2 = rand.nextInt(50);
        questionResult = number1 + number2;
        AppLog.logInfo("questionResult = " + questionResult);
        String mQuestion = String.valueOf(number1) + " + " + String.valueOf(number2) + " = ";
        questionText.setText(mQuestion);
    }

    public void finishWithAnswer(Boolean isConfirmed) {
        boolean isCorrect = false;
        try {
            EditText mUserResponse = this.findViewById(R.id.answer);
            // Empty or non-numeric input makes parseInt throw NumberFormatException, which is
            // caught below, so isCorrect stays false.
            if ((questionResult == Integer.parseInt(mUserResponse.getText().toString()))) {
                isCorrect = true;
            }
        } catch (Exception e) {
            AppLog.logInfo("", e);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isCorrect", isCorrect);
        // The result code follows the button that was pressed, not correctness; a wrong answer
        // with the answer button still gives RESULT_OK.
        setResult(isConfirmed ? RESULT_OK : RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (!confirmed) {
            // Covers back and the No button, both of which leave confirmed false, so
            // finishWithAnswer(false) runs again here.
            finishWithAnswer(false);
        }
        super.onDestroy();
    }

    /**
     * Request focus to EditText after activity is visible
     */
    @Override
    public void onResume() {
        super.onResume();
        // Looked up again each time the activity resumes, so focus returns to the answer field
        // after the dialog is hidden and shown.
        if (findViewById(R.id.answer) != null) {
            findViewById(R.id.answer).requestFocus();
        }
    }

    public class RingtoneQuestionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            confirmed = v.getId() == R.id.answer_btn;
            finishWithAnswer(confirmed);
        }
    }
}
