/*
 * Drives the ringtone detail screen shown by the fragment held in callback. It steps through the
 * shared ringtone list and plays the chosen item. It also builds a list of up to ten following
 * ringtones, skipping items whose id is "nativeAd". A chosen setting goes through
 * setRingtoneAction into downloadRingtone, which runs a GET_MP3_FILE task with this presenter as
 * its listener; onTaskResult then registers the file in the MediaStore, and setRingtoneFromUri
 * applies it and records it in the local store. pendingSetting carries the chosen type across
 * permission requests until reset or onSetClicked resumes it. AutoNextTimer flips the view flipper
 * once a native ad is loaded, and loadNativeAd fills the ad layout.
 */
package app.detail.presenter;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;


import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.dialogs.DialogConfirmSetting;
import com.tormevel.superhot.ringtone.dialogs.DialogDownloadSuccess;
import com.tormevel.superhot.ringtone.dialogs.DialogRingtoneQuestion;
import com.tormevel.superhot.ringtone.dialogs.DialogSettingRingtoneSuccess;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailNextListRingtoneView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.common.Strings;
import app.rate.CallbackHolder;
import app.ringtone.core.RingtoneRepository;
import app.ringtone.ads.AdController;
import app.ringtone.adapter.RingtoneListAdapter;
import app.analytics.AnalyticsTracker;
import app.ringtone.database.DatabaseManager;
import app.ringtone.common.core.data.local.LocalDataStore;
import app.ringtone.paging.PagedList;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.util.AppHelper;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.FakeScreenType;
import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.TaskCallback;
import app.task.TaskFactory;
import app.task.download.result.DownloadResult;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to a DetailRingtoneFragment through the inherited callback field, and the
 * listener for the download task it starts. Most methods dereference callback without a check, so
 * they assume the fragment is still attached.
 */
