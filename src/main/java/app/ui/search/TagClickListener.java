package app.ui.search;

import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Holds the fragment and the tag list; it declares no methods of its own.
 */
public final class TagClickListener implements TagFlowLayout.b {

    public final SearchFragment fragment;
    public final List tags;

    public TagClickListener(SearchFragment fragment, List tags) {
        this.fragment = fragment;
        this.tags = tags;
    }
}
