/*
 * Binds the BaseAdsFragment views for a MoreCollectionFragment through the base binding. It then
 * finds list_collection and casts it to RecyclerView, keeping the result only in a local variable.
 */
package com.tormevel.superhot.ringtone.ui.fragment.morecollection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment_ViewBinding;

import butterknife.internal.Utils;

public class MoreCollectionFragment_ViewBinding extends BaseAdsFragment_ViewBinding {

    public MoreCollectionFragment_ViewBinding(MoreCollectionFragment target, View source) {
        super(target, source);
        RecyclerView recyclerView = Utils.castView(source.findViewById(R.id.list_collection), R.id.list_collection, "field 'recyclerView'", RecyclerView.class);
        // MoreCollectionFragment has no field to receive the bound view.
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
