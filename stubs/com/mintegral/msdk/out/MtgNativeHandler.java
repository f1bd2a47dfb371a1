// Stand-in for the Mintegral SDK (com.mintegral): no ad is requested or shown; nothing creates a handler in this build.
package com.mintegral.msdk.out;

import android.view.View;

public class MtgNativeHandler {
    public void registerView(View view) {
    }
}
