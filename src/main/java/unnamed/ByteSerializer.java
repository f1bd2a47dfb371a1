/*
 * Converts one item of type T into bytes, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteSerializer<T> {
    byte[] serialize(T item) throws IOException;
}
