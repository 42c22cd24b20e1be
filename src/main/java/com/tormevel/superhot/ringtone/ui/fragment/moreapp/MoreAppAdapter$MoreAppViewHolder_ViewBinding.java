/*
 * Connects the views of one more-app row to the fields of its MoreAppViewHolder, and later clears
 * them. The constructor finds each view by id in the row's root view and stores it in the holder.
 * unbind sets the same four fields back to null and can run only once, because it drops its own
 * reference to the holder before clearing it.
 */
package com.tormevel.superhot.ringtone.ui.fragment.moreapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tormevel.superhot.ringtone.R;

import butterknife.internal.Utils;

public class MoreAppAdapter$MoreAppViewHolder_ViewBinding implements Unbinder {
    public MoreAppAdapter.MoreAppViewHolder target;

    public MoreAppAdapter$MoreAppViewHolder_ViewBinding(MoreAppAdapter.MoreAppViewHolder target, View source) {
        this.target = target;

        target.appName = Utils.castView(Utils.findRequiredView(source, R.id.txt_nameMoreApp, "field 'appName'"), R.id.txt_nameMoreApp, "field 'appName'", TextView.class);
        target.appIcon = Utils.castView(Utils.findRequiredView(source, R.id.img_moreApp, "field 'appIcon'"), R.id.img_moreApp, "field 'appIcon'", ImageView.class);
        // install and viewLayout are plain View fields, so no cast is needed. findRequiredView
        // still fails if either id is missing from the row layout.
        target.install = Utils.findRequiredView(source, R.id.btn_install, "field 'install'");
        target.viewLayout = Utils.findRequiredView(source, R.id.moreapp_item_layout, "field 'viewLayout'");
    }

    @Override
    public void unbind() {
        MoreAppAdapter.MoreAppViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appName = null;
        target.appIcon = null;
        target.install = null;
        target.viewLayout = null;
    }
}
