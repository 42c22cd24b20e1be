/*
 * Wires each bound more-app row so that taps on the whole layout and on the install button both go
 * to one shared MoreAppClickListener.
 */
package app.ringtone.moreapp;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.ui.fragment.moreapp.MoreAppAdapter;
import com.tormevel.superhot.ringtone.ui.fragment.moreapp.MoreAppFragment;

import app.ringtone.paging.HolderCallback;
import app.ringtone.util.AppLog;

public final class MoreAppHolderListener implements HolderCallback {
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        try {

            MoreAppAdapter.MoreAppViewHolder holder = (MoreAppAdapter.MoreAppViewHolder) viewHolder;
            MoreAppClickListener listener = new MoreAppClickListener(fragment);
            holder.viewLayout.setOnClickListener(listener);
            holder.install.setOnClickListener(listener);
        } catch (Exception ex) {
            AppLog.logInfo("recycleViewLoadListener " + ex);
        }
    }

    public MoreAppHolderListener(MoreAppFragment moreAppFragment) {
        this.fragment = moreAppFragment;
    }

    public final MoreAppFragment fragment;
}
