/*
 * Runs the ringtone search screen: a text field with suggestions, a paged result list, and a cloud
 * of top keywords shown while no search is active. onCreate creates the presenter with this
 * fragment as its callback, and initViews wires the input and loads the top keywords. The Enter
 * key, the search icon and the keyword, suggestion and argument callbacks all reach searchKeyword
 * and then search, which gathers local matches, bumps the presenter's page number and starts a
 * SEARCH_RINGTONE task with the presenter as listener. The presenter fields pageNumber,
 * searchResults, loaded and hasMore are shared state. showResults reads them to choose between
 * building a new adapter and appending to the current one, and its scroll listener uses them to
 * request the next page.
 */
package com.tormevel.superhot.ringtone.ui.fragment.searchringtone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormevel.superhot.ringtone.R;
import app.ringtone.core.RingtoneRepository;
import app.task.RequestType;
import app.task.TaskFactory;
import com.tormevel.superhot.ringtone.model.Ringtone;
import app.ringtone.player.RingtonePlayer;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;
import app.rate.CallbackHolder;
import app.ui.search.ResponseListener;
import app.ui.search.RingtoneViewHolderBinder;
import app.ui.search.SearchNotifyRunnable;
import app.ui.search.SearchPresenter;
import app.ui.search.SearchSuggestionClickListener;
import app.ui.search.SearchView;
import app.ui.search.TagClickListener;
import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.adapter.SearchRingtoneAdapter;
import app.ringtone.paging.EndlessScrollListener;
import app.ringtone.paging.HolderCallback;
import app.ringtone.paging.PagedList;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.view.RingAutoCompleteTextView;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.NetworkUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment that shows the ringtone search and, while the search is empty, the top keywords.
 */
public class SearchFragment extends BaseAdsFragment implements SearchView, View.OnClickListener {
    @BindView(R.id.edt_search)
    public RingAutoCompleteTextView inputSearch;
    @BindView(R.id.title_search)
    public TextView titleSearch;
    @BindView(R.id.btn_request_new)
    public TextView btnRequestRingtone;
    @BindView(R.id.pb_loading_indicator)
    public ProgressBar progressBarLoading;

    @BindView(R.id.id_flowlayout)
    public TagFlowLayout tagFlowLayout;
    @BindView(R.id.containerKeyWord)
    public View containerKeyword;
    @BindView(R.id.list_search_ringtone)
    public RecyclerView listSearchResult;
    /**
     * Holds the paging state (pageNumber, searchResults, loaded, hasMore) that search,
     * showResults, the scroll listener and the reset paths all read and write.
     */
    public SearchPresenter<SearchView> searchPresenter;
    public String keyword = "";


    /**
     * Handles back pressed.
     *
     * @return true, if successful
     */
    @Override
    public boolean shouldShowSearch() {
        // Returns true only when there was text to clear; the query, page counter and results are
        // then reset, the keywords reloaded and playback stopped. With an empty field it returns
        // false.
        boolean handle = true;
        if (inputSearch != null && inputSearch.getText() != null && !inputSearch.getText().toString().isEmpty()) {
            inputSearch.setText("");
            searchPresenter.pageNumber = 0;
            searchPresenter.searchResults = new ArrayList<>();
            searchPresenter.loadTopSearch();
            RingtonePlayer.getInstance().stop(false);
            handle = false;
        }
        return !handle;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_ringtone;
    }

    @Override
    public CallbackHolder createAdapter() {
        return searchPresenter;
    }


