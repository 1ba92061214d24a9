/*
 * Provider that wraps the lazily resolved rewarded-video emitter in a new RewardedEventWrapper on
 * each get; the emitter instance is reused after its first resolution.
 */
package ads.client;

import javax.inject.Provider;
import dagger.Lazy;

public final class WrapperProvider implements Provider {
    public final Lazy<RewardedVideoEmitter> emitterProvider;

    @Override
    public final Object get() {
        return new RewardedEventWrapper(this.emitterProvider.get());
    }

    public WrapperProvider(Lazy<RewardedVideoEmitter> emitterProvider) {
        this.emitterProvider = emitterProvider;
    }
}
