/*
 * Forwards AppLovin display events to an AdController: on display it sets the showing flag before
 * calling the controller's display hook; on hide it clears the current ad, calls the hide hook,
 * then sends the static close notice.
 */
package app.ringtone.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AdDisplayListener implements AppLovinAdDisplayListener {
    public final AdController controller;

    @Override
    public void adDisplayed(AppLovinAd ad) {
        controller.adShowing = true;
        controller.onAdDisplayed();
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        this.controller.currentAd = null;
        this.controller.onAdHidden();
        AdController.notifyAdClosed();
    }

    public AdDisplayListener(AdController controller) {
        this.controller = controller;
    }
}
