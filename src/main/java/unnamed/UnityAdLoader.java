package unnamed;

/** Loader of Unity Ads ad units (no loading code for that network in this build). */
public class UnityAdLoader extends MissingNetworkAdLoader {
    public UnityAdLoader(AdUnit unit) {
        // Passes the display name "Unity Ads" to MissingNetworkAdLoader with the unit.
        super(unit, "Unity Ads");
    }
}
