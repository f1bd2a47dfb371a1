package unnamed;

/** The CommonView section of skin.xml. */
public class NavigationStyle {
    /**
     * Plain public fields, left at 0 or null until set.
     */
    public int addColor, backgroundColor, textColor;
    public String icon, preImage;
}
