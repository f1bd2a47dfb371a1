/*
 * A text layout tagged with an order value and made comparable, so that sorting puts higher orders
 * first.
 */
package unnamed;

import android.text.Layout;

final class SortedTextLayout extends TextLayoutBase implements Comparable {
    public final int order;

    @Override
    public int compareTo(Object object) {
        // Throws ClassCastException for any object that is not a SortedTextLayout.
        return compareOrder((SortedTextLayout) object);
    }

    public SortedTextLayout(
            CharSequence t, 
            Layout.Alignment a, 
            float w,
            int s1, 
            int s2, 
            float sp,
            int l, 
            float sp2, 
            boolean b1,
            int k, 
            int tmp) {
        super(t, a, w, s1, s2, sp, l, sp2, b1, k);
        order = tmp;
    }

    /**
     * Reverses the natural int order: with orders 5 and 2, the one with 5 compares as -1 and sorts
     * first.
     */
    public int compareOrder(SortedTextLayout other) {
        if (other.order < order) {
            return -1;
        }
        if (other.order > order) {
            return 1;
        }
        return 0;
    }
}
