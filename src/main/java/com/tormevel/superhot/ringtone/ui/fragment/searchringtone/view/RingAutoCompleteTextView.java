/*
 * An auto-complete text field that debounces its filtering. Each performFiltering call shows the
 * optional progress bar, drops any pending request and posts a new one to filterHandler to run
 * after filterDelay ms. The handler then runs the base class filtering, and onFilterComplete hides
 * the bar. Key-down events go to the optional eventListener before normal key handling.
 */
package com.tormevel.superhot.ringtone.ui.fragment.searchringtone.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.tormevel.superhot.ringtone.R;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.ui.search.ResponseListener;

public class RingAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Message "what" code, so removeMessages cancels only pending filter requests.
     */
    private static final int FILTER_HANDLER_ID = 101220;

    /**
     * Milliseconds between the last typed change and the actual filtering.
     */
    public int filterDelay = 100;
    public ResponseListener<KeyEvent> eventListener = null;

    public ProgressBar loadingIndicator;

    public RingAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDropDownBackgroundResource(R.color.backgroundDefault);
    }

    @Override
    public void onFilterComplete(int count) {
        // The indicator is optional; without one, filtering runs with no visible progress.
        if (loadingIndicator != null)
            loadingIndicator.setVisibility(View.GONE);
        super.onFilterComplete(count);
    }

    // Filtering is delayed by filterDelay ms; a newer request replaces a pending one.
    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        if (loadingIndicator != null)
            loadingIndicator.setVisibility(View.VISIBLE);
        // Cancelling first means only the text from the latest call inside the delay window gets
        // filtered.
        filterHandler.removeMessages(FILTER_HANDLER_ID);
        // The key code rides in arg1 and the text in obj, so the handler can replay the exact base
        // call later.
        Message msg = filterHandler.obtainMessage(FILTER_HANDLER_ID, keyCode, 0, text);
        filterHandler.sendMessageDelayed(msg, filterDelay);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so delayed
     * filtering runs on that thread.
     */
    public final Handler filterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Calls the base implementation directly; calling this.performFiltering would only
            // schedule itself again.
            RingAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (eventListener != null) {
            eventListener.onResponse(event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setEventListener(ResponseListener<KeyEvent> eventListener) {
        this.eventListener = eventListener;
    }

    public void setLoadingIndicator(ProgressBar loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }
}
