/*
 * Tracks each activity from creation to destruction in one static list, filled and emptied by the
 * lifecycle callbacks, so killAllActivity can finish them together. The list is filled only after
 * this object is registered with the Application.
 */
package com.mitenia.sesame.composition.common.util.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, so that all of them can be closed at once (log out).
 */
public class LifecycleCallbackImp implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds strong references until onActivityDestroyed removes each entry.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * Finishes every activity that is alive.
     */
    public static void killAllActivity() {
        // Iterates over a copy, so a removal from sActivities during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(sActivities)) {
            // Activities already finishing are skipped, so finish is not called on them a second
            // time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sActivities.add(activity);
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
        // Removes by identity, since Activity does not override equals.
        sActivities.remove(activity);
    }
}
