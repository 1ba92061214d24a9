// Stand-in for a Google Mobile Ads SDK internal: the IVideoLifecycleCallbacks interface.
package ads.client;

public interface VideoLifecycleListener {
}
