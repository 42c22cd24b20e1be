/*
 * Binds the RecyclerView of MoreAppFragment after the base fragment's views. The constructor lets
 * BaseFragment_ViewBinding bind first and then requires recycle_moreapp to exist and be a
 * RecyclerView. unbind clears the field before calling the base unbind, and a second call throws.
 */
package com.tormevel.superhot.ringtone.ui.fragment.moreapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class MoreAppFragment_ViewBinding extends BaseFragment_ViewBinding {
    public MoreAppFragment target;

    public MoreAppFragment_ViewBinding(MoreAppFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycle_moreapp, "field 'recyclerView'"), R.id.recycle_moreapp, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreAppFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        super.unbind();
    }
}
