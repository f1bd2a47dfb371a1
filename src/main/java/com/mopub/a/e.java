package com.mopub.a;

import android.content.Context;

import unnamed.Logger;
import unnamed.PreferenceStore2;
import unnamed.SceneTypes;
import unnamed.StringDecoder3;

/** 选择要显示的场景视图
 *
 */
public class e {
    public static j a(Context ctx, boolean loadFlag, int displayType) {
        if (SceneTypes.isSystemScene(displayType)) {
            if (displayType == 22012) {
                return com.airbnb.lottie.model.b.a().c() ? new a(ctx) : new b(ctx);
            }
            if (displayType == 22014) return new m(ctx);
            if (displayType == 22016) return new g(ctx);
        }
        if (!loadFlag) return new h(ctx);
        com.mopub.mobileads.b config = c.a(ctx);
        if (c.c(ctx)) {
            //当前日期是否与存储的日期匹配，不匹配则清零各计数
            if (!c.a(c.n)) {

                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
                PreferenceStore2.getInstance(ctx).putInt(StringDecoder3.decode(""), 0);
            }
            //最大显示次数
            if (config.p > 0) {
                if (Logger.isEnabled()) {
                    Logger.debug(com.airbnb.lottie.model.a.a_4, StringDecoder3.decode("")+ config.p + StringDecoder3.decode("")
                        + PreferenceStore2.getInstance(ctx).getInt(StringDecoder3.decode(""), 0) + StringDecoder3.decode("")
                        + StringDecoder3.decode(""));
                }
                //显示次数达到上限
                if (PreferenceStore2.getInstance(ctx).getInt(StringDecoder3.decode(""), 0) >= config.p) {
                    return new h(ctx);
                }
            }
            return c.a(config, ctx, displayType) ? new f(ctx) :
                    c.a(config) ? new i(ctx) :
                            c.b(config) ? new l(ctx) : c.c(config) ? new k(ctx)
                                    : new l(ctx);
        } else {
            return new h(ctx);
        }
    }

}
