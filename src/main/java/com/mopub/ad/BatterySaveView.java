package com.mopub.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;

import java.util.Random;

import unnamed.Logger;
import unnamed.StringDecoder3;

public class BatterySaveView extends BaseAdView {
    private Animation rotateAnim;
    private AnimationSet animationSet;
    private ImageView lineIcon, lightningView;
    private CountDownTimer tipTimer;

    private RelativeLayout animationLayout, iconLayout, saveMoreLayout;
    private LottieAnimationView animationView;
    private TextView electricityText, tipView;

    private AlphaAnimation lightningAnim;
    boolean useTimeShown = false;

    public BatterySaveView(Context context) {
        super(context);
    }

    private void initViews() {
        animationLayout =  findViewById(R.id.rl_lav);
        animationView = findViewById(R.id.lav);

        iconLayout =  findViewById(R.id.rl_iv);
        saveMoreLayout = findViewById(R.id.layout_save_more);
        saveMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_menu_save_disable).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.layout_menu_save_disable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_menu_save_disable).setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        findViewById(R.id.layout_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (findViewById(R.id.layout_menu_save_disable).getVisibility() == VISIBLE) {
                    findViewById(R.id.layout_menu_save_disable).setVisibility(GONE);
                } else {
                    if (listener != null) {
                        listener.onSave();
                    }
                }
            }
        });
        closeView = findViewById(R.id.layout_save_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        lineIcon =  findViewById(R.id.iv_save_line);
        lightningView =  findViewById(R.id.iv_save_lightning);
        electricityText =  findViewById(R.id.tv_save_electricity);
        tipView =  findViewById(R.id.tv_save_electricity_omit);

        lightningAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.battery_lightning_1_05);
        lightningView.startAnimation(lightningAnim);

        animationSet = new AnimationSet(true);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.save_rotate_anim);
        animationSet.setInterpolator(lirInterpolator);
        animationSet.addAnimation(rotateAnim);

        lineIcon.startAnimation(animationSet);
        electricityText.setText(getResources().getString(R.string.battery_saving));
        adContainer = findViewById(R.id.ad_container);
        if (variant == modeDefault) {
            iconLayout.setVisibility(VISIBLE);
            animationLayout.setVisibility(GONE);
        } else {
            iconLayout.setVisibility(GONE);
            animationLayout.setVisibility(VISIBLE);
        }
    }

    private void playProAnim() {
        AlphaAnimation animationProAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.battery_pro_1_0);
        animationSet.addAnimation(animationProAnim);
        lineIcon.startAnimation(animationSet);
        animationProAnim.setAnimationListener(new com.airbnb.lottie.a.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                lineIcon.setVisibility(View.GONE);
                animationSet.cancel();
            }
        });
    }

    private void startTipTimer() {
        if (iconLayout.getVisibility() != VISIBLE) {
            iconLayout.setVisibility(VISIBLE);
            animationLayout.setVisibility(GONE);
        }
        tipTimer = new CountDownTimer(6000, 500) {
            @Override
            public void onTick(long l) {
                switch ((int)((l+1) % 3)) {
                    case 0:
                        tipView.setText(StringDecoder3.decode(""));
                        break;
                    case 1:
                        tipView.setText(StringDecoder3.decode(""));
                        break;
                    case 2:
                        tipView.setText(StringDecoder3.decode(""));
                        break;
                }
            }

            @Override
            public void onFinish() {
                tipView.setVisibility(GONE);
            }
        }.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playProAnim();
                playLightningDone();
            }
        },6000);
    }

    private void playLightningDone(){
        lightningAnim.cancel();
        AlphaAnimation animationDoneAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.battery_lightning_1_0);
        lightningView.startAnimation(animationDoneAnim);
        animationDoneAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lightningView.setBackgroundResource(R.drawable.ico_battery_done);
                Animation lightningAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.battery_lightning_0_1);
                lightningView.startAnimation(lightningAnimation);
                updateUseTime();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void updateUseTime() {
        int ran = new Random().nextInt(40) + 20;
        electricityText.setText(String.format(getResources().getString(R.string.battery_use_time), ran));
    }

    private void playLottie(String content, String assetDir) {
        if (animationLayout.getVisibility() != VISIBLE) {
            animationLayout.setVisibility(VISIBLE);
            iconLayout.setVisibility(GONE);
        }
        animationView.setAnimation(content);
        animationView.loop(false);
        animationView.setImageAssetsFolder(assetDir);
        animationView.playAnimation();
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float lastValue = (float) animation.getAnimatedValue();
                if (lastValue >= 0.8) {
                    if (!useTimeShown) {
                        useTimeShown = true;
                        updateUseTime();
                    }
                } else {
                    electricityText.setText(getResources().getString(R.string.battery_saving) + StringDecoder3.decode(""));
                }
            }
        });
    }

    private void readLoadCount() {
        String animPath = "";
        String assetsPath = "";
        switch (variant) {
            case modeOne:
                animPath = StringDecoder3.decode("");
                assetsPath = "CgQYGAoFFkM=";
                break;
            case modeTwo:
                animPath = StringDecoder3.decode("");
                assetsPath = "CgQYGAoFFkA=";
                break;
            default:
                startTipTimer();
                return;
        }
        playLottie(animPath, StringDecoder3.decode(assetsPath));
    }

    @Override
    protected void init() {
        super.init();
        Logger.debug(com.airbnb.lottie.model.SceneLog.TAG, StringDecoder3.decode("") + variant);
        View layout = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(layout);
        initViews();
        readLoadCount();
    }

    protected int getLayoutId() {
        int layoutId = R.layout.magic_activity_bs;
        switch (variant) {
            case modeOne:
                layoutId = R.layout.magic_activity_bs1;
                break;
            case modeTwo:
                layoutId = R.layout.magic_activity_bs2;
                break;
            case modeDefault:
                layoutId = R.layout.magic_activity_bs;
                break;
        }
        return layoutId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tipTimer != null) {
            tipTimer.cancel();
        }
    }
}
