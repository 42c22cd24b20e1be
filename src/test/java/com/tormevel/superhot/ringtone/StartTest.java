/*
 * Robolectric tests that drive SplashActivity on a paused clock and check the MainActivity intent
 * it starts. Before each test, TestServer.start clears what the last test left behind and points
 * the app at the local server. The splash helper marks the launch as a later one, builds the
 * splash, runs the clock and asserts that MainActivity was started. keyOf passes a view link
 * through that helper and returns the onSearchKey extra, which linkPathRules checks for each kind
 * of link path.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;
import com.tormevel.superhot.ringtone.ui.splash.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's splash, its first-launch intro and its links lead to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() {
        // This must run before any activity is built: it clears the singletons the last test left
        // and points ApiClient at the local server.
        TestServer.start();
    }

    /** Starts the splash with the intent and returns the intent it starts MainActivity with. */
    static Intent splash(Intent intent, long seconds) {
        // A non-zero FirstOpenTime marks a later launch, so the intro is skipped and a 3 s wait is
        // enough for the splash to finish.
        AppPreferences.getInstance().putValue("FirstOpenTime", 1L);
        // setup() takes the activity through create, start and resume, so its countdown is already
        // running when the clock starts to move.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        step(seconds);
        // Robolectric removes the intent from its queue when it returns it, so a second call in
        // the same test would give null.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lets the clock run in small steps, as CountDownTimer needs. */
    static void step(long seconds) {
        // For example, seconds = 3 gives 30 idles of 100 ms each, 3 s in all. The loop compares
        // the int counter with a long.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static String keyOf(String link) {
        AppPreferences.getInstance().putValue("FirstOpenTime", 1L);
        return splash(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 3).getStringExtra("onSearchKey");
    }

    @Test
    public void laterLaunchOpensHomeAfterTheSplash() {
        AppPreferences.getInstance().putValue("FirstOpenTime", 1L);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The FirstOpenTime put above is why the intro container is hidden here.
        assertEquals(View.GONE, splash.containerStart.getVisibility());
        step(1);
        // After 1 s nothing has started yet, and by 3 s MainActivity has, so the splash wait of a
        // later launch ends between 1 and 3 s.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        step(2);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A plain launch carries no search key, so MainActivity opens on HomeFragment.
        assertFalse(next.hasExtra("onSearchKey"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
    }

    @Test
    public void firstLaunchPlaysTheIntroOnce() {
        // No FirstOpenTime is put here. Robolectric gives each test fresh preferences, so this
        // counts as the first launch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.containerStart.getVisibility());
        step(3);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        // The intro holds the splash past 3 s, and by 9 s (3 + 6) MainActivity has been started.
        step(6);
        assertNotNull(Shadows.shadowOf(splash).getNextStartedActivity());
        // The splash stores a positive FirstOpenTime after the intro. That is why the second
        // splash below, built in the same test, hides the intro.
        assertTrue(AppPreferences.getInstance().prefs.getLong("FirstOpenTime", 0) > 0);

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.containerStart.getVisibility());
    }

    @Test
    public void aCategoryLinkListsItsRingtones() {
        // A /danh-muc/ link gives the segment after the prefix, minus ".html", as the search key:
        // "nature".
        Intent next = splash(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/danh-muc/nature.html")), 3);
        assertEquals("nature", next.getStringExtra("onSearchKey"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The search fragment only appears after queued work on the looper has run, so the test
        // waits for it instead of checking once.
        Idle.until(() -> main.getTopFragment() instanceof SearchFragment);
        SearchFragment search = (SearchFragment) main.getTopFragment();
        assertTrue(Idle.until(() -> "nature".equals(search.inputSearch.getText().toString())));
        // the Nature collection's ringtones, none of them named so
        assertTrue(Idle.until(() -> SearchTest.results(search).contains("Rain Song")));
        assertTrue(SearchTest.results(search).contains("Rain Theme"));
    }

    @Test
    public void linkPathRules() {
        AppPreferences.getInstance().putValue("FirstOpenTime", 1L);
        // The ".html" is dropped, and both '-' and '_' become spaces: "abc-def_ghi.html" gives
        // "abc def ghi".
        assertEquals("abc def ghi", keyOf("https://example.com/bai-hat/abc-def_ghi.html"));
        assertEquals("topnew", keyOf("https://example.com/top-news"));
        // The query string "?x=1" does not reach the key.
        assertEquals("topdown", keyOf("https://example.com/top-downloads?x=1"));
        // list order decides: /bai-hat/ is looked for before /danh-muc/
        assertEquals("song", keyOf("https://example.com/danh-muc/cat/bai-hat/song"));
        // a path at the very start of the link is skipped
        assertNull(keyOf("/tim-kiem/abc"));
    }
}
