// Stand-in for a Google Mobile Ads SDK internal: an async callable.
package ads.client;

public interface FutureProducer {
    Object produce() throws Exception;
}
