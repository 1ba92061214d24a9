/*
 * Handles a failed load of a native ad meant for one container. The container is first handed to
 * nextNativeAdmob; then nativeAdmob2Loaded is cleared and preloadNativeAdmob runs for
 * AdManager.currentActivity.
 */
package app.ads;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class Admob2NativeRenderFailListener extends AdListener {
    public final AdManager adManager;
    public final ViewGroup container;

    public Admob2NativeRenderFailListener(AdManager adManager, ViewGroup viewGroup) {
        this.adManager = adManager;
        this.container = viewGroup;
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.adManager.nextNativeAdmob(this.container);
        this.adManager.nativeAdmob2Loaded = false;
        this.adManager.preloadNativeAdmob(AdManager.currentActivity);
    }
}
