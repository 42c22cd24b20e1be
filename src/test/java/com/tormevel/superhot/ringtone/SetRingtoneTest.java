/*
 * Robolectric tests of the detail screen's actions that store a ringtone locally. Each test opens
 * the first ringtone's detail screen with the stub server running and LegacyMediaStore installed,
 * taps an action, and answers each dialog the app starts for result through answer. A download
 * counts as finished once the app's database holds the ringtone and it is no longer online. The
 * checks then read the media rows, the system defaults, the resolver's recorded contact updates,
 * and the toasts and screens shown.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import app.ringtone.database.DatabaseManager;

import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Download a ringtone and set it as ringtone, alarm or a contact's ringtone. */
@RunWith(RobolectricTestRunner.class)
public class SetRingtoneTest {
    MainActivity main;
    DetailRingtoneFragment detail;
    LegacyMediaStore media;

    @Before
    public void open() {
        TestServer.start();
        // The provider is installed before home opens, so any registration the app makes lands in
        // media.rows.
        media = LegacyMediaStore.install();
        detail = DetailTest.openFirst(HomeTest.openHome());
        main = (MainActivity) detail.getActivity();
    }

    void grant(String... permissions) {
        shadowOf(main.getApplication()).grantPermissions(permissions);
    }

    /** Answers the dialog the app opened (by its class name's end) with the result. */
    Intent answer(String dialog, int result, Intent data) {
        // Takes the next activity started for result and fails with the dialog's name if there is
        // none.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(dialog + " was not opened", asked);
        assertTrue(asked.intent.getComponent().getClassName(), asked.intent.getComponent().getClassName().endsWith(dialog));
        // Delivers the result as if the dialog had closed, then runs the looper once so the app
        // reacts.
        shadowOf(main).receiveResult(asked.intent, result, data);
        Idle.until(() -> true);
        return asked.intent;
    }

