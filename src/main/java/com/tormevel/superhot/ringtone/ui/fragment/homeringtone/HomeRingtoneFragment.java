/*
 * Shows a horizontal strip of collections above the base fragment's list and loads the list for
 * the selected collection. onCreate builds a CollectionPresenter that reports back to this
 * fragment. Categories are fetched on resume or when the page becomes visible, and setCollections,
 * once given them, fills the strip and fetches the first collection. A receiver registered in
 * initViews handles broadcasts that open a chosen collection or reload the one with id "6500".
 * onDestroyView detaches the presenter's callback and unregisters the receiver.
 */
package com.tormevel.superhot.ringtone.ui.fragment.homeringtone;

import app.rate.CallbackHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.rate.RateCallback;
import app.ringtone.collection.CollectionHolderListener;
import app.ringtone.collection.CollectionPresenter;
import app.ringtone.paging.HolderCallback;
import app.ringtone.util.AppLog;
import app.ringtone.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRingtoneFragment extends BaseFragment implements RateCallback {

    @BindView(R.id.name_collection)
    public TextView nameCollection;
    @BindView(R.id.other_collections)
    public TextView otherCollection;
    @BindView(R.id.recycleCollection)
    public RecyclerView recycleCollections;


    public LayoutAnimationController layoutAnimation;
    /**
     * Set true only when a category fetch starts while connected, so a fetch attempted offline can
     * be retried on a later resume or visibility change.
     */
    public boolean isDataLoaded = false;
    public HomeRingtoneFragment.CategoryReceiver categoryReceiver;
    public List<Collection> collections = new ArrayList<>();
    public Collection selectedCollection;
    /**
     * This listener is handed to every CollectionAdapter that setCollections creates.
     */
    public HolderCallback adapterClickListener = new CollectionHolderListener(this);

    public CollectionPresenter<Object> presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        registerFavoriteReceiver();
    }


    private void initPresenter() {
        presenter = new CollectionPresenter<>();
        // The presenter reports through this callback, and onDestroyView sets it back to null.
        presenter.callback = this;
    }


    @Override
    public void initViews(View view) {
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
        // recyclerView is the base fragment's vertical list, while the collection strip below
        // scrolls horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LinearLayoutManager  layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleCollections.setLayoutManager(layoutManager);
        // The receiver lives with the view: it is registered here, only when getContext() is
        // non-null, and onDestroyView checks the same before unregistering.
        if (getContext() != null) {
            categoryReceiver = new HomeRingtoneFragment.CategoryReceiver();
            IntentFilter filters = new IntentFilter();
            filters.addAction("OpenCategoryPage");
            filters.addAction("ActionReloadLoadPopular");
            ContextCompat.registerReceiver(getContext(), categoryReceiver, filters, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        applyNetworkFlag(true);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public CallbackHolder createAdapter() {
        // The presenter also serves as the adapter object the base fragment asks for.
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_list, container, false);
    }


    public void setCollections(List<Collection> listModel) {
        // addAll appends, so a second call adds its items after those already held; the new
        // adapter gets this same list object.
        collections.addAll(listModel);
        CollectionAdapter collectionAdapter = new CollectionAdapter(getContext(), collections);
        collectionAdapter.clickListener = adapterClickListener;
        recycleCollections.setAdapter(collectionAdapter);
        // With an empty list nothing is selected or fetched, but the strip and labels are still
        // made visible.
        if (collections.size() > 0) {
            // The page counter is reset before each new collection is fetched, both here and in
            // the receiver.
            presenter.page = 0;
            selectedCollection = collections.get(0);
            nameCollection.setText(selectedCollection.getName());
            presenter.fetchCollection(selectedCollection.getId());
        }
        if (recycleCollections != null) {
            recycleCollections.setVisibility(View.VISIBLE);
            nameCollection.setVisibility(View.VISIBLE);
        }
        otherCollection.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroyView() {
        // Cleared first, so the presenter keeps no reference to this fragment once its view is
        // gone.
        presenter.callback = null;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the error is logged so teardown still finishes.
        try {
            if (categoryReceiver != null && getContext() != null) {
                getContext().unregisterReceiver(categoryReceiver);
            }
        } catch (IllegalArgumentException e) {
            AppLog.logError(e, "Error UnregisterReceiver");
        }
        super.onDestroyView();
    }


    public class CategoryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This action carries the chosen Collection as a Serializable extra under
            // "collection_key".
            if ("OpenCategoryPage".equals(intent.getAction())) {
                Collection collection = (Collection) intent.getSerializableExtra("collection_key");
                if (collection != null && collections != null) {
                    int i, position = -1;

                    for (i = 0; i < collections.size(); i++) {
                        // Matching is by id because the extra arrives as a separate object from
                        // the entries in the list.
                        if (collections.get(i).getId().equals(collection.getId())) {
                            position = i;
                            break;
                        }
                    }
                    // A collection that is not in the strip is still loaded; only the scroll is
                    // skipped.
                    if (position >= 0) {
                        recycleCollections.smoothScrollToPosition(position);
                    }
                    // The list is hidden and its layout animation dropped while the new collection
                    // loads.
                    recyclerView.setLayoutAnimation(null);
                    recyclerView.setVisibility(View.GONE);
                    selectedCollection = collection;
                    presenter.page = 0;
                    presenter.fetchCollection(collection.getId());
                    // The fetch is issued even when offline; the message only tells the user there
                    // is no connection.
                    if (!isConnected()) {
                        showMessage(R.string.internet_disconnected);
                    }
                    String name = collection.getName();
                    nameCollection.setText(name);
                }
            } else if ("ActionReloadLoadPopular".equals(intent.getAction())) {
                AppLog.logInfo(">>>>>>>>>>>>>>>> ReloadPopular");
                // Only the collection with id "6500" is reloaded; for any other selection the
                // broadcast does nothing beyond the log line.
                if (selectedCollection != null && "6500".equals(selectedCollection.getId())) {
                    presenter.page = 0;
                    presenter.fetchCollection(selectedCollection.getId());
                }
            }
        }
    }

    //Check network disconnect or connect for load data
    @Override
    public void onResume() {
        super.onResume();
        // Example: offline on first resume with toastShowCount 0, categories are fetched, the
        // shared count becomes 1 and isDataLoaded stays false. Later offline resumes skip the
        // fetch, and once connected the fetch runs again and sets isDataLoaded.
        if (isConnected() || NetworkUtils.toastShowCount < 1) {
            if (!isDataLoaded) {
                NetworkUtils.toastShowCount = 1;
                if (isConnected())
                    isDataLoaded = true;
                presenter.fetchCategories();
            }
        }
    }

    // Loads the categories once the page becomes visible, otherwise refreshes the list
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // When connected and not yet loaded, categories are fetched. In every other case the base
        // fragment's adapter, if present, just redraws its rows, so this path never fetches while
        // offline.
        if (visible) {
            if (isConnected() && !isDataLoaded) {
                isDataLoaded = true;
                presenter.fetchCategories();
            } else if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

}
