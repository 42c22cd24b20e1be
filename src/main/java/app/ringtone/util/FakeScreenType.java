/*
 * Maps each download target to its fixed settings, which are read through the public final fields.
 */
package app.ringtone.util;

import android.media.RingtoneManager;

import com.tormevel.superhot.ringtone.R;

/**
 * What a ringtone is downloaded for: its MediaStore flag column, its success and error messages
 * (DefaultType), the RingtoneManager type it is set as, the title of its wait message, its folder,
 * the extra DialogSettingRingtoneSuccess reads and a short code for feedback ids.
 */
public enum FakeScreenType {
    RINGTONE("is_ringtone", DefaultType.RINGTONE, RingtoneManager.TYPE_RINGTONE, R.string.title_popup_set_ringtone_succes, "Ringtones", "SetRing", "ring"),
    NOTIFICATION("is_notification", DefaultType.NOTIFICATION, RingtoneManager.TYPE_NOTIFICATION, R.string.title_popup_set_notifi_succes, "Notifications", "SetSMSRing", "sms"),
    ALARM("is_alarm", DefaultType.ALARM, RingtoneManager.TYPE_ALARM, R.string.title_popup_set_alarm_succes, "Alarms", "SetAlarmRing", "alarm"),
    /**
     * Same as RINGTONE except for extraName and code, so it is stored and set like a ringtone but
     * reported as a contact ringtone.
     */
    CONTACT_RINGTONE("is_ringtone", DefaultType.RINGTONE, RingtoneManager.TYPE_RINGTONE, R.string.title_popup_set_ringtone_succes, "Ringtones", "SetContactRing", "contact"),
    /**
     * A plain download uses RingtoneManager.TYPE_ALL and the "is_music" column instead of a single
     * sound type.
     */
    DOWNLOAD("is_music", DefaultType.DOWNLOAD, RingtoneManager.TYPE_ALL, R.string.title_download, "Download", "Download", "down");

    public final String columnName;
    public final DefaultType messages;
    public final int ringtoneType;
    public final int titleRes;
    public final String folderName;
    public final String extraName;
    public final String code;

    FakeScreenType(String columnName, DefaultType messages, int ringtoneType, int titleRes,
                   String folderName, String extraName, String code) {
        this.columnName = columnName;
        this.messages = messages;
        this.ringtoneType = ringtoneType;
        this.titleRes = titleRes;
        this.folderName = folderName;
        this.extraName = extraName;
        this.code = code;
    }
}
