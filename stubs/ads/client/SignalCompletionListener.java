// Stand-in for a Google Mobile Ads SDK internal: end of a signal chain; the SDK's reporting is not rebuilt.
package ads.client;

public final class SignalCompletionListener implements FutureListener<Object> {
    public final SignalChainLoader loader;

    public SignalCompletionListener(SignalChainLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
