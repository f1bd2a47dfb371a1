/*
 * Uploads a batch of cache records as a POST and reports the outcome to a LoadCallback. upload
 * keeps the batch in pendingRecords and builds a JSON array after applying the configured
 * RequestInfo. It signs the body with MD5 and enqueues the request with this object as the OkHttp
 * callback. onResponse or onFailure hands pendingRecords to the callback and then clears it. A
 * second upload before completion replaces the list both outcomes report.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportUploader implements Callback {

    private static String signSecret = "YOUR_SIGN_SECRET";

    private LoadCallback callback;

    private List<CacheItem> pendingRecords;

    public ReportUploader(LoadCallback callback) {
        this.callback = callback;
    }

    private void uploadRequest(RequestBody body, String sign, long timestamp) {
        // A new client is built for each request, with 30-second connect and read timeouts and
        // GzipInterceptor added.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new GzipInterceptor())
                .build();

        Request.Builder builder = new Request.Builder();
        String base = EventTracker.getInstance().getConfig()
                .getUploadConfig().getUrl();

        // With no configured URL nothing is sent, and the callback receives an error along with
        // the pending records.
        if (TextUtils.isEmpty(base)) {
            if (callback != null) {
                callback.onError(pendingRecords, "url为空，无法执行");
            }

            return;
        }

        // For example, timestamp 1000 and sign abc give base?timestamp=1000&encode=gzip&sign=abc.
        String url = base + "?timestamp=" + timestamp
                + "&encode=gzip&sign=" + sign;

        builder.url(url).addHeader("Content-Type", "application/octet-stream");
        Call call = client.newCall(builder.post(body).build());
        call.enqueue(this);
    }

    private JSONArray buildPayload(List<CacheItem> records) {

        Logger.debugWithSeparator(EventTracker.TAG, "[网络操作:整理和完善数据]");

        RequestInfo requestInfo = EventTracker.getInstance().getConfig().getRequestInfo();
        JSONArray array = new JSONArray();

        for(CacheItem item : records) {
            // Null items are skipped, so the array can be shorter than records.
            if (item == null) continue;

            requestInfo.applyTo(item); /* 将RequestInfo信息，集成到record中 */

            array.put(item.toJson());
        }

        return array;
    }

    public void upload(List<CacheItem> records) {
        pendingRecords = records;

        Logger.debugWithSeparator(EventTracker.TAG, "[网络操作:" + records.size() + "条]");

        String contentText = buildPayload(records).toString();
        long timestamp = System.currentTimeMillis();
        // The MD5 input is signSecret, body, signSecret, timestamp, signSecret, in that order, so
        // the same body sent at another millisecond gets another sign.
        String sign = Md5Util.md5((signSecret + contentText + signSecret + timestamp + signSecret).getBytes());

        Logger.debugWithSeparator(EventTracker.TAG, "[网络操作:", contentText, "]");

        // The body is the raw JSON bytes with no media type; the Content-Type header is set in
        // uploadRequest.
        this.uploadRequest(RequestBody.create(null, contentText.getBytes()), sign, timestamp);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger.isEnabled()) {
            Logger.debugWithSeparator(EventTracker.TAG, "onResponse():" + response.code());
        }

        // code() and isSuccessful() read the status line the response already holds, so they still
        // work after close.
        response.close();

        if (callback != null) {
            if (response.isSuccessful()) {
                callback.onSuccess(pendingRecords);
            } else {
                callback.onError(pendingRecords, "onResponse:code=" + response.code());
            }
        }

        pendingRecords = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        if (Logger.isEnabled()) {
            Logger.debugWithSeparator(EventTracker.TAG, "onFailure():" + e);
        }

        if (callback != null) {
            callback.onError(pendingRecords, e.getMessage());
        }

        pendingRecords = null;
    }
}
