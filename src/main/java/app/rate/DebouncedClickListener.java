/*
 * Debounces taps on a ringtone row by routing them through the fragment's shared clickRunnable and
 * handler.
 */
package app.rate;

import android.view.View;

import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.ringtone.adapter.RingtoneListAdapter;

public final class DebouncedClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final RingtoneListAdapter.RingtoneViewHolder holder;

    public DebouncedClickListener(BaseFragment fragment, RingtoneListAdapter.RingtoneViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Cancels the pending click before posting a new one 300 ms later, so of taps made 100 ms
        // apart only the last runs.
        BaseFragment.ItemClickRunnable runnable = fragment.clickRunnable;
        if (runnable != null) {
            fragment.handler.removeCallbacks(runnable);
        }
        fragment.clickRunnable = fragment.new ItemClickRunnable(view, holder);
        fragment.handler.postDelayed(fragment.clickRunnable, 300);
    }
}
