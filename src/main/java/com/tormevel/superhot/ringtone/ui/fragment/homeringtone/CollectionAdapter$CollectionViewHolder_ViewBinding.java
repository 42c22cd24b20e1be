/*
 * Connects a CollectionViewHolder's row views to its fields and later disconnects them. The
 * constructor finds the name text and the item layout in the row by id, and fails if either is
 * absent or has the wrong type. unbind sets both fields back to null and may run only once.
 */
package com.tormevel.superhot.ringtone.ui.fragment.homeringtone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevel.superhot.ringtone.R;

public class CollectionAdapter$CollectionViewHolder_ViewBinding implements Unbinder {
    public CollectionAdapter.CollectionViewHolder target;

    @UiThread
    public CollectionAdapter$CollectionViewHolder_ViewBinding(CollectionAdapter.CollectionViewHolder target, View source) {
        this.target = target;

        target.nameCollection = Utils.castView(Utils.findRequiredView(source, R.id.name_collection, "field 'nameCollection'"), R.id.name_collection, "field 'nameCollection'", TextView.class);
        target.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout_item_collection, "field 'layout'"), R.id.layout_item_collection, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionAdapter.CollectionViewHolder target = this.target;
        // A second unbind call throws here because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameCollection = null;
        target.layout = null;
    }
}
