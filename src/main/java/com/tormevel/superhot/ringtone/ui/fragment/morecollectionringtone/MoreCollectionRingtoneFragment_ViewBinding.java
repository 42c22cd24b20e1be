/*
 * Binds views for a MoreCollectionRingtoneFragment on top of the binding done by
 * BaseAdsFragment_ViewBinding. The constructor runs the parent binding first and then looks up the
 * collection title view.
 */
package com.tormevel.superhot.ringtone.ui.fragment.morecollectionringtone;

import android.view.View;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment_ViewBinding;

import butterknife.internal.Utils;

public class MoreCollectionRingtoneFragment_ViewBinding extends BaseAdsFragment_ViewBinding {

    public MoreCollectionRingtoneFragment_ViewBinding(MoreCollectionRingtoneFragment target, View view) {
        super(target, view);
        // The title view is found with findViewById rather than findRequiredView, and the result
        // is kept in a local variable, not in a fragment field.
        TextView titleTop = Utils.castView(view.findViewById(R.id.txt_collection_title_top), R.id.txt_collection_title_top, "field 'titleTop'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
