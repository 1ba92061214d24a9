// Stand-in for a Google Mobile Ads SDK internal: replays onActivityPaused.
package ads.client;

import android.app.Activity;
import android.app.Application;

public final class ActivityPausedInvocation implements CallbackInvocation {
    public final Activity activity;

    public ActivityPausedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityPaused(activity);
    }
}
