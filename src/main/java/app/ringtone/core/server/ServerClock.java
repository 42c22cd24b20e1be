/*
 * Shared clock offset in milliseconds, positive when the device is ahead.
 */
package app.ringtone.core.server;

/** How far this device's clock runs ahead of the server's, set from the server's Date header. */
public final class ServerClock {
    /**
     * volatile, so a write from a network thread is seen by other threads.
     */
    public static volatile long offsetMillis = 0;
}
