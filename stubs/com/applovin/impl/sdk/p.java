/* Stand-in for AppLovin SDK internal class p (an ad zone spec). */
package com.applovin.impl.sdk;

public final class p {
    private final String zoneId;

    private p(String zoneId) {
        this.zoneId = zoneId;
    }

    public static p a(String zoneId, AppLovinSdkImpl sdk) {
        return new p(zoneId);
    }

    public String a() {
        return zoneId;
    }
}
