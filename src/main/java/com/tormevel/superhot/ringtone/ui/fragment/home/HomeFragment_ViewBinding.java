/*
 * Wires the home fragment's views from its inflated layout. It assigns the drawer and bottom
 * navigation fields and attaches click listeners to seven views. The menu icon opens the end
 * drawer directly, while the other six forward to clickItemMenu, which tells them apart by view
 * id. Each listener view is kept in a field so unbind can detach it.
 */
package com.tormevel.superhot.ringtone.ui.fragment.home;

import butterknife.internal.Utils;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment_ViewBinding;
import com.tenclouds.fluidbottomnavigation.FluidBottomNavigation;

import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment_ViewBinding extends BaseAdsFragment_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  public HomeFragment target;

  public View iconMenuView;

  public View requestMenuView;

  public View resetMenuView;

  public View policyMenuView;

  public View emailMenuView;

  public View shareMenuView;

  public View searchIconView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);
    this.target = target;
    // findRequiredView throws when the id is absent, and castView throws when the view has another
    // type.
    target.drawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.fluidBottomNavigation = Utils.castView(Utils.findRequiredView(source, R.id.fluidBottomNavigation, "field 'fluidBottomNavigation'"), R.id.fluidBottomNavigation, "field 'fluidBottomNavigation'", FluidBottomNavigation.class);
    View onClick;
    // The listener opens the end drawer itself rather than calling a fragment method. It checks
    // drawerLayout because unbind may already have cleared that field.
    onClick = Utils.findRequiredView(source, R.id.icon_menu, "method 'clickOpenMenu'");
    iconMenuView = onClick;
    // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
    // double tap runs the action once.
    onClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        DrawerLayout drawerLayout = target.drawerLayout;
        if (drawerLayout != null) {
          drawerLayout.openDrawer(GravityCompat.END);
        }
      }
    });
    // All six menu and search views share clickItemMenu, and the fragment branches on the clicked
    // view's id.
    onClick = Utils.findRequiredView(source, R.id.layout_menu_request, "method 'clickItemMenu'");
    requestMenuView = onClick;
    onClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItemMenu(v);
      }
    });
    onClick = Utils.findRequiredView(source, R.id.layout_menu_reset, "method 'clickItemMenu'");
    resetMenuView = onClick;
    onClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItemMenu(v);
      }
    });
    onClick = Utils.findRequiredView(source, R.id.layout_menu_policy, "method 'clickItemMenu'");
    policyMenuView = onClick;
    onClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItemMenu(v);
      }
    });
    onClick = Utils.findRequiredView(source, R.id.layout_menu_email, "method 'clickItemMenu'");
    emailMenuView = onClick;
    onClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItemMenu(v);
      }
    });
    onClick = Utils.findRequiredView(source, R.id.layout_menu_shareapp, "method 'clickItemMenu'");
    shareMenuView = onClick;
    onClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItemMenu(v);
      }
    });
    onClick = Utils.findRequiredView(source, R.id.icon_search, "method 'clickItemMenu'");
    searchIconView = onClick;
    onClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItemMenu(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above.
    this.target = null;
    target.drawerLayout = null;
    target.fluidBottomNavigation = null;
    // Each listener is removed before its reference is dropped, so later clicks on a
    // still-attached view no longer reach the fragment.
    iconMenuView.setOnClickListener(null);
    iconMenuView = null;
    requestMenuView.setOnClickListener(null);
    requestMenuView = null;
    resetMenuView.setOnClickListener(null);
    resetMenuView = null;
    policyMenuView.setOnClickListener(null);
    policyMenuView = null;
    emailMenuView.setOnClickListener(null);
    emailMenuView = null;
    shareMenuView.setOnClickListener(null);
    shareMenuView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    // The base binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
