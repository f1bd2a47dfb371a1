/*
 * Pair of public indexes, both -1 until set; it can only be constructed from within this package.
 */
package unnamed;

public class TextAlignment {
    public int firstIndex = -1;
    public int secondIndex = -1;

    TextAlignment() {
    }
}
