// Stand-in for a Google Mobile Ads SDK internal: the Dagger-built component; no ad formats are built.
package ads.client;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdsComponentImpl extends AdsComponent {
    public final ContextModule contextModule;
    public final ClientReferenceHolder clientReferences = new ClientReferenceHolder();

    /**
     * Only contextModule is kept here; the other modules and the last argument are ignored,
     * whereas a Dagger-built component draws its bindings from its modules.
     */
    public AdsComponentImpl(ContextModule contextModule, AppModule appModule, TaskModule taskModule, UtilityModule utilityModule, TrackingModule trackingModule, Object unused) {
        this.contextModule = contextModule;
    }

    private static UnsupportedOperationException notRebuilt() {
        return new UnsupportedOperationException("Google Mobile Ads internals are not rebuilt");
    }

    @Override
    public Executor backgroundExecutor() {
        return AdExecutors.backgroundExecutor;
    }

    @Override
    public Executor uiExecutor() {
        return AdExecutors.defaultExecutor;
    }

    @Override
    public TaskExecutor taskExecutor() {
        return AdExecutors.backgroundExecutor;
    }

    @Override
    public ClientReferenceHolder clientReferences() {
        return clientReferences;
    }

    /**
     * From here to the end, every getter throws UnsupportedOperationException instead of returning
     * a bound object, as a generated Dagger component would.
     */
    @Override
    public AdTask createTask(TaskRequest taskRequest) {
        throw notRebuilt();
    }

    @Override
    public EventTracker eventTracker() {
        throw notRebuilt();
    }

    @Override
    public ScheduledExecutorService scheduledExecutor() {
        throw notRebuilt();
    }

    @Override
    public AdConfigLoader adConfigLoader() {
        throw notRebuilt();
    }

    @Override
    public BannerComponentBuilder bannerComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public InterstitialComponentBuilder interstitialComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public RewardedComponentBuilder rewardedComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public NativeComponentBuilder nativeComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public AppOpenComponentBuilder appOpenComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public RewardedInterstitialComponentBuilder rewardedInterstitialComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public InstreamComponentBuilder instreamComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public SignalComponentBuilder signalComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public AdLoaderComponentBuilder adLoaderComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public QueryInfoComponentBuilder queryInfoComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public MediationComponentBuilder mediationComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public DelayedBannerComponentBuilder delayedBannerComponentBuilder() {
        throw notRebuilt();
    }

    @Override
    public AdSourceRegistry adSourceRegistry() {
        throw notRebuilt();
    }

    @Override
    public OfflineSignalsComponent offlineSignalsComponent() {
        throw notRebuilt();
    }

    @Override
    public ValueHolder<SignalsResult> signalsCache() {
        throw notRebuilt();
    }
}
