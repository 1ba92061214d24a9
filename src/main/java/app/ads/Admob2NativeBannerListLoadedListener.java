/*
 * Appends each native ad that loads to AdManager.nativeBannerAdsList2; the list only grows here,
 * and nothing removes or caps entries.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class Admob2NativeBannerListLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public Admob2NativeBannerListLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeBannerAdsList2.add(nativeAd);
    }
}
