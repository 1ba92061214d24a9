// Stand-in for a Google Mobile Ads SDK internal: offline signals start-up; no signals are collected here.
package ads.client;

public final class OfflineSignalsStartupTask implements Runnable {
    public final OfflineSignalsManager manager;
    public final boolean enabled;

    public OfflineSignalsStartupTask(OfflineSignalsManager manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public void run() {
    }
}
