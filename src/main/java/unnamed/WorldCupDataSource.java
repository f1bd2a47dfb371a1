package unnamed;

/**
 * The World Cup campaign (its floating ball and its theme card). Its data came from a campaign
 * server that the app does not name, so no campaign is running: the ball stays hidden and no new
 * theme is offered.
 */
public class WorldCupDataSource {
    public static boolean isHidden() {
        // Always true, so the floating ball is never shown.
        return true;
    }

    public static boolean hasNewTheme() {
        return false;
    }
}
