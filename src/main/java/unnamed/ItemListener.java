/*
 * Callback for an item click with its position, and for a selection by position.
 */
package unnamed;

public interface ItemListener<T> {

    void onItemClick(T item, int position);

    void onSelected(int position);
}
