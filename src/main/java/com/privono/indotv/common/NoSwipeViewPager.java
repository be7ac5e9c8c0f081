/*
 * ViewPager whose swipe paging stays off until setPagingEnabled(true) is called. While paging is
 * off, both touch methods return false without reaching ViewPager, so the pager neither takes
 * touches from its pages nor reacts to drags. setCurrentItem calls still change pages.
 */
package com.privono.indotv.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSwipeViewPager extends androidx.viewpager.widget.ViewPager {

    private boolean pagingEnabled = false;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(pagingEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
	public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }


    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
