/*
 * Tracks the full-screen life of a rewarded ad for the first AdMob slot. Showing the ad clears
 * rewardEarned and the stored rewardedAdmob. Dismissal sets readyFlag, fires the static close
 * listener once if rewardEarned is set, and then starts the next load. A failed show only sets
 * rewardEarned.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedDismissCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback owner;

    public RewardedDismissCallback(RewardedLoadCallback rewardedLoadCallback) {
        this.owner = rewardedLoadCallback;
    }

    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager adManager = this.owner.host;
        // readyFlag is set on every dismissal, whether or not a reward was earned.
        adManager.readyFlag = Boolean.TRUE;
        if (adManager.rewardEarned && AdManager.closeListener != null) {
            AdManager.closeListener.onClosed();
            this.owner.host.readyFlag = Boolean.TRUE;
            // Nulling the static closeListener after the call makes it fire at most once for each
            // listener that is set.
            AdManager.closeListener = null;
        }
        // When admobLoadIdsType is 2, getNextAdId with "First" is used; any other value uses the
        // rotating "Admob"/"R" id.
        String adId = AdManager.admobLoadIdsType == 2 ? adManager.getNextAdId("Admob", "R", "First") : adManager.getRotatingAdId("Admob", "R");
        RewardedLoadCallback rewardedLoadCallback = this.owner;
        rewardedLoadCallback.host.loadRewardedAdmob(rewardedLoadCallback.activity, adId);
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The stored ad is not cleared and no reload starts after a failed show.
        this.owner.host.rewardEarned = true;
    }

    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager adManager = this.owner.host;
        adManager.rewardEarned = false;
        // The slot is cleared as soon as the ad shows, so the same ad object is not shown twice.
        adManager.rewardedAdmob = null;
    }

    public void onAdImpression() {
        super.onAdImpression();
    }
}
