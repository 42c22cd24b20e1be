/*
 * Checks two paging pieces. PagedList must hand out consecutive slices of its items, including
 * items added after paging started and the case of a zero page size. EndlessScrollListener,
 * attached to a laid-out RecyclerView, must ask for more exactly once while the item count stays
 * the same. The second test builds a real activity, adapter and layout so that the listener sees
 * genuine visible positions rather than stubbed ones.
 */
package app.ringtone.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** PagedList's page slices and EndlessScrollListener's load-more rule under a real RecyclerView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagingTest {

    /**
     * Returns the list 0, 1, ..., count - 1, so numbers(20) is also the expected first page.
     */
    private static List<Integer> numbers(int count) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(i);
        return list;
    }

    @Test
    public void pagesAreSlicesUntilTheListEnds() {
        // With 45 items and pages of 20, the pages are 0 to 19, then 20 to 39, then the 5 items 40
        // to 44, and after that an empty list.
        PagedList<Integer> paged = new PagedList<>(numbers(45));
        assertEquals(numbers(20), paged.loadNextPage());
        assertEquals(20, (int) paged.loadNextPage().get(0));
        List<Integer> last = paged.loadNextPage();
        assertEquals(5, last.size());
        assertEquals(44, (int) last.get(4));
        assertTrue(paged.loadNextPage().isEmpty());
        // items added one by one after the first pages are paged as well
        PagedList<Integer> grown = new PagedList<>(numbers(20));
        grown.loadNextPage();
        for (int i = 20; i < 45; i++) grown.add(i);
        grown.loadNextPage();
        assertEquals(List.of(40, 41, 42, 43, 44), grown.loadNextPage());
        // a pageSize of zero takes more items and hands out the whole list
        PagedList<Integer> whole = new PagedList<>(null);
        whole.pageSize = 0;
        whole.addAll(numbers(3));
        assertEquals(numbers(3), whole.loadNextPage());
    }

    @Test
    public void scrollingNearTheEndLoadsOnceUntilTheListGrows() {
        // setup runs the activity through create, start and resume, so it has a window to hold the
        // list.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(manager);
        List<Integer> items = numbers(10);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Each row is 100 pixels tall; with a 2000-pixel list all 10 rows fit, so the last
                // item is visible and the end is already reached.
                view.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // The list gets its own fixed size in the activity's window, which is measured and laid
        // out again below.
        activity.setContentView(recycler, new ViewGroup.LayoutParams(480, 2000));
        List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        };
        recycler.addOnScrollListener(listener);
        // The explicit measure and layout let the LinearLayoutManager know which positions are
        // visible before any scroll is reported.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);

        // Two scrolls arrive before the looper runs; a single request for page 1 must come of
        // them.
        listener.onScrolled(recycler, 0, 10);
        listener.onScrolled(recycler, 0, 10);
        // Running the main looper for 600 ms lets anything the listener posted or delayed take
        // place before the check.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of(1), pages);

        // the same count again asks for nothing more
        listener.onScrolled(recycler, 0, 10);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of(1), pages);
    }
}
