/* Stand-in for Play Services FastParser (play-services-base, not served): reads one JSON string value. */
package com.google.android.gms.common.server.response;

import java.io.BufferedReader;
import java.io.IOException;

public class FastParser {

    /** Reads one value from the reader. */
    public interface YoMGQS<O> {
        O YoMGQS(FastParser parser, BufferedReader reader) throws ParseException, IOException;
    }

    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }

    /**
     * Reads a quoted JSON string (the opening quote already consumed) up to its closing quote;
     * with inArray false, a string must not be cut short by the end of input.
     */
    public static String zza(FastParser parser, BufferedReader reader, boolean inArray) throws ParseException, IOException {
        StringBuilder text = new StringBuilder();
        boolean escaped = false;
        int c;
        while ((c = reader.read()) != -1) {
            char ch = (char) c;
            if (escaped) {
                text.append(ch);
                escaped = false;
            } else if (ch == '\\') {
                escaped = true;
            } else if (ch == '"') {
                return text.toString();
            } else {
                text.append(ch);
            }
        }
        throw new ParseException("Unexpected EOF while parsing string");
    }
}
