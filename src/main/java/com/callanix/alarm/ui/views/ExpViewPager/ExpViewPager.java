/*
 * Vertical LinearLayout that wraps a ViewPager and an optional strip of title items. setAdapter
 * rebuilds the children through resetView, which reads the adapter, mOutsideTitle and
 * mTitleContainer, so setOutsideTitle and setTitleContainer must be called before setAdapter to
 * take effect. The class registers itself as the pager's change listener. Each page event is
 * fanned out to every adapter page that implements IPagerView and to the title strip, then
 * forwarded to the listener set through setOnPageChangeListener. Title clicks come back through
 * TitleLayout.Callback. Touches are gated by ClickManager.
 */
package com.callanix.alarm.ui.views.ExpViewPager;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.callanix.alarm.ui.views.widget.TitleItemView;
import com.callanix.alarm.ui.views.widget.TitleLayout;
import com.callanix.alarm.utils.ClickManager;

import java.lang.ref.WeakReference;

public class ExpViewPager extends LinearLayout implements OnPageChangeListener, TitleLayout.Callback {

    private ViewPager mViewPager;
    private TitleLayout mTitleContainer;
    private boolean mOutsideTitle;
    private OnPageChangeListener mListener;
    /**
     * Written by setOnPageChangeListener but never read here; events go through mListener.
     */
    private WeakReference<OnPageChangeListener> mOnPageChangeListener;
    private ExpPagerAdapter mAdapter;

    public ExpViewPager(Context context) {
        super(context);
        initView();
    }

