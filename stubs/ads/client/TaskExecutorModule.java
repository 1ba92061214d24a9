// Stand-in for a Google Mobile Ads SDK internal: the Dagger module providing the task executor.
package ads.client;

public final class TaskExecutorModule {
    public static TaskExecutor provideExecutor() {
        return AdExecutors.backgroundExecutor;
    }
}
