/*
 * Stateless helpers: guessing the country from the device language, choosing country lists and
 * storage URLs by region, creating directories, reading streams, parsing JSON lists, fetching a
 * token synchronously and toggling a ringtone's favorite state. Several of them read or update the
 * AppPreferences singleton, and detectCountry sets its country field directly.
 */
package app.ringtone.util;

import com.google.gson.Gson;
import androidx.appcompat.widget.AppCompatImageView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.task.RequestType;
import app.task.TaskFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class RingtoneUtils {


    /**
     * Entries are "language_COUNTRY", read by detectCountry through a prefix match.
     */
    public static final List<String> SUPPORTED_LOCALES = Arrays.asList(("ar_SA,az_AZ,bg_BG,cs_CZ,da_DK,de_DE,el_GR,es_ES,fa_IR," +
            "fi_FI,fr_FR,hr_HR,hu_HU,in_ID,it_IT,iw_IL,ja_JP,ko_KR,lt_LT,lv_LV,mr_IN,ms_MY,nl_NL,pl_PL,pt_BR,ro_RO,ru_RU,sk_SK,sr_RS,sv_SE,th_TH," +
            "tr_TR,uk_UA,vi_VN,zh_TW,cn_TW,hk_TW").split(","));

    /**
     * Takes the first entry starting with the device language and strips "lang_"; e.g. "fr"
     * matches "fr_FR" and gives "FR", and "zh" matches "zh_TW" before the later TW entries. A
     * match is also stored on the preference singleton; no match returns "OT" and leaves the
     * singleton as it is.
     */
    public static String detectCountry() {
        String country = "OT";
        String language = Locale.getDefault().getLanguage().toLowerCase();
        for (String supportedLocale : SUPPORTED_LOCALES) {
            if (supportedLocale.startsWith(language)) {
                country = supportedLocale.replace(language + "_", "");
                AppPreferences.getInstance().country = country;
                break;
            }
        }

        return country;
    }

    /**
     * Dots in the package become underscores; e.g. "tone" with package "a.b" gives "tone_a_b".
     */
    public static String buildSuffixedName(String string) {
        String pkg = TPApplication.instance.getPackageName()
                .replace(".", "_");
        return new StringBuilder().append(string).append("_").append(pkg).toString();
    }

    /**
     * Runs the GET_TOKEN task on the calling thread, passing one new Object as its parameter. Any
     * response that is not a String yields "".
     */
    public static String fetchToken() {
        String token = "";
        TaskFactory factory = new TaskFactory(RequestType.GET_TOKEN);
        factory.params.add(new Object());
        Object response = factory.compute().execute();
        if (response instanceof String) {
            token = (String) response;
        }
        return token;
    }

    /**
     * Appends each segment and creates missing directories; e.g. base /x with "a","b" gives
     * /x/a/b. The mkdirs results are ignored, so the returned File may not exist. Returns null
     * when base is null and at least one segment is given.
     */
    public static File ensureDirectories(File base, String... paths) {
        File target = base;
        for (String path : paths) {
            if (target == null) {
                return null;
            }
            target = new File(target, path);
            if (!target.exists()) {
                target.mkdirs();
            }
        }
        if (!target.exists()) {
            target.mkdirs();
        }
        return target;
    }

    public static boolean hasFile(Ringtone ringtone) {
        return ringtone.getFile() != null && !ringtone.getFile().isEmpty();
    }

    /**
     * A ringtone not yet stored is marked favorite and inserted, and the badge changes only if the
     * insert succeeds. For a stored one, flags are read from the stored copy but applied to the
     * passed item, which is then updated: an online favorite is deleted outright, and an offline
     * one flips its favorite flag and stays offline.
     */
    public static void toggleFavorite(BaseFragment fragment, Ringtone item, AppCompatImageView badge) {
        Ringtone existing = fragment.getStateHolder().findRingtone(item.getId());
        if (existing == null) {
            item.setFavorite(1);
            if (fragment.getStateHolder().insertRingtone(item)) {
                fragment.showMessage(R.string.favorite_success);
                badge.setImageResource(R.drawable.img_favorited);
            }
        } else {
            boolean isOnline = existing.isOnline();
            boolean isFavorite = existing.isFavorite();
            if (isOnline) {
                if (isFavorite) {
                    fragment.getStateHolder().deleteRingtone(item.getId());
                    fragment.showMessage(R.string.unfavorite_success);
                    badge.setImageResource(R.drawable.img_favorite);
                    return;
                } else {
                    item.setFavorite(1);
                    fragment.showMessage(R.string.favorite_success);
                    badge.setImageResource(R.drawable.img_favorited);
                }
            } else {
                if (isFavorite) {
                    item.setFavorite(0);
                    fragment.showMessage(R.string.unfavorite_success);
                    badge.setImageResource(R.drawable.img_favorite);
                    item.setOnline(0);
                } else {
                    item.setFavorite(1);
                    fragment.showMessage(R.string.favorite_success);
                    badge.setImageResource(R.drawable.img_favorited);
                    item.setOnline(0);
                }
            }
            fragment.getStateHolder().updateRingtone(item);
        }
    }

    // Looks up the entry for the region itself, then for its EU or ASI group, then falls back to "OT".
    public static List<String> parseCountryList(String region, String data) {
        // Expects "CODE:a,b;CODE2:c" with two-letter codes; e.g. "US:1,2;OT:3" with "us" finds
        // index 0, ends at 5 and gives ["1","2"].
        int regionIndex = data.indexOf(region.toUpperCase());
        if (regionIndex >= 0) {
            int end = data.indexOf(";", regionIndex + 2);
            String section = data.substring(regionIndex + 3, end > 0 ? end : data.length());
            return Arrays.asList(section.split(","));
        } else if (!",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,"
                .contains(",".concat(region.toLowerCase()).concat(",")) || (regionIndex = data.indexOf("EU")) < 0) {
            if (!",af,am,az,bh,bd,bt,bn,kh,cx,cc,io,ge,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tj,th,tr,tm,ae,vn,tw,jp,kr,hk,cn,"
                    .contains(",".concat(region.toLowerCase()).concat(","))
                    || (regionIndex = data.indexOf("ASI")) < 0) {
                // "OT" is the last fallback, so a missing OT entry returns an empty list instead
                // of recursing again.
                if ("OT".equalsIgnoreCase(region)) {
                    return new ArrayList<>();
                } else {
                    return parseCountryList("OT", data);
                }
            }
        }
        // E.g. "EU:5,6;OT:7" with "fr": no "FR" entry, fr is an EU member, the first ';' is at 5
        // and the colon at 2, so the result is ["5","6"].
        int end = data.indexOf(";", regionIndex + 2);
        // The section starts after the group code's colon: "EU:" and "ASI:" differ in length.
        String section = data.substring(data.indexOf(":", regionIndex) + 1, end > 0 ? end : data.length());
        return Arrays.asList(section.split(","));
    }

    /**
     * Each line gets "\n" appended, so any original line endings become "\n" and non-empty output
     * ends with one. Uses the platform default charset and closes the stream. On a read error it
     * returns whatever was read so far.
     */
    public static String readStreamAsString(InputStream inputStream) {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String replaceStorageDomain(String country, String url) {
        // EU countries swap the path segment and the "us-west-2" region token; e.g. "de" turns
        // "/configstorage/" into "/configstorageeu/". Asian countries get the asia variants, and
        // all others keep the URL unchanged.
        if (",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,"
                .contains(country.toLowerCase())) {
            return url.replace("/configstorage/", "/configstorageeu/").replace("us-west-2", "eu-west-2");
        } else if (",af,am,az,bh,bd,bt,bn,kh,cx,cc,io,ge,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tj,th,tr,tm,ae,vn,tw,jp,kr,hk,cn,"
                .contains(country.toLowerCase())) {
            return url.replace("/configstorage/", "/configstorageasia/").replace("us-west-2", "ap-southeast-1");
        } else {
            return url;
        }
    }

    /**
     * True only when the list is null or empty and the full-data flag is set.
     */
    public static boolean shouldFetchFullData(List<?> items) {
        return (items == null || items.isEmpty()) && AppPreferences.getInstance().isFullDataEnabled();
    }

    /**
     * Returns an empty list for null or empty input or on a parse error; type must describe a
     * List, since the result is cast unchecked.
     */
    public static <T> List<T> stringToItems(String jsonString, Type type) {
        List<T> result = new ArrayList<>();
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                result = (List<T>) new Gson().fromJson(jsonString, type);
            } catch (Exception e) {
                AppLog.logError(e, "stringToItems get Exception");
            }
        }
        return result;
    }

}
