package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class Admob2NativeBannerFailListener extends AdListener {
    public final AdManager adManager;
    public final Activity activity;

    public Admob2NativeBannerFailListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    /**
     * On failure the native banner slot is marked empty, the "Admob2"/"NB" rotation is queried,
     * and admob2NativeBannerIds[0] is loaded again.
     */
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.adManager.nativeBannerAdmob2Loaded = false;
        AdManager adManager = this.adManager;
        adManager.getRotatingAdId("Admob2", "NB");
        adManager.loadNativeBannerAdmob2(this.activity, AdManager.admob2NativeBannerIds[0]);
    }
}
