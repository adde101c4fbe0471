package b.m.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's FragmentManager (b.m.a.j): hosts fragments in one activity. Adding a
 * fragment runs y(), H() and z(), attaches the view to its container and runs E(); after that the
 * fragment follows the activity: C() on each resume, B() on each pause.
 */
public class j implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean resumed;

    public j(Activity activity) {
        this.activity = activity;
        activity.registerActivityLifecycleCallbacks(this);
    }

    public void add(Fragment fragment, ViewGroup container) {
        fragment.host = activity;
        fragment.y(null);
        fragment.O = fragment.H(null);
        View view = fragment.z(fragment.O, container, null);
        if (view != null) {
            container.addView(view);
        }
        fragment.E(null);
        fragments.add(fragment);
        if (resumed) {
            fragment.C();
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void onActivityResumed(Activity a) {
        resumed = true;
        for (Fragment fragment : fragments) {
            fragment.C();
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        resumed = false;
        for (Fragment fragment : fragments) {
            fragment.B();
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
