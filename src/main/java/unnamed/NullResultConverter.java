package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

/** Final implementation of a ResultConverter that always returns null. */
public final class NullResultConverter implements PendingResultUtil.ResultConverter {

    /**
     * Returns null.
     * @return null.
     */
    @Override
    public final Object convert(Result ignored) {
        return null;
    }
}
