/* Stand-in for Google Mobile Ads (not served here): the members the app calls; loads report no fill. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public VideoOptions videoOptions;

    public static class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setVideoOptions(VideoOptions videoOptions) {
            options.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
