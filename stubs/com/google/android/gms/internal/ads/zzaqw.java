/* Stand-in for Google Mobile Ads internal interface zzaqw (an ad web view). */
package com.google.android.gms.internal.ads;

import android.view.View;

public interface zzaqw {
    View getView();

    void destroy();
}
