/*
 * Wires click handling onto each bound row of the search results list, sharing one
 * SearchItemClickListener per row between its name, favorite icon and check icon.
 */
package app.ui.search;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;

import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.paging.HolderCallback;
import app.ringtone.util.AppLog;

public final class RingtoneViewHolderBinder implements HolderCallback {

    public final SearchFragment fragment;

    public RingtoneViewHolderBinder(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // A holder that is not a RingtoneViewHolder fails the cast; the exception is logged and
        // swallowed, leaving that row without click listeners.
        try {
            RingtoneListAdapter.RingtoneViewHolder holder = (RingtoneListAdapter.RingtoneViewHolder) viewHolder;
            SearchItemClickListener searchItemClickListener = new SearchItemClickListener(fragment,holder);
            holder.nameText.setOnClickListener(searchItemClickListener);
            holder.favoriteIcon.setOnClickListener(searchItemClickListener);
            holder.checkIcon.setOnClickListener(searchItemClickListener);
        } catch (Exception e) {
            AppLog.logInfo("recycleViewLoadListener " + e);
        }
    }
}
