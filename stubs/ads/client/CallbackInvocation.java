// Stand-in for a Google Mobile Ads SDK internal: one lifecycle call to replay on callbacks.
package ads.client;

import android.app.Application;

public interface CallbackInvocation {
    void invoke(Application.ActivityLifecycleCallbacks callbacks);
}
