/*
 * Gives each Robolectric test a fresh app state and one local ringtone server for the whole JVM.
 * The test classes call start from @Before. The first call starts a RingtoneServer on a free port
 * over stubs/server/data, and every call clears the app's static singletons and counters and turns
 * ButterKnife's click debouncing back on. It also empties the server's recorded feedback and
 * requests, and sets ApiClient.defaultServer to the server's base URL. start is synchronized, so
 * two calls at once cannot create two servers.
 */
package com.tormevel.superhot.ringtone;

import app.network.ApiClient;
import app.ringtone.ads.AdController;
import app.ringtone.core.RingtoneRepository;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.util.AppHelper;

import java.io.File;
import java.io.IOException;

import org.robolectric.shadows.ShadowChoreographer;

import stubserver.RingtoneServer;

/** The server replacement, started once per test JVM on a free port, with the app pointed at it. */
public final class TestServer {
    /**
     * The server is created lazily and shared by every test in the JVM. Nothing here ever stops
     * it.
     */
    private static RingtoneServer server;

    /** Also lets animation frames follow the clock, as a phone's vsync does. */
    public static synchronized RingtoneServer start() {
        // Robolectric hands each paused vsync to the first display receiver listening to the clock;
        // ExoPlayer's video renderer keeps one on its own thread (VideoFrameReleaseHelper.VSyncSampler)
        // that outlives a test. The main thread's, made first, gets the frames whichever test ran first.
        android.view.Choreographer.getInstance();
        ShadowChoreographer.setPaused(true);
        PacedAudioTrack.install(org.robolectric.RuntimeEnvironment.getApplication());
        try {
            if (server == null) {
                // Port 0 lets the system choose a free port. The data folder is given relative to
                // the working directory.
                server = new RingtoneServer(new File("stubs/server/data"), 0).start();
            }
        } catch (IOException e) {
            // The IOException is wrapped as an unchecked exception so that @Before fails the test
            // instead of letting it run without a server.
            throw new IllegalStateException(e);
        }
        // a new test is a new process: no singleton of the last one survives
        if (RingtonePlayer.instance != null) {
            // The old player is released before its reference is dropped, so whatever it holds
            // does not carry over into the next test.
            RingtonePlayer.instance.player.release();
            RingtonePlayer.instance = null;
        }
        RingtoneRepository.instance = null;
        AdController.instance = null;
        // The counter starts again at 1, with no saved-counter flag, as on a fresh install.
        AppHelper.ringtoneCounter = 1;
        app.ringtone.util.NetworkUtils.toastShowCount = 0;
        AppHelper.counterSaved = false;
        // ButterKnife's debounced clicks, off until a message the last test's looper may not have run
        try {
            // The field is private and static, so it is reached by reflection and set with a null
            // target.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the ButterKnife version has no such field, every test fails here instead of
            // running with clicks switched off.
            throw new IllegalStateException(e);
        }
        server.feedback.clear();
        // Clearing these lists means each test sees only the feedback and requests its own run
        // made.
        server.requests.clear();
        // The base URL carries the port chosen at start. It must be set before any activity makes
        // a request.
        ApiClient.defaultServer = server.baseUrl();
        return server;
    }
}
