/*
 * Binds the policy text view and the back icon of a PolicyFragment on top of
 * BaseAdsFragment_ViewBinding. A tap on the back icon calls the main activity's onBackPressed.
 * unbind clears the field and the listener, and then releases the parent binding.
 */
package com.tormevel.superhot.ringtone.ui.fragment.policy;

import android.view.View;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PolicyFragment_ViewBinding extends BaseAdsFragment_ViewBinding {
    public PolicyFragment target;
    public View iconBackView;

    public PolicyFragment_ViewBinding(PolicyFragment target, View view) {
        super(target, view);
        this.target = target;
        // This uses findViewById and not findRequiredView, so a layout without text_info_policy is
        // not reported here, unlike the back icon below.
        target.txtPolicy = Utils.castView(view.findViewById(R.id.text_info_policy),
                R.id.text_info_policy, "field 'txtPolicy'", TextView.class);
        // The description names onBackFragment, but the listener below calls
        // getMainActivity().onBackPressed() directly.
        View backView = Utils.findRequiredView(view, R.id.icon_back, "method 'onBackFragment'");
        iconBackView = backView;
        // DebouncingOnClickListener ignores clicks that follow too quickly after the last one, so
        // one quick double tap goes back only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getMainActivity().onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        PolicyFragment target = this.target;
        // target is cleared on the first unbind, so any later call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtPolicy = null;

        // The listener is removed before the reference is dropped, so the view no longer holds a
        // handler that reaches the fragment.
        iconBackView.setOnClickListener(null);
        iconBackView = null;

        super.unbind();
    }
}
