/*
 * Tracks an active flag (state 1) for a node and its children. deactivate recurses through the
 * whole tree, while activate only calls each direct child's onActivate hook, which does nothing
 * here.
 */
package unnamed;

import java.util.HashSet;

public class ProgressBase {

    HashSet<ProgressBase> children = new HashSet<>(2);

    public int state = 0;

    public ProgressBase() {
    }

    public void addChild(ProgressBase p) {
        children.add(p);
    }

    /**
     * Drops the children without deactivating them.
     */
    public void reset() {
        state = 0;
        children.clear();
    }

    public void deactivate() {
        state = 0;
        for (ProgressBase child : children)
            child.deactivate();
    }

    public void activate() {
        state = 1;
        for (ProgressBase child : children)
            child.onActivate();
    }

    public boolean isActive() {
        return state == 1;
    }

    public void onActivate() {
    }
}
