/*
 * Holds an immutable triple of name, value and type strings, set once by the constructor in that
 * argument order and read back through getters.
 */
package unnamed;

public class TaggedValue {
    private final String name;
    private final String value;
    private final String type;

    public TaggedValue(String str, String str2, String str3) {
        this.name = str;
        this.value = str2;
        this.type = str3;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public String getType() {
        return this.type;
    }
}
