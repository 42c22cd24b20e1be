/*
 * Counts down on screen before moving the detail presenter to the next ringtone. Each tick writes
 * the next number string into the text view. On finish it clears the presenter's timerRunning
 * flag, hides the text, shows the image view and calls moveToNextRingtone.
 */
package app.detail.presenter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;

public class CountdownNumberTimer extends CountDownTimer {
    public final TextView textView;
    public final ImageView imageView;
    public final DetailRingtonePresenter presenter;
    /**
     * Starts at 3 and drops by one on each tick. Any value other than 3 or 2 shows the "one"
     * string, so extra ticks keep showing it.
     */
    public int remaining = 3;

    public CountdownNumberTimer(DetailRingtonePresenter presenter, long millisInFuture, long countDownInterval, TextView textView, ImageView imageView) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onFinish() {
        presenter.timerRunning = false;
        this.textView.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);

        presenter.moveToNextRingtone();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (remaining == 3) this.textView.setText(R.string.number_three);
        else if (remaining == 2) this.textView.setText(R.string.number_two);
        else this.textView.setText(R.string.number_one);

        remaining--;
    }

}
