/*
 * Wraps one ExoPlayer that plays a single audio source at a time from a url or a local path. The
 * constructor builds the player with music attributes and a data source factory whose user agent
 * carries the app's version name. prepare resets preparedDuration and detaches the event listener
 * while it loads a progressive source, then attaches the listener again. The inner listener turns
 * player events into RingtonePlayer state changes and callbacks: the first readiness starts the
 * progress task and reports onPrepared, the end of playback reports onComplete, and an error stops
 * playback and reports onError.
 */
package app.ringtone.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.Ringtone;

import app.ringtone.core.main.analytics.PlaybackAnalytics;
import app.ringtone.util.AppLog;

public class ExoAudioPlayer {

    /**
     * Marker interface with no methods; the event listener below requires the implementation to be
     * a RingtonePlayer.
     */
    public interface PlayerListener { }

    // duration captured when the player first becomes ready, -1 until then
    public int preparedDuration = -1;
    public PlayerEventListener eventListener;
    /**
     * Built once in the constructor and reused for every source that prepare loads.
     */
    public final DataSource.Factory dataSourceFactory;

    public PlayerListener listener;
    /**
     * Public so RingtonePlayer can switch setPlayWhenReady on this player directly.
     */
    public SimpleExoPlayer player;

    public ExoAudioPlayer(PlayerListener l) {
        listener = l;
        Context context = TPApplication.instance;
        player = new SimpleExoPlayer.Builder(context).build();
        // Music attributes, with the player handling audio focus.
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_MUSIC).build(), true);
        eventListener = new PlayerEventListener();

        // Stays "?" if the package lookup fails, so a user agent is still built.
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // For version name 1.2 on Android 11 this gives "RingtoneDownloader/1.2 (Linux;Android 11)
        // ExoPlayerLib/2.14.2".
        String userAgent = "RingtoneDownloader/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.14.2";
        dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
    }

    /**
     * The cast keeps only the low 32 bits; for example, the unknown-duration value
     * -9223372036854775807 becomes 1.
     */
    public int getDuration() {
        return (int) player.getDuration();
    }

    /**
     * After this the field still refers to the released player, so prepare and the other calls
     * must not be used again on this object.
     */
    public void release() {
        player.removeListener(eventListener);
        player.release();
    }

    /** Stops what plays and prepares the url or local file, to play as soon as it is ready. */
    public void prepare(String path) {
        // Reset so the event listener treats the next STATE_READY as the first one for this
        // source.
        this.preparedDuration = -1;
        player.stop();
        player.removeListener(eventListener);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(path)));
        // Set before prepare so playback starts by itself once buffering reaches STATE_READY.
        player.setPlayWhenReady(true);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.addListener(this.eventListener);
    }

    public int getCurrentPosition() {
        // Position in milliseconds, narrowed to int in the same way as getDuration.
        return (int)this.player.getCurrentPosition();
    }

    public boolean isPlaying() {
        // Paused, buffering, idle and ended players all report false.
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * Casts the PlayerListener to RingtonePlayer in onPlayerError and onPlaybackStateChanged; any
     * other implementation throws ClassCastException there.
     */
    public class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // With no listener the error is dropped without being logged.
            if (listener != null) {
                RingtonePlayer ringtonePlayer = (RingtonePlayer) listener;
                // Read before stop(false), because stop clears currentRingtone.
                Ringtone failedRingtone = ringtonePlayer.currentRingtone;
                // stop(false) already calls the callback's onStop, so the callback sees onStop
                // before the onError below.
                ringtonePlayer.stop(false);

                if (failedRingtone != null) {
                    // Clears the loading flag and sets the loading time to -1.
                    failedRingtone.setLoading(false).setLoadingTime(-1L);
                    PlaybackAnalytics analytics = PlaybackAnalytics.getInstance();
                    // Only online ringtones are reported, with their id, hash code and storage.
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
        public void onPlaybackStateChanged(int playbackState) {
            // preparedDuration == -1 limits this to the first time STATE_READY is seen after prepare;
            // storing the duration stops later returns to it from repeating it.
            if (playbackState == Player.STATE_READY && preparedDuration == -1) {
                preparedDuration = getDuration();
                if (listener != null) {
                    RingtonePlayer ringtonePlayer = (RingtonePlayer) listener;
                    AppLog.logInfo(">>>>>>>>>>>>> OnPrepared");
                    // Starts the progress loop, which then reposts itself every 500 ms while it
                    // can compute a percentage.
                    ringtonePlayer.handler.post(ringtonePlayer.progressTask);
                    Ringtone ringtone = ringtonePlayer.currentRingtone;
                    if (ringtone != null) {
                        // The duration is the int-narrowed value from getDuration.
                        ringtone.setLoading(false).setDuration(ringtonePlayer.player.getDuration());
                    }
                    // Moves straight from PREPARE to PLAY; since play-when-ready was set in
                    // prepare, sound is already starting.
                    ringtonePlayer.state = RingtonePlayer.PlayState.PLAY;
                    if (ringtonePlayer.callback != null) {
                        ringtonePlayer.callback.onPrepared();
                    }
                }
            } else if (playbackState == Player.STATE_ENDED && preparedDuration > 0 && listener != null) {
                RingtonePlayer ringtonePlayer = (RingtonePlayer) listener;
                AppLog.logInfo(">>>>>>>>>>>>> onCompletion");
                ringtonePlayer.state = RingtonePlayer.PlayState.COMPLETE;
                if (ringtonePlayer.callback != null) {
                    ringtonePlayer.callback.onComplete();
                }
                // Removed after the callback, which ends the progress loop.
                ringtonePlayer.handler.removeCallbacks(ringtonePlayer.progressTask);
            }
        }

    }
}
