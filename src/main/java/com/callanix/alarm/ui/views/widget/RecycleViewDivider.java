/*
 * Draws separator lines between RecyclerView items. The lines come from the theme's
 * android:listDivider drawable, a given drawable resource, or a solid Paint color. getItemOffsets
 * reserves mDividerHeight pixels below every item, and onDrawOver paints the lines on top of the
 * items. The paint constructor still loads the theme drawable first, so with that constructor both
 * the drawable and the colored rectangle are drawn, with the paint on top.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @用来给RecycleView Item加分割线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * A single-attribute array, so the divider drawable is read back at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    // 分隔线高度(默认设置为2像素)
    private int mDividerHeight = 2;
    private int mOrientation;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private Drawable mDivider;
    private Paint mPaint;

    /**
     * @param context：Context，上下文语境
     * @param orientation：int，列表的方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted. Any other value
        // throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("error params");
        }
        mOrientation = orientation;
        // The styled attributes are read from the context's theme. The TypedArray is recycled
        // right after the drawable is taken.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 分割线颜色、Drawable资源保存在指定的文件中
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The line thickness becomes the drawable's intrinsic height. For a drawable with no
        // intrinsic size this is -1.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分隔线
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, @ColorInt int color) {
        // mDividerHeight is set directly in pixels here, and the Paint supplies the color.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
    }

    public void updateColor(@ColorInt int color) {
        mPaint.setColor(color);
    }


    public void setLeftMargin(int margin) {
        leftMargin = margin;
    }

    public void setRightMargin(int margin) {
        rightMargin = margin;
    }

    //获取分割线尺寸
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is always added at the bottom of each item, whatever the orientation.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    //绘制分割线
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // VERTICAL runs drawVertical, which draws upright bars at item right edges. Any other
        // orientation runs drawHorizontal, which draws bars below items.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //绘制横向 item 分割线
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {

        // The left and right margins narrow only these bars. drawVertical ignores them.
        final int left = parent.getPaddingLeft() + leftMargin;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - rightMargin;
        final int childSize = parent.getChildCount();

        Rect rect = new Rect();
        final boolean v = parent.getLocalVisibleRect(rect);
        int parentHeight = canvas.getHeight();

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just under the child's bottom margin. A child bottom of 120 with no
            // margin and height 2 gives a bar from 120 to 122.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            // Bars whose top has scrolled above the list's top edge are skipped.
            if (top >= 0) {
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(canvas);
                }
                if (mPaint != null) {
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
            }

            //仅在第一个itme上方绘制分割线
            if (i == 0) {
                // The first visible child also gets a bar above its top, unless that top is above
                // the list's edge.
                final int top1 = child.getTop() + layoutParams.topMargin;
                if (top1 < 0) {
                    continue;
                }
                final int bottom1 = top1 + mDividerHeight;

                if (mDivider != null) {
                    mDivider.setBounds(left, top1, right, bottom1);
                    mDivider.draw(canvas);
                }
                if (mPaint != null) {
                    canvas.drawRect(left, top1, right, bottom1, mPaint);
                }
            }
        }
    }

    //绘制竖向 item 分割线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each bar is mDividerHeight wide, starts at the child's right margin, and spans the
            // list's padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

}
