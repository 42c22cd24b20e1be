/*
 * Gathers what an unhappy user reports in the rate flow and passes it on as rate action 4. After
 * inflation, each check box gets a FeedbackCheckListener built with the shared FeedbackState and
 * the box's index in CHECK_IDS. send reads state.checkedItems by that same index, so the index is
 * the only link between a box and its saved mark. setRateStatus keeps the earlier step's Bundle,
 * which feeds both the status line and the star count that send puts first.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rate.BaseRateActivity;
import app.rate.listeners.FeedbackCheckListener;
import app.rate.listeners.FeedbackClickListener;
import app.rate.listeners.RateActionListener;

import com.tormevel.superhot.ringtone.R;

/**
 * Step 4 of the rate flow: what went wrong (check boxes and a text), sent as FeedbackContentKey
 * with the star count and status the rate step chose.
 */
public class FeedbackAppLayout extends LinearLayout {
    public RateActionListener callback;
    public FeedbackState state = new FeedbackState();
    public Bundle rateStatus;
    /**
     * An id's position here is the key used by both the listeners and send, so reordering the
     * array changes which label a saved check stands for.
     */
    public static final int[] CHECK_IDS = {R.id.check_feedback_1, R.id.check_feedback_2, R.id.check_feedback_3};

    public class FeedbackState {
        /**
         * A SparseBooleanArray answers false for an index that was never put, so a box that was
         * never touched counts as unchecked.
         */
        public SparseBooleanArray checkedItems = new SparseBooleanArray();
    }

    public FeedbackAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after the children exist, so findViewById can find every box and button named
        // here.
        for (int i = 0; i < CHECK_IDS.length; i++) {
            ((CheckBox) findViewById(CHECK_IDS[i])).setOnCheckedChangeListener(new FeedbackCheckListener(state, i));
        }
        findViewById(R.id.btn_no).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void setCallback(RateActionListener callback) {
        this.callback = callback;
    }

    public void setRateStatus(Bundle bundle) {
        rateStatus = bundle;
        // The line is shown only when a status text is present; the star count comes from getInt,
        // which yields 0 when the key is missing.
        if (bundle != null && bundle.getString("RateStatusKey") != null) {
            ((TextView) findViewById(R.id.txt_rate_status)).setText(
                    bundle.getInt("StarCountKey") + " - " + bundle.getString("RateStatusKey"));
        }
    }

    /** Content: the stars, the checked reasons and the user's text, one per line. */
    public void send() {
        // Example: a rating of 2, boxes 0 and 2 checked with labels A and C, and typed text slow
        // give four lines: stars: 2, A, C, slow. The typed text gets no newline after it.
        StringBuilder content = new StringBuilder();
        if (rateStatus != null) {
            content.append("stars: ").append(rateStatus.getInt("StarCountKey")).append('\n');
        }
        for (int i = 0; i < CHECK_IDS.length; i++) {
            if (state.checkedItems.get(i)) {
                content.append(((CheckBox) findViewById(CHECK_IDS[i])).getText()).append('\n');
            }
        }
        content.append(((EditText) findViewById(R.id.edt_feedback)).getText());
        Bundle bundle = new Bundle();
        bundle.putString("FeedbackContentKey", content.toString());
        // Without a callback the built text is dropped; with one, it must be a BaseRateActivity
        // for the cast to succeed.
        if (callback != null) {
            ((BaseRateActivity) callback).onRateAction(4, bundle);
        }
    }
}
