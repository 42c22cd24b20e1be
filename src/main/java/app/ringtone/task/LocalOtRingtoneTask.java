/*
 * Reads bundled ringtones for the user's country from a data file whose lines begin with a country
 * code and a colon. The first line beginning with the upper-cased country code is parsed and
 * returned at once. Otherwise the last "OT:" line seen provides the result, or an empty list if
 * there is none.
 */
package app.ringtone.task;

import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class LocalOtRingtoneTask extends DefaultDataTask {

    @Override
    public Object compute() {
        List<String> results = getDataLines();
        String country = AppPreferences.getInstance().getCountry().toUpperCase();
        List<Ringtone> defaultRingtones = new ArrayList<>();
        for(String line:results){
            if(line.startsWith("OT:")){
                defaultRingtones = parseOtRingtones(line.replace("OT:",""));
            }
            if(line.startsWith(country)){
                line = line.replace(country+":","");
                return parseOtRingtones(line);
            }
        }
        return defaultRingtones;
    }

    /**
     * Items are separated by ';'. Each holds three '|'-separated fields, passed in order to
     * Ringtone.newRingtone; items with any other number of fields are skipped.
     */
    public final List<Ringtone> parseOtRingtones(String line){
        List<Ringtone> list = new ArrayList<Ringtone>();
        for(String item: line.split(";")){
            item = item.replace("|",";");
            String[] arr = item.split(";");
            if(arr.length == 3){
                list.add(Ringtone.newRingtone(arr[0],arr[1],arr[2]));
            }
        }
        return list;
    }
}
