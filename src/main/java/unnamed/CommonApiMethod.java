/*
 * Base class for API calls that run against the common service client: subclasses fix the result
 * type and, through this constructor, are always bound to Common.API and the given client.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.Common;
import com.google.android.gms.common.internal.service.CommonClient;

abstract class CommonApiMethod<R extends Result> extends BaseImplementation.ApiMethodImpl<R, CommonClient> {
    public CommonApiMethod(GoogleApiClient googleApiClient) {
        super(Common.API, googleApiClient);
    }
}
