/*
 * Searches ringtones for a keyword in three stages, each tried only when the previous one yields
 * nothing. Special keywords such as "topdown" or "newworldwide" go to dedicated sync tasks through
 * fetchList(); a "#" keyword is matched against the repository's collections, loading them once if
 * that list is empty; finally the server search URL is queried and each JSON item is marked
 * online. The repository's collections list is filled here and reused by later searches.
 */
package app.ringtone.task;

import com.google.gson.Gson;
import android.text.TextUtils;

import app.ringtone.core.RingtoneRepository;
import app.analytics.AnalyticsTracker;
import app.network.ApiClient;
import app.task.RequestType;
import app.task.Task;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.model.ObjectJson;
import com.tormevel.superhot.ringtone.model.Ringtone;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchRingtoneTask extends Task {
    @SuppressWarnings("unchecked")
    @Override
    public Object compute() {
        // Arguments are read by position: keyword, type, then an optional selected Ringtone whose
        // id overrides the keyword in the hashtag lookup.
        String keyword = bundle.args.getString(0);
        int type = bundle.args.getInt(1);
        Ringtone selected = (Ringtone) bundle.args.get(2);
        if (TextUtils.isEmpty(keyword))
            keyword = "";
        else
            keyword = keyword.trim();
        List<Ringtone> rs = fetchList(type, keyword);
        // The hashtag branch needs at least two characters after "#"; e.g. "#ab" qualifies, while
        // "#a" goes straight to the server search.
        if (rs == null && keyword.startsWith("#") && keyword.length() > 2) {// Check in hashtag
            String from = selected != null ? selected.getId() : keyword;
            from = from.replace("#","");
            RingtoneRepository repository = RingtoneRepository.getInstance();
            List<Collection> collections = repository.collections;

            // Collections are fetched synchronously from page 0 only when the repository list is
            // empty, and appended to it, so later searches reuse them.
            if (collections.size() == 0) {
                TaskFactory factory = new TaskFactory(RequestType.FETCH_COLLECTION);
                factory.mode = ExecMode.SYNC;
                factory.params.add(0);
                Object result = factory.compute().execute();
                if (result instanceof List) {
                    collections.addAll((List<Collection>) result);
                }
            }
            Collection c = null;
            for (Collection item : collections) {
                // The first collection whose id, name or hashtag equals the stripped keyword,
                // ignoring case, is used; with no match the task returns null rather than a list.
                if (from.equalsIgnoreCase(item.getId()) || from.equalsIgnoreCase(item.getName())
                        || from.equalsIgnoreCase(item.getHashtag())) {
                    c = item;
                    break;
                }
            }
            if (c == null) {
                return null;
            }
            rs = fetchList(type, c.getHashtag());
            if (rs == null) {
                // For type 1 the collection's ringtones are fetched by id; other types get an
                // empty list, which still falls through to the server search below.
                if (type == 1) {
                    TaskFactory factory = new TaskFactory(RequestType.FETCH_COLLECTION_RINGTONE);
                    factory.mode = ExecMode.SYNC;
                    factory.params.add("");
                    factory.params.add(c.getId());
                    Object result = factory.compute().execute();
                    if (result instanceof List) {
                        rs = (List<Ringtone>) result;
                    }
                } else {
                    rs = new ArrayList<>();
                }
            }
        }
        // Runs when every earlier stage gave null or an empty list.
        if (rs == null || rs.size() == 0) {
            rs = new ArrayList<>();
            ApiClient client = ApiClient.getInstance();
            String query = keyword;
            try {
                // URLEncoder turns spaces into "+", which are replaced by "%20"; e.g. "love song"
                // becomes "love%20song".
                query = URLEncoder.encode(query.trim(), "UTF-8").replace("+", "%20");
            } catch (Exception e) {
                // keep the unencoded keyword
            }
            // Always requests the first page (pageNumber 0) for the given type.
            ApiClient.RequestUrl request = client.new RequestUrl(query);
            request.type = type;
            request.pageNumber = 0;
            String url = request.toUrl();
            TaskFactory factory = new TaskFactory(RequestType.GET_SERVER);
            factory.params.add(url);
            factory.params.add(true);
            factory.params.add(true);
            Object result = factory.compute().execute();
            if (result instanceof String) {
                String content = (String) result;
                // An empty response returns the empty list without recording the SearchKeyword
                // event.
                if (TextUtils.isEmpty(content)) {
                    return rs;
                }
                ObjectJson<List<Ringtone>> response =
                        new Gson().fromJson(content, ObjectJson.getType(Ringtone.class));
                // Each parsed ringtone is stored as returned by online(1).
                for (Ringtone r : response.getData()) {
                    rs.add(r.online(1));
                }
            }
            AnalyticsTracker.getInstance().recordEvent("SearchKeyword", "", "", 1);
        }
        return rs;
    }

    @SuppressWarnings("unchecked")
    public final List<Ringtone> fetchList(int type, String keyword) {
        TaskFactory factory;
        Object result = null;
        // topdown and topnew match case-sensitively and only for type 1; the two worldwide
        // keywords match ignoring case, for any type, and pass the repository limit. Any other
        // keyword, or a non-list result, gives null.
        if (keyword.equals("topdown")) {
            if (type == 1) {
                factory = new TaskFactory(RequestType.FETCH_TOP_DOWNLOAD);
                factory.mode = ExecMode.SYNC;
                result = factory.compute().execute();
            }
        } else if (keyword.equals("topnew")) {
            if (type == 1) {
                factory = new TaskFactory(RequestType.FETCH_TOP_NEW);
                factory.mode = ExecMode.SYNC;
                result = factory.compute().execute();
            }
        } else if ("downworldwide".equalsIgnoreCase(keyword)) {
            factory = new TaskFactory(RequestType.FETCH_DOWN_WORLD_WIDE);
            factory.mode = ExecMode.SYNC;
            factory.params.add("downworldwide");
            factory.params.add(type);
            factory.params.add(RingtoneRepository.getInstance().limit);
            result = factory.compute().execute();
        } else if ("newworldwide".equalsIgnoreCase(keyword)) {
            factory = new TaskFactory(RequestType.FETCH_NEW_WORLD_WIDE);
            factory.mode = ExecMode.SYNC;
            factory.params.add("downworldwide");
            factory.params.add(type);
            factory.params.add(RingtoneRepository.getInstance().limit);
            result = factory.compute().execute();
        }
        if (result instanceof List) {
            return (List<Ringtone>) result;
        }
        return null;
    }
}
