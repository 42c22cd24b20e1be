/*
 * Attaches a new CollectionClickListener for the fragment to each collection row's layout as the
 * row is bound, so a tap selects that row's collection.
 */
package app.ringtone.collection;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.CollectionAdapter;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;

import app.ringtone.paging.HolderCallback;
import app.ringtone.util.AppLog;

public final class CollectionHolderListener implements HolderCallback {
    public final HomeRingtoneFragment fragment;

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder) {
        try {
            ((CollectionAdapter.CollectionViewHolder) holder).layout.setOnClickListener(new CollectionClickListener(this.fragment));
        } catch (Exception e) {
            AppLog.logInfo("recycleViewLoadListener " + e);
        }
    }

    public CollectionHolderListener(HomeRingtoneFragment homeRingtoneFragment) {
        this.fragment = homeRingtoneFragment;
    }
}
