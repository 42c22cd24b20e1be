package app.ringtone.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import g.m.a.j_2;
import g.m.a.k_2;
import g.m.a.r_2;

import app.common.Strings;

import java.util.List;

public class TabPagerAdapter extends r_2 {

    public List<String> titles;
    public Tab tabType;

    public enum Tab {
        HOME,
        RINGTONE,
        MORE_APP
    }

    // Number of pages.
    @Override
    public int c() {
        return titles.size();
    }

    // Title of the page at the given position.
    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }

    public TabPagerAdapter(j_2 fm, List<String> titles, Tab tabType) {
        super(fm);
        this.titles = titles;
        this.tabType = tabType;
    }

    // Removes the fragment of a page that lies past the end of the title list.
    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Pages still inside the title list are left in place.
        if (position >= c()) {
            Fragment fragment = (Fragment) object;
            k_2 fragmentManager = fragment.s;
            g.m.a.a transaction = new g.m.a.a(fragmentManager);
            transaction.o(fragment);
            transaction.c();
        }
    }

    // Saves the page state; the saved fragment states are cleared again before returning.
    @Override
    public Parcelable h() {
        Bundle bundle;
        if (e_3.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] states = new Fragment.SavedState[e_3.size()];
            e_3.toArray(states);
            bundle.putParcelableArray("states", states);
        } else {
            // Returns null when there are no saved states and no fragment passes K().
            bundle = null;
        }
        for (int i = 0; i < f.size(); i++) {
            Fragment fragment = f.get(i);
            if (fragment != null && fragment.K()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // Each fragment is stored under a key built from "f" and its page index.
                b_3.d(bundle, Strings.makeKey("f", i), fragment);
            }
        }
        if (bundle != null) {
            // The "states" entry is overwritten with null, so only the per-fragment entries carry
            // data.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
