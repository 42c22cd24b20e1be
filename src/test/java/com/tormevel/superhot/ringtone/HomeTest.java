/*
 * Robolectric tests for the home tab: the collections strip, paging, the request list, the
 * category dialog and an offline start. openHome is shared with the other test classes: it builds
 * MainActivity and waits for its HomeRingtoneFragment. The expected counts and ids come from
 * TestServer's data. These are six collections, "Top new" as 5000 in pages of 20 up to 40, the
 * request list as 7500, and two categories in the dialog, of which "Nature" is 104 with ten
 * ringtones.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.dialogs.DialogCategory;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab shows the server's collections and the first collection's ringtones. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /** Starts MainActivity; the home tab's list lives in the activity's fragment manager (the pager's). */
    static HomeRingtoneFragment openHome() {
        // setup() takes the activity through its create-to-resume lifecycle before the fragment
        // search.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array holds the result, because the lambda cannot assign a local variable.
        HomeRingtoneFragment[] list = new HomeRingtoneFragment[1];
        assertTrue(Idle.until(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeRingtoneFragment) list[0] = (HomeRingtoneFragment) f;
            }
            return list[0] != null;
        }));
        return list[0];
    }

    @Test
    public void showsCollectionsAndFirstPage() {
        HomeRingtoneFragment list = openHome();
        // The list adapter fills in later, so the test waits for it to have items.
        assertTrue(Idle.until(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() > 0));
        RecyclerView strip = list.recycleCollections;
        // popular, top new, top downloads, request list and the server's two categories
        assertEquals(6, strip.getAdapter().getItemCount());
        // The first collection, "Popular", is selected at start.
        assertEquals("Popular", ((TextView) list.getView().findViewById(R.id.name_collection)).getText().toString());
        // The adapter's count includes entries that are not ringtones (see the isRingtone filter
        // below), so only a lower bound is asserted.
        assertTrue(list.recyclerAdapter.getItemCount() >= 20);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        HomeRingtoneFragment list = openHome();
        assertTrue(Idle.until(() -> list.recycleCollections.findViewHolderForAdapterPosition(1) != null));
        // "Top new" pages; the featured popular and top-download lists come whole
        list.recycleCollections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_item_collection).performClick();
        // Waits for the new selection, no requests in flight, and exactly one page of 20.
        assertTrue(Idle.until(() -> "5000".equals(list.selectedCollection.getId())
                && list.presenter.pendingRequests == 0 && list.recyclerAdapter.ringtonePager.size() == 20));
        // The first page is copied, because the appended page changes ringtonePager itself.
        java.util.List<Ringtone> firstPage = new java.util.ArrayList<>(list.recyclerAdapter.ringtonePager);
        // Scrolling to the last item triggers loading the next page.
        list.recyclerView.scrollToPosition(list.recyclerAdapter.getItemCount() - 1);
        assertTrue(Idle.until(() -> list.recyclerAdapter.ringtonePager.size() == 40));
        // The first 20 are unchanged, so the next page is appended rather than replacing them.
        assertEquals(firstPage, list.recyclerAdapter.ringtonePager.subList(0, 20));
        // the rows show both pages, each once
        java.util.List<Ringtone> rows = new java.util.ArrayList<>();
        // Filtering out entries that are not ringtones must give exactly ringtonePager: same
        // order, no duplicates.
        for (Ringtone r : list.recyclerAdapter.ringtones) if (r.isRingtone()) rows.add(r);
        assertEquals(list.recyclerAdapter.ringtonePager, rows);
        // The result of this wait is not asserted. The size check after it is what confirms that
        // no third page arrived.
        Idle.until(() -> !list.presenter.hasMore);
        assertEquals(40, list.recyclerAdapter.ringtonePager.size());
    }

    @Test
    public void theRequestListOpenedAgainKeepsItsRingtones() {
        HomeRingtoneFragment list = openHome();
        assertTrue(Idle.until(() -> list.recycleCollections.findViewHolderForAdapterPosition(3) != null));
        java.util.List<Ringtone> requested = app.ringtone.core.RingtoneRepository.getInstance().downloadedRingtones;
        // The same request-list row is opened twice, and each time the test waits for its load to
        // finish.
        for (int time = 0; time < 2; time++) {
            list.recycleCollections.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layout_item_collection).performClick();
            assertTrue(Idle.until(() -> "7500".equals(list.selectedCollection.getId())
                    && list.presenter.pendingRequests == 0 && !requested.isEmpty()));
        }
        assertEquals(requested.size(), list.recyclerAdapter.ringtonePager.size());
        // Turning the list into a set does not shrink it, so no ringtone appears twice in the list
        // as equals sees it.
        assertEquals(new java.util.HashSet<>(requested).size(), requested.size());
    }

    @Test
    public void choosingACollectionInTheDialogSwitchesTheList() {
        HomeRingtoneFragment list = openHome();
        assertTrue(Idle.until(() -> list.collections.size() == 6));
        list.getView().findViewById(R.id.more_collections).performClick();
        // The click starts DialogCategory by intent. The test builds that activity from the
        // captured intent, so it gets the same extras.
        Intent asked = org.robolectric.Shadows.shadowOf(list.getActivity()).getNextStartedActivity();
        DialogCategory dialog = Robolectric.buildActivity(DialogCategory.class, asked).setup().get();
        // the featured lists have their own shortcuts; the grid holds the server's categories
        assertEquals(2, dialog.recyclerView.getAdapter().getItemCount());
        // Measuring and laying out by hand makes the dialog's RecyclerView bind its rows; before
        // that, findViewHolderForAdapterPosition returns null.
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 480, 800);
        dialog.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_item_more_collection).performClick();
        // Choosing a category closes the dialog at once. The list then switches later, hence the
        // wait below.
        assertTrue(dialog.isFinishing());
        assertTrue(Idle.until(() -> "Nature".equals(list.nameCollection.getText().toString())
                && list.recyclerAdapter.ringtonePager.size() == 10));
        assertEquals("104", list.selectedCollection.getId());
    }

    @Test
    public void offlineStartShowsTheMessageAndNoCrash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network info and the default-network flag are cleared before launch, so
        // the app starts without a connection.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        org.robolectric.Shadows.shadowOf(cm).setDefaultNetworkActive(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The started activity is read from the application's shadow, and the test waits until one
        // is recorded.
        assertTrue(Idle.until(() -> org.robolectric.Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null));
        // The home fragment is still mounted, so the offline start got past setup without failing.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        Intent asked = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(com.tormevel.superhot.ringtone.dialogs.DialogRequireInternet.class.getName(), asked.getComponent().getClassName());
    }
}
