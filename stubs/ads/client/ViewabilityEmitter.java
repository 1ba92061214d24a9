// Stand-in for a Google Mobile Ads SDK internal: the viewability emitter.
package ads.client;

public interface ViewabilityEmitter {
}
