/*
 * Row layout for a ringtone on the detail screen that, once inflated, caches its name text and
 * left status icon so callers can fill them without repeated lookups; detaching does nothing
 * beyond the default behavior.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;

public class RelativeRingRowDetailView extends RelativeLayout {

    public TextView nameText;

    public ImageView statusIcon;

    public RelativeRingRowDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        statusIcon = findViewById(R.id.icon_ringtone_status_left_detail);
        nameText = findViewById(R.id.ringtone_name_detail);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
