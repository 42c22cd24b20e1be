/* Stand-in for Google Mobile Ads (not served here): the members the app calls; loads report no fill. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked and about a sixth of it high (at least 50 dp). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored here, unlike the real SDK, which uses the device. Width 360 gives
        // height 60, while width 240 gives 40, raised to 50.
        return new AdSize(width, Math.max(50, width / 6));
    }
}
