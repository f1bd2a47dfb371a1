/*
 * Tests TrackMappingSelector with fake renderers and a selector subclass. processTracks hands each
 * renderer the groups whose format it supports, and the subclass picks one track from each group
 * it receives. The output carries the selections and one configuration per renderer. Renderer
 * reports support by MIME prefix, and Selection is a fixed list of track indices in a group.
 * Setting the private sessionId by reflection turns tunneling on, after which the audio and video
 * renderers share one configuration carrying that id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.exoplayer2.Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Track selector fragment: groups go to the renderer that supports them; tunneling pairs audio and video. */
@RunWith(RobolectricTestRunner.class)
public class TrackSelectorTest {

    /**
     * Every test format is built as a stereo 48000 Hz audio sample format, even for video and text
     * MIME types; Renderer looks only at sampleMimeType.
     */
    private static Format format(String mime) {
        return Format.createAudioSampleFormat(null, mime, null, -1, -1, 2, 48000, null, null, 0, null);
    }

    /** Selects the last track of the first group given to each renderer. */
    private static final class LastTrackSelector extends TrackMappingSelector {
        @Override
        protected TrackGroupSelection[] createTrackSelections(TrackFormat[] renderers, SampleStream[] streams,
                                                              int[][][] formatSupport) {
            TrackGroupSelection[] selections = new TrackGroupSelection[renderers.length];
            for (int i = 0; i < renderers.length; i++) {
                // A renderer given no groups keeps a null selection.
                if (streams[i].length > 0) {
                    TrackGroup group = streams[i].get(0);
                    // group.length - 1 picks the last track; in the two-track audio group that is
                    // index 1, the eac3 format.
                    selections[i] = new Selection(group, group.length - 1);
                }
            }
            return selections;
        }
    }

    private static final class Selection implements TrackGroupSelection {
        private final TrackGroup group;
        private final int[] tracks;

        Selection(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }

        @Override public TrackGroup getTrackGroup() { return group; }
        @Override public Format getFormat(int index) { return group.getFormat(tracks[index]); }
        @Override public int getIndexInTrackGroup(int index) { return tracks[index]; }
        /**
         * Returns the position of a group index within this selection, or -1 when that index is
         * not selected.
         */
        @Override public int indexOf(int indexInTrackGroup) {
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i] == indexInTrackGroup) return i;
            }
            return -1;
        }
        @Override public int length() { return tracks.length; }
    }

    private static final class Renderer implements TrackFormat {
        private final int type;
        private final String mimePrefix;

        Renderer(int type, String mimePrefix) {
            this.type = type;
            this.mimePrefix = mimePrefix;
        }

        @Override public int getTrackType() { return type; }
        // Fully supported with tunneling (0x10) when the MIME type matches.
        @Override public int supportsFormat(Format format) { return format.sampleMimeType.startsWith(mimePrefix) ? 0x13 : 0; }
        @Override public int getCapabilities() { return 0; }
    }

    @Test
    public void mapsGroupsToRenderersAndTunnelsTheAudioVideoPair() throws Exception {
        TrackGroup audio = new TrackGroup(format("audio/ac3"), format("audio/eac3"));
        TrackGroup video = new TrackGroup(format("video/avc"));
        TrackGroup text = new TrackGroup(format("text/vtt"));
        TrackFormat[] renderers = {new Renderer(1, "audio/"), new Renderer(2, "video/"), new Renderer(3, "image/")};
        LastTrackSelector selector = new LastTrackSelector();

        // Groups are passed as text, video, audio. Audio goes to renderer 0 and video to renderer
        // 1; text matches no renderer, and renderer 2 (image/) gets nothing.
        TrackOutput output = selector.processTracks(renderers, new SampleStream(text, video, audio));

        assertSame(audio, output.selections.get(0).getTrackGroup());
        assertEquals(1, output.selections.get(0).getIndexInTrackGroup(0));
        assertSame(video, output.selections.get(1).getTrackGroup());
        assertNull(output.selections.get(2));
        // Without a session id, a renderer with a selection gets the default configuration and a
        // renderer without one gets null.
        assertSame(RendererConfiguration.DEFAULT, output.rendererConfigurations[0]);
        assertNull(output.rendererConfigurations[2]);

        Field sessionId = TrackMappingSelector.class.getDeclaredField("sessionId");
        sessionId.setAccessible(true);
        // Session id 7 enables tunneling for the audio and video pair.
        sessionId.setInt(selector, 7);
        output = selector.processTracks(renderers, new SampleStream(text, video, audio));

        // Both renderers receive the very same configuration object.
        assertSame(output.rendererConfigurations[0], output.rendererConfigurations[1]);
        assertEquals(7, output.rendererConfigurations[0].tunnelingAudioSessionId);
    }
}
