/*
 * Serves the top-new and top-download lists. It reuses the repository's recentRingtones or
 * ringtones when they have entries, and otherwise falls back to RingtoneTask's compute. filter
 * caps the list at the repository limit. It then either swaps the list for the bundled one
 * matching the type, or writes it back to that type's repository slot so a later compute can reuse
 * it.
 */
package app.ringtone.task;

import app.ringtone.core.RingtoneRepository;
import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.List;

public class TopRingtoneTask extends RingtoneTask {



    @Override
    public Object compute() {
        // Other request types skip the repository and go straight to the base compute.
        switch (type) {
            case FETCH_TOP_NEW:
                List<Ringtone> ringtones = RingtoneRepository.getInstance().recentRingtones;
                if (!ringtones.isEmpty()) {
                    return filter(ringtones);
                }
                break;
            case FETCH_TOP_DOWNLOAD:
                ringtones = RingtoneRepository.getInstance().ringtones;
                if (!ringtones.isEmpty()) {
                    return filter(ringtones);
                }
                break;
        }

        return super.compute();
    }

    @Override
    public List<Ringtone> filter(List<Ringtone> ringtones) {
        if (ringtones.size() > RingtoneRepository.getInstance().limit) {
            // subList is a view of the original list. With a limit of 50 on 80 entries it keeps
            // entries 0 to 49, still backed by the source list.
            ringtones = ringtones.subList(0, RingtoneRepository.getInstance().limit);
        }

        if (RingtoneUtils.shouldFetchFullData(ringtones)) {
            Object res = null;
            switch (type) {
                case FETCH_TOP_NEW:
                    res = new TaskFactory(RequestType.DEFAULT_TOP_NEW).compute().execute();
                    break;
                case FETCH_TOP_DOWNLOAD:
                    res = new TaskFactory(RequestType.DEFAULT_TOP_DOWNLOAD).compute().execute();
                    break;
            }

            // When the bundled task yields no List, the capped list is returned but not stored.
            if (res instanceof List) {
                ringtones = (List<Ringtone>) res;
            }
        } else {
            // keep the fetched list in the repository
            if (type == RequestType.FETCH_TOP_DOWNLOAD) {
                RingtoneRepository.getInstance().ringtones = ringtones;
            } else if (type == RequestType.FETCH_TOP_NEW) {
                RingtoneRepository.getInstance().recentRingtones = ringtones;
            }

        }

        return ringtones;
    }

}
