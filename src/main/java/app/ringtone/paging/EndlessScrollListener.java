/*
 * Triggers paged loading as a RecyclerView nears its end. The first scroll posts a check 500 ms
 * later, and further scrolls schedule nothing until that check finishes. The check finds the last
 * visible position and compares the item total with previousTotal to tell when a previous load has
 * arrived. It calls onLoadMore with the next page number once the last visible position is within
 * two items of the end.
 */
package app.ringtone.paging;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int currentPage = 0;
    public int previousTotal = 0;
    public int visibleThreshold = 0;
    /**
     * True after a load is requested (and at start) until the item count grows; false means the
     * next near-end check may load.
     */
    public boolean loaded = true;
    public boolean pending = false;

    public RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!pending) {
            // Set before posting, so later scroll events skip scheduling until checkLoadMore
            // clears it. The Handler uses the looper of the thread that calls onScrolled.
            pending = true;
            // check at most once per 500 ms while scrolling
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkLoadMore(recyclerView);
                }
            }, 500);
        }
    }

    public final void checkLoadMore(RecyclerView recyclerView) {
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // last visible position of each span
            int[] lastPositions = manager.findLastVisibleItemPositions(null);
            int maxPosition = -1;

            // Takes the largest last-visible position across the spans as the furthest point
            // reached.
            for (int i = 0; i < lastPositions.length; i++) {
                if (lastPositions[i] > maxPosition) {
                    maxPosition = lastPositions[i];
                }
            }
            visibleThreshold = maxPosition;

        } else if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            visibleThreshold =
                ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

        } else if (layoutManager instanceof LinearLayoutManager) {
            visibleThreshold = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // A shrunken list restarts paging at page 0. loaded returns to true only when the list is
        // empty, so the next load waits for items to appear.
        if (totalItemCount < previousTotal) {
            this.currentPage = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loaded = true;
            }
        }

        // Growth shows that the previous load arrived, so loading is allowed again from the new
        // total.
        if (loaded && totalItemCount > previousTotal) {
            loaded = false;
            previousTotal = totalItemCount;
        }

        // Example: with 20 items, a last visible position of 18 gives 21 > 20 and requests page
        // currentPage + 1, while 17 gives 20 and waits. loaded then blocks repeats until the total
        // grows.
        if (!loaded && (visibleThreshold + 3) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, recyclerView);
            loaded = true;
        }

        // Cleared last, so the next scroll can schedule a fresh check.
        pending = false;
    }

}
