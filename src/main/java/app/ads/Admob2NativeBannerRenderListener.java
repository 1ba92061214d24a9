/*
 * Renders a freshly loaded native ad into its container as a banner through a NativeAdBinder, then
 * starts another banner preload.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Same as AdmobNativeBannerRenderListener, but clears nativeBannerAdmob2Loaded before starting
 * the next preload.
 */
public class Admob2NativeBannerRenderListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager host;
    public final ViewGroup container;

    public Admob2NativeBannerRenderListener(AdManager adManager, ViewGroup viewGroup) {
        this.host = adManager;
        this.container = viewGroup;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The binder is built from AdManager.currentActivity as it is when the ad arrives, not
        // from an activity captured by this listener.
        new NativeAdBinder(AdManager.currentActivity).populateBannerAd(nativeAd, this.container);
        this.host.nativeBannerAdmob2Loaded = false;
        this.host.preloadNativeBannerAdmob(AdManager.currentActivity);
    }
}
