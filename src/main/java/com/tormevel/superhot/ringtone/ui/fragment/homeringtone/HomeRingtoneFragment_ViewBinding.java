/*
 * Binds HomeRingtoneFragment's collection views and the "more collections" button on top of the
 * base fragment's bindings. The recycler and the button must exist in the layout, while the two
 * text views are looked up without that check. Clicking the button turns the fragment's
 * collections into JSON and opens DialogCategory with it. unbind clears the fields and the click
 * listener before the base bindings.
 */
package com.tormevel.superhot.ringtone.ui.fragment.homeringtone;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.dialogs.DialogCategory;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment_ViewBinding;

import com.google.gson.Gson;

public class HomeRingtoneFragment_ViewBinding extends BaseFragment_ViewBinding {
  public HomeRingtoneFragment target;

  public View moreCollectionsView;

  @UiThread
  public HomeRingtoneFragment_ViewBinding(final HomeRingtoneFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recycleCollections = Utils.castView(Utils.findRequiredView(source, R.id.recycleCollection, "field 'recycleCollections'"), R.id.recycleCollection, "field 'recycleCollections'", RecyclerView.class);
    // Unlike the recycler, these two views use plain findViewById, so a missing id is not reported
    // here.
    target.otherCollection = Utils.castView(source.findViewById(R.id.other_collections), R.id.other_collections, "field 'otherCollection'", TextView.class);
    target.nameCollection = Utils.castView(source.findViewById(R.id.name_collection), R.id.name_collection, "field 'nameCollection'", TextView.class);
      view = Utils.findRequiredView(source, R.id.more_collections, "method 'clickItemMenu'");
      moreCollectionsView = view;
      // DebouncingOnClickListener ignores a click that comes right after another one.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              Intent dialogMenu = new Intent(target.getContext(), DialogCategory.class);
              Gson jsonConveter = new Gson();
              // The list travels as a JSON string, unlike the Serializable extra that the
              // fragment's receiver reads under the same key.
              String jsonCollection = jsonConveter.toJson(target.collections);

              dialogMenu.putExtra("collection_key", jsonCollection);
              target.startActivity(dialogMenu);
          }
      });
  }

  @Override
  public void unbind() {
    HomeRingtoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleCollections = null;
    target.otherCollection = null;
    target.nameCollection = null;

      // Removing the listener means the button no longer holds a reference to the fragment after
      // unbind.
      moreCollectionsView.setOnClickListener(null);
      moreCollectionsView = null;

    super.unbind();
  }
}
