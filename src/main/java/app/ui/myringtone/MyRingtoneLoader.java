/*
 * Loads the ringtones kept locally, not online, for the fragment held as callback and shows them
 * in its list. It queries the fragment's store, turns every cursor row into a Ringtone, shows or
 * hides the empty text by the count, and builds the fragment's adapter on the first call but
 * reuses it later. The callback must be set before loadRingtones runs.
 */
package app.ui.myringtone;

import android.database.Cursor;
import android.view.View;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.myringtone.MyRingtoneFragment;

import app.ringtone.common.core.data.local.LocalDataStore;
import app.data.table.RingtoneTable;
import app.rate.CallbackHolder;
import app.ringtone.adapter.RingtoneListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRingtoneLoader<V> extends CallbackHolder<MyRingtoneFragment> {

    public void loadRingtones() {
        MyRingtoneFragment fragment = callback;
        LocalDataStore stateHolder = fragment.getStateHolder();

        // Only ringtones stored offline
        Cursor cursor = stateHolder.query("ringtone", RingtoneTable.COLUMNS, "online = ?", new String[]{"0"}, null);

        // Each row is inserted at index 0, so the list ends up in reverse cursor order: rows A, B,
        // C give C, B, A.
        List<Ringtone> listLocalRingtone = new ArrayList<>();
        // A null cursor is treated like an empty result.
        if (cursor != null){
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Ringtone ringtoneModel = stateHolder.cursorToRingtone(cursor);
                    listLocalRingtone.add(0, ringtoneModel);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }

        if (listLocalRingtone.size() == 0) {
            fragment.txtNoItemRingtone.setText(R.string.no_item_ring);
            fragment.txtNoItemRingtone.setVisibility(View.VISIBLE);
        } else if (listLocalRingtone.size() > 0) {
            fragment.txtNoItemRingtone.setVisibility(View.GONE);
        }
        RingtoneListAdapter adapter = fragment.recyclerAdapter;
        // The first load builds the adapter, stores it on the fragment and hands it the fragment's
        // listener; later loads only swap the data and refresh.
        if (adapter == null) {
            RingtoneListAdapter newAdapter = new RingtoneListAdapter(fragment, listLocalRingtone, 31);
            fragment.recyclerAdapter = newAdapter;
            newAdapter.listener = fragment.callback;
            fragment.recyclerView.setAdapter(newAdapter);
        } else {
            adapter.setRingtones(listLocalRingtone);
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
