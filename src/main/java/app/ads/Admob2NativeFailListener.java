package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class Admob2NativeFailListener extends AdListener {
    public final AdManager adManager;
    public final Activity activity;

    public Admob2NativeFailListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    /**
     * Marks the second native slot empty and passes the next "Admob2"/"N" rotation id to
     * loadNativeAdmob2 for this activity.
     */
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.adManager.nativeAdmob2Loaded = false;
        AdManager adManager = this.adManager;
        adManager.loadNativeAdmob2(this.activity, adManager.getRotatingAdId("Admob2", "N"));
    }
}
