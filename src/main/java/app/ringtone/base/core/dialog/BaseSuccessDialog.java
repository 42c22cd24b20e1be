/*
 * Shows a subclass layout with its message, and finishes with RESULT_OK when OK is tapped.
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
 * A message with one OK button (btn_yes) in the subclass's layout; OK returns RESULT_OK.
 */
public abstract class BaseSuccessDialog extends AppCompatActivity {

    public abstract int getLayoutRes();

    public abstract int getMessageRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain second_message and btn_yes, or the lookups below return null.
        setContentView(getLayoutRes());
        ((TextView) findViewById(R.id.second_message)).setText(getMessageRes());
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                // Back is not handled here, so it leaves the activity's default result,
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
