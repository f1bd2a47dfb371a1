/* Stand-in for Play Services BaseImplementation (play-services-base, not served): an API call on a client. */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public class BaseImplementation {

    /**
     * Play Services declares an abstract doExecute here; this stub has none, so no call is ever
     * run.
     */
    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> extends BasePendingResult<R> {
        private final Api<?> api;
        private final GoogleApiClient client;

        protected ApiMethodImpl(Api<?> api, GoogleApiClient client) {
            this.api = api;
            this.client = client;
        }

        public final Api<?> getApi() {
            return api;
        }
    }
}
