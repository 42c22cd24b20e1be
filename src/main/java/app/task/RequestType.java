/*
 * Lists every request the task layer can serve, in a fixed order: the network requests first, then
 * the bundled-data reads, then the list fetches.
 */
package app.task;

/**
 * The requests TaskFactory can run; code is the ordinal and doubles as a list layout type.
 */
public enum RequestType {
    GET_SERVER,
    GET_TOKEN,
    GET_MP3_FILE,
    SEND_REQUEST,
    LOAD_REMOTE_CONFIG,
    LOAD_POPULAR,
    FETCH_ORIGIN_STORAGE,
    FETCH_MORE_APP,
    // these read the bundled data files (topnew.d ... caterings.d)
    DEFAULT_TOP_NEW,
    DEFAULT_TOP_DOWNLOAD,
    DEFAULT_NOTIFICATION,
    DEFAULT_COUNTRY_RING,
    DEFAULT_COLLECTION,
    DEFAULT_CATEGORY,
    DEFAULT_CATEGORY_RING,
    FETCH_TOP_NEW,
    FETCH_TOP_DOWNLOAD,
    FETCH_COLLECTION,
    FETCH_COLLECTION_RINGTONE,
    FETCH_NEW_WORLD_WIDE,
    FETCH_DOWN_WORLD_WIDE,
    FETCH_SUGGESTION,
    FETCH_KEYWORD,
    SEARCH_RINGTONE,
    FETCH_CATEGORY;

    /**
     * The code comes from the constant's position. GET_SERVER is 0 and FETCH_CATEGORY is 24, so
     * inserting a constant shifts every later code.
     */
    public final int code = ordinal();
}
