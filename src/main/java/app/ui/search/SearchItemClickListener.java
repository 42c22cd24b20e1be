/*
 * Handles taps on a search result row: a tap on the name hands the list's current data to the
 * shared repository and opens the ringtone's detail screen, and a tap on the favorite icon toggles
 * its favorite state. Any other view id does nothing.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;

import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.core.RingtoneRepository;
import app.ringtone.paging.PagedList;
import app.ringtone.util.AppLog;
import app.ringtone.util.RingtoneUtils;

public final class SearchItemClickListener implements View.OnClickListener {

    public final SearchFragment fragment;
    public final RingtoneListAdapter.RingtoneViewHolder holder;

    public SearchItemClickListener(SearchFragment fragment, RingtoneListAdapter.RingtoneViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        int vid = v.getId();
        // The ringtone comes from a tag stored on the favorite icon under id_set_tag_ringtone, so
        // the code that binds the row must set that tag first.
        final Ringtone ringtone = (Ringtone) holder.favoriteIcon.getTag(R.id.id_set_tag_ringtone);
        if (vid == R.id.ringtone_name) {
            RecyclerView listSearchResult = fragment.listSearchResult;
            if (listSearchResult != null) {
                RingtoneListAdapter adapter = (RingtoneListAdapter) listSearchResult.getAdapter();
                if (adapter != null) {
                    // The pager is preferred; failing that, the plain list is wrapped in a new
                    // PagedList; if both are null the cache is left as it was, and the detail
                    // screen still opens.
                    if (adapter.ringtonePager != null) {
                        RingtoneRepository.getInstance().ringtoneCache = adapter.ringtonePager;
                    } else if (adapter.ringtones != null) {
                        RingtoneRepository.getInstance().ringtoneCache = new PagedList<>(adapter.ringtones);
                    }
                }
            } else AppLog.logDebug("SearchFragment loadListenerSearch");
            fragment.openRingtoneDetail(ringtone, 1);
        } else if (vid == R.id.icon_favorite_status) {
            RingtoneUtils.toggleFavorite(fragment,ringtone,holder.favoriteIcon);
        }
    }
}
