/*
 * Binds SearchFragment's fields to its layout and attaches its click handlers. The constructor
 * looks up each required view by id and casts it to the field's type. It wires debounced listeners
 * on the back icon, the request button and the search icon; they go back and hide the keyboard,
 * open the request screen, and forward to SearchFragment.onClick. unbind reverses this by nulling
 * the fragment's fields and detaching the listeners. It may run only once, because a second call
 * finds target null and throws.
 */
package com.tormevel.superhot.ringtone.ui.fragment.searchringtone;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.R;
import app.analytics.AnalyticsTracker;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment_ViewBinding;
import com.tormevel.superhot.ringtone.ui.fragment.requestringtone.RequestNewRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.view.RingAutoCompleteTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View binding for {@link SearchFragment}
 */
public class SearchFragment_ViewBinding extends BaseAdsFragment_ViewBinding {
    public SearchFragment target;

    public View iconBackView;

    public View requestNewView;

    public View iconSearchView;

    /**
     * Requires every listed id to exist in the source view, since findRequiredView is used for
     * each one.
     */
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.icon_back, "field 'imgBack' and method 'onBackFragment'");
        // The back icon is cast only to check its type; the result is not stored on the fragment,
        // and the view is kept here just for its listener.
        Utils.castView(view, R.id.icon_back, "field 'imgBack'", ImageView.class);
        iconBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The presenter goes back first, then the keyboard is hidden from whichever view
                // currently holds focus. Going back may detach the fragment, so its activity is
                // kept first.
                android.app.Activity activity = target.getMainActivity();
                target.searchPresenter.goBack();
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    IBinder windowToken = currentFocus.getWindowToken();
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }

            }
        });
        target.inputSearch = Utils.castView(Utils.findRequiredView(source, R.id.edt_search, "field 'inputSearch'"), R.id.edt_search, "field 'inputSearch'", RingAutoCompleteTextView.class);
        target.titleSearch = Utils.castView(Utils.findRequiredView(source, R.id.title_search, "field 'titleSearch'"), R.id.title_search, "field 'titleSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_request_new, "field 'btnRequestRingtone' and method 'openFragmentRequest'");
        target.btnRequestRingtone = Utils.castView(view, R.id.btn_request_new, "field 'btnRequestRingtone'", TextView.class);
        requestNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The analytics event is recorded before the request fragment opens, so it is
                // counted even if opening fails.
                AnalyticsTracker.getInstance().recordEvent("RequestNewRingtone", "", "", 1);
                target.getMainActivity().openFragment(new RequestNewRingtoneFragment(), null);
            }
        });
        target.progressBarLoading = Utils.castView(Utils.findRequiredView(source, R.id.pb_loading_indicator, "field 'progressBarLoading'"), R.id.pb_loading_indicator, "field 'progressBarLoading'", ProgressBar.class);
        target.tagFlowLayout = Utils.castView(Utils.findRequiredView(source, R.id.id_flowlayout, "field 'tagFlowLayout'"), R.id.id_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.containerKeyword = Utils.findRequiredView(source, R.id.containerKeyWord, "field 'containerKeyword'");
        target.listSearchResult = Utils.castView(Utils.findRequiredView(source, R.id.list_search_ringtone, "field 'listSearchResult'"), R.id.list_search_ringtone, "field 'listSearchResult'", RecyclerView.class);
        // The search icon has no field and is bound only for its click, which forwards to onClick
        // to reset the page and search the typed text.
        view = Utils.findRequiredView(source, R.id.icon_search, "method 'onClick'");
        iconSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // The null target marks bindings that were already cleared, which makes a second unbind an
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.inputSearch = null;
        target.titleSearch = null;
        target.btnRequestRingtone = null;
        target.progressBarLoading = null;
        target.tagFlowLayout = null;
        target.containerKeyword = null;
        target.listSearchResult = null;
        // Detaching the listeners drops their captured reference to the fragment, so the views no
        // longer hold it.
        iconBackView.setOnClickListener(null);
        iconBackView = null;

        requestNewView.setOnClickListener(null);
        requestNewView = null;

        iconSearchView.setOnClickListener(null);
        iconSearchView = null;

        // The parent's bindings are released last, after this class's own.
        super.unbind();
    }
}
