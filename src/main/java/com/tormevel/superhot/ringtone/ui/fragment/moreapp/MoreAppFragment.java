package com.tormevel.superhot.ringtone.ui.fragment.moreapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.App;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.rate.CallbackHolder;
import app.ringtone.moreapp.MoreAppHolderListener;
import app.ringtone.moreapp.MoreAppPresenter;
import app.ringtone.moreapp.MoreAppView;
import app.ringtone.paging.HolderCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists apps from MoreAppPresenter. It fetches them only once it is connected, and at most once
 * per instance.
 */
public class MoreAppFragment extends BaseFragment implements MoreAppView {
    @BindView(R.id.recycle_moreapp)
    public RecyclerView recyclerView;
    /**
     * This is set false only in the constructor. It stops initViews and setUserVisibleHint from both calling
     * fetchMoreApps.
     */
    public boolean loaded;
    public HolderCallback listener;
    public MoreAppAdapter adapter;
    public MoreAppPresenter<MoreAppView> presenter;

    public MoreAppFragment() {
        loaded = false;
        // Made in the constructor, so it exists before showMoreApps hands it to the adapter.
        listener = new MoreAppHolderListener(this);
    }

    @Override
    public void initViews(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // When offline, nothing is fetched here. setUserVisibleHint tries again once the fragment is visible and
        // connected.
        if (isConnected()) {
            loaded = true;
            presenter.fetchMoreApps();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews, setUserVisibleHint and onDestroy use presenter without a null check, so it must exist before they
        // run.
        presenter = new MoreAppPresenter<>();
        presenter.callback = this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_moreapp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moreapp, container, false);
    }

    @Override
    public void onDestroy() {
        // The view is cleared before super.onDestroy(), so the presenter stops holding this fragment.
        presenter.callback = null;
        super.onDestroy();
    }

    @Override
    public void showMoreApps(List<App> apps) {
        // Each result replaces the adapter. holderListener is set before setAdapter so the first
        // binds already see it.
        adapter = new MoreAppAdapter(getContext(), apps);
        adapter.holderListener = listener;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public CallbackHolder createAdapter() {
        return presenter;
    }

    @Override
    public int getTitleResId() {
        return R.string.more_app;
    }

    @Override
    public List<String> getTabTitles() {
        // A single tab.
        return new ArrayList<>(Arrays.asList(getString(R.string.more_app)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isConnected() && !loaded) {
            loaded = true;
            presenter.fetchMoreApps();
        }
    }
}
