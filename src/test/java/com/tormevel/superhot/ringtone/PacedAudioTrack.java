/*
 * Replaces Robolectric's AudioTrack behaviour with a playback head that moves with the looper's
 * uptime clock. start and pause anchor or freeze the head through base and since, and flush resets
 * it. Every head read goes through head, which can also move the anchor forward when the head
 * reaches the end of what was written. install sets up the media player and the stream volumes.
 */
package com.tormevel.superhot.ringtone;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's speaker for tests and the start: Robolectric's AudioTrack takes sound as fast as it
 * is written; this one plays what was written at its sample rate by the looper's clock, and holds
 * still while paused. Stopped, it plays out what it holds, as a phone's does.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    /**
     * The real track, read for its sample rate.
     */
    @RealObject AudioTrack track;
    /** Frames played when the clock last started (or the head last waited for data). */
    private long base;
    /** When that was, by the looper's clock; -1 while paused. */
    private long since = -1;

    /**
     * The rest of the speaker: Robolectric's MediaPlayer (behind android.media.Ringtone) plays no
     * file it wasn't told of, and the ring, alarm and notification volumes start at 0. Here every
     * file plays, for 30 s as its length isn't read, with those volumes up.
     */
    public static void install(Context context) {
        // Every data source reports a 30000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        AudioManager audio = context.getSystemService(AudioManager.class);
        for (int stream : new int[]{AudioManager.STREAM_RING, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION}) {
            // Each stream goes to its maximum; flag 0 shows no volume UI.
            audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream), 0);
        }
    }

    @Implementation
    protected void native_start() {
        // Starting anchors the clock at the current head, so time before the start never counts as
        // played.
        base = head();
        since = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        // Pausing freezes the head where it is.
        base = head();
        since = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        base = 0;
        // Flush drops what was written, so the head returns to 0; while playing, the clock
        // restarts from now.
        if (since >= 0) since = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    /**
     * Paused, the head stays at base but never beyond what was written. Playing, it advances by
     * the elapsed looper milliseconds times the sample rate divided by 1000: at 44100 Hz, 250 ms
     * after since adds 11025 frames to base, capped at what was written.
     */
    private long head() {
        // Robolectric's track takes sound as fast as it is written, so its head counts every frame
        // written.
        long written = super.getPlaybackHeadPosition();
        if (since < 0) return Math.min(base, written);
        long now = SystemClock.uptimeMillis();
        long head = base + (now - since) * track.getSampleRate() / 1000;
        if (head >= written) {
            // played out: the head waits there for what is written next
            base = written;
            since = now;
            return written;
        }
        return head;
    }
}
