package unnamed;

import java.io.IOException;

public final class RequestInterceptor implements Interceptor {
    public final OkHttpClient client;

    public RequestInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request2 request = realChain.request();
        Exchange exchange = realChain.exchange();
        // chain must be a RealInterceptorChain or the cast throws. find is told whether the method
        // is anything other than GET.
        return realChain.proceed(request, exchange, exchange.find(this.client, chain, !request.method().equals("GET")), exchange.connection());
    }
}
