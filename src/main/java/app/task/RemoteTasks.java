/*
 * Groups the tasks that reach the server, and the token call. Each is a Task subclass whose
 * compute reads its inputs from bundle.args and returns its result. The static helpers are shared:
 * open updates ServerClock on every connection, get turns any failure into null, and list turns
 * null or malformed JSON into an empty list, so tasks can chain get into list without their own
 * checks. Several tasks save what they fetched in AppPreferences and broadcast inside the app so
 * that screens reload.
 */
package app.task;

import android.content.Intent;
import android.text.TextUtils;

import app.network.ApiClient;
import app.ringtone.core.RingtoneRepository;
import app.ringtone.core.server.ServerClock;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.FakeScreenType;
import app.ringtone.util.RingtoneUtils;
import app.task.download.result.DownloadResult;

import com.google.firebase.SecurityToken;
import com.google.gson.Gson;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.App;
import com.tormevel.superhot.ringtone.model.CommonInfo;
import com.tormevel.superhot.ringtone.model.ObjectJson;
import com.tormevel.superhot.ringtone.model.Ringtone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The tasks that talk to the server or the token library and have no class of their own in the
 * ringtone task package.
 */
public final class RemoteTasks {

    /** The bundled data files FETCH_ORIGIN_STORAGE keeps under cache/files. */
    public static final String[] STORAGE_FILES = {"topnew.d", "topdown.d", "notification.d",
            "statistic.d", "collection.d", "categories.d", "caterings.d"};

    /**
     * Only static members and nested tasks, so there are no instances.
     */
    private RemoteTasks() {
    }

    /**
     * Opens a GET connection; the server's Date header sets ServerClock's offset.
     */
    public static HttpURLConnection open(String url) throws java.io.IOException {
        // The timeouts are set before any header is read, because reading a header sends the
        // request.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // Reading the header connects, and 0 comes back when the Date header is absent or
        // unparsable.
        long serverTime = connection.getHeaderFieldDate("Date", 0);
        if (serverTime > 0) {
            // For example, a device clock at 10000 ms and a server Date of 7000 ms give 3000,
            // meaning the device runs ahead.
            ServerClock.offsetMillis = System.currentTimeMillis() - serverTime;
        }
        return connection;
    }

    /** Body of a GET, or null when the request fails or the status is not 2xx. */
    public static String get(String url) {
        try {
            HttpURLConnection connection = open(url);
            // Integer division keeps the hundreds digit, so 204 passes while 304 or 404 give null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            return RingtoneUtils.readStreamAsString(connection.getInputStream());
        } catch (Exception e) {
            // Every failure, whether in connecting or reading, is logged and becomes null, so
            // callers only check for null.
            AppLog.logError(e, "GET %s failed", url);
            return null;
        }
    }

