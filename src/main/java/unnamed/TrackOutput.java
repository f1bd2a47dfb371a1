package unnamed;

/**
 * Result of a track selection: the groups, the selections, the mapping and the renderer configurations.
 */
public final class TrackOutput {
    public final SampleStream groups;
    public final TrackSelectionArray selections;
    public final Object info;
    public final RendererConfiguration[] rendererConfigurations;

    /**
     * Holds the references as given; arrays are shared with the caller, so later changes to them
     * show here.
     */
    public TrackOutput(SampleStream groups, TrackSelectionArray selections, Object info,
                       RendererConfiguration[] rendererConfigurations) {
        this.groups = groups;
        this.selections = selections;
        this.info = info;
        this.rendererConfigurations = rendererConfigurations;
    }
}
