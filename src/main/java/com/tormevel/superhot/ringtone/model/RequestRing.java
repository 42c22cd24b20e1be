/*
 * Data holder for a ringtone request, built through chained setters that each return this.
 */
package com.tormevel.superhot.ringtone.model;

/** A request for a new ringtone (type "new") or an update of one (type "update"). */
public class RequestRing {
    /**
     * All fields start null and stay null unless a setter is called.
     */
    public String appId, lang, mobileId, fcmToken, title, singer, email, type;

    public RequestRing setAppId(String appId) { this.appId = appId; return this; }
    public RequestRing setLang(String lang) { this.lang = lang; return this; }
    public RequestRing setMobileId(String mobileId) { this.mobileId = mobileId; return this; }
    public RequestRing setFCMToken(String fcmToken) { this.fcmToken = fcmToken; return this; }
    public RequestRing setTitle(String title) { this.title = title; return this; }
    public RequestRing setSinger(String singer) { this.singer = singer; return this; }
    public RequestRing setEmail(String email) { this.email = email; return this; }
    public RequestRing setType(String type) { this.type = type; return this; }

    @Override
    public String toString() {
        // Readable summary only; null fields print as "null", e.g. "Rain / null (new, null)" when
        // singer and email are unset.
        return title + " / " + singer + " (" + type + ", " + email + ")";
    }
}
