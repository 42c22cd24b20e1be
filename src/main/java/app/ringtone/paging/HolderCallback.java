/*
 * Binding hook for a RecyclerView view holder, implemented by DetailHolderBinder.
 */
package app.ringtone.paging;

import androidx.recyclerview.widget.RecyclerView;

public interface HolderCallback {
    void bindViewHolder(RecyclerView.ViewHolder holder);
}
