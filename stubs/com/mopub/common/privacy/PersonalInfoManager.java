// Stand-in for the MoPub SDK: no ad is requested or shown; every load ends in the SDK's failure callback (NO_FILL).
package com.mopub.common.privacy;

public class PersonalInfoManager {
    /** Whether GDPR applies; null: not known (the stand-in has no server answer). */
    public Boolean gdprApplies() {
        return null;
    }
}
