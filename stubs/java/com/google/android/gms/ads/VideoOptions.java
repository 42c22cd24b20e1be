/* Stand-in for Google Mobile Ads (not served here): the members the app calls; loads report no fill. */
package com.google.android.gms.ads;

public class VideoOptions {
    public boolean startMuted;

    public static class Builder {
        private final VideoOptions options = new VideoOptions();

        public Builder setStartMuted(boolean muted) {
            options.startMuted = muted;
            return this;
        }

        public VideoOptions build() {
            return options;
        }
    }
}
