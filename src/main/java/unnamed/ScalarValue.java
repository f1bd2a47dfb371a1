/*
 * Wraps one scalar, a Number, a String or a Boolean, and converts it on demand to the Option
 * accessor types. Characters are stored as one-character Strings. Strings become numbers through
 * LazilyParsedNumber, and numbers and booleans become text through toString. equals and hashCode
 * compare integral numbers by their long value, so Integer 5 and Long 5 are equal.
 */
package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class ScalarValue extends Option {
    private static final Class<?>[] SUPPORTED_TYPES = {int.class, long.class, short.class,
            float.class, double.class, byte.class, boolean.class, char.class, Integer.class, Long.class,
            Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class
    };
    private Object value;
    public ScalarValue(Boolean bool) {
        setValue(bool);
    }

    public ScalarValue(Number number) {
        setValue(number);
    }

    public ScalarValue(String string) {
        setValue(string);
    }

    ScalarValue(Object primitive) {
        setValue(primitive);
    }

    /**
     * A Character becomes a one-character String. Anything else must satisfy
     * Preconditions2.checkArgument as a Number, a String or a SUPPORTED_TYPES class. A null
     * argument reaches primitive.getClass() in isSupportedType and throws NullPointerException.
     */
    void setValue(Object primitive) {
        if (primitive instanceof Character) {
            char c = ((Character) primitive).charValue();
            primitive = String.valueOf(c);
        } else {
            Preconditions2.checkArgument((primitive instanceof Number) || isSupportedType(primitive));
        }
        value = primitive;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    @Override
    Boolean getBooleanValue() {
        return (Boolean) value;
    }

    @Override
    public boolean getAsBoolean() {
        // A non-Boolean value is parsed from its text, so only "true" in any letter case gives
        // true, and the number 1 gives false.
        if (isBoolean()) {
            return getBooleanValue();
        }
        return Boolean.parseBoolean(getAsString());
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    @Override
    public Number getAsNumber() {
        // A String is wrapped so that parsing is deferred; a Boolean value fails this cast with
        // ClassCastException.
        Number result = value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
        return result;
    }

    public boolean isString() {
        return value instanceof String;
    }

    @Override
    public String getAsString() {
        String result = null;
        if (isNumber()) {
            result = getAsNumber().toString();
        } else if (isBoolean()) {
            result = getBooleanValue().toString();
        } else {
            result = (String) value;
        }
        return result;
    }

    @Override
    public double getAsDouble() {
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override
    public float getAsFloat() {
        return isNumber() ? getAsNumber().floatValue() : Float.parseFloat(getAsString());
    }

    @Override
    public long getAsLong() {
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override
    public int getAsInt() {
        // A Number narrows through intValue, so 3.9 gives 3, while the String "3.9" fails
        // Integer.parseInt with NumberFormatException.
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    /**
     * Strings pass at once; any other value passes when a SUPPORTED_TYPES entry is assignable from
     * its class.
     */
    private static boolean isSupportedType(Object primitive) {
        if (primitive instanceof String) {
            return true;
        }
        Class<?> classOfPrimitive = primitive.getClass();
        for (Class<?> standardPrimitive : SUPPORTED_TYPES) {
            if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }
        long value2;
        // Integral numbers hash by their long value folded into 32 bits, so Integer 7 and Long 7
        // hash alike; other numbers use the bits of their double value.
        if (isIntegral(this)) {
            value2 = getAsNumber().longValue();
            return (int) (value2 ^ (value2 >>> 32));
        } else if (value instanceof Number) {
            value2 = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value2 ^ (value2 >>> 32));
        } else {
            return value.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            z = true;
        } else if (obj != null) {
            if (getClass() == obj.getClass()) {
                ScalarValue other = (ScalarValue) obj;
                if (value == null) {
                    if (other.value == null) {
                        z = true;
                    }
                } else if (isIntegral(this) && isIntegral(other)) {
                    z = getAsNumber().longValue() == other.getAsNumber().longValue();
                } else if (!(value instanceof Number) || !(other.value instanceof Number)) {
                    z = value.equals(other.value);
                } else {
                    double a = getAsNumber().doubleValue();
                    double b = other.getAsNumber().doubleValue();
                    z = a == b || (Double.isNaN(a) && Double.isNaN(b));
                }
            }
        }
        return z;
    }

    /**
     * Byte, Short, Integer, Long and BigInteger count as integral; floating-point numbers do not.
     */
    private static boolean isIntegral(ScalarValue option) {
        if (option.value instanceof Number) {
            Number number = (Number) option.value;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short)) {
                return true;
            }
            if (number instanceof Byte) {
                return true;
            }
        }
        return false;
    }
}
