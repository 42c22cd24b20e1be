/*
 * First view of the rate flow, asking whether the user likes the app. It wires its yes and no
 * buttons to InviteSubmitListener and InviteClickListener, handing each this layout, and keeps the
 * RateActionListener in a public field those listeners can reach.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.rate.listeners.InviteClickListener;
import app.rate.listeners.InviteSubmitListener;
import app.rate.listeners.RateActionListener;

import com.tormevel.superhot.ringtone.R;

/** Step 1 of the rate flow: asks whether the user likes the app (btn_yes) or not (btn_no). */
public class InviteRateAppLayout extends LinearLayout {
    public RateActionListener callback;

    public InviteRateAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listeners get the layout, not the callback, so a callback set after inflation is
        // still reachable through the field when a button is tapped.
        findViewById(R.id.btn_yes).setOnClickListener(new InviteSubmitListener(this));
        findViewById(R.id.btn_no).setOnClickListener(new InviteClickListener(this));
    }

    public void setCallback(RateActionListener callback) {
        this.callback = callback;
    }
}
