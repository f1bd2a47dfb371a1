package com.bumptech.glide.request.target;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Host layout of an ad view: tells its owner when it leaves the window. (App code under a
 * borrowed package name.)
 */
public class LifeAdLayout extends FrameLayout {
    public interface YoMGQS {
        void onDismiss();
    }

    private final YoMGQS owner;

    public LifeAdLayout(Context context, YoMGQS owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDismiss fires on every detach from the window, after the framework's own detach work.
        // A null owner is allowed.
        super.onDetachedFromWindow();
        if (owner != null) {
            owner.onDismiss();
        }
    }
}
