package com.tormevel.superhot.ringtone.ui.fragment.moreapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds recyclerView after the base binding has bound the inherited fields.
 */
public class MoreAppFragment_ViewBinding extends BaseFragment_ViewBinding {
    public MoreAppFragment target6;

    public MoreAppFragment_ViewBinding(MoreAppFragment target6, View source) {
        super(target6, source);
        this.target6 = target6;

        target6.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycle_moreapp, "field 'recyclerView'"), R.id.recycle_moreapp, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreAppFragment target6 = this.target6;
        // target6 is nulled below, so a second unbind throws here.
        if (target6 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target6 = null;

        // Own fields are cleared before super.unbind(), the reverse of the binding order.
        target6.recyclerView = null;
        super.unbind();
    }
}
