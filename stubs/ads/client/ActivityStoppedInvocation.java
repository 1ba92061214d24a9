// Stand-in for a Google Mobile Ads SDK internal: replays onActivityStopped.
package ads.client;

import android.app.Activity;
import android.app.Application;

public final class ActivityStoppedInvocation implements CallbackInvocation {
    public final Activity activity;

    public ActivityStoppedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityStopped(activity);
    }
}
