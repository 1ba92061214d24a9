// Stand-in for a Google Mobile Ads SDK internal: sends reward events.
package ads.client;

public interface RewardEmitter {
    void notifyVideoStarted();

    void dispatch(RewardNotification notification);
}
