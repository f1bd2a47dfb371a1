package com.callanix.alarm.ui.views.ripple;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ripple relative layout that is always as tall as it is wide.
 */
public class RippleSquareRelativeLayout extends RippleRelativeLayout {

	public RippleSquareRelativeLayout(Context context) {
		super(context);
	}

	public RippleSquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Measures with the width spec for both dimensions to stay square.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height spec makes the height follow the width; the given
		// height spec is ignored.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);	
	}
}
