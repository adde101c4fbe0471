/*
 * Unlike AndroidX, only the callbacks the fragment manager here calls exist; onStart, onStop,
 * onDestroyView and onDestroy never run.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment (androidx.fragment.app.Fragment). The FragmentManager hosts it in
 * an activity: onCreate(), onCreateView(), onActivityCreated() after the view exists, then
 * onResume() on each resume and onPause() on each pause of the activity.
 */
public class Fragment {

    private Bundle arguments;
    /** The inflater the manager created the view with. */
    LayoutInflater layoutInflater;

    /** The host activity, set by the FragmentManager. */
    Activity host;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The view exists. */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The inflater for the view: the host activity's. */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return host.getLayoutInflater();
    }

    public final LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public Context getContext() {
        return host;
    }

    public final Resources getResources() {
        return getContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }
}
