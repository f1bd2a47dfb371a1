// Stand-in for the MoPub SDK: no ad is requested or shown; every load ends in the SDK's failure callback (NO_FILL).
package com.mopub.common;

public class SdkConfiguration {
    private final String adUnitId;

    SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
