/*
 * Writes one verbose log line, naming the activity, for each of six activity lifecycle steps.
 * These methods override nothing in Application, and the class does not implement
 * ActivityLifecycleCallbacks, so a line is written only when another class calls one of them
 * directly. Each call is independent and keeps no state.
 */
package com.rendalix.app.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * BaseActivity reports each lifecycle step here.
 */
public class SPTApplication extends Application {
    /**
     * The log tag is the simple class name. Each message is the step word, a colon, then the
     * activity's simple class name, so a created call logs created: followed by that name.
     */
    private static final String TAG = SPTApplication.class.getSimpleName();

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.v(TAG, "created:" + activity.getClass().getSimpleName());
    }

    public void onActivityStarted(Activity activity) {
        Log.v(TAG, "started:" + activity.getClass().getSimpleName());
    }

    public void onActivityResumed(Activity activity) {
        Log.v(TAG, "resumed:" + activity.getClass().getSimpleName());
    }

    public void onActivityPaused(Activity activity) {
        Log.v(TAG, "paused:" + activity.getClass().getSimpleName());
    }

    public void onActivityStopped(Activity activity) {
        Log.v(TAG, "stopped:" + activity.getClass().getSimpleName());
    }

    public void onActivityDestroyed(Activity activity) {
        Log.v(TAG, "destroyed:" + activity.getClass().getSimpleName());
    }
}
