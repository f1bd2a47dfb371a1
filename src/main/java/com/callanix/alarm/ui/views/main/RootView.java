package com.callanix.alarm.ui.views.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alarmclock.alarm.R;

/**
 * Root of the main activity: the home, editor and ringtone page containers on top of each other;
 * shows or hides the editor's container.
 */
public class RootView extends FrameLayout {
    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEditView(boolean show) {
        // Looked up on each call, so fragment_edit must be a descendant of this view.
        findViewById(R.id.fragment_edit).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean getVisibleOfEditView() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return findViewById(R.id.fragment_edit).getVisibility() == View.VISIBLE;
    }
}
