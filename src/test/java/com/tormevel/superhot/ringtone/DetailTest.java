/*
 * Robolectric tests that open the detail screen from the home list and check how it plays, pauses,
 * steps, counts down, shares and stops. Each test gets the list from HomeTest.openHome and the
 * detail fragment from openFirst. It then checks two things against each other: the shared
 * RingtonePlayer singleton's state and current ringtone, and the fragment's views and presenter
 * fields. Waits go through Idle.until inside assertTrue, so a condition that is not reached fails
 * the test. Several tests read ringtoneList.get(1), so they need the served list to hold at least
 * two ringtones.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.player.RingtonePlayer;

import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ringtone tapped in a list opens its detail screen and plays there. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * TestServer.start runs before every test, so every screen opened below loads from it.
     */
    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Waits for row 0 to be bound and clicks its name view. It then waits until the activity's top
     * fragment is a DetailRingtoneFragment whose presenter has a mediaController, and returns that
     * fragment. Callers can therefore use presenter.mediaController straight away without a null
     * check. The list must have at least one row.
     */
    static DetailRingtoneFragment openFirst(HomeRingtoneFragment list) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the test
        // waits before reading it.
        assertTrue(Idle.until(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null));
        RecyclerView.ViewHolder row = list.recyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.ringtone_name).performClick();
        MainActivity main = (MainActivity) list.getActivity();
        assertTrue(Idle.until(() -> main.getTopFragment() instanceof DetailRingtoneFragment
                && ((DetailRingtoneFragment) main.getTopFragment()).presenter.mediaController != null));
        return (DetailRingtoneFragment) main.getTopFragment();
    }

    @Test
    public void openingARingtonePlaysIt() {
        HomeRingtoneFragment list = HomeTest.openHome();
        assertTrue(Idle.until(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null));
        // The name is read from the row before opening, so it can be compared with the detail
        // title and with the player's current ringtone.
        String name = ((TextView) list.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ringtone_name)).getText().toString();
        DetailRingtoneFragment detail = openFirst(list);
        assertEquals(name, detail.nameRingtone.getText().toString());
        RingtonePlayer player = RingtonePlayer.getInstance();
        // The player reaches PLAY some time after the screen opens, so this is a wait rather than
        // a plain assert.
        assertTrue(Idle.until(() -> player.state == RingtonePlayer.PlayState.PLAY));
        Ringtone playing = player.currentRingtone;
        assertEquals(name, playing.getName());
        // the seek bar follows the position while it plays
        assertTrue(Idle.until(() -> detail.seekBar.getProgress() > 0));
        // Checked only once progress has moved, so the equalizer runs while playback advances.
        assertTrue(detail.equalizerView.animating);
    }

    @Test
    public void pauseStopsPlaybackWhereItIs() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        RingtonePlayer player = RingtonePlayer.getInstance();
        assertTrue(Idle.until(() -> player.state == RingtonePlayer.PlayState.PLAY));
        // The pause is asserted right after the click with no wait, so the click changes the
        // player's state synchronously.
        detail.presenter.mediaController.playStatusIcon.performClick();
        assertEquals(RingtonePlayer.PlayState.PAUSE, player.state);
        assertFalse(player.isPlaying());
        // no more progress updates are scheduled
        assertFalse(player.handler.hasCallbacks(player.progressTask));
        // Pausing is checked at every level the test can reach: state, isPlaying, the scheduled
        // progress callback and the innermost player's playWhenReady.
        assertFalse(player.player.player.getPlayWhenReady());
        assertFalse(detail.equalizerView.animating);
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndStopAtItsEnds() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        DetailMediaControllerView controls = detail.presenter.mediaController;
        // On the first ringtone there is nothing before it, so previous starts disabled.
        assertFalse(controls.prevButton.isEnabled());
        Ringtone second = detail.presenter.ringtoneList.get(1);
        controls.nextButton.performClick();
        assertEquals(second.getName(), detail.nameRingtone.getText().toString());
        // The title changes synchronously on the click, but the player switches later, hence the
        // wait on its current id.
        assertTrue(Idle.until(() -> second.getId().equals(RingtonePlayer.getInstance().currentRingtone.getId())));
        assertTrue(controls.prevButton.isEnabled());

        // Jumps near the end without clicking. With 20 ringtones, index 18 becomes 19 after next,
        // the last index, so next disables. Previous moves back to 18 and enables it again.
        detail.presenter.currentIndex = detail.presenter.ringtoneList.size() - 2;
        controls.nextButton.performClick();
        assertFalse(controls.nextButton.isEnabled());
        controls.prevButton.performClick();
        assertTrue(controls.nextButton.isEnabled());
    }

    @Test
    public void theEndCountsDownToTheNextRingtone() {
        // Nothing seeks or skips here: the test waits for the first ringtone to play to its end.
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        Ringtone second = detail.presenter.ringtoneList.get(1);
        // at the end the next ringtone's panel counts down
        TextView count = detail.layoutNextRingtone.findViewById(R.id.txt_count_next);
        assertTrue(Idle.until(() -> detail.layoutNextRingtone.isShown() && count.isShown()));
        // The text itself is the failure message, so a mismatch shows what the panel actually
        // said.
        assertTrue(detail.txtNextRingtone.getText().toString(), detail.txtNextRingtone.getText().toString()
                .endsWith(second.getName()));
        // After the countdown the screen moves on by itself, so both the title and the player's
        // PLAY state are waited for.
        assertTrue(Idle.until(() -> second.getName().equals(detail.nameRingtone.getText().toString())
                && RingtonePlayer.getInstance().state == RingtonePlayer.PlayState.PLAY));
    }

    @Test
    public void theNextListPlaysTheTappedRingtone() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        // The next list starts at the ringtone after the current one: its row 0 is tagged with
        // ringtoneList.get(1), as asserted below.
        RecyclerView next = detail.presenter.nextListView.recyclerView;
        assertTrue(Idle.until(() -> next.findViewHolderForAdapterPosition(1) != null));
        android.view.View row = next.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_ringtone_layout_detail);
        // The tapped ringtone is read from the row's tag, stored under the same id as the row
        // view.
        Ringtone tapped = (Ringtone) row.getTag(R.id.list_ringtone_layout_detail);
        assertEquals(detail.presenter.ringtoneList.get(1), ((Ringtone) next.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.list_ringtone_layout_detail).getTag(R.id.list_ringtone_layout_detail)));
        // The title is asserted right after the click, while the player's switch is waited for.
        row.performClick();
        assertEquals(tapped.getName(), detail.nameRingtone.getText().toString());
        assertTrue(Idle.until(() -> tapped.getId().equals(RingtonePlayer.getInstance().currentRingtone.getId())));
    }

    @Test
    public void shareSendsTheRingtonesLink() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        detail.getView().findViewById(R.id.icon_share_ringtone).performClick();
        // The started activity is the chooser, and the real send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(detail.requireActivity()).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The id must be followed by a query string in the shared link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/share/" + detail.presenter.ringtone.getId() + "?"));
    }

    @Test
    public void aRowsPlayIconPlaysAndPausesInPlace() {
        HomeRingtoneFragment list = HomeTest.openHome();
        assertTrue(Idle.until(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null));
        // This icon, unlike the name, plays the row in place.
        android.view.View icon = list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_icon_status_left);
        RingtonePlayer player = RingtonePlayer.getInstance();
        icon.performClick();
        assertTrue(Idle.until(() -> player.state == RingtonePlayer.PlayState.PLAY));
        assertEquals(list.recyclerAdapter.getRingtone(0).getId(), player.currentRingtone.getId());
        icon.performClick();
        // The second click on the same icon pauses at once, with no wait.
        assertEquals(RingtonePlayer.PlayState.PAUSE, player.state);
        // Playing from the row icon never opens the detail screen.
        assertFalse(((MainActivity) list.getActivity()).getTopFragment() instanceof DetailRingtoneFragment);
    }

    @Test
    public void leavingTheScreenStopsPlayback() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        RingtonePlayer player = RingtonePlayer.getInstance();
        assertTrue(Idle.until(() -> player.state == RingtonePlayer.PlayState.PLAY));
        MainActivity main = (MainActivity) detail.getActivity();
        // the back icon does what the back key does
        detail.getView().findViewById(R.id.icon_back).performClick();
        assertTrue(Idle.until(() -> !(main.getTopFragment() instanceof DetailRingtoneFragment)));
        assertFalse(player.isPlaying());
        // Leaving does more than pause: the player's current ringtone is cleared to null.
        assertEquals(null, player.currentRingtone);
    }
}
