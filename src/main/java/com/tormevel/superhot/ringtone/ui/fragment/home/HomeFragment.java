/*
 * Builds the home screen: a toolbar with an end-side drawer menu, a notification switch, and a
 * four-tab bottom navigation that drives the inherited view pager. A DefaultRingtoneResetter
 * presenter, with this fragment as its callback, serves as the adapter holder and performs resets
 * of the default ringtones. Choosing reset in the drawer sets waitingForPermission and opens a
 * confirmation screen. Results for request codes 333, 100 and 222 come back through
 * onActivityResult, where the flag gates the permission step. A broadcast receiver registered in
 * onCreate switches to the download tab until onDestroy unregisters it.
 */
package com.tormevel.superhot.ringtone.ui.fragment.home;

import androidx.appcompat.app.ActionBarDrawerToggle;
import com.tenclouds.fluidbottomnavigation.FluidBottomNavigationItem;
import com.tenclouds.fluidbottomnavigation.listener.OnTabSelectedListener;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormevel.superhot.ringtone.MainActivity;
import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.dialogs.DialogConfirmResetRingtone;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;
import com.tormevel.superhot.ringtone.ui.fragment.policy.PolicyFragment;
import com.tormevel.superhot.ringtone.ui.fragment.requestringtone.RequestNewRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;
import com.google.android.material.navigation.NavigationView;
import com.tenclouds.fluidbottomnavigation.FluidBottomNavigation;

