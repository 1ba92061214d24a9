/*
 * Handles full-screen events for an interstitial held in AdManager.interstitialAdmob. After
 * dismissal it clears that slot and loads the next one with the owning load callback's AdManager
 * and activity. After a failed show it only clears the slot.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobInterstitialDismissCallback extends FullScreenContentCallback {
    public final AdmobInterstitialLoadCallback owner;

    public AdmobInterstitialDismissCallback(AdmobInterstitialLoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    public void onAdDismissedFullScreenContent() {
        this.owner.adManager.closeAd();
        AdManager adManager = this.owner.adManager;
        adManager.interstitialAdmob = null;
        // This choice reads AdManager.admob2LoadIdsType: a value of 2 picks getNextAdId with
        // "First", and anything else picks the rotating "Admob"/"I" id.
        String adId = AdManager.admob2LoadIdsType == 2 ? adManager.getNextAdId("Admob", "I", "First") : adManager.getRotatingAdId("Admob", "I");
        adManager.loadInterstitialAdmob(this.owner.activity, adId);
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // No reload is started after a failed show.
        this.owner.adManager.interstitialAdmob = null;
    }

    public void onAdShowedFullScreenContent() {
    }
}
