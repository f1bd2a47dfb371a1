/*
 * Plain record for a named, typed string value with a timestamp; key is package-private.
 */
package unnamed;

public class KeyValueEntry {
    String key;
    public String name;
    public String value;
    public String type;
    public long timestamp;

    KeyValueEntry() {}
}
