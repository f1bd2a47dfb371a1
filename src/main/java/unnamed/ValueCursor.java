/*
 * Immutable read position over a ValueSource. getValue reads the value at the index, next returns
 * a new cursor one step further on, and restart returns one at index 0. Every cursor shares the
 * same source and settings.
 */
package unnamed;

public class ValueCursor {
    private final ValueSource source;
    private final int index;
    private final CursorSettings settings;

    public ValueCursor(ValueSource source,CursorSettings settings) {
        this(0,source,settings);
    }

    public ValueCursor(int index, ValueSource source,CursorSettings settings) {
        this.index = index;
        this.source = source;
        this.settings = settings;
    }

    public long getValue() {
        return source.valueAt(index);
    }

    public ValueCursor next() {
        return new ValueCursor(index + 1, source,settings);
    }

    public ValueCursor restart() {
        return new ValueCursor(source,settings);
    }
}
