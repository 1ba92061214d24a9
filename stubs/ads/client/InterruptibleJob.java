// Stand-in for a Google Mobile Ads SDK internal: a job that runs once and reports its outcome (InterruptibleTask).
package ads.client;

public abstract class InterruptibleJob implements Runnable {
    public abstract boolean isFinished();

    public abstract void onComplete(Object result, Throwable error);

    public abstract Object runTask() throws Exception;

    public abstract String describePending();

    @Override
    public void run() {
        if (isFinished()) {
            return;
        }
        Object result = null;
        Throwable error = null;
        try {
            result = runTask();
        } catch (Throwable t) {
            error = t;
        }
        onComplete(result, error);
    }
}
