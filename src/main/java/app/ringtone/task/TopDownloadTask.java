/*
 * Top-download task that keeps RingtoneTask's compute and uses filter to possibly replace a list
 * with the bundled top-download list. The swap happens only when the bundle's int preference at
 * index 1 equals 1 and shouldFetchFullData accepts the list. Otherwise the input is returned
 * unchanged.
 */
package app.ringtone.task;

import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.List;

public class TopDownloadTask extends RingtoneTask {

    @Override
    public List<Ringtone> filter(List<Ringtone> ringtones) {
        int status = bundle.preferences.getInt(1);
        if (status == 1 && RingtoneUtils.shouldFetchFullData(ringtones)) {
            //fetch top download from default database
            Object results = new TaskFactory(RequestType.DEFAULT_TOP_DOWNLOAD).compute().execute();
            if (results instanceof List) {
                return (List<Ringtone>) results;
            }
        }
        return ringtones;
    }

    @Override
    public Object compute() {
        return super.compute();
    }
}
