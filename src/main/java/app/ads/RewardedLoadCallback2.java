/*
 * Receives the outcome of a rewarded load for the second AdMob slot. A loaded ad is stored in
 * rewardedAdmob2 with a FullScreenCallback built from this callback attached. A failure clears the
 * slot, sets rewardEarned2, and calls loadRewardedAdmob2 again at once with a newly chosen id.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadCallback2 extends RewardedAdLoadCallback {
    public final AdManager adManager;
    public final Activity activity;

    public RewardedLoadCallback2(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        this.adManager.rewardedAdmob2 = rewardedAd;
        rewardedAd.setFullScreenContentCallback(new FullScreenCallback(this));
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        loadAdError.getMessage();
        AdManager adManager = this.adManager;
        adManager.rewardedAdmob2 = null;
        adManager.rewardEarned2 = true;
        // A type of 2 uses getNextAdId with "First"; other values use the rotating "Admob2"/"R"
        // id.
        String adId = AdManager.admob2LoadIdsType == 2 ? adManager.getNextAdId("Admob2", "R", "First") : adManager.getRotatingAdId("Admob2", "R");
        this.adManager.loadRewardedAdmob2(this.activity, adId);
    }
}
