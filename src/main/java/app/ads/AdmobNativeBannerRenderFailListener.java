/*
 * When an AdMob native banner fails to load for a container, the host's next native banner source
 * fills that same container. The loaded flag is then cleared and another AdMob preload starts for
 * the current activity.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdmobNativeBannerRenderFailListener extends AdListener {
    public final AdManager host;
    public final ViewGroup container;

    public AdmobNativeBannerRenderFailListener(AdManager adManager, ViewGroup viewGroup) {
        this.host = adManager;
        this.container = viewGroup;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.host.nextNativeBanner(this.container);
        this.host.nativeBannerAdmobLoaded = false;
        this.host.preloadNativeBannerAdmob(AdManager.currentActivity);
    }
}