    public ExpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * Does nothing before setAdapter has created the pager, or when the page is already current,
     * so no animation restarts.
     */
    public void setCurItem(int position) {
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    public int getCurItem() {
        // Returns -1 until setAdapter has created the inner pager.
        return mViewPager == null ? -1 : mViewPager.getCurrentItem();
    }

    public void setAdapter(ExpPagerAdapter adapter) {
        this.mAdapter = adapter;
        resetView();
        if (mViewPager != null) {
            mViewPager.setAdapter(adapter);
            // With a limit of 2, pages up to two positions away stay attached, so getItem in the
            // callbacks below can reach them.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setOnPageChangeListener(this);
            mViewPager.setClipChildren(false);
        }
    }

    public void setOutsideTitle(boolean b) {
        mOutsideTitle = b;
    }

    public void setTitleContainer(TitleLayout container) {
        mTitleContainer = container;
    }

    /**
     * The same ViewPager instance is kept across adapter changes; only the children of this layout
     * and of the title container are rebuilt.
     */
    private void resetView() {
        this.removeAllViews();
        if (mViewPager == null) {
            mViewPager = new ViewPager(getContext());
            mViewPager.setClipChildren(false);
        }
        // Height 0 with weight 1 lets the pager fill whatever height the title strip leaves.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        this.addView(mViewPager, params);
        // When titles are hidden, the title container is never created, so mTitleContainer may
        // stay null.
        if (!mAdapter.isShowTitleContainer()) {
            return;
        }
        // Each page needs exactly one title, so the adapter must report equal counts or setAdapter
        // throws.
        if (mAdapter.getCount() != mAdapter.getTitleCount()) {
            throw new IllegalArgumentException("");
        }
        if (mTitleContainer == null) {
            mTitleContainer = new TitleLayout(getContext());
        }
        mTitleContainer.removeAllViews();
        mTitleContainer.setCallback(this);
        // With an outside title, the caller places the container in its own layout; it is filled
        // with items and gets callbacks, but it is not added here.
        if (!mOutsideTitle) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, mAdapter.getTitleHeight());
            // Child 0 puts the strip above the pager; child 1 puts it below, since the pager is
            // already child 0.
            this.addView(mTitleContainer, mAdapter.isTopTitleContainer() ? 0 : 1, params);
        }
        int count = mAdapter.getTitleCount();
        for (int i = 0; i < count; i++) {
            mTitleContainer.addItemView((View) mAdapter.instantiateTitleItem(mTitleContainer, i));
        }
    }

    @Override
    public void onTitleClick(final TitleItemView v) {
        // switch to the clicked page after a short delay
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index is read from the clicked item when the delayed task runs, 200 ms after
                // the tap.
                final int index = v.getTagIndex();
                mViewPager.setCurrentItem(index, true);
            }
        }, 200);
    }

    /**
     * When the pager starts settling, every IPagerView page gets onPagerScrollFinish, not only the
     * pages that moved.
     */
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            int index = 0;
            int count = mAdapter.getCount();
            while (index < count) {
                View view = (View) mAdapter.getItem(mViewPager, index++);
                if (view instanceof IPagerView) {
                    ((IPagerView) view).onPagerScrollFinish();
                }
            }
        }
        OnPageChangeListener listener = getOnPageChangeListener();
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * index is the leftmost visible page and offSet its scrolled fraction. The title strip gets
     * the same pair so it can animate its selection.
     */
    public void onPageScrolled(int index, float offSet, int offSetPixels) {
        if (mAdapter.isShowTitleContainer()) {
            mTitleContainer.updateItemPercent(index, offSet);
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = (View) mAdapter.getItem(mViewPager, i);
            if (view instanceof IPagerView) {
                IPagerView pagerView = (IPagerView) view;
                // The left page gets the raw values. The right page gets the remaining fraction
                // and a pixel offset measured from its own left edge. For a 1000 px page at offSet
                // 0.3 and 300 px, the left page gets (0.3, 300), the right gets (0.7, -700), and
                // every other page gets (0, 0).
                if (i == index) {
                    pagerView.onPagerScroll(offSet, offSetPixels);
                } else if (i == index + 1) {
                    if (offSet == 0) {
                        pagerView.onPagerScroll(0, 0);
                    } else {
                        pagerView.onPagerScroll(Math.abs(1 - offSet), -ViewCompat.getMeasuredWidthAndState(view) + offSetPixels);
                    }
                } else {
                    pagerView.onPagerScroll(0, 0);
                }
            }
        }
        OnPageChangeListener listener = getOnPageChangeListener();
        if (listener != null) {
            listener.onPageScrolled(index, offSet, offSetPixels);
        }
    }

    /**
     * Marks the title and tells every IPagerView page whether it is now the selected one.
     */
    public void onPageSelected(int int1) {
        if (mAdapter.isShowTitleContainer()) {
            mTitleContainer.setTitleItemSelected(int1);
        }
        int index = 0;
        int count = mAdapter.getCount();
        while (index < count) {
            View view = (View) mAdapter.getItem(mViewPager, index);
            if (view instanceof IPagerView) {
                ((IPagerView) view).setPageSelected(int1 == index);
            }
            index += 1;
        }
        OnPageChangeListener listener = getOnPageChangeListener();
        if (listener != null) {
            listener.onPageSelected(int1);
        }
    }


    /**
     * A null argument is ignored, so the previously set listener keeps receiving events.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) {
            this.mOnPageChangeListener = new WeakReference<>(listener);
            this.mListener = listener;
        }
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return this.mListener;
    }


    /**
     * Optional contract for page views returned by getItem; pages that don't implement it receive
     * no scroll or selection callbacks.
     */
    public interface IPagerView {
        public void setPageSelected(boolean selected);

        public void onPagerScroll(float percent, int offsetPixels);

        public void onPagerScrollFinish();
    }

    public interface ITitleView {
        public void setTitleSelected(boolean selected);

        public void updatePercent(float percent);

        public int getTagIndex();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While ClickManager disallows touches, the event is intercepted so no child sees it, and
        // onTouchEvent then declines it.
        if (!ClickManager.getManager().isCanTouch()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ClickManager.getManager().isCanTouch()) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
