/*
 * A plain holder for the timer screen's icon names and colors; every field is public and mutable.
 */
package unnamed;

/** The TimerView section of skin.xml. */
public class TimerStyle {
    public String pauseIcon, startIcon, lapIcon, resetIcon;
    public int circleOriColor, circleColor, dotColor, pickerFontColor, textColor;
    public int goSleepTextColor, goSleepGradientStart, goSleepGradientEnd, historyTextColor;
    public int accentColor, primaryColor;
}
