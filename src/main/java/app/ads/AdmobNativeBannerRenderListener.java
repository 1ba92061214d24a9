/*
 * Binds a loaded AdMob native ad into the container it was created for, using
 * NativeAdBinder.populateBannerAd with the current activity. It then clears the host's loaded flag
 * and requests another preload, so a fresh ad is fetched for the next use.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeBannerRenderListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager host;
    public final ViewGroup container;

    public AdmobNativeBannerRenderListener(AdManager adManager, ViewGroup viewGroup) {
        this.host = adManager;
        this.container = viewGroup;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        new NativeAdBinder(AdManager.currentActivity).populateBannerAd(nativeAd, this.container);
        this.host.nativeBannerAdmobLoaded = false;
        this.host.preloadNativeBannerAdmob(AdManager.currentActivity);
    }
}
