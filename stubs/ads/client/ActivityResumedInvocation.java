// Stand-in for a Google Mobile Ads SDK internal: replays onActivityResumed.
package ads.client;

import android.app.Activity;
import android.app.Application;

public final class ActivityResumedInvocation implements CallbackInvocation {
    public final Activity activity;

    public ActivityResumedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityResumed(activity);
    }
}
