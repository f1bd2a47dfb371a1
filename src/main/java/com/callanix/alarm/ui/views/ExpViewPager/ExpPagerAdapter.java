/*
 * Declares the abstract pager adapter that ExpViewPager needs: beyond the pages, it reports title
 * count, height and placement, and builds title items and page views by position.
 */
package com.callanix.alarm.ui.views.ExpViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class ExpPagerAdapter extends PagerAdapter {


    public abstract int getTitleCount();

    public abstract int getTitleHeight();

    public abstract boolean isTopTitleContainer();

    public abstract boolean isShowTitleContainer();

    public abstract View instantiateTitleItem(ViewGroup container, int position);

    public abstract View getItem(ViewGroup container, int position);
}
