package com.mopub.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;

import unnamed.StringDecoder3;

public class ChargingSceneView extends BaseAdView {
    protected LottieAnimationView animationView;
    protected TextView titleView, contentView;

    private String batteryTitle, chargingTemplate, chargingText;

    public ChargingSceneView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.scene_wifi_layout, this, false);
        addView(layout);
        adContainer = findViewById(R.id.ad_container);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.sys_battery_charging));
        contentView = findViewById(R.id.tv_content);
        batteryTitle = getResources().getString(R.string.sys_battery_charging);
        chargingTemplate = getResources().getString(R.string.sys_accelerating_charging);
        animationView = findViewById(R.id.lav);

        playLottie(StringDecoder3.decode(""), StringDecoder3.decode(""));
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    protected void playLottie(String content, String assetsDir) {
        animationView.setAnimation(content);
        animationView.loop(false);
        animationView.setImageAssetsFolder(assetsDir);
        animationView.playAnimation();
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                if (current >= 0.9) {
                    contentView.setText(getResources().getString(R.string.sys_accelerating_charge));
                } else {
                    int percent = (int) (current * 110);
                    chargingText = chargingTemplate.replace(StringDecoder3.decode(""), String.valueOf(percent));
                    contentView.setText(chargingText);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationView != null) {
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }
}
