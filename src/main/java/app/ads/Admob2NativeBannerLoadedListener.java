/*
 * Stores each loaded native banner in AdManager.nativeBannerAdmob2 and sets
 * nativeBannerAdmob2Loaded, so a newer ad replaces the previous one instead of queueing it.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class Admob2NativeBannerLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public Admob2NativeBannerLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeBannerAdmob2 = nativeAd;
        this.adManager.nativeBannerAdmob2Loaded = true;
    }
}
