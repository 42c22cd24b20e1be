/*
 * Starts a keyword search when a tag in the flow layout is tapped.
 */
package app.ui.search;

import android.view.View;

import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Searches the tapped keyword tag; tags holds the words in the order the tags show them.
 */
public final class TagClickListener implements TagFlowLayout.OnTagClickListener {

    public final SearchFragment fragment;
    public final List tags;

    public TagClickListener(SearchFragment fragment, List tags) {
        this.fragment = fragment;
        this.tags = tags;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes tags directly, so the list must match the shown tags; String.valueOf
        // turns any element, even null, into text.
        String keyword = String.valueOf(tags.get(position));
        fragment.inputSearch.setText(keyword);
        fragment.searchKeyword(keyword);
        // Returning true marks the tap as handled.
        return true;
    }
}