    /** The list in the server's envelope; empty for no answer or a bad one. */
    public static <T> List<T> list(String json, Class<T> element) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            // ObjectJson.getType builds the generic envelope type for the element class, which
            // Gson needs to fill in T.
            ObjectJson<List<T>> data = new Gson().fromJson(json, ObjectJson.getType(element));
            // An envelope with no data gives an empty list, not null.
            return data.getData() != null ? data.getData() : new ArrayList<T>();
        } catch (RuntimeException e) {
            AppLog.logError(e, "bad list from the server");
            return new ArrayList<>();
        }
    }

    static String encode(String value) {
        try {
            // URLEncoder encodes spaces as "+", so they are turned into "%20" and "love song"
            // becomes "love%20song". A literal "+" has already become "%2B" and is untouched.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            // The platform must support UTF-8, so this is not reached in practice; if it were, the
            // value would go out unencoded.
            return value;
        }
    }

    /** GET_SERVER and SEND_REQUEST: param 0 is the url; the result is the body. */
    public static class ServerTask extends Task {
        @Override
        public Object compute() {
            // The result is null on any failure, as get returns.
            return get(bundle.args.getString(0));
        }
    }

    /** GET_TOKEN: the API token from the native token library. */
    public static class TokenTask extends Task {
        @Override
        public Object compute() {
            return SecurityToken.getToken(null, false);
        }
    }

    /**
     * GET_MP3_FILE(Ringtone, folder, file name, FakeScreenType): writes the ringtone's audio (from
     * the server, or from its local file) into the folder.
     */
    public static class DownloadTask extends Task {
        @Override
        public Object compute() {
            // Args in order: 0 the ringtone, 1 the folder, 2 the file name, and 3 the
            // FakeScreenType, which is passed on in the result.
            Ringtone ringtone = (Ringtone) bundle.args.get(0);
            File file = new File((File) bundle.args.get(1), bundle.args.getString(2));
            FakeScreenType setting = (FakeScreenType) bundle.args.get(3);
            try {
                InputStream in;
                if (ringtone.isOnline()) {
                    String url = ringtone.getUrl();
                    // A relative url gets the base url in front, and a full url is used as it is.
                    HttpURLConnection connection = open(ApiClient.getInstance().getBaseUrl(url) + url);
                    if (connection.getResponseCode() / 100 != 2) {
                        // Returns before the target file is opened, so no file is created.
                        return null;
                    }
                    in = connection.getInputStream();
                } else {
                    in = new FileInputStream(ringtone.getFile());
                }
                // Both streams close here even if the copy fails.
                try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at the end of the stream, which stops the loop.
                    while ((read = input.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                return new DownloadResult(file, setting, ringtone);
            } catch (Exception e) {
                AppLog.logError(e, "download failed");
                // Removes a partly written file, so a failed copy leaves nothing behind.
                file.delete();
                return null;
            }
        }
    }

    /**
     * LOAD_REMOTE_CONFIG: saves the server's settings and sends "ActionLoadPopular" with them, which
     * BaseRateActivity turns into LOAD_POPULAR. The result is the CommonInfo, or null.
     */
    public static class RemoteConfigTask extends Task {
        @Override
        public Object compute() {
            ApiClient client = ApiClient.getInstance();
            // The country and app id come from ApiClient's freshly refreshed fields.
            String json = get(client.baseUrl + String.format(ApiClient.CONFIG_FORMAT, client.appId, client.country));
            if (TextUtils.isEmpty(json)) {
                // No answer leaves the saved settings and isInitialized unchanged.
                return null;
            }
            CommonInfo info = new Gson().fromJson(json, CommonInfo.class);
            // Saved before the broadcast, so its receivers find the new settings already in place.
            AppPreferences.getInstance().saveServerInfo(info);
            TPApplication.instance.isInitialized = true;
            // setPackage keeps the broadcast inside this app.
            Intent intent = new Intent("ActionLoadPopular").setPackage(TPApplication.instance.getPackageName());
            intent.putExtra("KeyCommonInfo", info);
            intent.putExtra("KeyCountry", client.country);
            TPApplication.instance.sendBroadcast(intent);
            return info;
        }
    }

    /**
     * LOAD_POPULAR(country, CommonInfo): keeps the country's popular ringtones as the cached online
     * list and asks the home list to reload them ("ActionReloadLoadPopular").
     */
    public static class PopularTask extends Task {
        @Override
        public Object compute() {
            ApiClient client = ApiClient.getInstance();
            // A null or empty country argument falls back to ApiClient's country.
            String country = TextUtils.isEmpty(bundle.args.getString(0)) ? client.country : bundle.args.getString(0);
            List<Ringtone> ringtones = list(get(client.baseUrl + String.format(Locale.US,
                    ApiClient.TOP_FORMAT, "popular", 0, RingtoneRepository.getInstance().limit, country)), Ringtone.class);
            Set<String> cache = new HashSet<>();
            Gson gson = new Gson();
            for (Ringtone r : ringtones) {
                // Each ringtone is kept as its JSON, and identical JSON strings collapse into one
                // entry of the set.
                cache.add(gson.toJson(r.online(1)));
            }
            // commit writes synchronously, so the cache is saved before the reload broadcast. A
            // failed or empty answer still replaces the cache with an empty set.
            AppPreferences.createDefault(null).prefs.edit().putStringSet("DEFAULT_ONLINE_CACHE_DATA", cache).commit();
            // Drops the repository's held list before the home list is asked to reload.
            RingtoneRepository.getInstance().onlineRingtones = null;
            TPApplication.instance.sendBroadcast(new Intent("ActionReloadLoadPopular")
                    .setPackage(TPApplication.instance.getPackageName()));
            return ringtones;
        }
    }

    /**
     * FETCH_ORIGIN_STORAGE: copies the storage files, from the storage of the user's region, into
     * cache/files where the bundled-data tasks read them. The result is the number of files kept.
     */
    public static class StorageTask extends Task {
        @Override
        public Object compute() {
            String storage = AppPreferences.getInstance().prefs.getString("setting_storage", "");
            if (TextUtils.isEmpty(storage)) {
                // With no storage setting, the storage path under the server's base url is used.
                storage = ApiClient.getInstance().baseUrl + ApiClient.STORAGE_PATH;
            }
            // The address is then adapted to the user's country by RingtoneUtils.
            storage = RingtoneUtils.replaceStorageDomain(AppPreferences.getInstance().getCountry(), storage);
            File folder = RingtoneUtils.ensureDirectories(TPApplication.instance.getCacheDir(), "files");
            int count = 0;
            for (String name : STORAGE_FILES) {
                String content = get(storage + name);
                if (content == null) {
                    // A file the server does not return is skipped, and any copy already in the
                    // folder stays.
                    continue;
                }
                try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                    // Overwrites the whole file, using the platform's default charset for the
                    // bytes.
                    out.write(content.getBytes());
                    count++;
                } catch (java.io.IOException e) {
                    AppLog.logError(e, "cannot keep %s", name);
                }
            }
            // For example, seven names with two failed requests give 5.
            return count;
        }
    }

    /** FETCH_MORE_APP: the apps of the more-apps tab. */
    public static class MoreAppTask extends Task {
        @Override
        public Object compute() {
            ApiClient client = ApiClient.getInstance();
            // Any failure yields an empty list through get and list.
            return list(get(client.baseUrl + String.format(ApiClient.MORE_APPS_FORMAT, client.appId)), App.class);
        }
    }

    /** FETCH_SUGGESTION(query, limit): ringtones whose names start like the query. */
    public static class SuggestionTask extends Task {
        @Override
        public Object compute() {
            ApiClient client = ApiClient.getInstance();
            String url = client.baseUrl + String.format(Locale.US, ApiClient.SUGGESTION_FORMAT,
                    encode(bundle.args.getString(0).trim()), bundle.args.getInt(1));
            List<Ringtone> ringtones = list(get(url), Ringtone.class);
            for (Ringtone r : ringtones) {
                // Marked as server ringtones, like the other remote lists.
                r.online(1);
            }
            return ringtones;
        }
    }
}
