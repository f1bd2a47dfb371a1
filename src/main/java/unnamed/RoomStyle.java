package unnamed;

/** The MenuLayout section of skin.xml. */
public class RoomStyle {
    /**
     * textColor is held as a number, unlike the String fields around it.
     */
    public String drawerBackground, timer, stopWatch, stopWatchIcon, sleep, wallIcon, bedSideIcon;
    public String settingIcon, feedbackIcon;
    public int textColor;
}
