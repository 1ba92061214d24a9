// Stand-in for a Google Mobile Ads SDK internal: the viewability tracker.
package ads.client;

public final class ViewabilityTracker {
    public final RequestConfig requestConfig;
    public final ResponseInfo responseInfo;
    public final ImpressionEmitter impressionEmitter;
    public final LoadEmitter loadEmitter;
    public final ClickTracker clickTracker;
    public final AdOpenEmitter adOpenEmitter;
    public final ViewabilityEmitter viewabilityEmitter;

    public ViewabilityTracker(RequestConfig requestConfig, ResponseInfo responseInfo, ImpressionEmitter impressionEmitter, LoadEmitter loadEmitter, ClickTracker clickTracker, AdOpenEmitter adOpenEmitter, ViewabilityEmitter viewabilityEmitter) {
        this.requestConfig = requestConfig;
        this.responseInfo = responseInfo;
        this.impressionEmitter = impressionEmitter;
        this.loadEmitter = loadEmitter;
        this.clickTracker = clickTracker;
        this.adOpenEmitter = adOpenEmitter;
        this.viewabilityEmitter = viewabilityEmitter;
    }
}
