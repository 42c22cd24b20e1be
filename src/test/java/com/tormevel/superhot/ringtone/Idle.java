/*
 * Polls a condition for tests while stepping the main looper. Every 20 ms of real time it advances
 * the looper's clock by the real time passed since the last step, at least 1 ms and at most 100
 * ms. It returns true as soon as the condition holds, or false after 12 s.
 */
package com.tormevel.superhot.ringtone;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the main looper while background tasks answer, its clock keeping pace with the real one
 * (ExoPlayer times sound by both), until a condition holds (or 12 s pass).
 */
public final class Idle {
    private static long last = System.currentTimeMillis();

    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 12000;
        do {
            LockSupport.parkNanos(20_000_000);
            long now = System.currentTimeMillis();
            // last is shared across calls, so the first step of a later call catches up at most
            // 100 ms. For example, 500 ms between two calls advances the looper by 100 ms.
            ShadowLooper.idleMainLooper(Math.min(100, Math.max(1, now - last)), TimeUnit.MILLISECONDS);
            last = now;
            if (condition.getAsBoolean()) {
                return true;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
