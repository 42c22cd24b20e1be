package app.rate;

public class CallbackHolder<V> {
    public V callback;

    public void reset() {
    }

    /**
     * Forwards only when a callback is set. reset does nothing.
     */
    public void notifyCallback() {
        if (this.callback instanceof RateCallback) {
            ((RateCallback) callback).onDialogDismissed();
        }
    }
}
