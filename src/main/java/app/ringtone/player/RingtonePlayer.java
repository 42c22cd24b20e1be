/*
 * Plays one ringtone at a time through an ExoAudioPlayer and reports to one PlaybackCallback, with
 * getInstance creating a shared instance on first use. play replaces the callback, prepares either
 * a server url or a local file, and enters PREPARE; the ExoAudioPlayer event listener later moves
 * the state to PLAY or COMPLETE, and stop clears it. A progress task on the main-thread handler
 * reports percent progress every 500 ms, started on ready or resume and removed on pause, stop or
 * completion. currentRingtone, state and callback are public fields that this class and the
 * ExoAudioPlayer event listener both read and write.
 */
package app.ringtone.player;

import android.os.Handler;
import android.os.Looper;

import com.tormevel.superhot.ringtone.model.Ringtone;

import app.ringtone.core.main.analytics.PlaybackAnalytics;
import app.network.ApiClient;
import app.ringtone.util.AppLog;

public class RingtonePlayer implements ExoAudioPlayer.PlayerListener {

    public static RingtonePlayer instance;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int currentPosition = player.getCurrentPosition();
            int duration = player.getDuration();

            // A negative duration reports 0 and ends the loop without reposting.
            if (duration < 0) {
                if (callback != null) {
                    callback.onProgress(0);
                }
                return;
            }

            // Both values are cut to whole seconds: at 45,300 ms of 90,000 ms, current is 45 and
            // total is 90, so progress is 45*100/90 = 50.
            long current = currentPosition / 1000;
            long total = duration / 1000;

            // Durations under 1000 ms, including the unknown value that getDuration narrows to 1,
            // give a total of 0; returning here avoids a division by zero and ends the loop.
            if (total == 0) {
                if (callback != null) {
                    callback.onProgress(0);
                }
                return;
            }

            if (currentRingtone != null) {
                currentRingtone.setCurrentPosition(currentPosition);
            }

            int progress = (int) (current * 100 / total);
            if (callback != null) {
                callback.onProgress(progress);
            }

            // Reposting happens only here, so each early return above stops the loop until a ready
            // or resume posts it again.
            handler.postDelayed(progressTask, 500);
        }
    };
    public PlaybackCallback callback;

    /**
     * Created with this object as its listener, which the event listener casts back to
     * RingtonePlayer.
     */
    public ExoAudioPlayer player = new ExoAudioPlayer(this);
    public PlayState state = PlayState.INIT;

    public Ringtone currentRingtone;

    public RingtonePlayer() {
        AppLog.logInfo("Init media player");
    }

    public static RingtonePlayer getInstance() {
        if (instance == null) {
            instance = new RingtonePlayer();
        }

        return instance;
    }

    public void playOrToggle(Ringtone ringtone, PlaybackCallback callback) {
        // Toggles only for the same id, ignoring case; when that id is empty the files must also
        // match. Two local items with empty ids and different files therefore start a new
        // playback.
        if ((currentRingtone != null) && currentRingtone.getId().equalsIgnoreCase(ringtone.getId()) &&
                (!currentRingtone.getId().isEmpty() || currentRingtone.getFile().equalsIgnoreCase(ringtone.getFile()))) {
            togglePlayPause();
        } else {
            play(ringtone, callback);
        }
    }

    public void play(Ringtone ringtone, PlaybackCallback callback) {
        try {
            // In any state other than INIT the old callback is told it stopped before it is
            // replaced.
            if (state != PlayState.INIT) {
                if (this.callback != null) {
                    this.callback.onStop();
                }
            }

            // A ringtone interrupted while playing has its position saved and is tracked as
            // played.
            if (state == PlayState.PLAY && currentRingtone != null) {
                currentRingtone.setCurrentPosition(player.getCurrentPosition());
                PlaybackAnalytics.getInstance().trackPlayed(currentRingtone);
            }

            this.callback = callback;
            // callback must not be null: a null one throws here, the exception is logged, and
            // onError is skipped because the field is already null.
            this.callback.onLoading();

            if (ringtone.isOnline()) {
                // Online items with a non-empty id and url stream from the server; other online
                // items fall back to their local file path.
                if (ringtone.getId() != null && !ringtone.getId().isEmpty() && !ringtone.getUrl().isEmpty()) {
                    ApiClient apiClient = ApiClient.getInstance();
                    String url = ringtone.getUrl();
                    String downloadUrl;
                    if (url != null && !url.isEmpty()) {
                        // The full url is the base url returned for this path, followed by the
                        // path itself.
                        downloadUrl = apiClient.getBaseUrl(url) + url;
                    } else {
                        downloadUrl = null;
                    }
                    AppLog.logInfo(">>>>>>>>>>> Play Online File: %s", downloadUrl);
                    this.player.prepare(downloadUrl);
                } else {
                    AppLog.logInfo(">>>>>>>>>>> Play Offline Null Url File: %s", ringtone.getFile());
                    player.prepare(ringtone.getFile());
                }
            } else {
                AppLog.logInfo(">>>>>>>>>>> Play Offline File: %s", ringtone.getFile());
                player.prepare(ringtone.getFile());
            }

            // Set only after prepare returns, so a throw during prepare leaves the previous state
            // and ringtone in place.
            this.state = PlayState.PREPARE;
            this.currentRingtone = ringtone;
            // The event listener clears this flag on ready or on error.
            currentRingtone.setLoading(true);
        } catch (Exception e) {
            AppLog.logError(e, "newSession ");
            if (this.callback != null) {
                this.callback.onError();
            }
        }
    }

    public boolean isPlaying() {
        try {
            // Any exception is read as not playing.
            return player.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public void togglePlayPause() {
        try {
            if (player.isPlaying()) {
                // Pausing keeps the source loaded, so the next toggle resumes from the same
                // position.
                player.player.setPlayWhenReady(false);
                this.state = PlayState.PAUSE;
                handler.removeCallbacks(progressTask);
                if (callback != null) {
                    callback.onPause();
                }
            } else {
                // Not playing covers paused, buffering and ended players; each of them gets
                // play-when-ready, a progress post and state PLAY.
                player.player.setPlayWhenReady(true);
                handler.post(progressTask);
                this.state = PlayState.PLAY;
                if (callback != null) {
                    callback.onPlay();
                }
            }
        } catch (IllegalStateException e) {
            AppLog.logError(e, "playPause");
            // A failed toggle stops playback, which sends onStop before the onError below.
            stop(false);
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * With released true the ExoPlayer is freed as well, and this object's player can't play
     * again.
     */
    public void stop(boolean released) {
        try {
            AppLog.logInfo(">>>> Stop Player");
            // Only turns off play-when-ready; the source stays loaded unless it is released below.
            player.player.setPlayWhenReady(false);
            handler.removeCallbacks(progressTask);
            this.state = PlayState.RESET;
            if (callback != null) {
                callback.onStop();
            }

            // Cleared after onStop, so the callback can still read the ringtone that was playing.
            this.currentRingtone = null;

            if (released) {
                player.release();
                this.state = PlayState.RELEASE;
            }
        } catch (IllegalStateException e) {
            // A failed release is retried once as a plain stop; a failed plain stop is not.
            if (released) {
                stop(false);
            }
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * INIT is set at creation, PREPARE in play, PLAY or PAUSE on toggle, RESET on stop and RELEASE
     * after a stop that releases; PLAY on ready and COMPLETE at the end are set by the
     * ExoAudioPlayer event listener.
     */
    public enum PlayState {
        INIT, PREPARE, READY, PLAY, PAUSE, COMPLETE, RESET, RELEASE
    }
}
