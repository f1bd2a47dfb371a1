/*
 * Mutable holder of the clock face's skin values, with no behaviour. Every field is public and
 * starts at the Java default, except wheels, which starts as an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The Scene section of skin.xml: the clock face. */
public class ClockFace {
    public List<GearConfig> wheels = new ArrayList<GearConfig>();
    public LabelPosition hour1, hour2, colon, minute1, minute2, week, mode;
    public String background, bgPlate, hourIcon, minuteIcon, secondIcon, separatorIcon, pointIcon;
    public String num0, num1, num2, num3, num4, num5, num6, num7, num8, num9;
    public String amIcon, pmIcon, cnIcon, monIcon, tueIcon, wedIcon, thuIcon, friIcon, satIcon, sunIcon;
    public boolean drawAll;
    public float hourX, hourY, minuteX, minuteY, secondX, secondY;
}
