/*
 * Turns a list of Collection objects into RecyclerView rows, each showing a collection's name on
 * one of six rotating ripple backgrounds. Every row layout is tagged with its Collection and every
 * item view with its holder, so the optional HolderCallback can work out which collection a row
 * shows. The adapter keeps the caller's list object rather than a copy, and reads its size again
 * on each count.
 */
package com.tormevel.superhot.ringtone.ui.fragment.homeringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Collection;

import app.ringtone.paging.HolderCallback;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HolderCallback clickListener;


    public List<Collection> collections;

    public CollectionAdapter(Context context, List<Collection> collections) {
        this.collections = collections;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return collections == null ? 0 : collections.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is simply the position, so the third row has id 2.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_row, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectionViewHolder) {
            Collection collection;
            // With no items, a blank Collection is bound so the list is never indexed while empty.
            if (getItemCount() <= 0) {
                collection = new Collection();
            } else {
                // Clamp the position to the last available item
                int pos = position;
                // Steps pos down to getItemCount() - 1, so position 7 with 5 items reads item 4.
                if (pos >= getItemCount()) {
                    while (pos >= getItemCount())
                        pos--;
                }
                collection = collections.get(pos);
            }
            CollectionViewHolder row = (CollectionViewHolder) holder;
            int[] backgrounds = new int[]{
                    R.drawable.bg_collection_ripple_1,
                    R.drawable.bg_collection_ripple_2,
                    R.drawable.bg_collection_ripple_3,
                    R.drawable.bg_collection_ripple_4,
                    R.drawable.bg_collection_ripple_5,
                    R.drawable.bg_collection_ripple_6
            };
            // The background cycles by the unclamped position, so position 7 uses 7 % 6 = 1, the
            // second drawable.
            int index = position % backgrounds.length;
            row.layout.setBackgroundResource(backgrounds[index]);


            row.nameCollection.setText(collection.getName());
            // The tag lets a click handler get the Collection back from the row view alone.
            row.layout.setTag(collection);
            // Without a listener the row still shows its name and background, but the callback
            // wires nothing to it.
            if (clickListener != null)
                clickListener.bindViewHolder(row);
        }
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item_collection)
        public LinearLayout layout;

        @BindView(R.id.name_collection)
        public TextView nameCollection;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tagging the item view with its holder lets code that has only the view reach the
            // holder.
            itemView.setTag(this);
        }
    }
}
