// Stand-in for a Google Mobile Ads SDK internal: holds the context it works on.
package ads.client;

import android.content.Context;

public final class OfflineSignalsDbHelper {
    public final Context context;

    public OfflineSignalsDbHelper(Context context) {
        this.context = context;
    }
}
