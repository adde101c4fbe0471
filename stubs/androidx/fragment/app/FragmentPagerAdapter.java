/*
 * Unlike AndroidX, every instantiateItem calls getItem, so no earlier page fragment is reused.
 */
package androidx.fragment.app;

import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's FragmentPagerAdapter: the pager asks it for the page count and titles,
 * and it has the fragment manager host each page's fragment.
 */
public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract CharSequence getPageTitle(int position);

    public abstract Fragment getItem(int position);

    /** Makes the fragment for the page and hosts its view in the page's container. */
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.add(fragment, container);
        return fragment;
    }
}
