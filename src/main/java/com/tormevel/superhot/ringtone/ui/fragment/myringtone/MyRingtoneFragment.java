/*
 * Shows the user's own ringtones in a list that a MyRingtoneLoader fills. onCreate creates the
 * loader, sets this fragment as its callback and registers the favorite receiver. initViews sets
 * up the list and starts the first load. The same loader is handed back from createAdapter as the
 * CallbackHolder. The list is loaded again when a "favoriteChange" intent arrives and each time
 * the fragment becomes visible. onDestroy clears the loader's callback, so the loader must have
 * been created in onCreate before any of these paths run.
 */
package com.tormevel.superhot.ringtone.ui.fragment.myringtone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.rate.CallbackHolder;
import app.rate.RateCallback;
import app.ui.myringtone.MyRingtoneLoader;

public class MyRingtoneFragment extends BaseFragment implements RateCallback {
    /**
     * Created in onCreate and shared by initViews, onFavoriteChanged, setUserVisibleHint and
     * createAdapter.
     */
    public MyRingtoneLoader<Object> presenter;
    /**
     * Filled by MyRingtoneFragment_ViewBinding and set back to null in its unbind.
     */
    @BindView(R.id.tv_no_item_ringtone)
    public TextView txtNoItemRingtone;

    @Override
    public void initViews(View v) {
        // recyclerView comes from BaseFragment, and LinearLayoutManager with its defaults lays the
        // rows out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This relies on onCreate having already assigned presenter.
        presenter.loadRingtones();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyRingtoneLoader<>();
        // The presenter keeps this fragment as its view until onDestroy clears it.
        presenter.callback = this;
        // Registration happens once per onCreate; favorite changes are then handled in
        // onFavoriteChanged.
        registerFavoriteReceiver();
    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutResId reports.
        return inflater.inflate(R.layout.fragment_base_list_ringtone, container, false);
    }

    @Override
    public void onDestroy() {
        // The view is detached before super.onDestroy so the presenter no longer points at this fragment.
        presenter.callback = null;
        super.onDestroy();
    }

    @Override
    public CallbackHolder createAdapter() {
        // The loader itself acts as the list's CallbackHolder, so the adapter and the loading
        // logic are the same object.
        return presenter;
    }

    @Override
    public void onFavoriteChanged(Intent intent) {
        // equals is called on the constant, so an intent with a null action is ignored rather than
        // failing.
        if (!"favoriteChange".equals(intent.getAction())) {
            return;
        }
        // The null check covers an intent that arrives before onCreate has run.
        if (this.presenter != null) {
            this.presenter.loadRingtones();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list_ringtone;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // presenter is only assigned in onCreate, so a visibility change before that is skipped, as is
        // becoming hidden.
        if (!isVisibleToUser || this.presenter == null) {
            return;
        }
        this.presenter.loadRingtones();
    }
}
