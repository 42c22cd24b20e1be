/*
 * Drives the search screen's data: it fetches or reuses the keyword list and turns search task
 * results into view updates. Keywords from a FETCH_KEYWORD result are shown and cached in the
 * repository's tags, so a later loadTopSearch shows them without a new task. Search results are
 * merged or shown according to pageNumber, which callers set before searching; a result that is
 * not a List is ignored apart from the onRateSubmitted call.
 */
package app.ui.search;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;

import app.rate.CallbackHolder;
import app.ringtone.core.RingtoneRepository;
import app.task.RequestType;
import app.task.TaskCallback;
import app.task.TaskFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter<V extends SearchView> extends CallbackHolder<V> implements TaskCallback {

    /**
     * pageNumber is reset in this class but never advanced; hasMore turns false only when a page
     * past 1 comes back empty, and loaded is set after every list result.
     */
    public int pageNumber = 0;
    public boolean hasMore = true;
    public boolean loaded = true;

    public List<Ringtone> searchResults = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskResult(RequestType requestType, Object result) {
        if (callback == null) return;
        if (requestType == RequestType.FETCH_KEYWORD) {
            // Keyword list
            callback.onRateSubmitted();
            if (result instanceof List) {
                List<String> keywords = (List<String>) result;
                callback.showKeywords(keywords);
                RingtoneRepository.getInstance().tags = keywords;
            }
        } else if (requestType == RequestType.SEARCH_RINGTONE) {
            // Search results
            callback.onRateSubmitted();
            if (result instanceof List) {
                List<Ringtone> items = (List<Ringtone>) result;
                // Example: pageNumber 0 with three items adds them to searchResults and shows all
                // of them; pageNumber 2 with no items clears hasMore and shows the empty message.
                if (items.size() == 0) {
                    if (pageNumber > 1) hasMore = false;
                    callback.showMessage(R.string.empty_result);
                } else {
                    if (pageNumber > 1) {
                        callback.showResults(items);
                    } else {
                        searchResults.addAll(items);
                        callback.showResults(searchResults);
                    }
                }
                loaded = true;
            }
        }
    }

    public void loadTopSearch() {
        pageNumber = 0;
        searchResults.clear();

        String title = callback.getContext().getString(R.string.top_search);
        callback.setTitle(title);

        List<String> cachedList = RingtoneRepository.getInstance().tags;
        if (!cachedList.isEmpty()) {
            callback.showKeywords(cachedList);
        } else {
            callback.onRatePrompted();
            TaskFactory f = new TaskFactory(RequestType.FETCH_KEYWORD);
            f.listener = this;
            f.compute().execute();
        }
    }
}
