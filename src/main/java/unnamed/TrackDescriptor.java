package unnamed;

import com.google.android.exoplayer2.Format;

public final class TrackDescriptor {
    public final int id;
    public final int type;
    public final long timescale;
    public final long durationUs;
    public final long editedDurationUs;
    public final Format format;
    public final int transform;
    public final EncodedPayload[] encryptionBoxes;
    public final int lengthFieldSize;
    public final long[] sampleTimestamps;
    public final long[] sampleDurations;

    public TrackDescriptor(int id, int type, long timescale, long durationUs, long editedDurationUs, Format format, int transform, EncodedPayload[] encryptionBoxes, int lengthFieldSize, long[] sampleTimestamps, long[] sampleDurations) {
        this.id = id;
        this.type = type;
        this.timescale = timescale;
        this.durationUs = durationUs;
        this.editedDurationUs = editedDurationUs;
        this.format = format;
        this.transform = transform;
        this.encryptionBoxes = encryptionBoxes;
        this.lengthFieldSize = lengthFieldSize;
        this.sampleTimestamps = sampleTimestamps;
        this.sampleDurations = sampleDurations;
    }
}