    @Override
    public void initViews(View view) {
        applyNetworkFlag(true);
        inputSearch.setEventListener(eventListener);
        // The suggestion drop-down opens only after at least two characters are typed.
        inputSearch.setThreshold(2);
        inputSearch.setAdapter(new SearchRingtoneAdapter(getContext()));
        inputSearch.setLoadingIndicator(progressBarLoading);
        inputSearch.setOnItemClickListener(new SearchSuggestionClickListener(this));
        listSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A keyword passed in the arguments under "keySearch" is stored here, and
            // SearchNotifyRunnable runs 100 ms later on this thread's looper, after initViews has
            // returned.
            keyword = arguments.getString("keySearch");
            Handler handler = new Handler();
            handler.postDelayed(new SearchNotifyRunnable(this), 100);
        }
        // The request button stays hidden until showResults makes it visible.
        btnRequestRingtone.setVisibility(View.GONE);
        searchPresenter.loadTopSearch();
    }

    /**
     * Search ringtone
     *
     * @param model is a object of {@link Ringtone}
     */
    public final void search(Ringtone model) {
        // The keyboard is hidden only when the model has a non-empty name.
        if (!TextUtils.isEmpty(model.getName())) {
            inputSearch.clearFocus();
            final InputMethodManager imm = (InputMethodManager) getMainActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Load the default top download / top new lists
        if (AppPreferences.getInstance().isFullDataEnabled()) {
            // With full data enabled, "topdown" or "topnew" in any letter case runs a task
            // synchronously, and its result is shown only if it is a List. Control then still
            // continues into the connectivity check below.
            if (model.getName().toLowerCase().equals("topdown")) {
                Object data = new TaskFactory(RequestType.DEFAULT_TOP_DOWNLOAD).compute().execute();
                if (data instanceof List) {
                    showResults((List<Ringtone>) data);
                }
            } else if (model.getName().toLowerCase().equals("topnew")) {
                Object data = new TaskFactory(RequestType.DEFAULT_TOP_NEW).compute().execute();
                if (data instanceof List) {
                    showResults((List<Ringtone>) data);
                }
            }
        }
        int messageRes;
        if (isConnected()) {
            RingtonePlayer.getInstance().stop(false);
            String name = model.getName();
            // Special keywords are kept as they are, others lose their punctuation
            if (name != null && !"topnew".equals(name) && !"topdown".equals(name)
                    && !"downworldwide".equals(name) && !"newworldwide".equals(name)) {
                name = name.trim().replaceAll("[-+^\\\\,\"*&^%$#@!~=;:<>/?.()]", "");
            }
            // A name stripped to nothing, such as "?!", falls through to the empty_result message.
            if (name != null && name.length() >= 1) {
                model.setName(name);
                String query = model.getName();
                // A model with no id is passed to the task as null, so the search runs on the
                // query text alone.
                if (TextUtils.isEmpty(model.getId())) {
                    model = null;
                }
                try {
                    searchPresenter.callback.onRatePrompted();
                    // Results are cleared and both flags set to true, so the scroll listener may
                    // later ask for another page.
                    searchPresenter.searchResults.clear();
                    searchPresenter.loaded = true;
                    searchPresenter.hasMore = true;
                    ArrayList<Ringtone> ringtones = (ArrayList<Ringtone>) RingtoneRepository.getInstance().ringtones;
                    // Local matches first, then the online search
                    for (Ringtone ringtone : ringtones) {
                        if (ringtone.getName().toLowerCase().contains(query.toLowerCase())) {
                            searchPresenter.searchResults.add(ringtone);
                        }
                    }
                    // Incremented before the request. After a reset to 0 the first search sends
                    // page 1, which makes showResults build a fresh adapter; later calls send 2, 3
                    // and so on, which append.
                    searchPresenter.pageNumber++;
                    TaskFactory searchTask = new TaskFactory(RequestType.SEARCH_RINGTONE);
                    searchTask.listener = searchPresenter;
                    searchTask.params.add(query);
                    searchTask.params.add(searchPresenter.pageNumber);
                    searchTask.params.add(model);
                    searchTask.compute().execute();
                } catch (NullPointerException e) {
                    AppLog.logError(e, "Error Search");
                }
                return;
            }
            messageRes = R.string.empty_result;
        } else {
            messageRes = R.string.internet_disconnected;
        }
        // Reached when offline or when the cleaned name is empty.
        showMessage(messageRes);
    }


    /**
     * Show search results
     *
     * @param models is a list of {@link Ringtone}
     */
    @Override
    public void showResults(final List<Ringtone> models) {
        try {
            listSearchResult.setVisibility(View.VISIBLE);
            containerKeyword.setVisibility(View.GONE);
            btnRequestRingtone.setVisibility(View.VISIBLE);
            titleSearch.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            AppLog.logError(e, "Error Visibility View when showSearchRingtone");
        }
        // The fields are null once the binding is cleared; the visibility block above logs that
        // case and this line stops there.
        if (listSearchResult == null) return;

        RingtoneListAdapter adapter = (RingtoneListAdapter) listSearchResult.getAdapter();
        // Past page 1, the new models are appended to the existing pager and the adapter reveals
        // more rows. Otherwise a new PagedList is wrapped in a fresh adapter whose first page
        // comes from loadNextPage, with 15 rows per page.
        if (adapter != null && searchPresenter.pageNumber > 1) {
            PagedList<Ringtone> ringtonePager = adapter.ringtonePager;
            if (ringtonePager != null) {
                ringtonePager.addAll(models);
                adapter.loadMore();
            }
        } else {
            final PagedList<Ringtone> pagedList = new PagedList<>(models);
            int numPerPage = 15;
            adapter = new RingtoneListAdapter(this, pagedList.loadNextPage(), numPerPage);
            adapter.ringtonePager = pagedList;
            adapter.listener = itemListener;

            listSearchResult.setAdapter(adapter);
            LinearLayoutManager layoutManager = (LinearLayoutManager) listSearchResult.getLayoutManager();
            EndlessScrollListener srcollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    if (listSearchResult == null) return;
                    RingtoneListAdapter adapter = (RingtoneListAdapter) listSearchResult.getAdapter();
                    if (adapter != null) {
                        // The adapter first pages through data already loaded. Only when that runs
                        // out, and the presenter has more and is not already fetching, is loaded
                        // set to false to block repeated calls. The current text is then searched
                        // again with the next page number.
                        boolean add = adapter.loadMore();
                        if (add) {
                            adapter.notifyDataSetChanged();
                        } else {
                            if (searchPresenter.hasMore && searchPresenter.loaded) {
                                searchPresenter.loaded = false;
                                searchKeyword(inputSearch.getText().toString());
                            }
                        }
                    }
                }
            };
            // Listeners from earlier searches are removed so that only one endless-scroll listener
            // drives paging.
            listSearchResult.clearOnScrollListeners();
            listSearchResult.addOnScrollListener(srcollListener);
        }
    }

    @Override
    public String getAdUnitId() {
        return getString(R.string.admod_ad_search_banner_unit_id);
    }

    /**
     * Search Keyword
     *
     * @param keyword Keyword search
     */
    public final void searchKeyword(String keyword) {
        Ringtone model = new Ringtone();
        model.setName(keyword);
        search(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is skipped when offline once the toast count is already at least 1. Otherwise
        // the count is set to 1 and the top keywords are fetched again.
        if (!isConnected() && NetworkUtils.toastShowCount >= 1) return;
        NetworkUtils.toastShowCount = 1;
        searchPresenter.loadTopSearch();
    }

    @Override
    public void setTitle(String title) {
        titleSearch.setText(title);
    }


    /**
     * Click Search Button
     */
    @Override
    @OnClick({R.id.icon_search})
    public void onClick(View v) {
        inputSearch.dismissDropDown();
        // A new search starts again from the first page.
        searchPresenter.pageNumber = 0;
        searchKeyword(inputSearch.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the views are bound so that createAdapter and initViews find it set.
        searchPresenter = new SearchPresenter<>();
        searchPresenter.callback = this;
    }


    /**
     * Show top search keyword
     *
     * @param keywords is a list of {@link String}
     */
    @Override
    public void showKeywords(List<String> keywords) {

        try {

            listSearchResult.setVisibility(View.GONE);
            containerKeyword.setVisibility(View.VISIBLE);
            btnRequestRingtone.setVisibility(View.GONE);
            titleSearch.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            AppLog.logError(e, "Error Visibility View when loadKeyword");
        }
        List<String> words = new ArrayList<>();
        // The first three keywords keep their order, followed by up to ten drawn at random from
        // the rest. For example, 20 keywords yield 3 fixed tags plus 10 of the other 17 shuffled,
        // 13 tags in all; an empty list yields no tags.
        int max = 3;
        int min = Math.min(max, keywords.size());
        List<String> wordsTop = keywords.subList(0, min);
        words.addAll(wordsTop);
        if (keywords.size() > min) {
            List<String> otherKeywords = new ArrayList<>();
            for (int i = min; i < keywords.size(); i++) {
                otherKeywords.add(keywords.get(i));
            }
            Collections.shuffle(otherKeywords);
            int sub = 10;
            int lastIndex = Math.min(sub, otherKeywords.size());
            List<String> wordsBottom = otherKeywords.subList(0, lastIndex);
            words.addAll(wordsBottom);
        }
        // Skipped once the binding has cleared the view.
        if (tagFlowLayout == null) return;
        TagAdapter tagAdapter = new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Each tag is inflated against the flow layout for its layout params but not
                // attached; TagFlowLayout adds it itself.
                TextView textView = (TextView) getMainActivity().getLayoutInflater().inflate(R.layout.flow_layout_tv_keyword, tagFlowLayout, false);
                textView.setText(tag);
                return textView;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // The click listener receives the same list that backs the adapter, so tag positions index
        // into it.
        tagFlowLayout.setOnTagClickListener(new TagClickListener(this, words));
    }


    /**
     * Passed to each new RingtoneListAdapter in showResults.
     */
    public HolderCallback itemListener = new RingtoneViewHolderBinder(this);
    public ResponseListener<KeyEvent> eventListener = new ResponseListener<KeyEvent>() {
        @Override
        public void onResponse(KeyEvent event) {
            // Only the key-down of Enter triggers a search, restarting from page 0; all other keys
            // and actions are ignored.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                        searchPresenter.pageNumber = 0;
                        searchKeyword(inputSearch.getText().toString());
                        return;

                }
            }
        }
    };
}
