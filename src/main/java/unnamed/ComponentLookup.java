package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface ComponentLookup {
    @KeepForSdk
    <T> T get(Class<T> type);

    @KeepForSdk
    <T> Provider<T> getProvider(Class<T> type);
}
