/*
 * Callable that returns the cookie string the CookieManager holds for one ad host. It returns an
 * empty string when the flag zznk.zzbdj is off, or when zzbv.zzem().zzax returns no manager for
 * the context taken from adsCore.
 */
package unnamed;

import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.zzbv;
import com.google.android.gms.ads.internal.zzd;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zzna;
import com.google.android.gms.internal.ads.zznk;

import java.util.concurrent.Callable;

public final class CookieFetcher implements Callable {
    private final zzd adsCore;

    public CookieFetcher(zzd adsCore) {
        this.adsCore = adsCore;
    }

    @Override
    public final Object call() throws Exception {
        Object obj = "";
        zzna<Boolean> cookieFlag = zznk.zzbdj;
        if (zzkb.zzik().zzd(cookieFlag).booleanValue()) {
            CookieManager cookieManager = zzbv.zzem().zzax(this.adsCore.zzvw.zzrt);
            if (cookieManager != null) {
                // CookieManager.getCookie can give null when no cookie is stored, so the result is
                // not always a string.
                obj = cookieManager.getCookie("googleads.g.doubleclick.net");
            }
        }
        return obj;
    }
}
