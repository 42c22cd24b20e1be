/*
 * Second view of the rate flow: the star bar, a status text, a submit button and a close button.
 * After inflation it keeps the status TextView and the RatingBar in fields, puts a
 * RatingChangeListener built with this layout on the bar, and gives the buttons RateSubmitListener
 * and RateClickListener, which also get this layout and so can reach rating, statusText and
 * callback.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rate.listeners.RateActionListener;
import app.rate.listeners.RateClickListener;
import app.rate.listeners.RateSubmitListener;
import app.rate.listeners.RatingChangeListener;

import com.tormevel.superhot.ringtone.R;

/** Step 2 of the rate flow: the stars, a status text per star count, submit and close. */
public class RateAppLayout extends LinearLayout {
    public RateActionListener callback;
    public int rating;
    public TextView statusText;
    public RatingBar ratingBar;

    public RateAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = findViewById(R.id.txt_rate_status);
        ratingBar = findViewById(R.id.rating_bar);
        // The bar's listener is a plain field, not a setter; a star tapped before this line runs
        // reaches no one, because RatingBar checks for null.
        ratingBar.listener = new RatingChangeListener(this);
        findViewById(R.id.btn_yes).setOnClickListener(new RateSubmitListener(this));
        findViewById(R.id.btn_no).setOnClickListener(new RateClickListener(this));
    }

    public void setCallback(RateActionListener callback) {
        this.callback = callback;
    }
}
