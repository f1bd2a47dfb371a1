package com.mopub.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.R;
import com.mopub.ad.BaseAdView;

import unnamed.StringDecoder3;

public class a extends BaseAdView {
    protected TextView titleView;
    protected TextView contentView;
    private String contentText;

    public a(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate
                (R.layout.scene_battery_lose, this, false));
        adContainer = (ViewGroup) findViewById(R.id.ad_container) ;

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.
                sys_battery_losing_too_fast));

        contentView = (TextView) findViewById(R.id.tv_content);
        contentText = getResources().getString(R.string.
                sys_battery_losing_caution);
        int level = com.airbnb.lottie.model.BatteryState.current().getLevel();
        contentText = contentText.replace(StringDecoder3.decode("WA=="), String.valueOf(level));
        contentView.setText(contentText);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

}
