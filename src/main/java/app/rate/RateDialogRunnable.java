/*
 * Posted by BaseRateActivity's handler to open the first rate dialog, type 1, when run.
 */
package app.rate;

public final class RateDialogRunnable implements Runnable {
    public final BaseRateActivity activity;

    public RateDialogRunnable(BaseRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showRateDialog(1, null);
    }
}
