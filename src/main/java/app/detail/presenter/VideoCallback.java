package app.detail.presenter;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle hook; onVideoEnd only runs the base behavior.
 */
public class VideoCallback extends VideoController.VideoLifecycleCallbacks {
    public VideoCallback(DetailRingtonePresenter presenter) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
