// Stand-in for a Google Mobile Ads SDK internal: the ad-open emitter.
package ads.client;

public interface AdOpenEmitter {
}
