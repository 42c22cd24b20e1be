/*
 * Connects DialogCategory's views to its fields and click handlers. The constructor finds the
 * list, a required root layout, and five optional views (four collection layouts and a back icon)
 * in the source view. It keeps each one it finds and gives it a debounced listener that forwards
 * to the target. Tapping the root layout closes the target. unbind detaches those listeners and
 * clears the references, and it may run only once.
 */
package com.tormevel.superhot.ringtone.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.tormevel.superhot.ringtone.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogCategory_ViewBinding implements Unbinder {
  public DialogCategory target;

  public View rootLayout;

  public View layoutDemand;

  public View layoutDownloaded;

  public View layoutJustForYou;

  public View layoutInsNewDay;

  public View iconBack;

  public DialogCategory_ViewBinding(DialogCategory target, View source) {
    this.target = target;

    View view;
    // Stores the list straight into the activity's field, which DialogCategory uses in onCreate.
    target.recyclerView = Utils.castView(source.findViewById(R.id.list_collection), R.id.list_collection, "field 'recyclerView'", RecyclerView.class);
    // Unlike the lookups below, this one goes through findRequiredView, so a layout without
    // root_layout fails here instead of being skipped.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'clickOutSide'");
    rootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap anywhere on the root layout closes the activity.
        target.finish();
      }
    });
    // Each optional view is stored and wired only when the layout contains it, and unbind checks
    // the same field for null.
    view = source.findViewById(R.id.layout_demand);
    if (view != null) {
      layoutDemand = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCollection(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_downloaded);
    if (view != null) {
      layoutDownloaded = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCollection(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_justforyou);
    if (view != null) {
      layoutJustForYou = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCollection(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_insnewday);
    if (view != null) {
      layoutInsNewDay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCollection(p0);
        }
      });
    }
    view = source.findViewById(R.id.icon_back);
    if (view != null) {
      iconBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    DialogCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the IllegalStateException above.
    this.target = null;

    target.recyclerView = null;

    // No null check is needed because the constructor stored this view as required.
    rootLayout.setOnClickListener(null);
    rootLayout = null;
    if (layoutDemand != null) {
      layoutDemand.setOnClickListener(null);
      layoutDemand = null;
    }
    if (layoutDownloaded != null) {
      layoutDownloaded.setOnClickListener(null);
      layoutDownloaded = null;
    }
    if (layoutJustForYou != null) {
      layoutJustForYou.setOnClickListener(null);
      layoutJustForYou = null;
    }
    if (layoutInsNewDay != null) {
      layoutInsNewDay.setOnClickListener(null);
      layoutInsNewDay = null;
    }
    if (iconBack != null) {
      iconBack.setOnClickListener(null);
      iconBack = null;
    }
  }
}
