/*
 * Container for the list of upcoming ringtones: after inflation it finds its RecyclerView, gives
 * it a LinearLayoutManager and loads the layout_animation_from_bottom layout animation from the
 * recycler's context. The animation is only stored here, for callers to apply, and getRecyclerView
 * exposes the list so an adapter can be attached.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.R;

import app.detail.presenter.DetailCallbackView;
import app.detail.presenter.DetailRingtonePresenter;

public class DetailNextListRingtoneView extends LinearLayout {

    public Context context;

    public RecyclerView recyclerView;

    public LayoutAnimationController layoutAnimation;

    public DetailNextListRingtoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Presenter reference held for callers; nothing in this class reads it.
     */
    public DetailRingtonePresenter<DetailCallbackView> nextRingtoneAdapter;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.list_next_ringtone);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Context is taken from the recycler once it exists, so the animation load below must
        // follow this lookup.
        context = recyclerView.getContext();

        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
