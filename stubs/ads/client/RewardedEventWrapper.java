// Stand-in for a Google Mobile Ads SDK internal: wraps the rewarded-video emitter.
package ads.client;

public final class RewardedEventWrapper {
    public final RewardedVideoEmitter emitter;

    public RewardedEventWrapper(RewardedVideoEmitter emitter) {
        this.emitter = emitter;
    }
}
