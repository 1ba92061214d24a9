// Stand-in for a Google Mobile Ads SDK internal: a reward event.
package ads.client;

public final class RewardNotification {
    public final RewardItem reward;

    public RewardNotification(RewardItem reward) {
        this.reward = reward;
    }
}
