/*
 * Holds process-wide state: the static instance, device id and version, and the storage-fetch
 * state. scheduleFetch posts fetchTask a second later on the main handler, but only while
 * fetchState is START. On a FETCH_ORIGIN_STORAGE result, onTaskResult sets DONE on success, or
 * START again so a later schedule retries, and then checks the bundled notification data.
 */
package com.tormevel.superhot.ringtone;

import android.app.Application;
import android.os.Handler;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import app.ringtone.core.FcmTokenListener;
import app.ringtone.core.FetchStorageTask;
import app.ringtone.database.DatabaseManager;
import app.ringtone.common.core.data.local.LocalDataStore;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.task.RequestType;
import app.task.TaskCallback;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Notify;
import com.tormevel.superhot.ringtone.service.AlarmNotification;

import java.util.List;

import timber.log.Timber;

/**
 * The app object: opens the ringtone store and the preferences, plants the log tree, asks for the
 * messaging token, and fetches the storage files while an activity is open (scheduleFetch /
 * cancelFetch).
 */
public class TPApplication extends Application implements TaskCallback {

    public enum FetchState { START, RUNNING, DONE }

    public static TPApplication instance;
    public static String deviceId = "";
    public static String appVersion = "1.0";

    /** Set once the remote settings have loaded. */
    public boolean isInitialized;
    /** Set while a rate prompt is pending or open. */
    public boolean isLoading;
    public FetchState fetchState = FetchState.START;
    public Handler handler;
    public FetchStorageTask fetchTask;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // onCreate runs on the main thread, so this handler and the fetches posted to it run there
        // too.
        handler = new Handler();
        fetchTask = new FetchStorageTask(this);
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // String.valueOf turns a missing id into the text "null" rather than leaving it null.
        deviceId = String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // appVersion then keeps its default.
            AppLog.logError(e, "no version");
        }
        AppPreferences.initInstance(this);
        DatabaseManager.instance = new LocalDataStore(this);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(FcmTokenListener.INSTANCE);
    }

    /** Fetches the storage files once, shortly after the first screen opens. */
    public void scheduleFetch() {
        // RUNNING and DONE skip the post, so once a fetch has succeeded later screens don't fetch
        // again.
        if (fetchState == FetchState.START) {
            handler.postDelayed(fetchTask, 1000);
        }
    }

    public void cancelFetch() {
        handler.removeCallbacks(fetchTask);
    }

    @Override
    public void onTaskResult(RequestType type, Object result) {
        if (type == RequestType.FETCH_ORIGIN_STORAGE) {
            // Only a positive Integer counts as success: 3 gives DONE, while 0, null or a
            // non-Integer gives START.
            fetchState = result instanceof Integer && (Integer) result > 0 ? FetchState.DONE : FetchState.START;
            AppLog.logInfo("storage files: %s", result);
            // fresh storage files may carry a new-ringtone notification for this country
            Object notifications = new TaskFactory(RequestType.DEFAULT_NOTIFICATION).compute().execute();
            if (notifications instanceof List && !((List<?>) notifications).isEmpty()) {
                // Only the first entry is shown.
                AlarmNotification.show(this, (Notify) ((List<?>) notifications).get(0));
            }
        }
    }
}
