package unnamed;

/** Banner size a slot asks of AdMob. */
public class SizeSpec {
    /**
     * Null until a slot sets it.
     */
    public com.google.android.gms.ads.AdSize adSize;
}
