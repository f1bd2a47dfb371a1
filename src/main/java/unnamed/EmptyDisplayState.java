/*
 * A DisplayState subclass that adds no state or behaviour of its own.
 */
package unnamed;

public final class EmptyDisplayState extends DisplayState {
    public EmptyDisplayState() {
        super();
    }
}
