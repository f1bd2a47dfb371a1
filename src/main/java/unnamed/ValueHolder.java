/*
 * Wraps a single immutable int in an Option subclass, defaulting to 1.
 */
package unnamed;

public class ValueHolder extends Option {
    private final int value;

    public ValueHolder() {
        this(1);
    }

    public ValueHolder(int value) {
        this.value = value;
    }
}
