/*
 * Binds a freshly loaded native ad straight into the held container through a NativeAdBinder built
 * on AdManager.currentActivity. It then clears nativeAdmob2Loaded and calls preloadNativeAdmob for
 * that same activity.
 */
package app.ads;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class Admob2NativeRenderListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final ViewGroup container;

    public Admob2NativeRenderListener(AdManager adManager, ViewGroup viewGroup) {
        this.adManager = adManager;
        this.container = viewGroup;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        new NativeAdBinder(AdManager.currentActivity).populateNativeAd(nativeAd, this.container);
        this.adManager.nativeAdmob2Loaded = false;
        this.adManager.preloadNativeAdmob(AdManager.currentActivity);
    }
}
