/*
 * Wraps one SharedPreferences file and adds read-once caches for many single settings. getInstance
 * builds the app-wide instance over "ProRingtone2020", while createDefault builds a separate one
 * over "defaultData". Getters read a key the first time and keep the boxed value in a field, and
 * saveServerInfo writes the server config and then resets only some of those fields. getServerUrl
 * combines the saved server list, the resolved country and the full-data flag to pick the REST
 * base URL.
 */
package app.ringtone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.CommonInfo;

import app.network.ApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppPreferences {

    /**
     * The singleton; set by getInstance or replaced outright by initInstance.
     */
    public static AppPreferences instance;
    public SharedPreferences prefs;
    /**
     * "OT" means the country is not resolved yet; getCountry resolves it, and putValue overwrites
     * it when "setting_country" is saved.
     */
    public String country = "OT";

    public String cachedString = "";
    public String styleAds = null;
    public Boolean cachedSupportInter = null;
    public Boolean cachedToggle = null;
    public Boolean cachedSwitch = null;
    public Boolean cachedSupportNative = null;
    public Boolean cachedFullData = null;
    public Boolean cachedOption = null;
    public Boolean keepScreenOnFlag = null;
    public Boolean cachedState = null;
    public Boolean cachedResetFlag = null;
    public Boolean cachedSetting = null;
    public static boolean randomStyleFlag;
    // read-once caches of single settings; null until read
    public String email = null;
    public Boolean repeatAskViewDownloaded = null;
    public Boolean unlockRingtone = null;
    public Boolean supportAppLovin = null;
    public Boolean supportAppLovinInter = null;
    public Boolean supportAdaptiveBanner = null;


    /**
     * Double-checked creation on the application context; later calls return the same object until
     * initInstance replaces it.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = initInstance(TPApplication.instance.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Not the singleton: a separate instance over the "defaultData" file, falling back to the
     * application context when given null.
     */
    public static AppPreferences createDefault(Context context) {
        if (context == null)
            context = TPApplication.instance.getApplicationContext();
        return new AppPreferences(context, "defaultData");
    }

    public AppPreferences(Context context, String sp_name) {
        prefs = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to "random"; the cache is cleared by saveServerInfo so a new STYLE_ADS value is
     * picked up.
     */
    public String getStyleAds() {
        if (styleAds == null) {
            styleAds = prefs.getString("STYLE_ADS", "random");
        }
        return styleAds;
    }

    /**
     * Only while country is "OT" (any case) does it read "setting_country", using the locale-based
     * guess as the default; if that result is also "OT", it resolves again on the next call.
     */
    public synchronized String getCountry() {
        if ("OT".equalsIgnoreCase(country)) {
            final String countryDefault = RingtoneUtils.detectCountry();
            country = prefs.getString("setting_country", countryDefault);
        }
        return country;
    }

    // Picks the host for the country, else for its region, from "code:host;..." pairs; falls back to the saved server.
    public String getServerUrl() {
        String apiUrl = null;
        // Without full data the saved server config is ignored entirely.
        if (!isFullDataEnabled()) {
            return ApiClient.defaultServer;
        }

        String serverConfig = prefs.getString("ha_servers_key", null);
        if (!TextUtils.isEmpty(serverConfig)) {
            // Each ';' entry is "code:host"; e.g. "US:h1;EU:h2" maps US to h1 and EU to h2, and
            // entries without a colon are dropped.
            String[] servers = serverConfig.split(";");
            if (servers.length != 0) {
                Map<String, String> serverMap = new HashMap<>();
                for (String server : servers) {
                    // Only the text between the first and second colon becomes the host.
                    String[] parts = server.split(":");
                    if (parts.length >= 2) {
                        serverMap.put(parts[0], parts[1]);
                    }
                }
                // Uses the singleton's country, even when called on another instance.
                String countryCode = AppPreferences.getInstance().getCountry();
                // Keys are matched upper-case, so the config must use upper-case codes; e.g.
                // country "fr" with "US:h1;EU:h2" finds no "FR" key and falls to the region step.
                String serverHost = serverMap.get(countryCode.toUpperCase());
                if (!TextUtils.isEmpty(serverHost)) {
                    apiUrl = "https://" + serverHost + "/ringtonegz/rest/";
                } else {
                    Region region = null;
                    if (",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,"
                            .contains(countryCode.toLowerCase())) {
                        region = Region.EU;
                        serverHost = serverMap.get(region.name());
                    } else if (",af,am,az,bh,bd,bt,bn,kh,cx,cc,io,ge,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tj,th,tr,tm,ae,vn,"
                            .contains(countryCode.toLowerCase())) {
                        region = Region.AS;
                        serverHost = serverMap.get(region.name());
                    } else if (",tw,jp,kr,hk,cn,"
                            .contains(countryCode.toLowerCase())) {
                        region = Region.EA;
                        serverHost = serverMap.get(region.name());
                    }

                    if (!TextUtils.isEmpty(serverHost)) {
                        apiUrl = "https://" + serverHost + "/ringtonegz/rest/";
                    }
                }

            }
        }
        // Covers full data with no matching host or no server config: the saved "setting_server",
        // else ApiClient.defaultServer.
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = prefs.getString("setting_server", ApiClient.defaultServer);
        }

        return apiUrl;
    }

    /**
     * Returns a new HashSet, so callers may modify the result without touching the set held by
     * SharedPreferences.
     */
    public Set<String> getStringSet(String key) {
        Set<String> temp = new HashSet<>();
        return new HashSet<>(prefs.getStringSet(key, temp));
    }

    /**
     * A null value removes the key; types other than Boolean, String, Float, Integer and Long are
     * not written, yet commit still runs. Each call commits synchronously, and returning this
     * allows chaining.
     */
    public AppPreferences putValue(String key, Object value) {
        if ("setting_country".equals(key)) {
            // Keeps the in-memory country in step with the saved one, so getCountry sees the
            // change without re-reading.
            country = String.valueOf(value);
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
        return this;
    }

    /**
     * Defaults to false; cleared by saveServerInfo.
     */
    public boolean isFullDataEnabled() {
        if (cachedFullData == null) {
            cachedFullData = prefs.getBoolean("getfulldata", false);
        }
        return cachedFullData;
    }


    /**
     * Keeps the first value read for the life of this instance; saveServerInfo does not reset this
     * cache.
     */
    public synchronized boolean isKeepScreenOn() {
        if (keepScreenOnFlag == null) {
            keepScreenOnFlag = prefs.getBoolean("keep_screen_on", false);
        }
        return keepScreenOnFlag;
    }


    public boolean isSupportInter() {
        if (cachedSupportInter == null) {
            cachedSupportInter = prefs.getBoolean("supportInter", false);
        }
        return cachedSupportInter;

    }

    /**
     * Boxed return; after the first call it holds the saved value or false.
     */
    public Boolean isSupportNative() {
        if (cachedSupportNative == null) {
            cachedSupportNative = prefs.getBoolean("supportNative", false);
        }
        return cachedSupportNative;
    }


    /**
     * Writes through the singleton, not necessarily this instance, with one commit per key. Only
     * styleAds, cachedSupportInter, cachedFullData and cachedResetFlag are reset afterwards, so
     * other cached getters keep their earlier values.
     */
    public void saveServerInfo(CommonInfo commonInfo) {
        AppPreferences appPreferences = AppPreferences.getInstance();

        appPreferences.putValue("setting_server", commonInfo.getServer());
        appPreferences.putValue("ha_servers_key", commonInfo.getHaServers());
        appPreferences.putValue("ring_req_server", commonInfo.getReqServer());
        appPreferences.putValue("setting_domain_clt", commonInfo.getServerClt());
        appPreferences.putValue("setting_domain_share", commonInfo.getShareServer());
        appPreferences.putValue("setting_storage", commonInfo.getStorage());
        appPreferences.putValue("ring_req_storage", commonInfo.getReqStorage());
        appPreferences.putValue("notify_domain", commonInfo.getServerNtf());
        appPreferences.putValue("await_send", commonInfo.getAwaitSend());
        appPreferences.putValue("max_listen", commonInfo.getMaxListen());
        appPreferences.putValue("ad_count", commonInfo.getAdCount());
        appPreferences.putValue("native_ad_count", commonInfo.getNativeAdCount());
        appPreferences.putValue("STYLE_ADS", commonInfo.getTypeAds());
        appPreferences.putValue("supportNative", commonInfo.isSupportNative());
        appPreferences.putValue("supportInter", commonInfo.isSupportInter());
        appPreferences.putValue("support_app_lovin", commonInfo.isSupportApplovin());
        appPreferences.putValue("support_app_lovin_inter", commonInfo.isSupportApplovinInter());
        appPreferences.putValue("supportIronsrc", commonInfo.isSupportIronsrc());
        appPreferences.putValue("support_adaptive_banner", commonInfo.isSupportAdaptiveBanner());
        appPreferences.putValue("log_play", commonInfo.isLogPlay());
        appPreferences.putValue("checkServer", commonInfo.isCheckServer());
        appPreferences.putValue("play_handler", commonInfo.isPlayHandler());
        appPreferences.putValue("keep_screen_on", commonInfo.isKeepScreenOn());
        appPreferences.putValue("waitingShowNextInter", commonInfo.getWaitingShowInter());
        appPreferences.putValue("supportOpenWeb", commonInfo.getSupportOpenWeb());
        appPreferences.putValue("coordinator", commonInfo.isCoordinator());
        appPreferences.putValue("inter_unit_id", commonInfo.getInterUnitId());
        appPreferences.putValue("scenario_notify", commonInfo.getScenarioNotify());
        appPreferences.putValue("delay_config_key", commonInfo.getDelayConfig());
        appPreferences.putValue("latest_version_app", commonInfo.getLatestVersion());
        appPreferences.putValue("update_pkg_name_key", commonInfo.getPackageName());

        // Clear cached values
        appPreferences.styleAds = null;
        appPreferences.cachedSupportInter = null;
        appPreferences.cachedFullData = null;
        appPreferences.cachedResetFlag = null;
    }


    /**
     * Replaces any existing singleton without locking.
     */
    public static AppPreferences initInstance(Context context) {
        instance = new AppPreferences(context, "ProRingtone2020");
        return instance;
    }

    // With the "random" style the result alternates on each call.
    public boolean isRandomStyle() {
        // The flag is static, so the alternation is shared by all instances; from false, "random"
        // gives true, then false, then true. Other styles give true only for "only_admob" or
        // "admob_validate".
        if (getStyleAds().equals("random")) {
            randomStyleFlag = !randomStyleFlag;
        } else {
            randomStyleFlag = styleAds.equals("only_admob")
                    || styleAds.equals("admob_validate");
        }

        return randomStyleFlag;
    }

    /**
     * The names are used as keys into the server map in getServerUrl.
     */
    public enum Region {
        EU, AS, EA
    }
}
