/*
 * Shows Collection entries in a RecyclerView, one more_collection_row per entry. Each bind picks
 * the Collection for the position and sets the image background from six drawables, chosen by the
 * position. It then shows the name and tags the layout and the image with the Collection. Last, it
 * passes the holder to viewHolderListener when one is set.
 */
package com.tormevel.superhot.ringtone.ui.fragment.morecollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Collection;

import app.ringtone.paging.HolderCallback;

import java.util.List;

public class MoreCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Collection> collections;

    public HolderCallback viewHolderListener;

    public MoreCollectionAdapter(Context context, List<Collection> collections) {
        this.collections = collections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_collection_row, viewGroup, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectionViewHolder) {
            Collection collection = null;
            // When the list is empty or null, a new Collection is bound instead, so the row still
            // gets a name and tags.
            if(getItemCount() > 0) {
                int index = position;
                // Step back until the index falls inside the list.
                if(position >= getItemCount()) {
                    // Example: with 4 items and position 6, the index goes 6, 5, 4 and stops at 3,
                    // the last item.
                    for (; index >= getItemCount(); index--) {
                    }
                }
                collection = collections.get(index);
            }else{
                collection = new Collection();
            }
            CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
            if (collectionViewHolder.imageCollection != null) {
                // The background repeats every six rows. Position 7 gives 7 % 6 = 1, which picks
                // bg_category_ripple_2.
                int differentBgImage = position % 6;
                int[] bgImages = new int[]{R.drawable.bg_category_ripple_1, R.drawable.bg_category_ripple_2, R.drawable.bg_category_ripple_3,
                        R.drawable.bg_category_ripple_4, R.drawable.bg_category_ripple_5, R.drawable.bg_category_ripple_6};
                collectionViewHolder.imageCollection.setBackgroundResource(bgImages[differentBgImage]);
            }
            // The name and tags are set again on every bind, so a recycled holder shows this
            // position's Collection rather than the previous one.
            collectionViewHolder.nameCollection.setText(collection.getName());
            collectionViewHolder.layout.setTag(collection);
            collectionViewHolder.imageCollection.setTag(collection);
            if(viewHolderListener != null) {
                viewHolderListener.bindViewHolder(collectionViewHolder);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position and says nothing about which Collection sits there.
        return position;
    }

    @Override
    public int getItemCount() {
        return collections == null ? 0 : collections.size();
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_more_collection)
        public TextView nameCollection;
        @BindView(R.id.layout_item_more_collection)
        public RelativeLayout layout;
        @BindView(R.id.image_more_collection)
        public ImageView imageCollection;

        public CollectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder is stored as the root view's tag, so code that has only the view can get
            // back to it.
            view.setTag(this);
        }
    }
}
