package unnamed;

/**
 * Second entry of AdapterRegistry's defaults.
 */
final class SecondaryAdapter extends Adapter.Entry {
    SecondaryAdapter(Adapter.Entry entry) {
        // Only the name of the given entry is carried over.
        super(entry.name);
    }
}
