package unnamed;

import com.google.android.gms.stats.WakeLock;

public final class WakeLockConfiguration implements WakeLock.Configuration {


    @Override
    public final long getMaximumTimeout(String applicationName, String packageName) {
        return Long.MAX_VALUE;
    }

    @Override
    public final boolean isWorkChainsEnabled() {
        return false;
    }
}
