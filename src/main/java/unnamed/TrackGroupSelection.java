package unnamed;

import com.google.android.exoplayer2.Format;

public interface TrackGroupSelection {
    public static interface Factory {
        public abstract TrackGroupSelection create(TrackGroup trackGroup, int... tracks);
    }

    TrackGroup getTrackGroup();
    Format getFormat(int index);
    int getIndexInTrackGroup(int index);
    int indexOf(int indexInTrackGroup);
    int length();
}
