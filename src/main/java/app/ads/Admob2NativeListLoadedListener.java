/*
 * Appends every native ad delivered to it to AdManager.nativeAdsList2, keeping the earlier ads and
 * setting no loaded flag, unlike the single-slot listeners.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class Admob2NativeListLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public Admob2NativeListLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeAdsList2.add(nativeAd);
    }
}
