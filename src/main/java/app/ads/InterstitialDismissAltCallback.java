package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialDismissAltCallback extends FullScreenContentCallback {
    public final InterstitialLoadAltCallback owner;

    public InterstitialDismissAltCallback(InterstitialLoadAltCallback interstitialLoadAltCallback) {
        this.owner = interstitialLoadAltCallback;
    }

    /**
     * Drops the dismissed primary interstitial and loads another; the id choice reads
     * admob2LoadIdsType: 2 restarts at "First", otherwise the "Admob" rotation advances.
     */
    public void onAdDismissedFullScreenContent() {
        this.owner.adManager.closeAd();
        AdManager adManager = this.owner.adManager;
        adManager.interstitialAdmob = null;
        String adId = AdManager.admob2LoadIdsType == 2 ? adManager.getNextAdId("Admob", "I", "First") : adManager.getRotatingAdId("Admob", "I");
        InterstitialLoadAltCallback interstitialLoadAltCallback = this.owner;
        interstitialLoadAltCallback.adManager.loadInterstitialAdmob(interstitialLoadAltCallback.activity, adId);
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Only clears the reference; a failed show does not start a new load here.
        this.owner.adManager.interstitialAdmob = null;
    }

    public void onAdShowedFullScreenContent() {
    }
}
