package unnamed;

/**
 * The selection of each renderer, null where it has none.
 */
public final class TrackSelectionArray {
    public final int length;
    private final TrackGroupSelection[] selections;

    public TrackSelectionArray(TrackGroupSelection... selections) {
        this.selections = selections;
        this.length = selections.length;
    }

    /**
     * Returns null for a renderer without a selection; index must be below length.
     */
    public TrackGroupSelection get(int index) {
        return selections[index];
    }
}
