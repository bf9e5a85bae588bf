// Stand-in for eventbus-activity-scope (me.yokeyword:eventbus-activity-scope), not served by any registry: only the members this project calls.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * One EventBus per activity, so events posted inside one screen reach only that screen's
 * fragments. The bus is dropped when its activity is destroyed.
 */
public final class EventBusActivityScope {
    private static final Map<Activity, EventBus> buses = new HashMap<>();
    private static boolean callbacksRegistered;

    private EventBusActivityScope() {
    }

    public static synchronized EventBus getDefault(Activity activity) {
        if (activity == null) {
            return EventBus.getDefault();
        }
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Cleaner());
            callbacksRegistered = true;
        }
        EventBus bus = buses.get(activity);
        if (bus == null) {
            bus = EventBus.builder().build();
            buses.put(activity, bus);
        }
        return bus;
    }

    private static final class Cleaner implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (EventBusActivityScope.class) {
                buses.remove(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
