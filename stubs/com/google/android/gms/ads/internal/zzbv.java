/* Stand-in for Google Mobile Ads internal class zzbv (service registry): zzem() gives the web view helper. */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.webkit.CookieManager;

public final class zzbv {
    private static final WebViewHelper HELPER = new WebViewHelper();

    public static WebViewHelper zzem() {
        return HELPER;
    }

    public static final class WebViewHelper {
        /** The cookie manager, or null where the platform has none. */
        public CookieManager zzax(Context context) {
            try {
                return CookieManager.getInstance();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
