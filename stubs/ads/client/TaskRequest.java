// Stand-in for a Google Mobile Ads SDK internal: a signal task request.
package ads.client;

public final class TaskRequest {
    public final AdRequestInfo request;
    public final int tag;

    public TaskRequest(AdRequestInfo request, int tag) {
        this.request = request;
        this.tag = tag;
    }
}
