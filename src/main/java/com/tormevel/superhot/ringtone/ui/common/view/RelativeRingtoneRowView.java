/*
 * A list row that shows one ringtone and mirrors the shared RingtonePlayer's playback state with a
 * progress bar, a loading spinner and an animated status icon. onFinishInflate looks up the child
 * views and loads the animation, so it must run before bind or any callback, since those fields
 * stay null until then. bind stores the ringtone and position, fills the name and favorite icon,
 * and may make this row the player's callback. Most PlaybackCallback methods first ask
 * getIsPlayingState whether the player's current ringtone is the one bound here. If it is not,
 * they only hide the time bar, so a reused row showing another ringtone shows no progress.
 */
package com.tormevel.superhot.ringtone.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;

import app.ringtone.player.PlaybackCallback;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.rowclick.RowClickListener;

public class RelativeRingtoneRowView extends RelativeLayout implements PlaybackCallback {

    /**
     * boundRingtone is what getIsPlayingState compares with the player's current ringtone.
     * favoriteRingtone drives the favorite icon and the id check in bind. Both are replaced on
     * every bind.
     */
    public Ringtone boundRingtone, favoriteRingtone;
    public int position;

    public TextView nameText;

    public ProgressBar timeProgressBar;
    public ProgressBar waitingProgressBar;
    public ImageView statusLeftIcon;
    public ImageView favoriteIcon;
    public View rightStatusLayout;
    public View leftStatusLayout;
    public Animation statusAnimation;
    /**
     * Passed to setTypeImageStatus when the animation starts, while position is passed after a
     * pause, a completion or an error.
     */
    public int idleStatusType = -10;

    public RelativeRingtoneRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * favorite must be non-null, because both setImageFavorite and the id check below dereference
     * it.
     */
    public void bind(Ringtone ringtone,Ringtone favorite, int position) {

        boundRingtone = ringtone;
        favoriteRingtone = favorite;
        this.position = position;
        nameText.setText(ringtone.getName());
        setImageFavorite(favorite);

        // If this row's ringtone is currently playing, register as the player's callback
        if (RingtonePlayer.getInstance().isPlaying()) {
            Ringtone r = RingtonePlayer.getInstance().currentRingtone;
            if (r != null && r.getId().equals(favorite.getId())) {
                RingtonePlayer.getInstance().callback = this;
            }
        }
    }

    @Override
    public void onPrepared() {
        // A prepare event for a ringtone this row no longer shows only hides the time bar.
        // Otherwise the waiting spinner is swapped for the time bar.
        if (!getIsPlayingState()) {
            timeProgressBar.setVisibility(View.GONE);
            return;
        }
        waitingProgressBar.setVisibility(View.GONE);
        timeProgressBar.setVisibility(View.VISIBLE);
        startStatusAnimation();
    }


    @Override
    public void onProgress(int progress) {
        // When the row is not the playing one, a leftover animation is stopped here too. This
        // covers a reused row that still spins from the ringtone it showed before.
        if (!getIsPlayingState()) {
            timeProgressBar.setVisibility(View.GONE);
            if (statusLeftIcon.getAnimation() != null)
                stopStatusAnimation();
            return;
        }
        timeProgressBar.setVisibility(View.VISIBLE);

        timeProgressBar.setProgress(progress);
        // The animation is started only when none is attached, so frequent progress ticks do not
        // restart it from the beginning each time.
        if (statusLeftIcon.getAnimation()== null)
            startStatusAnimation();
    }

    @Override
    public void onPlay() {
        if (!getIsPlayingState()) {
            timeProgressBar.setVisibility(View.GONE);
            return;
        }
        timeProgressBar.setVisibility(View.VISIBLE);
        startStatusAnimation();

    }

    @Override
    public void onPause() {
        if (!getIsPlayingState()) {
            timeProgressBar.setVisibility(View.GONE);
            return;
        }
        // The time bar stays visible with its last value, so a paused row still shows how far
        // playback got.
        stopStatusAnimation();
        setTypeImageStatus(position);
    }

    @Override
    public void onStop() {
        // Unlike the other callbacks, stop resets the row without checking which ringtone is
        // playing. It clears the progress to 0 and hides both bars.
        timeProgressBar.setProgress(0);
        timeProgressBar.setVisibility(View.GONE);
        waitingProgressBar.setVisibility(View.GONE);
        stopStatusAnimation();
    }

    @Override
    public void onComplete() {
        timeProgressBar.setVisibility(View.GONE);
        stopStatusAnimation();
        setTypeImageStatus(position);
    }

    @Override
    public void onLoading() {
        // Only the spinner is shown; the time bar keeps whatever state it had.
        waitingProgressBar.setVisibility(View.VISIBLE);
        stopStatusAnimation();
    }

    @Override
    public void onError() {
        timeProgressBar.setProgress(0);
        timeProgressBar.setVisibility(View.GONE);
        stopStatusAnimation();
        setTypeImageStatus(position);

    }

    /**
     * Returns false before any bind or while the player has no current ringtone. Ids are compared
     * ignoring case, so "AB1" and "ab1" count as the same ringtone.
     */
    private boolean getIsPlayingState() {
        Ringtone r = RingtonePlayer.getInstance().currentRingtone;
        if (r == null || boundRingtone == null)
            return false;
        return r.getId().equalsIgnoreCase(boundRingtone.getId());
    }

    private void setImageFavorite(Ringtone favorite){
        if (favorite.isFavorite()){
            favoriteIcon.setImageResource(R.drawable.img_favorited);
        }else {
            favoriteIcon.setImageResource(R.drawable.img_favorite);
        }
    }

    // The same status icon is shown for every type
    private void setTypeImageStatus(int position_status){
        statusLeftIcon.setImageResource(R.drawable.icon_cd_row);
    }

    public final void startStatusAnimation(){
        // The icon is reset before the shared Animation instance is started on it.
        setTypeImageStatus(idleStatusType);
        statusLeftIcon.startAnimation(statusAnimation);
    }

    public final void stopStatusAnimation(){
        // clearAnimation detaches the animation from the icon. cancel and reset then return the
        // Animation object to its start, so the next startStatusAnimation plays it from the
        // beginning.
        statusLeftIcon.clearAnimation();
        statusAnimation.cancel();
        statusAnimation.reset();
    }

    @Override
    public void onFinishInflate() {
        // The child views exist only after inflation finishes, which is why they are looked up
        // here and not in the constructor.
        super.onFinishInflate();
        nameText = (TextView) findViewById(R.id.ringtone_name);
        timeProgressBar = (ProgressBar) findViewById(R.id.progressBarTimeRingDetail);
        waitingProgressBar = (ProgressBar) findViewById(R.id.progressBarWaitingPlay);
        statusLeftIcon = (ImageView) findViewById(R.id.icon_ringtone_status_left);
        favoriteIcon = (ImageView) findViewById(R.id.icon_favorite_status);
        ImageView statusRightIcon = (ImageView)findViewById(R.id.icon_check_status_choose);
        rightStatusLayout = (View) findViewById(R.id.layout_icon_status_right);
        leftStatusLayout = (View) findViewById(R.id.layout_icon_status_left);
        // Loaded once per row and reused by every start and stop.
        statusAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_player_status);

        leftStatusLayout.setOnClickListener(new RowClickListener(this));
    }
}
