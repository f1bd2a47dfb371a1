package unnamed;

/** The CalendarLayout section of skin.xml: text colour, background and icon per event kind. */
public class CalendarEventStyle {
    /**
     * Until set, colours are 0 and the background and icon names are null.
     */
    public int annivColor, birthColor, caleColor, customColor, drinkColor, eyeColor, holiColor;
    public int exerColor, sedenColor, sleepColor, timerColor, getupColor, appColor, cpsColor;
    public String annivBg, birthBg, caleBg, customBg, drinkBg, eyeBg, holiBg, exerBg, sedenBg;
    public String sleepBg, getupBg, appBg, timerBgPic, maskBg;
    public String annivIcon, birthIcon, caleIcon, customIcon, drinkIcon, eyeIcon, holiIcon;
    public String exerIcon, sedenIcon, sleepIcon, getupIcon, appIcon, timerIconPic;
    /**
     * The alpha is a float, not an ARGB colour like the fields above.
     */
    public float alpha;
}
