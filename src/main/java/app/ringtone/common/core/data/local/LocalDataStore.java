/*
 * Keeps ringtones in the SQLite table of RingtoneTable inside "ringtones.db". Rows are written
 * from a Ringtone through toValues and read back through cursorToRingtone, and both use the same
 * column names. Reads go through the readable database and writes through the writable one, and
 * the helper opens each on first use.
 */
package app.ringtone.common.core.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.data.table.RingtoneTable;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

/**
 * The ringtones kept on the device: favourites (favorite = 1) and downloads (online = 0, file
 * set).
 */
public class LocalDataStore extends SQLiteOpenHelper {

    public LocalDataStore(Context context) {
        // Version 1, and onCreate runs only when the database file does not yet exist.
        super(context, "ringtones.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RingtoneTable.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored ringtone with this id, or null. */
    public Ringtone findRingtone(String id) {
        // The try closes the cursor whether or not a row matched.
        try (Cursor cursor = query(RingtoneTable.NAME, RingtoneTable.COLUMNS, "id = ?", new String[]{id}, null)) {
            return cursor.moveToFirst() ? cursorToRingtone(cursor) : null;
        }
    }

    public boolean insertRingtone(Ringtone ringtone) {
        // Gives false when SQLite refuses the row, for example a ringtone whose id is already
        // stored.
        return getWritableDatabase().insert(RingtoneTable.NAME, null, toValues(ringtone)) != -1;
    }

    public void updateRingtone(Ringtone ringtone) {
        // Rewrites every column of the row with this id, and changes nothing when no such row
        // exists.
        getWritableDatabase().update(RingtoneTable.NAME, toValues(ringtone), "id = ?", new String[]{ringtone.getId()});
    }

    public void deleteRingtone(String id) {
        getWritableDatabase().delete(RingtoneTable.NAME, "id = ?", new String[]{id});
    }

    public List<Ringtone> getFavorites() {
        List<Ringtone> favorites = new ArrayList<>();
        // The argument is bound as text, and the column's INTEGER affinity makes "1" match a
        // stored 1.
        try (Cursor cursor = query(RingtoneTable.NAME, RingtoneTable.COLUMNS, "favorite = ?", new String[]{"1"}, null)) {
            while (cursor.moveToNext()) {
                favorites.add(cursorToRingtone(cursor));
            }
        }
        return favorites;
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
        // No grouping or having, and a null orderBy leaves the row order to SQLite.
        return getReadableDatabase().query(table, columns, selection, args, null, null, orderBy);
    }

    public Ringtone cursorToRingtone(Cursor cursor) {
        // getColumnIndexOrThrow throws when a column is missing, so the cursor must carry every
        // name in COLUMNS.
        Ringtone ringtone = Ringtone.newRingtone(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("url")));
        ringtone.setFile(cursor.getString(cursor.getColumnIndexOrThrow("file")));
        // count is stored and read back as text.
        ringtone.count = cursor.getString(cursor.getColumnIndexOrThrow("count"));
        ringtone.createdDate = cursor.getLong(cursor.getColumnIndexOrThrow("created_date"));
        ringtone.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("favorite")));
        ringtone.setOnline(cursor.getInt(cursor.getColumnIndexOrThrow("online")));
        ringtone.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
        return ringtone;
    }

    private static ContentValues toValues(Ringtone ringtone) {
        ContentValues values = new ContentValues();
        // The keys match RingtoneTable.COLUMNS, so cursorToRingtone reads back what this writes.
        values.put("id", ringtone.getId());
        values.put("name", ringtone.getName());
        values.put("url", ringtone.getUrl());
        values.put("file", ringtone.getFile());
        values.put("count", ringtone.getCount());
        values.put("created_date", ringtone.getCreatedDate());
        values.put("favorite", ringtone.favorite);
        values.put("online", ringtone.online);
        values.put("duration", ringtone.duration);
        return values;
    }
}
