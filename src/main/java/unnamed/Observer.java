/*
 * Callback that receives a changed value of type T.
 */
package unnamed;

public interface Observer<T> {
    void onChanged(T t);
}
