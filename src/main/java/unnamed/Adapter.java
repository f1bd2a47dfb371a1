package unnamed;

/**
 * An adapter registry entry, named by its key.
 */
public class Adapter {

    public static class Entry {
        final String name;

        Entry(String name) {
            this.name = name;
        }

        /**
         * Makes a new entry on every call. Entries have no equals(), so equal names never compare
         * equal.
         */
        public static Entry of(String name) {
            return new Entry(name);
        }
    }
}
