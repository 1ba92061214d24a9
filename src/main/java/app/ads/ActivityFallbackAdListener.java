package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ActivityFallbackAdListener extends AdListener {
    public final AdManager adManager;
    public final Activity activity;

    public ActivityFallbackAdListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    /**
     * On failure the native banner slot is marked empty, the "Admob2"/"NB" rotation is queried,
     * and the ad named by adIds[0] is shown instead.
     */
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.adManager.nativeBannerAdmob2Loaded = false;
        AdManager adManager = this.adManager;
        adManager.getRotatingAdId("Admob2", "NB");
        adManager.howShowAd(this.activity, AdManager.adIds[0]);
    }
}
