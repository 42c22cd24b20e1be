/*
 * Robolectric tests of the search screen against the stub server. open reaches the screen from
 * home and waits for the keyword tags. results reads the ringtone names from the result adapter.
 * Each test drives a query, a tag, the suggestion filter, punctuation input or the back icon,
 * polling with Idle.until.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.adapter.SearchRingtoneAdapter;

import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search: keyword tags, suggestions, results of a query or a tag, the top lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * Opens search from the home screen's icon, then waits until the fragment is on top and its
     * keyword tags exist, so tests can type or tap tags straight away.
     */
    static SearchFragment open() {
        MainActivity main = (MainActivity) HomeTest.openHome().getActivity();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        home.getView().findViewById(R.id.icon_search).performClick();
        assertTrue(Idle.until(() -> main.getTopFragment() instanceof SearchFragment));
        SearchFragment search = (SearchFragment) main.getTopFragment();
        assertTrue(Idle.until(() -> search.tagFlowLayout != null && search.tagFlowLayout.getChildCount() > 0));
        return search;
    }

    /**
     * Lists the result names in adapter order; with no adapter set it returns an empty list, so
     * polling can start before the first answer arrives.
     */
    static List<String> results(SearchFragment search) {
        List<String> names = new ArrayList<>();
        RingtoneListAdapter adapter = (RingtoneListAdapter) search.listSearchResult.getAdapter();
        if (adapter == null) return names;
        for (Ringtone r : adapter.ringtones) {
            // Items that are not ringtones are left out, so the counts below cover ringtones only.
            if (r.isRingtone()) names.add(r.getName());
        }
        return names;
    }

    @Test
    public void aQueryListsTheServersMatches() {
        SearchFragment search = open();
        search.inputSearch.setText("piano");
        // The search icon inside the search screen submits the typed query.
        search.getView().findViewById(R.id.icon_search).performClick();
        assertTrue(Idle.until(() -> !results(search).isEmpty()));
        for (String name : results(search)) {
            assertTrue(name, name.toLowerCase().contains("piano"));
        }
        // The stub server's data is expected to hold exactly two piano ringtones.
        assertEquals(2, results(search).size());
        // a second query lists its own matches only
        search.inputSearch.setText("rain");
        search.getView().findViewById(R.id.icon_search).performClick();
        // Waits for a known name because the earlier piano results stay listed until the new
        // answer replaces them, so a non-empty check would pass at once.
        assertTrue(Idle.until(() -> results(search).contains("Rain Song")));
        for (String name : results(search)) {
            assertTrue(name, name.toLowerCase().contains("rain"));
        }
    }

    @Test
    public void aTagSearchesItsKeyword() {
        SearchFragment search = open();
        TextView tag = (TextView) search.tagFlowLayout.getChildAt(0);
        // The first tag is expected to read love.
        assertEquals("love", tag.getText().toString());
        tag.performClick();
        assertTrue(Idle.until(() -> !results(search).isEmpty()));
        for (String name : results(search)) {
            assertTrue(name.toLowerCase().contains("love"));
        }
    }

    @Test
    public void suggestionsAfterTwoCharacters() {
        SearchFragment search = open();
        // The threshold is the number of typed characters before suggestions show.
        assertEquals(2, search.inputSearch.getThreshold());
        SearchRingtoneAdapter adapter = (SearchRingtoneAdapter) search.inputSearch.getAdapter();
        // Runs the adapter's filter directly instead of typing; filtering is asynchronous, so the
        // count changes only after the looper publishes the results.
        adapter.getFilter().filter("pi");
        assertTrue(Idle.until(() -> adapter.getCount() > 0));
        assertTrue(((Ringtone) adapter.getItem(0)).getName().startsWith("Piano"));
    }

    @Test
    public void onlyPunctuationShowsTheEmptyResultMessage() {
        SearchFragment search = open();
        // searchKeyword is called directly, and the toast is read with no looper run, so input of
        // punctuation alone is rejected synchronously.
        search.searchKeyword("?!");
        assertEquals(search.getString(R.string.empty_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackIconClearsTheQueryThenLeaves() {
        SearchFragment search = open();
        MainActivity main = search.getMainActivity();
        search.inputSearch.setText("piano");
        // With text present, the first back tap only clears the text.
        search.getView().findViewById(R.id.icon_back).performClick();
        assertEquals("", search.inputSearch.getText().toString());
        // One looper step lets the first tap settle before the second.
        Idle.until(() -> true);
        search.getView().findViewById(R.id.icon_back).performClick();
        assertTrue(Idle.until(() -> !(main.getTopFragment() instanceof SearchFragment)));
    }
}
