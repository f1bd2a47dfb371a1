package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ConfigFetcher {

    private Context context;
    private ConfigCallback callback;
    private ArrayList pendingIds = new ArrayList();
    private int retryCount;
    private OkHttpClient httpClient;
    private int sdkVersion;
    public static final String encodedKeyOne = StringDecoder.decode("");
    public static final String encodedKeyTwo = StringDecoder.decode("");
    public static final String encodedKeyThree = StringDecoder.decode("");
    public static final String encodedKeyFour = StringDecoder.decode("");
    public static final String encodedKeyFive = StringDecoder.decode("");
    private boolean useTestServer;

    public ConfigFetcher(Context context, ConfigCallback callback) {
        this.sdkVersion = AppConfigLoader.getProductId(context);
        this.context = context;
        this.callback = callback;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new ErrorLogInterceptor());
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        this.httpClient = clientBuilder.build();
    }

    public void setUseTestServer(boolean useTestServer) {
        this.useTestServer = useTestServer;
    }

    public void requestConfigs(final int[] arr, String serverUrl, final boolean callbackFlag) {
        JSONObject requestBody;
        final ArrayList sentIds = new ArrayList();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(serverUrl).header(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            requestBody = new JSONObject();

            JSONArray productIds = new JSONArray();
            for (int id : arr) {
                if (this.pendingIds.contains("" + id)) {
                    if (AppLogger.isEnabled()) AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode(""));
                } else {
                    try {
                        this.pendingIds.add("" + id);
                        sentIds.add(id);
                    } catch (Exception e) {
                    }
                    productIds.put(id);
                }
            }
            if (productIds.length() == 0) {
                return;
            }
            requestBody.put(StringDecoder.decode(""), productIds);
            requestBody.put(StringDecoder.decode(""),
                    DeviceInfo.buildDeviceParamsWithAds(this.context, this.sdkVersion, "", FeatureFlags.getAppKey(), FeatureFlags.getChannel(), FeatureFlags.getVersionName(), FeatureFlags.getBuildFlavor()));

            String jsonBody = requestBody.toString();
            if (AppLogger.isEnabled()) {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""), jsonBody);
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""), serverUrl);
            }
            try {
                jsonBody = CryptoUtils.encrypt(jsonBody, StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Headers headers = DeviceInfo.buildSignedHeaders(jsonBody, true);
            if (AppLogger.isEnabled()) {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""), headers.toString());
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""), jsonBody);
            }
            RequestBody payload = DeviceInfo.buildRequestBody(jsonBody);
            this.httpClient.newCall(requestBuilder.headers(headers).post(payload).build()).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ConfigFetcher.this.retryCount = 0;
                    Iterator it = sentIds.iterator();
                    while (it.hasNext()) {
                        try {
                            ConfigFetcher.this.pendingIds.remove("" + ((Integer) it.next()).intValue());
                        } catch (Exception e) {
                        }
                    }
                    if (ConfigFetcher.this.callback != null) {
                        if (!response.isSuccessful()) {
                            response.close();
                            ConfigFetcher.this.callback.onConfigFailed(String.valueOf(response.code()), arr, callbackFlag, "1");
                            return;
                        }
                        String rawBody;
                        try {
                            rawBody = response.body().string();
                        } catch (IOException e) {
                            ConfigFetcher.this.callback.onConfigFailed(e.toString(), arr, callbackFlag, "1");
                            return;
                        }
                        String responseStr = rawBody.replace("\"", "");
                        if (AppLogger.isEnabled()) {
                            AppLogger.info("ABTest", "", responseStr);
                        }
                        try {
                            responseStr = CryptoUtils.decrypt(responseStr, "UTF-8");
                            AppLogger.info("ABTest", "解密后-onResponse=", responseStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ConfigFetcher.this.callback.onConfigLoaded(responseStr, arr, callbackFlag);
                    }
                }

                @Override
                public void onFailure(Call call, IOException exception) {
                    Iterator it = sentIds.iterator();
                    while (it.hasNext()) {
                        try {
                            ConfigFetcher.this.pendingIds.remove("" + ((Integer) it.next()).intValue());
                        } catch (Exception e) {
                        }
                    }
                    if (ConfigFetcher.this.retryCount < 3) {
                        ConfigFetcher.this.retryCount++;
                        if (exception instanceof SSLException) {
                            ConfigFetcher.this.requestConfigs(arr, ConfigFetcher.this.useTestServer ? "https://config.example/ad/management/get_configures_list_test/v3" : "https://config.example/ad/management/get_configures_list/v3", callbackFlag);
                            if (AppLogger.isEnabled()) AppLogger.info("ABTest", "SSLException=", exception.getClass().getName());
                            return;
                        } else if (exception.toString().contains("UnknownHostException")) {
                            ConfigFetcher.this.requestConfigs(arr, ConfigFetcher.this.useTestServer ? "https://config.example/ad/management/get_configures_list_test/v3" : "https://config.example/ad/management/get_configures_list/v3", callbackFlag);
                            if (AppLogger.isEnabled()) AppLogger.info("ABTest", "UnknownHostException=", exception.getClass().getName());
                            return;
                        } else {
                            if (AppLogger.isEnabled()) AppLogger.info("ABTest", "not===UnknownHostException=", exception.getClass().getName());
                            ConfigFetcher.this.requestConfigs(arr, ConfigFetcher.this.useTestServer ? "https://config.example/ad/management/get_configures_list_test/v3" : "https://config.example/ad/management/get_configures_list/v3", callbackFlag);
                            return;
                        }
                    }
                    ConfigFetcher.this.retryCount = 0;
                    if (ConfigFetcher.this.callback != null) {
                        ConfigFetcher.this.callback.onConfigFailed(exception.getClass().getName(), arr, callbackFlag, "1");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class ErrorLogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (response != null) {
                int statusCode = response.code();
                if (statusCode < 200 || statusCode >= 400) {
                    StringBuilder result = new StringBuilder();
                    if (RequestParams.params != null) {
                        int size = RequestParams.params.length;
                        for (int i = 0; i < size; i++) {
                            result.append(RequestParams.params[i]);
                            if (i != size - 1) {
                                result.append(StringDecoder.decode(""));
                            }
                        }
                    }
                    ServiceLocator.reportError("", result.toString(), statusCode + "");
                }
            }
            return response;
        }
    }
}
