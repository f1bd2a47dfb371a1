// Stand-in for ExoPlayer's com.google.android.exoplayer2.Format (not served): an immutable media format holder.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.Collections;
import java.util.List;

/**
 * Keeps only these audio fields and does not override equals, so two formats built from the same
 * values compare by identity; ExoPlayer's Format also carries video, text and PCM-encoding fields
 * and compares by value.
 */
public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final List<byte[]> initializationData;
    public final DrmInitData drmInitData;
    public final int selectionFlags;
    public final String language;

    private Format(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize, int channelCount,
                   int sampleRate, List<byte[]> initializationData, DrmInitData drmInitData, int selectionFlags,
                   String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.initializationData = initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
        this.drmInitData = drmInitData;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int channelCount, int sampleRate,
                                                 List<byte[]> initializationData, DrmInitData drmInitData,
                                                 int selectionFlags, String language) {
        return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate,
                initializationData, drmInitData, selectionFlags, language);
    }
}
