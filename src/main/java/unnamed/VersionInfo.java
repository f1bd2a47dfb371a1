package unnamed;

import android.os.Build;

import java.util.Arrays;

/**
 * Platform version and small array/buffer helpers of the media fragments.
 */
public final class VersionInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private VersionInfo() {
    }

    /** Default buffer bytes for a track type: 0 muxed, 1 audio, 2 video, 3 text, 4 metadata. */
    public static int getDefaultBufferSize(int trackType) {
        switch (trackType) {
            // Multiples of 64 KiB: muxed 1 MiB, audio 3,538,944 bytes, video 12.5 MiB, text and
            // metadata 128 KiB; other types throw.
            case 0: return 16 * 65536;
            case 1: return 54 * 65536;
            case 2: return 200 * 65536;
            case 3:
            case 4: return 2 * 65536;
            default: throw new IllegalStateException();
        }
    }

    /**
     * Index of the last element below value (at or below when inclusive; among equal elements the first),
     * -1 if none (0 when stayInBounds).
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        // The array must be sorted ascending for binarySearch.
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            // binarySearch returned -(insertion)-1; this gives insertion-1. In {10,20,30}, 25
            // gives 1 and 5 gives -1.
            index = -(index + 2);
        } else {
            // Walks back over duplicates: in {10,20,20,30}, 20 ends at 1, then 0 when not
            // inclusive.
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
            if (!inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * Index of the first element above value (at or above when inclusive; among equal elements the last),
     * array.length if none (length - 1 when stayInBounds).
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            // The insertion point: 25 in {10,20,30} gives 2, 35 gives 3, the length.
            index = ~index;
        } else {
            while (index < array.length - 1 && array[index + 1] == value) {
                index++;
            }
            if (!inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.min(array.length - 1, index) : index;
    }
}
