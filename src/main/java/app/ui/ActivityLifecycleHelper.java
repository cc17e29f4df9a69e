/*
 * Registers activity lifecycle listeners with the application, so that they hear about the
 * creation, start, resume, pause, stop, state save and destruction of its activities. The helper
 * resolves the application from any Context and builds a CallbackRegistry only on API 14 or later.
 * Each listener passed to register is wrapped in a LifecycleCallbacksForwarder, and the registry
 * keeps that forwarder in its set.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;

public final class ActivityLifecycleHelper {

    private final Application application;
    public CallbackRegistry registry;

    public ActivityLifecycleHelper(Context context) {
        // The application context is cast to Application, so a context whose application context
        // is some other type throws ClassCastException.
        application = (Application) context.getApplicationContext();
        // Below API 14 this constructor leaves registry null, so callers must check it before
        // calling register.
        if (Build.VERSION.SDK_INT >= 14) {
            registry = new CallbackRegistry(application);
        }
    }

    public static final class CallbackRegistry {

        public final HashSet callbacks;
        public final Application application;

        CallbackRegistry(Application application) {
            callbacks = new HashSet();
            this.application = application;
        }

        @TargetApi(14)
        public final boolean register(ActivityLifecycleListener listener) {
            if (application != null) {
                LifecycleCallbacksForwarder forwarder = new LifecycleCallbacksForwarder(this, listener);
                application.registerActivityLifecycleCallbacks(forwarder);
                // Each call adds a new forwarder, so registering the same listener twice makes
                // both forwarders deliver every event to it.
                callbacks.add(forwarder);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Every callback has an empty body, so subclasses override only the events they need.
     */
    public static abstract class ActivityLifecycleListener {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

}
