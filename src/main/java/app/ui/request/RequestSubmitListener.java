/*
 * Turns the keyboard's Done action on a text field into a submit on the request fragment.
 */
package app.ui.request;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.ui.fragment.requestringtone.RequestNewRingtoneFragment;

public final class RequestSubmitListener implements TextView.OnEditorActionListener {

    public final RequestNewRingtoneFragment fragment;

    public RequestSubmitListener(RequestNewRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v,
                                                                final int actionId,
                                                                final KeyEvent event) {
        boolean handled;
        // Only Done submits and returns true to consume the action; any other action id returns
        // false so the field handles it normally, and the key event is never read.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.clickSubmit();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
