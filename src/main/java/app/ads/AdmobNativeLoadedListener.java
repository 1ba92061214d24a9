/*
 * Stores each loaded native ad in AdManager.nativeAdmob and sets nativeAdmobLoaded to true;
 * AdmobNativeRenderListener clears that flag after binding an ad.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public AdmobNativeLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeAdmob = nativeAd;
        this.adManager.nativeAdmobLoaded = true;
    }
}
