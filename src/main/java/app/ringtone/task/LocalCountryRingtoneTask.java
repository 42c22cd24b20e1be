package app.ringtone.task;

import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class LocalCountryRingtoneTask extends DefaultDataTask {

    @Override
    public Object compute() {
        List<String> results = getDataLines();
        String cinfig = AppPreferences.getInstance().getCountry();
        cinfig = cinfig.toUpperCase();
        String defaultDatas = "";
        for(String line:results){
            if(line.startsWith("OT:")){
                defaultDatas = line.replace("OT:","");
            }
            // The first country line wins; otherwise the last "OT:" line seen is used.
            if(line.startsWith(cinfig)){
                return parseCountryRingtones(line,cinfig);
            }
        }

        return parseCountryRingtones(defaultDatas,"OT");
    }

    /**
     * The line holds comma-separated sound names, e.g. "KR:a, b" gives ringtones named a and b,
     * each with only a name.
     */
    public final List<Ringtone> parseCountryRingtones(String line , String tag){
        String[] snells = line.replace(tag+":","").split(",");
        List<Ringtone> ringtones = new ArrayList<>();
        for(String soundName : snells){
            ringtones.add(Ringtone.newRingtone("", soundName.trim(), ""));
        }
        return ringtones;
    }
}
