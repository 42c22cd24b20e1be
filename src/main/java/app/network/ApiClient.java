/*
 * Holds the server address and request parameters that every url builder reads, along with the url
 * patterns they fill. getInstance keeps one shared instance and refreshes its fields from
 * AppPreferences, the repository and the locale on every call, so callers should take it when they
 * build a url. The inner request classes read the outer fields at build time, so they see the
 * latest refresh. Each builder prefixes its filled pattern with baseUrl.
 */
package app.network;

import app.ringtone.core.RingtoneRepository;
import app.ringtone.util.AppPreferences;

import java.util.Locale;

/**
 * The app's REST client settings: the server's base url, the app id, country and language sent
 * with requests, and the path formats of each request (appended to baseUrl).
 */
public class ApiClient {

    /** REST base url used until the remote settings name another; a setting points it at a host. */
    public static String defaultServer =
            System.getProperty("ringtone.server", "http://127.0.0.1:8480/ringtonegz/rest/");

    public static final String categoriesUrl = "categories?appId=%s&deviceId=%s&token=%s";
    public static final String keywordUrl = "keywords?appId=%s&deviceId=%s&token=%s";
    public static final String COLLECTIONS_FORMAT = "collections?appId=%s&country=%s&cached=%s";
    public static final String COLLECTION_RINGTONES_FORMAT = "ringtones?collection=%s&page=%d";
    /** order (new or download), worldwide (0 or 1), limit, country */
    public static final String TOP_FORMAT = "top?order=%s&worldwide=%d&limit=%d&country=%s";
    /** query, page (1 for the first), offset within it */
    public static final String SEARCH_FORMAT = "search?q=%s&page=%d&offset=%d";
    public static final String SUGGESTION_FORMAT = "suggest?q=%s&limit=%d";
    public static final String MORE_APPS_FORMAT = "moreapps?appId=%s";
    /** app id, app key, device id, token */
    public static final String MORE_APP_URL = "moreapps/click?id=%s&appKey=%s&deviceId=%s&token=%s";
    public static final String FEEDBACK_URL_FORMAT = "feedback?token=%s";
    public static final String REQUEST_RINGTONE_FORMAT = "request?token=%s";
    /** ringtone id, referrer, app key, app version, share params */
    public static final String SHARE_LINK_FORMAT = "share/%s?ref=%s&appKey=%s&v=%s&%s";
    public static final String CONFIG_FORMAT = "config?appId=%s&country=%s";
    /** storage files, rewritten per region by RingtoneUtils.replaceStorageDomain */
    public static final String STORAGE_PATH = "storage/configstorage/us-west-2/";

    /**
     * Shared, and created lazily under the class lock in getInstance.
     */
    public static ApiClient instance;

    /**
     * Overwritten on every getInstance call from AppPreferences.getServerUrl, so a saved server
     * change reaches the next url built.
     */
    public String baseUrl;
    public String appId;
    public String country;
    public String languageCode;

    /**
     * The base url and country are read from the settings on each call, so saved remote settings
     * take effect at once.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        AppPreferences preferences = AppPreferences.getInstance();
        instance.baseUrl = preferences.getServerUrl();
        // The repository's cacheKey is what gets sent as the app id.
        instance.appId = RingtoneRepository.getInstance().cacheKey;
        instance.country = preferences.getCountry();
        instance.languageCode = Locale.getDefault().getLanguage();
        return instance;
    }

    /**
     * Prefix for a media url: relative paths are served under the base url, full urls need none.
     */
    public String getBaseUrl(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? "" : baseUrl;
    }

    /** A search request; toUrl gives its full url. */
    public class RequestUrl {
        public final String query;
        public int type;
        public int pageNumber;

        public RequestUrl(String query) {
            this.query = query;
        }

        public String toUrl() {
            // Locale.US keeps the digits ASCII. The slots take query, type and pageNumber in that
            // order, and the query goes in unencoded.
            return baseUrl + String.format(Locale.US, SEARCH_FORMAT, query, type, pageNumber);
        }
    }

    /** The collections request; cached asks the server for the list it keeps for the app. */
    public class ApiRequest {
        public boolean cached;

        public String build() {
            // cached prints as "true" or "false", for example
            // "collections?appId=a&country=us&cached=true" after baseUrl.
            return baseUrl + String.format(COLLECTIONS_FORMAT, appId, country, cached);
        }
    }
}
