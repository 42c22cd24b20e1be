/*
 * Pairs each default-setting action and the download action with a success and an error string
 * resource for showing the outcome.
 */
package app.ringtone.util;

import com.tormevel.superhot.ringtone.R;

public enum DefaultType {
    RINGTONE(R.string.default_ringtone_success, R.string.default_ringtone_error),
    NOTIFICATION(R.string.default_notification_success, R.string.default_notification_error),
    ALARM(R.string.default_alarm_success, R.string.default_alarm_error),
    DOWNLOAD(R.string.download_success, R.string.download_error);

    /**
     * These hold string resource ids, not text; resolve them through a Context.
     */
    public int successResId;
    public int errorResId;

    DefaultType(int successRes, int failRes) {
        this.successResId = successRes;
        this.errorResId = failRes;
    }
}
