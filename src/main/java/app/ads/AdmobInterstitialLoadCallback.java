/*
 * Receives the outcome of one interstitial load for the first AdMob slot. A loaded ad goes into
 * AdManager.interstitialAdmob with a dismiss callback attached. A failure clears the slot and at
 * once calls loadInterstitialAdmob again with a newly chosen id, so each failure triggers another
 * attempt.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    public final Activity activity;

    public AdmobInterstitialLoadCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        this.adManager.interstitialAdmob = interstitialAd;
        // Passing this object as owner lets the later dismissal reload with the same AdManager and
        // activity.
        interstitialAd.setFullScreenContentCallback(new AdmobInterstitialDismissCallback(this));
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        loadAdError.getMessage();
        AdManager adManager = this.adManager;
        adManager.interstitialAdmob = null;
        // A type of 2 takes getNextAdId with "First"; other values take the rotating id.
        String adId = AdManager.admob2LoadIdsType == 2 ? adManager.getNextAdId("Admob", "I", "First") : adManager.getRotatingAdId("Admob", "I");
        this.adManager.loadInterstitialAdmob(this.activity, adId);
    }
}
