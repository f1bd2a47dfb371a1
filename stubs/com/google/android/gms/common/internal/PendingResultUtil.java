/* Stand-in for Play Services PendingResultUtil (play-services-base, not served): its result converter. */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public class PendingResultUtil {

    public interface ResultConverter<R extends Result, T> {
        T convert(R result);
    }
}
