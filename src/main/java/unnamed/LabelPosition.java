/*
 * Plain holder of a label's position, scale and colour.
 */
package unnamed;

public class LabelPosition {
    public float x, y, scale;
    public int color;
}
