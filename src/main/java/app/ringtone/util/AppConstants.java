/*
 * Shared static settings: permission groups requested together, date formats for file names and
 * on-screen times, and a few mutable defaults that any class can read or overwrite.
 */
package app.ringtone.util;

import android.Manifest;

import java.text.SimpleDateFormat;

public final class AppConstants {

    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECEIVE_BOOT_COMPLETED
    };

    /**
     * Also lists both storage permissions, so requesting this group alone asks for them too.
     */
    public static final String[] contactPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] audioPermissions = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Produces six digits: two each for year, month and day.
     */
    public static final SimpleDateFormat fileDateFormat =  new SimpleDateFormat("yyMMdd");

    public static  int counter = 0;

    public static int defaultTimeout = 60;

    public static int defaultLimit = 20;

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static SimpleDateFormat dayMonthFormat = new SimpleDateFormat("EE, dd/MM");


}
