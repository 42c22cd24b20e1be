/*
 * Shows the privacy policy text under an ad banner. initViews reads the asset named "policy",
 * renders it as HTML and puts it into txtPolicy. onCreate creates a plain BaseFragmentPresenter
 * with this fragment as its callback. createAdapter returns that presenter, and onDestroy detaches
 * it. The screen title and the banner's ad unit id both come from string resources.
 */
package com.tormevel.superhot.ringtone.ui.fragment.policy;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;

import app.rate.CallbackHolder;
import app.rate.RateCallback;
import app.ui.base.BaseFragmentPresenter;
import app.ringtone.util.RingtoneUtils;

import java.io.IOException;

public class PolicyFragment extends BaseAdsFragment implements RateCallback {
    @BindView(R.id.text_info_policy)
    public TextView txtPolicy;
    /**
     * Created in onCreate, returned by createAdapter and detached in onDestroy.
     */
    public BaseFragmentPresenter<Object> presenter;

    @Override
    public int getTitleResId() {
        return R.string.privacy_policy;
    }

    @Override
    public void initViews(View v) {
        TextView textView = this.txtPolicy;
        // If opening or reading the asset throws, policy keeps its empty starting value and the
        // text view is still set.
        String policy = "";
        try {
            // The assets are opened through the application instance, not the fragment's context,
            // so this does not depend on the fragment being attached.
            policy = RingtoneUtils.readStreamAsString(TPApplication.instance.getAssets().open("policy"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file content is parsed as HTML, so any markup in the asset is turned into styled
        // text.
        textView.setText(Html.fromHtml(policy));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new BaseFragmentPresenter<>();
        presenter.callback = this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_policy, container, false);
    }

    @Override
    public void onDestroy() {
        // The presenter's view is dropped before super.onDestroy runs.
        presenter.callback = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_policy;
    }
    @Override
    public CallbackHolder createAdapter() {
        return this.presenter;
    }
    @Override
    public String getAdUnitId() {
        return getString(R.string.admod_ad_policy_banner_unit_id);
    }

}
