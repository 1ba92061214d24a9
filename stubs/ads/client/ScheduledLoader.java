// Stand-in for a Google Mobile Ads SDK internal: the scheduled signal loader.
package ads.client;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledLoader {
    public final AdsComponent component;
    public final Context context;
    public final AppInfo appInfo;
    public final ClientVersion version;
    public final ResultCache<SignalResult> cache;
    public final TaskExecutor executor;
    public final ScheduledExecutorService scheduler;

    public ScheduledLoader(AdsComponent component, Context context, AppInfo appInfo, ClientVersion version, ResultCache<SignalResult> cache, TaskExecutor executor, ScheduledExecutorService scheduler) {
        this.component = component;
        this.context = context;
        this.appInfo = appInfo;
        this.version = version;
        this.cache = cache;
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
