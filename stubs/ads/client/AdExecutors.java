// Stand-in for a Google Mobile Ads SDK internal: the SDK executors: a background pool and direct execution.
package ads.client;

import android.os.AsyncTask;

public final class AdExecutors {
    public static final TaskExecutor backgroundExecutor = AsyncTask.THREAD_POOL_EXECUTOR::execute;
    public static final TaskExecutor defaultExecutor = Runnable::run;
}
