// Stand-in for a Google Mobile Ads SDK internal: context start-up; nothing to start here.
package ads.client;

import android.content.Context;

public final class ContextInitializer {
    public static void init(Context context) {
    }
}
