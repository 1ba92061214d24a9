// Stand-in for a Google Mobile Ads SDK internal: the SDK task executor.
package ads.client;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
