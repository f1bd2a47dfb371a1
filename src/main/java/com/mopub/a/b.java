package com.mopub.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.R;
import com.mopub.ad.BaseAdView;

import unnamed.StringDecoder3;

public class b extends BaseAdView {
    protected TextView titleView;
    private TextView levelView;
    private TextView standbyTimeView;
    private TextView wifiTimeView;
    private TextView videoTimeView;
    private ImageView levelImage;

    private String standbyHours;
    private String standbyMinutes;
    private String wifiHours;
    private String wifiMinutes;
    private String videoHours;
    private String videoMinutes;
    private int levelBucket;
    private int levelImageRes;

    public b(Context context) {
        super(context);
    }

    /**
     * 加载时间的setText
     */
    private void loadRemainingTimes() {
        int level = com.airbnb.lottie.model.BatteryState.current().getLevel();
        String failedTimes = com.airbnb.lottie.model.BatteryState.formatLevel(level);
        levelView.setText(failedTimes);
        levelBucket = com.airbnb.lottie.model.BatteryState.levelBucket(level);
        levelImageRes = R.drawable.ico_sys_surplus_20;
        switch (levelBucket) {
            case 1:
                standbyHours = StringDecoder3.decode("WQ==");
                standbyMinutes = StringDecoder3.decode("XFA=");
                wifiHours = StringDecoder3.decode("WQ==");
                wifiMinutes = StringDecoder3.decode("W1U=");
                videoHours = StringDecoder3.decode("WA==");
                videoMinutes = StringDecoder3.decode("XFU=");
                break;
            case 2:
                standbyHours = StringDecoder3.decode("WQ==");
                standbyMinutes = StringDecoder3.decode("WVA=");
                wifiHours = StringDecoder3.decode("WQ==");
                wifiMinutes = StringDecoder3.decode("XQ==");
                videoHours = StringDecoder3.decode("WA==");
                videoMinutes = StringDecoder3.decode("W1U=");
                break;
            case 3:
                standbyHours = StringDecoder3.decode("WA==");
                standbyMinutes = StringDecoder3.decode("XF0=");
                wifiHours = StringDecoder3.decode("WA==");
                wifiMinutes = StringDecoder3.decode("XFc=");
                videoHours = StringDecoder3.decode("WA==");
                videoMinutes = StringDecoder3.decode("WlU=");
                break;
            case 4:
                standbyHours = StringDecoder3.decode("WA==");
                standbyMinutes = StringDecoder3.decode("W1U=");
                wifiHours = StringDecoder3.decode("WA==");
                wifiMinutes = StringDecoder3.decode("W1U=");
                videoHours = StringDecoder3.decode("WA==");
                videoMinutes = StringDecoder3.decode("WVU=");
                break;
            default:
                standbyHours = StringDecoder3.decode("WQ==");
                standbyMinutes = StringDecoder3.decode("XVM=");
                wifiHours = StringDecoder3.decode("WQ==");
                wifiMinutes = StringDecoder3.decode("XVM=");
                videoHours = StringDecoder3.decode("WQ==");
                videoMinutes = StringDecoder3.decode("W1U=");
                break;
        }
    }

    private void showRemainingTimes() {
        standbyTimeView.setText(com.airbnb.lottie.model.BatteryState.formatHoursMinutes(standbyHours, standbyMinutes));
        wifiTimeView.setText(com.airbnb.lottie.model.BatteryState.formatHoursMinutes(wifiHours, wifiMinutes));
        videoTimeView.setText(com.airbnb.lottie.model.BatteryState.formatHoursMinutes(videoHours, videoMinutes));
        levelImage.setImageResource(levelImageRes);
    }

    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate
                (R.layout.scene_battery_remind, this, false));
        adContainer = (ViewGroup) findViewById(R.id.ad_container) ;
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.
                sys_battery_time_remaining));

        levelView = (TextView) findViewById(R.id.tv_battery_remain);
        standbyTimeView = (TextView) findViewById(R.id.tv_remain_time_standby);
        wifiTimeView = (TextView) findViewById(R.id.tv_remain_time_wifi);
        videoTimeView = (TextView) findViewById(R.id.tv_remain_time_video);
        levelImage = (ImageView) findViewById(R.id.iv0);
        loadRemainingTimes();
        showRemainingTimes();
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
