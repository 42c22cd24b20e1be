/* Stand-in for Firebase Remote Config (not served here): holds no values; an unset key gives "". */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    /**
     * Nothing ever fills this map, so every key reads as "", which the real class gives only for
     * keys with no fetched or default value.
     */
    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
