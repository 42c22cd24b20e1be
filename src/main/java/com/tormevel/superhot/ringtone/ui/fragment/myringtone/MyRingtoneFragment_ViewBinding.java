/*
 * Binds the empty-list text view of a MyRingtoneFragment on top of BaseFragment_ViewBinding, and
 * unbind releases it again.
 */
package com.tormevel.superhot.ringtone.ui.fragment.myringtone;

import android.view.View;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class MyRingtoneFragment_ViewBinding extends BaseFragment_ViewBinding {
    public MyRingtoneFragment target;

    public MyRingtoneFragment_ViewBinding(MyRingtoneFragment target, View view) {
        super(target, view);
        this.target = target;
        // findRequiredView fails with an exception that names the field when the layout has no
        // tv_no_item_ringtone view.
        target.txtNoItemRingtone = Utils.castView(
                Utils.findRequiredView(view, R.id.tv_no_item_ringtone, "field 'txtNoItemRingtone'"),
                R.id.tv_no_item_ringtone, "field 'txtNoItemRingtone'", TextView.class);
    }

    @Override
    public void unbind() {
        MyRingtoneFragment target = this.target;
        // target is set to null on the first unbind, so a second call ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtNoItemRingtone = null;
        // The parent binding is released last, after this class has cleared its own field.
        super.unbind();
    }
}
