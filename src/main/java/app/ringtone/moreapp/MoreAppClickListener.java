/*
 * Handles a tap on a promoted-app row: opens the app's URL when it has one, records a ClickMoreApp
 * analytics event, and sends a request to a URL built from the API base URL and the MORE_APP_URL
 * format.
 */
package app.ringtone.moreapp;

import android.view.View;

import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.model.App;
import com.tormevel.superhot.ringtone.ui.fragment.moreapp.MoreAppFragment;

import app.analytics.AnalyticsTracker;
import app.network.ApiClient;
import app.browser.LinkOpener;
import app.ringtone.util.RingtoneUtils;
import app.task.RequestType;
import app.task.TaskFactory;

public final class MoreAppClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        App app = (App) view.getTag();
        // A null or empty URL only skips opening the link; the event and the request still go out.
        if (app.getUrl() != null && !app.getUrl().isEmpty()) {
            LinkOpener.open(view.getContext(), app.getUrl());
        }
        AnalyticsTracker.getInstance().recordEvent("ClickMoreApp", "", "", 1);
        ApiClient apiClient = ApiClient.getInstance();
        String id = app.getId();
        // Format arguments in order: the tapped app's id, the client's appId, the device id and a
        // freshly fetched token.
        String format = apiClient.baseUrl + String.format(ApiClient.MORE_APP_URL, id, apiClient.appId, TPApplication.deviceId, RingtoneUtils.fetchToken());
        TaskFactory task = new TaskFactory(RequestType.SEND_REQUEST);
        task.params.add(format);
        task.compute().execute();
    }

    public final MoreAppFragment fragment;

    public MoreAppClickListener(MoreAppFragment fragment) {
        this.fragment = fragment;
    }
}
