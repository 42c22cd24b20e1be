/*
 * Runs the detail screen for one ringtone. It reads a Ringtone from its arguments as JSON and
 * hands it to a DetailRingtonePresenter that is created in onCreate. When a "loadPageFinish"
 * intent reaches onFavoriteChanged, it links that presenter to the media-controller page and the
 * next-list page in both directions. Results come back through onActivityResult and
 * onRequestPermissionsResult, which switch on the request-code constants to chain permission
 * requests, show a fake call, alarm or SMS screen, delete a downloaded file, or resume a pending
 * setting or download. The fragment and the presenter share state such as presenter.callback,
 * pendingSetting, settingType and isPreviewing. An inner receiver handles unlock and close
 * intents, and onDestroy undoes the receiver, the screen-on flag, the timers and the player
 * callback.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone;

import timber.log.Timber;
import com.google.gson.Gson;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.dialogs.DialogDownloadSuccess;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailMediaControllerView;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.DetailNextListRingtoneView;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.EqualizerView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ringtone.ads.AdController;
import app.analytics.AnalyticsTracker;
import app.ringtone.player.RingtonePlayer;
import app.rate.CallbackHolder;
import app.detail.presenter.DeleteSuccessLauncher;
import app.detail.presenter.DetailCallbackView;
import app.detail.presenter.DetailRingtonePresenter;
import app.detail.presenter.EqualizerSetupRunnable;
import app.ringtone.common.core.util.ActionCounter;
import app.ringtone.util.AppConstants;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.FakeScreenType;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

/**
 * Detail screen for one ringtone. The presenter is created in onCreate and points back here through
 * presenter.callback.
 */
public class DetailRingtoneFragment extends BaseAdsFragment implements DetailCallbackView {

