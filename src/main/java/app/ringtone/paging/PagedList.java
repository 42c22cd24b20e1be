package app.ringtone.paging;

import app.ringtone.util.AppConstants;
import app.ringtone.util.AppLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ArrayList whose contents are handed out one pageSize slice at a time through loadNextPage.
 */
public class PagedList<E> extends ArrayList<E> {

    public int pageSize = AppConstants.defaultLimit;
    public int maxPage = -1;
    public int currentPage = 0;

    public PagedList(List<E> collection) {
        if (collection != null) {
            addAll(collection);
            // Integer division: 35 items with pageSize 15 gives maxPage 2.
            maxPage = size() / pageSize;
        }

        AppLog.logInfo("maxPage: %s", maxPage);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        super.addAll(collection);
        // A pageSize of zero or less leaves maxPage as it is; loadNextPage then returns everything.
        if (pageSize > 0) maxPage = size() / pageSize;
        return true;
    }

    public List<E> loadNextPage() {
        List<E> items = new ArrayList<>();
        boolean pageLoading = pageSize > 0;
        // A pageSize of zero or less returns the whole list as one copy.
        if (!pageLoading) return new ArrayList<>(this);

        int from = currentPage;
        // Counted again on each call, so items added one by one or a changed pageSize are paged.
        maxPage = size() / pageSize;

        if (from > maxPage) {
            return items;
        }

        // Turns the page index into an item range. Page 2 with pageSize 15 gives from 30 and to
        // 45, with to clamped to size().
        from = from * pageSize;
        int to = from + pageSize;
        if (to > size()) {
            to = size();
        }

        AppLog.logInfo("load Next from: " + from + " to: " + to);

        currentPage++;
        // Makes to inclusive for the loop below.
        to--;
        for (int i = from; i <= to; i++) {
            items.add(get(i));
        }

        return items;
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return super.subList(fromIndex, toIndex);
    }
}
