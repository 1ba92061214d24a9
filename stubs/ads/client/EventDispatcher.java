// Stand-in for a Google Mobile Ads SDK internal: sends client events.
package ads.client;

public interface EventDispatcher {
    void dispatch(Object event);
}
