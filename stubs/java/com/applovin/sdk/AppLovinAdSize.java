/* Stand-in for the AppLovin SDK (not served here): the members the app calls; loads report no fill. */
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");
    public final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }
}
