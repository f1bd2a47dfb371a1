/*
 * Plain holder for layout values and child items with package-private fields that are set
 * directly; only size and count, both starting at 0, have getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutNode {
    int count = 0;
    int depth;
    int height;
    List<LayoutItem> children = new ArrayList<>();
    int marginLeft;
    int marginTop;
    int padding;
    int size = 0;
    LayoutItem parent;
    int weight;
    int width;
    int[] ids = null;
    boolean visible;

    public int getSize() {
        return this.size;
    }

    public int getCount() {
        return this.count;
    }
}
