/*
 * Shows the user's favorite ringtones in a list built on the shared base list layout, and keeps
 * that list current. onCreate creates a FavoritesPage presenter, points its callback at this
 * fragment and registers for favorite broadcasts. The same presenter is returned by createAdapter
 * as the adapter holder. onFavoriteChanged either rewraps the adapter's own data or asks the
 * presenter to refresh, and it stops playback when the changed ringtone is the one playing.
 * Becoming visible also triggers a refresh.
 */
package com.tormevel.superhot.ringtone.ui.fragment.favoriteringtone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.ringtone.player.RingtonePlayer;
import app.ringtone.paging.PagedList;
import app.favorite.FavoritesPage;
import app.rate.CallbackHolder;
import app.rate.RateCallback;

import java.util.List;

public class FavoriteRingtoneFragment extends BaseFragment implements RateCallback {

  @BindView(R.id.tv_no_item_ringtone)
  public TextView txtNoItemRingtone;

  /**
   * Created in onCreate and null until then, which is why later callers check it.
   */
  public FavoritesPage<Object> presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new FavoritesPage<>();
    presenter.callback = this;
    registerFavoriteReceiver();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_base_list_ringtone;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // Inflates the same layout that getLayoutResId reports, without attaching it to the container.
    return inflater.inflate(R.layout.fragment_base_list_ringtone, container, false);
  }

  @Override
  public void initViews(View rootView) {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The first load is requested only after the list has its layout manager.
    presenter.refreshList();
  }

  @Override
  public void onDestroy() {
    presenter.callback = null;
    super.onDestroy();
  }

  @Override
  public void onFavoriteChanged(Intent data) {
    // Intents with any other action are ignored entirely, including the ringtone extra handled
    // below.
    if (!"favoriteChange".equals(data.getAction())) {
      return;
    }
    if (data.hasExtra("favoriteChangeFragment")) {
      boolean reloadFromServer = data.getBooleanExtra("favoriteChangeFragment", false);
      // When the flag is true, the adapter's current ringtones are wrapped in a new PagedList and
      // nothing is asked of the presenter. When it is false or absent, the presenter reloads.
      if (reloadFromServer) {
        List dataRing = recyclerAdapter.ringtones;
        PagedList listFavorite = new PagedList(dataRing);
        recyclerAdapter.ringtonePager = listFavorite;
        recyclerView.scheduleLayoutAnimation();
      } else {
        if (presenter != null) {
          presenter.refreshList();
        }
      }
    } else {
      if (presenter != null) {
        presenter.refreshList();
      }
    }
    if (data.hasExtra("favoriteRingtoneChange")) {
      Ringtone ringtone = (Ringtone) data.getSerializableExtra("favoriteRingtoneChange");
      // Playback stops only when something is playing and its id equals the changed ringtone's id.
      // No current ringtone, or a different one, leaves playback running.
      if (RingtonePlayer.getInstance().isPlaying()) {
        Ringtone mRingtone = RingtonePlayer.getInstance().currentRingtone;
        if (mRingtone != null) {
          if (!mRingtone.getId().equals(ringtone.getId())) {
            return;
          }
        } else {
          return;
        }
        RingtonePlayer.getInstance().stop(false);
      }
    }
  }

  @Override
  public CallbackHolder createAdapter() {
    return presenter;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This may run before onCreate has built the presenter, hence the null check.
    if (isVisibleToUser) {
      if (presenter != null) {
        presenter.refreshList();
      }
    }
  }
}
