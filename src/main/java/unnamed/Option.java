/*
 * Base of the value kinds. Every typed getter here throws UnsupportedOperationException naming the
 * concrete subclass, so a subclass overrides only the getters its kind can answer, and any other
 * call fails loudly.
 */
package unnamed;

/**
 * A JSON value: its typed getters fail unless the kind of value supports them.
 */
public abstract class Option {

    /**
     * Package-private, and it returns a boxed Boolean, unlike the public getAsBoolean.
     */
    Boolean getBooleanValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public Number getAsNumber() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double getAsDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public float getAsFloat() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
