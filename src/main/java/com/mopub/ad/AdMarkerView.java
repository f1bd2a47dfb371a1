package com.mopub.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;

import unnamed.StringDecoder3;

public class AdMarkerView extends BaseAdView {

    protected TextView titleText;
    protected TextView contentText;
    protected LottieAnimationView lottieView;
    private String replacedText;
    private String scanTemplate;
    private String resultText;

    public AdMarkerView(Context context) {
        super(context);
    }


    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate(R.layout.scene_wifi_layout, this, false));
        adContainer = findViewById(R.id.ad_container);
        titleText = findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.sys_wifi_security_check));
        contentText = findViewById(R.id.tv_content);
        boolean wifiSafe = com.mopub.mobileads.DeviceState.isOnWifi(getContext());
        resultText = getResources().getString(wifiSafe ? R.string.sys_wifi_safe : R.string.sys_wifi_unsafe);
        scanTemplate = getResources().getString(R.string.sys_wifi_scan);
        lottieView = findViewById(R.id.lav);
        String path, dir;
        if (wifiSafe) {
            path = StringDecoder3.decode("");
            dir = StringDecoder3.decode("");
        } else {
            path = StringDecoder3.decode("");
            dir = StringDecoder3.decode("");
        }
        playLottie(path, dir);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClose();
            }
        });
    }


    protected void playLottie(String path, String dir) {
        lottieView.setAnimation(path);
        lottieView.loop(false);

        lottieView.setImageAssetsFolder(dir);
        lottieView.playAnimation();
        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                if (animatedValue >= 0.9) {
                    contentText.setText(resultText);
                } else {
                    replacedText = scanTemplate.replace(StringDecoder3.decode(""), String.valueOf((int) (animatedValue * 110)));
                    contentText.setText(replacedText);
                }

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lottieView != null) {
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
        }
    }
}
