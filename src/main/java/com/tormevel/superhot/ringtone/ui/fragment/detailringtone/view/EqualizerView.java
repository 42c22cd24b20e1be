package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.tormevel.superhot.ringtone.R;

import app.ringtone.core.AttrIds;

import java.util.ArrayList;
import java.util.Random;

/**
 * A horizontal row of bars whose heights are randomised by equalizerRunnable to simulate an
 * equalizer.
 */
public class EqualizerView extends LinearLayout {

    public ArrayList<View> bars = new ArrayList<>();
    public ArrayList<Animator> barAnimators = new ArrayList<>();

    public AnimatorSet primaryAnimatorSet;
    public AnimatorSet secondaryAnimatorSet;
    public int viewHeight;
    public Boolean animating = false;


    // attributes
    public int animationDuration;
    public int barCount;
    public int barWidth;
    public int marginLeft, marginRight;
    public boolean runInBatterySafeMode;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        animationDuration = 3000;
        barCount = 20;
        barWidth = -1;
        marginLeft = 1;
        marginRight = 1;
        runInBatterySafeMode = false;

        // Attributes are read by position, so the indices must follow the order of
        // AttrIds.themeAttrIds. Each default equals the field's initial value, so an absent
        // attribute changes nothing.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds.themeAttrIds, 0, 0);
        try {
            runInBatterySafeMode = a.getBoolean(7, false);
            a.getInt(2, -12303292);
            int tmpDuration = a.getInt(0, 3000);
            animationDuration = tmpDuration;
            barCount = a.getInt(3, 20);
            // getDimension yields pixels. The default -1 keeps the weighted-width layout.
            barWidth = (int) a.getDimension(4, -1);
            marginLeft = (int) a.getDimension(5, 1);
            marginRight = (int) a.getDimension(6, 1);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }

        buildBars();
    }

    /**
     * This method is where views are first created and added to the parent view, which is this linear layout.
     * This is also where we add GlobalLayoutListeners so that we can get the heights later.
     */
    public final void buildBars() {

        // This view should run on battery-safe mode (ie. not animate) when power save is on
        setRunInBatterySafeMode(true);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        for (int i = 0; i < barCount; ++i) {
            View v = new View(getContext());
            // -1 is the value of MATCH_PARENT. With weight 1 the bars split the width equally, for
            // example 20 bars each get a twentieth minus margins. The height is overwritten later
            // by the runnable.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            // if a barWidth is not provided, then weight the width.
            // otherwise, set it to the provided number of pixels
            params.weight = (barWidth <= -1 ? 1 : 0);

            params.setMargins(marginLeft, 0, marginRight, 0);
            v.setLayoutParams(params);

            v.setBackgroundResource(R.drawable.bg_view_equalizer);

            addView(v);
            setPivots(v);
            bars.add(v);
        }
        // viewHeight stays 0 until the first layout with a positive height, so bars animated
        // earlier collapse to 0. The listener removes itself, so later resizes are not picked up.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (EqualizerView.this.getHeight() > 0) {
                    viewHeight = EqualizerView.this.getHeight();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * A Runnable that keeps giving each of the views a random height
     * so that an animation can be simulated.
     */
    public Runnable equalizerRunnable = new Runnable() {

        @Override
        public void run() {

            // The loop blocks with sleep, so it must run off the main thread. Height changes are
            // posted to each bar so they are applied on its UI thread.
            final Random random = new Random();

            // Run this loop as long as "animating" is set to true;
            while (animating) {
                for (int i = 0; i < bars.size(); ++i) {
                    final View v = bars.get(i);
                    v.post(new Runnable() {

                        // Create a random floating point number and set the view's height from it
                        public void run() {
                            float r = random.nextFloat();
                            // Example: viewHeight 200 and r 0.37 give a height of 74 px.
                            int height = (int) (r * viewHeight);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                            params.height = height;
                            v.setLayoutParams(params);
                            v.invalidate();
                        }
                    });
                }

                try {
                    // 80 ms between rounds is about 12 height changes per bar each second. The
                    // stop flag is checked once per round.
                    Thread.sleep(80L);
                } catch (InterruptedException e1) {
                    // An interrupt does not end the loop. Only setting animating to false does.
                    e1.printStackTrace();
                }
            }
        }
    };

    /**
     * Set the view's vertical pivot to its bottom
     */
    private void setPivots(final View barView) {
        // wait until the layout of this object has been generated, and then set its pivots
        barView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Pivot at the bottom edge makes any vertical scaling grow upward. The listener
                // waits for a positive height and then removes itself.
                if (barView.getHeight() > 0) {
                    barView.setPivotY(barView.getHeight());
                    barView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
    }

    /**
     * A convenience method that checks the current power save mode settings.
     *
     * @return True if power save is on, False otherwise
     */
    public final boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // Requires a context that provides PowerManager.
        if (powerManager.isPowerSaveMode() == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Remove all views from the parent LinearLayout, and clear the bars and animators.
     * <p/>
     * This method is primarily used to reset the view so that new attributes can be set and applied.
     */
    public final void clearBars() {
        // Clears views and animator references so buildBars can start from an empty layout.
        this.removeAllViews();
        bars.clear();
        barAnimators.clear();
        primaryAnimatorSet = null;
        secondaryAnimatorSet = null;
    }


    // SETTERS

    /**
     * Rebuild the bars; the given color is not applied
     */
    public void setBarColor(int color) {
        // Every setter discards and recreates all bars, and buildBars also resets battery-safe
        // mode to true.
        clearBars();
        buildBars();
    }

    /**
     * Parse a hex color String and rebuild the bars; the color is not applied
     */
    public void setBarColor(String hex) {

        // parseColor throws on malformed input before anything is cleared, so a bad string leaves
        // the current bars untouched.
        Color.parseColor(hex);

        clearBars();
        buildBars();
    }

    /**
     * Set the number of bars that this view contains
     */
    public void setBarCount(int count) {
        this.barCount = count;
        clearBars();
        buildBars();
    }

    /**
     * Set the animation duration of this view
     */
    public void setAnimationDuration(int durationMs) {
        this.animationDuration = durationMs;
        clearBars();
        buildBars();
    }

    /**
     * Set the width of each bar of this view, in pixels
     */
    public void setBarWidth(int widthPx) {
        this.barWidth = widthPx;
        clearBars();
        buildBars();
    }

    /**
     * Set the left margin of each bar of this view
     */
    public void setMarginLeft(int marginPx) {
        this.marginLeft = marginPx;
        clearBars();
        buildBars();
    }

    /**
     * Set the right margin of each bar of this view
     */
    public void setMarginRight(int marginPx) {
        this.marginRight = marginPx;
        clearBars();
        buildBars();
    }


    public void setRunInBatterySafeMode(boolean runInBatterySafeMode) {
        this.runInBatterySafeMode = runInBatterySafeMode;
    }
}
