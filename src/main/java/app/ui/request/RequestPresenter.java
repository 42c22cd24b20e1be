/*
 * Reacts to every finished task, whatever its type or result, by asking the view to show the
 * thanks message.
 */
package app.ui.request;

import com.tormevel.superhot.ringtone.R;

import app.rate.CallbackHolder;
import app.task.RequestType;
import app.task.TaskCallback;

public class RequestPresenter<V extends RequestView> extends CallbackHolder<V> implements TaskCallback{

    @Override
    public void onTaskResult(RequestType requestType, Object result) {
        callback.showMessage(R.string.thanks_for_use);
    }
}
