/*
 * Returns the bundled ringtones of one collection, whose id is read from the bundle's string
 * preference at index 0. An id with no matching line gives an empty list.
 */
package app.ringtone.task;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class LocalRingtoneTask extends DefaultDataTask {

    @Override
    public Object compute() {
        // Lines look like "<collectionId>:a|b|c;d|e|f"; the first line starting with the id and its
        // colon is the only one used.
        List<String> results = getDataLines();
        String collectionId = bundle.preferences.getString(0);
        for(String line:results){
            if(line.startsWith(collectionId + ":")){
                // The substring skips the id and its colon. For example, with id "42", parsing
                // starts at index 3.
                line = line.substring(collectionId.length() + 1);
                List<Ringtone> list = new ArrayList<>();
                for(String item: line.split(";")){
                    item = item.replace("|",";");
                    String[] arr = item.split(";");
                    // Items that do not split into exactly three fields are dropped.
                    if(arr.length == 3){
                        list.add(Ringtone.newRingtone(arr[0],arr[1],arr[2]));
                    }
                }
                return list;
            }
        }
        return new ArrayList<Ringtone>();
    }


}
