/*
 * Single-activity shell in which every screen is a fragment stacked in main_container.
 * HomeFragment sits at the bottom with no back-stack entry, so back from it leaves the activity.
 * Back presses and rate-prompt events go to whichever BaseFragment is on top.
 */
package com.tormevel.superhot.ringtone;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.rate.BaseRateActivity;
import app.rate.VersionCheckTimer;

import com.tormevel.superhot.ringtone.ui.base.BaseFragment;
import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;

/**
 * Hosts the screens: HomeFragment first, the others opened over it with openFragment. A search
 * key from the splash or a link ("onSearchKey") opens SearchFragment with it. Back goes to the
 * top screen's own handler (shouldShowSearch) before leaving it.
 */
public class MainActivity extends BaseRateActivity {

    /** The bottom tab the home screen shows. */
    public int currentTab;

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Runs only on first creation. After a restore the fragment manager brings back the stack
        // itself, and adding here again would duplicate HomeFragment.
        if (savedInstanceState == null) {
            // commitNow puts HomeFragment in place synchronously, so a search screen added next
            // sits on top of it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new HomeFragment()).commitNow();
            String key = getIntent().getStringExtra("onSearchKey");
            if (!TextUtils.isEmpty(key)) {
                Bundle args = new Bundle();
                args.putString("keySearch", key);
                openFragment(new SearchFragment(), args);
            }
        }
        // the update prompt, once the remote settings have had time to arrive
        new VersionCheckTimer(this, 5000, 1000).start();
    }

    public void openFragment(Fragment fragment, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        // add, not replace, keeps the lower screens alive underneath. Each entry is named after
        // the fragment's class, and commit applies it later on the main thread.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public BaseFragment getTopFragment() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Returns null when the container is empty or holds a fragment that isn't a BaseFragment,
        // so callers must check.
        return top instanceof BaseFragment ? (BaseFragment) top : null;
    }

    @Override
    public void onBackPressed() {
        BaseFragment top = getTopFragment();
        // A true return means the fragment handled back itself, and nothing is popped.
        if (top != null && top.shouldShowSearch()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRatePrompted() {
        if (getTopFragment() != null) {
            getTopFragment().onRatePrompted();
        }
    }

    @Override
    public void onRateSubmitted() {
        if (getTopFragment() != null) {
            getTopFragment().onRateSubmitted();
        }
    }
}
