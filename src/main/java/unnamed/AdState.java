package unnamed;

/**
 * State of an ad as handed out by AdStateCallback.getAdState(); no caller reads anything from it.
 */
public class AdState {
}
