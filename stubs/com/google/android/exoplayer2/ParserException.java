// Stand-in for ExoPlayer's com.google.android.exoplayer2.ParserException (not served).
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
