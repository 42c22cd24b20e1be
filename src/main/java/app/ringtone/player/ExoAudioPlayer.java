package app.ringtone.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.Ringtone;

import app.ringtone.core.main.analytics.PlaybackAnalytics;
import app.ringtone.util.AppLog;
import i.e.b.b.c0;
import i.e.b.b.d;
import i.e.b.b.d0;
import i.e.b.b.e;
import i.e.b.b.f0.h_2;
import i.e.b.b.f0.j_2;
import i.e.b.b.g_2;
import i.e.b.b.l0.y;
import i.e.b.b.l_2;
import i.e.b.b.o0.f_2;
import i.e.b.b.o0.k_2;
import i.e.b.b.o0.o_2;
import i.e.b.b.o0.q_2;
import i.e.b.b.p0.z;
import i.e.b.b.t_2;
import i.e.b.b.u;
import i.e.b.b.v;
import i.e.b.b.w;
import i.e.b.b.x;

import java.util.Collections;
import java.util.Objects;

/**
 * Wraps one player; the data source factory built in the constructor is reused by every prepare
 * call.
 */
public class ExoAudioPlayer {

    public interface PlayerListener { }

    // duration captured when the player first becomes ready, -1 until then
    public int startPosition = -1;
    public PlayerEventListener eventListener;
    public final k_2.a dataSourceFactory;

    public PlayerListener listener;
    public c0 player;

