package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for Flutter's ActivityPluginBinding: the activity and its result listeners.
public class ActivityPluginBinding extends app.player.ActivityHolder {
    /**
     * Listeners are only stored; Flutter calls them with each activity result, and this class
     * never calls them.
     */
    private final List<Object> activityResultListeners = new CopyOnWriteArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        super(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void addActivityResultListener(Object listener) {
        activityResultListeners.add(listener);
    }

    public void removeActivityResultListener(Object listener) {
        activityResultListeners.remove(listener);
    }
}
