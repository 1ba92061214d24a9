// Stand-in for a Google Mobile Ads SDK internal: a rewarded-video listener.
package ads.client;

public interface RewardedVideoListener {
    void onAdLeftApplication();

    void onRewardedVideoCompleted();
}
