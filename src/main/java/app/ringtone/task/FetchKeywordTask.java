/*
 * Fetches search keywords from the server. It formats the keyword URL with the app id, device id
 * and a token, runs a GET_SERVER task and decodes the body as generic JSON records. It then splits
 * the "keyword" field of the first record on commas. Null is returned when the response is not a
 * String, when it is empty, when there are no records, or when the field is absent.
 */
package app.ringtone.task;

import android.text.TextUtils;

import app.common.Strings;
import app.common.json.JsonConverter;
import app.common.json.JsonRecord;
import app.network.ApiClient;
import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.Task;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.ObjectJson;

import java.util.ArrayList;
import java.util.List;

public class FetchKeywordTask extends Task {

    @Override
    public Object compute() {
        List<String> keywords = new ArrayList<>();
        TaskFactory factory = new TaskFactory(RequestType.GET_SERVER);
        ApiClient client = ApiClient.getInstance();
        StringBuilder builder = new StringBuilder().append(client.baseUrl);
        String url = Strings.appendFormat(ApiClient.keywordUrl,
                new Object[]{client.appId, TPApplication.deviceId, RingtoneUtils.fetchToken()},
                builder);
        factory.params.add(url);
        factory.params.add(true);
        factory.params.add(true);
        Object response = factory.compute().execute();
        if (response instanceof String) {
            String res = (String) response;
            if (TextUtils.isEmpty(res)) {
                return null;
            }
            JsonConverter jc = new JsonConverter();
            ObjectJson resJson = jc.fromJson(res, ObjectJson.getType(JsonRecord.class));
            if (resJson != null && resJson.getData().size() > 0) {
                // Only the first record is read; any further records are ignored.
                JsonRecord.Entry entry = ((JsonRecord) resJson.getData().get(0))
                        .getField("keyword");
                String kw = (String) (entry != null ? entry.value : null);
                if (kw != null) {
                    // Each piece is trimmed, so "a, b" gives ["a", "b"]. An empty keyword value
                    // still gives one empty entry, because "".split(",") returns [""].
                    for (String k : kw.split(",")) {
                        keywords.add(k.trim());
                    }
                    return keywords;
                }
            }
        }

        return null;
    }
}
