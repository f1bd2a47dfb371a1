/* Stand-in for AppLovin SDK internal AdViewControllerImpl (ad SDK, not served): shows and opens nothing. */
package com.applovin.impl.adview;

import android.net.Uri;
import android.webkit.WebView;

public class AdViewControllerImpl {
    WebView webView;

    public static WebView e(AdViewControllerImpl controller) {
        return controller.webView;
    }

    /** After a click postback: the stand-in opens no page. */
    public void onPostbackDone(Uri uri, boolean success) {
    }
}