import app.analytics.AnalyticsTracker;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.settings.DefaultRingtoneResetter;
import app.ringtone.settings.NotifyToggleListener;
import app.rate.BaseRateActivity;
import app.rate.CallbackHolder;
import app.rate.RateCallback;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseAdsFragment
                        implements RateCallback,
        OnTabSelectedListener {

  /**
   * Built in initViews in tab order and handed to the bottom navigation.
   */
  public List<FluidBottomNavigationItem> navItems;

  @BindView(R.id.drawer_layout)
  public DrawerLayout drawerLayout;

  @BindView(R.id.fluidBottomNavigation)
  public FluidBottomNavigation fluidBottomNavigation;

  /**
   * Created in onCreate. onDestroy clears its callback, after which the share and email menu
   * actions show nothing.
   */
  public DefaultRingtoneResetter<Object> presenter;

  public static final int INITIAL_TAB = 0;

  /**
   * Set by the reset menu item and consumed by the first result with request code 100. While it is
   * false, that result is ignored.
   */
  public boolean waitingForPermission;

  /**
   * Null when onCreate ran without a context; onDestroy checks this before unregistering.
   */
  public DownloadedPageReceiver downloadReceiver;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    presenter = new DefaultRingtoneResetter<>();
    presenter.callback = this;

    // The receiver is registered only if getContext() is non-null here. onDestroy unregisters it under the same
    // check and logs the IllegalArgumentException thrown for an unregistered receiver.
    if (getContext() != null) {
      downloadReceiver = new DownloadedPageReceiver();
      IntentFilter filterDownload = new IntentFilter();
      filterDownload.addAction("downloadedPage");
      getContext().registerReceiver(downloadReceiver, filterDownload);
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_home;
  }

  @Override
  public void initViews(View view) {

    Toolbar toolbar = view.findViewById(R.id.top_toolbar);
    MainActivity mainActivity = (MainActivity)getMainActivity();
    mainActivity.setSupportActionBar(toolbar);
    // Both the open and close descriptions reuse the app name string.
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getMainActivity(), drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    // register the toggle as a drawer listener
    drawerLayout.addDrawerListener(toggle);
    // turn off the drawer indicator, then sync the toggle with the drawer state
    toggle.setDrawerIndicatorEnabled(false);
    toggle.syncState();

    NavigationView navigationView = view.findViewById(R.id.nav_view);
    if (navigationView != null) {
      // A null tint list lets the menu icons draw in their own colors instead of the default tint.
      navigationView.setItemIconTintList(null);
    }

    SwitchCompat swShowNotification = view.findViewById(R.id.switch_show_notification);
    // The switch starts from the on_notify preference and defaults to on when that preference was
    // never stored.
    boolean on = AppPreferences.getInstance().prefs.getBoolean("on_notify", true);
    swShowNotification.setChecked(on);
    // Changes go to the shared NotifyToggleListener instance, not to this fragment.
    swShowNotification.setOnCheckedChangeListener(NotifyToggleListener.INSTANCE);

    // The tab order is 0 home, 1 download, 2 favorite, 3 more apps. getTabTitles must use the same
    // order, and the indexes passed to selectTab elsewhere rely on it.
    navItems = new ArrayList<>();
    String title = getString(R.string.title_home);
    Drawable icon = getContext().getDrawable(R.drawable.icon_footer_home);
    Drawable selectedIcon = getContext().getDrawable(R.drawable.icon_footer_home_selected);
    FluidBottomNavigationItem item1 = new FluidBottomNavigationItem(title, icon, selectedIcon);
    navItems.add(item1);

    title = getString(R.string.title_download);
    icon = getContext().getDrawable(R.drawable.icon_footer_download);
    selectedIcon = getContext().getDrawable(R.drawable.icon_footer_download_selected);
    FluidBottomNavigationItem item2 = new FluidBottomNavigationItem(title, icon, selectedIcon);
    navItems.add(item2);

    title = getString(R.string.title_favorite);
    icon = getContext().getDrawable(R.drawable.icon_footer_favorite);
    selectedIcon = getContext().getDrawable(R.drawable.icon_footer_favorite_selected);
    FluidBottomNavigationItem item3 = new FluidBottomNavigationItem(title, icon, selectedIcon);
    navItems.add(item3);

    title = getString(R.string.title_moreapp);
    icon = getContext().getDrawable(R.drawable.icon_footer_moreapp);
    selectedIcon = getContext().getDrawable(R.drawable.icon_footer_moreapp_selected);
    FluidBottomNavigationItem item4 = new FluidBottomNavigationItem(title, icon, selectedIcon);
    navItems.add(item4);

    fluidBottomNavigation.setItems(navItems);
    // Tab taps come back through onTabSelected, which moves the pager.
    fluidBottomNavigation.setOnTabSelectedListener(this);

    // Without network, the download tab (index 1) is selected.
    boolean hasNetwork = applyNetworkFlag(false);
    if (!hasNetwork) {
      fluidBottomNavigation.selectTab(1);

    }
  }

  @Override
  public void onDestroy() {
    presenter.callback = null;
    try {
      // Skipped when onCreate never registered a receiver or the fragment has no context now.
      if (downloadReceiver != null && getContext() != null) {
        getContext().unregisterReceiver(downloadReceiver);
      }
    } catch (IllegalArgumentException e) {
      AppLog.logError(e, "Error UnregisterReceiver");
    }
    super.onDestroy();
  }


  @OnClick
  public void clickItemMenu(View view) {
    int id = view.getId();
    // Every click handled here, including the search icon, first closes the end drawer and stops
    // any playing ringtone.
    drawerLayout.closeDrawer(GravityCompat.END);
    RingtonePlayer.getInstance().stop(false);
    if (id == R.id.layout_menu_request) {
      AnalyticsTracker.getInstance().recordEvent("RequestNewRingtone", "", "", 1);
      getMainActivity().openFragment(new RequestNewRingtoneFragment(), null);
    } else if (id == R.id.layout_menu_reset) {
      waitingForPermission = true;
      Intent intent = new Intent(getActivity(), DialogConfirmResetRingtone.class);
      // Request code 333 is matched in onActivityResult, which runs the reset only on RESULT_OK.
      startActivityForResult(intent, 333);

    } else if (id == R.id.layout_menu_policy) {
      getMainActivity().openFragment(new PolicyFragment(), null);
    } else if (id == R.id.layout_menu_shareapp) {
      AnalyticsTracker.getInstance().recordEvent("ShareApplication", "", "", 1);
      // Sharing goes through presenter.callback. Once onDestroy has cleared it, this click does nothing.
      BaseFragment callback = presenter.callback;
      if (callback != null && callback.getMainActivity() != null) {
        Activity activity = callback.getMainActivity();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The message is the intro text followed by a store link built from this app's own package
        // name.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.introdution_shareapp)
            + "\n \nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName()
            + "&referrer=utm_source%3Dtpcom%26utm_medium%3D=sharelink");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_app)));
      }
    } else if (id == R.id.layout_menu_email) {
      try {
        // The address is read from the contact TextView inside the clicked menu row, so that
        // layout text decides where mail goes.
        TextView textView = view.findViewById(R.id.txt_contact_email);
        AppPreferences appPrefs = AppPreferences.getInstance();
        String countryCode = appPrefs.getCountry();
        String subject;
        // With country code US, for example, the subject becomes "[US] Send request via email". An
        // empty or null code drops the prefix.
        if (TextUtils.isEmpty(countryCode)) {
          subject = "Send request via email";
        } else {
          subject = "[".concat(countryCode).concat("] Send request via email");
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        String address = textView.getText().toString().trim();
        // Removes the "Email:" label and the surrounding spaces, leaving only the address text.
        address = address.replace("Email:", "").trim();
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        String text = "Hello, ";
        email.putExtra(Intent.EXTRA_TEXT, text);
        Intent emailIntent = Intent.createChooser(email, "Send mail...");
        // Any exception from building or starting the chooser lands in the catch below, which
        // shows a toast only if a host activity is available.
        presenter.callback.startActivity(emailIntent);
      } catch (Exception ex) {
        BaseFragment callback = presenter.callback;
        if (callback != null) {
          BaseRateActivity host = callback.host;
          if (host != null) {
            Toast.makeText(host, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
          }
        }
      }
    } else if (id == R.id.icon_search) {
      getMainActivity().openFragment(new SearchFragment(), null);
    }
  }

  @Override
  public CallbackHolder createAdapter() {
    return presenter;
  }

  /**
   * Returns true when it handled the request itself. An open end drawer is closed first;
   * otherwise, if the pager is past the first tab, the home tab is selected. It returns false only
   * when neither applies.
   */
  @Override
  public boolean shouldShowSearch() {
    if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
      drawerLayout.closeDrawer(GravityCompat.END);
      return true;
    } else if (viewPager != null && viewPager.getCurrentItem() > 0) {
      fluidBottomNavigation.selectTab(0);
      return true;

    }
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // result of the reset confirmation dialog
      case 333:
        if (resultCode == Activity.RESULT_OK) {
          // Passes the presenter three default-URI keys, one each for the ringtone, the
          // notification and the alarm.
          presenter.resetRingtones("defaultRingtoneURI", "defaultNotificationURI", "defaultAlarmURI");
        }
        break;
      case 100: {
        // Ignored unless the reset menu started the flow. The flag is then cleared, so a later
        // result with code 100 is ignored too.
        if (!waitingForPermission) {
          return;
        }
        waitingForPermission = false;

        // On success, audio permission is checked before write-settings, and the first missing one
        // is requested with code 111 or 222. If both are already held, nothing more happens here.
        if (resultCode == Activity.RESULT_OK) {
          if (!hasAudioPermission(getContext())) {
            requestPermissionsFor(111);
          } else if (!canWriteSettings()) {
            requestPermissionsFor(222);
          }
          return;
        }
        // Any result other than OK shows a permission-denied toast.
        host.showToast(R.string.permission_denied, Toast.LENGTH_LONG);
        break;
      }
      case 222: {
        // Below Android M this result is dropped without a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        if (canWriteSettings()) {
          // Here resetRingtones is called with no arguments, unlike the three-key call for code
          // 333.
          presenter.resetRingtones();
          return;
        }
        host.showToast(R.string.permission_denied, Toast.LENGTH_LONG);
        break;
      }
    }
  }

  @Override
  public List<String> getTabTitles() {
    // The titles must stay in the same order as navItems built in initViews.
    String[] titles = {getString(R.string.title_home), getString(R.string.title_download), getString(R.string.title_favorite), getString(R.string.title_moreapp)};
    return new ArrayList<>(Arrays.asList(titles));
  }


  @Override
  public String getAdUnitId() {
    return getString(R.string.admod_ad_home_banner_unit_id);
  }

  public class DownloadedPageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // This is the only action registered in onCreate. It calls selectTab() with the download tab index.
      if ("downloadedPage".equals(intent.getAction())) {
        // The binding's unbind sets this field to null, and the receiver stays registered until
        // onDestroy, so the check is needed.
        if (fluidBottomNavigation != null) {
          fluidBottomNavigation.selectTab(1);
        }
      }
    }
  }

  /** A bottom tab was chosen: the pager shows its screen. */
  @Override
  public void onTabSelected(int position) {
    // Skips setCurrentItem when the pager already shows that tab.
    if (viewPager != null && viewPager.getCurrentItem() != position) {
      viewPager.setCurrentItem(position);
    }
  }
}
