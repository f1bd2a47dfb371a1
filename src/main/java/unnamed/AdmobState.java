package unnamed;

/** Whether the AdMob SDK has been started (SdkInitializer2). */
public final class AdmobState {
    /**
     * Starts false; only code outside this class sets it.
     */
    public static boolean initialized;
}
