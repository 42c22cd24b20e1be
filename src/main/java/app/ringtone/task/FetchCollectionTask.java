/*
 * Loads the ringtone collections. The repository's list is reused only when it holds ids starting
 * with each of the prefixes 5000, 6000 and 7000. Otherwise an ApiRequest is sent through a
 * GET_SERVER task, marked cached when the bundle's first boolean preference is set, and the JSON
 * is decoded. A non-empty result replaces the repository list, and in cached mode its string form
 * is saved to preferences under collection_cache_data. Exceptions are logged, and the list built
 * so far is returned.
 */
package app.ringtone.task;

import android.text.TextUtils;

import app.common.json.JsonConverter;
import app.ringtone.core.RingtoneRepository;
import app.network.ApiClient;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.Task;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.model.ObjectJson;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class FetchCollectionTask extends Task {

    @Override
    public Object compute() {
        List<Collection>  collections = new ArrayList<>();

        if (RingtoneRepository.getInstance().collections != null
                && RingtoneRepository.getInstance().collections.size() > 0) {
            //validate collections
            BitSet bs = new BitSet(3);
            // Each bit marks one prefix seen: bit 0 for 5000, bit 1 for 6000, bit 2 for 7000.
            for (Collection c: RingtoneRepository.getInstance().collections) {
                if (c.getId().startsWith("5000") && !bs.get(0)) {
                    bs.set(0);
                } else if (c.getId().startsWith("6000") && !bs.get(1)) {
                    bs.set(1);
                } else if (c.getId().startsWith("7000") && !bs.get(2)) {
                    bs.set(2);
                }

                // The check runs after every item, so the scan returns as soon as the third prefix
                // appears. A list missing any prefix falls through to the network fetch.
                if (bs.get(0) && bs.get(1) && bs.get(2)) {
                    AppLog.logInfo("Get collection From App session manager");
                    return RingtoneRepository.getInstance().collections;
                }
            }
        }

        // Index 0 of the bundle's boolean preferences selects cached mode.
        boolean isCached = bundle.preferences.getBoolean(0);
        try {
            ApiClient.ApiRequest request = ApiClient.getInstance().new ApiRequest();
            if (isCached) {
                request.cached = true;
            }

            TaskFactory factory = new TaskFactory(RequestType.GET_SERVER);
            factory.params.add(request.build());
            factory.params.add(true);
            factory.params.add(true);
            Object results = factory.compute().execute();

            ObjectJson resJson = null;
            if (results instanceof String) {
                String json = (String) results;
                if (!TextUtils.isEmpty(json)) {
                    JsonConverter jsonConverter = new JsonConverter();
                    resJson = jsonConverter.fromJson(json, ObjectJson.getType(Collection.class));
                    collections = resJson.getData();
                }
            }

            if (isCached && !collections.isEmpty()) {
                // The list is saved as its toString, so the stored text depends on how Collection
                // and the list render themselves.
                AppPreferences.getInstance().putValue("collection_cache_data", collections.toString());
            }

            if (!collections.isEmpty()) {
                RingtoneRepository.getInstance().collections = collections;
            } else {
                RingtoneUtils.shouldFetchFullData(collections);
            }

        } catch (Exception e) {
            AppLog.logError(e, "Exception FetchCollectionTask");
        }

        return collections;
    }


}
