/*
 * When a native load for the first AdMob slot fails, this listener clears nativeAdmobLoaded. It
 * then calls loadNativeAdmob at once for the same activity, passing the id that getRotatingAdId
 * returns for "Admob"/"N".
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdmobNativeFailListener extends AdListener {
    public final AdManager adManager;
    public final Activity activity;

    public AdmobNativeFailListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.adManager.nativeAdmobLoaded = false;
        AdManager adManager = this.adManager;
        adManager.loadNativeAdmob(this.activity, adManager.getRotatingAdId("Admob", "N"));
    }
}
