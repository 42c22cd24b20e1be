/*
 * Robolectric tests of what happens at start once home is opened. The startup fetch writes storage
 * files under the cache's files folder, stores the remote settings in AppPreferences, posts one
 * notification and ends with fetchState DONE. Other tests check that the bundled-list tasks read
 * those files and how the splash handles a notification that was opened. The last two check how
 * the app falls back when the stub ad SDKs report no fill. Each test starts from TestServer.start.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ringtone.ads.AdController;
import app.ringtone.util.AppPreferences;
import app.task.RequestType;
import app.task.TaskFactory;

import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.splash.SplashActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the app fetches at start: settings, storage files, the notification; and the ad fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class StartupDataTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * This is the path <cacheDir>/files/<name>. For example, storage("topnew.d") is
     * cache/files/topnew.d.
     */
    static File storage(String name) {
        return new File(new File(TPApplication.instance.getCacheDir(), "files"), name);
    }

    NotificationManager notifications() {
        return (NotificationManager) TPApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startFetchesSettingsStorageFilesAndTheNotification() {
        MainActivity main = (MainActivity) HomeTest.openHome().getActivity();
        // Both files come from the startup fetch. Waiting for them first means the settings reads
        // below happen after the fetch has stored them.
        assertTrue(Idle.until(() -> storage("topnew.d").isFile() && storage("notification.d").isFile()));
        assertTrue(Idle.until(() -> TPApplication.instance.isInitialized));
        // The defaults in these reads, 0 and "", make the asserts fail unless the fetched settings
        // were written to the preferences.
        assertEquals(15, AppPreferences.getInstance().prefs.getInt("native_ad_count", 0));
        assertEquals("1_optional", AppPreferences.getInstance().prefs.getString("latest_version_app", ""));
        // Exactly one notification is expected, not one per fetch step.
        assertTrue(Idle.until(() -> shadowOf(notifications()).getAllNotifications().size() == 1));
        assertEquals(TPApplication.FetchState.DONE, TPApplication.instance.fetchState);
    }

    @Test
    public void noNotificationWhenSwitchedOff() {
        // Notifications are switched off before home is opened, so the fetch still writes
        // notification.d (checked below) but posts nothing.
        AppPreferences.getInstance().putValue("on_notify", false);
        HomeTest.openHome();
        assertTrue(Idle.until(() -> storage("notification.d").isFile()));
        // The wait for DONE lets the notification step finish, so a notification, if one had been
        // posted, would already be counted below.
        Idle.until(() -> TPApplication.instance.fetchState == TPApplication.FetchState.DONE);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void bundledTopListComesFromTheStorageFile() {
        HomeTest.openHome();
        assertTrue(Idle.until(() -> storage("topnew.d").isFile()));
        // The task builds the list from topnew.d. execute() returns the result directly as an
        // Object, which is why the cast is unchecked.
        List<Ringtone> top = (List<Ringtone>) new TaskFactory(RequestType.DEFAULT_TOP_NEW).compute().execute();
        assertEquals(10, top.size());
        // The bundled entries hold relative paths that start with "audio/", not full URLs.
        assertTrue(top.get(0).getUrl().startsWith("audio/"));
        // a category's bundled ringtones come from its own line, found by the whole id
        assertTrue(Idle.until(() -> storage("caterings.d").isFile()));
        List<Ringtone> nature = categoryRingtones("104");
        assertEquals(8, nature.size());
        assertEquals("1003", nature.get(0).getId());
        // "10" is a prefix of "104", yet it yields an empty list, which shows the category id is
        // matched in full.
        assertTrue(categoryRingtones("10").isEmpty());
    }

    @SuppressWarnings("unchecked")
    static List<Ringtone> categoryRingtones(String id) {
        TaskFactory factory = new TaskFactory(RequestType.DEFAULT_CATEGORY_RING);
        // The category id must be in params before compute() is called, because the task reads it
        // from there.
        factory.params.add(id);
        return (List<Ringtone>) factory.compute().execute();
    }

    @Test
    public void anOpenedNotificationIsMarkedAndClearsTheBadge() {
        AppPreferences.getInstance().putValue("FirstOpenTime", 1L);
        // The badge count is set to 3. commit() writes it synchronously, so the splash built below
        // already sees it.
        TPApplication.instance.getSharedPreferences("badge", Context.MODE_PRIVATE).edit().putInt("count", 3).commit();
        // These extras make the intent look like one from a tapped notification: an id to record
        // and a key to pass on.
        Intent opened = new Intent(TPApplication.instance, SplashActivity.class)
                .putExtra("idLastSent", "n1").putExtra("onSearchKey", "topnew");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened).setup().get();
        StartTest.step(3);
        assertEquals("n1", AppPreferences.getInstance().prefs.getString("last_opened_notification", ""));
        // The default of -1 tells a missing key apart from a reset count, so this only passes if
        // the splash wrote 0.
        assertEquals(0, TPApplication.instance.getSharedPreferences("badge", Context.MODE_PRIVATE).getInt("count", -1));
        assertEquals("topnew", shadowOf(splash).getNextStartedActivity().getStringExtra("onSearchKey"));
    }

    @Test
    public void aBannerWithNoFillEndsHidden() {
        // the "random" ad style loads on every other resume; the next one loads
        AppPreferences.randomStyleFlag = false;
        // The flag is static and is read when the fragment resumes, so it has to be set before
        // home is opened.
        MainActivity main = (MainActivity) HomeTest.openHome().getActivity();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The stub AdView always reports no fill. The fragment tries AdMob (admobStarted), then
        // ends up hiding the ad layout.
        assertTrue(Idle.until(() -> home.adsHidden));
        assertTrue(home.admobStarted);
        assertEquals(View.GONE, home.layoutAd.getVisibility());
    }

    @Test
    public void theInterstitialTakesTheUnitFromTheRemoteSettings() {
        HomeRingtoneFragment list = HomeTest.openHome();
        // The interstitial unit id arrives with the remote settings. The test waits for it before
        // opening a detail, which is where the interstitial is made.
        assertTrue(Idle.until(() -> !AppPreferences.getInstance().prefs.getString("inter_unit_id", "").isEmpty()));
        DetailTest.openFirst(list);
        // The stub InterstitialAd keeps the unit id in a public field, so the test can see which
        // id the app set.
        assertEquals("ca-app-pub-0000000000000000/0000000009", AdController.getInstance().interstitialAd.adUnitId);
    }
}