    /** The media store uri of the stored ringtone's file (the first row registered). */
    static Uri registered(Ringtone stored) {
        // The id is 1 because the provider numbers rows from 1 and each test installs a fresh,
        // empty provider.
        return android.content.ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(stored.getFile()), 1);
    }

    void grantAll() {
        grant(Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }

    /** Sets the open ringtone as the given type and returns the stored, downloaded copy. */
    Ringtone set(int optionId) {
        Ringtone chosen = detail.presenter.ringtone;
        detail.getView().findViewById(optionId).performClick();
        answer("DialogConfirmSetting", Activity.RESULT_OK, null);
        // Waits for the downloaded copy: stored in the database and no longer marked online.
        assertTrue(Idle.until(() -> {
            Ringtone stored = DatabaseManager.instance.findRingtone(chosen.getId());
            return stored != null && !stored.isOnline();
        }));
        return DatabaseManager.instance.findRingtone(chosen.getId());
    }

    @Test
    public void anAlarmSetShowsTheFakeAlarmScreenUntilAccepted() {
        grantAll();
        set(R.id.icon_set_alarm);
        // After setting, a success dialog is started, and its extra names the action taken.
        Intent success = answer("DialogSettingRingtoneSuccess", Activity.RESULT_OK, null);
        assertEquals("SetAlarmRing", success.getStringExtra("confirm_setting_success"));
        // Only the alarm variant of the full-screen preview shows, not the call or SMS one.
        assertTrue(detail.containerFakeCall.isShown() && detail.fakeAlarm.isShown());
        assertTrue(!detail.fakeCall.isShown() && !detail.fakeSMS.isShown());
        // the alarm shows the time it was opened at
        assertTrue(detail.tv_time_alarm.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(detail.presenter.previewRingtone.isPlaying());
        // The view and the player are kept before the tap, so the checks after accepting read the
        // same objects.
        android.view.View screen = detail.containerFakeCall;
        android.media.Ringtone preview = detail.presenter.previewRingtone;
        detail.iconAcceptCall.performClick();
        assertTrue(!screen.isShown() && !preview.isPlaying());
    }

    @Test
    public void deniedStorageShowsTheDenialAndChangesNothing() {
        // Kept to show below that nothing changed.
        Uri before = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        // No permissions are granted in this test, so confirming leads to a permission request.
        detail.getView().findViewById(R.id.icon_set_call).performClick();
        answer("DialogConfirmSetting", Activity.RESULT_OK, null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        // Every requested permission is answered as denied, through the activity's callback as the
        // system would answer.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Idle.until(() -> true);
        assertEquals(main.getString(R.string.permission_denied), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No copy of the ringtone is stored in the database.
        assertEquals(null, DatabaseManager.instance.findRingtone(detail.presenter.ringtone.getId()));
        assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void aWrongAnswerToTheQuestionBlocksTheAction() {
        grantAll();
        // Setting questionShown makes the action go through the question dialog first.
        detail.presenter.questionShown = true;
        detail.getView().findViewById(R.id.icon_set_call).performClick();
        // isCorrect false in the result marks the answer as wrong.
        answer("DialogRingtoneQuestion", Activity.RESULT_OK, new Intent().putExtra("isCorrect", false));
        assertEquals(main.getString(R.string.answer_incorrect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Nothing further is started for result, so neither the confirm step nor the setting
        // follows.
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void setAsRingtoneDownloadsRegistersAndApplies() {
        grantAll();
        Ringtone chosen = detail.presenter.ringtone;
        detail.getView().findViewById(R.id.icon_set_call).performClick();
        answer("DialogConfirmSetting", Activity.RESULT_OK, null);
        assertTrue(Idle.until(() -> {
            Ringtone stored = DatabaseManager.instance.findRingtone(chosen.getId());
            return stored != null && !stored.isOnline();
        }));
        Ringtone stored = DatabaseManager.instance.findRingtone(chosen.getId());
        File file = new File(stored.getFile());
        // More than 1000 bytes shows that audio was actually written to the file.
        assertTrue(file.getPath(), file.length() > 1000);
        // The default ringtone points at the first media row, the one the app registered.
        assertEquals(registered(stored), RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        // Looks the row up by path with the exact _data=? selection that LegacyMediaStore matches
        // on.
        try (Cursor row = main.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(file.getPath()),
                null, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            // Read with getInt because the provider turns booleans into 1 or 0.
            assertEquals(1, row.getInt(row.getColumnIndexOrThrow("is_ringtone")));
        }
    }

    @Test
    public void deletingADownloadKeepsAFavouriteOnline() {
        grantAll();
        Ringtone chosen = detail.presenter.ringtone;
        // With the ringtone not yet local, this icon downloads it; once it is stored, the same
        // icon asks to delete it.
        detail.presenter.mediaController.featureRightIcon.performClick();
        assertTrue(Idle.until(() -> {
            Ringtone saved = DatabaseManager.instance.findRingtone(chosen.getId());
            return saved != null && !saved.isOnline();
        }));
        Ringtone stored = DatabaseManager.instance.findRingtone(chosen.getId());
        // Downloads are saved under a down_ name prefix.
        assertTrue(new File(stored.getFile()).getName().startsWith("down_"));
        // the download-success dialog stays open behind
        assertTrue(shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("DialogDownloadSuccess"));
        // the heart on the detail screen
        detail.presenter.mediaController.favoriteIcon.performClick();
        // The heart marks the stored copy as a favourite at once, with no looper run.
        assertTrue(DatabaseManager.instance.findRingtone(chosen.getId()).isFavorite());
        File file = new File(stored.getFile());
        assertTrue(file.isFile());
        detail.presenter.mediaController.featureRightIcon.performClick();
        answer("DialogConfirmDeleteRingtone", Activity.RESULT_OK, null);
        // Confirming removes both the file and its media store row.
        assertTrue(!file.exists());
        assertTrue(media.rows.isEmpty());
        Ringtone kept = DatabaseManager.instance.findRingtone(stored.getId());
        // The database row survives, marked online again, and stays a favourite.
        assertTrue(kept.isOnline() && kept.isFavorite());
        // The delete success dialog is answered last.
        answer("DialogDeleteSuccess", Activity.RESULT_OK, null);
    }

    @Test
    public void setForAPickedContact() {
        grantAll();
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Ringtone chosen = detail.presenter.ringtone;
        detail.getView().findViewById(R.id.icon_set_contact).performClick();
        answer("DialogConfirmSetting", Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Confirming a contact action opens the system contact picker.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri contact = Uri.parse("content://com.android.contacts/contacts/7");
        // The picked contact's uri comes back as the result's data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertTrue(Idle.until(() -> {
            Ringtone stored = DatabaseManager.instance.findRingtone(chosen.getId());
            return stored != null && !stored.isOnline();
        }));
        java.util.List<org.robolectric.shadows.ShadowContentResolver.UpdateStatement> updates =
                shadowOf(main.getContentResolver()).getUpdateStatements();
        // Robolectric records resolver updates, and the last one is expected to be the contact's.
        org.robolectric.shadows.ShadowContentResolver.UpdateStatement update = updates.get(updates.size() - 1);
        assertEquals(contact, update.getUri());
        // The contact's custom ringtone column holds the registered media uri as a string.
        assertEquals(registered(DatabaseManager.instance.findRingtone(chosen.getId())).toString(),
                update.getContentValues().getAsString(android.provider.ContactsContract.Contacts.CUSTOM_RINGTONE));
    }
}
