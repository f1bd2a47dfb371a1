package com.mopub.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.R;
import com.mopub.ad.BaseAdView;

import java.text.DecimalFormat;

import unnamed.StringDecoder3;

public class f extends BaseAdView {
    private DecimalFormat timeFormat = new DecimalFormat(StringDecoder3.decode(""));
    private TextView temperatureView;

    private TextView chargeTimeView;
    private TextView levelView;

    public f(Context context) {
        super(context);
    }

    /**
     设置监听器并显示充电信息
     */
    private void showChargingInfo() {
        findViewById(R.id.layout_charging_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_charging_disable).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.layout_menu_charging_disable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_charging_disable).setVisibility(View.GONE);
                if (listener != null) listener.onClose();
            }
        });
        findViewById(R.id.ll_charging_switch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(findViewById(R.id.layout_menu_charging_disable).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layout_menu_charging_disable).setVisibility(View.GONE);
                } else {
                    if (listener != null) listener.onSave();
                }
            }
        });
        closeView = findViewById(R.id.layout_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClose();
            }
        });

        adContainer = (ViewGroup) findViewById(R.id.ad_container) ;

        chargeTimeView = (TextView) findViewById(R.id.tv_charg_time);
        levelView = (TextView) findViewById(R.id.tv_charging);
        temperatureView = (TextView) findViewById(R.id.tv_charging_temperature);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long timeMillis = com.airbnb.lottie.ChargingState.getChargingTime();
                chargeTimeView.setText(timeFormat.format((int) (timeMillis / (60 * 60 * 1000L)))
                        + StringDecoder3.decode("") + timeFormat.format((int) ((timeMillis % (60 * 60 * 1000L)) / (60 * 1000L)))
                        + StringDecoder3.decode("") + timeFormat.format((int) ((timeMillis % (60 * 1000L)) / 1000L)));
                levelView.setText(com.airbnb.lottie.ChargingState.getLevel() + StringDecoder3.decode(""));
                DecimalFormat df = new DecimalFormat(StringDecoder3.decode(""));
                if(com.airbnb.lottie.ChargingState.getTemperature() != 0) {
                    temperatureView.setText(df.format(com.airbnb.lottie.ChargingState.getTemperature() * 1.8 + 32) + StringDecoder3.decode(""));
                } else {
                    temperatureView.setText(com.airbnb.lottie.ChargingState.getTemperature() * 1.8 + 32 + StringDecoder3.decode(""));
                }
            }
        }, 100);
    }
    private int getLayoutId() {
        int layoutId = 0;
        switch (variant) {
            case 1:{
                layoutId = R.layout.magic_activity_cs2;
                }
                break;
            case 2:{
                layoutId = R.layout.magic_activity_cs;
                }
                break;
            default:{
                layoutId = R.layout.magic_activity_cs1;
                break;
            }
        }
        return layoutId;
    }
    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate
                (getLayoutId(), this, false));
        showChargingInfo();
    }
}
