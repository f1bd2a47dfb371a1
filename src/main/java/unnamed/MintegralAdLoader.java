package unnamed;

/** Loader of Mintegral ad units (no loading code for that network in this build). */
public class MintegralAdLoader extends MissingNetworkAdLoader {
    public MintegralAdLoader(AdUnit unit) {
        // The network name prefixes every load failure message.
        super(unit, "Mintegral");
    }
}
