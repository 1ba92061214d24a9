/*
 * Receives the outcome of the ad settings fetch started by SplashConfigResponseListener and
 * decides how the splash finishes. onComplete does one of four things: fetches an app-open ad,
 * marks one pending, hands off to showAppOpenAd, or completes at once. Failures, warnings and
 * responses pass unchanged to the stored callback, and clicks are ignored.
 */
package app.ads;

import com.pesonal.adsdk.AppOpenManager;

import java.util.Random;

import org.json.JSONObject;

public class SplashAdCallback implements AdCallback {
    public final SplashConfigResponseListener params;

    public SplashAdCallback(SplashConfigResponseListener responseListener) {
        this.params = responseListener;
    }

    @Override
    public void onComplete() {
        boolean appOpenAdStatus = AdManager.preferences.getBoolean("app_AppOpenAdStatus", false);
        int howShowAd = AdManager.preferences.getInt("app_howShowAd", 0);
        String appOpenIdKey = "AppOpenID";

        // With app_howShowAd 1, each call picks AppOpenID or AppOpenID2 with equal chance:
        // nextInt(2) returns 0 or 1, and 1 selects the second key. Any other mode always uses
        // AppOpenID.
        if (howShowAd == 1) {
            int rnd = new Random().nextInt(2);
            if (rnd != 0) {
                appOpenIdKey = "AppOpenID2";
            }
        }

        // This id only decides the second branch below; the first branch checks the listener's own
        // appOpenAdId.
        String appOpenId = AdManager.preferences.getString(appOpenIdKey, "");

        // When the app-open ad is enabled and has an id, fetch only when appOpenReady is set;
        // otherwise mark the ad pending and leave completion to the activity.
        if (this.params.appOpenAdEnabled && !this.params.appOpenAdId.isEmpty()) {
            if (this.params.splashActivity.appOpenReady) {
                this.params.splashActivity.appOpenManager.fetchAd(new AppOpenManager.AdLoadListener() {
                    @Override
                    public void onAdFailed(String str) {
                        params.callback.onComplete();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Success and failure end the same way, so the splash continues whether or
                        // not an ad arrived.
                        params.callback.onComplete();
                    }
                });
            } else {
                this.params.splashActivity.appOpenPending = true;
            }
        } else if (appOpenAdStatus && !appOpenId.isEmpty()) {
            // Pending is marked before showAppOpenAd, which receives the callback and becomes
            // responsible for completing.
            this.params.splashActivity.appOpenPending = true;
            this.params.splashActivity.showAppOpenAd(this.params.activity, this.params.callback);
        } else {
            this.params.callback.onComplete();
        }
    }

    @Override
    public void onLoadFailed(String error) {
        this.params.callback.onLoadFailed(error);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onWarning(String warning) {
        this.params.callback.onWarning(warning);
    }

    @Override
    public void onResponse(JSONObject response) {
        this.params.callback.onResponse(response);
    }
}
