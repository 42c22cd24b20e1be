/*
 * Base for the list tasks. compute builds the url for the task's request type, runs a GET_SERVER
 * task with it, parses the answer into ringtones marked as online, and hands them to the
 * subclass's filter. When there is no url or no string answer, filter gets an empty list, so every
 * subclass must cope with that.
 */
package app.ringtone.task;

import app.network.ApiClient;
import app.task.RemoteTasks;
import app.task.RequestType;
import app.task.Task;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a ringtone list from the server for the request type and passes it through filter, which
 * each list task overrides (sorting, caching, falling back to bundled data).
 */
public abstract class RingtoneTask extends Task {

    @Override
    public Object compute() {
        List<Ringtone> ringtones = new ArrayList<>();
        String url = listUrl();
        if (url != null) {
            // A nested GET_SERVER task carries the url as its first param.
            TaskFactory factory = new TaskFactory(RequestType.GET_SERVER);
            factory.params.add(url);
            factory.params.add(true);
            factory.params.add(true);
            Object result = factory.compute().execute();
            // A result that is not a String, such as null from a failed request, leaves the list
            // empty.
            if (result instanceof String) {
                for (Ringtone r : RemoteTasks.list((String) result, Ringtone.class)) {
                    // online(1) marks the ringtone as coming from the server, and its result is
                    // what gets added.
                    ringtones.add(r.online(1));
                }
            }
        }
        return filter(ringtones);
    }

    public abstract List<Ringtone> filter(List<Ringtone> ringtones);

    /**
     * The list url of this request type, or null for a type the server has no list for.
     */
    public String listUrl() {
        ApiClient client = ApiClient.getInstance();
        // type and bundle belong to the task. Args 1 and 2 carry the collection key and page, or
        // the worldwide limit.
        switch (type) {
            case FETCH_COLLECTION_RINGTONE:
                return client.baseUrl + String.format(ApiClient.COLLECTION_RINGTONES_FORMAT,
                        bundle.args.getString(1), bundle.args.getInt(2));
            case FETCH_TOP_NEW:
            case FETCH_TOP_DOWNLOAD:
                // For example, FETCH_TOP_NEW with limit 50 and country "us" gives baseUrl +
                // "top?order=new&worldwide=0&limit=50&country=us".
                return client.baseUrl + String.format(ApiClient.TOP_FORMAT,
                        type == RequestType.FETCH_TOP_NEW ? "new" : "download", 0,
                        app.ringtone.core.RingtoneRepository.getInstance().limit, client.country);
            case FETCH_NEW_WORLD_WIDE:
            case FETCH_DOWN_WORLD_WIDE:
                // Worldwide lists take their limit from arg 2, not from the repository.
                return client.baseUrl + String.format(ApiClient.TOP_FORMAT,
                        type == RequestType.FETCH_NEW_WORLD_WIDE ? "new" : "download", 1,
                        bundle.args.getInt(2), client.country);
            default:
                return null;
        }
    }
}
