package com.mopub.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.Logger;
import unnamed.StringDecoder3;

public class QuaternaryAdView extends BaseAdView {

    boolean thresholdReached = false;
    private RelativeLayout speedLayout, lavLayout;
    private ImageView line1, line2, line3, line4, line5;
    private ImageView autoSpeedIcon, autoEndSpeedIcon;
    private TextView memoryText;
    private LottieAnimationView lottieView;
    private RelativeLayout boostMoreLayout;
    private ArrayList<View> lineViews;
    private AtomicInteger lineIndex = new AtomicInteger(0);
    private int seconds = 0;
    private AtomicBoolean running;
    private int trackWidth;
    private int trackHeight;
    private AnimatorSet shakeAnimator;

    private CountDownTimer countDownTimer;



    public QuaternaryAdView(Context context) {
        super(context);
    }


    private void startBoost() {
        if (speedLayout.getVisibility() != VISIBLE) {
            speedLayout.setVisibility(VISIBLE);
            lavLayout.setVisibility(GONE);
        }
        startLineChase();
        startCountdown();
        enterSpeedIcon();
    }

    private void startCountdown() {
        countDownTimer = new CountDownTimer(6000, 60) {
            @SuppressLint({"StringFormatMatches", "SetTextI18n"})
            @Override
            public void onFinish() {
                seconds = 0;
                showBoostResult();
                animateSpeedIcon();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                seconds += 1;
                memoryText.setText(getResources().getString(R.string.free_memory)+" "+seconds + StringDecoder3.decode(""));
            }
        };
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void startLineChase() {
        lineViews = new ArrayList<>();
        lineViews.add(line5);
        lineViews.add(line1);
        lineViews.add(line2);
        lineViews.add(line3);
        lineViews.add(line4);

        running = new AtomicBoolean(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running.get()) {
                    handler.postDelayed(this,  1000);
                    int index = lineIndex.getAndAdd(1) % lineViews.size();
                    View view = lineViews.get(index);
                    view.setVisibility(View.VISIBLE);
                    LineAnimator lineAnim = new LineAnimator(view, index); // 使用索引來決定動畫
                    lineAnim.animator.start();
                    lineAnim.animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            lineAnim.view.setVisibility(View.VISIBLE); // 設置動畫開始時視圖為可見
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lineAnim.view.setVisibility(View.GONE); // 設置動畫結束時視圖為不可見
                        }
                    });
                }
            }
        }, 1000);
    }

    private void bindViews() {
        lavLayout = findViewById(R.id.rl_lav);
        lottieView = findViewById(R.id.lav);
        speedLayout = findViewById(R.id.rl_speed);
        boostMoreLayout = findViewById(R.id.layout_boost_more);
        autoSpeedIcon = findViewById(R.id.iv_auto_speed);
        autoEndSpeedIcon = findViewById(R.id.iv_auto_end_speed);
        line1 = findViewById(R.id.iv_line1);
        line2 = findViewById(R.id.iv_line2);
        line3 = findViewById(R.id.iv_line3);
        line4 = findViewById(R.id.iv_line4);
        line5 = findViewById(R.id.iv_line5);
        memoryText = (TextView) findViewById(R.id.textView2);

        boostMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_boost_disable).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.layout_menu_boost_disable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_boost_disable).setVisibility(GONE);
                if (listener != null)
                    listener.onClose();
            }
        });

        findViewById(R.id.ll_auto_boost).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_boost_disable).getVisibility() == VISIBLE)
                    findViewById(R.id.layout_menu_boost_disable).setVisibility(GONE);
                else {
                    if (listener != null)
                        listener.onSave();
                }
            }
        });
        closeView = findViewById(R.id.iv_auto_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClose();
            }
        });
        adContainer = findViewById(R.id.ad_container);
        if (variant == 0){
            speedLayout.setVisibility(VISIBLE);
            lavLayout.setVisibility(GONE);
        }else {
            speedLayout.setVisibility(GONE);
            lavLayout.setVisibility(VISIBLE);
        }
    }



    private void animateSpeedIcon() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""), autoSpeedIcon.getX(), autoSpeedIcon.getX() - 50);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""), autoSpeedIcon.getY(), autoSpeedIcon.getY() + 50);

        animatorSet.setDuration(600);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
        // 添加监听器处理动画完成
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (shakeAnimator != null) {
                    shakeAnimator.cancel();
                }
                autoSpeedIcon.setVisibility(VISIBLE);
                autoSpeedIcon.measure(0, 0);
                AnimatorSet animatorSet = new AnimatorSet();

                int startX = (int) autoSpeedIcon.getX();
                int endX = trackWidth / 2 + trackHeight/ 2-  com.mopub.mobileads.DeviceState.dpToPx(getContext(), 32);
                int endY = 0 - com.mopub.mobileads.DeviceState.dpToPx(getContext(), 32);
                animatorSet.setDuration(300);
                animatorSet.play(ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""), startX, endX))
                        .with(ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""), autoSpeedIcon.getY(), endY));

                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        autoSpeedIcon.setVisibility(View.GONE);
                        autoEndSpeedIcon.setVisibility(View.VISIBLE);
                        ObjectAnimator ani = ObjectAnimator.ofFloat(autoEndSpeedIcon, View.ROTATION_Y, 0f, 360f);
                        ani.setDuration(1000);
                        ani.start();
                        running.set(false);
                    }
                });
            }
        });
    }

    class LineAnimator {
        private View view;
        private AnimatorSet animator;
        private long duration = 1000;
        private int index;

        private int startX;

        private int startY;

        private int endX;

        private int endY;

        public LineAnimator (View view, int index) {
            this.view = view;
            this.index = index;
            setupAnimator();
        }


        private void setupAnimator() {
            // 根據索引選擇動畫路徑
            switch (index) {
                case 0:
                    startY = 0;
                    startX = trackWidth / 6 * 5;
                    int[] position = computeLineBounds(view, startY, startX);
                    endX = position[0];
                    endY = position[1];
                    duration = 1000;
                    break;
                case 1:
                    startX = trackWidth * 3 / 7;
                    startY = 0;
                    int[] position1 = computeLineBounds(view, startY, startX);
                    endX = position1[0];
                    endY = position1[1];
                    duration = 1000;
                    break;
                case 2:
                    startX = trackWidth * 2 / 7;
                    startY = 0;
                    int[] position2 = computeLineBounds(view, startY, startX);
                    endX = position2[0];
                    endY = position2[1];
                    duration = 900;
                    break;
                case 3:
                    duration = 1200;
                    startX = trackWidth * 6 / 7;
                    startY = 0;
                    int[] position3 = computeLineBounds(view, startY, startX);
                    endX = position3[0];
                    endY = position3[1];
                    break;
                case 4:
                    startX = trackWidth * 8/7;
                    startY = 0;
                    int[] position4 = computeLineBounds(view, startY, startX);
                    endX = position4[0];
                    endY = position4[1];
                    duration = 1500;
                    break;
                default:
                    break;
            }
            animator = new AnimatorSet();
            animator.setDuration(duration);
            animator.play(ObjectAnimator.ofFloat(view, StringDecoder3.decode(""), startX, endX))
                    .with(ObjectAnimator.ofFloat(view, StringDecoder3.decode(""), startY, endY));
        }
    }

    private int[] computeLineBounds(View view, int startY, int startX) {
        int[] lineBounds = new int[2];
        int endX = view.getMeasuredWidth() + startY + startX;
        lineBounds[0] = -view.getMeasuredWidth();
        lineBounds[1] = endX;
        return lineBounds;
    }

    private void showBoostResult() {
        Random random = new Random();
        int temperature = random.nextInt(20) + 10;
        String result = String.format(getResources().getString(R.string.boost_result), temperature);
        memoryText.setText(result + StringDecoder3.decode(""));
    }

    private void playLottie(String path, String dir) {
        if (lavLayout.getVisibility() != VISIBLE) {
            lavLayout.setVisibility(VISIBLE);
            speedLayout.setVisibility(GONE);
        }
        lottieView.setAnimation(path);
        lottieView.loop(false);

        lottieView.setImageAssetsFolder(dir);
        lottieView.playAnimation();
        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                if (animatedValue >= 0.8) {
                    if (!thresholdReached) {
                        thresholdReached = true;
                        showBoostResult();
                    }
                } else {
                    memoryText.setText(getResources().getString(R.string.free_memory)+" "+(int) (animatedValue * 125) + StringDecoder3.decode(""));
                }

            }
        });
    }

    private void readLoadCount() {
        String path, dir;
        switch (variant) {
            case 1:
                path = StringDecoder3.decode("");
                dir = StringDecoder3.decode("");
                break;
            case 2:
                path = StringDecoder3.decode("");
                dir = StringDecoder3.decode("");
                break;
            default:
                startBoost();
                return;
        }
        playLottie(path, dir);
    }

    private void enterSpeedIcon() {
        autoSpeedIcon.setVisibility(VISIBLE);
        trackWidth =  getResources().getDisplayMetrics().widthPixels - com.mopub.mobileads.DeviceState.dpToPx(getContext(), 32);
        trackHeight = com.mopub.mobileads.DeviceState.dpToPx(getContext(), 204);
        AnimatorSet animatorSet = new AnimatorSet();

        int startX = trackWidth / 2 -  com.mopub.mobileads.DeviceState.dpToPx(getContext(), 32) - trackHeight / 2;
        int endX = trackWidth / 2 -  com.mopub.mobileads.DeviceState.dpToPx(getContext(), 32);
        int endY = trackHeight / 2 -  com.mopub.mobileads.DeviceState.dpToPx(getContext(), 32);
        animatorSet.setDuration(500);
        animatorSet.play(ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""), startX, endX))
                .with(ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""),trackHeight, endY));

        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                float x = autoSpeedIcon.getX(); // 當前X位置
                float y = autoSpeedIcon.getY(); // 當前Y位置

                shakeAnimator = new AnimatorSet();
                shakeAnimator.setDuration(300); // 設定每個游標動畫週期的時間

                ObjectAnimator shakeAnimatorX = ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""),
                        x, x - 10, x, x + 10, x + 5); // 生動搖晃動畫
                shakeAnimatorX.setRepeatCount(ObjectAnimator.INFINITE); // 無限重複

                ObjectAnimator shakeAnimatorY = ObjectAnimator.ofFloat(autoSpeedIcon, StringDecoder3.decode(""),
                        y, y - 10, y, y + 10, y + 5);
                shakeAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);

                shakeAnimator.play(shakeAnimatorX).with(shakeAnimatorY);
                shakeAnimator.start();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        Logger.debug(com.airbnb.lottie.model.SceneLog.TAG, StringDecoder3.decode("") + variant);
        addView(LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false));
        bindViews();
        readLoadCount();
    }

    protected int getLayoutId() {
        int layoutId;
        switch (variant) {
            case 1:
                layoutId = R.layout.magic_activity_ab1;
                break;
            case 2:
                layoutId = R.layout.magic_activity_ab2;
                break;
            default:
                layoutId = R.layout.magic_activity_ab;
        }
        return layoutId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null)
        countDownTimer.cancel();
        if (running != null)
            running.set(false);
        if (shakeAnimator != null)
            shakeAnimator.cancel();
    }
}
