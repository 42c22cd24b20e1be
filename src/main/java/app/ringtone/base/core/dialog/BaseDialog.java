/*
 * Shows the shared confirm layout with the subclass's texts, turns the user's choice by button or
 * back key into the activity result, then finishes. Subclasses supply the message and may supply a
 * title, and the views of the permission sections are kept in fields for subclasses to fill.
 */
package app.ringtone.base.core.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormevel.superhot.ringtone.R;

/**
 * A confirm dialog as an activity: an optional title, a message, and allow / deny buttons whose
 * answer comes back to the caller as RESULT_OK or RESULT_CANCELED. The storage and contact
 * sections stay hidden unless a permission dialog shows them.
 */
public abstract class BaseDialog extends AppCompatActivity implements View.OnClickListener {
    public TextView storageTitle;
    public TextView storageMessage;
    public TextView contactTitle;
    public TextView contactMessage;
    public TextView allowButton;
    public TextView denyButton;

    public abstract int getMessageRes();

    /** No title unless a dialog names one. */
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        storageTitle = findViewById(R.id.storage_title);
        storageMessage = findViewById(R.id.storage_message);
        contactTitle = findViewById(R.id.contact_title);
        contactMessage = findViewById(R.id.contact_message);
        allowButton = findViewById(R.id.btn_allow);
        denyButton = findViewById(R.id.btn_deny);
        int title = getTitleRes();
        // 0 means no title, and first_message then keeps the layout's own text.
        if (title != 0) {
            ((TextView) findViewById(R.id.first_message)).setText(title);
        }
        TextView message = findViewById(R.id.second_message);
        message.setText(getMessageRes());
        message.setVisibility(View.VISIBLE);
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than allowButton counts as a refusal.
        onResult(v == allowButton);
    }

    @Override
    public void onBackPressed() {
        // Back counts as a refusal instead of leaving without an answer.
        onResult(false);
    }

    /** Answers the caller and closes. */
    public void onResult(boolean isConfirmed) {
        // setResult must come before finish for the caller to receive the result.
        setResult(isConfirmed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
}
