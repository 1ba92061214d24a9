// Stand-in for a Google Mobile Ads SDK internal: the scheduled signal loader.
package ads.client;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledLoader {
    public ScheduledLoader(AdsComponent component, Context context, AppInfo appInfo, ClientVersion version, ResultCache<SignalResult> cache, TaskExecutor executor, ScheduledExecutorService scheduler) {
    }
}
