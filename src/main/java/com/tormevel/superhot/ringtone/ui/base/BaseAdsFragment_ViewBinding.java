/*
 * Copies views from the inflated layout into BaseAdsFragment's fields after the parent binding has
 * bound its own, and clears them again on unbind. findRequiredView fails if an id is absent, and
 * castView checks the ViewGroup type for the two containers. Unbinding nulls target first, then
 * clears the fields and delegates to the parent.
 */
package com.tormevel.superhot.ringtone.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.tormevel.superhot.ringtone.R;

import butterknife.internal.Utils;

public class BaseAdsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held only until unbind, which uses it to reach the fields to clear.
     */
    public BaseAdsFragment target;

    public BaseAdsFragment_ViewBinding(BaseAdsFragment adsFragment, View view) {
        super(adsFragment, view);
        target = adsFragment;

        // ads layout
        adsFragment.layoutAd = Utils.findRequiredView(view, R.id.layout_ad, "field 'layoutAd'");
        adsFragment.layoutAdmob = Utils.findRequiredView(view, R.id.layout_gms_ads, "field 'layoutAdmob'");
        // Only the two container fields are cast, because they are typed ViewGroup.
        adsFragment.adaptiveContainer = Utils.castView(
                Utils.findRequiredView(view, R.id.adaptive_ad_view_banner,
                        "field 'adaptiveContainer'"), R.id.adaptive_ad_view_banner,
                "field 'adaptiveContainer'", ViewGroup.class);
        adsFragment.mLayoutContain = Utils.castView(
                Utils.findRequiredView(view, R.id.adViewContainer, "field 'mLayoutContain'"),
                R.id.adViewContainer, "field 'mLayoutContain'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BaseAdsFragment target = this.target;
        if (target == null) {
            // A second unbind is an error, because target is nulled below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // ads layout
        target.layoutAd = null;
        target.layoutAdmob = null;
        target.adaptiveContainer = null;
        target.mLayoutContain = null;
        // The parent clears its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
