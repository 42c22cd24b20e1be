/*
 * Acts as a builder for tasks. Callers fill params, listener and mode, then compute picks the Task
 * subclass for the request type, copies those settings onto it and returns it unstarted, so
 * execute must still be called. Several request types share one task class and differ only by the
 * type field set here.
 */
package app.task;

import app.ringtone.task.FetchCategoryTask;
import app.ringtone.task.FetchCollectionTask;
import app.ringtone.task.FetchKeywordTask;
import app.ringtone.task.FetchRingtoneTask;
import app.ringtone.task.LocalCategoryTask;
import app.ringtone.task.LocalCountryRingtoneTask;
import app.ringtone.task.LocalOtRingtoneTask;
import app.ringtone.task.LocalRingtoneTask;
import app.ringtone.task.NotificationTask;
import app.ringtone.task.PlainListTask;
import app.ringtone.task.SearchRingtoneTask;
import app.ringtone.task.TopDownloadTask;
import app.ringtone.task.TopRingtoneTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a request's positional params, its listener and an optional execution mode, and makes
 * the Task that serves the request type.
 */
public class TaskFactory {
    public final RequestType type;
    /**
     * The bundle receives this list by reference, not as a copy. Params added after compute, or
     * through Task.withParam, therefore show up in every task this factory made.
     */
    public final List<Object> params = new ArrayList<>();
    public TaskCallback listener;
    public Task.ExecMode mode;

    public TaskFactory(RequestType type) {
        this.type = type;
    }

    /**
     * Each call builds a fresh Task, but all of them read the same params list and take the
     * listener and mode as they stand at the call.
     */
    public Task compute() {
        Task task = newTask();
        // These fields are set after construction, so a task can't use type, listener, mode or
        // bundle inside its constructor.
        task.type = type;
        task.listener = listener;
        task.mode = mode;
        task.bundle = new Task.TaskBundle(params);
        return task;
    }

    private Task newTask() {
        switch (type) {
            // Each of these pairs maps to one class, which learns which of the two was asked for
            // only through task.type.
            case GET_SERVER:
            case SEND_REQUEST:
                return new RemoteTasks.ServerTask();
            case GET_TOKEN:
                return new RemoteTasks.TokenTask();
            case GET_MP3_FILE:
                return new RemoteTasks.DownloadTask();
            case LOAD_REMOTE_CONFIG:
                return new RemoteTasks.RemoteConfigTask();
            case LOAD_POPULAR:
                return new RemoteTasks.PopularTask();
            case FETCH_ORIGIN_STORAGE:
                return new RemoteTasks.StorageTask();
            case FETCH_MORE_APP:
                return new RemoteTasks.MoreAppTask();
            case FETCH_SUGGESTION:
                return new RemoteTasks.SuggestionTask();
            case DEFAULT_TOP_NEW:
            case DEFAULT_TOP_DOWNLOAD:
                return new LocalOtRingtoneTask();
            case DEFAULT_NOTIFICATION:
                return new NotificationTask();
            case DEFAULT_COUNTRY_RING:
                return new LocalCountryRingtoneTask();
            case DEFAULT_CATEGORY:
                return new LocalCategoryTask();
            case DEFAULT_CATEGORY_RING:
                return new LocalRingtoneTask();
            case FETCH_TOP_NEW:
            case FETCH_TOP_DOWNLOAD:
                return new TopRingtoneTask();
            case FETCH_NEW_WORLD_WIDE:
            case FETCH_DOWN_WORLD_WIDE:
                return new TopDownloadTask();
            case FETCH_COLLECTION:
                return new FetchCollectionTask();
            case FETCH_COLLECTION_RINGTONE:
                return new FetchRingtoneTask();
            case FETCH_KEYWORD:
                return new FetchKeywordTask();
            case SEARCH_RINGTONE:
                return new SearchRingtoneTask();
            case FETCH_CATEGORY:
                return new FetchCategoryTask();
            // Only DEFAULT_COLLECTION reaches this branch today; a newly added constant without
            // its own case also lands here silently.
            default:
                return new PlainListTask();
        }
    }
}
