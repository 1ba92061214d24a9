/*
 * Receives the outcome of one interstitial load for the second AdMob slot. A loaded ad is stored
 * in AdManager.interstitialAdmob2 with a dismiss callback attached. A failure clears the slot and
 * calls loadInterstitialAdmob2 again at once with a newly chosen id, so every failure leads to
 * another attempt.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Admob2InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    public final Activity activity;

    public Admob2InterstitialLoadCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        this.adManager.interstitialAdmob2 = interstitialAd;
        // The dismiss callback keeps this object as its owner, so the reload after dismissal uses
        // this same AdManager and activity.
        interstitialAd.setFullScreenContentCallback(new Admob2InterstitialDismissCallback(this));
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        loadAdError.getMessage();
        AdManager adManager = this.adManager;
        adManager.interstitialAdmob2 = null;
        // A type of 2 selects getNextAdId with "First"; other values select the rotating id.
        String adId = AdManager.admob2LoadIdsType == 2 ? adManager.getNextAdId("Admob2", "I", "First") : adManager.getRotatingAdId("Admob2", "I");
        this.adManager.loadInterstitialAdmob2(this.activity, adId);
    }
}
