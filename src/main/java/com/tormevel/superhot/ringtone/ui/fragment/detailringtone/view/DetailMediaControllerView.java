/*
 * Custom layout holding the detail screen's playback controls, acting as the player's
 * PlaybackCallback so each load, play, pause, prepared, complete, stop, error and progress event
 * becomes an icon change plus calls on the hosting fragment. onFinishInflate must run before any
 * callback or action here, since it looks up the child views and wires their click listeners.
 * setStatusFeatureRight reads the ringtone's stored record to choose download or delete and the
 * favorite icon, and onFeatureRightClick acts on that choice through the playbackQueue presenter,
 * whose timers the callbacks also start.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.dialogs.DialogConfirmDeleteRingtone;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

import app.ringtone.database.DatabaseManager;
import app.detail.presenter.CountdownNumberTimer;
import app.detail.presenter.DetailCallbackView;
import app.detail.presenter.DetailRingtonePresenter;
import app.player.listeners.ControlsClickListener;
import app.player.listeners.ControlsTapListener;
import app.player.listeners.FragmentNextListener;
import app.player.listeners.FragmentNextTapListener;
import app.player.listeners.MediaStopListener;
import app.player.listeners.ModeToggleListener;
import app.player.listeners.PlayPauseListener;
import app.player.listeners.StepBackListener;
import app.ringtone.player.PlaybackCallback;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.util.AppLog;

public class DetailMediaControllerView extends RelativeLayout implements PlaybackCallback {

    public AppCompatImageView favoriteIcon;
    public AppCompatImageView featureRightIcon;
    public TextView featureRightText;

    public ImageView prevButton;
    public ImageView nextButton;

    /**
     * Host screen; the callbacks cast it to DetailRingtoneFragment or BaseFragment, so it must be
     * set to such an instance before events arrive or the casts throw.
     */
    public DetailCallbackView fragment;
    public AppCompatImageView playStatusIcon;

    public Ringtone ringtone;
    /**
     * True when the right-hand action is download; recomputed by setStatusFeatureRight and read by
     * onFeatureRightClick.
     */
    public boolean showDownload = true;
    /**
     * Stored database record for the current ringtone's id, or null when none exists.
     */
    public Ringtone offlineRingtone;
    /**
     * Presenter holding the ringtone list, current index and timers; each use in this class checks
     * it for null first.
     */
    public DetailRingtonePresenter<DetailCallbackView> playbackQueue;

    public DetailMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPlay() {
        updatePlayIcon(true);
        // Resume also asks the shared RingtonePlayer to play the ringtone again only when the
        // current index is the last one; with 4 items, only index 3 qualifies.
        if (playbackQueue != null && playbackQueue.currentIndex == playbackQueue.ringtoneList.size() - 1) {
            RingtonePlayer.getInstance().play(ringtone, this);
        }
        AppLog.logInfo("onResumeRingtone");
        if (playbackQueue != null) {
            // Starts the presenter timer and the fragment's progress updates, the same steps
            // onPrepared takes.
            playbackQueue.startTimer();
        }
        ((DetailRingtoneFragment) fragment).startProgressUpdates();
    }

    @Override
    public void onPause() {
        AppLog.logInfo("onPauseRingtone");
        updatePlayIcon(false);
        ((DetailRingtoneFragment) fragment).updatePlayUi();
    }

    @Override
    public void onLoading() {
        ((BaseFragment) fragment).onRatePrompted();
    }

    @Override
    public void onPrepared() {
        AppLog.logInfo("onPlay");
        ((BaseFragment) fragment).onRateSubmitted();
        updatePlayIcon(true);
        if (playbackQueue != null) {
            playbackQueue.startTimer();
        }
        ((DetailRingtoneFragment) fragment).startProgressUpdates();
    }

    @Override
    public void onComplete() {
        AppLog.logInfo(">>>> onComplete");
        updatePlayIcon(false);
        ((DetailRingtoneFragment) fragment).setSeekProgress(0);
        DetailRingtoneFragment detailFragment = (DetailRingtoneFragment) fragment;
        detailFragment.onRateSubmitted();
        detailFragment.updatePlayUi();
        // Auto-advance runs only when another ringtone follows: with 5 items, indices 0 to 3
        // qualify, while index 4 stops after the UI reset above.
        if (playbackQueue != null && playbackQueue.currentIndex < playbackQueue.ringtoneList.size() - 1) {
            DetailRingtonePresenter<DetailCallbackView> presenter = playbackQueue;
            // Show the next ringtone and count down before playing it automatically
            try {
                // The next-ringtone panel is shown and named only when it is GONE; if it is
                // already visible, the countdown below restarts without renaming it.
                if (presenter.callback.layoutNextRingtone.getVisibility() == View.GONE
                        && presenter.currentIndex < presenter.ringtoneList.size()) {
                    Ringtone nextRingtone = presenter.getNextRingtone(presenter.currentIndex);
                    if (nextRingtone != null) {
                        DetailRingtoneFragment presenterView = (DetailRingtoneFragment) presenter.callback;
                        if (presenterView.layoutNextRingtone != null) {
                            presenterView.layoutNextRingtone.setVisibility(View.VISIBLE);
                            presenter.showNextRingtoneName(nextRingtone.getName());
                        }
                    }
                }
                TextView countText = (TextView) presenter.callback.layoutNextRingtone
                        .findViewById(R.id.txt_count_next);
                ImageView nextIcon = (ImageView) presenter.callback.layoutNextRingtone
                        .findViewById(R.id.icon_next);
                if (countText != null) {
                    // The label starts at the number_three string and the next icon is hidden
                    // while the count runs.
                    countText.setText(R.string.number_three);
                    countText.setVisibility(View.VISIBLE);
                    nextIcon.setVisibility(View.GONE);
                    // The earlier auto-next timer is cancelled before being replaced, so a second
                    // completion does not leave two countdowns writing to the same views.
                    CountDownTimer timer = presenter.autoNextTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    (presenter.autoNextTimer = new CountdownNumberTimer(presenter, 3000L, 1000L, countText, nextIcon)).start();
                    presenter.timerRunning = true;
                }
            } catch (Exception e) {
                // A failure in the auto-next UI work is logged rather than thrown, so the icon,
                // seek and UI resets done above still stand.
                AppLog.logError(e, "waitingForAutoNext");
            }
        }
    }

    @Override
    public void onStop() {
        // Stop resets the icon and seek position to 0 but, unlike onComplete, never starts an
        // auto-next countdown.
        updatePlayIcon(false);
        ((DetailRingtoneFragment) fragment).setSeekProgress(0);
        ((DetailRingtoneFragment) fragment).updatePlayUi();
    }

    @Override
    public void onError() {
        ((BaseFragment) fragment).onRateSubmitted();
        updatePlayIcon(false);
    }

    @Override
    public void onProgress(int position) {
        // Progress is applied only when the fragment has a seekBar; the position is passed
        // unchanged, so it must already be in the seekBar's range.
        SeekBar seekBar = ((DetailRingtoneFragment) fragment).seekBar;
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
    }

    public final void updatePlayIcon(boolean isPlaying) {
        // true selects img_play_detail and false ic_im_pause_detail; every callback in this class
        // changes the icon through this method.
        final int resId = isPlaying ? R.drawable.img_play_detail : R.drawable.ic_im_pause_detail;
        playStatusIcon.setImageResource(resId);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run here, once inflation is complete; each id is expected to exist in the
        // layout, since the results are used without null checks.
        prevButton = findViewById(R.id.icon_play_pre);
        nextButton = findViewById(R.id.icon_play_next);
        favoriteIcon = findViewById(R.id.icon_set_favorite);
        featureRightIcon = findViewById(R.id.icon_feature_right);
        featureRightText = findViewById(R.id.txt_feature_right);
        playStatusIcon = findViewById(R.id.icon_play_status);

        // Each listener receives this view, giving it access to the public fields and methods such
        // as onFeatureRightClick.
        prevButton.setOnClickListener(new StepBackListener(this));
        nextButton.setOnClickListener(new MediaStopListener(this));
        featureRightIcon.setOnClickListener(new ControlsTapListener(this));
        featureRightText.setOnClickListener(new ControlsClickListener(this));
        favoriteIcon.setOnClickListener(new ModeToggleListener(this));
        playStatusIcon.setOnClickListener(new PlayPauseListener(this));

        findViewById(R.id.icon_setting).setOnClickListener(new FragmentNextListener(this));
        findViewById(R.id.txt_setting).setOnClickListener(new FragmentNextTapListener(this));

        // Sends a loadPageFinish broadcast once all controls are wired.
        Intent loadPageFinish = new Intent("loadPageFinish");
        getContext().sendBroadcast(loadPageFinish);
    }

    public void setStatusFeatureRight(Ringtone ringtone) {
        this.ringtone = ringtone;
        // Mode comes from the stored record: none, or one marked online, means download; an
        // offline record means delete.
        offlineRingtone = DatabaseManager.findById(ringtone.getId());
        showDownload = offlineRingtone == null || offlineRingtone.isOnline();
        featureRightIcon.setImageResource(showDownload ? R.drawable.img_download_detail : R.drawable.img_delete_detail);
        featureRightText.setText(showDownload ? R.string.download_action : R.string.delete_action);

        // The favorited icon needs a stored record flagged favorite; a missing record shows the
        // plain icon.
        favoriteIcon.setImageResource(offlineRingtone != null && offlineRingtone.isFavorite() ? R.drawable.img_favorited : R.drawable.img_favorite);
    }

    public void onFeatureRightClick() {
        if (playbackQueue != null) {
            // The download path cancels the presenter timer before starting the download.
            if (showDownload) {
                playbackQueue.cancelTimer();
                playbackQueue.startDownload();
            } else {
                // The delete path opens the confirmation dialog only if the storage permission
                // request returns true, and the fragment receives the result under
                // REQUEST_CODE_DELETE_RESULT.
                if (playbackQueue.callback.requestPermissionsFor(DetailRingtoneFragment.REQUEST_CODE_STORAGE_PER)) {
                    //Confirm to delete
                    Intent intent = new Intent(playbackQueue.callback.getContext(), DialogConfirmDeleteRingtone.class);
                    playbackQueue.callback.startActivityForResult(intent, DetailRingtoneFragment.REQUEST_CODE_DELETE_RESULT);
                }
            }
        }

    }
}
