/*
 * Handles a failed load of a native ad meant for one container. It passes the container to
 * nextNativeAdmob, clears nativeAdmobLoaded, and then runs preloadNativeAdmob for
 * AdManager.currentActivity.
 */
package app.ads;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdmobNativeRenderFailListener extends AdListener {
    public final AdManager adManager;
    public final ViewGroup container;

    public AdmobNativeRenderFailListener(AdManager adManager, ViewGroup viewGroup) {
        this.adManager = adManager;
        this.container = viewGroup;
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.adManager.nextNativeAdmob(this.container);
        this.adManager.nativeAdmobLoaded = false;
        this.adManager.preloadNativeAdmob(AdManager.currentActivity);
    }
}
