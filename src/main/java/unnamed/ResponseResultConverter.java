/*
 * Adapts a Response to PendingResultUtil's converter interface. convert stores the incoming Result
 * into the wrapped Response and returns that same Response object.
 */
package unnamed;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

public final class ResponseResultConverter implements PendingResultUtil.ResultConverter {
	private final Response response;

	public ResponseResultConverter(Response response) {
		this.response = response;
	}

	@Override
	public final Object convert(Result result) {
		this.response.setResult(result);
		return this.response;
	}
}
