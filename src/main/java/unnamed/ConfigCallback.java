/*
 * Success and failure outcomes of a config request, each with an id array and a flag.
 */
package unnamed;

/** Result of ConfigFetcher.requestConfigs. */
public interface ConfigCallback {
    void onConfigLoaded(String response, int[] ids, boolean callbackFlag);

    void onConfigFailed(String error, int[] ids, boolean callbackFlag, String code);
}
