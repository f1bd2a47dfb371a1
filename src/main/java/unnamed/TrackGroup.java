/*
 * An immutable-length group of formats for one content, read by index.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Tracks of one content in different formats.
 */
public final class TrackGroup {
    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        // Keeps the varargs array itself without copying it, so a caller passing an array shares
        // it; a null array fails on length.
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        // An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
        return formats[index];
    }
}
