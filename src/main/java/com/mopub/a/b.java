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
    protected TextView YoMGQS;
    private TextView ZNFBCL;
    private TextView CSJHJI;
    private TextView XwazKv;
    private TextView SCpuCl;
    private ImageView DEaiRO;

    private String LekDjB;
    private String GSFlFm;
    private String ApuAaF;
    private String umnIcS;
    private String HOieZP;
    private String OjcqVo;
    private int rgBjTA;
    private int RHlZQX;

    public b(Context context) {
        super(context);
    }

    /**
     * 加载时间的setText
     */
    private void CSJHJI() {
        int level = com.airbnb.lottie.model.b.a().b();
        String failedTimes = com.airbnb.lottie.model.b.b(level);
        ZNFBCL.setText(failedTimes);
        rgBjTA = com.airbnb.lottie.model.b.a(level);
        RHlZQX = R.drawable.ico_sys_surplus_20;
        switch (rgBjTA) {
            case 1:
                LekDjB = StringDecoder3.decode("WQ==");
                GSFlFm = StringDecoder3.decode("XFA=");
                ApuAaF = StringDecoder3.decode("WQ==");
                umnIcS = StringDecoder3.decode("W1U=");
                HOieZP = StringDecoder3.decode("WA==");
                OjcqVo = StringDecoder3.decode("XFU=");
                break;
            case 2:
                LekDjB = StringDecoder3.decode("WQ==");
                GSFlFm = StringDecoder3.decode("WVA=");
                ApuAaF = StringDecoder3.decode("WQ==");
                umnIcS = StringDecoder3.decode("XQ==");
                HOieZP = StringDecoder3.decode("WA==");
                OjcqVo = StringDecoder3.decode("W1U=");
                break;
            case 3:
                LekDjB = StringDecoder3.decode("WA==");
                GSFlFm = StringDecoder3.decode("XF0=");
                ApuAaF = StringDecoder3.decode("WA==");
                umnIcS = StringDecoder3.decode("XFc=");
                HOieZP = StringDecoder3.decode("WA==");
                OjcqVo = StringDecoder3.decode("WlU=");
                break;
            case 4:
                LekDjB = StringDecoder3.decode("WA==");
                GSFlFm = StringDecoder3.decode("W1U=");
                ApuAaF = StringDecoder3.decode("WA==");
                umnIcS = StringDecoder3.decode("W1U=");
                HOieZP = StringDecoder3.decode("WA==");
                OjcqVo = StringDecoder3.decode("WVU=");
                break;
            default:
                LekDjB = StringDecoder3.decode("WQ==");
                GSFlFm = StringDecoder3.decode("XVM=");
                ApuAaF = StringDecoder3.decode("WQ==");
                umnIcS = StringDecoder3.decode("XVM=");
                HOieZP = StringDecoder3.decode("WQ==");
                OjcqVo = StringDecoder3.decode("W1U=");
                break;
        }
    }

    private void ZNFBCL() {
        CSJHJI.setText(com.airbnb.lottie.model.b.a(LekDjB, GSFlFm));
        XwazKv.setText(com.airbnb.lottie.model.b.a(ApuAaF, umnIcS));
        SCpuCl.setText(com.airbnb.lottie.model.b.a(HOieZP, OjcqVo));
        DEaiRO.setImageResource(RHlZQX);
    }

    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate
                (R.layout.scene_battery_remind, this, false));
        adContainer = (ViewGroup) findViewById(R.id.ad_container) ;
        YoMGQS = (TextView) findViewById(R.id.tv_title);
        YoMGQS.setText(getResources().getString(R.string.
                sys_battery_time_remaining));

        ZNFBCL = (TextView) findViewById(R.id.tv_battery_remain);
        CSJHJI = (TextView) findViewById(R.id.tv_remain_time_standby);
        XwazKv = (TextView) findViewById(R.id.tv_remain_time_wifi);
        SCpuCl = (TextView) findViewById(R.id.tv_remain_time_video);
        DEaiRO = (ImageView) findViewById(R.id.iv0);
        CSJHJI();
        ZNFBCL();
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
