/*
 * Binds a loaded native ad directly into the held container through a NativeAdBinder created on
 * AdManager.currentActivity. It then clears nativeAdmobLoaded and calls preloadNativeAdmob for
 * that same activity.
 */
package app.ads;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeRenderListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final ViewGroup container;

    public AdmobNativeRenderListener(AdManager adManager, ViewGroup viewGroup) {
        this.adManager = adManager;
        this.container = viewGroup;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        new NativeAdBinder(AdManager.currentActivity).populateNativeAd(nativeAd, this.container);
        this.adManager.nativeAdmobLoaded = false;
        this.adManager.preloadNativeAdmob(AdManager.currentActivity);
    }
}
