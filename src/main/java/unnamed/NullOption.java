package unnamed;

public final class NullOption extends Option {
    public static final NullOption INSTANCE = new NullOption();

    @Deprecated
    public NullOption() {
    }

    @Override
    public int hashCode() {
        return NullOption.class.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof NullOption;
    }
}
