/*
 * Builds ringtones from the bundled country file, each from a name alone, with the other two
 * newRingtone arguments empty. The first line starting with the user's upper-cased country code is
 * used. With no such line, the last "OT:" line is parsed. If there is no "OT:" line either, the
 * result is one ringtone with an empty name, because "".split returns one empty string.
 */
package app.ringtone.task;

import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class LocalCountryRingtoneTask extends DefaultDataTask {

    @Override
    public Object compute() {
        List<String> results = getDataLines();
        String country = AppPreferences.getInstance().getCountry().toUpperCase();
        String defaultLine = "";
        for(String line:results){
            if(line.startsWith("OT:")){
                defaultLine = line.replace("OT:","");
            }
            if(line.startsWith(country)){
                return parseCountryRingtones(line,country);
            }
        }

        return parseCountryRingtones(defaultLine,"OT");
    }

    /**
     * After "<tag>:" the line is a comma-separated list of names, each one trimmed, so "US: a, b"
     * yields two ringtones named a and b.
     */
    public final List<Ringtone> parseCountryRingtones(String line , String tag){
        String[] soundNames = line.replace(tag+":","").split(",");
        List<Ringtone> ringtones = new ArrayList<>();
        for(String soundName : soundNames){
            ringtones.add(Ringtone.newRingtone("", soundName.trim(), ""));
        }
        return ringtones;
    }
}
