/*
 * A single shared INSTANCE serves every view, since the listener keeps no state between touch
 * events.
 */
package app.rate;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    // Consumes every touch event
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
