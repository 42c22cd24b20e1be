/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tenclouds.fluidbottomnavigation.listener.OnTabSelectedListener;
import com.tenclouds.fluidbottomnavigation.view.CircleView;
import com.tenclouds.fluidbottomnavigation.view.TitleView;
import com.tenclouds.fluidbottomnavigation.view.TopContainerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleAnimator;
import unnamed.TitleAnimator;
import unnamed.TopContainerAnimator;

/**
 * A row of tabs, each an icon, a circle and a title. Tapping a tab (or selectTab) selects it:
 * its icon turns to the selected icon, the selection animators play (the app's unnamed.*Animator
 * sets, variant 0 in, variant 1 out) and the listener hears the position.
 */
public class FluidBottomNavigation extends LinearLayout {
    public final List<FluidBottomNavigationItem> items = new ArrayList<>();
    public final List<TopContainerView> icons = new ArrayList<>();
    public final List<CircleView> circles = new ArrayList<>();
    public final List<TitleView> titles = new ArrayList<>();
    public OnTabSelectedListener listener;
    public int selected = -1;

    public FluidBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<FluidBottomNavigationItem> newItems) {
        removeAllViews();
        items.clear();
        icons.clear();
        circles.clear();
        titles.clear();
        items.addAll(newItems);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            TopContainerView icon = new TopContainerView(getContext());
            icon.setImageDrawable(items.get(i).icon);
            CircleView circle = new CircleView(getContext());
            TitleView title = new TitleView(getContext());
            title.setText(items.get(i).title);
            tab.addView(icon);
            tab.addView(circle, new LayoutParams(8, 8));
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            icons.add(icon);
            circles.add(circle);
            titles.add(title);
        }
        selected = -1;
        if (!items.isEmpty()) {
            selectTab(0);
        }
    }

    public void selectTab(int position) {
        if (position < 0 || position >= items.size() || position == selected) {
            return;
        }
        if (selected >= 0) {
            animate(selected, 1);
            icons.get(selected).setImageDrawable(items.get(selected).icon);
        }
        selected = position;
        icons.get(position).setImageDrawable(items.get(position).selectedIcon);
        animate(position, 0);
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private void animate(int position, int variant) {
        new CircleAnimator(variant, circles.get(position)).invoke().start();
        new TitleAnimator(variant, titles.get(position)).invoke().start();
        new TopContainerAnimator(variant, icons.get(position)).invoke().start();
    }
}
