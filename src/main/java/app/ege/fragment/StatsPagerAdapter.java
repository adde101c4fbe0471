package app.ege.fragment;

import android.content.Context;

import b.m.a.j;
import b.m.a.q;

import com.vgtrofimov.trainingege.StartActivity;

/**
 * Keeps the tab titles and the hosting activity for the statistics pager; the context argument is
 * not stored.
 */
public class StatsPagerAdapter  extends q {

    public String[] titles;
    public StartActivity activity;

    public StatsPagerAdapter(j fm, Context context, String[] titles, StartActivity activity ) {
        super( fm );

        this.titles = titles;
        this.activity = activity;
    }

}
