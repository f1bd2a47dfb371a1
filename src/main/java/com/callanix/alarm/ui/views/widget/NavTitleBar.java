package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The home screen's top bar: the tab strip and the more button.
 */
public class NavTitleBar extends LinearLayout {
    public NavTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
