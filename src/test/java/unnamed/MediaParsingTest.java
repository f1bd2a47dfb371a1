/*
 * Checks media-parsing pieces, each fed with input built by hand. These are an AVC decoder
 * configuration record with its SPS, AC-3 and E-AC-3 headers, a channel-mapping audio processor
 * and a sync-sample index. The same file also covers a load control with two buffer marks, a clock
 * that follows playback speed, and a URI media source's timeline reporting. Each test checks the
 * numbers derived from its input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Media fragments: AVC config and SPS parsing, AC-3 headers, channel mapping, sync-sample lookup. */
@RunWith(RobolectricTestRunner.class)
public class MediaParsingTest {
    // SPS of a 1920x1088 stream cropped by 4 rows at the bottom (1080), with an explicit 4:3 sample aspect.
    private static final byte[] SPS = {(byte) 0x67, (byte) 0x42, (byte) 0xC0, (byte) 0x28, (byte) 0xDA, (byte) 0x01,
            (byte) 0xE0, (byte) 0x08, (byte) 0x9F, (byte) 0x97, (byte) 0xFF, (byte) 0x00, (byte) 0x04, (byte) 0x00,
            (byte) 0x03, (byte) 0x80};
    private static final byte[] PPS = {(byte) 0x68, (byte) 0xCE, (byte) 0x3C, (byte) 0x80};

    @Test
    public void avcConfigReadsNalUnitsAndSps() throws Exception {
        // Around the two NAL units go 11 bytes of framing: a 6-byte header, a 2-byte SPS length, a
        // 1-byte PPS count and a 2-byte PPS length.
        ByteBuffer avcC = ByteBuffer.allocate(11 + SPS.length + PPS.length);
        // The header follows the AVC configuration record layout: version 1, then profile,
        // compatibility and level bytes. Next comes 0xFF, whose low two bits give a NAL length
        // size minus one of 3, and 0xE1, whose low five bits give one SPS.
        avcC.put(new byte[]{1, 0x42, (byte) 0xC0, 0x28, (byte) 0xFF, (byte) 0xE1});
        avcC.putShort((short) SPS.length).put(SPS).put((byte) 1).putShort((short) PPS.length).put(PPS);

        AvcDecoderConfig config = AvcDecoderConfig.parse(new BitReader(avcC.array()));

        // A length size of 4 is those low bits, 3, plus 1.
        assertEquals(4, config.nalLengthSize);
        assertEquals(2, config.nalUnits.size());
        assertArrayEquals(SPS, config.nalUnits.get(0));
        assertArrayEquals(PPS, config.nalUnits.get(1));
        assertEquals(1920, config.width);
        assertEquals(1080, config.height);
        assertEquals(4f / 3f, config.pixelAspectRatio, 1e-6f);
    }

    @Test
    public void ac3HeadersGiveRateChannelsAndSampleCount() {
        // fscod 1 (44.1 kHz); acmod 7 (3/2 channels) plus the LFE bit.
        Format ac3 = Ac3Util.parseAc3Format(new BitReader(new byte[]{0x40, 0x3C}), "1", "en", null);
        assertEquals("audio/ac3", ac3.sampleMimeType);
        assertEquals(44100, ac3.sampleRate);
        assertEquals(6, ac3.channelCount);

        // E-AC-3: two bytes skipped, fscod 0 (48 kHz), acmod 2 without LFE.
        Format eac3 = Ac3Util.parseEac3Format(new BitReader(new byte[]{0, 0, 0x00, 0x04}), "1", "en", null);
        assertEquals(48000, eac3.sampleRate);
        assertEquals(2, eac3.channelCount);

        // The sample count comes from the block count in byte 4: 512 and 1536 are two and six
        // blocks of 256 samples.
        assertEquals(512, Ac3Util.parseEac3SampleCount(ByteBuffer.wrap(new byte[]{0, 0, 0, 0, 0x10})));
        assertEquals(1536, Ac3Util.parseEac3SampleCount(ByteBuffer.wrap(new byte[]{0, 0, 0, 0, (byte) 0xC0})));
    }

    @Test
    public void channelMapSwapsStereoChannels() throws Exception {
        ChannelMappingAudioProcessor processor = new ChannelMappingAudioProcessor();
        // The map {1, 0} swaps the two channels within each frame.
        processor.setChannelMap(new int[]{1, 0});
        assertEquals(true, processor.configure(48000, 2, 2));
        // The buffer holds two stereo frames of 16-bit samples, (1,2) and (3,4), in native byte
        // order, the same order used when the output is read back.
        ByteBuffer input = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder());
        input.putShort((short) 1).putShort((short) 2).putShort((short) 3).putShort((short) 4).flip();

        processor.queueInput(input);
        ByteBuffer output = processor.getOutput();

