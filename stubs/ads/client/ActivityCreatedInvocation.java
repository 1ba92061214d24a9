// Stand-in for a Google Mobile Ads SDK internal: replays onActivityCreated.
package ads.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCreatedInvocation implements CallbackInvocation {
    public final Activity activity;
    public final Bundle bundle;

    public ActivityCreatedInvocation(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void invoke(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityCreated(activity, bundle);
    }
}
