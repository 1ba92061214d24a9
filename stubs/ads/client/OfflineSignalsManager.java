// Stand-in for a Google Mobile Ads SDK internal: offline signals manager with its own database thread.
package ads.client;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OfflineSignalsManager {
    public final ExecutorService databaseTasks = Executors.newSingleThreadExecutor();
    public final Context context;
    public final SdkVersionInfo versionInfo;
    public final LocalStoreWrapper localStore;
    public final OfflineSignalsDbRunner dbRunner;
    public final String sdkString;
    public final EventTracker eventTracker;

    public OfflineSignalsManager(Context context, SdkVersionInfo versionInfo, LocalStoreWrapper localStore, OfflineSignalsDbRunner dbRunner, String sdkString, EventTracker eventTracker) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.localStore = localStore;
        this.dbRunner = dbRunner;
        this.sdkString = sdkString;
        this.eventTracker = eventTracker;
    }
}
