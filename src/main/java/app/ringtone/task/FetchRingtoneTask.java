/*
 * Loads the ringtones of one category and orders them by descending download count. The category
 * id comes from the bundle's string preference at index 1. Ids starting with 7500 are served from
 * the repository's downloaded list once it has entries; other requests return RingtoneTask's
 * compute result. The filter override sorts the list it is given. For ids outside the 5000, 6000,
 * 6500 and 7500 prefixes, it can swap that list for the bundled ringtones of the category.
 */
package app.ringtone.task;

import app.ringtone.core.RingtoneRepository;
import app.ringtone.util.AppLog;
import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FetchRingtoneTask extends RingtoneTask {

    public String categoryId;

    /**
     * Orders ringtones by count, highest first, by parsing the count strings as integers. For r1 =
     * "12" and r2 = "30", r2Count.compareTo(r1Count) is positive, so the ringtone with 30 sorts
     * ahead. An unparsable count is logged and returns 1, which places o1 after o2.
     */
    public static class RingtoneCountComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Ringtone r1 = (Ringtone) o1;
            Ringtone r2 = (Ringtone) o2;
            int count = 0;
            try {
                int r1Count = Integer.parseInt(r1.getCount());
                int r2Count = Integer.parseInt(r2.getCount());
                count = Integer.valueOf(r2Count).compareTo(r1Count);
            } catch (Exception e) {
                AppLog.logError(e, "Error when sort collection ringtone");
                count = 1;
            }

            return count;
        }

        public RingtoneCountComparator(boolean flag) {}
    }

    @Override
    public Object compute() {
        categoryId = bundle.preferences.getString(1);
        // A copy of the downloaded list is passed, so sorting in filter does not reorder the
        // repository's own list.
        if (categoryId.startsWith("7500") && !RingtoneRepository.getInstance().downloadedRingtones.isEmpty()) {
            return filter(new ArrayList<>(RingtoneRepository.getInstance().downloadedRingtones));
        }
        return super.compute();
    }

    @Override
    public List<Ringtone> filter(final List<Ringtone> ringtones) {
        if (RingtoneUtils.shouldFetchFullData(ringtones) && !categoryId.startsWith("5000")
                && !categoryId.startsWith("6000") && !categoryId.startsWith("6500")
                && !categoryId.startsWith("7500")) {
            // fall back to the bundled ringtones of this category
            TaskFactory factory = new TaskFactory(RequestType.DEFAULT_CATEGORY_RING);
            // The category id is the only parameter given to the bundled-data task.
            factory.params.add(categoryId);
            Object res = factory.compute().execute();
            if (res instanceof List) {
                List<Ringtone> bundled = (List<Ringtone>) res;
                Collections.sort(bundled, new RingtoneCountComparator(false));
                return bundled;
            }
        } else {
            // The sort happens in place on the list that was passed in.
            Collections.sort(ringtones, new RingtoneCountComparator(false));
            // For 7500 ids, each ringtone is marked as requested and added, once, to the downloaded
            // list that compute serves from next time.
            if (ringtones.size() > 0 && categoryId.startsWith("7500")) {
                RingtoneRepository repo = RingtoneRepository.getInstance();
                for (Ringtone r: ringtones) {
                    if (!repo.downloadedRingtones.contains(r))
                        repo.downloadedRingtones.add(r.setRequestedRing(true));
                }
            }
        }
        // This line is also reached when the bundled task returns something other than a List; the
        // original list then comes back unsorted.
        return ringtones;
    }


}
