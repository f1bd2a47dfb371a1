/*
 * Contract for named exporters that write data of type T to a stream and report success.
 */
package unnamed;

import java.io.OutputStream;

public interface Exporter<T> {
    String getName();
    boolean writeTo(T eventDatas, OutputStream os);
}
