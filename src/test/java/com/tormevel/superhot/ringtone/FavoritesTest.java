/*
 * Robolectric tests for the favourites and downloads tabs and for the rules of
 * RingtoneUtils.toggleFavorite. tab switches the bottom navigation of the HomeFragment in
 * main_container and waits for a fragment of the wanted class, with a created view, in the home
 * list's parent fragment manager. rowName reads a bound row's name. Favourite and download state
 * is written and read through DatabaseManager.instance as a LocalDataStore.
 */
package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.common.core.data.local.LocalDataStore;
import app.ringtone.database.DatabaseManager;
import app.ringtone.util.RingtoneUtils;

import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.favoriteringtone.FavoriteRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;
import com.tormevel.superhot.ringtone.ui.fragment.myringtone.MyRingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites and downloads tabs, and the favourite toggle's rules. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /**
     * The tabs used are position 1 for downloads and 2 for favourites. If several fragments of the
     * type have views, the last one in the manager's list wins.
     */
    static <T extends Fragment> T tab(HomeRingtoneFragment list, int position, Class<T> type) {
        HomeFragment home = (HomeFragment) ((MainActivity) list.getActivity()).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        home.fluidBottomNavigation.selectTab(position);
        // A one-element array lets the lambda hand back the fragment it finds.
        Fragment[] found = new Fragment[1];
        assertTrue(Idle.until(() -> {
            for (Fragment f : list.getParentFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }

    /**
     * The row must already be bound: an unbound position gives a null view holder and a
     * NullPointerException here.
     */
    static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ringtone_name)).getText().toString();
    }

    @Test
    public void heartOnAHomeRowShowsOnTheFavouritesTabAndAgainRemovesIt() {
        HomeRingtoneFragment list = HomeTest.openHome();
        assertTrue(Idle.until(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null));
        View heart = list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon_favorite_status);
        String name = rowName(list.recyclerView, 0);
        heart.performClick();
        // Exactly one favourite is expected, so the store must hold none before the click.
        assertTrue(Idle.until(() -> DatabaseManager.instance.getFavorites().size() == 1));
        assertEquals(name, DatabaseManager.instance.getFavorites().get(0).getName());

        FavoriteRingtoneFragment favourites = tab(list, 2, FavoriteRingtoneFragment.class);
        assertTrue(Idle.until(() -> favourites.recyclerView.findViewHolderForAdapterPosition(0) != null));
        assertEquals(name, rowName(favourites.recyclerView, 0));

        // The heart view kept from the home tab is clicked again after the tab switch, and that
        // removes the favourite.
        heart.performClick();
        assertTrue(Idle.until(() -> DatabaseManager.instance.getFavorites().isEmpty()));
    }

    @Test
    public void downloadedRingtonesShowOnTheDownloadsTab() {
        // The ringtone gets a local file and online set to 0, which puts it on the downloads tab.
        Ringtone downloaded = Ringtone.newRingtone("1005", "Kept Tone", "audio/1005.wav");
        downloaded.setFile("/tmp/kept.wav");
        downloaded.setOnline(0);
        HomeRingtoneFragment list = HomeTest.openHome();
        // It is inserted after the home screen opens but before the downloads tab is shown, so the
        // tab finds it when it loads.
        DatabaseManager.instance.insertRingtone(downloaded);
        MyRingtoneFragment downloads = tab(list, 1, MyRingtoneFragment.class);
        assertTrue(Idle.until(() -> downloads.recyclerView.getAdapter() != null
                && downloads.recyclerView.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Kept Tone", rowName(downloads.recyclerView, 0));
        // Once there is a row, the empty-list message is hidden.
        assertEquals(View.GONE, downloads.txtNoItemRingtone.getVisibility());
    }

    @Test
    public void toggleFavoriteRules() {
        HomeRingtoneFragment list = HomeTest.openHome();
        LocalDataStore store = DatabaseManager.instance;
        // The badge is a detached view passed to toggleFavorite; its image is never checked.
        AppCompatImageView badge = new AppCompatImageView(list.getContext());
        // stored online, not favourite: becomes a favourite
        Ringtone plain = Ringtone.newRingtone("2", "Two", "u");
        store.insertRingtone(plain);
        RingtoneUtils.toggleFavorite(list, plain, badge);
        assertTrue(store.findRingtone("2").isFavorite());
        // stored offline: the flag flips both ways and the row stays offline
        Ringtone offline = Ringtone.newRingtone("3", "Three", "u");
        offline.setOnline(0);
        store.insertRingtone(offline);
        RingtoneUtils.toggleFavorite(list, offline, badge);
        assertTrue(store.findRingtone("3").isFavorite());
        // The same object is toggled twice, and the stored row is read back fresh after each
        // toggle.
        RingtoneUtils.toggleFavorite(list, offline, badge);
        Ringtone kept = store.findRingtone("3");
        assertTrue(!kept.isFavorite() && !kept.isOnline());
    }
}
