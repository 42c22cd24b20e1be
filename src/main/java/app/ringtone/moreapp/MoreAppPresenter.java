package app.ringtone.moreapp;

import app.rate.CallbackHolder;
import app.task.RequestType;
import app.task.TaskCallback;
import app.task.TaskFactory;

import java.util.List;

public class MoreAppPresenter<V extends MoreAppView> extends CallbackHolder<V> implements TaskCallback {
    @Override
    public void onTaskResult(RequestType requestType, Object obj) {
        if (this.callback == null) {
            return;
        }
        ((MoreAppView) this.callback).onRateSubmitted();
        if (obj instanceof List) {
            List list = (List) obj;

            ((MoreAppView) this.callback).showMoreApps(list);

        }
    }

    public void fetchMoreApps() {
        ((MoreAppView) this.callback).onRatePrompted();
        TaskFactory taskFactory = new TaskFactory(RequestType.FETCH_MORE_APP);
        taskFactory.listener = this;
        taskFactory.compute().execute();
    }
}
