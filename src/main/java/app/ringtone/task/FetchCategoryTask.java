/*
 * Returns the ringtone categories, taken from the in-memory repository when it already holds some.
 * Otherwise it builds the categories URL from the client's base URL, app id, device id and a
 * token, runs a GET_SERVER task through TaskFactory and decodes the JSON body. A non-empty server
 * result is stored in the repository for later calls. An empty result may be replaced by the
 * bundled default categories, which are returned but not stored.
 */
package app.ringtone.task;

import app.common.Strings;
import app.common.json.JsonConverter;
import app.ringtone.core.RingtoneRepository;
import app.network.ApiClient;
import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.Task;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.Category;
import com.tormevel.superhot.ringtone.model.ObjectJson;

import java.util.ArrayList;
import java.util.List;

public class FetchCategoryTask extends Task {

    @Override
    public Object compute() {
        // The repository list works as a cache: once it is filled, no request is made.
        if (RingtoneRepository.getInstance().categories.isEmpty()) {
            TaskFactory factory = new TaskFactory(RequestType.GET_SERVER);
            ApiClient client = ApiClient.getInstance();
            StringBuilder builder = new StringBuilder().append(client.baseUrl);
            String url = Strings.appendFormat(ApiClient.categoriesUrl,
                        new Object[]{client.appId, TPApplication.deviceId, RingtoneUtils.fetchToken()},
                        builder);
            // The URL comes first, followed by the same two true flags that the other server
            // fetches in this package pass.
            factory.params.add(url);
            factory.params.add(true);
            factory.params.add(true);
            Object results = factory.compute().execute();
            List<Category> categories = new ArrayList<>();
            // A result that is not a String leaves categories as the empty list.
            if (results instanceof String) {
                ObjectJson resJson = new JsonConverter()
                        .fromJson((String) results, ObjectJson.getType(Category.class));
                if (resJson != null && !resJson.getData().isEmpty()) {
                    categories = resJson.getData();
                }
            }

            if (categories == null || categories.isEmpty()) {
                if (RingtoneUtils.shouldFetchFullData(categories)) {
                    // fall back to the bundled default categories
                    results = new TaskFactory(RequestType.DEFAULT_CATEGORY).compute().execute();
                    if (results instanceof List) {
                        categories = (List<Category>) results;
                    }
                }
            } else {
                RingtoneRepository.getInstance().categories = categories;
            }
            return categories;
        } else {
            return RingtoneRepository.getInstance().categories;
        }
    }
}
