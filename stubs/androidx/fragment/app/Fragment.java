package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment (androidx.fragment.app.Fragment), under the member names the
 * project's tabs call. The fragment manager b.m.a.j hosts it in an activity: y() create, z() create
 * the view, E() after the view exists, then C() on each resume and B() on each pause of the activity.
 */
public class Fragment {

    /** Set by every lifecycle call that reaches this base class (the subclasses set it too). */
    public boolean E;
    /** The arguments. */
    public Bundle g_3;
    /** The inflater the manager created the view with. */
    public LayoutInflater O;

    /** The host activity, set by the fragment manager b.m.a.j. */
    public Activity host;

    public void N(Bundle args) {
        g_3 = args;
    }

    public void setArguments(Bundle args) {
        N(args);
    }

    public Bundle getArguments() {
        return g_3;
    }

    /** Create. */
    public void y(Bundle savedInstanceState) {
        E = true;
    }

    /** Create the view. */
    public View z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The view exists. */
    public void E(Bundle savedInstanceState) {
        E = true;
    }

    /** Resume. */
    public void C() {
        E = true;
    }

    /** Pause. */
    public void B() {
        E = true;
    }

    /** The inflater for the view: the host activity's. */
    public LayoutInflater H(Bundle savedInstanceState) {
        return host.getLayoutInflater();
    }

    /** The context. */
    public Context k() {
        return host;
    }

    /** The resources. */
    public Resources q() {
        return host.getResources();
    }

    public String t(int resId) {
        return q().getString(resId);
    }

    public final String getString(int resId) {
        return t(resId);
    }
}
