/*
 * Names the ringtone table and its columns, and holds the statement that creates it.
 */
package app.data.table;

/** The ringtone table of the local store: its name, columns and schema. */
public final class RingtoneTable {
    public static final String NAME = "ringtone";
    /**
     * Same names and order as CREATE, and readers look the columns up by these names.
     */
    public static final String[] COLUMNS = {"id", "name", "url", "file", "count", "created_date",
            "favorite", "online", "duration"};
    /**
     * id is the primary key, so a second row with the same id is refused.
     */
    public static final String CREATE = "CREATE TABLE ringtone (id TEXT PRIMARY KEY, name TEXT, "
            + "url TEXT, file TEXT, count TEXT, created_date INTEGER, favorite INTEGER, "
            + "online INTEGER, duration INTEGER)";
}
