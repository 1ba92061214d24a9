/*
 * When a native banner request for a container fails, the container is handed to nextNativeBanner
 * and a new preload starts through preloadNativeBannerAdmob.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Same as AdmobNativeBannerRenderFailListener but clears the second banner flag,
 * nativeBannerAdmob2Loaded.
 */
public class Admob2NativeBannerRenderFailListener extends AdListener {
    public final AdManager host;
    public final ViewGroup container;

    public Admob2NativeBannerRenderFailListener(AdManager adManager, ViewGroup viewGroup) {
        this.host = adManager;
        this.container = viewGroup;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.host.nextNativeBanner(this.container);
        this.host.nativeBannerAdmob2Loaded = false;
        // Uses the activity that is current when the failure arrives, not one held by this
        // listener.
        this.host.preloadNativeBannerAdmob(AdManager.currentActivity);
    }
}
