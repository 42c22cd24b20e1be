/*
 * Runs a search for the suggestion the user picks from the search box's drop-down list.
 */
package app.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;

import app.ringtone.adapter.SearchRingtoneAdapter;

public final class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    public final SearchFragment fragment;

    public SearchSuggestionClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent,
                            View view,
                            int position,
                            long id) {
        // The item must be a Ringtone and the list's adapter a SearchRingtoneAdapter; the picked
        // name is stored there and put in the search box.
        if (parent != null) {
            Ringtone ringtone = (Ringtone) parent.getItemAtPosition(position);
            ((SearchRingtoneAdapter) parent.getAdapter()).selectedName = ringtone.getName();
            fragment.inputSearch.setText(ringtone.getName());
            // Resetting pageNumber to 0 makes SearchPresenter treat the coming results as a first
            // page.
            fragment.searchPresenter.pageNumber = 0;
            fragment.search(ringtone);
        }
    }
}
