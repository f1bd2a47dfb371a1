package unnamed;

/** Loader of Vungle ad units (no loading code for that network in this build). */
public class VungleAdLoader extends MissingNetworkAdLoader {
    public VungleAdLoader(AdUnit unit) {
        // Passes the display name "Vungle" to MissingNetworkAdLoader with the unit.
        super(unit, "Vungle");
    }
}
