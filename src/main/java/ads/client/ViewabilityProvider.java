/*
 * Builds a new ViewabilityTracker on every get call from seven lazily resolved dependencies.
 * create and the constructor take the lazies in one order, the fields store them, and get resolves
 * them in the order the tracker's constructor takes: request config, response info, impression,
 * load, click tracker, ad open and viewability emitters.
 */
package ads.client;

import javax.inject.Provider;
import dagger.Lazy;

public final class ViewabilityProvider implements Provider {
    public final Lazy<RequestConfig> requestConfigProvider;
    public final Lazy<ImpressionEmitter> impressionEmitterProvider;
    public final Lazy<LoadEmitter> loadEmitterProvider;
    public final Lazy<ClickTracker> clickTrackerProvider;
    public final Lazy<ResponseInfo> responseInfoProvider;
    public final Lazy<AdOpenEmitter> adOpenEmitterProvider;
    public final Lazy<ViewabilityEmitter> viewabilityEmitterProvider;

    /**
     * Parameter order differs from the field declaration order; since every parameter has a
     * distinct type, swapped arguments fail to compile.
     */
    public ViewabilityProvider(Lazy<RequestConfig> requestConfigProvider, Lazy<ResponseInfo> responseInfoProvider, Lazy<ImpressionEmitter> impressionEmitterProvider, Lazy<LoadEmitter> loadEmitterProvider, Lazy<ClickTracker> clickTrackerProvider, Lazy<AdOpenEmitter> adOpenEmitterProvider, Lazy<ViewabilityEmitter> viewabilityEmitterProvider) {
        this.requestConfigProvider = requestConfigProvider;
        this.responseInfoProvider = responseInfoProvider;
        this.impressionEmitterProvider = impressionEmitterProvider;
        this.loadEmitterProvider = loadEmitterProvider;
        this.clickTrackerProvider = clickTrackerProvider;
        this.adOpenEmitterProvider = adOpenEmitterProvider;
        this.viewabilityEmitterProvider = viewabilityEmitterProvider;
    }

    /**
     * Static factory that forwards its arguments in the same order as the constructor.
     */
    public static ViewabilityProvider create(Lazy<RequestConfig> requestConfigProvider, Lazy<ResponseInfo> responseInfoProvider, Lazy<ImpressionEmitter> impressionEmitterProvider, Lazy<LoadEmitter> loadEmitterProvider, Lazy<ClickTracker> clickTrackerProvider, Lazy<AdOpenEmitter> adOpenEmitterProvider, Lazy<ViewabilityEmitter> viewabilityEmitterProvider) {
        return new ViewabilityProvider(requestConfigProvider, responseInfoProvider, impressionEmitterProvider, loadEmitterProvider, clickTrackerProvider, adOpenEmitterProvider, viewabilityEmitterProvider);
    }

    @Override
    public final Object get() {
        // Each Lazy yields the same instance after its first get, so successive trackers share
        // their dependencies while the tracker itself is new each time.
        return new ViewabilityTracker(this.requestConfigProvider.get(), this.responseInfoProvider.get(), this.impressionEmitterProvider.get(), this.loadEmitterProvider.get(), this.clickTrackerProvider.get(), this.adOpenEmitterProvider.get(), this.viewabilityEmitterProvider.get());
    }
}
