// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing is loaded or shown; every load ends in onError with NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
