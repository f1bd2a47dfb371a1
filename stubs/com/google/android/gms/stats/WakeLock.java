/* Stand-in for Play Services stats WakeLock (play-services-stats, not served): its configuration hook. */
package com.google.android.gms.stats;

public class WakeLock {

    public interface Configuration {
        long getMaximumTimeout(String applicationName, String packageName);

        boolean isWorkChainsEnabled();
    }
}
