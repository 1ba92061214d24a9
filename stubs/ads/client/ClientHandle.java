// Stand-in for a Google Mobile Ads SDK internal: the client handle kept by the component.
package ads.client;

public interface ClientHandle {
}
