package com.tormevel.superhot.ringtone;

import android.media.AudioTrack;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The phone's speaker for tests and the start: Robolectric's AudioTrack takes sound as fast as it
 * is written; this one plays what was written at its sample rate by the looper's clock, and holds
 * still while paused. Stopped, it plays out what it holds, as a phone's does.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    @RealObject AudioTrack track;
    /** Frames played when the clock last started (or the head last waited for data). */
    private long base;
    /** When that was, by the looper's clock; -1 while paused. */
    private long since = -1;

    @Implementation
    protected void native_start() {
        base = head();
        since = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        base = head();
        since = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        base = 0;
        if (since >= 0) since = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    private long head() {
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
