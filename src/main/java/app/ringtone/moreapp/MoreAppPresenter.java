/*
 * fetchMoreApps calls onRatePrompted and runs a FETCH_MORE_APP task that reports to onTaskResult,
 * which calls onRateSubmitted and hands a list result to the view.
 */
package app.ringtone.moreapp;

import app.rate.CallbackHolder;
import app.task.RequestType;
import app.task.TaskCallback;
import app.task.TaskFactory;

import java.util.List;

public class MoreAppPresenter<V extends MoreAppView> extends CallbackHolder<V> implements TaskCallback {
    @Override
    public void onTaskResult(RequestType requestType, Object result) {
        if (this.callback == null) {
            return;
        }
        // Completion is signalled for every result, even when the result is not a list and the
        // view gets nothing to show.
        this.callback.onRateSubmitted();
        if (result instanceof List) {
            this.callback.showMoreApps((List) result);
        }
    }

    public void fetchMoreApps() {
        this.callback.onRatePrompted();
        TaskFactory taskFactory = new TaskFactory(RequestType.FETCH_MORE_APP);
        taskFactory.listener = this;
        taskFactory.compute().execute();
    }
}
