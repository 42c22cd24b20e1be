/*
 * Receives finished list-fetch tasks for RingtoneListFragment. It calls the fragment's
 * onRateSubmitted, caches a returned list in the RingtoneRepository field matching the request
 * type, and passes the list to showRingtones with pageLimit.
 */
package app.ringtone.listui;

import com.tormevel.superhot.ringtone.model.Ringtone;

import app.ringtone.core.RingtoneRepository;
import app.task.RequestType;
import app.task.TaskCallback;
import app.rate.CallbackHolder;

import java.util.List;

public class RingtoneListPresenter<V extends Object> extends CallbackHolder<RingtoneListFragment>
    implements TaskCallback {

    /**
     * The fragment overwrites this with the request type's code before fetching; 15 is only the
     * starting value.
     */
    public int pageLimit = 15;

    @Override
    public void onTaskResult(RequestType tag, Object returnValue) {
        callback.onRateSubmitted();
        // A result that is not a List is ignored apart from the onRateSubmitted call. The elements
        // are not checked here.
        List<Ringtone> ringtones = returnValue instanceof List ? (List<Ringtone>) returnValue : null;
        if (ringtones != null) {
            // update data in repository.
            if (tag == RequestType.FETCH_TOP_DOWNLOAD) {
                // Any other request type still shows the list but leaves both caches unchanged.
                RingtoneRepository.getInstance().ringtones = ringtones;
            } else if (tag == RequestType.FETCH_TOP_NEW) {
                RingtoneRepository.getInstance().recentRingtones = ringtones;
            }
            callback.showRingtones(ringtones, pageLimit);
        }
    }

}
