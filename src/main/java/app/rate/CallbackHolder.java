package app.rate;

public class CallbackHolder {
    public RateCallback callback;

    public void reset() {
    }

    /**
     * Forwards only when a callback is set. reset does nothing.
     */
    public void notifyCallback() {
        if (this.callback != null) {
            callback.onDialogDismissed();
        }
    }
}
