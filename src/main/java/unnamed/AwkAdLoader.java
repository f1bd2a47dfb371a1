package unnamed;

/** Loader of Awk ad units (no loading code for that network in this build). */
public class AwkAdLoader extends MissingNetworkAdLoader {
    public AwkAdLoader(AdUnit unit) {
        // Hands the unit and the network name to the base loader.
        super(unit, "Awk");
    }
}
