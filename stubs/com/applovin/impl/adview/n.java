/* Stand-in for AppLovin SDK internal class n (ad web view) with its logger. */
package com.applovin.impl.adview;

import android.util.Log;

public class n {
    private final Logger logger = new Logger();

    public static Logger YoMGQS(n webView) {
        return webView.logger;
    }

    public static final class Logger {
        public void d(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
