package unnamed;

/** One wheel of a clock face. */
public class GearConfig {
    /**
     * These are plain fields set directly; unset numbers stay 0 and drawWheel stays null.
     */
    public float x, y, value;
    public String drawWheel;
    public int anim;
}
