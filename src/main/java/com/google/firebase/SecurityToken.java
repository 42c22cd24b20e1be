/*
 * Gets a token from the native "tokenkey" library through one shared, lazily created instance. It
 * also exposes the app context and a server-adjusted clock, both marked @Keep so they stay
 * reachable by name.
 */
package com.google.firebase;

import android.content.Context;

import androidx.annotation.Keep;

import com.tormevel.superhot.ringtone.TPApplication;

import app.ringtone.core.server.ServerClock;

import java.io.InputStream;
import java.security.MessageDigestSpi;

public class SecurityToken extends MessageDigestSpi {
    public static SecurityToken instance;
    public static int codeOne = 11000, codeTwo = 22000;
    static {
        System.loadLibrary("tokenkey");
    }
    /**
     * Both arguments are ignored. Synchronization keeps concurrent first calls from creating two
     * instances.
     */
    public synchronized static String getToken(InputStream keyStore, boolean objHere) {
        if (instance == null) {
            instance = new SecurityToken();
        }
        return instance.getCToken();
    }

    private SecurityToken() {
    }

    // Implemented in the "tokenkey" native library.
    public native String getCToken();
    @Override
    public void engineUpdate(byte input) {
    }
    @Override
    public void engineUpdate(byte[] input, int offset, int length) {

    }
    /**
     * Returns an empty array no matter what bytes came in.
     */
    @Override
    public byte[] engineDigest() {
        return new byte[0];
    }
    @Override
    public void engineReset() {

    }

    @Keep
    public Context getContext() {
        return TPApplication.instance.getApplicationContext();
    }
    @Keep
    public long getServerSecondsTime() {
        long now = System.currentTimeMillis();
        // Subtracts the clock offset, then truncates to seconds; now 10,000,500 with offset 2,000
        // gives 9,998.
        return (now - ServerClock.offsetMillis) / 1000L;
    }
}
