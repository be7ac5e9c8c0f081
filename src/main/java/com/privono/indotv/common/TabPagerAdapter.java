package com.privono.indotv.common;

import androidx.fragment.app.j;
import androidx.fragment.app.o;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists, and addFragment keeps their indexes aligned.
 */
public final class TabPagerAdapter extends o {

    private final List<androidx.fragment.app.d> fragments;
    private final List<String> titles;

    public TabPagerAdapter(j fm) {
        super(fm);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    /**
     * Pages must be added before the adapter is attached, because the page count is simply the
     * list size.
     */
    public final void addFragment(androidx.fragment.app.d fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public final androidx.fragment.app.d a(int position) {
        return fragments.get(position);
    }

    @Override
    public final int c() {
        return fragments.size();
    }

    public final androidx.fragment.app.d getFragmentAt(int position) {
        return fragments.get(position);
    }
}
