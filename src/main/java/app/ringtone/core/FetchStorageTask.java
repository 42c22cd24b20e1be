/*
 * Runnable that marks the application's fetch state as RUNNING and then starts a
 * FETCH_ORIGIN_STORAGE request with the application as its listener, so results come back to the
 * application.
 */
package app.ringtone.core;

import com.tormevel.superhot.ringtone.TPApplication;

import app.task.RequestType;
import app.task.TaskFactory;

public final class FetchStorageTask implements Runnable {
    public final TPApplication app;

    public FetchStorageTask(TPApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {
        // Set before the request starts, so the state already reads RUNNING when any result
        // reaches the listener.
        this.app.fetchState = TPApplication.FetchState.RUNNING;
        TaskFactory task = new TaskFactory(RequestType.FETCH_ORIGIN_STORAGE);
        task.listener = app;
        task.compute().execute();
    }
}
