/*
 * Platform lifecycle callback that passes each of the seven activity events unchanged to a single
 * ActivityLifecycleListener. CallbackRegistry.register creates one forwarder per listener,
 * registers it with the application and stores it in the registry's set. The registry reference is
 * kept alongside the listener.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class LifecycleCallbacksForwarder implements Application.ActivityLifecycleCallbacks {

    private ActivityLifecycleHelper.CallbackRegistry registry;
    private ActivityLifecycleHelper.ActivityLifecycleListener listener;

    LifecycleCallbacksForwarder(ActivityLifecycleHelper.CallbackRegistry registry, ActivityLifecycleHelper.ActivityLifecycleListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The listener must be non-null, because every callback calls it directly.
        listener.onActivityCreated(activity, bundle);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        listener.onActivityDestroyed(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        listener.onActivityPaused(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        listener.onActivityResumed(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The bundle is the activity's outgoing state, so whatever the listener writes into it is
        // saved with the activity.
        listener.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        listener.onActivityStarted(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        listener.onActivityStopped(activity);
    }
}
