// Stand-in for a Google Mobile Ads SDK internal: replays onActivityStarted.
package ads.client;

import android.app.Activity;
import android.app.Application;

public final class ActivityStartedInvocation implements CallbackInvocation {
    public final Activity activity;

    public ActivityStartedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityStarted(activity);
    }
}
