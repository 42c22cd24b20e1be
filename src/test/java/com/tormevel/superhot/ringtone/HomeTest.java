package com.tormevel.superhot.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.ui.fragment.home.HomeFragment;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab shows the server's collections and the first collection's ringtones. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void server() {
        TestServer.start();
    }

    static HomeRingtoneFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(Idle.until(() -> home.getChildFragmentManager().getFragments().size() > 0
                || home.getParentFragmentManager().getFragments().size() > 1));
        HomeRingtoneFragment list = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeRingtoneFragment) list = (HomeRingtoneFragment) f;
        }
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeRingtoneFragment) list = (HomeRingtoneFragment) f;
        }
        return list;
    }

    @Test
    public void showsCollectionsAndFirstPage() {
        HomeRingtoneFragment list = openHome();
        assertTrue(Idle.until(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() > 0));
        RecyclerView strip = list.recycleCollections;
        // popular, top new, top downloads, request list and the server's two categories
        assertEquals(6, strip.getAdapter().getItemCount());
        assertEquals("Popular", ((TextView) list.getView().findViewById(R.id.name_collection)).getText().toString());
        assertTrue(list.recyclerAdapter.getItemCount() >= 20);
    }
}