public class DetailRingtonePresenter<V extends DetailCallbackView>
        extends CallbackHolder<DetailRingtoneFragment>
        implements TaskCallback {

    /**
     * Setting type waiting on a permission or confirmation step; startDownload sets it to
     * DOWNLOAD, reset and onSetClicked read it, and onTaskResult clears it after the file was
     * turned into a media URI.
     */
    public FakeScreenType pendingSetting;
    /**
     * Last type that setRingtoneFromUri applied successfully, other than a plain download.
     */
    public FakeScreenType settingType = FakeScreenType.RINGTONE;
    /**
     * Set back to true at the start of each download and to false in onTaskResult when no media
     * URI could be made for the file.
     */
    public boolean ringtoneReady = true;
    public Ringtone ringtone;
    /**
     * URI of the last applied ringtone, used by playOrStopPreview; downloadRingtone clears it so
     * an old result is never previewed for a new setting.
     */
    public Uri previewUri = null;
    public android.media.Ringtone previewRingtone;
    /**
     * Contact chosen for a contact ringtone; pickContact clears it before each pick, and
     * setRingtoneFromUri writes to it only when it is not null.
     */
    public Uri contactUri = null;
    /**
     * Position of the shown ringtone in ringtoneList; loadRingtoneIndex sets it to -2 when the
     * ringtone is not in the list.
     */
    public int currentIndex = 0;
    /**
     * Size of ringtoneList as of the last loadRingtoneIndex call; refreshDetailView and
     * setupNextList bound their indexes with it, not with the live size.
     */
    public int listSize = 0;

    /**
     * Shared page cache taken from the repository singleton when the presenter is built, so
     * changes made elsewhere to that list are seen here.
     */
    public PagedList<Ringtone> ringtoneList = RingtoneRepository.getInstance().ringtoneCache;
    /**
     * When true, startDownload opens the question dialog instead of downloading.
     */
    public boolean questionShown = false;
    /**
     * Index before the last move; refreshDetailView compares it with currentIndex to tell which
     * way to skip an ad item.
     */
    public int originalIndex;
    /**
     * True while the view flipper shows its second child; cancelNextAnimation uses it to flip back
     * only when a flip happened.
     */
    public boolean nextShown = false;
    public boolean enabled;
    public DetailMediaControllerView mediaController;
    public CountDownTimer countdown;
    /**
     * Tracks whether the flipper shows its first child, so refreshDetailView resets it only when
     * needed.
     */
    public boolean flipperAtFirst = true;
    public DetailNextListRingtoneView nextListView;
    public boolean timerRunning = false;
    /** Set while the equalizer animates, so startEqualizer does not start it twice. */
    public boolean isPreviewing = false;
    /**
     * Counts loadNativeAd calls that got past the native-support check; only values 0, 4, 8 and so
     * on start a load.
     */
    public int adCounter;
    public int adLimit = 20;

    /**
     * Binds a loaded native ad to its view. The asset views are registered before setNativeAd is
     * called, and each optional asset is either filled and shown or hidden with GONE, so a
     * recycled view never keeps an old ad's text or icon. The presenter is passed only to the
     * video callback.
     */
    public static void populateNativeAd(DetailRingtonePresenter presenter, UnifiedNativeAd nativeAd,
                                        UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Star rating and advertiser views are registered here, after the headline, and filled
        // below only when the ad carries those assets.
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Video ads get a taller media view.
        if (vc.hasVideoContent()) {
            // Video ads get a 120 minimum height on the media view; still ads get 100.
            mediaView.setMinimumHeight(120);
            // Pass a VideoLifecycleCallbacks object to the VideoController, which calls it when
            // events occur in the video lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoCallback(presenter));
        } else {
            mediaView.setMinimumHeight(100);
        }
    }

    /**
     * Launches the question dialog with its own request code, so its result can be told apart from
     * the other screens this presenter starts.
     */
    public final void openQuestionDialog() {
        Intent intent = new Intent(callback.getContext(), DialogRingtoneQuestion.class);
        callback.startActivityForResult(intent, DetailRingtoneFragment.REQUEST_CODE_ANSWER_QUESTION);
    }

    /**
     * Receives the download task's result. A DownloadResult with a file, a type and a ringtone is
     * written into the MediaStore: an existing row with the same _data path is updated and its _id
     * appended to the content URI, otherwise a new row is inserted. A non-null media URI is then
     * applied via setRingtoneFromUri. A missing field or any other result type shows the download
     * error message.
     */
    @Override
    public void onTaskResult(RequestType requestType, Object result) {
        // hide loading animation
        // The loading state and wait message are cleared for every result, including failures.
        callback.onRateSubmitted();
        // The wait message is blanked and hidden as well as set to GONE, so a later
        // setRingtoneAction starts from an empty label.
        if (callback.txtWaitMessage != null) {
            callback.txtWaitMessage.setText(R.string.empty);
            callback.txtWaitMessage.setVisibility(View.GONE);
        }

        if (result instanceof DownloadResult) {
            DownloadResult downloadResult = (DownloadResult) result;
            File downloadedFile = downloadResult.file;
            FakeScreenType currentType = downloadResult.type;
            Ringtone download = downloadResult.ringtone;
            if (downloadedFile != null && currentType != null && download != null) {
                // mark the file with the flag of the chosen type only
                ContentValues values = new ContentValues();
                values.put("mime_type", "audio/mp3");
                // Only the first five FakeScreenType values are written as flag columns; the
                // column whose name matches the chosen type gets true and the others false. For
                // ALARM, the alarm column is true and the other four are false.
                FakeScreenType[] types = FakeScreenType.values();
                for (int i = 0; i < 5; i++) {
                    String column = types[i].columnName;
                    values.put(column, Boolean.valueOf(column.equals(currentType.columnName)));
                }
                values.put("is_music", Boolean.FALSE);
                // The ringtone's file path is set before the MediaStore write, so the record
                // stored later by setRingtoneFromUri points at the downloaded file.
                download.buildCode();
                download.setFile(downloadedFile.getPath());
                Uri mediaUri;
                try {
                    values.put("artist", "ringtones");
                    values.put("_data", downloadedFile.getAbsolutePath());
                    values.put("title", downloadedFile.getName());
                    values.put("_size", Long.valueOf(downloadedFile.length()));
                    // The content URI is chosen from the file path, so the same URI is used for
                    // the lookup, the update and the insert below.
                    Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(downloadedFile.getAbsolutePath());
                    Cursor cursor = TPApplication.instance.getContentResolver()
                            .query(contentUri, null, "_data=?", new String[]{downloadedFile.getAbsolutePath()}, null);
                    // The cursor both tells whether the path is already indexed and supplies its
                    // _id; it is closed after either branch.
                    if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                        // the file is already in the media store: update its entry
                        TPApplication.instance.getContentResolver()
                                .update(contentUri, values, "_data=?", new String[]{downloadedFile.getAbsolutePath()});
                        // The _id column is read as a string and parsed to a long to build the row
                        // URI.
                        mediaUri = ContentUris.withAppendedId(contentUri,
                                Long.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
                    } else {
                        mediaUri = TPApplication.instance.getContentResolver().insert(contentUri, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception ex) {
                    AppLog.logException("convertFileToUriRingtone ", ex);
                    mediaUri = null;
                }
                // A failed insert returns null, and an exception also sets mediaUri to null; both
                // end in the type's error message instead of an apply attempt.
                this.ringtoneReady = mediaUri != null;
                if (ringtoneReady) {
                    try {
                        setRingtoneFromUri(mediaUri, currentType, download);
                    } catch (Exception ex) {
                        AppLog.logError(ex, "Error Set Ringtone");
                    }
                    // Cleared even if applying the ringtone threw, so a later reset does not
                    // repeat the same setting.
                    pendingSetting = null;
                } else {
                    // failed to convert
                    callback.showMessage(currentType.messages.errorResId);
                }
            } else {
                // ask user to retry again
                callback.showMessage(FakeScreenType.DOWNLOAD.messages.errorResId);
            }
        } else {
            // ask user to retry again
            callback.showMessage(FakeScreenType.DOWNLOAD.messages.errorResId);
        }
    }

    /**
     * Resumes pendingSetting after a permission step. Outside the contact flow, missing audio
     * permission shows a toast (the download-failed text for downloads, otherwise permission
     * denied). A download, or any setting once write-settings access is granted, runs
     * setRingtoneAction; otherwise write-settings access is requested. In the contact flow, a
     * picker opens when contact permission is held; else contact permission is requested if
     * write-settings access exists, or write-settings access first.
     */
    @Override
    public void reset() {
        if (pendingSetting != FakeScreenType.CONTACT_RINGTONE) {
            if (!callback.hasAudioPermission(callback.getContext())) {
                // the permission was denied
                callback.getMainActivity().showToast(
                        (pendingSetting == FakeScreenType.DOWNLOAD)
                                ? R.string.download_failed_confirm : R.string.permission_denied,
                        Toast.LENGTH_LONG);
            } else if (pendingSetting == FakeScreenType.DOWNLOAD
                    || callback.canWriteSettings()) {
                setRingtoneAction(pendingSetting);
            } else {
                // the permission not granted yet, request to change system settings
                callback.requestPermissionsFor(DetailRingtoneFragment.REQUEST_CODE_WRITE_SETTING);
            }
        } else {
            if (callback.checkContactPermission(false)) {
                pickContact();
            } else if (callback.canWriteSettings()) {
                callback.requestPermissionsFor(DetailRingtoneFragment.REQUEST_CODE_SET_CONTACT_PER);
            } else {
                // the permission not granted yet, request to change system settings
                callback.requestPermissionsFor(DetailRingtoneFragment.REQUEST_CODE_WRITE_SETTING);
            }
        }
    }

    /**
     * Flags the fragment, leaves the detail screen and broadcasts "downloadedPage".
     */
    public void broadcastDownloaded() {
        // Does nothing when the fragment is gone; favoriteChanged is set before the fragment is
        // removed.
        if (callback != null) {
            callback.favoriteChanged = true;
            // back to the list screen
            exitDetail();
            final Intent finishIntent = new Intent("downloadedPage");
            Context context = callback.getContext();
            // Falls back from the fragment context to its activity and then to the application
            // instance, so the broadcast still goes out while the fragment is detaching.
            if (context == null) {
                context = callback.getActivity();
            }
            if (context == null) {
                context = TPApplication.instance;
            }
            if (context != null) {
                context.sendBroadcast(finishIntent);
            }
        }
    }

    /**
     * Starts downloading the current ringtone, asking first when needed.
     */
    public void startDownload() {
        // Recorded first, so the question dialog or a permission request can later resume the
        // download through reset or onSetClicked.
        pendingSetting = FakeScreenType.DOWNLOAD;
        if (questionShown) {
            openQuestionDialog();
        } else if (callback.applyNetworkFlag(true)) {
            if (callback.hasAudioPermission(callback.getContext())) {
                // has permission to write, make download now
                setRingtoneAction(pendingSetting);
            } else {
                // ask for the storage permission
                callback.requestPermissionsFor(DetailRingtoneFragment.REQUEST_CODE_STORAGE_PER);
            }
        } else {
            callback.showMessage( R.string.internet_disconnected);
        }
    }

    /**
     * Removes the fragment from its parent manager. Above API 23 it uses a plain commit; on API 23
     * and below, commitAllowingStateLoss. If either throws, the back stack is popped instead, and
     * a failure there is only printed.
     */
    public void exitDetail() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                FragmentManager fragmentManager = callback.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(callback);
                transaction.commit();
            } else {
                FragmentManager fragmentManager = callback.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(callback);
                transaction.commitAllowingStateLoss();
            }

        } catch (Exception ex) {
            AppLog.logDebug(Strings.withException("exitFragmentDetail", ex));

            try {
                FragmentManager fragmentManager = callback.getParentFragmentManager();
                fragmentManager.popBackStack();

            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Finds the shown ringtone in ringtoneList by id, storing the position in both currentIndex
     * and originalIndex, and returns the list size. A ringtone not in the list gives -2, which
     * keeps refreshDetailView from treating it as a valid position. An exception is logged and the
     * size read before it is still returned.
     */
    public int loadRingtoneIndex() {
        try {

            listSize = ringtoneList.size();
            // -2 when the current ringtone is not in the list
            int i = 0;
            int found = -2;
            for (Ringtone r : ringtoneList) {
                if (r.getId().equals(ringtone.getId())) {
                    found = i;
                    break;
                }
                i++;
            }
            currentIndex = found;
            originalIndex = found;
        } catch (Exception ex) {
            AppLog.logDebug(Strings.withException("DetailRingtonePresenter", ex));
        }
        return listSize;
    }

    /**
     * Flips back to the first child only if the next view was showing, then stops the auto-next
     * timer; safe to call when no timer was ever started.
     */
    public void cancelNextAnimation() {
        if (nextShown) {
            flipperAtFirst = true;
            if (callback != null && callback.viewFlipper != null) {
                callback.viewFlipper.showPrevious();
            }
        }
        nextShown = false;
        if (autoNextTimer != null) {
            autoNextTimer.cancel();
        }
    }

    /**
     * Builds the list of following ringtones. At index 0 the list starts at item 1. At the last
     * index, fillNextList raises the start to currentIndex, so nothing is added. Every middle case
     * also ends at or below currentIndex, which fillNextList raises, so items follow the current
     * one. Example: listSize 30, currentIndex 25 gives first 35, then 25 - 5 = 20, raised to 25,
     * so items 26 to 29 are shown.
     */
    public void setupNextList() {
        ArrayList<Ringtone> newList = new ArrayList<>();
        int first = 0;
        if (currentIndex == 0) {
            fillNextList(newList, first);
        } else if (currentIndex == listSize - 1) {
            fillNextList(newList, currentIndex-10);
        } else {
            first = currentIndex + 10;
            if (first > listSize) {
                first = currentIndex - (first - listSize);
            } else {
                first = 1;
            }
            if (first <= 1) {
                first = currentIndex - 1;
            }
            fillNextList(newList, first);
        }
        // init ringtone list adapter
        RingtoneListAdapter adapter = new RingtoneListAdapter(callback, newList, 1);
        adapter.listener = new DetailHolderBinder(this);
        nextListView.getRecyclerView().setAdapter(adapter);
        // refresh the list with its layout animation
        nextListView.recyclerView.setLayoutAnimation(nextListView.layoutAnimation);
        nextListView.recyclerView.getAdapter().notifyDataSetChanged();
        nextListView.recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Single timer instance reused by startTimer and stopped by cancelNextAnimation and
     * refreshDetailView.
     */
    public CountDownTimer autoNextTimer;

    /**
     * Runs for at most 100 seconds and ticks every 2 seconds while a ringtone plays. 100000 minus
     * the remaining time is the elapsed time. After more than 5 seconds, with a native ad loaded
     * and a playing track of at least 15 seconds, it flips to the next view once. When 6 seconds
     * or less of the track remain, it flips back, shows the next-ringtone row and stops itself.
     */
    public class AutoNextTimer extends CountDownTimer {

        public AutoNextTimer() {
            super(100000, 2000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RingtonePlayer player = RingtonePlayer.getInstance();
            // Example: a tick with 94000 ms remaining means 6000 ms have elapsed, which passes the
            // 5000 ms check.
            if ((100000 - millisUntilFinished) > 5000
                    && !nextShown && callback.nativeAd != null
                    && player.player.getDuration() >= 15000 && player.isPlaying()) {
                if (!nextShown) {
                    flipperAtFirst = false;
                    if (callback != null && callback.viewFlipper != null) {
                        callback.viewFlipper.showNext();
                    }
                    nextShown = true;
                }
            }
            // Example: duration 30000 and position 24500 leave 5500 ms, at most 6000, so the
            // next-ringtone row is shown and this timer is cancelled from within its own tick.
            if (player.isPlaying() &&
                    player.player.getDuration() - player.player.getCurrentPosition() <= 6000) {
                cancelNextAnimation();
                updateNextRingtoneLayout(true);
                cancel();
            }
        }

        @Override
        public void onFinish() {
            cancelNextAnimation();
        }

    }

    /**
     * Returns at once when native ads are not supported. Otherwise a load starts only when
     * adCounter is 0 or a positive multiple of 4, and the counter grows by one on every call
     * either way. Loads therefore start on the 1st, 5th, 9th and later such calls.
     */
    public void loadNativeAd() throws IllegalStateException {
        if (!AppPreferences.getInstance().isSupportNative()) return;
        // load on the first call and then on every fourth call
        if (this.adCounter == 0 || (this.adCounter > 0 && this.adCounter % 4 == 0)) {
            this.adCounter++;

            AdLoader.Builder adLoader = new AdLoader.Builder(callback.getContext(),
                    callback.getString(R.string.admod_ad_native_detail_id));
            // The loaded ad replaces callback.nativeAd, which AutoNextTimer checks before flipping
            // to the next view.
            adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The fragment may be gone by the time the ad arrives, so the result is
                    // dropped.
                    if (callback == null)
                        return;
                    try {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (callback.nativeAd != null) {
                            callback.nativeAd.destroy();
                        }
                        callback.nativeAd = unifiedNativeAd;
                        FrameLayout adsNativeLayout = callback.ads_native_layout;

                        // The ad view is inflated and swapped in only while a context is
                        // available; the new ad is stored on the fragment either way.
                        if (callback.getContext() != null) {
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(callback.getContext())
                                    .inflate(R.layout.native_ad_unified_detail, null);
                            populateNativeAd(DetailRingtonePresenter.this, unifiedNativeAd, adView);
                            adsNativeLayout.removeAllViews();
                            adsNativeLayout.addView(adView);
                        }
                    } catch (IllegalStateException ex) {
                        AppLog.logError(ex, "Error load ");
                    }
                }

            });

            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            adLoader.withNativeAdOptions(adOptions);

            AdLoader loader = adLoader.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AppLog.logInfo(Strings.withNumber("load native failed: ", errorCode));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AppLog.logInfo("load detail native ad success");
                }
            }).build();
            AppLog.logInfo("load detail native ad !!!!!!");
            loader.loadAd(AdController.getInstance().buildRequest());
        } else {
            this.adCounter++;
        }
    }


    /**
     * Opens the system contact picker; the chosen contact comes back to the fragment under the
     * contact request code. A failure to start the picker is only logged.
     */
    public void pickContact() {
        try {
            // intent to pick contact (choose a contact)
            this.contactUri = null; //reset for each open
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            callback.startActivityForResult(intent, DetailRingtoneFragment.REQUEST_CODE_SET_TYPE_CONTACT);
        } catch (Exception ex) {
            AppLog.logDebugException("openContactException", ex);
        }
    }

    /**
     * Plays the preview when asked and it is not already playing; every other case, including a
     * play request while playing, stops it. Nothing happens until a setting has stored previewUri,
     * and errors are only logged.
     */
    public void playOrStopPreview(boolean isPlayPreview) {
        try {
            // The preview is built lazily, and only once previewUri has been set by a successful
            // setting; each new setting clears it.
            if (previewUri != null && previewRingtone == null) {
                previewRingtone = RingtoneManager.getRingtone(callback.getContext(),
                        previewUri);
            }
            if (previewRingtone != null) {
                if (isPlayPreview && !previewRingtone.isPlaying()) {
                    previewRingtone.play(); // play
                } else {
                    previewRingtone.stop(); // stop
                }
            }
        } catch (Exception ex) {
            AppLog.logDebugException("playOrStopNewRing", ex);
        }
    }

    /**
     * Ignores a null setting. For an online ringtone, the wait message shows the setting's title
     * and the fragment is told a wait has begun; every non-null setting then goes to
     * downloadRingtone, which also runs for ringtones that are not online.
     */
    public void setRingtoneAction(FakeScreenType setting) {
        if (setting == null) {
            return;
        }
        if (ringtone.isOnline()) {
            String content = callback.getString(setting.titleRes);
            if (callback.txtWaitMessage != null) {
                callback.txtWaitMessage.setText(content);
                callback.txtWaitMessage.setVisibility(View.VISIBLE);
            }
            callback.onRatePrompted();
        }

        // download the ringtone and call the callback to receive the result URI
        downloadRingtone(ringtone, setting);
    }

    /**
     * Reloads the screen for currentIndex. It resets the flipper and timers, hides the
     * next-ringtone row and sets the prev and next buttons. It loads the item, stepping one more
     * place in the move direction past a "nativeAd" item, then plays it. Last it requests an ad
     * and rebuilds the next list. Buttons at the list ends are disabled and drawn at half opacity.
     */
    public final void refreshDetailView() {
        nextShown = false;
        if (!flipperAtFirst) {
            flipperAtFirst = true;
            callback.viewFlipper.setDisplayedChild(0);
        }

        if (autoNextTimer != null) {
            autoNextTimer.cancel();
        }

        timerRunning = false;
        cancelTimer();

        updateNextRingtoneLayout(false);

        // Index 0 and the -2 not-found value both disable the previous button.
        boolean disable = currentIndex <= 0;
        mediaController.prevButton.setAlpha(disable ? 0.5f : 1f);
        mediaController.prevButton.setEnabled(!disable);

        // The item, play and next-button steps run only for an index inside listSize; otherwise
        // just the ad and the next list are updated.
        if (currentIndex >= 0 && currentIndex < listSize) {
            boolean reversed = false;
            // A move to a higher index sets reversed, which makes an ad item be skipped upward
            // rather than downward.
            if (originalIndex < currentIndex) { // direction
                reversed = true;
            }
            try {
                if (ringtoneList != null && ringtoneList.size() != 0) {
                    ringtone = ringtoneList.get(currentIndex);
                    // skip the ad item in the moving direction
                    if (ringtone.getId().equalsIgnoreCase("nativeAd")) {
                        if (reversed) {
                            currentIndex++;
                        } else {
                            currentIndex--;
                        }
                        ringtone = ringtoneList.get(currentIndex);
                    }
                    callback.nameRingtone.setText(ringtone.getName());
                    if (mediaController != null) {
                        RingtonePlayer.getInstance().playOrToggle(ringtone, mediaController);
                    }
                }
            } catch (Exception ex) {
                AppLog.logDebug(Strings.withException("", ex));
            }

            // Checked after the ad skip, since skipping can move currentIndex onto the last item.
            boolean disableNext = currentIndex >= listSize - 1;
            mediaController.nextButton.setAlpha(disableNext ? 0.5f : 1f);
            mediaController.nextButton.setEnabled(!disableNext);

            callback.setCurrentRingtone(ringtone);

        }
        // Loading an ad on each refresh is what advances adCounter.
        try { // load native ad
            loadNativeAd();
        } catch (IllegalStateException ex) {
            AppLog.logError(ex, "Error LoadNativeAD");

        }
        setupNextList();
    }

    /**
     * Applies a media URI as the chosen setting. A null URI, a missing fragment or no local store
     * ends with the error message, where a fragment exists. Other types set the system default or
     * the picked contact's ringtone, store the ringtone as offline, and open the success dialog.
     * DOWNLOAD only stores the ringtone, updates the controller and shows either the download
     * dialog or a message. Any failure while applying returns before the analytics event and
     * before ringtoneCounter is incremented.
     */
    public final void setRingtoneFromUri(Uri newRingtoneUri, FakeScreenType newSettingType, Ringtone newRingtone) {
        // check the URI
        if (newRingtoneUri == null || callback == null) {
            if (callback != null) {
                callback.showMessage(newSettingType.messages.errorResId);
            }
            return;
        }

        // make sure state holder is not null
        LocalDataStore stateHolder = callback.getStateHolder();
        if (stateHolder == null) {
            // Falls back to the shared database instance when the fragment has no state holder of
            // its own.
            stateHolder = DatabaseManager.instance;
            if (stateHolder == null) {
                callback.showMessage(newSettingType.messages.errorResId);
                return;
            }
        }

        // The contact and system branches below both reach the success message; the contact write
        // is made only when a contact was picked.
        if (newSettingType != FakeScreenType.DOWNLOAD) {
            try {
                if (newSettingType != FakeScreenType.CONTACT_RINGTONE) {
                    // change the system ringtone
                    RingtoneManager.setActualDefaultRingtoneUri(callback.getContext(),
                            newSettingType.ringtoneType, newRingtoneUri);
                }
                else if (contactUri != null) {
                    // associates the ringtone with the picked contact
                    ContentValues values = new ContentValues(1);
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newRingtoneUri.toString());
                    // update via content resolver
                    callback.getMainActivity().getContentResolver().update(
                            contactUri, values, null, null);
                }

                // display success message
                callback.showMessage(newSettingType.messages.successResId);

                // Recorded only after the system or contact write has returned without an
                // exception.
                settingType = newSettingType;

                // update state/history in the ringtone item
                previewUri = newRingtoneUri;
                // the preview is built again for the new uri
                previewRingtone = null;
                // The ringtone is stored as offline, inserted if its id is new and updated
                // otherwise, so one id keeps one record.
                newRingtone.setOnline(0);
                if (stateHolder.findRingtone(newRingtone.getId()) == null) {
                    stateHolder.insertRingtone(newRingtone);
                } else {
                    stateHolder.updateRingtone(newRingtone);
                }
                // call to success screen
                Intent intent = new Intent(callback.getContext(), DialogSettingRingtoneSuccess.class);
                intent.putExtra("confirm_setting_success", newSettingType.extraName);
                callback.startActivityForResult(intent, DetailRingtoneFragment.REQUEST_CODE_RESULT);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A SecurityException, such as a missing write-settings grant, gets the
                // permission-denied toast; other exceptions are only printed.
                if (ex instanceof SecurityException) {
                    callback.getMainActivity().showToast(R.string.permission_denied, Toast.LENGTH_LONG);
                }
                return;
            }
            AnalyticsTracker.getInstance().recordEvent("setRingtoneEvent", "", "", 1);
        } else {
            // update download state/history
            newRingtone.setOnline(0);
            if (stateHolder.findRingtone(newRingtone.getId()) == null) {
                stateHolder.insertRingtone(newRingtone);
            } else {
                stateHolder.updateRingtone(newRingtone);
            }
            mediaController.setStatusFeatureRight(newRingtone);

            AppPreferences preferences = AppPreferences.getInstance();
            // The preference is read from the stored value once, defaulting to true, and cached on
            // the shared preferences object afterwards.
            if (preferences.repeatAskViewDownloaded == null) {
                preferences.repeatAskViewDownloaded = preferences.prefs
                        .getBoolean("repeat_ask_view_downloaded_ringtone", true);
            }
            // While the preference is on, the download dialog is shown; otherwise the success
            // message is shown and the fragment is told the download finished.
            if (preferences.repeatAskViewDownloaded) {
                Intent intent = new Intent(callback.getContext(),
                        DialogDownloadSuccess.class);
                callback.startActivityForResult(intent, DetailRingtoneFragment.REQUEST_CODE_UNLOCK_RESULT);

            } else {
                callback.showMessage(newSettingType.messages.successResId);
                callback.onDownloadFinished();
            }
        }

        AppHelper.ringtoneCounter++;
    }

    public void confirmSetting() {
        Intent intent = new Intent(callback.getContext(), DialogConfirmSetting.class);
        callback.startActivityForResult(intent, DetailRingtoneFragment.REQUEST_CODE_CHANGE_STORAGE_PER);
    }

    /**
     * Starts the download task. Its parameters are added in this order: the ringtone, the target
     * folder, the file name and the setting. It saves under the setting's folder on external
     * storage when write permission is granted and storage is mounted, otherwise under files
     * inside the app cache directory. The result comes back through onTaskResult.
     */
    public final void downloadRingtone(Ringtone ringtone, FakeScreenType setting) {
        this.ringtoneReady = true; // reset flag
        this.previewUri = null; // reset preview
        TaskFactory factory = new TaskFactory(RequestType.GET_MP3_FILE);
        // add params
        factory.params.add(ringtone);
        Context context = callback.getContext();
        File sdCard = Environment.getExternalStorageDirectory();
        boolean hasWritePermission = (ContextCompat.checkSelfPermission(context, Manifest.
                permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean changeSdCard = (hasWritePermission
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        File dir;
        if (changeSdCard) {
            dir = RingtoneUtils.ensureDirectories(sdCard, setting.folderName);
        } else {
            dir = RingtoneUtils.ensureDirectories(context.getCacheDir(), "files", setting.folderName);
        }
        factory.params.add(dir);

        // check the actual file name to cache locally
        String name = null;
        // A ringtone that already has a file keeps that file's name, so no second copy is made
        // under a new name.
        if (RingtoneUtils.hasFile(ringtone)) {
            name = new File(ringtone.getFile()).getName();
        } else {
            // Otherwise the name comes from the URL: text after the last slash, cut at ".mp3",
            // with "music" and spaces removed, then lower-cased. Example: ".../My Tone.mp3" for
            // ALARM gives the pieces "alm_", "mytone" and ".mp3". The "music" removal runs before
            // lower-casing, so it matches only the lower-case form.
            String realName = ringtone.getUrl();
            int pos = realName.indexOf("/");
            if (pos >= 0) {
                realName = realName.substring(realName.lastIndexOf("/") + 1);
            }
            pos = realName.indexOf(".mp3");
            if (pos > 0) {
                realName = realName.substring(0, pos);
            }
            name = Strings.appendAll(new StringBuilder()
                    .append(setting == FakeScreenType.ALARM ? "alm"
                    : setting == FakeScreenType.NOTIFICATION ? "ntf"
                    :setting ==FakeScreenType.DOWNLOAD? "down"
                    : "ring")
                    .append("_"), realName
                    .replace("music", "")
                    .replace(" ", "")
                    .toLowerCase(), ".mp3");
        }
        factory.params.add(name);
        factory.params.add(setting);

        factory.listener = this;
        factory.compute().execute();
    }

    /**
     * Contact settings pick a contact once contact permission is confirmed. Other settings run
     * setRingtoneAction only when requestAudioPermission returns false; a true return leaves
     * pendingSetting for reset to resume.
     */
    public void onSetClicked() {
        if (pendingSetting == FakeScreenType.CONTACT_RINGTONE) {
            // pick a contact to assign the ringtone to
            if (callback.checkContactPermission(true)) {
                // checks for WRITE permission to set the ringtone for a contact
                pickContact();
            }
        } else {
            // ask for permission to write to the external storage/cache
            if (!callback.requestAudioPermission()) {
                // has permission, invoke the actual download now
                setRingtoneAction(pendingSetting);
            }
        }
    }

    // displays the next ringtone name in the highlight color
    public final void showNextRingtoneName(String nextRingtoneName) {
        // The label keeps its own length, so the color span can start right after it and cover
        // only the name.
        String label = callback.getString(R.string.next_ringtone) + " : ";
        String nextRingtonePhrase = Strings.concat(label, nextRingtoneName);
        SpannableString spannable = new SpannableString(nextRingtonePhrase);

        // Context.getColor exists only from API 23, so older versions read the color through
        // Resources.
        int greenColor = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? callback.getResources().getColor(R.color.color_text_next)
                : callback.getContext().getColor(R.color.color_text_next);
        spannable.setSpan(new ForegroundColorSpan(greenColor), label.length(),
                nextRingtonePhrase.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        callback.txtNextRingtone.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Always hides the count text and shows the next icon. When asked to show, it shows the row
     * with the next ringtone's name, or leaves the row as it was when there is no next item. When
     * not asked, it hides the row. The parameter shadows the nextShown field and does not change
     * it.
     */
    public final void updateNextRingtoneLayout(boolean nextShown) {
        if (callback.layoutNextRingtone != null) {
            callback.layoutNextRingtone.findViewById(R.id.txt_count_next)
                    .setVisibility(View.GONE);
            callback.layoutNextRingtone.findViewById(R.id.icon_next)
                    .setVisibility(View.VISIBLE);
            if (nextShown && ringtoneList != null) {
                if (currentIndex < ringtoneList.size()) {
                    Ringtone ringtone = getNextRingtone(currentIndex);
                    if (ringtone == null) {
                        return;
                    }
                    if (callback.layoutNextRingtone != null) {
                        callback.layoutNextRingtone.setVisibility(View.VISIBLE);
                        showNextRingtoneName(ringtone.getName());
                    }
                }
            } else {
                callback.layoutNextRingtone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends up to 10 items after max(minValue, currentIndex), skipping one "nativeAd" item each
     * time it meets one. An index error from that skip is caught and logged, and the list keeps
     * the items added before it.
     */
    public final void fillNextList(List<Ringtone> items, int minValue) {
        int size = 0;

        if (minValue < currentIndex) {
            minValue = currentIndex;
        }

        try {
            // The pre-increment means the item at the start index itself is never added; at most
            // the items after it up to the list's last index are.
            while (size < 10 && minValue < ringtoneList.size()-1) {
                Ringtone ringtone = ringtoneList.get(++minValue);
                if (ringtone.getId().equalsIgnoreCase("nativeAd")) {
                    minValue++;
                    ringtone = ringtoneList.get(minValue);
                }
                items.add(ringtone);
                size++;
            }
        } catch (Exception ex) {
            AppLog.logDebug(Strings.withException("buildListRingtonesDetail", ex));
        }
    }

    /**
     * Returns the item after index, skipping a single "nativeAd" item, or null at the end of the
     * list. Example: size 5, index 2, item 3 an ad returns item 4; index 3 with item 4 an ad
     * returns null.
     */
    public final Ringtone getNextRingtone(int index) {
        int next = index + 1;
        if (ringtoneList.size() == 0 || next >= ringtoneList.size()) {
            return null;
        }
        if (ringtoneList.get(next).getId().equalsIgnoreCase("nativeAd")) {
            next++;
        }
        if (next < ringtoneList.size()) {
            return ringtoneList.get(next);
        }
        return null;
    }

    /**
     * originalIndex is saved before the increment, so refreshDetailView sees a forward move and
     * skips an ad item forward.
     */
    public void moveToNextRingtone() {
        originalIndex = currentIndex;
        currentIndex++;
        refreshDetailView();
    }

    /**
     * Stops the countdown field only; the auto-next timer is stopped separately.
     */
    public void cancelTimer() {
        if (countdown != null) {
            countdown.cancel();
        }
    }


    /**
     * Reuses one AutoNextTimer; cancelling before start makes every call restart the full
     * 100-second run.
     */
    public void startTimer() {
        if (autoNextTimer == null) {
            autoNextTimer = new AutoNextTimer();
        }
        autoNextTimer.cancel();
        autoNextTimer.start();
    }

    /**
     * Maps both the icon and the text of each set option to the same setting type: eight view ids
     * over four types.
     */
    public SparseArray<FakeScreenType> typeByViewId = new SparseArray<FakeScreenType>() {
        {
            put(R.id.icon_set_call, FakeScreenType.RINGTONE);
            put(R.id.txt_set_call, FakeScreenType.RINGTONE);
            put(R.id.icon_set_notify, FakeScreenType.NOTIFICATION);
            put(R.id.txt_set_notify, FakeScreenType.NOTIFICATION);
            put(R.id.icon_set_alarm, FakeScreenType.ALARM);
            put(R.id.txt_set_alarm, FakeScreenType.ALARM);
            put(R.id.icon_set_contact, FakeScreenType.CONTACT_RINGTONE);
            put(R.id.txt_set_contact, FakeScreenType.CONTACT_RINGTONE);
        }
    };

    /**
     * Both listeners are built with this presenter when it is constructed.
     */
    public View.OnClickListener clickListener = new SetRingtoneClickListener(this);

    public DeleteSuccessLauncher loadListener = new DeleteSuccessLauncher(this);
}
