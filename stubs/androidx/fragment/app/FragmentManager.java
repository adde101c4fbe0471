/*
 * Unlike AndroidX, which adds fragments through a FragmentTransaction committed later on the main
 * thread, add() here runs the whole creation at once. Only resume and pause reach fragments, and
 * nothing removes them.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's FragmentManager: hosts fragments in one activity. Adding a fragment
 * runs onCreate(), onGetLayoutInflater() and onCreateView(), attaches the view to its container and
 * runs onActivityCreated(); after that the fragment follows the activity: onResume() on each resume, onPause() on each pause.
 */
public class FragmentManager implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean resumed;

    public FragmentManager(Activity activity) {
        this.activity = activity;
        activity.registerActivityLifecycleCallbacks(this);
    }

    public void add(Fragment fragment, ViewGroup container) {
        fragment.host = activity;
        fragment.onCreate(null);
        fragment.layoutInflater = fragment.onGetLayoutInflater(null);
        View view = fragment.onCreateView(fragment.layoutInflater, container, null);
        if (view != null) {
            container.addView(view);
        }
        fragment.onActivityCreated(null);
        fragments.add(fragment);
        if (resumed) {
            fragment.onResume();
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void onActivityResumed(Activity a) {
        resumed = true;
        for (Fragment fragment : fragments) {
            fragment.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        resumed = false;
        for (Fragment fragment : fragments) {
            fragment.onPause();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        a.unregisterActivityLifecycleCallbacks(this);
    }
}
