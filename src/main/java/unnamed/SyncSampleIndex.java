/*
 * Holds per-sample offsets, sizes, times and flags as parallel arrays of equal length, and finds
 * the nearest entry whose lowest flag bit is set before or after a given time.
 */
package unnamed;

final class SyncSampleIndex {
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timesUs;
    public final int[] flags;
    public final int length;

    public SyncSampleIndex(long[] offsets, int[] sizes, int maximumSize, long[] timesUs, int[] flags) {
        // Assertions rejects any array whose length differs from timesUs; maximumSize is stored
        // unchecked.
        Assertions.checkArgument(sizes.length == timesUs.length);
        Assertions.checkArgument(offsets.length == timesUs.length);
        Assertions.checkArgument(flags.length == timesUs.length);
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.length = offsets.length;
    }

    /**
     * Walks back from the index binarySearchFloor returns until an entry's flag bit 1 is set;
     * returns -1 if no such entry exists.
     */
    public int getSyncIndexBefore(long timeUs) {
        int index = VersionInfo.binarySearchFloor(this.timesUs, timeUs, true, false);
        while (index >= 0) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
            index--;
        }
        return -1;
    }

    /**
     * Walks forward from binarySearchCeil's index to the end in the same way; returns -1 if no
     * such entry exists.
     */
    public int getSyncIndexAfter(long timeUs) {
        int index = VersionInfo.binarySearchCeil(this.timesUs, timeUs, true, false);
        while (index < this.timesUs.length) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
