/*
 * Appends every delivered native ad to AdManager.nativeBannerAdsList, keeping the earlier entries
 * and setting no loaded flag, unlike the single-slot listeners.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeBannerListLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public AdmobNativeBannerListLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeBannerAdsList.add(nativeAd);
    }
}
