/*
 * A form for asking for a new ringtone or an update to an existing one. updateSelected holds which
 * kind is chosen; clickCheckUpdateOrNew changes it and updateCheckState paints both options to
 * match. initViews paints the initial choice, fills in the e-mail remembered in AppPreferences and
 * attaches a shared editor action listener. clickSubmit checks the network and validates the
 * e-mail and name. It then saves the e-mail, builds a RequestRing and posts it as Gson JSON to a
 * URL built from ApiClient. Its callback shows a toast and calls presenter.goBack. The presenter
 * is created in onCreate and its callback is cleared in onDestroy.
 */
package com.tormevel.superhot.ringtone.ui.fragment.requestringtone;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.RequestRing;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;

import app.ringtone.core.RingtoneRepository;
import app.network.ApiClient;
import app.task.RequestType;
import app.task.TaskFactory;
import app.rate.CallbackHolder;
import app.ui.request.RequestPresenter;
import app.ui.request.RequestSubmitListener;
import app.ui.request.RequestView;
import app.ringtone.util.AppHelper;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.NetworkUtils;
import app.ringtone.util.RingtoneUtils;

import com.google.gson.Gson;
import httpkit.callback.ResultCallback;
import httpkit.client.HttpClient;

import java.util.regex.Pattern;

public class RequestNewRingtoneFragment extends BaseAdsFragment implements RequestView {
    @BindView(R.id.txt_new)
    public TextView txtNewRequest;
    @BindView(R.id.txt_update)
    public TextView txtUpdateRequest;
    @BindView(R.id.icon_check_new)
    public ImageView imgCheckNew;
    @BindView(R.id.icon_check_update)
    public ImageView imgCheckUpdate;
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_siger)
    public EditText edtSinger;
    @BindView(R.id.edt_mail)
    public EditText edtMail;
    /**
     * Created in onCreate; the back icon binding and the post result callback both call its
     * goBack.
     */
    public RequestPresenter<RequestView> presenter;
    /**
     * false means a new-ringtone request and true means an update; the field starts as false, so
     * "new" is selected first.
     */
    public boolean updateSelected = false;
    /**
     * One RequestSubmitListener built with this fragment serves all three edit texts, and
     * initViews attaches it.
     */
    public TextView.OnEditorActionListener editorActionListener= new RequestSubmitListener(this);

    @Override
    public void initViews(View v) {
        // Painted first so the option icons match updateSelected before the user touches them.
        updateCheckState();
        AppPreferences appPreferences = AppPreferences.getInstance();
        String email;
        // the saved e-mail is read once and then kept in memory
        synchronized (appPreferences) {
            if (TextUtils.isEmpty(appPreferences.email)) {
                // The preference defaults to an empty string when nothing was saved, and the
                // e-mail field is then left untouched.
                appPreferences.email = appPreferences.prefs.getString("user_email_key", "");
            }
            email = appPreferences.email;
        }
        if (!TextUtils.isEmpty(email)) {
            edtMail.setText(email);
        }
        edtName.setOnEditorActionListener(this.editorActionListener);
        edtSinger.setOnEditorActionListener(this.editorActionListener);
        edtMail.setOnEditorActionListener(this.editorActionListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RequestPresenter<>();
        presenter.callback = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_new_ringtone, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.callback = null;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_request_new_ringtone;
    }
    /**
     * Exactly one option is shown as chosen: it gets img_checked, the checked color and the bold
     * font, and the other gets img_check, the unchecked color and the regular font. For example,
     * updateSelected true marks "update" and unmarks "new".
     */
    public final void updateCheckState() {

        if (updateSelected) {
            imgCheckUpdate.setImageResource(R.drawable.img_checked);
            txtUpdateRequest.setTextColor(getColorCompat(R.color.color_text_checked));
            txtUpdateRequest.setTypeface(AppHelper.loadBoldFont(getContext()));

            imgCheckNew.setImageResource(R.drawable.img_check);
            txtNewRequest.setTextColor(getColorCompat(R.color.color_text_unchecked));
            txtNewRequest.setTypeface(AppHelper.loadRegularFont(getContext()));
        } else {
            imgCheckUpdate.setImageResource(R.drawable.img_check);
            txtUpdateRequest.setTextColor(getColorCompat(R.color.color_text_unchecked));
            txtUpdateRequest.setTypeface(AppHelper.loadRegularFont(getContext()));

            imgCheckNew.setImageResource(R.drawable.img_checked);
            txtNewRequest.setTextColor(getColorCompat(R.color.color_text_checked));
            txtNewRequest.setTypeface(AppHelper.loadBoldFont(getContext()));
        }
    }

    /**
     * Context.getColor exists only from API 23, so older devices go through Resources.getColor
     * with the same id.
     */
    public final int getColorCompat(int colorId) {
        if (Build.VERSION.SDK_INT < 23) {
            return getResources().getColor(colorId);
        }
        return getContext().getColor(colorId);
    }

    @OnClick({R.id.btn_submit_request})
    public void clickSubmit() {

        // Without a network only the disconnected message is shown, and nothing is validated or
        // sent.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            boolean validData = true;
            // validate mail
            String mail = edtMail.getText().toString();
            Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            // The e-mail is checked first and the name only when the e-mail passes, so only the
            // first bad field gets focus and a message; the singer is optional.
            if (!emailPattern.matcher(mail).matches()) {
                edtMail.requestFocus();
                showMessage(R.string.msg_email_invalid);
                validData = false;
            } else if (AppHelper.isBlank(edtName.getText().toString())) {
                edtName.requestFocus();
                showMessage(R.string.msg_name_empty);
                validData = false;
            }
            // send request

            if (validData) {
                // save mail
                AppPreferences appPreferences = AppPreferences.getInstance();
                String newMail = edtMail.getText().toString();
                if (!TextUtils.isEmpty(newMail)) {
                    // Saved under the same key that initViews reads, so the next visit fills in
                    // this address.
                    appPreferences.putValue("user_email_key", newMail.trim());
                }
                // The in-memory copy is updated as well, so initViews finds it without reading the
                // preferences again.
                appPreferences.email = newMail;
                // get data
                String appId = RingtoneRepository.getInstance().cacheKey;
                String fcmToken = AppPreferences.getInstance().prefs.getString("FcmToken", "");
                // A null Editable becomes an empty string, so every field in the request is
                // non-null.
                String name = edtName.getText() == null ? "" : edtName.getText().toString();
                String singer = edtSinger.getText() == null ? "" : edtSinger.getText().toString();
                String email = edtMail.getText() == null ? "" : edtMail.getText().toString();
                RequestRing requestRing = new RequestRing();
                requestRing.setAppId(appId)
                        .setLang(ApiClient.getInstance().languageCode)
                        .setMobileId(TPApplication.deviceId)
                        .setFCMToken(fcmToken)
                        .setTitle(name)
                        .setSinger(singer)
                        .setEmail(email)
                        .setType(updateSelected ? "update" : "new");
                ApiClient apiClient = ApiClient.getInstance();
                // The final URL is the API base URL followed by REQUEST_RINGTONE_FORMAT filled
                // with the token from fetchToken.
                String url = apiClient.baseUrl
                        + String.format(ApiClient.REQUEST_RINGTONE_FORMAT, new Object[]{RingtoneUtils.fetchToken()});
                AppLog.logInfo(">>>requestRing " + requestRing.toString());
                AppLog.logInfo(">>>>>url " + url.toString());
                // A SEND_REQUEST task with the same URL is computed and run on its own, alongside
                // the HttpClient.post below.
                TaskFactory requestTask = new TaskFactory(RequestType.SEND_REQUEST);
                requestTask.params.add(url);
                requestTask.compute().execute();
                // The body is the Gson JSON form of requestRing.
                HttpClient.post(url, (new Gson()).toJson(requestRing), new ResultCallback() {
                    // When a result string arrives, a long toast is shown and the presenter goes
                    // back. The toast uses the application, as the user may have left the screen.
                    @Override
                    public final void onResult(String result) {
                        AppLog.logWithTag(">>>>>TP\u00a0Monitoring", "Result post status:\n" + result);
                        Toast.makeText(TPApplication.instance, TPApplication.instance.getString(R.string.msg_after_request), Toast.LENGTH_LONG).show();
                        RequestNewRingtoneFragment.this.presenter.goBack();
                    }
                });

                // Name and singer are cleared right after post is called, without waiting for
                // onResult; the e-mail stays for the next request.
                edtName.setText("");
                edtSinger.setText("");
                edtName.requestFocus();
            }
        } else {
            showMessage(R.string.internet_disconnected);
        }
    }

    @Override
    public CallbackHolder createAdapter() {
        return null;
    }

    @OnClick({R.id.layout_icon_check_new, R.id.layout_icon_check_update, R.id.txt_new, R.id.txt_update})
    public void clickCheckUpdateOrNew(View v) {
        // Each option has both a label and an icon layout, so either tap sets the same flag. Any
        // other id leaves the flag as it is, but the options are still repainted.
        switch (v.getId()) {
            case R.id.layout_icon_check_new:
            case R.id.txt_new:
                updateSelected = false;
                break;
            case R.id.layout_icon_check_update:
            case R.id.txt_update:
                updateSelected = true;
                break;
        }
        updateCheckState();
    }
    @Override
    public int getTitleResId() {
        return R.string.title_label;
    }

    @Override
    public String getAdUnitId() {
        return getString(R.string.admod_ad_req_banner_unit_id);
    }

}
