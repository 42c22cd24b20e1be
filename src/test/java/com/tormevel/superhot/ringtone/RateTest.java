/*
 * Robolectric tests that walk the rate dialogs from a ringtone's detail screen. rate opens the
 * invite, picks the stars and confirms, each step waiting through shown for the next dialog. Four
 * stars lead to feedback that the stub server records, and five stars lead to the store. A forced
 * update is checked by running the version timer's finish step directly.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.rate.VersionCheckTimer;
import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.RingtoneServer;

/** The rate flow from the detail screen, the feedback it posts, and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    RingtoneServer server;
    DetailRingtoneFragment detail;
    MainActivity main;

    @Before
    public void open() {
        server = TestServer.start();
        // Each test starts on the detail screen of the first ringtone on home.
        detail = DetailTest.openFirst(HomeTest.openHome());
        main = (MainActivity) detail.getActivity();
    }

    /**
     * Waits up to 12 s for the latest dialog to be showing, then returns the latest dialog whether
     * or not the wait succeeded.
     */
    Dialog shown() {
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** From the invite to the star dialog, choosing the stars. */
    Dialog rate(int stars) {
        // showRatePrompt is called directly, so the test does not depend on whatever normally
        // brings up the invite.
        detail.showRatePrompt();
        Dialog invite = shown();
        invite.findViewById(R.id.btn_yes).performClick();
        Dialog rate = shown();
        ((android.view.ViewGroup) rate.findViewById(R.id.rating_bar)).getChildAt(stars - 1).performClick();
        // Confirming the stars opens a dialog that depends on the count: feedback for four, the
        // store for five.
        rate.findViewById(R.id.btn_yes).performClick();
        return shown();
    }

    @Test
    public void fourStarsThenFeedbackReachesTheServer() {
        Dialog feedback = rate(4);
        // The app is marked rated as soon as the stars are confirmed, before any feedback is sent.
        assertTrue(AppPreferences.getInstance().prefs.getBoolean("rate_app_key", false));
        ((TextView) feedback.findViewById(R.id.check_feedback_2)).performClick();
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("more rock please");
        feedback.findViewById(R.id.btn_yes).performClick();
        assertTrue(Idle.until(() -> server.feedback.size() == 1));
        String content = server.feedback.get(0).get("content").getAsString();
        // The posted content combines the star count, the text of the ticked reason
        // (check_feedback_2 is expected to read Too many ads) and the typed note.
        assertTrue(content, content.contains("stars: 4") && content.contains("Too many ads") && content.contains("more rock please"));
        // The feedback type ends with an underscore and the id of the ringtone on screen.
        assertTrue(server.feedback.get(0).get("type").getAsString().endsWith("_" + detail.presenter.ringtone.getId()));
        assertEquals(main.getString(R.string.msg_feedback_thank_you), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveStarsLeadToTheStore() {
        Dialog store = rate(5);
        store.findViewById(R.id.btn_yes).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Five stars open the store page of the app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), opened.getDataString());
        assertTrue(AppPreferences.getInstance().prefs.getBoolean("rate_app_key", false));
    }

    @Test
    public void aRequiredUpdateHasNoSkip() {
        // A latest version value ending in _required marks the update as forced.
        AppPreferences.getInstance().putValue("latest_version_app", "5_required");
        // Runs the timer's finish step directly instead of waiting for it to count down.
        new VersionCheckTimer(main, 10, 10).onFinish();
        // Read with no looper run, so onFinish shows the dialog synchronously.
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.btn_skip).getVisibility());
        assertEquals(main.getString(R.string.title_dialog_app_die),
                ((TextView) update.findViewById(R.id.txt_title_dialog_update)).getText().toString());
    }
}
