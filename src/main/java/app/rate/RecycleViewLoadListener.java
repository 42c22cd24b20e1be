/*
 * Attaches one debounced click listener to the name, favorite and check views of each bound
 * ringtone row, so taps on all three share one pending click.
 */
package app.rate;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.paging.HolderCallback;
import app.ringtone.util.AppLog;

public final class RecycleViewLoadListener implements HolderCallback {
    public final BaseFragment fragment;

    public RecycleViewLoadListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder) {
        try {
            // Holders of another type fail the cast; the exception is only logged and that row
            // gets no listeners.
            RingtoneListAdapter.RingtoneViewHolder h = (RingtoneListAdapter.RingtoneViewHolder) holder;
            DebouncedClickListener listener = new DebouncedClickListener(fragment, h);
            h.nameText.setOnClickListener(listener);
            h.favoriteIcon.setOnClickListener(listener);
            h.checkIcon.setOnClickListener(listener);
        } catch (Exception e) {
            AppLog.logInfo("recycleViewLoadListener " + e);
        }
    }
}
