/*
 * Keeps track of the activity most recently resumed, using application-wide lifecycle callbacks,
 * so SDK code can reach a foreground activity without holding one itself. init registers the
 * single shared instance. onActivityResumed records an activity, and onActivityDestroyed clears
 * the record only for that same activity. Until something is recorded, getCurrentActivity returns
 * GlobalInfoManager's activity.
 */
package com.zenvalix.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity that is on top, tracked through the application's activity lifecycle
 * callbacks. Until one has been tracked, the activity given to SDKManager.init stands in.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager instance = new ActivityManager();

    private Activity currentActivity;

    public static ActivityManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        currentActivity = null;
        // Unregistering first keeps a repeated init from adding this instance twice, which would
        // deliver each callback twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity : GlobalInfoManager.getInstance().getActivity();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // If a newer activity has already resumed, destroying the older one must not clear the
        // newer reference.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
