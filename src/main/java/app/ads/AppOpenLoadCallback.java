/*
 * Receives the result of an app-open ad load for AppOpenManager. On success it stores the ad and
 * its load time on the manager, then notifies the listener. On failure it passes only the error
 * message to the listener.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pesonal.adsdk.AppOpenManager;

import java.util.Date;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;
    public final AppOpenManager.AdLoadListener listener;

    public AppOpenLoadCallback(AppOpenManager appOpenManager, AppOpenManager.AdLoadListener loadListener) {
        this.manager = appOpenManager;
        this.listener = loadListener;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        this.manager.appOpenAd = ad;
        // Load time is epoch milliseconds taken when the callback runs, not when the request was
        // made.
        this.manager.loadTime = new Date().getTime();
        this.listener.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        loadAdError.getMessage();
        this.listener.onAdFailed(loadAdError.getMessage());
    }
}
