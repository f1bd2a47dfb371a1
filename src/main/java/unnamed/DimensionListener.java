/*
 * Callback that receives a new width and height when dimensions change.
 */
package unnamed;

public interface DimensionListener {
    void onDimensionsChanged(int width, int height);
}
