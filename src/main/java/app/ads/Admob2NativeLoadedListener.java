/*
 * Puts each loaded native ad into AdManager.nativeAdmob2 and sets nativeAdmob2Loaded to true;
 * Admob2NativeRenderListener resets that flag after it binds an ad.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class Admob2NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public Admob2NativeLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeAdmob2 = nativeAd;
        this.adManager.nativeAdmob2Loaded = true;
    }
}
