/*
 * Drives the home screen's collection list: fetchCategories and fetchCollection start background
 * tasks that report to onTaskResult, which fills the fragment held as callback. Category results
 * are appended as collections after the repository's featured collections. Ringtone results either
 * extend the adapter's pager or build a new adapter, pager and scroll listener. page, hasMore and
 * loading are shared with CollectionClickListener and CollectionScrollListener, which read and
 * reset them. pendingRequests counts outstanding tasks: each fetch increments it and calls
 * onRatePrompted, and whenever a result leaves it at zero or below, onRateSubmitted is called.
 */
package app.ringtone.collection;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormevel.superhot.ringtone.model.Category;
import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;

import app.rate.CallbackHolder;
import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.core.RingtoneRepository;
import app.ringtone.paging.PagedList;
import app.ringtone.util.AppConstants;
import app.ringtone.util.AppLog;
import app.task.RequestType;
import app.task.TaskCallback;
import app.task.TaskFactory;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class CollectionPresenter<V> extends CallbackHolder<HomeRingtoneFragment> implements TaskCallback {
    /**
     * Last page requested; fetchCollection increments it before each request, so 1 is the first
     * page, while ids starting with 7500 stay at 0.
     */
    public int page = 0;
    /**
     * Cleared when a page after the first comes back empty, or for ids starting with 7500;
     * CollectionScrollListener only requests more while it is true.
     */
    public boolean hasMore = true;
    /**
     * CollectionScrollListener fetches only while this is true and clears it before calling
     * fetchCollection, which sets it true again for ids not starting with 7500; it is also set
     * true when pendingRequests reaches zero.
     */
    public boolean loading = true;
    /**
     * Number of fetch tasks started and not yet answered.
     */
    public int pendingRequests = 0;

    @Override
    public void onTaskResult(RequestType requestType, Object result) {
        // With no callback, the result is ignored and pendingRequests is left unchanged.
        if (this.callback == null) {
            return;
        }

        if (requestType != RequestType.FETCH_COLLECTION_RINGTONE) {
            if (requestType == RequestType.FETCH_CATEGORY) {
                pendingRequests--;
                // A result that is not a list adds nothing but still counts as answered.
                if (result instanceof List) {
                    try {
                        List<Category> categories = (List) result;
                        // categories are appended to the repository's collections
                        ArrayList copy = new ArrayList(RingtoneRepository.getInstance().featuredCollections);
                        for (Category c : categories) {
                            Collection collection = new Collection();
                            collection.setId(c.getId());
                            collection.setName(c.getName());
                            copy.add(collection);
                        }
                        // The fragment receives the featured collections followed by one
                        // Collection per category, built from the category's id and name only.
                        this.callback.setCollections(copy);
                    } catch (ConcurrentModificationException cme) {
                        AppLog.logError(cme, "Error config Category");
                    }
                }
            }
        } else {
            if (result instanceof List) {
                List ringtones = (List) result;
                if (ringtones.size() == 0) {
                    // An empty first page keeps hasMore true; only an empty page 2 or later ends
                    // paging.
                    if (page > 1) {
                        this.hasMore = false;
                    }
                } else {
                    HomeRingtoneFragment fragment = this.callback;
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    List items = new ArrayList(ringtones);
                    // Caps each result at AppConstants.defaultLimit items; for example, with a
                    // limit of 20, a 25-item response keeps its first 20.
                    if (items.size() > AppConstants.defaultLimit) {
                        items = items.subList(0, AppConstants.defaultLimit);
                    }

                    // Page 2 or later with an adapter already set is appended to the existing
                    // pager; if that adapter has no pager, the items are dropped.
                    if (fragment.recyclerView.getAdapter() != null && fragment.presenter.page > 1) {
                        PagedList pager = fragment.recyclerAdapter.ringtonePager;
                        if (pager != null) {
                            pager.addAll(items);
                            fragment.recyclerAdapter.loadMore();
                        }
                    } else {
                        PagedList pager = new PagedList(items);
                        // The adapter shows the pager's first page, so the next loadMore hands
                        // out the second.
                        items = pager.loadNextPage();
                        if (fragment.selectedCollection.getId().startsWith("7500")) {
                            fragment.recyclerAdapter = new RingtoneListAdapter(fragment, items, RequestType.FETCH_COLLECTION_RINGTONE.code, true);
                        } else {
                            fragment.recyclerAdapter = new RingtoneListAdapter(fragment, items, RequestType.FETCH_COLLECTION_RINGTONE.code);
                        }
                        fragment.recyclerAdapter.listener = fragment.callback;
                        fragment.recyclerAdapter.ringtonePager = pager;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();

                        // Old scroll listeners are removed so that only one
                        // CollectionScrollListener triggers loads for the new adapter.
                        fragment.recyclerView.clearOnScrollListeners();
                        fragment.recyclerView.addOnScrollListener(new CollectionScrollListener(fragment, layoutManager));
                        fragment.recyclerView.setAdapter(fragment.recyclerAdapter);
                        fragment.recyclerView.setLayoutAnimation(fragment.layoutAnimation);
                        fragment.recyclerView.getAdapter().notifyDataSetChanged();

                        fragment.recyclerView.scheduleLayoutAnimation();
                    }
                }
            }
            // Decremented for every collection result, including a non-list one.
            pendingRequests--;
        }
        // Also reached for request types other than the two handled above, which leave the counter
        // unchanged.
        if (pendingRequests <= 0) {
            this.callback.onRateSubmitted();
            loading = true;
        }
    }

    /**
     * Calls onRatePrompted and counts the task before launching it, so the decrement in
     * onTaskResult pairs with this increment.
     */
    public void fetchCategories() {
        this.callback.onRatePrompted();
        pendingRequests++;
        TaskFactory taskFactory = new TaskFactory(RequestType.FETCH_CATEGORY);
        taskFactory.listener = this;
        taskFactory.compute().execute();
    }

    public void fetchCollection(String collectionID) {
        this.callback.onRatePrompted();
        pendingRequests++;
        // Ids starting with 7500 are fetched once at page 0 with paging turned off; any other id
        // advances to the next page.
        if (collectionID.startsWith("7500")) {
            this.page = 0;
            this.loading = false;
            this.hasMore = false;
        } else {
            this.page++;
            this.loading = true;
            this.hasMore = true;
        }
        TaskFactory taskFactory = new TaskFactory(RequestType.FETCH_COLLECTION_RINGTONE);
        taskFactory.listener = this;
        // Task parameters in order: an empty string, the collection id, then the page number.
        taskFactory.params.add("");
        taskFactory.params.add(collectionID);
        taskFactory.params.add(this.page);
        taskFactory.compute().execute();
    }
}
