/*
 * Relays Android activity lifecycle events to a set of callbacks that it holds only weakly, so
 * registering this forwarder with the Application does not keep those callbacks reachable. Each
 * override wraps its event and arguments in an invocation object and hands it to forward, which
 * calls the delegate if it still exists. Once the delegate has been garbage collected, the next
 * event unregisters the forwarder from the same Application it was given.
 */
package ads.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityCallbackForwarder implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public final WeakReference<Application.ActivityLifecycleCallbacks> callbacksRef;
    /**
     * Guards against calling unregister more than once after the delegate is gone.
     */
    public boolean unregistered = false;

    public ActivityCallbackForwarder(Application application, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        this.callbacksRef = new WeakReference<>(activityLifecycleCallbacks);
        this.application = application;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        forward(new ActivityCreatedInvocation(activity, bundle));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        forward(new ActivityStartedInvocation(activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        forward(new ActivityResumedInvocation(activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        forward(new ActivityPausedInvocation(activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        forward(new ActivityStoppedInvocation(activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        forward(new ActivitySaveStateInvocation(activity, bundle));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        forward(new ActivityDestroyedInvocation(activity));
    }

    /* Passes the event on, or unregisters once the wrapped callbacks have been collected. */
    public final void forward(CallbackInvocation invocation) {
        // An exception from the delegate or from unregistering is caught and dropped here, so it
        // does not propagate to whoever dispatched the lifecycle event.
        try {
            Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = this.callbacksRef.get();
            if (activityLifecycleCallbacks != null) {
                invocation.invoke(activityLifecycleCallbacks);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception ignored) {
        }
    }
}
