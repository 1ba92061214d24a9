/*
 * Handles full-screen events for an interstitial held in AdManager.interstitialAdmob2. After
 * dismissal it clears that slot and starts the next load through the owning load callback's
 * AdManager and activity. After a failed show it only clears the slot.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class Admob2InterstitialDismissCallback extends FullScreenContentCallback {
    public final Admob2InterstitialLoadCallback owner;

    public Admob2InterstitialDismissCallback(Admob2InterstitialLoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    public void onAdDismissedFullScreenContent() {
        // closeAd runs before the slot is cleared and the replacement load is started.
        this.owner.adManager.closeAd();
        AdManager adManager = this.owner.adManager;
        adManager.interstitialAdmob2 = null;
        // When AdManager.admob2LoadIdsType is 2, the id comes from getNextAdId with "First"; any
        // other value takes the rotating "Admob2"/"I" id.
        String adId = AdManager.admob2LoadIdsType == 2 ? adManager.getNextAdId("Admob2", "I", "First") : adManager.getRotatingAdId("Admob2", "I");
        adManager.loadInterstitialAdmob2(this.owner.activity, adId);
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Only the slot is cleared here, and no reload is started, unlike on dismissal.
        this.owner.adManager.interstitialAdmob2 = null;
    }

    public void onAdShowedFullScreenContent() {
    }
}
