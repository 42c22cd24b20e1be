/*
 * Requests the selected collection's next page whenever the EndlessScrollListener base calls
 * onLoadMore, unless hasId matches 6500, 6000 or 7500 for that collection.
 */
package app.ringtone.collection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;

import app.ringtone.paging.EndlessScrollListener;

public class CollectionScrollListener extends EndlessScrollListener {
    public final HomeRingtoneFragment fragment;

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
        Collection selected = this.fragment.selectedCollection;
        // no further pages are requested for these collections
        if (!selected.hasId("6500") && !selected.hasId("6000") && !selected.hasId("7500")) {
            CollectionPresenter presenter = this.fragment.presenter;
            // Fetches only while hasMore and loading are both true; the page number comes from the
            // presenter, and the page argument is not used.
            if (presenter.hasMore && presenter.loading) {
                presenter.loading = false;
                presenter.fetchCollection(this.fragment.selectedCollection.getId());
            }
        }
    }

    public CollectionScrollListener(HomeRingtoneFragment homeRingtoneFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = homeRingtoneFragment;
    }
}
