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
    private DecimalFormat XwazKv = new DecimalFormat(StringDecoder3.decode(""));
    private TextView CSJHJI;

    private TextView YoMGQS;
    private TextView ZNFBCL;

    public f(Context context) {
        super(context);
    }

    /**
     设置监听器并显示充电信息
     */
    private void ZNFBCL() {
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

        YoMGQS = (TextView) findViewById(R.id.tv_charg_time);
        ZNFBCL = (TextView) findViewById(R.id.tv_charging);
        CSJHJI = (TextView) findViewById(R.id.tv_charging_temperature);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long timeMillis = com.airbnb.lottie.j.e();
                YoMGQS.setText(XwazKv.format((int) (timeMillis / (60 * 60 * 1000L)))
                        + StringDecoder3.decode("") + XwazKv.format((int) ((timeMillis % (60 * 60 * 1000L)) / (60 * 1000L)))
                        + StringDecoder3.decode("") + XwazKv.format((int) ((timeMillis % (60 * 1000L)) / 1000L)));
                ZNFBCL.setText(com.airbnb.lottie.j.c() + StringDecoder3.decode(""));
                DecimalFormat df = new DecimalFormat(StringDecoder3.decode(""));
                if(com.airbnb.lottie.j.d() != 0) {
                    CSJHJI.setText(df.format(com.airbnb.lottie.j.d() * 1.8 + 32) + StringDecoder3.decode(""));
                } else {
                    CSJHJI.setText(com.airbnb.lottie.j.d() * 1.8 + 32 + StringDecoder3.decode(""));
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
        ZNFBCL();
    }
}
