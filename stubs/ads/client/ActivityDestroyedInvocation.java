// Stand-in for a Google Mobile Ads SDK internal: replays onActivityDestroyed.
package ads.client;

import android.app.Activity;
import android.app.Application;

public final class ActivityDestroyedInvocation implements CallbackInvocation {
    public final Activity activity;

    public ActivityDestroyedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityDestroyed(activity);
    }
}
