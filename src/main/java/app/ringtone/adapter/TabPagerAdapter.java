package app.ringtone.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.ringtone.listui.RingtoneListFragment;

import com.tormevel.superhot.ringtone.ui.fragment.favoriteringtone.FavoriteRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.moreapp.MoreAppFragment;
import com.tormevel.superhot.ringtone.ui.fragment.myringtone.MyRingtoneFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public List<String> titles;
    public Tab tabType;

    public enum Tab {
        HOME,
        RINGTONE,
        MORE_APP
    }

    // Number of pages.
    @Override
    public int getCount() {
        return titles.size();
    }

    // Title of the page at the given position.
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public TabPagerAdapter(FragmentManager fm, List<String> titles, Tab tabType) {
        super(fm);
        this.titles = titles;
        this.tabType = tabType;
    }

    // Removes the fragment of a page that lies past the end of the title list.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages still inside the title list are left in place.
        if (position >= getCount()) {
            Fragment fragment = (Fragment) object;
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    // Saves the page state; the saved fragment states are cleared again before returning.
    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // The "states" entry is overwritten with null, so only the per-fragment entries carry
            // data.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    /**
     * The page's screen: the home bottom tabs (home, downloads, favourites, more apps), the
     * ringtone lists by position (key_send_ringtone), or the more-apps list.
     */
    @Override
    public Fragment getItem(int position) {
        if (tabType == Tab.MORE_APP) {
            return new MoreAppFragment();
        }
        if (tabType == Tab.HOME) {
            switch (position) {
                case 0:
                    return new HomeRingtoneFragment();
                case 1:
                    return new MyRingtoneFragment();
                case 2:
                    return new FavoriteRingtoneFragment();
                default:
                    return new MoreAppFragment();
            }
        }
        RingtoneListFragment fragment = new RingtoneListFragment();
        Bundle args = new Bundle();
        args.putInt("key_send_ringtone", position);
        fragment.setArguments(args);
        return fragment;
    }
}
