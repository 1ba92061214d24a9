// Stand-in for a Google Mobile Ads SDK internal: an ad click listener.
package ads.client;

public interface AdClickListener {
    void onAdClicked();
}
