/*
 * Data holder for the remote settings: server addresses, ad switches and counts, and feature
 * flags. Every field is a wrapper type, so anything the settings omit stays null. The class is
 * Serializable, so the whole set can be passed in extras.
 */
package com.tormevel.superhot.ringtone.model;

import java.io.Serializable;

/**
 * The app's remote settings (LOAD_REMOTE_CONFIG); AppPreferences.saveServerInfo stores each one.
 */
public class CommonInfo implements Serializable {
    public String server;
    public String haServers;
    public String reqServer;
    public String serverClt;
    public String shareServer;
    public String storage;
    public String reqStorage;
    public String serverNtf;
    /**
     * Integer settings are null when absent, and unboxing one straight into an int throws
     * NullPointerException, so apply a default first.
     */
    public Integer awaitSend;
    public Integer maxListen;
    public Integer adCount;
    public Integer nativeAdCount;
    public String typeAds;
    public Integer waitingShowInter;
    /**
     * Boolean flags have three states: true, false, and null when absent.
     */
    public Boolean supportOpenWeb;
    public String interUnitId;
    public String scenarioNotify;
    public Integer delayConfig;
    public String latestVersion;
    public String packageName;
    public Boolean supportNative;
    public Boolean supportInter;
    public Boolean supportApplovin;
    public Boolean supportApplovinInter;
    public Boolean supportIronsrc;
    public Boolean supportAdaptiveBanner;
    public Boolean logPlay;
    public Boolean checkServer;
    public Boolean playHandler;
    public Boolean keepScreenOn;
    public Boolean coordinator;

    /**
     * Plain getters with no defaults: each returns exactly the stored field, null included.
     */
    public String getServer() { return server; }
    public String getHaServers() { return haServers; }
    public String getReqServer() { return reqServer; }
    public String getServerClt() { return serverClt; }
    public String getShareServer() { return shareServer; }
    public String getStorage() { return storage; }
    public String getReqStorage() { return reqStorage; }
    public String getServerNtf() { return serverNtf; }
    public Integer getAwaitSend() { return awaitSend; }
    public Integer getMaxListen() { return maxListen; }
    public Integer getAdCount() { return adCount; }
    public Integer getNativeAdCount() { return nativeAdCount; }
    public String getTypeAds() { return typeAds; }
    public Integer getWaitingShowInter() { return waitingShowInter; }
    public Boolean getSupportOpenWeb() { return supportOpenWeb; }
    public String getInterUnitId() { return interUnitId; }
    public String getScenarioNotify() { return scenarioNotify; }
    public Integer getDelayConfig() { return delayConfig; }
    public String getLatestVersion() { return latestVersion; }
    public String getPackageName() { return packageName; }
    /**
     * These return Boolean, not boolean, so using one directly in an if throws
     * NullPointerException when the flag was never set; Boolean.TRUE.equals avoids that.
     */
    public Boolean isSupportNative() { return supportNative; }
    public Boolean isSupportInter() { return supportInter; }
    public Boolean isSupportApplovin() { return supportApplovin; }
    public Boolean isSupportApplovinInter() { return supportApplovinInter; }
    public Boolean isSupportIronsrc() { return supportIronsrc; }
    public Boolean isSupportAdaptiveBanner() { return supportAdaptiveBanner; }
    public Boolean isLogPlay() { return logPlay; }
    public Boolean isCheckServer() { return checkServer; }
    public Boolean isPlayHandler() { return playHandler; }
    public Boolean isKeepScreenOn() { return keepScreenOn; }
    public Boolean isCoordinator() { return coordinator; }
}
