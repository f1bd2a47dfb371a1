package unnamed;

/** What hosts the sleep hint dialog, for the listeners that act on that dialog. */
public class SleepHintHost {
    /**
     * Null until set. Listeners reach the dialog through this field.
     */
    public SleepHintDialog dialog;
}
