/*
 * OkHttp interceptor that opens a stream for the request on the chain's StreamAllocation and
 * proceeds with that stream and its connection.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.RealInterceptorChain;

public final class RequestInterceptor implements Interceptor {
    public final OkHttpClient client;

    public RequestInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        StreamAllocation exchange = realChain.streamAllocation();
        // Needs a RealInterceptorChain, or the cast throws. Java evaluates arguments left to
        // right, so newStream has run before connection() is read, and any method other than GET
        // asks for extensive health checks.
        return realChain.proceed(request, exchange, exchange.newStream(this.client, chain, !request.method().equals("GET")), exchange.connection());
    }
}
