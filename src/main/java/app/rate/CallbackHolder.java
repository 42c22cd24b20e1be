/*
 * Holds one callback of any type and forwards dismissal or back navigation to it only when it has
 * the matching type; reset() does nothing.
 */
package app.rate;

public class CallbackHolder<V> {
    public V callback;

    public void reset() {
    }

    public void notifyCallback() {
        if (this.callback instanceof RateCallback) {
            ((RateCallback) callback).onDialogDismissed();
        }
    }

    /** Leaves the screen as the back key does. */
    public void goBack() {
        if (callback instanceof androidx.fragment.app.Fragment && ((androidx.fragment.app.Fragment) callback).getActivity() != null) {
            ((androidx.fragment.app.Fragment) callback).getActivity().onBackPressed();
        }
    }
}
