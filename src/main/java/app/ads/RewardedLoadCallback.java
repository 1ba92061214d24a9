/*
 * Load callback for AdMob rewarded ads. A loaded ad is stored on the host with a
 * RewardedDismissCallback attached for its full-screen events. A failure clears the stored ad,
 * sets rewardEarned, picks another ad unit id and starts a new load.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdManager host;
    public final Activity activity;

    public RewardedLoadCallback(AdManager adManager, Activity activity) {
        this.host = adManager;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
        this.host.rewardedAdmob = null;
        this.host.rewardEarned = true;
        // admobLoadIdsType 2 takes getNextAdId's "First" sequence; any other value uses
        // getRotatingAdId.
        String admobId = AdManager.admobLoadIdsType == 2 ? host.getNextAdId("Admob", "R", "First") : host.getRotatingAdId("Admob", "R");
        this.host.loadRewardedAdmob(this.activity, admobId);
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        this.host.rewardedAdmob = ad;
        ad.setFullScreenContentCallback(new RewardedDismissCallback(this));
    }
}