        assertEquals(2, output.getShort(0));
        assertEquals(1, output.getShort(2));
        assertEquals(4, output.getShort(4));
        assertEquals(3, output.getShort(6));
    }

    @Test
    public void syncSamplesAreFoundAroundATime() {
        // The sync samples are indices 0, 2 and 5, at times 0, 200 and 400; indices 2 and 3 share
        // time 200.
        long[] times = {0, 100, 200, 200, 300, 400};
        int[] flags = {1, 0, 1, 0, 0, 1};
        SyncSampleIndex index = new SyncSampleIndex(new long[6], new int[6], 10, times, flags);

        // The lookup finds the last sync sample at or before the time. Both 250 and 200 land on
        // index 2, and the non-sync index 3 at the same time is skipped.
        assertEquals(2, index.getSyncIndexBefore(250));
        assertEquals(2, index.getSyncIndexBefore(200));
        // The lookup finds the first sync sample at or after the time. For 250 it passes non-sync
        // index 4 at 300 and reaches 5; for 150 it reaches 2.
        assertEquals(5, index.getSyncIndexAfter(250));
        assertEquals(2, index.getSyncIndexAfter(150));
        // No sync sample lies at or after 401, so -1 comes back.
        assertEquals(-1, index.getSyncIndexAfter(401));
    }

    @Test
    public void loadControlBuffersWithHysteresis() {
        DefaultLoadControl control = new DefaultLoadControl();
        Renderer audio = new Renderer() {
            @Override
            public int getTrackType() {
                return 1;
            }
        };
        TrackGroupSelection selected = new TrackGroupSelection() {
            @Override public TrackGroup getTrackGroup() { return null; }
            @Override public Format getFormat(int index) { return null; }
            @Override public int getIndexInTrackGroup(int index) { return index; }
            @Override public int indexOf(int indexInTrackGroup) { return indexInTrackGroup; }
            @Override public int length() { return 1; }
        };
        control.onTracksSelected(new Renderer[]{audio}, new SampleStream(), new TrackSelectionArray(selected));

        assertEquals(true, control.shouldContinueLoading(10_000_000L));
        assertEquals(true, control.shouldContinueLoading(20_000_000L));
        assertEquals(false, control.shouldContinueLoading(31_000_000L));
        // Once loading has stopped, 20,000,000 no longer restarts it, although it kept loading
        // going before. The drop to 14,000,000 does restart it, so between the two marks the
        // previous answer is kept.
        assertEquals(false, control.shouldContinueLoading(20_000_000L));
        assertEquals(true, control.shouldContinueLoading(14_000_000L));
        assertEquals(true, control.shouldStartPlayback(3_000_000L, false));
        // The same buffer of 3,000,000 is enough to start when the flag is false but not when it
        // is true, so the flag raises the amount needed.
        assertEquals(false, control.shouldStartPlayback(3_000_000L, true));
    }

    @Test
    public void clockPositionFollowsElapsedTimeAndSpeed() {
        ElapsedTimer2 clock = new ElapsedTimer2();
        clock.start();
        ShadowSystemClock.advanceBy(1500, TimeUnit.MILLISECONDS);
        // The position is in microseconds: 1500 ms elapsed at normal speed gives 1,500,000.
        assertEquals(1_500_000L, clock.getPosition());

        clock.setSpeedParams(new SpeedParams(2f));
        ShadowSystemClock.advanceBy(1000, TimeUnit.MILLISECONDS);
        // Only time after the speed change counts double: 1.5 s plus 1 s times 2 gives 3.5 s, so
        // time already elapsed is not rescaled.
        assertEquals(3_500_000L, clock.getPosition());
        clock.stop();
        ShadowSystemClock.advanceBy(1000, TimeUnit.MILLISECONDS);
        // A stopped clock keeps its position while time goes on.
        assertEquals(3_500_000L, clock.getPosition());
    }

    @Test
    public void uriSourceKeepsAKnownDurationOverUnsetOnes() {
        final List<Timeline> seen = new ArrayList<>();
        UriMediaSource source = new UriMediaSource(Uri.parse("file:///sdcard/a.mp3"), null, null, null, null);
        // The first timeline heard comes before the known one and has an unset duration, so the
        // source reports one as soon as tracks are selected.
        source.selectTracks(null, false, new ChunkSource.Callback() {
            @Override
            public void onEvent(Timeline timeline, Object data) {
                seen.add(timeline);
            }
        });
        Timeline known = new SinglePeriodTimeline(5_000_000L, false);
        source.onEvent(known, null);
        // A later timeline with an unset duration does not replace the known one, so no third
        // event is heard.
        source.onEvent(new SinglePeriodTimeline(-9223372036854775807L, false), null);

        assertEquals(2, seen.size());
        assertEquals(-9223372036854775807L, seen.get(0).getPeriod(0, new Timeline.Period()).getDurationUs());
        // The second event is the known timeline object itself, not a copy.
        assertSame(known, seen.get(1));
        try {
            source.startChunk(1, null, 0);
            fail();
        } catch (IllegalArgumentException expected) {
            // The source has a single track.
        }
    }
}
