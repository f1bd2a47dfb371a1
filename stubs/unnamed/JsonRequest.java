/* Stand-in for the AppLovin SDK's JSON request to its server (ad SDK, not served): nothing is sent, every request fails. */
package unnamed;

import com.applovin.impl.sdk.AppLovinSdkImpl;

import org.json.JSONObject;

/**
 * A JSON request to the ad SDK's server. Stand-in: nothing is sent; running it ends in onFailure.
 */
abstract class JsonRequest<T> implements Runnable {
    /** AppLovin's unspecified-error code. */
    static final int UNSPECIFIED_ERROR = -1;

    final String endpoint;
    final JSONObject message;
    final String backupEndpoint;
    final AppLovinSdkImpl sdk;

    JsonRequest(String endpoint, JSONObject message, String backupEndpoint, AppLovinSdkImpl sdk) {
        this.endpoint = endpoint;
        this.message = message;
        this.backupEndpoint = backupEndpoint;
        this.sdk = sdk;
    }

    public abstract void onFailure(int errorCode);

    public abstract void onSuccess(T response, int responseCode);

    @Override
    public void run() {
        onFailure(UNSPECIFIED_ERROR);
    }
}
