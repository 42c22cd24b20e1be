/*
 * Keeps audio rows in memory as ContentValues under the media authority. install registers the
 * provider. insert appends rows, and query, update and delete all choose rows through one matching
 * rule, by a numeric id at the end of the uri or by the _data path.
 */
package com.tormevel.superhot.ringtone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's media store as Android 9 and older keep it: audio rows registered by file path
 * (_data), found and updated by it. Robolectric's own media provider refuses _data, as Android 10+
 * does; the app registers its ringtones the older way.
 */
public class LegacyMediaStore extends ContentProvider {
    /**
     * Rows in insertion order, public so tests can read them; insert gives a row the _id size+1,
     * so the third row inserted gets _id 3 and the uri ending /3.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    public static LegacyMediaStore install() {
        // The authority media is the one MediaStore uris use, so the app's resolver calls reach
        // this provider.
        return Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", (long) rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    /**
     * A row matches when the uri ends in a number equal to its _id, or when the selection is
     * exactly _data=? and the first argument equals its _data. With no selection and no id, every
     * row matches; any other selection matches only by id.
     */
    private List<ContentValues> matching(Uri uri, String selection, String[] args) {
        List<ContentValues> found = new ArrayList<>();
        String last = uri.getLastPathSegment();
        boolean oneRow = last != null && last.matches("\\d+");
        for (ContentValues row : rows) {
            boolean byId = oneRow && row.getAsLong("_id") == Long.parseLong(last);
            boolean byPath = "_data=?".equals(selection) && args[0].equals(row.getAsString("_data"));
            if (byId || byPath || (selection == null && !oneRow)) found.add(row);
        }
        return found;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A fixed column set is returned whatever projection is asked for; a column a row lacks
        // comes out null.
        String[] columns = {"_id", "_data", "title", "is_ringtone", "is_notification", "is_alarm", "is_music"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : matching(uri, selection, args)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                Object value = row.get(columns[i]);
                // Booleans become 1 or 0, so callers can read the is_ flags with getInt.
                values[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = matching(uri, selection, args);
        // Merges the new values into the stored rows in place, so a later query sees them.
        for (ContentValues row : found) row.putAll(values);
        return found.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = matching(uri, selection, args);
        rows.removeAll(found);
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }
}
