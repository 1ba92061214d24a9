// Stand-in for a Google Mobile Ads SDK internal: the load emitter.
package ads.client;

public interface LoadEmitter {
}
