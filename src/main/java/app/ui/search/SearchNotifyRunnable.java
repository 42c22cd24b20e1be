/*
 * Replays the fragment's stored keyword as a search: it fills the input, shows the title, runs the
 * search and closes the suggestion drop-down.
 */
package app.ui.search;

import android.view.View;

import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;

import app.ringtone.util.AppLog;
import app.ringtone.util.AppHelper;

public final class SearchNotifyRunnable implements Runnable{

    public final SearchFragment fragment;

    public SearchNotifyRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (AppHelper.isBlank(fragment.keyword)) return;
        // Any exception is logged and swallowed, so the steps after the failing one are skipped.
        try {
            fragment.inputSearch.setText(fragment.keyword);
            fragment.titleSearch.setVisibility(View.VISIBLE);
            fragment.searchKeyword(fragment.keyword);
            fragment.inputSearch.dismissDropDown();
        } catch (Exception e) {
            AppLog.logDebug("Search Notify " + e);
        }
    }
}
