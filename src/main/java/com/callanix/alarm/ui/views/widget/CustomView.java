/*
 * A plain View subclass with the context and attribute constructors and nothing else.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomView extends View {

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomView(Context context) {
        super(context);
    }

}
