/* Stand-in for the AppLovin SDK (not served here): the members the app calls; loads report no fill. */
package com.applovin.sdk;

public interface AppLovinAd {
}
