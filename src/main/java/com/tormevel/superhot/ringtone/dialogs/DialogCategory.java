/*
 * Shows a window-wide list of collections that arrive as JSON in the "collection_key" extra, in a
 * two-column grid. Before display, it drops every entry whose hashtag is one of six fixed values,
 * and it closes at once if nothing was parsed. Tapping one of four fixed layouts broadcasts
 * "OpenCategoryPage" with the matching entry of the repository's featured collections, then
 * closes. Views are bound in onCreate and released in onDestroy, and list items report to a
 * CategoryCallback built on this activity.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.core.RingtoneRepository;
import app.ringtone.base.core.dialog.CategoryCallback;
import app.ringtone.paging.HolderCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.ui.fragment.morecollection.MoreCollectionAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class DialogCategory extends AppCompatActivity {
    @BindView(R.id.list_collection) public RecyclerView recyclerView;
    public Unbinder unbinder;
    /**
     * Created with this activity at construction time and handed to the adapter in onCreate, so
     * every list item reports to the same callback.
     */
    public HolderCallback adapterListener = new CategoryCallback(this);

    @Optional
    @OnClick(R.id.icon_back)
    public void onBack(View v) {
        finish();
    }

    @Optional
    @OnClick({
            R.id.layout_justforyou,
            R.id.layout_demand,
            R.id.layout_downloaded,
            R.id.layout_insnewday
    })
    public void clickCollection(View v) {
        int id = v.getId();
        Intent i = new Intent("OpenCategoryPage");
        // The list must hold at least four entries, because layout_insnewday reads index 3 and a
        // shorter list makes get throw IndexOutOfBoundsException.
        List<Collection> featuredCollections = RingtoneRepository.getInstance().featuredCollections;
        if (id == R.id.layout_justforyou)
            i.putExtra("collection_key", featuredCollections.get(0));
        else if (id == R.id.layout_demand)
            i.putExtra("collection_key", featuredCollections.get(1));
        else if (id == R.id.layout_downloaded)
            i.putExtra("collection_key", featuredCollections.get(2));
        else if (id == R.id.layout_insnewday)
            i.putExtra("collection_key", featuredCollections.get(3));
        // If the view id matches none of the four layouts, the broadcast still goes out, but with
        // no collection extra.
        getApplicationContext().sendBroadcast(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        setContentView(R.layout.fragment_more_collection);
        // Binding against the decor view resolves ids across the whole window, and the returned
        // unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Forces the window to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide display, and to full height.
        getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        String json = getIntent().getStringExtra("collection_key");
        Type type = new TypeToken<List<Collection>>() {
        }.getType();
        // Gson returns null for a missing extra or empty text, which the check below turns into an
        // immediate finish.
        List<Collection> mCollections = new Gson().fromJson(json, type);
        if (mCollections == null || mCollections.size() == 0) {
            finish();
            return;
        }

        //Remove Collection that has one of the value:
        Objects.requireNonNull(RingtoneRepository.getInstance());
        // Removal goes through the iterator so the list can shrink during traversal without a
        // ConcurrentModificationException.
        Iterator<Collection> iterator = mCollections.iterator();
        while (iterator.hasNext()) {
            Collection collection = iterator.next();
            if (collection.getHashtag() == null) {
                // Skipping null is required because a Java switch on a null String throws
                // NullPointerException.
                continue;
            }
            switch (collection.getHashtag()) {
                case "topdown":
                case "newworldwide":
                case "popular":
                case "downworldwide":
                case "newringtone":
                case "requestlist":
                    iterator.remove();
                    break;
                default:
                    break;
            }
        }

        MoreCollectionAdapter mRecyclerViewAdapter = new MoreCollectionAdapter(getApplicationContext(), mCollections);
        // The listener is attached before the adapter is installed, so the first bound items
        // already have it.
        mRecyclerViewAdapter.viewHolderListener = adapterListener;
        recyclerView.setAdapter(mRecyclerViewAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the case where onCreate threw before bind ran.
        if (unbinder != null)
            unbinder.unbind();
    }
}
