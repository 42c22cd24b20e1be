/*
 * Binds the favorites fragment's empty-list TextView on top of the base binding, and clears it
 * again on unbind.
 */
package com.tormevel.superhot.ringtone.ui.fragment.favoriteringtone;

import android.view.View;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class FavoriteRingtoneFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws.
   */
  public FavoriteRingtoneFragment target;

  public FavoriteRingtoneFragment_ViewBinding(FavoriteRingtoneFragment target, View source) {
    super(target, source);
    this.target = target;
    // findRequiredView throws if the layout lacks tv_no_item_ringtone, so that view is mandatory.
    target.txtNoItemRingtone = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_item_ringtone, "field 'txtNoItemRingtone'"), R.id.tv_no_item_ringtone, "field 'txtNoItemRingtone'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteRingtoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated call fails at the check instead of
    // touching the fragment again.
    this.target = null;
    target.txtNoItemRingtone = null;
    super.unbind();
  }
}
