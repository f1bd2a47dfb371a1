/*
 * Assigns each track group to the renderer that reports the highest support for any of its
 * formats, then turns those assignments into per-renderer selections, support tables and
 * configurations. processTracks buckets the groups by renderer, with one extra bucket for groups
 * no renderer supports, trims the buckets into SampleStreams and lets the subclass's
 * createTrackSelections choose selections. The rendererDisabled flags and rendererTrackMaps
 * overrides then replace those choices. configureTunneling, which does nothing while sessionId is
 * 0, may give one type-1 and one type-2 renderer a shared configuration. handleData stores what it
 * receives as the current MappedTrackInfo.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.Arrays;
import java.util.Map;

public abstract class TrackMappingSelector extends TrackProcessor {
    /**
     * Per renderer index, overrides keyed by the SampleStream that renderer was given; a null
     * value clears that renderer's selection.
     */
    private final SparseArray<Map<SampleStream, RendererSelectionConfig>> rendererTrackMaps;
    /**
     * Renderer indices whose selection is forced to null, ahead of any override.
     */
    private final SparseBooleanArray rendererDisabled;

    private MappedTrackInfo mappingInfo;

    /**
     * Audio session id passed to configureTunneling; 0 skips tunneling entirely.
     */
    private int sessionId = 0;

    protected TrackMappingSelector() {
        rendererTrackMaps = new SparseArray<>();
        rendererDisabled = new SparseBooleanArray();
    }

    /**
     * True only when this renderer has an override map containing this exact group set; the stored
     * config may still be null.
     */
    public final boolean isRendererMapped(int rendererseeds, SampleStream trackGroups) {
        Map<SampleStream, RendererSelectionConfig> rendererMap = rendererTrackMaps.get(rendererseeds);
        return rendererMap != null && rendererMap.containsKey(trackGroups);
    }

    @Override
    public final TrackOutput processTracks(TrackFormat[] renderers, SampleStream trackGroups)
            throws ExoPlaybackException {
        // Each array has renderers.length + 1 rows, and the last row collects groups that no
        // renderer supports. Every row has room for all groups and is trimmed later. Example: 2
        // renderers and 3 groups give 3 rows of 3 slots.
        int[] rendererTrackGroupCounts = new int[renderers.length + 1];
        TrackGroup[][] rendererTrackGroups = new TrackGroup[renderers.length + 1][];
        int[][][] rendererTrackGroupSupport = new int[renderers.length + 1][][];
        for (int i = 0; i < rendererTrackGroups.length; i++) {
            rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
            rendererTrackGroupSupport[i] = new int[trackGroups.length][];
        }

        int[] rendererMixedMimeTypeAdaptationSupport = getRendererCapabilities(renderers);

        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.get(i);

            // An index of renderers.length means no renderer; such groups get a zero-filled
            // support array because there is no renderer to ask.
            int rendererIndex = findBestRenderer(renderers, trackGroup);
            int[] support =
                    rendererIndex == renderers.length
                            ? new int[trackGroup.length]
                            : getTrackSupport(renderers[rendererIndex], trackGroup);
            // Appends the group and its support array at the next free slot in that renderer's
            // row.
            int rendererTrackGroupCount = rendererTrackGroupCounts[rendererIndex];
            rendererTrackGroups[rendererIndex][rendererTrackGroupCount] = trackGroup;
            rendererTrackGroupSupport[rendererIndex][rendererTrackGroupCount] = support;
            rendererTrackGroupCounts[rendererIndex]++;
        }

        SampleStream[] rendererSampleStreams = new SampleStream[renderers.length];
        int[] mappedRendererTypes = new int[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            int trackGroupCount = rendererTrackGroupCounts[i];
            // Trims each row to the groups actually assigned; a renderer with none gets an empty
            // SampleStream.
            rendererSampleStreams[i] = new SampleStream(Arrays.copyOf(rendererTrackGroups[i], trackGroupCount));
            rendererTrackGroupSupport[i] = Arrays.copyOf(rendererTrackGroupSupport[i], trackGroupCount);
            mappedRendererTypes[i] = renderers[i].getTrackType();
        }

        int unassociatedTrackGroupCount = rendererTrackGroupCounts[renderers.length];
        SampleStream unassociatedSampleStream =
                new SampleStream(Arrays.copyOf(rendererTrackGroups[renderers.length], unassociatedTrackGroupCount));
        TrackGroupSelection[] rendererTrackSelections =
                createTrackSelections(renderers, rendererSampleStreams, rendererTrackGroupSupport);
        // Applied after the subclass has chosen. A disabled renderer loses its selection, and a
        // mapped override replaces it, so a null config clears it.
        for (int i = 0; i < renderers.length; i++) {
            if (rendererDisabled.get(i)) {
                rendererTrackSelections[i] = null;
            } else {
                SampleStream rendererTrackGroup = rendererSampleStreams[i];
                if (isRendererMapped(i, rendererTrackGroup)) {
                    RendererSelectionConfig config = rendererTrackMaps.get(i).get(rendererTrackGroup);
                    rendererTrackSelections[i] =
                            config == null ? null : config.createSelection(rendererTrackGroup);
                }
            }
        }

        MappedTrackInfo mappedTrackInfo =
                new MappedTrackInfo(
                        mappedRendererTypes,
                        rendererSampleStreams,
                        rendererMixedMimeTypeAdaptationSupport,
                        rendererTrackGroupSupport,
                        unassociatedSampleStream);

        // Renderers with a selection get the default configuration; the others stay null.
        RendererConfiguration[] rendererConfigurations = new RendererConfiguration[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            rendererConfigurations[i] = rendererTrackSelections[i] != null ? RendererConfiguration.DEFAULT : null;
        }

        // Must follow the configuration loop, because it may overwrite two of those entries.
        configureTunneling(
                renderers,
                rendererSampleStreams,
                rendererTrackGroupSupport,
                rendererConfigurations,
                rendererTrackSelections,
                sessionId);

        return new TrackOutput(
                trackGroups, new TrackSelectionArray(rendererTrackSelections), mappedTrackInfo, rendererConfigurations);
    }

    @Override
    public final void handleData(Object info) {
        mappingInfo = (MappedTrackInfo) info;
    }

    protected abstract TrackGroupSelection[] createTrackSelections(
            TrackFormat[] renderers,
            SampleStream[] rendererSampleStreams, int[][][] formatSupport)
            throws ExoPlaybackException;

    /**
     * Keeps the first renderer that reaches a strictly higher masked level, and level 3 returns at
     * once. Example: with best levels 2 and 2, the first renderer wins. If nothing scores above 0,
     * or the group is empty, the result is renderers.length.
     */
    private static int findBestRenderer(TrackFormat[] renderers, TrackGroup group)
            throws ExoPlaybackException {
        int bestRendererIndex = renderers.length;
        int bestFormatSupportLevel = 0;
        for (int rendererIndex = 0; rendererIndex < renderers.length; rendererIndex++) {
            TrackFormat renderer = renderers[rendererIndex];
            for (int formatIndex = 0; formatIndex < group.length; formatIndex++) {
                // the lowest two bits hold the format support level
                int formatSupportLevel = renderer.supportsFormat(group.getFormat(formatIndex)) & 3;
                if (formatSupportLevel > bestFormatSupportLevel) {
                    bestRendererIndex = rendererIndex;
                    bestFormatSupportLevel = formatSupportLevel;
                    if (bestFormatSupportLevel == 3) {
                        return bestRendererIndex;
                    }
                }
            }
        }
        return bestRendererIndex;
    }

    /**
     * Stores the full supportsFormat value, unmasked, so isSelectionSupported can still test the
     * 0x10 bit.
     */
    private static int[] getTrackSupport(TrackFormat renderer, TrackGroup trackGroup)
            throws ExoPlaybackException {
        int[] trackSupport = new int[trackGroup.length];
        for (int i = 0; i < trackGroup.length; i++) {
            trackSupport[i] = renderer.supportsFormat(trackGroup.getFormat(i));
        }
        return trackSupport;
    }

    /**
     * One getCapabilities value per renderer, stored in MappedTrackInfo alongside the support
     * tables.
     */
    private static int[] getRendererCapabilities(TrackFormat[] renderers) throws ExoPlaybackException {
        int[] rendererMixedMimeTypeAdaptationSupport = new int[renderers.length];
        for (int i = 0; i < rendererMixedMimeTypeAdaptationSupport.length; i++) {
            rendererMixedMimeTypeAdaptationSupport[i] = renderers[i].getCapabilities();
        }
        return rendererMixedMimeTypeAdaptationSupport;
    }

    /**
     * Tunneling needs exactly one type-1 and exactly one type-2 renderer whose selections fully
     * pass isSelectionSupported. A second qualifying renderer of either type cancels it. When
     * enabled, both share one configuration built from the session id.
     */
    private static void configureTunneling(
            TrackFormat[] renderers,
            SampleStream[] rendererSampleStreamGroups,
            int[][][] rendererFormatSupports,
            RendererConfiguration[] rendererConfigurations,
            TrackGroupSelection[] trackSelections,
            int tunnelingAudioSessionId) {
        if (tunnelingAudioSessionId == 0) {
            return;
        }

        int tunnelingAudioRendererIndex = -1;
        int tunnelingVideoRendererIndex = -1;
        boolean enableTunneling = true;
        for (int i = 0; i < renderers.length; i++) {
            int trackType = renderers[i].getTrackType();
            TrackGroupSelection trackSelection = trackSelections[i];
            if ((trackType == 1 || trackType == 2)
                    && trackSelection != null) {
                if (isSelectionSupported(rendererFormatSupports[i], rendererSampleStreamGroups[i], trackSelection)) {
                    if (trackType == 1) {
                        if (tunnelingAudioRendererIndex != -1) {
                            enableTunneling = false;
                            break;
                        } else {
                            tunnelingAudioRendererIndex = i;
                        }
                    } else {
                        if (tunnelingVideoRendererIndex != -1) {
                            enableTunneling = false;
                            break;
                        } else {
                            tunnelingVideoRendererIndex = i;
                        }
                    }
                }
            }
        }

        // Example: one qualifying type-1 renderer but no type-2 renderer leaves the second index
        // at -1, so tunneling stays off.
        enableTunneling &= tunnelingAudioRendererIndex != -1 && tunnelingVideoRendererIndex != -1;
        if (enableTunneling) {
            RendererConfiguration tunnelingRendererConfiguration =
                    new RendererConfiguration(tunnelingAudioSessionId);
            rendererConfigurations[tunnelingAudioRendererIndex] = rendererConfigurations[tunnelingVideoRendererIndex] = tunnelingRendererConfiguration;
        }
    }

    /**
     * Finds each selected track's entry through the group's position in trackGroups and the
     * track's index within that group; a null selection fails at once.
     */
    private static boolean isSelectionSupported(int[][] formatSupport, SampleStream trackGroups,
                                                TrackGroupSelection selection) {
        if (selection == null) {
            return false;
        }
        int trackGroupIndex = trackGroups.indexOf(selection.getTrackGroup());
        for (int i = 0; i < selection.length(); i++) {
            int trackFormatSupport = formatSupport[trackGroupIndex][selection.getIndexInTrackGroup(i)];
            // every selected track must report tunneling support
            if ((trackFormatSupport & 0x10) != 16) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds one processTracks result: renderer types, the groups assigned to each renderer,
     * support tables and capabilities, plus the unassigned groups.
     */
    public static final class MappedTrackInfo {
        private final int[] rendererTypes;
        private final int[] rendererMixedTypes;
        private final SampleStream unassignedTrackGroups;

        public final int rendererCount;

        private final SampleStream[] trackGroupArrays;
        private final int[][][] trackSupport;

        MappedTrackInfo(
                int[] rendererTypes, SampleStream[] trackGroupArrays, int[] rendererMixedTypes,
                int[][][] trackSupport, SampleStream unassociatedTrackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroupArrays = trackGroupArrays;
            this.trackSupport = trackSupport;
            this.rendererMixedTypes = rendererMixedTypes;
            this.unassignedTrackGroups = unassociatedTrackGroups;
            // Equals renderers.length, because processTracks builds one SampleStream per renderer.
            rendererCount = trackGroupArrays.length;
        }
    }

    /**
     * Override for one renderer: createSelection takes the group at groupIndex from that
     * renderer's SampleStream and hands it, with trackIndices, to selectionFactory, so all three
     * fields must be set first.
     */
    public static final class RendererSelectionConfig {
        public int groupIndex;
        public int[] trackIndices;
        public TrackGroupSelection.Factory selectionFactory;

        public TrackGroupSelection createSelection(SampleStream groups) {
            return selectionFactory.create(groups.get(groupIndex), trackIndices);
        }
    }
}
