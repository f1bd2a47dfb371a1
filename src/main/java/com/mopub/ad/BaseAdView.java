package com.mopub.ad;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.PreferenceStore2;

public class BaseAdView extends FrameLayout {
    protected ActionListener listener;
    protected Handler handler;
    protected View closeView;
    protected ViewGroup adContainer;

    protected final int modeDefault = 0;
    protected final int modeOne = 1;
    protected final int modeTwo = 2;
    public int variant = modeDefault;

    private int loadCount = -1;

    public BaseAdView(Context context) {
        super(context);
        init();
    }

    // The stored count picks the layout variant and wraps around after the last one.
    private void readLoadCount() {
        loadCount = PreferenceStore2.getInstance(this.getContext()).getInt(getKey(), 0);
        if (loadCount >= modeTwo + 1) {
            loadCount = modeDefault;
        }
        variant = loadCount;
    }

    protected void init() {
        readLoadCount();
        handler = new Handler();
    }

    public ViewGroup getAdViewContainer() {
        return adContainer;
    }

    protected String getKey() {
        return getClass().getName();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadCount++;
        handler.removeCallbacksAndMessages(null);
        PreferenceStore2.getInstance(this.getContext()).putInt(getKey(), loadCount);
    }

    public void setCloseViewVisiable(long millis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closeView != null) {
                    closeView.setVisibility(VISIBLE);
                }
            }
        }, millis);
    }

    public void setListerner(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onClose();

        void onSave();
    }
}
