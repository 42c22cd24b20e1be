/*
 * Gives every collection row of the dialog the same click listener. A click reads the row's
 * Collection from the clicked view's tag, broadcasts it and finishes the dialog.
 */
package app.ringtone.base.core.dialog;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.paging.HolderCallback;

import com.tormevel.superhot.ringtone.dialogs.DialogCategory;
import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.ui.fragment.morecollection.MoreCollectionAdapter;

/**
 * Makes each collection row of DialogCategory open its collection on the home list
 * ("OpenCategoryPage") and close the dialog.
 */
public class CategoryCallback implements HolderCallback, View.OnClickListener {
    public final DialogCategory dialog;

    public CategoryCallback(DialogCategory dialog) {
        this.dialog = dialog;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The adapter must hand in CollectionViewHolder rows, or this cast fails.
        MoreCollectionAdapter.CollectionViewHolder row = (MoreCollectionAdapter.CollectionViewHolder) holder;
        row.layout.setOnClickListener(this);
        // Both views need the Collection as their tag, because onClick reads it from whichever
        // view was clicked.
        row.imageCollection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("OpenCategoryPage");
        // A view with no tag sends a null extra under "collection_key".
        intent.putExtra("collection_key", (Collection) v.getTag());
        dialog.getApplicationContext().sendBroadcast(intent);
        dialog.finish();
    }
}
