/*
 * Empty LocationInfo whose constructor ignores its provider.
 */
package unnamed;

public class LocationInfoImpl implements LocationInfo {
    public LocationInfoImpl(AppContextProvider provider) {
    }
}
