/*
 * Fetches the ad configuration for one module over HTTP and hands it to an AdLoadListener.
 * loadAdConfig checks connectivity and builds a JSON body from the module ID plus device
 * parameters. It passes that body through ParamCodec.encode, derives signed headers from the
 * result and posts it asynchronously. The callback strips double quotes from the reply, decodes
 * it, parses its response_data object and wraps it in a CacheEntry. The listener hears back
 * through onSuccess or onFailure, except that a non-I/O throwable raised while handling the reply
 * is rethrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.skrr.ness.ads.AdErrors;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigLoader {

    public AdConfigLoader() {
    }

    /**
     * Only the network-unavailable outcome is reported before this method returns; every other
     * outcome reaches the listener later, from the HTTP callback.
     */
    public static void loadAdConfig(final Context context, final AdRequest2 request, final AdLoadListener listener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Reported on the caller's thread, and no request is sent.
            listener.onFailure("Network unavailable, moduleID:" + request.getModuleId(), AdErrors.NETWORK_UNAVAILABLE);
        } else {
            final String url = "https://api.example/ad/management/get_ads_by_module_id/v2";
            final JSONObject params = new JSONObject();
            // If a put throws, the exception is printed and the request still goes out with
            // whichever fields were already added.
            try {
                params.put("module_id", request.getModuleId());
                params.put("basic", DeviceInfo.buildDeviceParamsWithAds(context,
                        AppConfigLoader.getProductId(context), "",
                        FeatureFlags.getSdkVersion(), FeatureFlags.getAppKey(),
                        FeatureFlags.getChannel(), FeatureFlags.getBundleId()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String paramsStr = params.toString();
            if (Logger.isEnabled()) {
                Logger.info("LoadManager", "请求参数=", paramsStr);
            }
            // If encoding throws, paramsStr keeps the plain JSON text, and that text is what gets
            // signed and sent.
            try {
                paramsStr = ParamCodec.encode(paramsStr, "UTF-8");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The headers are computed from the encoded string, so this must come after encoding;
            // the same string becomes the body below.
            Headers headers = DeviceInfo.buildSignedHeaders(paramsStr, true);
            if (Logger.isEnabled()) {
                Logger.info("LoadManager", "headers=", headers.toString());
                Logger.info("LoadManager", "加密后=请求参数=", paramsStr);
            }
            RequestBody requestBody = DeviceInfo.buildRequestBody(paramsStr);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.header("Content-Type", "application/x-www-form-urlencoded");
            builder.headers(headers);
            Logger.info("LoadManager", "广告配置请求接口=", url);
            // OkHttp runs these callbacks on its own dispatcher thread, so the listener is called
            // off the caller's thread.
            executeRequest(builder, requestBody, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFailure(e.toString(), AdErrors.AdErrorFactory.create(e.toString()));
                    if (Logger.isEnabled()) {
                        Logger.info("LoadManager", "请求失败=", e.toString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String responseStr = null;
                    try {
                        String target = "\"";
                        String replacement = "";
                        // Every double-quote character is removed before decoding, so a reply of
                        // "abc" becomes abc.
                        responseStr = response.body().string().replace(target, replacement);
                        if (Logger.isEnabled()) {
                            Logger.info("LoadManager", "解密前responseStr=", responseStr);
                        }
                        try {
                            // If decoding throws, the quote-stripped text is parsed as it is.
                            responseStr = ParamCodec.decode(responseStr, "UTF-8");
                            Logger.info("LoadManager", "解密后-responseStr=", responseStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // TextUtils.isEmpty is true for both null and "", and both are
                            // reported as EMPTY_RESPONSE.
                            if (!TextUtils.isEmpty(responseStr)) {
                                final JSONObject body = new JSONObject(responseStr);
                                // optString turns a nested object into its text; a missing key
                                // gives "", which the JSONObject constructor rejects, so that case
                                // ends in the parse-error branch below.
                                final JSONObject data = new JSONObject(body.optString("response_data"));
                                // Stores the fetch time in epoch milliseconds inside the config
                                // before it is wrapped.
                                data.put("createTime", System.currentTimeMillis());
                                final CacheEntry result = new CacheEntry(data);
                                if (!result.isEmpty()) {
                                    listener.onSuccess(request, result);
                                } else {
                                    // These fields are only logged, apart from errorMsg, which is
                                    // passed to the listener and is "" when the reply has no error
                                    // field; errorCode defaults to 0.
                                    final String status = body.optString("status");
                                    final String errorMsg = body.optString("error");
                                    final int errorCode = body.optInt("error_code", 0);
                                    if (Logger.isEnabled()) {
                                        Logger.info("LoadManager",
                                                new StringBuilder().append("[mId:").append(request.getModuleId()).toString(),
                                                "]getAdControlGroupFromNetwork():errorCode:" + errorCode,
                                                ",error:", errorMsg, ",status:", status);
                                    }
                                    listener.onFailure(errorMsg, AdErrors.CONFIG_EMPTY);
                                }
                            } else {
                                listener.onFailure("返回网络数据:null", AdErrors.EMPTY_RESPONSE);
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures of the outer reply or of response_data both end here,
                            // with the JSON exception's message.
                            listener.onFailure(new StringBuilder("返回网络数据:解析错误->").append(e.getMessage()).toString(),
                                    AdErrors.AdErrorFactory.create(e.getMessage()));
                        }
                    } catch (Throwable throwable) {
                        // An I/O error while reading the body is reported; anything else is
                        // rethrown unwrapped.
                        if (throwable instanceof IOException) {
                            listener.onFailure(throwable.toString(), AdErrors.AdErrorFactory.create(throwable.toString()));
                            return;
                        }
                        throw rethrow(throwable);
                    }
                }
                // Because T is erased, the cast is unchecked and the original throwable, even a
                // checked one, propagates unchanged; the RuntimeException return type only lets
                // the caller write throw rethrow(...).
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T)thrown;
                }
            });
        }
    }

    /**
     * A new OkHttpClient is built for every call, and enqueue returns at once without waiting for
     * the reply.
     */
    private static void executeRequest(Request.Builder builder, RequestBody requestBody, Callback callback) {
        Request request = builder.post(requestBody).build();
        new OkHttpClient.Builder().build().newCall(request).enqueue(callback);
    }
}
