package unnamed;

/** Banner size a slot asks of Facebook. */
public class AdSizeConfig {
    /**
     * Null unless set; the class has no default size.
     */
    public com.facebook.ads.AdSize size;
}
