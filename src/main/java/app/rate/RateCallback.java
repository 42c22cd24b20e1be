/*
 * Callbacks a rate dialog's host supplies: context, messages, dismissal and rating notifications.
 */
package app.rate;

import android.content.Context;

public interface RateCallback {
    Context getContext();

    void showMessage(int resId);

    void onDialogDismissed();

    void onRatePrompted();

    void onRateSubmitted();
}
