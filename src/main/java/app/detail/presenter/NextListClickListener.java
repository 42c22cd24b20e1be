/*
 * Handles a tap on a next-list row. It records an analytics event and reads the Ringtone stored in
 * the row's tag. It saves the old index in originalIndex, makes the tapped ringtone the
 * presenter's current index and refreshes the detail view.
 */
package app.detail.presenter;

import android.view.View;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;

import app.analytics.AnalyticsTracker;
import app.ringtone.adapter.RingtoneListAdapter;

public final class NextListClickListener implements View.OnClickListener {
    public final DetailRingtonePresenter presenter;
    public final RingtoneListAdapter.DetailViewHolder holder;

    public NextListClickListener(DetailRingtonePresenter presenter, RingtoneListAdapter.DetailViewHolder holder) {
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.getInstance().recordEvent("ClickDetailNextList", "", "", 1);

        presenter.nextListView.recyclerView.setLayoutAnimation(null);

        Ringtone ringtone = (Ringtone) holder.detailRow.getTag(R.id.list_ringtone_layout_detail);
        presenter.originalIndex = presenter.currentIndex;
        // indexOf compares with equals; a ringtone not found in ringtoneList makes currentIndex
        // -1.
        presenter.currentIndex = presenter.ringtoneList.indexOf(ringtone);
        presenter.refreshDetailView();
    }
}
