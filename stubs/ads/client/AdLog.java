// Stand-in for a Google Mobile Ads SDK internal: the SDK logger.
package ads.client;

import android.util.Log;

public final class AdLog {
    public static void error(String message) {
        Log.e("Ads", message);
    }
}
