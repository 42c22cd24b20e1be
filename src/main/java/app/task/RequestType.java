package app.task;

/**
 * The requests TaskFactory can run. Several callers switch on ordinal() (DefaultDataTask picks its
 * data file by it, CollectionPresenter and SearchPresenter their branch), so the order is fixed;
 * code is the ordinal and doubles as a list layout type.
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
    // 8 to 14 read the bundled data files (topnew.d ... caterings.d)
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
    // no request of its own: they keep FETCH_KEYWORD at 24, SEARCH_RINGTONE at 35, FETCH_CATEGORY at 36
    UNUSED_22, UNUSED_23,
    FETCH_KEYWORD,
    UNUSED_25, UNUSED_26, UNUSED_27, UNUSED_28, UNUSED_29, UNUSED_30, UNUSED_31, UNUSED_32,
    UNUSED_33, UNUSED_34,
    SEARCH_RINGTONE,
    FETCH_CATEGORY;

    public final int code = ordinal();
}
