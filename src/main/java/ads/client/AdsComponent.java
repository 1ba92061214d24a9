/*
 * Keeps one process-wide component, built by the first call to createInstance and returned to
 * every later caller. The abstract accessors expose executors, trackers, loaders and per-format
 * component builders, all supplied by the generated implementation. Building the component runs a
 * fixed series of startup calls under the class lock and can also queue an offline signals
 * database startup task. createWithClient reuses the same component and records a client handle
 * only when none is set yet. newSignalFuture hands a request to createTask.
 */
package ads.client;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzr;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

public abstract class AdsComponent implements SignalTaskProvider {
    /**
     * Set only inside createInstance, under the class lock, and never cleared there, so once set
     * every later call returns this same object.
     */
    @GuardedBy("AdsComponent.class")
    public static AdsComponent instance;

    /**
     * Builds or fetches the component, then stores clientHandle with compareAndSet against null. A
     * second call with a different handle keeps the first handle but still returns the component.
     */
    public static AdsComponent createWithClient(Context context, ClientHandle clientHandle, int tag) {
        AdsComponent appComponent = createInstance(context, tag);
        appComponent.clientReferences().clientRef.compareAndSet(null, clientHandle);
        return appComponent;
    }

    @Deprecated
    public static AdsComponent createInstance(Context context, int tag) {
        // Fast path: the lock is held only to read the field, so an existing component is returned
        // before the version info and module config below are allocated.
        synchronized (AdsComponent.class) {
            AdsComponent appComponent = instance;
            if (appComponent != null) {
                return appComponent;
            }
        }
        // Built outside the lock. If another thread finishes construction first, these objects are
        // discarded at the second check.
        SdkVersionInfo versionInfo = new SdkVersionInfo(204890000, tag, true, false, false);
        AppModuleConfig moduleConfig = new AppModuleConfig();
        AdsComponent result;
        synchronized (AdsComponent.class) {
            // Checked again under the lock because another thread may have built the component
            // between the first synchronized block and this one.
            if (instance == null) {
                ContextModule.Params params = new ContextModule.Params();
                params.versionInfo = versionInfo;
                // The context is held weakly. The application context is preferred and falls back
                // to the given context when getApplicationContext returns null.
                params.contextReference = new WeakReference<>(context);
                params.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                ContextModule contextModule = new ContextModule(params, null);
                AppModule appModule = new AppModule(moduleConfig);
                // Dagger's builder checks reject a null module; both modules were just constructed
                // above.
                dagger.internal.Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
                dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
                // Assigned before the startup calls, so the instance.taskExecutor() and
                // instance.eventTracker() calls later in this block use the new component.
                instance = new AdsComponentImpl(contextModule, appModule, new TaskModule(), new UtilityModule(), new TrackingModule(), null);
                // These startup calls run in this order while the class lock is held, so they run
                // only on the call that builds the component.
                ConfigFlags.load(context);
                zzr.zzkz().configure(context, versionInfo);
                zzr.zzlb().start(context);
                zzr.zzkv().zzan(context);
                zzr.zzkv().zzao(context);
                zzb.zzam(context);
                zzr.zzky().prepare(context);
                zzr.zzlq().initialize(context);
                ContextInitializer.init(context);
                // Offline signals start only when offlineSignalsEnabled is true and
                // offlineSignalsDisabled is false; either flag alone turns the feature off.
                if (((Boolean) ClientRegistry.shared.flagReader.read(ConfigFlags.offlineSignalsEnabled)).booleanValue() && !((Boolean) ClientRegistry.shared.flagReader.read(ConfigFlags.offlineSignalsDisabled)).booleanValue()) {
                    LocalStoreWrapper localStore = new LocalStoreWrapper(new LocalStore(context));
                    // Database work goes through the component's task executor, which is why
                    // instance must already be set.
                    OfflineSignalsDbRunner dbRunner = new OfflineSignalsDbRunner(new OfflineSignalsDbHelper(context), instance.taskExecutor());
                    zzr.zzkv();
                    String sdkString = zzj.zzzr();
                    OfflineSignalsManager signalsManager = new OfflineSignalsManager(context, versionInfo, localStore, dbRunner, sdkString, instance.eventTracker());
                    boolean settingsFlag = zzr.zzkz().getSettings().zzzn();
                    // A failure to queue the startup task is only logged, so construction still
                    // completes and the component stays set.
                    try {
                        signalsManager.databaseTasks.submit(new OfflineSignalsStartupTask(signalsManager, settingsFlag));
                    } catch (Exception e) {
                        // String.valueOf turns a null message into "null", so the length check
                        // only separates an empty message (bare prefix) from any other (prefix
                        // plus message).
                        String strValueOf = String.valueOf(e.getMessage());
                        AdLog.error(strValueOf.length() != 0 ? "Error in offline signals database startup: ".concat(strValueOf) : new String("Error in offline signals database startup: "));
                    }
                }
            }
            // Read while still holding the lock, so the value returned is the one published by
            // this thread or another one.
            result = instance;
        }
        return result;
    }

    /**
     * Wraps the request and tag in a TaskRequest; the task itself comes from the implementation's
     * createTask.
     */
    @Override
    public final AdTask newSignalFuture(AdRequestInfo request, int tag) {
        return createTask(new TaskRequest(request, tag));
    }

    public abstract AdTask createTask(TaskRequest taskRequest);

    public abstract EventTracker eventTracker();

    public abstract Executor backgroundExecutor();

    public abstract ScheduledExecutorService scheduledExecutor();

    public abstract Executor uiExecutor();

    public abstract TaskExecutor taskExecutor();

    public abstract AdConfigLoader adConfigLoader();

    /**
     * Holds the client handle slot that createWithClient fills at most once, through
     * compareAndSet.
     */
    public abstract ClientReferenceHolder clientReferences();

    public abstract BannerComponentBuilder bannerComponentBuilder();

    public abstract InterstitialComponentBuilder interstitialComponentBuilder();

    public abstract RewardedComponentBuilder rewardedComponentBuilder();

    public abstract NativeComponentBuilder nativeComponentBuilder();

    public abstract AppOpenComponentBuilder appOpenComponentBuilder();

    public abstract RewardedInterstitialComponentBuilder rewardedInterstitialComponentBuilder();

    public abstract InstreamComponentBuilder instreamComponentBuilder();

    public abstract SignalComponentBuilder signalComponentBuilder();

    public abstract AdLoaderComponentBuilder adLoaderComponentBuilder();

    public abstract QueryInfoComponentBuilder queryInfoComponentBuilder();

    public abstract MediationComponentBuilder mediationComponentBuilder();

    public abstract DelayedBannerComponentBuilder delayedBannerComponentBuilder();

    public abstract AdSourceRegistry adSourceRegistry();

    public abstract OfflineSignalsComponent offlineSignalsComponent();

    public abstract ValueHolder<SignalsResult> signalsCache();
}
