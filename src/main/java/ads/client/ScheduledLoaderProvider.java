/*
 * Supplies a new ScheduledLoader on each get() call, built from values pulled from its lazy
 * providers at that moment. The executor argument comes from the static
 * TaskExecutorModule.provideExecutor() call. Because every dependency is fetched inside get(),
 * none is resolved before the first get().
 */
package ads.client;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;
import dagger.Lazy;

public final class ScheduledLoaderProvider implements Provider {
    public final Lazy<AdsComponent> componentProvider;
    public final Lazy<Context> contextProvider;
    public final Lazy<AppInfo> appInfoProvider;
    public final Lazy<ClientVersion> versionProvider;
    public final Lazy<ResultCache<SignalResult>> cacheProvider;
    public final Lazy<ScheduledExecutorService> schedulerProvider;

    public ScheduledLoaderProvider(Lazy<AdsComponent> componentProvider, Lazy<Context> contextProvider, Lazy<AppInfo> appInfoProvider, Lazy<ClientVersion> versionProvider, Lazy<ResultCache<SignalResult>> cacheProvider, Lazy<TaskExecutor> executorProvider, Lazy<ScheduledExecutorService> schedulerProvider) {
        this.componentProvider = componentProvider;
        this.contextProvider = contextProvider;
        this.appInfoProvider = appInfoProvider;
        this.versionProvider = versionProvider;
        this.cacheProvider = cacheProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match ScheduledLoader's constructor: component, context, app
        // info, version, cache, executor, scheduler.
        return new ScheduledLoader(this.componentProvider.get(), this.contextProvider.get(), this.appInfoProvider.get(), this.versionProvider.get(), this.cacheProvider.get(), TaskExecutorModule.provideExecutor(), this.schedulerProvider.get());
    }
}
