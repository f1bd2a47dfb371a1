/* Stand-in for Play Services BasePendingResult (play-services-base, not served): a result that arrives later. */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;

public abstract class BasePendingResult<R extends Result> {
    private R result;

    public final void setResult(R result) {
        this.result = result;
    }
}
