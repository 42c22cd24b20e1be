/*
 * Plays a ringtone file stored on the device through RingtonePlayer and checks the order of its
 * callback events. The ringtone's file is a temporary copy of a WAV fixture. The test then checks
 * that the player is in PREPARE right after play, waits until completion, and looks at the
 * recorded events, the duration written back to the ringtone and the final state.
 */
package app.ringtone.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormevel.superhot.ringtone.Idle;
import com.tormevel.superhot.ringtone.TestServer;
import com.tormevel.superhot.ringtone.model.Ringtone;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded (local) ringtone plays through ExoAudioPlayer and its events reach the callback. */
@RunWith(RobolectricTestRunner.class)
public class ExoAudioPlayerTest {

    /**
     * Records each callback as a short word in arrival order, so the test can check both order and
     * presence.
     */
    static class Events implements PlaybackCallback {
        final List<String> seen = new ArrayList<>();

        @Override public void onPlay() { seen.add("play"); }
        @Override public void onPause() { seen.add("pause"); }
        @Override public void onLoading() { seen.add("loading"); }
        @Override public void onPrepared() { seen.add("prepared"); }
        @Override public void onComplete() { seen.add("complete"); }
        @Override public void onStop() { seen.add("stop"); }
        @Override public void onError() { seen.add("error"); }
        @Override public void onProgress(int position) { seen.add("progress"); }
    }

    @Test
    public void aLocalFilePlaysToTheEnd() throws Exception {
        // TestServer is started as other tests do, although the file played here is read from
        // disk.
        TestServer.start();
        File file = File.createTempFile("ring", ".wav");
        // Copying to a temporary file gives the player a path outside the fixture folder;
        // REPLACE_EXISTING overwrites the empty file that createTempFile made.
        Files.copy(new File("stubs/server/data/audio/1001.wav").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Ringtone ringtone = Ringtone.newRingtone("1001", "Night Beat", "");
        // setOnline(0) together with setFile selects the local-file case this test covers.
        ringtone.setOnline(0);
        ringtone.setFile(file.getPath());
        Events events = new Events();
        RingtonePlayer player = RingtonePlayer.getInstance();
        player.play(ringtone, events);
        // The state is checked before any waiting, so it is PREPARE as soon as play returns,
        // before preparation has finished.
        assertEquals(RingtonePlayer.PlayState.PREPARE, player.state);
        // Idle.until must return true once a complete event has been recorded; the test fails if
        // that never happens.
        assertTrue(Idle.until(() -> events.seen.contains("complete")));
        // The loading event must be the first event recorded, before prepared.
        assertEquals("loading", events.seen.get(0));
        assertTrue(events.seen.indexOf("prepared") < events.seen.indexOf("complete"));
        assertTrue(events.seen.contains("progress"));
        // The player writes the duration it found onto the ringtone; 8000 is the value the fixture
        // file must give.
        assertEquals(8000, ringtone.duration);
        assertEquals(RingtonePlayer.PlayState.COMPLETE, player.state);
    }
}
