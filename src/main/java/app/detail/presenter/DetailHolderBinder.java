/*
 * Binds each detail-list row by giving its detailRow a NextListClickListener tied to the shared
 * presenter, so tapping a row switches the detail view to that row's ringtone.
 */
package app.detail.presenter;

import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.paging.HolderCallback;

public final class DetailHolderBinder implements HolderCallback {

    public final DetailRingtonePresenter presenter;

    public DetailHolderBinder(DetailRingtonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The holder must be a DetailViewHolder; any other holder type throws ClassCastException.
        final RingtoneListAdapter.DetailViewHolder row = (RingtoneListAdapter.DetailViewHolder) holder;


        // handle next to detail mode
        row.detailRow.setOnClickListener(new NextListClickListener(presenter, row));
    }
}
