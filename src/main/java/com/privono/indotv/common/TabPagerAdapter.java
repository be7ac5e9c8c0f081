/*
 * Pager adapter over fragments added one at a time, each with a tab title kept at the same index
 * in a parallel list. getItem and getFragmentAt both read the fragment list, and getCount is its
 * size.
 */
package com.privono.indotv.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    /**
     * If the adapter is already set on a pager, notifyDataSetChanged is needed before the new page
     * appears.
     */
    public final void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    public final Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }
}
