// Stand-in for a Google Mobile Ads SDK internal: holds the context it works on.
package ads.client;

import android.content.Context;

public final class LocalStore {
    public final Context context;

    public LocalStore(Context context) {
        this.context = context;
    }
}