    @BindView(R.id.equalizer_view)
    public EqualizerView equalizerView;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.txt_nameRingtone)
    public TextView nameRingtone;

    @BindView(R.id.container_fake_call)
    public View containerFakeCall;
    @BindView(R.id.layout_accept_call)
    public View fakeCall;
    @BindView(R.id.txt_next_ringtone)
    public TextView txtNextRingtone;
    @BindView(R.id.layout_next_ringtone)
    public View layoutNextRingtone;
    @BindView(R.id.txtWaitMessage)
    public TextView txtWaitMessage;
    @BindView(R.id.layout_setting_default)
    public View layoutSettingDefault;
    @BindView(R.id.view_flipper)
    public ViewFlipper viewFlipper;

    @BindView(R.id.icon_fake_alarm)
    public ImageView iconFakeAlarm;
    @BindView(R.id.fake_alarm)
    public View fakeAlarm;
    @BindView(R.id.tv_time_alarm)
    public TextView tv_time_alarm;

    @BindView(R.id.icon_accept_Call)
    public ImageView iconAcceptCall;

    @BindView(R.id.fake_sms)
    public View fakeSMS;
    @BindView(R.id.tv_msg_fake_sms_time_day)
    public TextView tv_msg_fake_sms_time_day;
    @BindView(R.id.tv_msg_fake_sms_time)
    public TextView tv_msg_fake_sms_time;
    @BindView(R.id.tv_time_day_sms)
    public TextView tv_time_day_sms;
    @BindView(R.id.tv_time_sms)
    public TextView tv_time_sms;

    @BindView(R.id.frame_ads_native_layout)
    public FrameLayout ads_native_layout;

    /**
     * Set to true once an interstitial has been requested or shown from this screen, so
     * shouldShowSearch and showInterstitialOnce ask for at most one ad. ActionReceiver sets it
     * back to false when an unlock intent arrives from the download dialog.
     */
    public boolean adShown = false;

    /**
     * Passed to equalizerView.setBarWidth in initViews.
     */
    public int barWidth = 5;
    /**
     * One receiver instance serves both actions registered in onCreate, and onDestroy removes it
     * with a single unregister call.
     */
    public ActionReceiver actionReceiver;
    public UnifiedNativeAd nativeAd;
    public DetailRingtonePresenter<DetailCallbackView> presenter;
    /**
     * Parsed from the "key_ringtone_detail" argument in initViews, and the same object is also
     * assigned to presenter.ringtone.
     */
    public Ringtone ringtone;
    /**
     * Set by love and unlock results. When it is true, onDestroy broadcasts "favoriteChange".
     */
    public boolean favoriteChanged = false;
    /**
     * True while a fake call, alarm or SMS screen is showing, so shouldShowSearch closes that
     * screen before it does anything else.
     */
    public boolean fakeCallActive;
    /**
     * Copied from the "isApproved" extra of an UnlockItem intent, and read when choosing between a
     * rate prompt and an ad.
     */
    public boolean approved = false;

    /**
     * Taken from viewPager children 1 and 0 in onFavoriteChanged. They stay null until that intent
     * arrives, which is why mediaController is null-checked before each use.
     */
    public DetailNextListRingtoneView nextListView;
    public DetailMediaControllerView mediaController;

    /**
     * These request codes route results in both onActivityResult and onRequestPermissionsResult. Each value must stay distinct, or one
     * result would run another code's branch.
     */
    public static final int REQUEST_CODE_RESULT = 555;
    public static final int REQUEST_CODE_DELETE_RESULT = 666;
    public static final int REQUEST_CODE_LOVE_RESULT = 777;
    public static final int REQUEST_CODE_UNLOCK_RESULT = 888;
    public static final int REQUEST_CODE_WRITE_SETTING = 222;
    public static final int REQUEST_CODE_CHANGE_STORAGE_PER = 444;
    public static final int REQUEST_CODE_STORAGE_PER = 111;
    public static final int REQUEST_CODE_SET_CONTACT = 100;
    public static final int REQUEST_CODE_SET_CONTACT_PER = 102;
    public static final int REQUEST_CODE_SET_TYPE_CONTACT = 103;
    public static final int REQUEST_CODE_BROWSE_CONTACTS = 571;
    public static final int REQUEST_CODE_ANSWER_QUESTION = 572;


    @Override
    public CallbackHolder createAdapter() {
        return presenter;
    }

    @Override
    public boolean shouldShowSearch() {
        if (fakeCallActive) {
            fakeCallActive = false;
            closeFakeScreen();
            return true;
        } else if (layoutSettingDefault != null && layoutSettingDefault.getVisibility() == View.VISIBLE) {
            toggleSettingLayout();
            return true;
        } else if (!adShown && isConnected() && AppPreferences.getInstance().isSupportInter()) {
            if (!adShown) {
                adShown = true;
                AdController adController = AdController.getInstance();
                // The adLoaded check and the following show or load call both run while holding
                // the shared controller's monitor.
                synchronized (adController) {
                    if (adController.adLoaded) {
                        adController.showAd();
                    } else {
                        adController.loadAd();
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_detail_ringtone;
    }

    @Override
    public void onFavoriteChanged(Intent intent) {
        if ("loadPageFinish".equals(intent.getAction())) {
            if (viewPager != null && tabLayout != null) {
                mediaController = (DetailMediaControllerView) viewPager.getChildAt(0);
                if (mediaController != null) {
                    mediaController.fragment = this;
                    (mediaController.playbackQueue = presenter).mediaController = mediaController;
                    mediaController.ringtone = ringtone;
                    mediaController.setStatusFeatureRight(ringtone);
                    // Previous is disabled at the first index. For example, currentIndex 0 makes 0
                    // <= 0 true, which gives alpha 0.5 and a disabled button.
                    boolean prevDisabled = presenter.currentIndex <= 0;
                    mediaController.prevButton.setAlpha(prevDisabled ? .5f : 1.0f);
                    mediaController.prevButton.setEnabled(!prevDisabled);
                    // Next is disabled at the last index. For example, when loadRingtoneIndex()
                    // returns 10, a currentIndex of 9 makes 9 >= 10 - 1 true and disables the
                    // button.
                    boolean nextDisabled = presenter.currentIndex >= presenter.loadRingtoneIndex() - 1;
                    mediaController.nextButton.setAlpha(nextDisabled ? .5f : 1.0f);
                    mediaController.nextButton.setEnabled(!nextDisabled);
                    RingtonePlayer.getInstance().playOrToggle(ringtone, mediaController);
                }

                // presenter.nextListView is assigned before setupNextList is called on the
                // presenter.
                nextListView = (DetailNextListRingtoneView) viewPager.getChildAt(1);
                nextListView.nextRingtoneAdapter = presenter;
                presenter.nextListView = nextListView;
                presenter.setupNextList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RESULT:
                // A successful result turns on fake-screen mode: the container shows and all three
                // fake views hide, then the one matching presenter.settingType is shown. ALARM
                // picks the alarm view, NOTIFICATION the SMS view, and any other value, null
                // included, the call view.
                if (resultCode == Activity.RESULT_OK) {
                    AnalyticsTracker.getInstance().recordEvent("TryNewRingtone", "", "", 1);
                    fakeCallActive = true;
                    try {
                        fakeCallActive = true;
                        containerFakeCall.setVisibility(View.VISIBLE);
                        fakeCall.setVisibility(View.GONE);
                        fakeAlarm.setVisibility(View.GONE);
                        fakeSMS.setVisibility(View.GONE);
                        View fakeView;
                        if (presenter.settingType == FakeScreenType.ALARM) {
                            fakeView = fakeAlarm;
                        } else if (presenter.settingType == FakeScreenType.NOTIFICATION) {
                            fakeView = fakeSMS;
                        } else {
                            fakeView = fakeCall;
                        }
                        fakeView.setVisibility(View.VISIBLE);
                    } catch (NullPointerException npe) {
                        AppLog.logError(npe, "Error when show Fake Screen");
                    }

                    presenter.playOrStopPreview(true);
                } else {
                    // A cancelled or failed result shows the rate prompt instead, and that prompt
                    // also leaves the detail screen.
                    showRatePrompt();
                }
                return;
            case REQUEST_CODE_DELETE_RESULT:
                // Acts only when the stored copy exists and is not marked online. The in-memory
                // ringtone is then marked online with an empty file path. It is kept in storage if
                // it is a favorite and removed otherwise.
                if (resultCode == Activity.RESULT_OK) {
                    AnalyticsTracker.getInstance().recordEvent("Delete_ringtone", "", "", 1);
                    Ringtone savedRingtone = presenter.callback.getStateHolder()
                            .findRingtone(presenter.ringtone.getId());
                    if (savedRingtone != null && !savedRingtone.isOnline()) {
                        presenter.ringtone.setOnline(true);
                        // The path is read before setFile clears it, because the media-store
                        // lookup and the file delete below both need it.
                        String filePath = presenter.ringtone.getFile();
                        presenter.ringtone.setFile("");
                        if (savedRingtone.isFavorite()) {
                            presenter.callback.getStateHolder().updateRingtone(presenter.ringtone);
                        } else {
                            presenter.callback.getStateHolder().deleteRingtone(presenter.ringtone.getId());
                        }
                        Context context = presenter.callback.getContext();
                        DeleteSuccessLauncher deleteListener = presenter.loadListener;
                        try {
                            // remove the media store entry before deleting the file itself
                            Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
                            Cursor cursor = context.getContentResolver()
                                    .query(contentUri, null, "_data=?", new String[]{filePath}, null);
                            // With a cursor, the _id of the first matching row builds the content
                            // URI to delete. Without a cursor, a delete matching the _data path is
                            // tried directly.
                            if (cursor != null) {
                                // closed even when the lookup or the delete throws
                                try {
                                    if (cursor.moveToFirst()) {
                                        Uri uri = ContentUris.withAppendedId(contentUri,
                                                cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                                        context.getContentResolver().delete(uri, null, null);
                                    }
                                } finally {
                                    cursor.close();
                                }
                            } else {
                                context.getContentResolver().delete(contentUri, "_data=?", new String[]{filePath});
                            }
                            File ringtoneFile = new File(filePath);
                            // A file that no longer exists counts as deleted, so the success
                            // callback still runs when only the media entry was left.
                            boolean deleted = !ringtoneFile.exists() || ringtoneFile.delete();
                            // deleteListener was read from the presenter before the deletes began,
                            // and a failure inside its callback is logged on its own without
                            // affecting the deletes.
                            if (deleteListener != null && deleted) {
                                try {
                                    deleteListener.showDeleteSuccess();
                                } catch (RuntimeException e) {
                                    AppLog.logException("Delete Ringtone failed ", e);
                                }
                            }
                        } catch (Exception e) {
                            // Any media-store or file error is logged here, and the storage
                            // changes made above are not undone.
                            AppLog.logException("deleteRing ", e);
                        }
                    }
                }
                return;
            case REQUEST_CODE_LOVE_RESULT:
                // favoriteChanged makes onDestroy broadcast "favoriteChange" when the screen is torn down.
                if (!favoriteChanged) {
                    favoriteChanged = true;
                }
                // The controller may not exist yet if the pages have not finished loading, so the
                // favorite status is refreshed only when it does.
                if (mediaController != null) {
                    mediaController.setStatusFeatureRight(ringtone);
                }
                presenter.notifyCallback();
                return;
            case REQUEST_CODE_UNLOCK_RESULT:
                // Unlock follows the love result but does not notify the presenter's callback.
                if (!favoriteChanged) {
                    favoriteChanged = true;
                }
                if (mediaController != null) {
                    mediaController.setStatusFeatureRight(ringtone);
                }
                return;
            case REQUEST_CODE_SET_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    // Permissions are requested one at a time: storage first, then write settings.
                    // A later result comes back here or in onRequestPermissionsResult to continue the chain.
                    if (hasAudioPermission(getContext())) {
                        if (!canWriteSettings()) {
                            requestPermissionsFor(REQUEST_CODE_WRITE_SETTING);
                        }
                    } else {
                        requestPermissionsFor(REQUEST_CODE_STORAGE_PER);
                    }
                    return;
                }
                break;
            case REQUEST_CODE_CHANGE_STORAGE_PER:
                // Storage changes are retried through onSetClicked only when the result is OK.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onSetClicked();
                }
                return;

            case REQUEST_CODE_WRITE_SETTING:
                // Below API 23 (M) the write-settings result is ignored. From API 23 on, the
                // setting is retried if the permission is now granted and denied with a toast if
                // it is not.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                if (canWriteSettings()) {
                    presenter.onSetClicked();
                } else {
                    host.showToast(R.string.permission_denied, Toast.LENGTH_LONG);
                }
                return;

            case REQUEST_CODE_SET_CONTACT_PER:
                // If checkContactPermission(false) returns true, the case ends. Otherwise write
                // settings are requested when contacts are already granted but settings are not,
                // and contact permissions are requested when contacts are missing.
                if (resultCode == Activity.RESULT_OK) {
                    if (checkContactPermission(false)) {
                        return;
                    }
                    if (hasPermissions(getContext(), AppConstants.contactPermissions)) {
                        if (!canWriteSettings()) {
                            requestPermissionsFor(REQUEST_CODE_WRITE_SETTING);
                        }
                    } else {
                        requestPermissionsFor(REQUEST_CODE_SET_CONTACT_PER);
                    }
                    return;
                }
                break;

            case REQUEST_CODE_SET_TYPE_CONTACT:
                // With contact permission, the picked contact's URI is stored on the presenter and
                // the pending setting is downloaded for it. A null data intent throws inside the
                // try and is only logged. Without the permission, a permission_reject toast shows.
                if (resultCode == Activity.RESULT_OK) {
                    if (checkContactPermission(false)) {
                        try {
                            if ((presenter.contactUri = data.getData()) != null && presenter.pendingSetting != null) {
                                presenter.downloadRingtone(presenter.ringtone, presenter.pendingSetting);
                            }
                        } catch (Exception e) {
                            Timber.tag("RingtoneDownloader").e(e, "Set Ringtone for Contact error");
                        }
                        return;
                    }
                    host.showToast(R.string.permission_reject, Toast.LENGTH_LONG);
                }
                return;

            case REQUEST_CODE_BROWSE_CONTACTS:
                // The interstitial is requested after browsing contacts whatever the result code
                // was.
                showInterstitialOnce();
                return;

            case REQUEST_CODE_ANSWER_QUESTION:
                // An answer counts only with RESULT_OK, an isCorrect extra of true and a pending
                // setting. A pending DOWNLOAD then starts the download, and any other type is
                // confirmed. An OK result that fails these checks shows answer_incorrect, and
                // other result codes do nothing.
                boolean correct = data != null && data.getBooleanExtra("isCorrect", false);
                if (resultCode == Activity.RESULT_OK) {
                    if (correct && presenter.pendingSetting != null) {
                        presenter.questionShown = false;
                        if (presenter.pendingSetting == FakeScreenType.DOWNLOAD) {
                            presenter.startDownload();
                        } else {
                            presenter.confirmSetting();
                        }
                    } else {
                        showMessage(R.string.answer_incorrect);
                    }
                }
                return;

            default:
                return;
        }
        // Reached only through the two break statements in the contact cases above.
        host.showToast(R.string.permission_reject, Toast.LENGTH_LONG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PER:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // A denial during a pending download gets its own download_failed_confirm
                    // message.
                    if (presenter.pendingSetting == FakeScreenType.DOWNLOAD) {
                        host.showToast(R.string.download_failed_confirm, Toast.LENGTH_LONG);
                    } else {
                        host.showToast(R.string.permission_denied, Toast.LENGTH_LONG);
                    }
                    return;
                } else if (presenter.pendingSetting != FakeScreenType.DOWNLOAD) {
                    if (!canWriteSettings()) {
                        requestPermissionsFor(REQUEST_CODE_WRITE_SETTING);
                        return;
                    }
                }
                break;
            case REQUEST_CODE_SET_CONTACT_PER:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    host.showToast(R.string.permission_denied, Toast.LENGTH_LONG);
                    return;
                } else if (checkContactPermission(false) && !canWriteSettings()) {
                    requestPermissionsFor(REQUEST_CODE_WRITE_SETTING);
                    return;
                }
                break;
            default:
                return;
        }
        presenter.reset();
    }

    @Override
    public void initViews(View view) {
        // The keep-screen-on flag is added here and cleared in onDestroy under the same preference check,
        // so the two must stay paired.
        if (AppPreferences.getInstance().isKeepScreenOn()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Without arguments, ringtone keeps whatever value it had, and it must be non-null here
        // because its name is read next.
        if (getArguments() != null) {
            ringtone = (Ringtone) new Gson().fromJson(getArguments().getString("key_ringtone_detail"), Ringtone.class);
        }
        // The assignment expression gives the presenter the same ringtone object, and
        // setCurrentRingtone also closes an open settings panel.
        setCurrentRingtone(this.presenter.ringtone = ringtone);
        nameRingtone.setText(ringtone.getName());

        try {
            // A failure while loading the ringtone index is only logged, so the screen still
            // opens.
            presenter.loadRingtoneIndex();
        } catch (Exception e) {
            AppLog.logError(e, "Get Size Ringtone exception");
        }

        AdController adController = AdController.getInstance();
        String adType = AppPreferences.getInstance().getStyleAds();
        AppPreferences preferences = AppPreferences.getInstance();
        // supportAppLovinInter is cached on the preferences singleton. It is read from prefs,
        // defaulting to false, only while it is still null, and later screens reuse the cached
        // value.
        if (preferences.supportAppLovinInter == null) {
            preferences.supportAppLovinInter = preferences.prefs.getBoolean("support_app_lovin_inter", false);
        }
        adController.supportAppLovin = preferences.supportAppLovinInter;
        // admobValidate is true only when the ads style equals "admob_validate", ignoring case.
        adController.admobValidate = "admob_validate".equalsIgnoreCase(adType);
        adController.loadAdmob();
        if (adController.supportAppLovin) {
            adController.loadAppLovin();
        }
        applyNetworkFlag(true);
        setupSettingViews(view);
        iconAcceptCall.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_fake_call));
        iconFakeAlarm.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_fake_alarm));
        // The fake alarm and SMS screens show the clock as it was read during setup, formatted
        // with the shared AppConstants time and day-month formats.
        tv_time_alarm.setText(AppConstants.timeFormat.format(Calendar.getInstance().getTime()));

        tv_time_sms.setText(AppConstants.timeFormat.format(Calendar.getInstance().getTime()));
        tv_time_day_sms.setText(AppConstants.dayMonthFormat.format(Calendar.getInstance().getTime()));
        tv_msg_fake_sms_time_day.setText(AppConstants.dayMonthFormat.format(Calendar.getInstance().getTime()));
        tv_msg_fake_sms_time.setText(AppConstants.timeFormat.format(Calendar.getInstance().getTime()));

        equalizerView.setBarWidth(barWidth);
        viewFlipper.setAutoStart(false);
        // Posting defers the equalizer setup until the current UI-thread work, including the rest
        // of this method, has finished.
        viewFlipper.post(new EqualizerSetupRunnable(this));

        // view flipper
        viewFlipper.setAutoStart(false);
        // New views slide in from the left and old ones slide out to the right.
        Animation anim_in = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        Animation anim_out = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        viewFlipper.setInAnimation(anim_in);
        viewFlipper.setOutAnimation(anim_out);

        // adLimit comes from the "ad_count" preference and falls back to the presenter's current
        // value.
        presenter.adLimit = AppPreferences.getInstance().prefs.getInt("ad_count", presenter.adLimit);
        // every fifth action past the limit unlocks the ringtone
        if (ActionCounter.getCount() >= presenter.adLimit && ActionCounter.getCount() % 5 == 0) {
            // For example, with adLimit 3, counts 5 and 10 qualify, while 3, 4 and 7 do not. Each
            // match marks the question as shown, stores unlock_ringtone as true through the cached
            // field, and resets the counter to start again.
            presenter.questionShown = true;
            AppPreferences unlockPreferences = AppPreferences.getInstance();
            unlockPreferences.putValue("unlock_ringtone", unlockPreferences.unlockRingtone = Boolean.TRUE);
            ActionCounter.reset();
        }

        try {
            // An IllegalStateException from loading the native ad is logged and does not stop the
            // screen.
            presenter.loadNativeAd();
        } catch (IllegalStateException e) {
            AppLog.logError(e, "Error LoadNativeAD");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DetailRingtonePresenter<>();
        presenter.callback = this;
        registerFavoriteReceiver();
        registerActionReceiver("UnlockItem");
        registerActionReceiver("close_detail_intent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_ringtone, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (favoriteChanged) {
            Intent favoriteChange = new Intent("favoriteChange");
            getActivity().sendBroadcast(favoriteChange);
        }
        try {
            // One unregister call removes the receiver for both actions. Android throws
            // IllegalArgumentException for a receiver that is not registered, and that exception
            // is logged.
            if (actionReceiver != null && getContext() != null) {
                getContext().unregisterReceiver(actionReceiver);
            }
        } catch (IllegalArgumentException e) {
            AppLog.logError(e, "Error UnregisterReceiver");
        }
        if (AppPreferences.getInstance().isKeepScreenOn()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (presenter != null) {
            if (presenter.autoNextTimer != null) {
                presenter.autoNextTimer.cancel();
            }
            presenter.cancelTimer();
        }
        RingtonePlayer.getInstance().stop(false);
        // Clearing the callback after stopping keeps the player singleton from calling back into
        // this destroyed fragment.
        RingtonePlayer.getInstance().callback = null;
    }

    /**
     * Stop Equalizer animations.
     */
    public void stopEqualizer() {
        if (presenter.callback != null && presenter.callback.equalizerView != null) {
            if (presenter.callback.equalizerView.animating) {
                presenter.callback.equalizerView.animating = false;
                EqualizerView equalizer = presenter.callback.equalizerView;

                if (!equalizer.isPowerSaveMode()) {
                    if (equalizer.primaryAnimatorSet != null) {
                        // The primary set is paused only when it is both running and started, so a
                        // set that never started is left alone.
                        if (equalizer.primaryAnimatorSet.isRunning() && equalizer.primaryAnimatorSet.isStarted())
                            equalizer.primaryAnimatorSet.pause();
                    }
                    if (equalizer.secondaryAnimatorSet == null) {
                        equalizer.barAnimators.clear();
                        for (int i = 0; i < equalizer.bars.size(); i++) {
                            equalizer.barAnimators.add(ObjectAnimator.ofFloat(equalizer.bars.get(i), "scaleY", .03f));
                        }
                        equalizer.secondaryAnimatorSet = new AnimatorSet();
                        equalizer.secondaryAnimatorSet.playTogether(equalizer.barAnimators);
                        equalizer.secondaryAnimatorSet.setDuration(200);
                        equalizer.secondaryAnimatorSet.start();
                    } else {
                        // The existing shrink set is restarted only when it is not already
                        // running.
                        if (!equalizer.secondaryAnimatorSet.isStarted())
                            equalizer.secondaryAnimatorSet.start();
                    }
                } else if (equalizer.runInBatterySafeMode) {
                    equalizer.clearBars();
                    equalizer.buildBars();
                }
            }
            presenter.isPreviewing = false;
        }
    }

    /**
     * Start equalizer animations.
     */
    public void startEqualizer() {
        // isPreviewing keeps the bars from starting twice: while it is true, a call only makes the
        // view visible. In power-save mode with battery-safe running, equalizerRunnable runs on a
        // new thread. Otherwise the first call builds the bar animators, and later calls resume a
        // set that stopEqualizer paused.
        if (presenter != null && equalizerView != null) {

            if (!presenter.isPreviewing) {
                if (presenter.callback != null && presenter.callback.equalizerView != null) {
                    presenter.isPreviewing = true;
                    presenter.callback.equalizerView.animating = true;
                    EqualizerView equalizer = presenter.callback.equalizerView;

                    if (equalizer.isPowerSaveMode()) {
                        if (equalizer.runInBatterySafeMode) {
                            new Thread(equalizer.equalizerRunnable).start();
                        }
                    } else {
                        if (equalizer.primaryAnimatorSet == null) {
                            // One animator per bar
                            for (int i = 0; i < equalizer.bars.size(); i++) {
                                // Array of float values to animate between
                                Random random = new Random();
                                // Thirty random scales in [0, 1) give each bar its own irregular
                                // height pattern.
                                float[] floatArray = new float[30];
                                for (int f = 0; f < floatArray.length; f++) {
                                    floatArray[f] = random.nextFloat();
                                }
                                // Animate for current bar
                                ObjectAnimator barAnimator = ObjectAnimator.ofFloat(equalizer.bars.get(i), "scaleY", floatArray);
                                // Infinite repeats in REVERSE mode play the values forward and
                                // then backward, so a bar never jumps from the last value back to
                                // the first.
                                barAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                barAnimator.setRepeatMode(ValueAnimator.REVERSE);
                                equalizer.barAnimators.add(barAnimator);
                            }
                            equalizer.primaryAnimatorSet = new AnimatorSet();
                            equalizer.primaryAnimatorSet.playTogether(equalizer.barAnimators);
                            // The set's duration and linear interpolator apply to every bar
                            // animator in it.
                            equalizer.primaryAnimatorSet.setDuration(equalizer.animationDuration);
                            equalizer.primaryAnimatorSet.setInterpolator(new LinearInterpolator());
                            equalizer.primaryAnimatorSet.start();
                        } else if (equalizer.primaryAnimatorSet.isPaused()) {
                            equalizer.primaryAnimatorSet.resume();
                        }
                    }
                }
            }
            // The view is made visible on every call, including calls where the animation was
            // already running.
            equalizerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the setting buttons to their setting types.
     */
    private void setupSettingViews(View view) {
        RelativeLayout layoutSettingScreen = (RelativeLayout) view.findViewById(R.id.layout_setting_default);
        // Each view id in presenter.typeByViewId is looked up inside the settings layout and
        // tagged with its FakeScreenType. One shared presenter click listener then serves every
        // button, and the tag carries the type.
        for (int i = 0; i < presenter.typeByViewId.size(); i++) {
            int viewId = presenter.typeByViewId.keyAt(i);
            FakeScreenType settingType = presenter.typeByViewId.valueAt(i);
            View option = layoutSettingScreen.findViewById(viewId);
            option.setTag(settingType);
            option.setOnClickListener(presenter.clickListener);
        }
    }

    /**
     * Prompts the user to rate the application.
     */
    public void showRatePrompt() {
        // Shows the feedback prompt only when the app is not yet rated and the application is not
        // loading, and otherwise falls back to a one-time interstitial. presenter.exitDetail()
        // then runs in both cases, unless a NullPointerException stops it, which is logged.
        boolean rated = AppPreferences.getInstance().prefs.getBoolean("rate_app_key", false);
        try {
            if (!rated && !TPApplication.instance.isLoading) {
                String ringtoneId = ringtone != null ? ringtone.getId() : "1000000";
                String settingType = presenter.settingType == null ? "" : presenter.settingType.code;
                // The feedback id joins the setting code and the ringtone id. For example, code
                // "x" and id "42" give "x_42". With no setting type and no ringtone, the parts
                // become "" and "1000000", which gives "_1000000".
                String feedbackRingtoneId = settingType + "_" + ringtoneId;
                if (host != null) {
                    host.showFeedbackPrompt(feedbackRingtoneId);
                }
            } else {
                showInterstitialOnce();
            }
            presenter.exitDetail();
        } catch (NullPointerException npe) {
            AppLog.logError(npe, "Error Show Rate");
        }
    }

    /**
     * Hides the fake screens and stops the current preview.
     */
    public final void closeFakeScreen() {
        presenter.playOrStopPreview(false);
        fakeCallActive = false;
        containerFakeCall.setVisibility(View.GONE);
        fakeCall.setVisibility(View.GONE);
        fakeAlarm.setVisibility(View.GONE);
        fakeSMS.setVisibility(View.GONE);

        // The close_detail_intent broadcast also reaches this fragment's own ActionReceiver, which
        // then chooses between exiting, a rate prompt and an interstitial.
        Intent intentCloseDetail = new Intent("close_detail_intent");
        getContext().sendBroadcast(intentCloseDetail);
    }

    public final void registerActionReceiver(String action) {
        // Creates the single receiver on first use and registers it with a filter that holds only
        // this action. Calling this once per action is what lets one receiver hear several
        // actions. Nothing is registered while there is no context.
        if (getContext() != null) {
            if (actionReceiver == null) {
                actionReceiver = new ActionReceiver();
            }
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction(action);
            getContext().registerReceiver(actionReceiver, actionFilter);
        }
    }

    /**
     * Loads the interstitial ad at most once.
     */
    public void showInterstitialOnce() {
        if (!adShown) {
            adShown = true;
            // This only requests a load; unlike shouldShowSearch, it never calls showAd.
            AdController.getInstance().loadAd();
        }
    }

    public void setSeekProgress(int currentPlayPosition) {
        // Progress is ignored while seekBar is not bound.
        if (seekBar != null) {
            seekBar.setProgress(currentPlayPosition);
        }
    }

    public void setCurrentRingtone(Ringtone ringtone) {
        // Switching ringtones refreshes the controller's setStatusFeatureRight state when a
        // controller exists, and closes an open settings panel.
        this.ringtone = ringtone;
        if (mediaController != null) {
            mediaController.setStatusFeatureRight(ringtone);
        }
        if (layoutSettingDefault != null && layoutSettingDefault.getVisibility() == View.VISIBLE) {
            toggleSettingLayout();
        }
    }

    public void toggleSettingLayout() {
        // Any visibility other than GONE, including INVISIBLE, counts as shown. Hiding leaves the
        // layout VISIBLE until the exit animation ends, so a call during that animation starts the
        // hide again.
        if (layoutSettingDefault.getVisibility() == View.GONE) {
            layoutSettingDefault.setVisibility(View.VISIBLE);
            layoutSettingDefault.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.show_layout_setting_default));
        } else {
            Animation hideSettingLayout = AnimationUtils.loadAnimation(getContext(), R.anim.hide_layout_setting_default);
            hideSettingLayout.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutSettingDefault.setVisibility(View.GONE);
                }
            });
            layoutSettingDefault.startAnimation(hideSettingLayout);
        }
    }

    /**
     * Handles two actions and ignores all others. For close_detail_intent it chooses by state:
     * exit if an ad was already requested, a rate prompt if not approved, an interstitial plus
     * exit when the app is rated or loading, and otherwise a rate prompt plus the downloaded
     * broadcast. UnlockItem is handled only when sent from DialogDownloadSuccess.
     */
    public class ActionReceiver extends BroadcastReceiver {
        public ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"UnlockItem".equals(action)) {
                if (!"close_detail_intent".equals(action)) {
                    return;
                }
                if (adShown) {
                    presenter.exitDetail();
                    return;
                } else if (!approved) {
                    showRatePrompt();
                    return;
                } else if (AppPreferences.getInstance().prefs.getBoolean("rate_app_key", false)
                        || TPApplication.instance.isLoading) {
                    showInterstitialOnce();
                    presenter.exitDetail();
                    return;
                } else {
                    showRatePrompt();
                    presenter.broadcastDownloaded();
                    return;
                }
            }
            String sendFrom = intent.getStringExtra("SendFrom");
            boolean donotShow = intent.getBooleanExtra("dontShowAgain", false);
            boolean makeDefault = intent.getBooleanExtra("isApproved", false);
            // The sender is matched against the simple class name of DialogDownloadSuccess, and
            // any other sender is ignored.
            if (!DialogDownloadSuccess.class.getSimpleName().equals(sendFrom)) {
                return;
            }
            if (donotShow) {
                AppPreferences preferences = AppPreferences.getInstance();
                // Stores repeat_ask_view_downloaded_ringtone as false and sets the cached field to
                // the same value in one expression.
                preferences.putValue("repeat_ask_view_downloaded_ringtone", preferences.repeatAskViewDownloaded = Boolean.FALSE);
            }
            if (makeDefault) {
                approved = true;
            } else {
                approved = false;
            }
            // Resetting adShown lets this unlock flow request a fresh interstitial even if one was
            // already requested on this screen.
            adShown = false;
            if (!approved) {
                showRatePrompt();
            } else if (AppPreferences.getInstance().prefs.getBoolean("rate_app_key", false)
                    || TPApplication.instance.isLoading) {
                showInterstitialOnce();
                presenter.broadcastDownloaded();
            } else {
                showRatePrompt();
                presenter.broadcastDownloaded();
            }
        }
    }

    @Override
    public String getAdUnitId() {
        return getString(R.string.admod_ad_detail_banner_unit_id);
    }

    /** Playback started: the equalizer follows it. */
    public void startProgressUpdates() {
        startEqualizer();
    }

    /** Shows the player's state: the equalizer runs only while a ringtone plays. */
    public void updatePlayUi() {
        if (RingtonePlayer.getInstance().isPlaying()) {
            startEqualizer();
        } else {
            stopEqualizer();
        }
    }

    /** A download that asks nothing more: the wait message and loading end. */
    public void onDownloadFinished() {
        onRateSubmitted();
        // onRateSubmitted always runs; only hiding the wait message depends on txtWaitMessage
        // being bound.
        if (txtWaitMessage != null) {
            txtWaitMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        if (admobAdView != null)
            admobAdView.pause();
        super.onPause();
        if (presenter != null) {
            presenter.cancelTimer();
        }
    }

}
