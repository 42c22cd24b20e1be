/*
 * Selects notifications from the bundled notification file, where each line is one JSON object.
 * Lines are matched by a quoted tag in up to three rounds: the user's country code, then the group
 * key listing that country in countryGroups, then "OT". Each later round runs only when the
 * earlier ones found nothing. For DEFAULT_NOTIFICATION all matches of the successful round are
 * returned; for other types only the first match, or null.
 */
package app.ringtone.task;

import app.common.json.JsonConverter;
import app.ringtone.util.AppPreferences;
import app.task.RequestType;

import com.tormevel.superhot.ringtone.model.Notify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationTask extends DefaultDataTask {

    @Override
    public Object compute() {
        boolean isAll = type == RequestType.DEFAULT_NOTIFICATION;
        List<String> results = getDataLines();
        String country = AppPreferences.getInstance().getCountry().toUpperCase();

        String groupKey = country;
        // For example, BR is found in ",BR,AO,", so groupKey becomes TP. A country in no group
        // keeps its own code, and the group round is then skipped.
        for (Map.Entry<String, String> entry : countryGroups.entrySet()) {
            if (entry.getValue().contains(country)) {
                groupKey = entry.getKey();
                break;
            }
        }

        List<Notify> notifications = filterNotifications(country, results);
        if (notifications.isEmpty() && !groupKey.equals(country)) {
            notifications = filterNotifications(groupKey, results);
        }

        if (notifications.isEmpty()) {
            notifications = filterNotifications("OT", results);
        }

        if (isAll) {
            return notifications;
        } else {
            if (!notifications.isEmpty()) {
                return notifications.get(0);
            }
            return null;
        }
    }

    public final List<Notify> filterNotifications(String tag, List<String> results) {
        List<Notify> filters = new ArrayList<>();
        for(String item: results){
            // Matching is a substring test for the tag in double quotes, for example "US" with its
            // quotes, anywhere in the line.
            if(item.contains("\""+tag+"\"")){
                JsonConverter jc = new JsonConverter();
                // Each matching line is decoded on its own into a Notify.
                Notify notify = jc.fromJson(item, Notify.getFlType());
                filters.add(notify);
            }
        }

        return filters;
    }

    // fallback key for countries that have no notification of their own
    public static Map<String, String> countryGroups = new HashMap<>();

    static {
        countryGroups.put("TW", ",CN,HK,");
        countryGroups.put("TP", ",BR,AO,");
        countryGroups.put("ES", ",AR,CO,CR,MX,PA,UY,EC,");
        countryGroups.put("NL", ",BE,");
    }
}
