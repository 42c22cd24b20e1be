/*
 * Data holder for a feedback post, filled through chained setters.
 */
package com.tormevel.superhot.ringtone.model;

/** The feedback the rate flow posts. */
public class Feedback {
    public String appId, country, mobileId, fcmToken, content, email, type;

    /**
     * Each setter returns this, so a Feedback is built in one expression such as new
     * Feedback().setAppId(a).setType(t). Unset fields stay null.
     */
    public Feedback setAppId(String appId) { this.appId = appId; return this; }
    public Feedback setCountry(String country) { this.country = country; return this; }
    public Feedback setMobileId(String mobileId) { this.mobileId = mobileId; return this; }
    public Feedback setFCMToken(String fcmToken) { this.fcmToken = fcmToken; return this; }
    public Feedback setContent(String content) { this.content = content; return this; }
    public Feedback setEmail(String email) { this.email = email; return this; }
    public Feedback setType(String type) { this.type = type; return this; }
}
