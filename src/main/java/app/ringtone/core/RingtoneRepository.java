/*
 * Shared store of ringtone lists and collections. getInstance creates it on first use and seeds
 * four featured collections with fixed ids, localized names and hashtags. getInfoRingtones loads a
 * bundled JSON asset, and getCachedOnlineRingtones parses a preferences value when full data is
 * enabled and sorts it by index. Both keep the loaded list in a field and hand back a new
 * ArrayList, so a caller's changes never reach the stored list.
 */
package app.ringtone.core;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.Category;
import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.model.Ringtone;

import app.ringtone.paging.PagedList;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.RingtoneUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RingtoneRepository {

    /**
     * Orders ringtones by getIndex(), in ascending order unless built with false.
     */
    public static class IndexComparator implements Comparator<Ringtone> {
        public boolean ascending = true;

        public IndexComparator(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(Ringtone r1, Ringtone r2) {
            if (ascending) {
                return r1.getIndex().compareTo(r2.getIndex());
            } else {
                // Swapping the operands, rather than negating the result, stays correct even when
                // compareTo returns Integer.MIN_VALUE.
                return r2.getIndex().compareTo(r1.getIndex());
            }
        }
    }

    public String cacheKey = "YOUR_APP_KEY";
    public String fallbackCacheKey = "YOUR_APP_KEY";
    public String query = "";
    public String lastQuery = "";
    public int limit = 70;
    public boolean loaded = true;
    public List<String> tags = new ArrayList<>();
    public List<Ringtone> ringtones = new ArrayList<>();
    public List<Ringtone> recentRingtones = new ArrayList<>();
    public List<Ringtone> downloadedRingtones = new ArrayList<>();
    public List<Collection> collections = new ArrayList<>();

    public List<Ringtone> onlineRingtones = new ArrayList();

    public PagedList<Ringtone> ringtoneCache;

    public List<Ringtone> infoRingtones = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Collection> featuredCollections = new ArrayList();

    public static RingtoneRepository instance;

    /**
     * The first call needs TPApplication.instance to be set, because the featured names are read
     * from its string resources.
     */
    public static RingtoneRepository getInstance() {
        if (instance == null) {
            instance = new RingtoneRepository();

            // Four featured collections in fixed order: popular (6500), top new (5000), top
            // downloads (6000) and request list (7500); they replace the field's empty default
            // list.
            ArrayList<Collection> featuredCollections = new ArrayList<>();
            Collection collection = new Collection();
            collection.setId("6500");
            collection.setName(TPApplication.instance.getString(R.string.popular));
            collection.setHashtag("popular");
            featuredCollections.add(collection);

            collection = new Collection();
            collection.setId("5000");
            collection.setName(TPApplication.instance.getString(R.string.top_new));
            collection.setHashtag("newringtone");
            featuredCollections.add(collection);

            collection = new Collection();
            collection.setId("6000");
            collection.setName(TPApplication.instance.getString(R.string.top_downloads));
            collection.setHashtag("topdown");
            featuredCollections.add(collection);

            collection = new Collection();
            collection.setId("7500");
            collection.setName(TPApplication.instance.getString(R.string.top_request_list));
            collection.setHashtag("requestlist");
            featuredCollections.add(collection);

            instance.featuredCollections = featuredCollections;
        }
        return instance;
    }

    public List<Ringtone> getInfoRingtones() {
        // An empty list counts as not loaded, so an asset that parses to no items is read again on
        // every call.
        if (infoRingtones == null || infoRingtones.isEmpty()) {
            try {
                InputStream input = TPApplication.instance.getAssets().open("infodata.json");
                String content = RingtoneUtils.readStreamAsString(input);
                infoRingtones = RingtoneUtils.stringToItems(content, Ringtone.getListType());

            } catch (IOException e) {
                AppLog.logError(e, "IOException");
                // After a read failure the field is left empty, so the next call tries the asset
                // again.
                this.infoRingtones = new ArrayList<>();
            }
        }
        return new ArrayList<>(infoRingtones);
    }

    public List<Ringtone> getCachedOnlineRingtones() {

        // Same rule as the info list: an empty cache is treated as not loaded and is rebuilt on
        // each call.
        if (onlineRingtones == null || onlineRingtones.size() == 0) {
            if (AppPreferences.getInstance().isFullDataEnabled()) {
                try {
                    // The stored string set is turned into text with toString() and parsed as a
                    // JSON list; a set holding {"id":"1"} and {"id":"2"} becomes the array text
                    // [{"id":"1"}, {"id":"2"}]. Because sets have no fixed order, the sort below
                    // sets the order.
                    String content = AppPreferences.createDefault(null).getStringSet("DEFAULT_ONLINE_CACHE_DATA").toString();
                    onlineRingtones = RingtoneUtils.stringToItems(content, Ringtone.getListType());
                    Collections.sort(onlineRingtones, new IndexComparator(true));
                } catch (Exception e) {
                    // Any exception in reading, parsing or sorting leaves an empty cache, which is
                    // retried on the next call.
                    AppLog.logError(e, "load default online error: ");
                    onlineRingtones = new ArrayList<>();
                }
            } else {
                // With full data off the cache stays empty, so the preference check runs again on
                // every call.
                onlineRingtones = new ArrayList<>();
            }
        }

        if (onlineRingtones == null) {
            onlineRingtones = new ArrayList<>();
        }

        // A copy, so callers can sort or edit the result freely.
        return new ArrayList<>(onlineRingtones);
    }
}
