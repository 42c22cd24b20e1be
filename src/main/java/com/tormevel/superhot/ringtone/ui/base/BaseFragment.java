/*
 * Abstract base for the app's fragments. It keeps the hosting BaseRateActivity between onAttach
 * and onDetach, inflates the subclass layout, and binds optional views with ButterKnife. In
 * onViewCreated it sets the title, copies two cached preference flags and wires a tab pager, then
 * hands off to the subclass's initViews. Runtime permission requests go out through
 * requestPermissionsFor; their results come back in onRequestPermissionsResult, which resets the
 * subclass's createAdapter() holder once access is in place. Row clicks run as ItemClickRunnable,
 * which either opens the detail screen or toggles a favorite and broadcasts "favoriteChange";
 * FavoriteChangeReceiver routes that broadcast back into onFavoriteChanged.
 */
package com.tormevel.superhot.ringtone.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormevel.superhot.ringtone.MainActivity;
import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.dialogs.DialogContactPermissionConfirm;
import com.tormevel.superhot.ringtone.dialogs.DialogPermissionConfirm;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.favoriteringtone.FavoriteRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.moreapp.MoreAppFragment;
import com.tormevel.superhot.ringtone.ui.fragment.myringtone.MyRingtoneFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.ringtone.core.RingtoneRepository;
import app.ringtone.common.core.data.local.LocalDataStore;
import app.ringtone.player.RingtonePlayer;
import app.task.RequestType;
import app.task.TaskCallback;
import app.task.TaskFactory;
import app.rate.BaseRateActivity;
import app.rate.CallbackHolder;
import app.rate.RateCallback;
import app.rate.RecycleViewLoadListener;
import app.detail.presenter.DetailPagerAdapter;
import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.adapter.TabPagerAdapter;
import app.ringtone.paging.HolderCallback;
import app.ringtone.paging.PagedList;
import app.ringtone.util.AppConstants;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.NetworkUtils;
import app.ringtone.util.RingtoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ClickableViewAccessibility warning is suppressed because onViewCreated installs a ViewPager
 * touch listener that consumes events without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class BaseFragment extends Fragment implements RateCallback,
    TaskCallback {

    /**
     * Passing 0 to requestPermissionsFor runs both the storage check and the write-settings check
     * in one call.
     */
    public static final int NO_REQUEST_CODE = 0;
    /**
     * Set in onAttach only when the context is a BaseRateActivity, and cleared in onDetach;
     * helpers that need it return null or false while it is null.
     */
    public BaseRateActivity host;
    /**
     * Built in the constructor around this fragment, so it exists before the fragment is attached.
     */
    public HolderCallback callback;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment.
     */
    public Handler handler;
    @Nullable
    @BindView(R.id.txt_title_top)
    public TextView txtTitleTop;

    @Nullable
    @BindView(R.id.progress_bar_loading)
    public View progressBar;

    @Nullable
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @Nullable
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @Nullable
    @BindView(R.id.icon_search)
    public ImageView iconSearch;

    @Nullable
    @BindView(R.id.recycle_ringtone)
    public RecyclerView recyclerView;

    /**
     * Refreshed by onFavoriteChanged; ItemClickRunnable overwrites it with the RecyclerView's
     * current adapter before it opens the detail screen.
     */
    public RingtoneListAdapter recyclerAdapter;
    public TabPagerAdapter pagerAdapter;
    public Unbinder unbinder;
    public ItemClickRunnable clickRunnable;
    /**
     * Both flags stay at their defaults until onViewCreated copies them from AppPreferences.
     */
    public boolean supportAppLovin = false;
    public boolean supportAdaptiveBanner;
    /**
     * Created by registerFavoriteReceiver and unregistered in onDestroy.
     */
    public FavoriteChangeReceiver receiver;

    public BaseFragment() {
        handler = new Handler();
        callback = new RecycleViewLoadListener(this);
    }

    /**
     * Returns the host's appConfig, or null while detached.
     */
    public LocalDataStore getStateHolder() {
        if (host == null) {
            return null;
        }
        return host.appConfig;
    }

    /**
     * Inflated by onCreateView without attaching it to the container.
     */
    public abstract int getLayoutResId();

    /**
     * Called last in onViewCreated, after binding and pager setup, so the subclass sees bound
     * views and a configured pager.
     */
    public abstract void initViews(View view);

    /**
     * Used only when the layout has txt_title_top.
     */
    public int getTitleResId() {
        return R.string.app_name;
    }

    /**
     * Passed to TabPagerAdapter; the default empty list gives no titled tabs.
     */
    public List<String> getTabTitles() {
        return new ArrayList<>();
    }

    public boolean shouldShowSearch() {
        return false;
    }

    /**
     * Serializes the ringtone with Gson into the bundle and opens DetailRingtoneFragment through
     * MainActivity, then stops playback. The call throws NullPointerException when the host is not
     * a MainActivity, because getMainActivity then returns null.
     */
    public void openRingtoneDetail(Ringtone ringtone, int type) {
        Bundle black = new Bundle();
        String json = new Gson().toJson(ringtone);
        black.putString("key_ringtone_detail", json);
        black.putInt("key_type_detail", type);
        getMainActivity().openFragment(new DetailRingtoneFragment(),
            black);
        RingtonePlayer.getInstance().stop(false);
    }

    /**
     * Below API 23 this always returns true. Otherwise it returns true only when write-settings is
     * allowed and every contact permission is granted. With show set and anything missing, it
     * opens DialogContactPermissionConfirm under request code 102.
     */
    public boolean checkContactPermission(boolean show) {
        boolean gotPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return gotPermission;
        }
        gotPermission = canWriteSettings() && hasPermissions(getContext(),
            AppConstants.contactPermissions);
        if (show && !gotPermission) {
            startActivityForResult(new Intent(getContext(), DialogContactPermissionConfirm.class),
                102);
        }
        return gotPermission;
    }

    /**
     * Below API 23, writing system settings needs no special grant. A StackOverflowError from the
     * check is logged and counted as not allowed.
     */
    public boolean canWriteSettings() {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                return true;
            }
            return Settings.System.canWrite(getContext());
        } catch (StackOverflowError e) {
            AppLog.logError(e, "Error set system info");
            return false;
        }
    }

    /**
     * Returns false while detached, because the host's application context is needed.
     */
    public boolean isConnected() {
        if (host != null) {
            return NetworkUtils
                .isNetworkAvailable(host.getApplicationContext());
        }
        return false;
    }

    /**
     * Delegates to NetworkUtils.checkNetwork, passing show through; returns false while detached.
     */
    public boolean applyNetworkFlag(boolean show) {
        if (host != null) {
            return NetworkUtils.checkNetwork(host.getApplicationContext(),
                show);
        }
        return false;
    }

    /**
     * Opens the permission dialog when write settings or storage permissions are missing.
     *
     * @return true if the dialog was shown
     */
    public boolean showPermissionDialogIfNeeded() {
        // Below API 23 nothing is checked and the method returns false. From API 23, missing
        // write-settings or missing storage opens DialogPermissionConfirm under request code 100.
        boolean needPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!canWriteSettings() || !hasAudioPermission(getContext())) {
                needPermission = true;
            }
            if (needPermission) {
                startActivityForResult(new Intent(host, DialogPermissionConfirm.class), 100);
            }
        }
        return needPermission;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other context leaves host null, so the host-dependent helpers fall back to their
        // null or false results.
        if (context instanceof BaseRateActivity) {
            host = (BaseRateActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While TPApplication is not yet initialized, every fragment except MoreApp, MyRingtone
        // and HomeRingtone starts a LOAD_REMOTE_CONFIG task with a FALSE parameter. The task
        // reports to onTaskResult.
        setHasOptionsMenu(false);
        boolean isMoreApp = this instanceof MoreAppFragment;
        boolean isMyRingTone = this instanceof MyRingtoneFragment;
        boolean isHome = this instanceof HomeRingtoneFragment;
        if (!TPApplication.instance.isInitialized && !isMyRingTone && !isMoreApp && !isHome) {
            TaskFactory taskFactory = new TaskFactory(RequestType.LOAD_REMOTE_CONFIG);
            taskFactory.params.add(Boolean.FALSE);
            taskFactory.listener = this;
            taskFactory.compute().execute();
        }
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped before the view goes away. After unbind, the bound fields are null,
        // so later code must null-check them.
        RingtonePlayer.getInstance().stop(false);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is logged and ignored.
        try {
            if (receiver != null && getContext() != null) {
                getContext().unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            AppLog.logError(e, "Error UnregisterReceiver");
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared so that helpers stop reaching a detached activity.
        host = null;
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Only the first grant result is checked, and an empty array is not treated as a denial.
        // For 111 (storage), a denial shows a toast; a grant without write-settings chains to the
        // 222 settings screen. For 102 (contacts), write-settings is chained only when the contact
        // permissions are held. Any other code is ignored. reset() runs on a second
        // createAdapter() call, not on the value that was null-checked.
        switch (requestCode) {
            case 111:
                if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    host.showToast(R.string.permission_denied, Toast.LENGTH_LONG);
                    return;
                }
                if (!canWriteSettings()) {
                    requestPermissionsFor(222);
                    return;
                }
                if (createAdapter() == null) {
                    return;
                }
                break;
            case 102:
                if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    host.showToast(R.string.permission_denied, Toast.LENGTH_LONG);
                    return;
                }
                if (hasPermissions(getContext(), AppConstants.contactPermissions)) {
                    if (!canWriteSettings()) {
                        requestPermissionsFor(222);
                        return;
                    }
                }
                if (createAdapter() == null) {
                    return;
                }
                break;
            default:
                return;
        }
        createAdapter().reset();
    }

    @Override
    public void onRateSubmitted() {
        // Hidden when the rate flow finishes; nothing happens if the layout has no progress bar.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRatePrompted() {
        // Shown while the rate prompt is pending.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for storage (111). True when a request had to be started, so the caller waits for it.
     */
    public boolean requestAudioPermission() {
        // Below API 23, requestPermissionsFor returns true, so this returns false and the caller
        // continues without waiting.
        return !requestPermissionsFor(111);
    }

    /**
     * Returns true when nothing had to be started. Codes 111 and 0 check storage; 102 checks
     * contacts; 141 checks audio; 222 and 0 open the write-settings screen. Only the storage and
     * write-settings steps affect the result: code 102 with contacts missing still returns true
     * after starting that request.
     */
    public boolean requestPermissionsFor(int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        /*check read or write storage*/
        boolean storagePermit = false;
        if (requestCode == 111
            || requestCode == NO_REQUEST_CODE) {
            if (!hasAudioPermission(getContext())) {
                requestPermissions(
                    AppConstants.storagePermissions,
                    111);
                storagePermit = true;
            }
        }
        /*check contact*/
        if (requestCode == 102) {
            // checkContactPermission(false) also fails when write-settings is missing, so the
            // contact request is issued in that case too, without showing the dialog.
            if (!checkContactPermission(false)) {
                requestPermissions(AppConstants.contactPermissions,
                    102);
            }
        } else if (requestCode == 141) {
            if (!hasPermissions(getContext(),
                AppConstants.audioPermissions)) {
                requestPermissions(AppConstants.audioPermissions,
                    141);
            }
        }

        /*check WriteSetting*/
        boolean requestWrite = false;
        if (requestCode == NO_REQUEST_CODE
            || requestCode == 222) {
            if (!canWriteSettings()) {
                // ACTION_MANAGE_WRITE_SETTINGS with a package: URI opens the system page for this
                // app; its result comes back through the activity-result path under 222.
                try {
                    Intent intentWriteSetting = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intentWriteSetting.setData(Uri.parse("package:"
                        + getContext().getPackageName()));
                    startActivityForResult(intentWriteSetting,
                        222);
                } catch (Exception e) {
                    AppLog.logError(e, "requestWriteSetting");
                }
                // Set even when the launch throws, so a failed launch still makes the method
                // return false.
                requestWrite = true;
            }
        }
        return !(storagePermit || requestWrite);
    }

    /**
     * The holder reset after permissions are granted; a null return skips the reset.
     */
    public abstract CallbackHolder createAdapter();

    /**
     * Checks AppConstants.storagePermissions, the same set requested under code 111.
     */
    public boolean hasAudioPermission(Context context) {
        return hasPermissions(context, AppConstants.storagePermissions);
    }

    /**
     * The remote-config task started in onCreate reports here; the base implementation ignores the
     * result.
     */
    @Override
    public void onTaskResult(RequestType type, Object data) {

    }


    /**
     * Use for check permissions
     *
     * @param context
     * @param permissions
     * @return true if permission is valid
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        // Returns true below API 23 or when context is null, and also for an empty array. Any
        // permission that is not granted returns false, except MODIFY_AUDIO_SETTINGS, which is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                    /*exclude use for AUDIO_SETTING*/
                    if (!permission
                        .equals(Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Only the "favoriteChange" action refreshes the list; "loadPageFinish" is also registered but
     * does nothing here.
     */
    public void onFavoriteChanged(Intent intent) {
        if ("favoriteChange".equals(intent.getAction())) {
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDialogDismissed() {
        // Throws NullPointerException when the host is not a MainActivity.
        getMainActivity().onBackPressed();
    }

    public Context provideContext() {
        return getContext();
    }

    /**
     * The message is dropped while detached.
     */
    @Override
    public void showMessage(@StringRes int messageResource) {
        if (host != null) {
            host.showMessage(messageResource);
        }
    }

    /**
     * Returns null for any other host, including while detached.
     */
    public MainActivity getMainActivity() {
        if (host instanceof MainActivity) {
            return (MainActivity) host;
        } else {
            return null;
        }
    }

    /**
     * Handles a click on a ringtone row. The Ringtone is read from the tag id_set_tag_ringtone on
     * the holder's favoriteIcon, so the adapter must set that tag.
     */
    public class ItemClickRunnable implements Runnable {

        public View view;
        public RingtoneListAdapter.RingtoneViewHolder holder;

        public ItemClickRunnable(View view, RingtoneListAdapter.RingtoneViewHolder holder) {
            this.view = view;
            this.holder = holder;
        }

        @Override
        public void run() {
            final int viewId = view.getId();
            Ringtone ringtoneTag =
                (Ringtone) holder.favoriteIcon
                    .getTag(R.id.id_set_tag_ringtone);
            // A tap on the name or time caches the list for the detail screen: the adapter's
            // ringtonePager if present, otherwise a new PagedList around the plain ringtones list,
            // and nothing when both are null. The detail screen then opens with type 1.
            if (viewId == R.id.ringtone_name
                || viewId == R.id.ringtone_time) {
                // The cast throws ClassCastException if the RecyclerView holds a different adapter
                // type.
                recyclerAdapter = (RingtoneListAdapter) recyclerView
                    .getAdapter();
                if (recyclerAdapter != null) {
                    if (recyclerAdapter.ringtonePager != null) {
                        RingtoneRepository.getInstance().ringtoneCache =
                            recyclerAdapter.ringtonePager;
                    } else {
                        if (recyclerAdapter.ringtones != null) {
                            RingtoneRepository.getInstance().ringtoneCache = new PagedList<>(recyclerAdapter.ringtones);
                        }
                    }
                }
                openRingtoneDetail(ringtoneTag, 1);
            } else if (viewId == R.id.icon_favorite_status) {
                // After toggling, the "favoriteChange" broadcast carries
                // favoriteChangeFragment=true from the home list, or false plus the Ringtone from
                // the favorites list; other fragments send it without extras.
                RingtoneUtils.toggleFavorite(BaseFragment.this,
                    ringtoneTag, holder.favoriteIcon);
                Intent intent = new Intent("favoriteChange");
                if (BaseFragment.this instanceof HomeRingtoneFragment) {
                    intent.putExtra("favoriteChangeFragment", true);
                } else if (BaseFragment.this instanceof
                    FavoriteRingtoneFragment) {
                    intent.putExtra("favoriteChangeFragment",
                        false);
                    intent.putExtra("favoriteRingtoneChange", ringtoneTag);
                }
                // Every registered FavoriteChangeReceiver, including this fragment's own, receives
                // it.
                getActivity().sendBroadcast(intent);
            }
        }
    }


    /**
     * An inner class, so each broadcast lands in the enclosing fragment's onFavoriteChanged.
     */
    public class FavoriteChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFavoriteChanged(intent);
        }
    }

    /**
     * Does nothing while detached. Each call replaces the receiver field, and onDestroy
     * unregisters only the receiver that the field holds.
     */
    public void registerFavoriteReceiver() {
        if (getContext() != null) {
            receiver = new FavoriteChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("favoriteChange");
            intentFilter.addAction("loadPageFinish");
            getContext().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes first, so the null checks below see the bound views; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        getTabTitles();
        if (txtTitleTop != null) {
            txtTitleTop.setText(getTitleResId());
        }
        AppPreferences appPreferences = AppPreferences.getInstance();
        // A null field means the preference has not been loaded yet. It is then read once from
        // SharedPreferences into the AppPreferences singleton, with false as the default.
        if (appPreferences.supportAppLovin == null) {
            appPreferences.supportAppLovin =
                appPreferences.prefs.getBoolean("support_app_lovin", false);
        }
        supportAppLovin = appPreferences.supportAppLovin;
        AppPreferences bannerPreferences = AppPreferences.getInstance();
        if (bannerPreferences.supportAdaptiveBanner == null) {
            bannerPreferences.supportAdaptiveBanner =
                bannerPreferences.prefs.getBoolean("support_adaptive_banner", false);
        }
        supportAdaptiveBanner = bannerPreferences.supportAdaptiveBanner;
        // The RINGTONE tab set is the default; MoreAppFragment and HomeFragment replace it with
        // MORE_APP or HOME.
        pagerAdapter = new TabPagerAdapter(getFragmentManager(), getTabTitles(), TabPagerAdapter.Tab.RINGTONE);
        if (this instanceof MoreAppFragment) {
            pagerAdapter = new TabPagerAdapter(getFragmentManager(), getTabTitles(),
                TabPagerAdapter.Tab.MORE_APP);
        } else if (this instanceof HomeFragment) {
            pagerAdapter = new TabPagerAdapter(getFragmentManager(), getTabTitles(),
                TabPagerAdapter.Tab.HOME);
        }

        if (viewPager != null) {
            // The detail screen gets DetailPagerAdapter and stays swipeable; every other pager
            // swallows touches, so pages change only through the tabs.
            if (this instanceof DetailRingtoneFragment) {
                DetailPagerAdapter detailAdapter = new DetailPagerAdapter(getContext());
                viewPager.setAdapter(detailAdapter);
            } else {
                /* consume touches so the pages cannot be swiped */
                viewPager.setOnTouchListener((v, event) -> true);
                viewPager.setAdapter(pagerAdapter);
            }
        }
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            // The pager must supply at least two tabs, because tab 1 is dereferenced here and in
            // the listener.
            tabLayout.getTabAt(0).setIcon(R.drawable.img_indicator_left_active);
            tabLayout.getTabAt(1).setIcon(R.drawable.img_indicator_right);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(@NonNull TabLayout.Tab tab) {
                    // Position 0 gets the active left icon and position 1 the active right icon;
                    // selecting any other position leaves the icons unchanged.
                    switch (tab.getPosition()) {
                        case 0:
                            tabLayout.getTabAt(0).setIcon(R.drawable.img_indicator_left_active);
                            tabLayout.getTabAt(1).setIcon(R.drawable.img_indicator_right);
                            break;
                        case 1:
                            tabLayout.getTabAt(0).setIcon(R.drawable.img_indicator_left);
                            tabLayout.getTabAt(1).setIcon(R.drawable.img_indicator_right_active);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(@NonNull TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(@NonNull TabLayout.Tab tab) {
                    // Reselecting a tab sets both indicators back to their inactive icons.
                    tabLayout.getTabAt(0).setIcon(
                        R.drawable.img_indicator_left);
                    tabLayout.getTabAt(1).setIcon(
                        R.drawable.img_indicator_right);
                }
            });
        }
        initViews(view);
    }
}
