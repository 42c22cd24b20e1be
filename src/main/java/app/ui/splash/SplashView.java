/*
 * Adds to RateCallback the one call that opens search with a key.
 */
package app.ui.splash;

import app.rate.RateCallback;

public interface SplashView extends RateCallback {
    void openSearch(String key);
}
