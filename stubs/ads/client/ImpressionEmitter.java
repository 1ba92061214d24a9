// Stand-in for a Google Mobile Ads SDK internal: the impression emitter.
package ads.client;

public interface ImpressionEmitter {
}
