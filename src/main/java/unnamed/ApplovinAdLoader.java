package unnamed;

/** Loader of AppLovin ad units (no loading code for that network in this build). */
public class ApplovinAdLoader extends MissingNetworkAdLoader {
    public ApplovinAdLoader(AdUnit unit) {
        // The base loader gets the unit and this network's name.
        super(unit, "AppLovin");
    }
}
