/*
 * Fills the name, layout and image fields of a CollectionViewHolder from one more-collection row,
 * and later clears them. Each view is found with a plain findViewById instead of a required
 * lookup, then cast to the field's type. unbind sets the three fields to null. It drops its
 * reference to the holder first, so calling it a second time throws IllegalStateException.
 */
package com.tormevel.superhot.ringtone.ui.fragment.morecollection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tormevel.superhot.ringtone.R;

import butterknife.internal.Utils;

public class MoreCollectionAdapter$CollectionViewHolder_ViewBinding implements Unbinder {
    public MoreCollectionAdapter.CollectionViewHolder target;

    public MoreCollectionAdapter$CollectionViewHolder_ViewBinding(MoreCollectionAdapter.CollectionViewHolder target, View source) {
        this.target = target;

        target.nameCollection = Utils.castView(source.findViewById( R.id.name_more_collection), R.id.name_more_collection, "field 'nameCollection'", TextView.class);
        target.layout = Utils.castView(source.findViewById(R.id.layout_item_more_collection), R.id.layout_item_more_collection, "field 'layout'", RelativeLayout.class);
        target.imageCollection = Utils.castView(source.findViewById(R.id.image_more_collection), R.id.image_more_collection, "field 'imageCollection'", ImageView.class);
    }

    @Override
    public void unbind() {
        MoreCollectionAdapter.CollectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameCollection = null;
        target.layout = null;
        target.imageCollection = null;
    }
}
