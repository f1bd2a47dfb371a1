package com.mopub.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.core.R;

public class BatteryScene extends BaseAdView {
    public BatteryScene(Context context) {
        super(context);
    }

    private void readLoadCount() {
        findViewById(R.id.layout_drink_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_drink_disable).setVisibility(VISIBLE);
            }
        });
        findViewById(R.id.layout_menu_drink_disable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_drink_disable).setVisibility(GONE);
                if (listener != null)
                    listener.onClose();
            }
        });
        findViewById(R.id.ll_drink_switch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_drink_disable).getVisibility() == VISIBLE)
                    findViewById(R.id.layout_menu_drink_disable).setVisibility(GONE);
                else {
                    if (listener != null)
                        listener.onSave();
                }
            }
        });
        closeView = findViewById(R.id.iv_drink_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClose();
            }
        });
        adContainer = findViewById(R.id.ad_container);
    }

    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false));
        readLoadCount();
    }

    protected int getLayoutId() {
        int layoutId;
        switch (variant) {
            case 1:
                layoutId = R.layout.magic_activity_dw1;
                break;
            case 2:
                layoutId = R.layout.magic_activity_dw2;
                break;
            default:
                layoutId = R.layout.magic_activity_dw;
        }
        return layoutId;
    }
}
