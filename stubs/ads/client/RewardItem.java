// Stand-in for a Google Mobile Ads SDK internal: the internal reward item (IRewardItem).
package ads.client;

public interface RewardItem {
}
