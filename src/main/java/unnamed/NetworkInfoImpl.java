/*
 * Empty implementation; the constructor ignores the provider it is given.
 */
package unnamed;

public class NetworkInfoImpl implements NetworkInfo {
    public NetworkInfoImpl(AppContextProvider provider) {
    }
}
