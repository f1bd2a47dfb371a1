/*
 * Decodes strings through one shared XorCodec with a fixed key; transform and decode return the
 * same result.
 */
package unnamed;

public final class StringDecoder2
{
    private static final XorCodec transformer = new XorCodec();

    public static String transform (final String string)
    {
        return transformer.decodeString(string, "ness");
    }

    public static String decode (final String string)
    {
        return transform(string);
    }
}
