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
    private long played;
    private long since = -1;

    @Implementation
    protected void native_start() {
        advance();
        since = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        advance();
        since = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        played = 0;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        advance();
        return (int) played;
    }

    private void advance() {
        long written = super.getPlaybackHeadPosition();
        if (since >= 0) {
            long now = SystemClock.uptimeMillis();
            long frames = (now - since) * track.getSampleRate() / 1000;
            if (frames > 0) {
                played += frames;
                since += frames * 1000 / track.getSampleRate();
            }
        }
        played = Math.min(played, written);
    }
}
