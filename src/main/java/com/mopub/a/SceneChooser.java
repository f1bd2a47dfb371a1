package com.mopub.a;

import android.content.Context;

import com.mopub.ad.AdMarkerView;
import com.mopub.ad.BaseAdView;
import com.mopub.ad.BatterySaveView;
import com.mopub.ad.BatteryScene;
import com.mopub.ad.ChargingSceneView;
import com.mopub.ad.LoadingView;
import com.mopub.ad.QuaternaryAdView;

import unnamed.Logger;
import unnamed.PreferenceStore2;
import unnamed.SceneTypes;
import unnamed.StringDecoder3;

/** 选择要显示的场景视图
 *
 */
public class SceneChooser {
    public static BaseAdView chooseView(Context ctx, boolean loadFlag, int displayType) {
        if (SceneTypes.isSystemScene(displayType)) {
            if (displayType == 22012) {
                return com.airbnb.lottie.model.BatteryState.current().isDraining() ? new a(ctx) : new b(ctx);
            }
            if (displayType == 22014) return new ChargingSceneView(ctx);
            if (displayType == 22016) return new AdMarkerView(ctx);
        }
        if (!loadFlag) return new LoadingView(ctx);
        com.mopub.mobileads.SceneConfig config = SceneRules.getConfig(ctx);
        if (SceneRules.isSceneOn(ctx)) {
            //当前日期是否与存储的日期匹配，不匹配则清零各计数
            if (!SceneRules.isSameDay(SceneRules.resetDayKey)) {

                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
            }
            //最大显示次数
            if (config.maxShows > 0) {
                if (Logger.isEnabled()) {
                    Logger.debug(com.airbnb.lottie.model.SceneLog.TAG, StringDecoder3.decode("")+ config.maxShows + StringDecoder3.decode("")
                        + PreferenceStore2.getInstance(ctx).getInt(StringDecoder3.decode(""), 0) + StringDecoder3.decode("")
                        + StringDecoder3.decode(""));
                }
                //显示次数达到上限
                if (PreferenceStore2.getInstance(ctx).getInt(StringDecoder3.decode(""), 0) >= config.maxShows) {
                    return new LoadingView(ctx);
                }
            }
            return SceneRules.firstTriggerMet(config, ctx, displayType) ? new f(ctx) :
                    SceneRules.secondTriggerMet(config) ? new BatterySaveView(ctx) :
                            SceneRules.thirdTriggerMet(config) ? new BatteryScene(ctx) : SceneRules.fourthTriggerMet(config) ? new QuaternaryAdView(ctx)
                                    : new BatteryScene(ctx);
        } else {
            return new LoadingView(ctx);
        }
    }

}
