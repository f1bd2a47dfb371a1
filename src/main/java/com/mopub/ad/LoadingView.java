package com.mopub.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;

import java.util.Random;

import unnamed.StringDecoder3;

public class LoadingView extends BaseAdView {

    public LoadingView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        String contentAnim;
        int layoutId;
        int type = new Random().nextInt(3);
        if (type == 0) {
            layoutId = R.layout.js_loading_layout;
            contentAnim = StringDecoder3.decode("");
        } else if (type == 1) {
            layoutId = R.layout.js_loading_layout;
            contentAnim = StringDecoder3.decode("");
        } else {
            layoutId = R.layout.hj_loading_layout;
            contentAnim = StringDecoder3.decode("");
        }
        View layout = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(layout);
        LottieAnimationView view = findViewById(R.id.ad_loading);
        view.setAnimation(contentAnim);
        view.loop(true);
        view.playAnimation();
    }
}
