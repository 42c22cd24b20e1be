/*
 * Contract for the more-apps screen: it receives the fetched app list, plus RateCallback's
 * signals.
 */
package app.ringtone.moreapp;

import com.tormevel.superhot.ringtone.model.App;

import app.rate.RateCallback;

import java.util.List;

public interface MoreAppView extends RateCallback {
    void showMoreApps(List<App> moreAppList);
}
