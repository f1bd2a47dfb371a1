// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing is loaded or shown; every load ends in onError with NO_FILL.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
