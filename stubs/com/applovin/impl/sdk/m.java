/* Stand-in for AppLovin SDK internal enum m (ad request kind). */
package com.applovin.impl.sdk;

public enum m {
    APPLOVIN_PRIMARY_ZONE, APPLOVIN_MULTIZONE
}