    public ExoAudioPlayer(PlayerListener l) {
        int focusCommand = -1;
        listener = l;

        i.e.b.b.n0.c bandwidthMeter1 = new i.e.b.b.n0.c();
        TPApplication app = TPApplication.instance;
        g_2 renderersFactory = new g_2(app);
        e loadControl = new e();
        Looper currentLooper = Looper.myLooper();
        // Falls back to the main looper when the constructing thread has none.
        Looper looper = currentLooper == null ? Looper.getMainLooper() : currentLooper;
        i.e.b.b.e0.a.a_2 analyticsFactory = new i.e.b.b.e0.a.a_2();
        f_2 sharedMeter;
        // lazily created shared instance, guarded by the holder class
        synchronized (i.b.b.a.class) {
            if (i.b.b.a.a_4 == null) {
                i.b.b.a.a_4 = new o_2.b().a();
            }
            sharedMeter = i.b.b.a.a_4;
        }
        c0 exoPlayer = new c0(app, renderersFactory, bandwidthMeter1, loadControl, null, sharedMeter,
                analyticsFactory, looper);

        this.player = exoPlayer;
        this.eventListener = new PlayerEventListener();

        h_2 audioAttributes = h_2.e;
        exoPlayer.n();
        // Sends the attributes only when they differ from the current ones, and only to renderers
        // whose d() returns 1.
        if (!z.a(exoPlayer.t, audioAttributes)) {
            exoPlayer.t = audioAttributes;
            for (i.e.b.b.z renderer : exoPlayer.b) {
                if (renderer.d() == 1) {
                    x message = exoPlayer.c_3.g(renderer);
                    message.d(3);
                    i.b.b.a.n(!message.h);
                    message.e = audioAttributes;
                    message.b();
                }
            }
            for (i.e.b.b.f0.k_2 audioListener : exoPlayer.g) {
                audioListener.h(audioAttributes);
            }
        }

        j_2 audioFocus = exoPlayer.n;
        boolean playWhenReady = exoPlayer.i();
        int playbackState = exoPlayer.j();
        h_2 currentAttributes = audioFocus.d;
        // Throws NullPointerException with this message when a_4 is null.
        Objects.requireNonNull(audioFocus.a_4, "SimpleExoPlayer must be created with a context to handle audio focus.");
        // focusCommand stays -1 unless a branch sets it; breaking out of the label skips the later
        // checks once b() has supplied a command.
        focus: {
            if (!z.a(currentAttributes, audioAttributes)) {
                audioFocus.d = audioAttributes;
                audioFocus.f = 1;
                i.b.b.a.c(true, "Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
                if (playWhenReady && (playbackState == 2 || playbackState == 3)) {
                    focusCommand = audioFocus.b();
                    break focus;
                }
            }
            if (playbackState == 1) {
                if (playWhenReady) {
                    focusCommand = 1;
                }
            } else if (audioFocus.a_4 != null) {
                if (playWhenReady) {
                    focusCommand = audioFocus.b();
                }
            } else {
                focusCommand = 1;
            }
        }
        exoPlayer.m(exoPlayer.i(), focusCommand);

        Context context = TPApplication.instance;
        // "?" stays in the user agent when the package lookup fails.
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String userAgent = "RingtoneDownloader/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.9.6";
        dataSourceFactory = new q_2(context, userAgent);
    }

    /**
     * The cast keeps only the low 32 bits; for example, the empty-timeline value
     * -9223372036854775807 becomes 1.
     */
    public int getDuration() {
        c0 exoPlayer = this.player;
        exoPlayer.n();
        i.e.b.b.j_2 impl = exoPlayer.c_3;
        long duration;
        if (impl.i()) {
            t_2 playbackInfo = impl.p;
            i.e.b.b.l0.q_2.a periodId = playbackInfo.c;
            playbackInfo.a.f(periodId.a, impl.i_3);
            duration = d.b(impl.i_3.a(periodId.b, periodId.c));
        } else {
            d0 timeline = impl.e();
            duration = timeline.m() ? -9223372036854775807L : d.b(timeline.j(impl.f(), impl.a_4).f);
        }
        return (int) duration;
    }

    /**
     * Order matters: audio focus is given up first, then the playback thread is released, then
     * pending callbacks, the surface and the media source are dropped.
     */
    public void release() {
        c0 exoPlayer = this.player;
        j_2 audioFocus = exoPlayer.n;
        if (audioFocus.a_4 != null) {
            audioFocus.a(true);
        }
        i.e.b.b.j_2 impl = exoPlayer.c_3;
        StringBuilder builder = new StringBuilder().append("Release ")
                .append(Integer.toHexString(System.identityHashCode(impl))).append(" [").append("ExoPlayerLib/2.9.6")
                .append("] [").append(z.e).append("] [");
        String modules;
        synchronized (l_2.class) {
            modules = l_2.a;
        }
        Log.i("ExoPlayerImpl", builder.append(modules).append("]").toString());

        i.e.b.b.k_2 internal = impl.f;
        // ask the playback thread to release and wait until it has done so
        synchronized (internal) {
            if (!internal.x) {
                internal.h.b(7);
                boolean interrupted = false;
                while (!internal.x) {
                    try {
                        internal.wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                // Restores the interrupt flag swallowed while waiting, so callers can still see
                // it.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        impl.e.removeCallbacksAndMessages(null);

        Surface surface = exoPlayer.o;
        if (surface != null) {
            // The surface is released only when p is set; otherwise only the reference is dropped.
            if (exoPlayer.p) {
                surface.release();
            }
            exoPlayer.o = null;
        }
        i.e.b.b.l0.q_2 mediaSource = exoPlayer.v;
        if (mediaSource != null) {
            mediaSource.e(exoPlayer.m);
            exoPlayer.v = null;
        }
        exoPlayer.l.b(exoPlayer.m);
        exoPlayer.w = Collections.emptyList();
    }

    public void prepare(String path) {
        int focusCommand = -1;
        // Reset so the prepared branch in d runs again for the new source.
        this.startPosition = -1;
        player.l(false);
        player.n();
        // Removed here and added back at the end, so the listener is registered once however often
        // prepare runs.
        player.c_3.h.remove(eventListener);

        k_2.a sourceFactory = dataSourceFactory;
        i.e.b.b.o0.t_2 errorPolicy = new i.e.b.b.o0.t_2();
        Uri uri = Uri.parse(path);
        i.e.b.b.i0.e extractorsFactory = new i.e.b.b.i0.e();

        i.e.b.b.l0.k_2 mediaSource = new i.e.b.b.l0.o_2(
            uri, sourceFactory, extractorsFactory,
            errorPolicy, null, 1048576, null, null);

        player.k(true);
        player.n();

        i.e.b.b.l0.q_2 previousSource = player.v;
        // The previous source is detached before the new one is attached.
        if (previousSource != null) {
            previousSource.e(player.m);
            player.m.H();
        }

        player.v = mediaSource;
        mediaSource.g(player.d_4, player.m);
        j_2 audioFocus = player.n;
        boolean playWhenReady = player.i();
        // focusCommand is 1 when a_4 is null, comes from b() when playWhenReady is set, and is -1
        // otherwise.
        if (audioFocus.a_4 == null) {
            focusCommand = 1;
        } else if (playWhenReady) {
            focusCommand = audioFocus.b();
        }
        player.m(player.i(), focusCommand);

        i.e.b.b.j_2 impl = player.c_3;
        t_2 playbackInfo = impl.h(true, true, 2);
        impl.n = true;
        impl.m++;
        impl.f.h.a.obtainMessage(0, 1, 1, mediaSource).sendToTarget();
        impl.l(playbackInfo, false, 4, 1, false, false);

        player.n();
        player.c_3.h.add(this.eventListener);
    }

    public int getCurrentPosition() {
        return (int)this.player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.j() == 3 && player.i();
    }

    /**
     * Casts the PlayerListener to RingtonePlayer in l and d; any other implementation throws
     * ClassCastException there.
     */
    public class PlayerEventListener implements w.a {

        @Override
        public void l(i.e.b.b.h_2 error) {
            // Stops without releasing and clears currentRingtone before onError. Analytics are
            // logged only for online ringtones.
            if (listener != null) {
                RingtonePlayer ringtonePlayer = (RingtonePlayer) listener;
                Ringtone failedRingtone = ringtonePlayer.currentRingtone;
                ringtonePlayer.stop(false);

                if (failedRingtone != null) {
                    failedRingtone.setLoading(false).setLoadingTime(-1L);
                    PlaybackAnalytics analytics = PlaybackAnalytics.getInstance();
                    if (failedRingtone.isOnline()) {
                        analytics.logEvent("playError", 1, "ringid=" + failedRingtone.getId(),
                                "hashcode=" + failedRingtone.hashCode(),
                                "storage=" + analytics.getStorage(failedRingtone));
                    }
                }

                ringtonePlayer.currentRingtone = null;
                AppLog.logError(error, ">>>> Player get error");

                if (ringtonePlayer.callback != null) {
                    ringtonePlayer.callback.onError();
                }
            }
        }

        @Override
        public void d(boolean playWhenReady, int pause) {
            // startPosition == -1 limits this to the first time state 3 is seen after prepare;
            // storing the duration stops later returns to 3 from repeating it.
            if (pause == 3 && startPosition == -1) {
                startPosition = getDuration();
                if (listener != null) {
                    RingtonePlayer ringtonePlayer = (RingtonePlayer) listener;
                    AppLog.logInfo(">>>>>>>>>>>>> OnPrepared");
                    ringtonePlayer.handler.post(ringtonePlayer.progressTask);
                    Ringtone ringtone = ringtonePlayer.currentRingtone;
                    if (ringtone != null) {
                        ringtone.setLoading(false).setDuration(ringtonePlayer.player.getDuration());
                    }
                    ringtonePlayer.state = RingtonePlayer.PlayState.PLAY;
                    if (ringtonePlayer.callback != null) {
                        ringtonePlayer.callback.onPrepared();
                    }
                }
            } else if (pause == 4 && startPosition > 0 && listener != null) {
                RingtonePlayer ringtonePlayer = (RingtonePlayer) listener;
                AppLog.logInfo(">>>>>>>>>>>>> onCompletion");
                ringtonePlayer.state = RingtonePlayer.PlayState.COMPLETE;
                if (ringtonePlayer.callback != null) {
                    ringtonePlayer.callback.onComplete();
                }
                ringtonePlayer.handler.removeCallbacks(ringtonePlayer.progressTask);
            }
        }

        @Override
        public void e(boolean isLoading) {
            v.a(this, isLoading);
        }

        @Override
        public void f(int repeatMode) {
            v.c(this, repeatMode);
        }

        @Override
        public void k(d0 timeline, Object manifest, int reason) {
            v.e(this, timeline, manifest, reason);
        }

        @Override
        public void m() {
            v.d(this);
        }

        /**
         * Track changes are ignored.
         */
        @Override
        public void s(y trackGroups, i.e.b.b.n0.g_2 trackSelections) {

        }

        @Override
        public void w(u playbackParameters) {
            v.b(this, playbackParameters);
        }
    }
}
