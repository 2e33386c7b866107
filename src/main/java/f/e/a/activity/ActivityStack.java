/*
 * Tracks live activities as lifecycle callbacks: each activity is added when created and dropped
 * when destroyed, so finishAll can close every activity still on record. Only the created and
 * destroyed callbacks do anything.
 */
package f.e.a.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

@TargetApi(14)
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Becomes null once the last activity is removed and is recreated by push, so every reader
     * checks for null first.
     */
    private List<Activity> activities = new LinkedList<>();

    public void push(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        // Skips duplicates, so an activity pushed twice is held once and a single remove drops it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        if (activities == null) {
            return;
        }
        activities.remove(activity);
        // Example: push one activity, then remove it; size is 0, so the field stays null until the
        // next push.
        if (activities.size() == 0) {
            activities = null;
        }
    }

    public void finishAll() {
        if (activities == null) {
            return;
        }
        // Only asks each activity to finish; entries leave the list solely through remove.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static int activityCount = 0;

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        push(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }
}
