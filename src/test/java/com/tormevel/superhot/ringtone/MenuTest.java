/*
 * Robolectric tests of the home screen's side menu and the more-apps tab, run against the stub
 * server. Each test starts the server, opens home, taps a menu row through menu, and then checks
 * toasts, preferences, system defaults or started intents. Waiting uses Idle.until, which also
 * steps the main looper so background answers land. Screens the app starts for result are answered
 * by hand with receiveResult.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.moreapp.MoreAppFragment;
import com.tormevel.superhot.ringtone.ui.fragment.requestringtone.RequestNewRingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.RingtoneServer;

/** The side menu (request, reset, share, e-mail) and the more-apps tab. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    RingtoneServer server;
    MainActivity main;
    HomeFragment home;

    @Before
    public void open() {
        // The server is started before home opens, and the requests and clicks it records are read
        // by the tests.
        server = TestServer.start();
        main = (MainActivity) HomeTest.openHome().getActivity();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Taps a view in the home fragment, then lets the looper run once: until with an always-true
     * condition returns after a single 20 ms step.
     */
    void menu(int id) {
        home.getView().findViewById(id).performClick();
        Idle.until(() -> true);
    }

    @Test
    public void ringtoneRequestIsCheckedThenSent() {
        menu(R.id.layout_menu_request);
        assertTrue(Idle.until(() -> main.getTopFragment() instanceof RequestNewRingtoneFragment));
        RequestNewRingtoneFragment form = (RequestNewRingtoneFragment) main.getTopFragment();
        form.edtName.setText("Rain Song");
        form.edtSinger.setText("The Clouds");
        form.edtMail.setText("not-an-email");
        form.getView().findViewById(R.id.btn_submit_request).performClick();
        // The toast is read right after the click, with no looper run, so the address check
        // happens synchronously.
        assertEquals(form.getString(R.string.msg_email_invalid), ShadowToast.getTextOfLatestToast());
        // a moment passes between the two taps
        Idle.until(() -> true);
        form.edtMail.setText("me@example.com");
        form.getView().findViewById(R.id.btn_submit_request).performClick();
        // the user leaves before the answer; it still shows
        main.onBackPressed();
        // Waits for both the recorded request and the thanks toast, which may arrive in either
        // order.
        assertTrue(Idle.until(() -> server.requests.size() == 1
                && main.getString(R.string.msg_after_request).equals(ShadowToast.getTextOfLatestToast())));
        // the first request the server got is the checked one: the invalid mail sent none
        assertEquals("me@example.com", server.requests.get(0).get("email").getAsString());
        assertEquals("Rain Song", server.requests.get(0).get("title").getAsString());
        assertEquals("new", server.requests.get(0).get("type").getAsString());
        // The accepted address is also kept in preferences under user_email_key.
        assertEquals("me@example.com", AppPreferences.getInstance().prefs.getString("user_email_key", ""));
    }

    @Test
    public void resetRestoresTheDefaultSounds() {
        // The permissions are granted first; the test expects the confirm screen to be the next
        // activity started, with no permission request before it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // Every default is first moved to some other media uri, so the asserts below show that the
        // reset changed them.
        Uri other = Uri.parse("content://media/external/audio/media/7");
        for (int type : new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM}) {
            RingtoneManager.setActualDefaultRingtoneUri(main, type, other);
        }
        menu(R.id.layout_menu_reset);
        // The reset asks for confirmation through an activity started for result; answering it
        // with RESULT_OK runs the reset.
        Intent confirm = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(confirm.getComponent().getClassName().endsWith("DialogConfirmResetRingtone"));
        shadowOf(main).receiveResult(confirm, Activity.RESULT_OK, null);
        Idle.until(() -> true);
        assertEquals(Settings.System.DEFAULT_RINGTONE_URI, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void shareAndMailOpenChoosers() {
        menu(R.id.layout_menu_shareapp);
        Intent share = shadowOf(main.getApplication()).getNextStartedActivity();
        // The chooser may be started from the application or from the activity, so both are
        // checked.
        if (share == null) share = shadowOf(main).getNextStartedActivity();
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the store link ending in the package name.
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));

        menu(R.id.layout_menu_email);
        Intent mail = shadowOf(main).getNextStartedActivity();
        Intent mailInner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        String shown = ((TextView) home.getView().findViewById(R.id.txt_contact_email)).getText().toString();
        // The mail goes to the address shown on the home screen, without its Email: label.
        assertEquals(shown.replace("Email:", "").trim(), mailInner.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject begins with the country from preferences in square brackets.
        assertTrue(mailInner.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("[" + AppPreferences.getInstance().getCountry() + "]"));
    }

    @Test
    public void moreAppsListsTheServersAppsAndATapReportsAndOpensIt() {
        // Tab index 3 of the home screen.
        MoreAppFragment apps = FavoritesTest.tab(HomeTest.openHome(), 3, MoreAppFragment.class);
        // Waits until the list exists and has bound a holder at position 1, where the test expects
        // Quick Notes.
        assertTrue(Idle.until(() -> apps.recyclerView != null && apps.recyclerView.findViewHolderForAdapterPosition(1) != null));
        TextView name = apps.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_nameMoreApp);
        assertEquals("Quick Notes", name.getText().toString());
        apps.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_install).performClick();
        // The tap reports the click to the server, keyed by package name, and opens the app's
        // link; the report is awaited before the started activity is read.
        assertTrue(Idle.until(() -> server.clicks.containsKey("com.example.notes")));
        Intent opened = shadowOf(apps.getActivity()).getNextStartedActivity();
        // As with the share chooser, the link may be opened from the activity or from the
        // application.
        if (opened == null) opened = shadowOf(apps.getActivity().getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/notes", opened.getDataString());
    }
}
