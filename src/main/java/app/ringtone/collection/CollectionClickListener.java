/*
 * Handles a tap on a collection item: stops playback, makes the tapped view's tag the fragment's
 * selected collection, hides the list, restarts paging and fetches that collection's ringtones,
 * then warns when offline and shows the collection's name.
 */
package app.ringtone.collection;

import android.view.View;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.ui.fragment.homeringtone.HomeRingtoneFragment;

import app.ringtone.player.RingtonePlayer;

public final class CollectionClickListener implements View.OnClickListener {
    public final HomeRingtoneFragment fragment;

    @Override
    public final void onClick(View view) {
        RingtonePlayer.getInstance().stop(false);
        fragment.selectedCollection = (Collection) view.getTag();
        fragment.recyclerView.setLayoutAnimation(null);
        fragment.recyclerView.setVisibility(View.GONE);
        // Reset to 0 so that fetchCollection's increment requests page 1; for ids starting with
        // 7500, fetchCollection holds the page at 0 instead.
        fragment.presenter.page = 0;
        fragment.presenter.fetchCollection(fragment.selectedCollection.getId());
        if (!fragment.isConnected()) {
            fragment.showMessage(R.string.internet_disconnected);
        }
        fragment.nameCollection.setText(fragment.selectedCollection.getName());
    }

    public CollectionClickListener(HomeRingtoneFragment homeRingtoneFragment) {
        this.fragment = homeRingtoneFragment;
    }
}
