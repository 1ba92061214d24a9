package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdListCollector implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;

    public NativeAdListCollector(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * Appends each loaded ad; the list grows and is never trimmed here.
     */
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        this.adManager.nativeAdsList2.add(nativeAd);
    }
}
