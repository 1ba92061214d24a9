/*
 * Fills AdManager's primary native banner slot when an ad loads; the ad is stored before the
 * loaded flag is raised, so code seeing the flag finds the ad set.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeBannerLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public AdmobNativeBannerLoadedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeBannerAdmob = nativeAd;
        this.adManager.nativeBannerAdmobLoaded = true;
    }
}
