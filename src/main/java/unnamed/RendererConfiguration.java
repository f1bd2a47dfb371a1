package unnamed;

/**
 * Configuration of an enabled renderer: the tunneling audio session id, 0 for none.
 */
public final class RendererConfiguration {
    /**
     * Shared instance without tunneling. The class is immutable, so one instance suffices.
     */
    public static final RendererConfiguration DEFAULT = new RendererConfiguration(0);

    public final int tunnelingAudioSessionId;

    public RendererConfiguration(int tunnelingAudioSessionId) {
        this.tunnelingAudioSessionId = tunnelingAudioSessionId;
    }
}
