package app.ads;

import org.json.JSONObject;

/**
 * Outcome of the splash config load.
 */
public interface AdCallback {
    void onAdClicked();

    void onResponse(JSONObject response);

    void onComplete();

    void onLoadFailed(String error);

    void onWarning(String warning);
}
