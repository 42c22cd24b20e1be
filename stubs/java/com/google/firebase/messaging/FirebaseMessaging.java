/* Stand-in for Firebase Cloud Messaging (not served here): gives this install a token of its own. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * The task is already complete and holds a random id made once per JVM, unlike the real call,
     * which gets its token from FCM.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
