/*
 * Holds the shared LocalDataStore and looks up ringtones through it.
 */
package app.ringtone.database;

import app.ringtone.common.core.data.local.LocalDataStore;

import com.tormevel.superhot.ringtone.model.Ringtone;

/** The app's one ringtone store, opened by TPApplication. */
public final class DatabaseManager {
    /**
     * Null until something sets it, and findById checks for that.
     */
    public static LocalDataStore instance;

    /** The stored ringtone with this id, or null (also while no store is open). */
    public static Ringtone findById(String id) {
        return instance == null ? null : instance.findRingtone(id);
    }
}
