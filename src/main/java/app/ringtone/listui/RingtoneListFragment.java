/*
 * Shows a list of ringtones in a RecyclerView, choosing the top-download or newest list from the
 * fragment argument. When the main activity's current tab is 2, initViews reuses the list cached
 * in RingtoneRepository. If that cache is empty, it starts a TaskFactory task whose result returns
 * through the presenter's onTaskResult and then showRingtones. The presenter is created in
 * onCreate with this fragment as its callback, and it must exist before initViews runs.
 */
package app.ringtone.listui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;

import app.ringtone.core.RingtoneRepository;
import app.task.RequestType;
import app.task.TaskFactory;
import app.rate.CallbackHolder;
import app.rate.RateCallback;
import app.ringtone.adapter.RingtoneListAdapter;
import app.ringtone.util.AppConstants;

import java.util.List;

public class RingtoneListFragment extends BaseFragment implements RateCallback {

    public RingtoneListPresenter<Object> presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list_ringtone;
    }

    @Override
    public void initViews(View view) {
        // Stays 0 when there are no arguments, which selects FETCH_TOP_NEW below.
        int requestType = 0;
        if (this.getArguments() != null) {
            // Only 1 selects FETCH_TOP_DOWNLOAD. Any other value requests FETCH_TOP_NEW, but only
            // 0 can reuse the cached recent list; a value such as 5 always fetches.
            requestType = this.getArguments().getInt("key_send_ringtone");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // On any other tab nothing is loaded.
        if (getMainActivity().currentTab == 2) {
            RequestType type = RequestType.FETCH_TOP_NEW;
            if (requestType == 1) {
                type = RequestType.FETCH_TOP_DOWNLOAD;
            }

            // pageLimit now holds the request type's code. That code reaches showRingtones and the
            // adapter as their requestType argument.
            presenter.pageLimit = type.code;

            // use cached lists when available, otherwise fetch them
            if (!RingtoneRepository.getInstance().ringtones.isEmpty() && requestType == 1) {
                presenter.callback.showRingtones(RingtoneRepository.getInstance().ringtones, presenter.pageLimit);
            } else if (!RingtoneRepository.getInstance().recentRingtones.isEmpty() && requestType == 0) {
                presenter.callback.showRingtones(RingtoneRepository.getInstance().recentRingtones, presenter.pageLimit);
            } else {
                // Called on this fragment before the fetch starts; the presenter calls
                // onRateSubmitted when the result arrives.
                presenter.callback.onRatePrompted();
                TaskFactory task = new TaskFactory(type);
                task.listener = presenter;
                task.compute().execute();
            }
        }
    }

    @Override
    public int getTitleResId() {
        // Tabs 14, 13 and 7 have their own titles; every other tab uses the app name.
        switch (getMainActivity().currentTab) {
            case 14:
                return R.string.title_favorite;

            case 13:
                return R.string.title_download;

            case 7:
                return R.string.more_app;

            default:
                return R.string.app_name;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new RingtoneListPresenter<>();
        presenter.callback = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_list_ringtone, container, false);
    }

    @Override
    public CallbackHolder createAdapter() {
        return presenter;
    }

    public void showRingtones(List<Ringtone> ringtones, int requestType) {
        // limit item count if need
        if (ringtones.size() > AppConstants.defaultTimeout) {
            ringtones = ringtones.subList(0, AppConstants.defaultTimeout);
        }

        RingtoneListAdapter adapter = new RingtoneListAdapter(this, ringtones, requestType);
        // Kept in recyclerAdapter as well as set on the RecyclerView.
        recyclerAdapter = adapter;
        adapter.listener = this.callback;
        recyclerView.setAdapter(adapter);
    }
}
