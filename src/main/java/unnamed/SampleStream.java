package unnamed;

import java.util.Arrays;

/**
 * An array of track groups; equal when it holds the same groups.
 */
public final class SampleStream {
    public final int length;
    private final TrackGroup[] trackGroups;

    public SampleStream(TrackGroup... trackGroups) {
        // The array is kept as passed, not copied, so later writes to it change get, equals and
        // hashCode.
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }

    /** Index of the group in this array, or -1. */
    public int indexOf(TrackGroup group) {
        for (int i = 0; i < length; i++) {
            // indexOf matches by identity, while equals compares the groups with their own equals.
            if (trackGroups[i] == group) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SampleStream && Arrays.equals(trackGroups, ((SampleStream) obj).trackGroups);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(trackGroups);
    }
}
