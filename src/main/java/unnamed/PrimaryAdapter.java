package unnamed;

/**
 * First entry of AdapterRegistry's defaults.
 */
final class PrimaryAdapter extends Adapter.Entry {
    PrimaryAdapter(Adapter.Entry entry) {
        // Copies only the name of the given entry.
        super(entry.name);
    }
}
