/*
 * Supplies the pages of a ViewPager: the titles array sets both the page count and the tab labels.
 * getItem maps position 0 to StatsFragment, 1 to TrainingFragment and any other position to
 * ExamFragment, and each page is given the same StartActivity.
 */
package app.ege.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vgtrofimov.trainingege.StartActivity;

public class StatsPagerAdapter  extends FragmentPagerAdapter {

    public String[] titles;
    public StartActivity activity;

    public StatsPagerAdapter(FragmentManager fm, Context context, String[] titles, StartActivity activity ) {
        super( fm );

        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle( int position ) {
        return titles[position];
    }

    /**
     * Statistics, training and exam, in that order.
     */
    @Override
    public Fragment getItem( int position ) {
        // Every position from 2 upward falls to the default case, so any extra titles would all
        // open exam pages.
        switch( position ) {
            case 0:
                return StatsFragment.newInstance( position, activity );
            case 1:
                return TrainingFragment.newInstance( position, activity );
            default:
                return ExamFragment.newInstance( position, activity );
        }
    }

}
