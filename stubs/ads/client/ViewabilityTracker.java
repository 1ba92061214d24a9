// Stand-in for a Google Mobile Ads SDK internal: the viewability tracker.
package ads.client;

public final class ViewabilityTracker {
    public ViewabilityTracker(RequestConfig requestConfig, ResponseInfo responseInfo, ImpressionEmitter impressionEmitter, LoadEmitter loadEmitter, ClickTracker clickTracker, AdOpenEmitter adOpenEmitter, ViewabilityEmitter viewabilityEmitter) {
    }
}
