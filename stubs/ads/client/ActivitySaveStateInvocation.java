// Stand-in for a Google Mobile Ads SDK internal: replays onActivitySaveInstanceState.
package ads.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivitySaveStateInvocation implements CallbackInvocation {
    public final Activity activity;
    public final Bundle bundle;

    public ActivitySaveStateInvocation(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void invoke(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(activity, bundle);
    }
}
