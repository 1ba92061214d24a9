// Stand-in for a Google Mobile Ads SDK internal: a signal task.
package ads.client;

public interface AdTask {
}
