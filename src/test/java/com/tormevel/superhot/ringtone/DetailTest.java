package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    @Before
    public void server() {
        TestServer.start();
    }

    static DetailRingtoneFragment openFirst(HomeRingtoneFragment list) {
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
        String name = ((TextView) list.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ringtone_name)).getText().toString();
        DetailRingtoneFragment detail = openFirst(list);
        assertEquals(name, detail.nameRingtone.getText().toString());
        RingtonePlayer player = RingtonePlayer.getInstance();
        assertTrue(Idle.until(() -> player.state == RingtonePlayer.PlayState.PLAY));
        Ringtone playing = player.currentRingtone;
        assertEquals(name, playing.getName());
    }

    @Test
    public void pauseStopsPlaybackWhereItIs() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        RingtonePlayer player = RingtonePlayer.getInstance();
        // small steps, so the test sees the ringtone while it plays
        for (int i = 0; i < 2000 && player.state != RingtonePlayer.PlayState.PLAY; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(RingtonePlayer.PlayState.PLAY, player.state);
        detail.presenter.mediaController.playStatusIcon.performClick();
        assertEquals(RingtonePlayer.PlayState.PAUSE, player.state);
        assertFalse(player.isPlaying());
        // no more progress updates are scheduled
        assertFalse(player.handler.hasCallbacks(player.progressTask));
        assertFalse(player.player.player.getPlayWhenReady());
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndStopAtItsEnds() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        DetailMediaControllerView controls = detail.presenter.mediaController;
        assertFalse(controls.prevButton.isEnabled());
        Ringtone second = detail.presenter.ringtoneList.get(1);
        controls.nextButton.performClick();
        assertEquals(second.getName(), detail.nameRingtone.getText().toString());
        assertTrue(Idle.until(() -> second.getId().equals(RingtonePlayer.getInstance().currentRingtone.getId())));
        assertTrue(controls.prevButton.isEnabled());

        detail.presenter.currentIndex = detail.presenter.ringtoneList.size() - 2;
        controls.nextButton.performClick();
        assertFalse(controls.nextButton.isEnabled());
        controls.prevButton.performClick();
        assertTrue(controls.nextButton.isEnabled());
    }

    @Test
    public void leavingTheScreenStopsPlayback() {
        DetailRingtoneFragment detail = openFirst(HomeTest.openHome());
        RingtonePlayer player = RingtonePlayer.getInstance();
        assertTrue(Idle.until(() -> player.state == RingtonePlayer.PlayState.PLAY));
        MainActivity main = (MainActivity) detail.getActivity();
        main.onBackPressed();
        assertTrue(Idle.until(() -> !(main.getTopFragment() instanceof DetailRingtoneFragment)));
        assertFalse(player.isPlaying());
        assertEquals(null, player.currentRingtone);
    }
}
