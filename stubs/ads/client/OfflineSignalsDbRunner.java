// Stand-in for a Google Mobile Ads SDK internal: runs offline-signals database work.
package ads.client;

public final class OfflineSignalsDbRunner {
    public final OfflineSignalsDbHelper helper;
    public final TaskExecutor executor;

    public OfflineSignalsDbRunner(OfflineSignalsDbHelper helper, TaskExecutor executor) {
        this.helper = helper;
        this.executor = executor;
    }
}
