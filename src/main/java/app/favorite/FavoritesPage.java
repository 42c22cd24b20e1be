/*
 * Refreshes the favorites screen of the fragment held in the inherited callback, toggling an
 * empty-state message and binding the favorites list to the recycler view. The first call builds
 * the adapter; later calls reuse the one stored on the fragment.
 */
package app.favorite;

import android.view.View;

import app.rate.CallbackHolder;
import app.ringtone.adapter.RingtoneListAdapter;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.fragment.favoriteringtone.FavoriteRingtoneFragment;

import java.util.List;

public class FavoritesPage<V extends Object> extends CallbackHolder<FavoriteRingtoneFragment> {

   public void refreshList() {
      FavoriteRingtoneFragment fragment = this.callback;
      List<Ringtone> favorites = fragment.getStateHolder().getFavorites();
      // An empty list shows the no-favorites text, and any non-empty list hides it.
      if(favorites.size() == 0) {
         fragment.txtNoItemRingtone.setText(R.string.no_item_ring_favorited);
         fragment.txtNoItemRingtone.setVisibility(View.VISIBLE);
      } else if(favorites.size() > 0)
         fragment.txtNoItemRingtone.setVisibility(View.GONE);
      if(fragment.recyclerAdapter == null) {
         fragment.recyclerAdapter = new RingtoneListAdapter(fragment, favorites, 32);
         // The fragment's callback becomes the adapter's item listener before the adapter is
         // attached.
         fragment.recyclerAdapter.listener = fragment.callback;
         fragment.recyclerView.setAdapter(fragment.recyclerAdapter);
      } else {
         // The existing adapter gets the new list, and every row is redrawn rather than only the
         // changed ones.
         fragment.recyclerAdapter.setRingtones(favorites);
         fragment.recyclerView.getAdapter().notifyDataSetChanged();
      }
   }
}
