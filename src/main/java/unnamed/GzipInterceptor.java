/*
 * OkHttp interceptor that gzips a request body in memory and sends the request again with a
 * Content-Encoding: gzip header. Requests without a body pass through unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/** Compresses each request body with gzip (ReportUploader's URL says encode=gzip). */
public class GzipInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        RequestBody body = original.body();
        if (body == null) {
            return chain.proceed(original);
        }
        Buffer zipped = new Buffer();
        BufferedSink sink = Okio.buffer(new GzipSink(zipped));
        body.writeTo(sink);
        // Closing the sink finishes the gzip stream and writes its trailer. If the bytes were read
        // before this, the stream would be incomplete.
        sink.close();
        MediaType type = body.contentType();
        // The whole compressed body is held as one byte array, and the original content type is
        // kept.
        RequestBody gzipBody = RequestBody.create(type, zipped.readByteArray());
        // The original method is kept and only the body and the encoding header change.
        return chain.proceed(original.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(original.method(), gzipBody)
                .build());
    }
}
