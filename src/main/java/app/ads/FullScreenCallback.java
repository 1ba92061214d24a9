/*
 * Drives the second account's rewarded ad: a show clears the reward flag and drops the held ad, a
 * failed show counts as rewarded, and a close reopens the gate, may release the waiting caller and
 * loads the next ad.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The second account's rewarded ad: the same close rules as RewardedDismissCallback.
 */
public class FullScreenCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback2 owner;

    public FullScreenCallback(RewardedLoadCallback2 rewardedLoadCallback2) {
        this.owner = rewardedLoadCallback2;
    }

    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager adManager = this.owner.adManager;
        adManager.readyFlag = Boolean.TRUE;
        // The waiting caller is released only when rewardEarned2 is set, and is cleared so it
        // cannot fire twice.
        if (adManager.rewardEarned2 && AdManager.closeListener != null) {
            AdManager.closeListener.onClosed();
            AdManager.closeListener = null;
        }
        // Load-ids type 2 takes the next id in order; any other type rotates through the ids.
        String adId = AdManager.admob2LoadIdsType == 2 ? adManager.getNextAdId("Admob2", "R", "First") : adManager.getRotatingAdId("Admob2", "R");
        adManager.loadRewardedAdmob2(this.owner.activity, adId);
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A failed show grants the reward, so the caller's item is not left locked.
        this.owner.adManager.rewardEarned2 = true;
    }

    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        this.owner.adManager.rewardEarned2 = false;
        this.owner.adManager.rewardedAdmob2 = null;
    }
}
