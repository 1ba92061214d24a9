/*
 * When the primary native banner fails to load, the loaded flag is cleared and a new load starts
 * at once with admobNativeBannerIds[0], with no delay or retry cap.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdmobNativeBannerFailListener extends AdListener {
    public final AdManager adManager;
    public final Activity activity;

    public AdmobNativeBannerFailListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        this.adManager.nativeBannerAdmobLoaded = false;
        this.adManager.loadNativeBannerAdmob(this.activity, AdManager.admobNativeBannerIds[0]);
    }
}
