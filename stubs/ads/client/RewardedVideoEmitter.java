// Stand-in for a Google Mobile Ads SDK internal: sends a call to the rewarded-video listeners.
package ads.client;

import java.util.function.Consumer;

public interface RewardedVideoEmitter {
    void dispatch(Consumer<RewardedVideoListener> call);
}
