/*
 * Delegates compute to RingtoneTask, and its filter override returns the given list as is.
 */
package app.ringtone.task;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.List;

public class PlainRingtoneTask extends RingtoneTask {

    @Override
    public Object compute() {
        return super.compute();
    }

    @Override
    public List<Ringtone> filter(List<Ringtone> ringtones) {
        return ringtones;
    }

}
