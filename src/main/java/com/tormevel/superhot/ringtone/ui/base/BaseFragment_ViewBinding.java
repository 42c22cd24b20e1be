/*
 * ButterKnife binding for BaseFragment. The constructor looks up each view id in the inflated root
 * and assigns it to the matching fragment field. unbind then nulls those fields and drops the
 * target, which allows exactly one unbind per binding.
 */
package com.tormevel.superhot.ringtone.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevel.superhot.ringtone.R;
import com.google.android.material.tabs.TabLayout;

public class BaseFragment_ViewBinding implements Unbinder {
  public BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.txtTitleTop = Utils.castView(source.findViewById(R.id.txt_title_top), R.id.txt_title_top, "field 'txtTitleTop'", TextView.class);
    // Assigned without castView, because the field is a plain View.
    target.progressBar = source.findViewById(R.id.progress_bar_loading);
    target.tabLayout = Utils.castView(source.findViewById(R.id.tabLayout), R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.castView(source.findViewById(R.id.viewPager), R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iconSearch = Utils.castView(source.findViewById(R.id.icon_search), R.id.icon_search, "field 'iconSearch'", ImageView.class);
    target.recyclerView = Utils.castView(source.findViewById(R.id.recycle_ringtone), R.id.recycle_ringtone, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, so onDestroyView must call it only once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleTop = null;
    target.progressBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.iconSearch = null;
    target.recyclerView = null;
  }
}
