/*
 * Sends a JSON request's outcome to an ItemListener: a failure goes to onSelected with the error
 * code, a success to onItemClick with the body and response code.
 */
package unnamed;

import com.applovin.impl.sdk.AppLovinSdkImpl;

import org.json.JSONObject;

/**
 * <p/>
 * Class to forward message to JSON request and response callback.
 */
class JsonResponseForwarder extends JsonRequest<JSONObject> {

    final SdkCore sdk;

    final ItemListener  callback;

    /**
     * The first four arguments go to JsonRequest; sdk and callback are kept here.
     */
    JsonResponseForwarder(SdkCore sdk, String endpoint, JSONObject message, String backupEndpoint, AppLovinSdkImpl sdkImpl, ItemListener callback) {
        super(endpoint, message, backupEndpoint, sdkImpl);

        this.sdk = sdk;

        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode) {
        callback.onSelected(errorCode);
    }

    @Override
    public void onSuccess(JSONObject object, int responseCode) {
        callback.onItemClick(object, responseCode);
    }

}
