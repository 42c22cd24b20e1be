/*
 * Receives playback events from RingtonePlayer: loading, prepared, play, pause, progress in
 * percent, completion, stop and error.
 */
package app.ringtone.player;

public interface PlaybackCallback {
    void onComplete();

    void onError();

    void onLoading();

    void onPause();

    void onPlay();

    void onPrepared();

    void onProgress(int progress);

    void onStop();
}
