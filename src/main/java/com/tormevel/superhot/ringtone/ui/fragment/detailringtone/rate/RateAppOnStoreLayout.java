/*
 * Third view of the rate flow, shown to a user who gave five stars, inviting them to rate the app
 * on the store. Its yes and no buttons get StoreRateListener and StoreCloseListener, each built
 * with this layout so they can read the callback set later.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.rate.listeners.RateActionListener;
import app.rate.listeners.StoreCloseListener;
import app.rate.listeners.StoreRateListener;

import com.tormevel.superhot.ringtone.R;

/** Step 3 of the rate flow: invites a five-star user to rate on the store (btn_yes). */
public class RateAppOnStoreLayout extends LinearLayout {
    public RateActionListener callback;

    public RateAppOnStoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both listeners receive the layout itself, so it does not matter whether setCallback runs
        // before or after inflation.
        findViewById(R.id.btn_yes).setOnClickListener(new StoreRateListener(this));
        findViewById(R.id.btn_no).setOnClickListener(new StoreCloseListener(this));
    }

    public void setCallback(RateActionListener callback) {
        this.callback = callback;
    }
}
