package unnamed;

/** Ad settings sent by the server. */
public class RemoteConfig {
    /** Time an ad load may take. */
    public int timeoutSeconds;
}
